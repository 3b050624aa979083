package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemSetDialogTest {

	@Test
	void listsAndAppliesASetOfPlacements(@TempDir Path dir) throws Exception {
		new AppContext3();
		MainWindow2 window = new MainWindow2("Test", new Workspace("test", "1", dir));
		window.helpManager = new HelpManager();
		Body body = new Body();
		body.setName("Item", false);
		body.getPropertyMap().put("matrix", Vectors.identity());
		Path saved = Paths.get(PathProvider.getBasePath(), "placements.json");
		try {
			ItemSetDialog.show(body);
			ItemSetDialog dialog = ItemSetDialog.getInstance();
			JTable table = findTable(dialog);
			assertEquals(1, table.getRowCount());
			// last row selected: the menu offers apply, then insert (which appends)
			table.setRowSelectionInterval(0, 0);
			dialog.getMenuEntries(null).get(1).getAction().run();
			assertEquals(2, table.getRowCount());
			table.setRowSelectionInterval(0, 0);
			dialog.getMenuEntries(null).get(0).getAction().run();
			assertEquals("Locked", table.getValueAt(0, 1));
			assertEquals("Not set", table.getValueAt(1, 1));
			dialog.commit();
			// only the placement that was set becomes an account of the chart
			assertEquals(1, window.getHelpManager().getChart().getAccounts().size());
			String json = Files.readString(saved);
			assertTrue(json.contains("\"layer\":\"Item\""), json);
			dialog.dispose();
		} finally {
			Files.deleteIfExists(saved);
		}
	}

	private static JTable findTable(Container container) {
		for (Component c : container.getComponents()) {
			if (c instanceof JTable) {
				return (JTable) c;
			}
			if (c instanceof Container) {
				JTable table = findTable((Container) c);
				if (table != null) {
					return table;
				}
			}
		}
		return null;
	}
}
