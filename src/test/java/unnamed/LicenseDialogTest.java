package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the licence dialog over the refusing Cryptlex stand-in: a key entered in the dialog is refused and the answer shown
class LicenseDialogTest
{
	@Test
	void anEnteredKeyIsRefused(@TempDir Path folder) throws Exception
	{
		BundleMessage.applyLocale(Locale.ENGLISH);
		AppContext2 ctx = AppContext2.getInstance();
		ctx.setBasePath(folder);
		LicenseManager4 licence = new LicenseManager4(ctx, "A1B2C3-D4E5F6-A1B2C3-D4E5F6-A1B2C3-D4E5F6");
		ctx.setLicence(licence);
		LicenseDialog[] dialog = new LicenseDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new LicenseDialog(null, ctx);
			dialog[0].refreshView();
		});
		SwingUtilities.invokeLater(() -> button(dialog[0].getContentPane(), "Enter licence...").doClick());
		KeySourceDialog keys = (KeySourceDialog) waitFor(w -> w instanceof KeySourceDialog);
		SwingUtilities.invokeAndWait(() -> {
			keys.keyField.setText("0000-1111-2222");
			keys.okButton.doClick();
		});
		JDialog answer = (JDialog) waitFor(w -> w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
		JOptionPane pane = (JOptionPane) answer.getContentPane().getComponent(0);
		assertEquals("The licence was refused: " + licence.getValidationStatus(), pane.getMessage());
		SwingUtilities.invokeAndWait(answer::dispose);
		assertFalse(licence.isActivated());
	}

	private static Window waitFor(Predicate<Window> kind) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && kind.test(w))
					return w;
			Thread.sleep(100);
		}
		assertNotNull(null, "no such window");
		return null;
	}

	private static AbstractButton button(Component c, String text)
	{
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				if (button(k, text) != null)
					return button(k, text);
		return null;
	}
}
