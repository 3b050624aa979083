package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContextMenuBuilderTest {

    /** A body that notes where it is shown in the top view. */
    static class Noted extends Body {
        final List<Boolean> shownInTop = new ArrayList<>();
        @Override public void applyLock(boolean shown, boolean undoable) { shownInTop.add(shown); }
    }

    private static List<String> texts(List<MenuEntry> entries) {
        List<String> texts = new ArrayList<>();
        for (MenuEntry entry : entries) {
            texts.add(entry.getText());
            if (entry instanceof SubMenu sub) {
                sub.getItems().forEach(item -> texts.add("  " + item.getText()));
            }
        }
        return texts;
    }

    @Test
    void theMenuOfTwoItemsLocatesShowsHidesAndIsolatesThemInEachView(@TempDir Path folder) throws Exception {
        new AppContext3();
        AppContext5.resolveProject(new AppContext6(folder), AppContext2.getInstance(), null);
        Noted first = new Noted(), second = new Noted();
        List<MenuEntry> entries = new ArrayList<>();
        ContextMenuBuilder.buildMenu(entries, List.of(first, second), new PopupMenu(new JPanel(), null, 0, 0), null);
        assertEquals(List.of("Locate", "  Everywhere",
            "Show", "  In the top view", "  Everywhere", "  In 3D",
            "Hide", "  In the top view", "  Everywhere", "  In 3D",
            "Show only", "  In the top view", "  Everywhere", "  In 3D", ""), texts(entries));

        ((SubMenu) entries.get(3)).getItems().get(0).getAction().run();   // show only, in the top view
        assertEquals(List.of(true), first.shownInTop);
        assertEquals(List.of(true), second.shownInTop);
    }
}
