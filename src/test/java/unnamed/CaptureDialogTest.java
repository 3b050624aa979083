package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureDialogTest {

    static {
        // the dialog's Robot is not to load GTK: JavaFX (the media preview) loads its own
        System.setProperty("awt.robot.gtk", "false");
    }

    @TempDir
    Path folder;

    @Test
    void rectangleDrawnOnTheCaptureIsSavedWithIt() throws Exception {
        BufferedImage image = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
        CaptureDialog dialog = new CaptureDialog(null, image, new AppHost(), 1);
        Overlay2 rectangle = (Overlay2) dialog.selectTool(ElementType2.RECTANGLES);
        rectangle.setClickPoint(new Point2D.Double(20, 20));
        rectangle.setClickPoint(new Point2D.Double(60, 50));

        Path out = folder.resolve("capture.png");
        dialog.addSavedFile(out);
        dialog.refreshView();
        findButton(dialog.getContentPane(), "Save to capture.png").doClick();

        BufferedImage saved = ImageIO.read(out.toFile());
        // the red edge (8 pixels wide) runs along x = 20; the fill is transparent, so the inside stays black
        assertEquals(Color.RED.getRGB(), saved.getRGB(20, 35));
        assertEquals(Color.BLACK.getRGB(), saved.getRGB(40, 35));
        assertEquals(Color.BLACK.getRGB(), saved.getRGB(10, 35));
        dialog.dispose();
    }

    private static JButton findButton(Container parent, String text) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) {
                return (JButton) c;
            }
            if (c instanceof Container) {
                JButton found = findButton((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
