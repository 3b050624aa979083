package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PropertyMapTest {

    @Test
    void parsedTextGivesTypedValues() {
        PropertyMap map = new PropertyMap();
        map.parse("# view settings\n"
                + "grid = true\n"
                + "\n"
                + "limit=12\n"
                + "step: 0.25\n"
                + "title = a=b\n");
        assertArrayEquals(new Object[] {"grid", "limit", "step", "title"}, map.keys());
        assertEquals("12", map.get("limit"));
        assertEquals(true, map.getOrDefault("grid", false));
        assertEquals(12, map.getInt("limit", -1));
        assertEquals(0.25, map.getDouble("step", 1.0));
        assertEquals(0.25f, map.getFloat("step", 1f));
        assertEquals("a=b", map.getString("title"));
    }

    @Test
    void missingKeysGiveTheDefault() {
        PropertyMap map = new PropertyMap();
        map.put("count", 3);
        assertEquals(3, map.getInt("count", 0));
        assertEquals(7, map.getInt("other", 7));
        assertFalse(map.getBoolean("other", false));
        assertNull(map.getString("other"));
        assertEquals("none", map.getString("other", "none"));
    }

    @Test
    void textThatIsNoNumberFails() {
        PropertyMap map = new PropertyMap();
        map.put("limit", "many");
        assertThrows(NumberFormatException.class, () -> map.getInt("limit", 0));
    }

    @Test
    void keysKeepTheirOrderAndCountsGoWithRemoval() {
        PropertyMap store = new PropertyMap();
        store.putCounted("b", "image b", 1);
        store.put("a", "image a");
        store.setCount("b", store.getCount("b") + 1);
        assertEquals("b", store.keyAt(0));
        assertEquals(2, store.getCount("b"));
        assertEquals(0, store.getCount("a"));
        store.remove("b");
        assertEquals(0, store.getCount("b"));
        assertEquals(1, store.size());
    }
}
