package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

/**
 * An image of a media source, with its pixels.
 */
public record ImageItem(String name, Path location, BufferedImage image) implements MediaItem {
}
