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

	/**
	 * Placements committed for two items in turn: the second item's list starts with its own row, not with the placements released
	 * for the first, and each item gets its own chart; the player gets the second's.
	 */
	@Test
	void placementsCommittedForTwoItemsInTurnGiveEachItsOwnChart(@TempDir Path dir) throws Exception {
		MainWindow window = MainMenuSupport.open(dir);
		TubeObject pipeA = pipe(window, "pipe A", -3);
		TubeObject pipeB = pipe(window, "pipe B", 7);
		Path saved = Paths.get(PathProvider.getBasePath(), "placements.json");
		try {
			MainMenuSupport.select(window, pipeA);
			MainMenuSupport.click(window, "tools.placements");
			ItemSetDialog dialog = MainMenuSupport.waitFor(ItemSetDialog.class);
			JTable tableA = MainMenuSupport.findComponent(dialog, JTable.class);
			SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(dialog, "Add").doClick());
			apply(tableA, 0);
			SwingUtilities.invokeAndWait(() -> pipeA.move(5, 1, 0, false));
			apply(tableA, 1);
			SwingUtilities.invokeAndWait(() -> {
				MainMenuSupport.button(dialog, "Release").doClick();
				MainMenuSupport.button(dialog, "Commit").doClick();
			});
			Chart chartA = MainWindow2.getInstance().getHelpManager().getChart();

			MainMenuSupport.select(window, pipeB);
			MainMenuSupport.click(window, "tools.placements");
			SwingUtilities.invokeAndWait(() -> { });          // the menu's click has shown the dialog anew, for pipe B
			JTable tableB = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTable.class));
			assertTrue(tableB != tableA);
			assertEquals(1, MainMenuSupport.onEdt(tableB::getRowCount));
			apply(tableB, 0);
			SwingUtilities.invokeAndWait(() -> {
				MainMenuSupport.button(dialog, "Release").doClick();
				MainMenuSupport.button(dialog, "Commit").doClick();
			});
			Chart chartB = MainWindow2.getInstance().getHelpManager().getChart();
			assertEquals("pipe B", chartB.getName());
			assertEquals(List.of(7.0), chartB.getAccounts().stream().map(a -> a.getOffsetTransform().m03).toList());
			assertEquals("pipe A", chartA.getName());
			assertEquals(List.of(-3.0, 5.0), chartA.getAccounts().stream().map(a -> a.getOffsetTransform().m03).toList());
		} finally {
			Files.deleteIfExists(saved);
		}
	}

	/** A tube of the project's tree, at (x, 1, 0). */
	private static TubeObject pipe(MainWindow window, String name, float x) {
		TubeObject pipe = new TubeObject(window.getSession(), AppContext4.getCurrent());
		pipe.rename(name);
		pipe.move(x, 1, 0, false);
		pipe.register(AppContext4.getContext().getExporter().getRoot(), null, false, true, false, false);
		return pipe;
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
