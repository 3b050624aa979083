package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Component;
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

import geometry.Point32;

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
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "tube", new Point32(0.6, 1.0, 0), new Point32(1.4, 1.0, 0));
        TubeObject tube = MainMenuSupport.bodies(TubeObject.class).get(0);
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

    /** Selects the rows of the two items (rows 1 and 2) and right-clicks the second; returns the popup menu that opens. */
    private static JPopupMenu rightClickBoth(SearchableTreeTable table) throws Exception {
        MainMenuSupport.onEdt(() -> {
            table.changeSelection(1, 0, false, false);
            table.changeSelection(2, 0, true, false);
            Rectangle row = table.getCellRect(2, 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        return MainMenuSupport.waitFor(JPopupMenu.class);
    }

    /** Clicks the item of the submenu (the item itself when the submenu is null) in the popup menu. */
    private static void click(JPopupMenu popup, String submenu, String text) throws Exception {
        MainMenuSupport.onEdt(() -> {
            MenuElement menu = submenu == null ? popup
                    : MainMenuSupport.findComponent(popup, JMenu.class, m -> submenu.equals(m.getText())).getPopupMenu();
            MainMenuSupport.findComponent((Component) menu, JMenuItem.class, item -> text.equals(item.getText())).doClick();
            return null;
        });
    }

    /**
     * Two spheres placed apart on a floor, selected in the tree: Locate > In 3D turns the main window's 3D view to the
     * middle of them, Remove takes them out of the project.
     */
    @Test
    void twoItemsSelectedInTheTreeAreLocatedShownHiddenOrRemoved(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.showFloor(window, folder);
        MainMenuSupport.place(window, "sphere", new Point32(0.2, 0.2, 0), new Point32(0.4, 0.2, 0));
        MainMenuSupport.place(window, "sphere", new Point32(1.8, 1.8, 0), new Point32(1.9, 1.8, 0));
        SearchableTreeTable table = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        JPopupMenu popup = rightClickBoth(table);
        List<String> texts = new ArrayList<>();
        MainMenuSupport.onEdt(() -> {
            texts(popup, "", texts);
            return null;
        });
        assertEquals(List.of("Locate", "  In the pictures", "  Localized samples", "  Everywhere", "  In 3D",
                "Show", "  In the pictures", "  In the top view", "  Everywhere", "  In 3D",
                "Hide", "  In the pictures", "  In the top view", "  Everywhere", "  In 3D",
                "Show only", "  In the pictures", "  In the top view", "  Everywhere", "  In 3D", "Remove"), texts);

        // the view looks down at one sphere (once it has drawn the selection); then at the middle of both ((0, 0) to (1.9, 1.9)) from as high
        ViewCanvas canvas = MainMenuSupport.findComponent(window, ViewCanvas.class);
        MainMenuSupport.settledEye(canvas);
        click(popup, "Locate", "In 3D");
        Point32 eye = MainMenuSupport.settledEye(canvas);
        assertEquals(0.95, eye.x, 0.02);
        assertEquals(0.95, eye.y, 0.02);
        assertEquals(2.0, eye.z, 1e-6);

        click(rightClickBoth(table), null, "Remove");
        assertEquals(List.of(), MainMenuSupport.bodies(SphereItem.class));
        assertEquals(List.of("floor.xyz", "floor.xyz"), MainMenuSupport.rows(window));
        assertFalse(Files.readString(folder.resolve("items.txt")).contains(SphereItem.class.getName()));
    }

    /**
     * A plate and a tube placed with the option panel, selected in the tree: Locate > Everywhere turns the main window's
     * 3D view to the middle of them (of the centres of their bounds, which Open frames each by).
     */
    @Test
    void locateEverywhereTurnsTheViewToTheMiddleOfAPlateAndATube(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        ViewCanvas canvas = MainMenuSupport.findComponent(window, ViewCanvas.class);
        MainMenuSupport.drawn(canvas);
        MainMenuSupport.place(window, "plate", new Point32(0.6, 0.8, 0), new Point32(1.4, 0.8, 0), new Point32(1.4, 1.2, 0), new Point32(0.6, 1.2, 0));
        MainMenuSupport.place(window, "tube", new Point32(-1.4, 1.0, 0), new Point32(-0.6, 1.0, 0));
        Point32 middle = MainMenuSupport.bodies(ExtrudedShape2.class).get(0).getBounds().getCenter();
        middle.interpolate(MainMenuSupport.bodies(TubeObject.class).get(0).getBounds().getCenter(), 0.5);
        Options view = selectBoth(window);
        MainMenuSupport.settledEye(canvas);
        click(rightClick(MainMenuSupport.findComponent(window, SearchableTreeTable.class), 2), "Locate", "Everywhere");
        MainMenuSupport.settledEye(canvas);
        assertEquals(0, middle.distance(view.getCamera().getCenter(null)), 1e-3, view.getCamera().getCenter(null) + " for " + middle);
    }

    /**
     * Selects the rows of both items (the first two below the root) as a user does, once the tree lists them; the main
     * window's view shows them.
     */
    private static Options selectBoth(MainWindow window) throws Exception {
        SearchableTreeTable table = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        for (int i = 0; i < 100 && MainMenuSupport.rows(window).size() < 2; i++) {
            Thread.sleep(100);
        }
        MainMenuSupport.onEdt(() -> {
            table.changeSelection(1, 0, false, false);
            table.changeSelection(2, 0, true, false);
            return null;
        });
        return MainMenuSupport.findComponent(window.getContentPane(), Options.class);
    }

    /** Hide > Everywhere on two spheres takes them out of the drawn view; they stay hidden in the project reopened. */
    @Test
    void itemsHiddenEverywhereAreNotDrawnAlsoAfterReopening(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.drawn(MainMenuSupport.findComponent(window, ViewCanvas.class));
        MainMenuSupport.place(window, "sphere", new Point32(1.0, 1.0, 0), new Point32(1.3, 1.0, 0));
        MainMenuSupport.place(window, "sphere", new Point32(-1.0, 1.0, 0), new Point32(-0.7, 1.0, 0));
        Point32 centre = new Point32(MainMenuSupport.bodies(SphereItem.class).get(0).getCenter());
        Options view = selectBoth(window);
        assertEquals(MainMenuSupport.bodies(SphereItem.class).get(0), MainMenuViewTest.picked(view, centre));
        click(rightClick(MainMenuSupport.findComponent(window, SearchableTreeTable.class), 2), "Hide", "Everywhere");
        assertNull(MainMenuViewTest.picked(view, centre));

        MainMenuSupport.closeAll();
        assertNull(MainMenuViewTest.picked(selectBoth(MainMenuSupport.open(folder)), centre));
    }
}
