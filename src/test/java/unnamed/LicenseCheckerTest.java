package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the project licence check over the refusing License4J stand-in
class LicenseCheckerTest
{
	private static Object check(LocalProject project, LicenseChecker[] checker) throws Exception
	{
		SwingUtilities.invokeLater(() -> checker[0] = new LicenseChecker(null, AppContext.getInstance(), project));
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
				{
					Object message = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
					SwingUtilities.invokeAndWait(w::dispose);
					SwingUtilities.invokeAndWait(() -> { });
					return message;
				}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	void aLicensedProjectNeedsAnActivatedLicenceFile(@TempDir Path dir) throws Exception
	{
		LocalProject project = LocalProject.openProject(dir, true);
		project.set("licensed", "true");
		LicenseChecker[] checker = new LicenseChecker[1];
		assertEquals("No licence file found in the project folder " + dir.resolve("licence")
			+ ".\nPlease add the project licence file.", check(project, checker));
		assertFalse(checker[0].isVerified());

		Files.writeString(Files.createDirectories(dir.resolve("licence")).resolve("project.lic"), "PROJECTID=42\n");
		assertEquals("The licence is not activated (ACTIVATION_REQUIRED).", check(project, checker));
		assertFalse(checker[0].isVerified());
	}
}
