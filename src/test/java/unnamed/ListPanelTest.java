package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The list button of the main window's tool bar (SettingsPanel): the items of the shown scene, one of them activated. */
class ListPanelTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    @Test
    void itemsOfTheSceneAreListedAndTheActivatedOneIsSelected() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        Item whole = new Item();
        Item marked = new Item();
        // the shown scene with its default item and the one active in it (the project's own scene names none)
        AppContext4.getInstance().setProjector((Projector) Proxy.newProxyInstance(Projector.class.getClassLoader(),
                new Class<?>[] {Projector.class}, (proxy, m, args) -> m.getName().equals("getDefaultItem") ? whole
                        : m.getName().equals("getActiveItem") ? marked : null));
        AppContext4.getInstance().setCurrent(new ItemInfo(null));
        SettingsPanel bar = MainMenuSupport.findComponent(window, SettingsPanel.class);
        SwingUtilities.invokeLater(MainMenuSupport.findComponent(bar, JButton.class)::doClick);
        ListPanel panel = MainMenuSupport.waitFor(ListPanel.class);
        SwingUtilities.invokeAndWait(() -> {
            JList<Item> list = panel.list;
            assertEquals(2, list.getModel().getSize());
            assertEquals(whole, list.getModel().getElementAt(0));
            assertEquals(marked, list.getModel().getElementAt(1));

            list.setSelectedIndex(1);
            panel.activate(list.getSelectedValue());
            assertEquals(List.of(marked), AppContext4.getInstance().getSelected());
        });
    }
}
