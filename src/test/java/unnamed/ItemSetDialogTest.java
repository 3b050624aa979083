package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemSetDialogTest {

	@AfterEach
	void close() throws Exception {
		MainMenuSupport.closeAll();
	}

	/**
	 * Tools > Placements of the selected item: each row applied where the item stands, released and committed, is a step of the
	 * player's chart at that place.
	 */
	@Test
	void appliedPlacementsBecomeThePlayersChart(@TempDir Path dir) throws Exception {
		MainWindow window = MainMenuSupport.open(dir);
		TubeObject pump = new TubeObject(window.getSession(), AppContext4.getCurrent());
		pump.rename("pump");
		pump.move(-3, 1, 0, false);
		pump.register(AppContext4.getContext().getExporter().getRoot(), null, false, true, false, false);
		MainMenuSupport.select(window, pump);
		Path saved = Paths.get(PathProvider.getBasePath(), "placements.json");
		try {
			MainMenuSupport.click(window, "tools.placements");
			ItemSetDialog dialog = MainMenuSupport.waitFor(ItemSetDialog.class);
			JTable table = MainMenuSupport.findComponent(dialog, JTable.class);
			SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(dialog, "Add").doClick());
			apply(table, 0);
			SwingUtilities.invokeAndWait(() -> pump.move(5, 1, 0, false));
			apply(table, 1);
			assertEquals(List.of("Locked", "Locked"), MainMenuSupport.onEdt(() -> List.of(table.getValueAt(0, 1), table.getValueAt(1, 1))));
			SwingUtilities.invokeAndWait(() -> {
				MainMenuSupport.button(dialog, "Release").doClick();
				MainMenuSupport.button(dialog, "Commit").doClick();
			});
			Chart chart = MainWindow2.getInstance().getHelpManager().getChart();
			assertEquals(List.of(-3.0, 5.0), chart.getAccounts().stream().map(a -> a.getOffsetTransform().m03).toList());
			String json = Files.readString(saved);
			assertTrue(json.contains("\"layer\":\"pump\""), json);
		} finally {
			Files.deleteIfExists(saved);
		}
	}

	/** Right-clicks the row of the placements and chooses Apply in its menu. */
	private static void apply(JTable table, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Rectangle cell = table.getCellRect(row, 0, true);
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON3));
		});
		JPopupMenu menu = MainMenuSupport.waitFor(JPopupMenu.class);
		SwingUtilities.invokeAndWait(() -> {
			MainMenuSupport.findComponent(menu, JMenuItem.class, item -> "Apply".equals(item.getText())).doClick();
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
	}
}
