package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class MenuUtilsTest {

    @Test
    void groupEndsWithSeparatorSelectedWhenAnEntryIs() {
        MenuEntry open = new MenuEntry2(new BlankMessage("Open"), "", () -> { });
        MenuEntry close = new MenuEntry2(new BlankMessage("Close"), "", () -> { }).setSelected(true);
        List<MenuEntry> items = new ArrayList<>();

        MenuUtils.addItems(items, open, null, close);

        assertEquals(3, items.size());
        assertSame(open, items.get(0));
        assertSame(close, items.get(1));
        assertInstanceOf(MenuSeparator.class, items.get(2));
        assertTrue(items.get(2).isSelected());
    }

    @Test
    void emptyGroupAddsNoSeparator() {
        List<MenuEntry> items = new ArrayList<>();

        MenuUtils.addItems(items, (MenuEntry) null);
        MenuUtils.addItems(items, List.of());

        assertTrue(items.isEmpty());
        MenuUtils.addItems(items, List.of(new MenuEntry2(new BlankMessage("Open"), "", () -> { })));
        assertEquals(2, items.size());
        assertFalse(items.get(1).isSelected());
    }
}
