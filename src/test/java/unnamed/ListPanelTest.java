package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.List;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ListPanelTest {

    @Test
    void itemsOfTheSceneAreListedAndTheActivatedOneIsSelected() throws Exception {
        new AppHost();
        Item whole = new Item();
        Item marked = new Item();
        // the shown scene: its default item and the one active in it
        AppContext4.getInstance().setProjector((Projector) Proxy.newProxyInstance(Projector.class.getClassLoader(),
                new Class<?>[] {Projector.class}, (proxy, m, args) -> m.getName().equals("getDefaultItem") ? whole
                        : m.getName().equals("getActiveItem") ? marked : null));
        AppContext4.getInstance().setCurrent(new ItemInfo(null));
        SwingUtilities.invokeAndWait(() -> {
            ListPanel panel = new ListPanel(null, "Items", true);
            JList<Item> list = panel.list;
            assertEquals(2, list.getModel().getSize());
            assertEquals(whole, list.getModel().getElementAt(0));
            assertEquals(marked, list.getModel().getElementAt(1));

            list.setSelectedIndex(1);
            panel.activate(list.getSelectedValue());
            assertEquals(List.of(marked), AppContext4.getInstance().getSelected());
            panel.dispose();
        });
    }
}
