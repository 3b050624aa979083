package unnamed;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

/**
 * The library records read or written in this run, by the path of their file.
 */
public class RecordCache {
    private final Map<Path, LibraryRecord> records = new HashMap<>();

    /** The record of the file (itself or the .rec file of the same name), read the first time; null if there is none. */
    public synchronized LibraryRecord find(Path file) {
        Path path = file.resolveSibling(FilenameUtils.removeExtension(file.getFileName().toString()) + ".rec");
        LibraryRecord record = records.get(path);
        if (record == null && AppPaths.hasFile(path)) {
            record = LibraryRecord.read(path);
            if (record != null) {
                records.put(path, record);
            }
        }
        return record;
    }

    public synchronized void put(LibraryRecord record) {
        records.put(record.getPath(), record);
    }

    /** Keeps the record and writes it to its file; false if writing failed. */
    public synchronized boolean save(LibraryRecord record) {
        put(record);
        return record.write();
    }
}
