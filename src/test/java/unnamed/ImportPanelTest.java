package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportPanelTest {

	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof Container c ? find(c, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/** Clicks the start button of the panel and answers the file dialog it opens. */
	private static void openWith(ImportPanel panel, boolean approve, File... files) throws Exception {
		SwingUtilities.invokeLater(() -> {
			for (Component c : panel.toolBar.getComponents())
				if (c instanceof AbstractButton b && b.getAction() instanceof StartAction)
					b.doClick();
		});
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && (chooser = find(w, JFileChooser.class)) != null)
					break;
		}
		JFileChooser dialog = chooser;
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
		MainMenuSupport.open(dir);   // the program's windows are up (and Java3D with them) when a panel imports
		AppContext6 project = AppContext5.getInstance().getActive();
		List<String> names = new ArrayList<>();
		ImportPanel[] panel = new ImportPanel[1];
		SwingUtilities.invokeAndWait(() -> panel[0] = new ImportPanel(new AppContext7(AppContext3.getInstance()), new bibliothek.util.Path("import"), new PropertyMap()));

		openWith(panel[0], false, a);     // cancelled: nothing is imported
		project.getExporter().getRoot().forEachItem(body -> names.add(body.getName()));
		assertTrue(names.isEmpty());
		openWith(panel[0], true, a, b);
		project.getExporter().getRoot().forEachItem(body -> names.add(body.getName()));
		assertEquals(List.of("a.xyz", "b.pts"), names);
		assertEquals(dir.toFile(), ImportPanel.lastDirectory);
	}
}
