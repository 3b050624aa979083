package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportDialogTest {

	private static void labels(Container container, List<String> texts) {
		for (Component child : container.getComponents()) {
			if (child instanceof JLabel label)
				texts.add(label.getText());
			if (child instanceof Container c)
				labels(c, texts);
		}
	}

	@Test
	void reviewListsTheImportFolderAndCommitsTheSelectedEntries(@TempDir Path dir) throws Exception {
		BundleMessage.init();     // as the launcher does
		AppContext.getInstance().setBaseDirectory(dir);
		Path folder = Files.createDirectories(AppContext2.getInstance().getImportPath());
		for (String name : new String[] { "a.xyz", "b.pts", "c.xyz" })
			Files.writeString(folder.resolve(name), "1 2 3\n4 5 6\n");
		AppHost host = new AppHost();
		AppContext6 project = new AppContext6(dir);
		AppContext5.resolveProject(project, AppContext2.getInstance(), null);
		List<String> texts = new ArrayList<>();
		ImportDialog[] dialog = new ImportDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new ImportDialog(host);
			labels(dialog[0].getContentPane(), texts);
		});
		assertTrue(texts.contains("3 new files"), texts.toString());

		assertTrue(dialog[0].commitImport().get());     // all three are selected while filtering at once
		List<String> names = new ArrayList<>();
		project.getExporter().getRoot().forEachItem(body -> names.add(body.getName()));
		assertEquals(List.of("a.xyz", "b.pts", "c.xyz"), names.stream().sorted().toList());

		// after the import: one file changed, one gone, one new
		folder.resolve("a.xyz").toFile().setLastModified(System.currentTimeMillis() + 10_000);
		Files.delete(folder.resolve("c.xyz"));
		Files.writeString(folder.resolve("d.e57"), "");
		texts.clear();
		SwingUtilities.invokeAndWait(() -> {
			dialog[0].applyFilter();
			labels(dialog[0].getContentPane(), texts);
		});
		assertTrue(texts.contains("1 new file, 1 outdated file, 1 deleted file"), texts.toString());
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
	}
}
