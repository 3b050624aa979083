package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Registry of the files an index is made of, each known by its index. */
public class FileContent {
    private final Settings2 settings;
    private final boolean recursive;
    private final List<String> paths = new ArrayList<>();

    public FileContent(Settings2 settings, boolean recursive) {
        this.settings = settings;
        this.recursive = recursive;
    }

    /** Adds the path unless it is known. */
    public synchronized void register(String path) {
        if (!paths.contains(path)) {
            paths.add(path);
        }
    }

    public synchronized int indexOf(String path) {
        return paths.indexOf(path);
    }

    /** Registers the files of the directory (and of its subdirectories when recursive). */
    public void registerDirectory(Path directory) {
        File[] files = directory.toFile().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                register(file.getPath());
            } else if (recursive) {
                registerDirectory(file.toPath());
            }
        }
    }

    public synchronized int getCount() {
        return paths.size();
    }
}
