package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;
import geometry.Transform;
import geometry.Transform2;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileFrameTest {

    /** A document that keeps the transforms it is moved to. */
    static class Pump implements Document2 {
        final List<Transform2> moves = new ArrayList<>();
        public String getName() { return "pump"; }
        public String getId() { return "pump"; }
        public List<ElementSpec> getItems() { return new ArrayList<>(); }
        public boolean needsRefresh() { return false; }
        public void refresh() { }
        public Body getShape() { return null; }
        public BoundingBox getBounds() { return null; }
        public PropertyMap getProperties() { return new PropertyMap(); }
        public Transform2 getTransform() { return moves.isEmpty() ? new Transform2() : moves.get(moves.size() - 1); }
        public Transform2 getGlobalTransform() { return getTransform(); }
        public void applyTransform(Transform transform, PropertyMap state, boolean undoable, boolean animate, boolean notify) {
            moves.add(new Transform2(transform));
        }
    }

    @Test
    void slidersMoveTheDocumentAndIdentityPutsItBack(@TempDir Path dir) throws Exception {
        SequenceDialogTest.showScene();
        Pump pump = new Pump();
        Account2 step = new Account2(null);
        step.configure(0, "step", null, pump, null, null, null);
        MainWindow2 window = new MainWindow2("pose", new Workspace("site", "1", dir));
        SwingUtilities.invokeAndWait(() -> {
            ProfileFrame frame = new ProfileFrame(window, step);
            JSlider x = SequenceDialogTest.find(frame.getContentPane(), JSlider.class, new ArrayList<>()).get(0);
            x.setValue(x.getValue() + 20);
            SequenceDialogTest.button(frame.getContentPane(), "Identity").doClick();
            frame.dispose();
        });
        window.dispose();

        assertEquals(3, pump.moves.size());              // on opening, after the slider, on Identity
        Point32 eye = new Point32(20, 0, 10);
        pump.moves.get(1).transform(eye);               // the view is taken from the eye the slider moved
        assertEquals(0, eye.distance(new Point32()), 1e-6);
        Transform2 identity = new Transform2();
        identity.setIdentity();
        assertEquals(identity, pump.moves.get(2));
    }
}
