package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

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
	void reviewCountsEntriesAndCommitsTheSelectedOnes(@TempDir Path dir) throws Exception {
		BundleMessage.init();     // as the launcher does
		AppContext.getInstance().setBaseDirectory(dir);
		Path folder = Files.createDirectories(AppContext2.getInstance().getImportPath());
		AppHost host = new AppHost();
		DefaultTableModel rows = (DefaultTableModel) host.getEntryTable().table.getModel();
		Object[][] entries = { { EntryStatus.NEW, "a.xyz" }, { EntryStatus.NEW, "b.pts" },
				{ EntryStatus.OUTDATED, "c.xyz" }, { EntryStatus.DELETED, "d.e57" } };
		for (int i = 0; i < entries.length; i++) {
			Object[] row = new Object[ColumnId.values().length];
			row[ColumnId.stateColumn.getIndex()] = entries[i][0];
			row[ColumnId.idColumn.getIndex()] = i + 1;
			row[ColumnId.nameColumn.getIndex()] = "scan " + i;
			row[ColumnId.fileNameColumn.getIndex()] = entries[i][1];
			// the deleted entry is ignored: it is counted but not imported
			row[ColumnId.ignoredColumn.getIndex()] = i == 3;
			rows.addRow(row);
		}
		List<String> texts = new ArrayList<>();
		ImportDialog[] dialog = new ImportDialog[1];
		SwingUtilities.invokeAndWait(() -> {
			dialog[0] = new ImportDialog(host);
			labels(dialog[0].getContentPane(), texts);
		});
		assertTrue(texts.contains("2 new files, 1 outdated file, 1 deleted file"), texts.toString());

		assertTrue(dialog[0].commitImport().get());
		assertEquals(List.of(Map.of("file", folder.resolve("a.xyz").toFile().getAbsolutePath()),
				Map.of("file", folder.resolve("b.pts").toFile().getAbsolutePath()),
				Map.of("file", folder.resolve("c.xyz").toFile().getAbsolutePath())), host.getReceivedArguments());
		SwingUtilities.invokeAndWait(dialog[0]::dispose);
	}
}
