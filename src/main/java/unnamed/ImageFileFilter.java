package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories (to scan into) and PNG or JPEG files.
 */
public class ImageFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isDirectory() || name.endsWith(ImageFormat.PNG.extension()) || name.endsWith(ImageFormat.JPG.extension()) || name.endsWith(".jpeg");
    }
}
