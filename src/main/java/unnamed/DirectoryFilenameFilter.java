package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryFilenameFilter implements FilenameFilter {
    private final DirectoryFileFilter folders = new DirectoryFileFilter();

    @Override
    public boolean accept(File dir, String name) {
        return folders.accept(new File(dir, name));
    }
}
