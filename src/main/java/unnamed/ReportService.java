package unnamed;

import java.nio.file.Path;

/**
 * Creates the reports of the report tool bar: the records of the report's current export group, written as
 * CSV into the report's output folder, one file per group.
 */
public class ReportService {
    private static ReportService instance;

    public static synchronized ReportService getInstance() {
        if (instance == null) {
            instance = new ReportService();
        }
        return instance;
    }

    /** Writes the report, showing the busy message while it is written. */
    public boolean create(ReportModel model, Message2 busyMessage) {
        MessageView mv = EventDispatcher2.createMessageView("", busyMessage.toString(), null);
        boolean ok = write(model, mv);
        mv.finish();
        return ok;
    }

    /** Writes the report again from the records as they are now. */
    public boolean refresh(ReportModel model) {
        return write(model, new LoadListener() { });
    }

    private boolean write(ReportModel model, MessageView mv) {
        ExportItem item = model.getExporter().getCurrentItem();
        if (item == null) {
            return false;
        }
        Path file = model.getFolder(true).resolve(item.getName() + ".csv");
        return item.export(DataFormat.CSV, file, mv);
    }
}
