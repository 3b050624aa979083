package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * A named place images are loaded from, one image per {@link ImageKey}.
 */
public abstract class ImageSource {
    public final String name;

    protected ImageSource(String name) {
        this.name = name;
    }

    public abstract BufferedImage loadImage(ImageKey key) throws IOException;

    /** The location the images are pictures of. */
    public abstract PovLocation getLocation();
}
