package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The context menus of the items selected in the main window's tree. */
class ContextMenuBuilderTest {

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    private static void texts(MenuElement element, String indent, List<String> texts) {
        for (MenuElement sub : element.getSubElements()) {
            if (sub instanceof JMenuItem item) {
                texts.add(indent + item.getText());
                texts(item instanceof JMenu menu ? menu.getPopupMenu() : item, indent + "  ", texts);
            }
        }
    }

    /** Right-clicks the row (the rows selected before stay selected); returns the popup menu that opens. */
    static JPopupMenu rightClick(SearchableTreeTable table, int row) throws Exception {
        MainMenuSupport.onEdt(() -> {
            Rectangle cell = table.getCellRect(row, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        return MainMenuSupport.waitFor(JPopupMenu.class);
    }

    @Test
    void anItemsRowHasItsOwnMenu(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        TubeObject tube = new TubeObject(window.getSession(), AppContext4.getCurrent());
        tube.rename("pump");
        tube.register(AppContext4.getContext().getExporter().getRoot(), null, false, true, false, false);
        SearchableTreeTable table = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        MainMenuSupport.select(window, tube);
        JPopupMenu popup = rightClick(table, 1);
        List<String> texts = new ArrayList<>();
        MainMenuSupport.onEdt(() -> {
            texts(popup, "", texts);
            return null;
        });
        assertEquals(List.of("Open", "Reload the samples", "Edit..."), texts);

        AppContext4.instance().cancel(true);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(popup, JMenuItem.class, item -> "Edit...".equals(item.getText())).doClick();
            return null;
        });
        assertEquals(List.of(tube), AppContext4.instance().getSelected());   // the item is selected in the view
    }

    @Test
    void twoItemsSelectedInTheTreeAreLocatedShownHiddenOrRemoved(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        for (String name : new String[] { "near", "far" }) {
            TubeObject tube = new TubeObject(window.getSession(), AppContext4.getCurrent());
            tube.rename(name);
            tube.register(AppContext4.getContext().getExporter().getRoot(), null, false, true, false, false);
        }
        SearchableTreeTable table = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        MainMenuSupport.onEdt(() -> {
            table.changeSelection(1, 0, false, false);
            table.changeSelection(2, 0, true, false);
            Rectangle row = table.getCellRect(2, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        JPopupMenu popup = MainMenuSupport.waitFor(JPopupMenu.class);
        List<String> texts = new ArrayList<>();
        MainMenuSupport.onEdt(() -> {
            texts(popup, "", texts);
            return null;
        });
        assertEquals(List.of("Locate", "  In the pictures", "  Localized samples", "  Everywhere", "  In 3D",
                "Show", "  In the pictures", "  In the top view", "  Everywhere", "  In 3D",
                "Hide", "  In the pictures", "  In the top view", "  Everywhere", "  In 3D",
                "Show only", "  In the pictures", "  In the top view", "  Everywhere", "  In 3D", "Remove"), texts);

        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(popup, JMenuItem.class, item -> "Remove".equals(item.getText())).doClick();
            return null;
        });
        assertEquals(List.of(), MainMenuSupport.bodies(Body.class));
        assertEquals(List.of(), MainMenuSupport.rows(window));
        assertEquals(List.of(), Files.readAllLines(folder.resolve("items.txt")));
    }
}
