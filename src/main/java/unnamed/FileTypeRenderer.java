package unnamed;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows the type of a scan file, centred. */
public class FileTypeRenderer extends DefaultTableCellRenderer {
    final FileTable table;

    public FileTypeRenderer(FileTable table) {
        this.table = table;
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
