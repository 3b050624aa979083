package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TranslateToolTest {

    private static Listenable part() {
        return new Listenable() {
            @Override
            public DragMode[] getChildren() {
                return Tool.TRANSLATE_MODES;
            }

            @Override
            public void fireEdition(DragMode mode, PropertyMap overlay) {
            }
        };
    }

    private static Event step(Listenable part, double dx) {
        PropertyMap edition = new PropertyMap();
        edition.put("dx", dx);
        return new Event(EventType.ON_GOING, part, edition);
    }

    @Test
    void theToolGathersTheStepsOfThePartItIsHandedTo() {
        Tool tool = Tool.toolFor(DragMode.TRANSLATE);
        Listenable first = part();
        Listenable second = part();
        List<EventType> seen = new ArrayList<>();
        first.onType(EventType.ANYTHING, (Listener) e -> seen.add(e.getType()));

        tool.setOwner(first);
        first.dispatch(step(first, 0.5));
        assertSame(first, tool.getOwner());
        assertEquals(0.5, tool.getEdition().get("dx"));

        // handed on: the first part ends its edition and no longer feeds the tool
        tool.setOwner(second);
        assertEquals(List.of(EventType.EDITION_START, EventType.ON_GOING, EventType.EDITION_END), seen);
        first.dispatch(step(first, 2.0));
        assertNull(tool.getEdition().get("dx"));
        second.dispatch(step(second, 1.25));
        assertEquals(1.25, tool.getEdition().get("dx"));

        // a listener of the part that leaves while it takes a step: the step still reaches the tool
        Listenable third = part();
        Listener[] leaving = new Listener[1];
        leaving[0] = e -> { if (e.getType() == EventType.ON_GOING) third.removeListener(leaving[0]); };
        third.addListener(leaving[0]);
        tool.setOwner(third);
        third.dispatch(step(third, 3.0));
        assertEquals(3.0, tool.getEdition().get("dx"));
    }
}
