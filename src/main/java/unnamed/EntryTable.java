package unnamed;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** The entries of the import folder under review, with the report of the last review. */
public class EntryTable {

    /** What the last review of the import folder used: its path and the folders chosen. */
    public static class ReportData {
        public Path path;
        public boolean pathValid;
        public boolean skipDisabled;
        public List<String> selectedFolders = new ArrayList<>();
    }

    public static final ReportData reportData = new ReportData();

    private static int mode = 0;
    private static int updateMode = 0;
    private static int batchSize = 100;

    public static int getMode() {
        return mode;
    }

    public static int getUpdateMode() {
        return updateMode;
    }

    public static int getBatchSize() {
        return batchSize;
    }
}
