package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry.Point32;
import geometry.Vector3;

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

	/** The work window's object view: the selected tube is framed from 10 m, edits are kept, deleting asks first. */
	@Test
	void selectedObjectIsFramedCommittedAndDeletedAfterConfirmation(@TempDir Path folder) throws Exception {
		AppHost host = new AppHost();
		host.prepare();
		AppContext6 project = new AppContext6(folder);
		AppContext5.resolveProject(project, AppContext2.getInstance(), null);
		PropertyMap config = new PropertyMap();
		config.parse(new String(MainFrame2.class.getResourceAsStream("/mainwindow.properties").readAllBytes(),
			StandardCharsets.UTF_8));
		Config.load(config);
		MainFrame2 frame = new MainFrame2(host, config, "project", new PropertyMap());
		ScenePanel3D view = frame.treePanel;
		TubeObject tube = new TubeObject(null, project);
		tube.rename("T1");
		try {
			// the tube alone is selected (as a table or tree of the window selects it)
			SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(tube));
			assertSame(tube, view.getTarget());
			Point32 eye = new Point32();
			Vector3 direction = new Vector3();
			view.getView().getViewGeometry(direction, eye, null, null);
			assertEquals(new Point32(0, 0, 10), eye);
			assertEquals(new Vector3(0, 0, -1), direction);

			// the horizontal cut looks along +y
			view.setMode(ScenePanel3D.MODE_B);
			SwingUtilities.invokeAndWait(view::fitCamera);
			view.getView().getViewGeometry(direction, eye, null, null);
			assertEquals(new Point32(0, -10, 0), eye);

			tube.markChanged(ChangeType.ITEM_MODIFIED, false);
			view.commitEdit();
			assertFalse(tube.isDirty());

			for (int answer : new int[] { JOptionPane.CANCEL_OPTION, JOptionPane.OK_OPTION }) {
				SwingUtilities.invokeLater(view::confirmDelete);
				JOptionPane confirm = PatchSettingsDialogTest.showing(JOptionPane.class);
				SwingUtilities.invokeAndWait(() -> confirm.setValue(answer));
				SwingUtilities.invokeAndWait(() -> { });
				assertEquals(answer == JOptionPane.CANCEL_OPTION, tube.isAvailable());
			}
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
