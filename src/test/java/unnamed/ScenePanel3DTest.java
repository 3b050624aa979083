package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.GraphicsEnvironment;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class ScenePanel3DTest {

	@Test
	void viewNamesFollowModeAndNothingIsPickedWithoutATarget() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
		AppContext3 context = new AppContext3();
		ScenePanel3D[] panel = new ScenePanel3D[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new ScenePanel3D(null, context, false));
		ScenePanel3D view = panel[0];

		// the object view: front at detail level 1, back otherwise; the cut views by style
		view.setDetailLevel(1);
		assertEquals("FRONT", view.getViewName());
		view.setDetailLevel(2);
		assertEquals("BACK", view.getViewName());
		view.setMode(ScenePanel3D.MODE_B);
		assertEquals("SECTION_Y", view.getViewName());
		view.setStyle(ScenePanel3D.TOOL_A);
		assertEquals("SECTION_Z", view.getViewName());

		// with no object selected the probe finds nothing and fitting the camera leaves it alone
		view.fitCamera();
		assertNull(view.pickAt(250, 250, null, false, false, 0, true));
		assertNull(view.getTarget());
	}
}
