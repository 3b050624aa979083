package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;

/**
 * The library records read or written in this run, by the path of their file.
 */
public class RecordCache {
    private final Map<Path, LibraryRecord> records = new HashMap<>();

    /**
     * The record of the file (itself or the .rec file of the same name), read the first time; null if there is none.
     * The record of another file that is not beside it is where the record dialog writes: in the records store or one
     * of its folders.
     */
    public synchronized LibraryRecord find(Path file) {
        String name = FilenameUtils.removeExtension(file.getFileName().toString()) + ".rec";
        Path path = file.resolveSibling(name);
        if (!records.containsKey(path) && !AppPaths.hasFile(path) && !name.equals(file.getFileName().toString())) {
            Path store = AppContext.getInstance().getRootFolder();
            File[] folders = store.toFile().listFiles(File::isDirectory);
            path = Stream.concat(Stream.of(store), Arrays.stream(folders == null ? new File[0] : folders).map(File::toPath))
                    .map(folder -> folder.resolve(name)).filter(p -> records.containsKey(p) || AppPaths.hasFile(p)).findFirst().orElse(path);
        }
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
