package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilenameFilter implements FilenameFilter {
    private final String[] extensions;

    ExtensionFilenameFilter(String[] extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File dir, String name) {
        String lower = name.toLowerCase();
        for (String extension : extensions) {
            if (lower.endsWith("." + extension.toLowerCase()))
                return true;
        }
        return false;
    }
}
