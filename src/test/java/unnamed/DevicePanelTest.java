package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import com.jogamp.opencl.CLDevice;

import app.gpu.ClContext;

class DevicePanelTest {

	@Test
	void listsTheDevicesRedrawsOnAChoiceAndOpensThePatchSettings() throws Exception {
		List<CLDevice> devices = ClContext.getInstance().getDevices();
		Assumptions.assumeTrue(ClContext.getInstance().isAvailable());
		Feature.DEMOL_EDIT.setEnabled(true);
		int[] repaints = { 0 };
		AppContext4.instance().register(new JPanel() {
			@Override
			public void repaint() {
				repaints[0]++;
			}
		});
		JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame.add(new DevicePanel());
				frame.pack();
				frame.setVisible(true);
			});
			JComboBox<?> box = PatchSettingsDialogTest.all(frame.getContentPane(), JComboBox.class, new ArrayList<>()).get(0);
			assertEquals(devices.size(), box.getItemCount());
			assertEquals(devices.get(0).getName(), box.getItemAt(0));

			repaints[0] = 0;
			SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(0));
			assertSame(devices.get(0), ClContext.getInstance().getSelectedDevice());
			assertEquals(1, repaints[0]);

			// shadows are not reduced on this device panel: its button stays off
			assertFalse(PatchSettingsDialogTest.button(frame.getContentPane(), "Reduce shadows...").isEnabled());
			SwingUtilities.invokeLater(() -> PatchSettingsDialogTest.button(frame.getContentPane(), "Demo patch...").doClick());
			PatchSettingsDialog dialog = PatchSettingsDialogTest.showing(PatchSettingsDialog.class);
			assertEquals("Demo patch settings", dialog.getTitle());
			SwingUtilities.invokeAndWait(() -> PatchSettingsDialogTest.button(dialog.getContentPane(), "Cancel").doClick());
			assertFalse(dialog.isShowing());
		} finally {
			Feature.DEMOL_EDIT.setEnabled(false);
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
