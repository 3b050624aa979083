package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// the splash window of the start: version and build date, messages and progress
class SplashFrameTest
{
	private static void collect(Component c, StringBuilder texts, JProgressBar[] bar)
	{
		if (c instanceof JLabel)
			texts.append(((JLabel) c).getText()).append('\n');
		if (c instanceof JProgressBar)
			bar[0] = (JProgressBar) c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				collect(k, texts, bar);
	}

	@Test
	void showsVersionMessagesAndProgress(@TempDir Path dir) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			SplashFrame splash = new SplashFrame(AppContext.getInstance(), "test", LocalProject.openProject(dir, true));
			splash.setVisible(true);
			splash.onMessage("Reading the project");
			splash.onProgress(0.25);
			StringBuilder texts = new StringBuilder();
			JProgressBar[] bar = new JProgressBar[1];
			collect(splash.getContentPane(), texts, bar);
			assertTrue(texts.toString().contains(" " + BuildInfo.getVersionString() + " " + BuildInfo.getBuildDate()), texts.toString());
			assertTrue(texts.toString().contains("Reading the project "), texts.toString());
			assertEquals(bar[0].getMinimum() + (bar[0].getMaximum() - bar[0].getMinimum()) / 4, bar[0].getValue());
			splash.onDone();
			assertFalse(splash.isVisible());
			splash.dispose();
		});
	}
}
