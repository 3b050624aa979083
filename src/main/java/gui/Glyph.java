package gui;

import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * An icon of a widget button, as the paint that draws it.
 */
public class Glyph extends TexturePaint {

    public Glyph(BufferedImage image) {
        super(image, new Rectangle(0, 0, image.getWidth(), image.getHeight()));
    }
}
