package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

// the password a lenient project licence asks for: at most 8 characters, none when cancelled
class PasswordDialogTest
{
	private static String ask(String typed, String button) throws Exception
	{
		String[] answer = new String[1];
		SwingUtilities.invokeLater(() -> answer[0] = new PasswordDialog(null).askPassword());
		PasswordDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof PasswordDialog found)
					dialog = found;
			Thread.sleep(100);
		}
		assertNotNull(dialog);
		PasswordDialog shown = dialog;
		SwingUtilities.invokeAndWait(() -> find(shown, JPasswordField.class, null).setText(typed));
		SwingUtilities.invokeAndWait(() -> find(shown, AbstractButton.class, button).doClick());
		SwingUtilities.invokeAndWait(() -> { });
		return answer[0];
	}

	@Test
	void asksForThePassword() throws Exception
	{
		assertEquals("secret12", ask("secret12345", "OK"));
		assertEquals("", ask("secret", "Cancel"));
	}

	private static <T extends Component> T find(Container c, Class<T> type, String text)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			if (k instanceof Container container && find(container, type, text) != null)
				return find(container, type, text);
		}
		return null;
	}
}
