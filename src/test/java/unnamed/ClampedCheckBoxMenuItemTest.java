package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

class ClampedCheckBoxMenuItemTest {

    @Test
    void keepsThePreferredSizeBetweenMinimumAndMaximum() {
        ClampedCheckBoxMenuItem item = new ClampedCheckBoxMenuItem("A rather long menu entry", null);
        item.setMinimumSize(new Dimension(10, 40));
        item.setMaximumSize(new Dimension(30, 50));

        // the text asks for more than 30 px wide and less than 40 px high
        assertEquals(new Dimension(30, 40), item.getPreferredSize());
    }
}
