package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import model.AppSettings;
import model.PatchMode;

class PatchSettingsDialogTest {

	static <T extends Component> List<T> all(Container container, Class<T> type, List<T> found) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container c)
				all(c, type, found);
		}
		return found;
	}

	static <T extends Component> T showing(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (type.isInstance(w) || !all(w, type, new ArrayList<>()).isEmpty()))
					return type.isInstance(w) ? type.cast(w) : all(w, type, new ArrayList<>()).get(0);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	static AbstractButton button(Container c, String text) {
		return all(c, AbstractButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	@Test
	void aPercentOver100IsRefused() throws Exception {
		// the import panel's settings button: a virtual patch, opened over the main frame (none here)
		new AppHost() {
			@Override
			public AppContext7 getView() {
				return new AppContext7(this);
			}
		};
		SwingUtilities.invokeLater(() -> new RunSettingsAction(null, null).actionPerformed(null));
		PatchSettingsDialog dialog = showing(PatchSettingsDialog.class);
		assertEquals("Virtual settings", dialog.getTitle());
		List<JTextField> fields = all(dialog.getContentPane(), JTextField.class, new ArrayList<>());
		AbstractButton ok = button(dialog.getContentPane(), "OK");

		// a percent over 100 is refused: the dialog stays open and nothing is kept
		SwingUtilities.invokeAndWait(() -> {
			button(dialog.getContentPane(), "Custom").doClick();
			fields.get(0).setText("150");
			fields.get(1).setText("0.25");
			ok.doClick();
		});
		assertTrue(dialog.isShowing());
		assertEquals(50f, AppSettings.getInstance().patchFor(PatchMode.VIRTUAL).getPercent());
	}
}
