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
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemSetDialogTest {

	@AfterEach
	void close() throws Exception {
		MainMenuSupport.closeAll();
	}

	/** Tools > Placements of the selected item: a placement applied and committed becomes the player's chart. */
	@Test
	void listsAndAppliesASetOfPlacements(@TempDir Path dir) throws Exception {
		MainWindow window = MainMenuSupport.open(dir);
		Body body = new Body(null, AppContext4.getCurrent());
		body.setName("Item", false);
		body.getPropertyMap().put("matrix", Vectors.identity());
		AppContext4.getCurrent().getExporter().getRoot().add(body);
		SwingUtilities.invokeAndWait(() -> {
			AppContext4.getInstance().select(body);
			window.setSelectedItem(body);
		});
		Path saved = Paths.get(PathProvider.getBasePath(), "placements.json");
		try {
			MainMenuSupport.click(window, "tools.placements");
			ItemSetDialog dialog = MainMenuSupport.waitFor(ItemSetDialog.class);
			MainMenuSupport.onEdt(() -> {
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
				return null;
			});
			// only the placement that was set becomes an account of the chart
			assertEquals(1, MainWindow2.getInstance().getHelpManager().getChart().getAccounts().size());
			String json = Files.readString(saved);
			assertTrue(json.contains("\"layer\":\"Item\""), json);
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
