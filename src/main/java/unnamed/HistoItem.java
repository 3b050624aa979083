package unnamed;

import java.awt.event.HierarchyEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The row of the performance options that shows the histogram of the frame times: the label and
 * the options' image label. The options refresh the image while the row is on screen.
 */
public class HistoItem implements Item2 {

    private final PerfOptions options;
    private final Message2 label;
    private final Attribute2 key;
    private final ColumnFactory parent;

    public HistoItem(PerfOptions options, Message2 label, Attribute2 key, ColumnFactory parent) {
        this.options = options;
        this.label = label;
        this.key = key;
        this.parent = parent;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public LayoutBuilder getLayout() {
        return null;
    }

    @Override
    public JComponent createComponent() {
        JPanel row = new JPanel(new LayoutBuilder().build());
        row.add(new JLabel(label == null ? "" : label.toString()));
        row.add(options.iconLabel);
        row.addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
                options.setEnabled(row.isShowing());
            }
        });
        return row;
    }

    @Override
    public Attribute2 getCategory() {
        return ColumnFactory.DEFAULT_CATEGORY;
    }

    @Override
    public ColumnFactory getParent() {
        return parent;
    }

    @Override
    public boolean appendDescription(List<String> target, int level) {
        target.add(" ".repeat(level) + key.name());
        return true;
    }
}
