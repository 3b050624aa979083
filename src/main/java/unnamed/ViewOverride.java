package unnamed;

import java.awt.image.BufferedImage;

/**
 * What a location imposes on the way it is shown: the picture shown instead of the rendered view
 * (for a flat location), and the format it is shown in whatever was asked.
 */
public class ViewOverride {

    private final BufferedImage image;
    private final BufferedImage preview;
    private final NameFormat format;

    public ViewOverride(BufferedImage image, BufferedImage preview, NameFormat format) {
        this.image = image;
        this.preview = preview;
        this.format = format;
    }

    /** @return the full picture, or the preview while the full one is not there and a preview will do */
    public BufferedImage getImage(boolean allowPreview) {
        return image != null || !allowPreview ? image : preview;
    }

    /** @return the format imposed, or the one asked when none is */
    public NameFormat apply(NameFormat asked) {
        return format != null ? format : asked;
    }
}
