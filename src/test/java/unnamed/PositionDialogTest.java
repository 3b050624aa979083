package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Point3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Transform;
import geometry.Vector3;

class PositionDialogTest {

    private static JButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof JButton b && text.equals(b.getText()))
                return b;
            if (child instanceof Container inner && button(inner, text) != null)
                return button(inner, text);
        }
        return null;
    }

    @Test
    void importModeReturnsTheTypedOffsetRotationAndUnit(@TempDir Path dir) throws Exception {
        BundleMessage.init();
        SwingUtilities.invokeAndWait(() -> {
            PositionDialog dialog = new PositionDialog(null, null, new AppContext6(dir), DialogMode.IMPORT);
            dialog.setOffsetValues(new Vector3(1, 2, 3));
            dialog.setTargetValues(new Vector3(0, 0, 90));
            // the file is in millimetres: one unit is 0.001 m
            dialog.setFirstUnit(LengthUnit.MILLIMETER);
            Transform transform = dialog.buildTransform();
            // (1000, 0, 0) mm: scaled to (1, 0, 0) m, turned 90 degrees about z to (0, 1, 0), moved by the offset
            Point3d p = new Point3d(1000, 0, 0);
            transform.transform(p);
            assertEquals(1.0, p.x, 1e-9);
            assertEquals(3.0, p.y, 1e-9);
            assertEquals(3.0, p.z, 1e-9);

            // "Continue" takes the values; the import dialog reads them back
            button(dialog.getContentPane(), "Continue").doClick();
            assertEquals(JOptionPane.OK_OPTION, dialog.getStatus());
            assertEquals(new Vector3(1, 2, 3), dialog.readOffset());
        });
    }
}
