package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.Test;

class ViewerDockableTest {

	/** The dockable makes its 3D view anew with the camera the old one had; Home resets that camera. */
	@Test
	void newViewerKeepsTheCameraUntilHomeResetsIt() throws Exception {
		AppContext3 context = new AppContext3();
		SwingUtilities.invokeAndWait(() -> {
			ViewerDockable dock = new ViewerDockable(new Options(context, ToolMode.MANUAL, true, "Scan"));
			Options first = dock.getViewer();
			Matrix4d camera = new Matrix4d();
			camera.setIdentity();
			camera.setTranslation(new Vector3d(1, 2, 3));
			first.getCamera().setMatrix(camera, null, false);

			dock.applyViewState();

			assertNotSame(first, dock.getViewer());
			Vector3d eye = new Vector3d();
			dock.getViewer().getCamera().getMatrix().get(eye);
			assertEquals(new Vector3d(1, 2, 3), eye);
			assertEquals("3D view", dock.getDefaultTitle());

			// Home brings the camera back to its start; other keys are left to the view
			Options viewer = dock.getViewer();
			assertFalse(dock.handleKey(new KeyEvent(viewer, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_END, KeyEvent.CHAR_UNDEFINED)));
			assertTrue(dock.handleKey(new KeyEvent(viewer, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_HOME, KeyEvent.CHAR_UNDEFINED)));
			viewer.getCamera().getMatrix().get(eye);
			assertEquals(new Vector3d(0, 0, 20), eye);
		});
	}
}
