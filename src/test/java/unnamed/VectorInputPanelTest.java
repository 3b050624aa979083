package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.Point32;

class VectorInputPanelTest {

    @Test
    void eachSpinnerChangeHandsOnTheWholeVector() {
        VectorInputPanel panel = new VectorInputPanel("Direction");
        List<Point32> seen = new ArrayList<>();
        panel.addListener(seen::add);

        panel.setValue(new Point32(1, 2.5, -3));
        // x, then y, then z changed: the last one hands on all three
        assertEquals(3, seen.size());
        assertEquals(new Point32(1, 0, 0), seen.get(0));
        assertEquals(new Point32(1, 2.5, -3), seen.get(2));
        assertEquals(new Point32(1, 2.5, -3), panel.getValue());

        // no vector clears the fields
        panel.setValue(null);
        assertEquals(new Point32(0, 0, 0), panel.getValue());
    }
}
