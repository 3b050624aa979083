package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportDialog2Test {

	private static <T> T find(Container container, Class<T> type) {
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container inner && find(inner, type) != null)
				return find(inner, type);
		}
		return null;
	}

	/** Waits for a shown window holding a component of the type. */
	private static <T> T await(Class<T> type) throws Exception {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? (type.isInstance(w) ? type.cast(w) : find(w, type)) : null;
				if (found != null)
					return found;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	@Test
	void chosenFilesOfAKnownTypeBecomeOneTaskEachTheOthersAreRefused(@TempDir Path dir) throws Exception {
		BundleMessage.init();
		File model = Files.writeString(dir.resolve("pump.rvm"), "HEAD\n").toFile();
		File notes = Files.writeString(dir.resolve("notes.txt"), "x").toFile();
		// the project opens as the launcher opens it
		new Launcher();
		AppHost host = new AppHost();
		host.prepare();
		AppContext6 project = new AppContext6(dir);
		AppContext5.resolveProject(project, AppContext2.getInstance(), null);
		assertEquals(ExitCode.SUCCESS, host.execute(AppContext2.getInstance(), project, new HashMap<>()));

		SwingUtilities.invokeLater(() -> ImportDialog2.openImportDialog(host.getFrame(), host, AppContext2.getInstance()));
		JFileChooser chooser = await(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFiles(new File[] { model, notes });
			chooser.approveSelection();
		});
		JOptionPane refusal = await(JOptionPane.class);
		assertTrue(refusal.getMessage().toString().contains("notes.txt"), refusal.getMessage().toString());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(refusal).dispose());

		ImportDialog2 dialog = await(ImportDialog2.class);
		JButton[] importButton = new JButton[1];
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(1, dialog.getSelectedFiles().size());
			importButton[0] = dialog.getRootPane().getDefaultButton();
			assertEquals("Import 1 file", importButton[0].getText());
		});
		SwingUtilities.invokeLater(importButton[0]::doClick);
		// one task, run with progress (its cell in the progress dialog tells when the batch is done), then a summary
		for (int i = 0; i < 200 && (dialog.importTask == null
				|| !dialog.importTask.getListener().getLabel().getText().startsWith("Loading finished")); i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(1, dialog.importTask.getTasks().size());
		assertEquals(model, dialog.importTask.getTasks().get(0).getFile());
		CellPanel cell = dialog.importTask.getListener();
		assertSame(dialog.progressDialog, SwingUtilities.getWindowAncestor(cell));
		assertEquals("Loading finished: 1 items were read", cell.getLabel().getText());
		assertFalse(dialog.progressDialog.isVisible());
		JOptionPane summary = await(JOptionPane.class);
		assertTrue(summary.getMessage().toString().startsWith("1 imports (Imported pump.rvm)"), summary.getMessage().toString());
		SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(summary).dispose());
		SwingUtilities.invokeAndWait(() -> host.getFrame().dispose());
	}
}
