package gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import unnamed.Log;

/**
 * Loads the icons of the widgets and binds which one a button shows to a state.
 */
public class Icons {

    private Icons() {
    }

    /**
     * The icon at the path among the program's resources, scaled to size x size pixels; a blank one when it is
     * missing. The owner names who asks, for the log.
     */
    public static Glyph load(Path path, int size, Object owner) {
        BufferedImage out = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        String name = "/" + path.toString().replace('\\', '/');
        try (InputStream in = Icons.class.getResourceAsStream(name)) {
            BufferedImage image = in != null ? ImageIO.read(in) : null;
            if (image != null) {
                Graphics2D g = out.createGraphics();
                g.drawImage(image.getScaledInstance(size, size, Image.SCALE_SMOOTH), 0, 0, null);
                g.dispose();
            } else {
                Log.logger.warn("no icon " + name + " for " + owner);
            }
        } catch (IOException e) {
            Log.logger.warn("cannot read icon " + name + ": " + e.getMessage());
        }
        return new Glyph(out);
    }

    public static void fill(Separator separator, Color color) {
        separator.setPaint(color);
    }

    /** The paint that follows the state: show while it holds, hide while it does not. */
    public static Supplier<Paint> newVisibility(Paint show, Paint hide, BooleanSupplier state) {
        return () -> state.getAsBoolean() ? show : hide;
    }

    /** The button shows this icon. */
    public static void attachShow(IconButton item, Supplier<Paint> visibility) {
        item.setGlyph(visibility);
    }

    /** The button shows this icon while the mouse is over it. */
    public static void attachHide(IconButton item, Supplier<Paint> visibility) {
        item.setOverGlyph(visibility);
    }
}
