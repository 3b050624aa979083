package unnamed;

import java.nio.file.Path;

/**
 * What the report tool bar works on: a report with its export tree, its settings and its folders.
 */
public interface ReportModel {

    /** The export tree of the report: the group it shows now. */
    interface ReportExport {
        ExportItem getCurrentItem();
    }

    /** Stores the report as it stands. */
    void commit();

    AbstractDialog createSettingsDialog();

    ReportExport getExporter();

    /** @return the folder the report is written to (output), or the one it is read from */
    Path getFolder(boolean output);
}
