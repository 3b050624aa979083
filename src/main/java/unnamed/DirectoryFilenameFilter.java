package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class DirectoryFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
    }
}
