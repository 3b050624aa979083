package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportPanelTest {

	/** Clicks the start button of the panel and answers the file dialog it opens. */
	private static void openWith(AbstractButton start, boolean approve, File... files) throws Exception {
		SwingUtilities.invokeLater(start::doClick);
		JFileChooser dialog = MainMenuSupport.waitFor(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			dialog.setSelectedFiles(files);
			if (approve)
				dialog.approveSelection();
			else
				dialog.cancelSelection();
		});
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void chosenFilesGoToTheImportService(@TempDir Path dir) throws Exception {
		File a = Files.writeString(dir.resolve("a.xyz"), "1 2 3\n4 5 6\n").toFile();
		File b = Files.writeString(dir.resolve("b.pts"), "2\n1 2 3\n4 5 6\n").toFile();
		MainWindow window = MainMenuSupport.open(dir);
		AppContext6 project = AppContext5.getInstance().getActive();
		List<String> names = new ArrayList<>();
		MainMenuSupport.click(window, "import.panel");
		JFrame panel = MainMenuSupport.waitFor(JFrame.class);
		AbstractButton start = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(panel, AbstractButton.class, button -> button.getAction() instanceof StartAction));

		openWith(start, false, a);     // cancelled: nothing is imported
		project.getExporter().getRoot().forEachItem(body -> names.add(body.getName()));
		assertTrue(names.isEmpty());
		openWith(start, true, a, b);
		project.getExporter().getRoot().forEachItem(body -> names.add(body.getName()));
		assertEquals(List.of("a.xyz", "b.pts"), names);
		assertEquals(dir.toFile(), ImportPanel.lastDirectory);
	}
}
