package unnamed;

import java.nio.file.Path;

/** One checked report: its file, its number and the issues its checks found. */
public class Controller {
    private final Path path;
    private final int reportNumber;
    private final Inspector inspector = new Inspector();

    public Controller(Path path, int reportNumber) {
        this.path = path;
        this.reportNumber = reportNumber;
    }

    public Path getPath() {
        return path;
    }

    public int getReportNumber() {
        return reportNumber;
    }

    public Inspector getInspector() {
        return inspector;
    }

    /** The record of the equipment in the source, or null when the source has none. */
    public static DataRecord2 findRecord(String equipment, RecordSource source) {
        return source == null ? null : source.findRecord(equipment);
    }
}
