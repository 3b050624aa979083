package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ItemCollectionTest {

    private static Body body(String name, ItemInfo owner) {
        Body body = new Body();
        body.setName(name, false);
        if (owner != null) {
            body.register(owner, null, false, false, false, false);
        }
        return body;
    }

    @Test
    void selectionOfGroupsAndBodiesHoldsEverythingBelow() {
        ItemInfo walls = new ItemInfo(null);
        ItemInfo north = new ItemInfo(null);
        walls.addChild(north);
        Body wall1 = body("wall 1", walls);
        Body wall2 = body("wall 2", north);
        Body pump = body("pump", null);
        Body other = body("valve", null);

        ItemCollection selection = new ScopedItemCollection(List.of(walls, pump));

        assertEquals(List.of(pump), selection.getLeafItems());
        assertEquals(List.of(walls), selection.getSubItems());
        assertEquals(Set.of(pump, wall1, wall2), selection.getNodeSet());
        assertTrue(selection.containsItem(wall2));
        assertTrue(selection.containsItem(pump));
        assertFalse(selection.containsItem(other));
    }
}
