package app.image;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The images the program has written, one a file, read again in the background when the file changes.
 */
public class FileAnnotationProvider {

    public static final FileAnnotationProvider instance = new FileAnnotationProvider();

    private final Map<File, Annotation> files = new ConcurrentHashMap<>();

    public Annotation forFile(File file) {
        return files.computeIfAbsent(file, Annotation::new);
    }

    public static class Annotation {

        private final File file;
        private ImageFuture image;

        Annotation(File file) {
            this.file = file;
        }

        /** Reads the file again: the image written last replaces the one held. */
        public void refresh() {
            image = new ImageFuture(CompletableFuture.supplyAsync(() -> {
                try {
                    return ImageIO.read(file);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }
}
