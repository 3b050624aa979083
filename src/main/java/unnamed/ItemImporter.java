package unnamed;

import java.awt.Component;
import java.nio.file.Path;
import java.util.List;

/**
 * Imports a single reviewed item from the import folder into the session.
 */
public class ItemImporter {

    public static void importItem(ImportDialog dialog, ItemInfo item, AppContext2 context, AppHost session) {
        session.importFiles(List.of(context.getImportPath().resolve(item.getPath()).toFile()));
        dialog.applyFilter();
    }

    /**
     * Assigns the library record to the item: the record takes the name, checksum and description, the
     * item the record's file and checksum; the record is written and the state shown to the listener.
     */
    public static Result assign(Component parent, ItemInfo item, AppContext context, String basename, Path folder, String checksum,
            String note, String description, LibraryRecord record, boolean pending, String statusInfo) {
        Result result = new Result();
        record.setName(basename);
        record.setChecksum(checksum);
        record.setDescription(note.isEmpty() ? description : description + "\n" + note);
        if (pending) {
            record.setState(EntryState.PENDING, true);
        }
        record.setItem(item);
        item.setStringValue(Keys.FILE_PATH, folder.resolve(ReportExporter.elementFormatX.toFileName(basename, false)).toString());
        item.setStringValue(Keys.CHECKSUM, checksum);
        if (!InfraHost.getInstance().getRecordCache().save(record)) {
            result.setStatus(Notifier.ERROR);
            return result;
        }
        result.getListener().setStatus(statusInfo);
        result.setStatus(Notifier.FILEOK);
        return result;
    }
}
