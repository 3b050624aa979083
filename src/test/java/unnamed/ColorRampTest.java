package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class ColorRampTest {

    @Test
    void bandsBecomeCumulativePositionsAndBack() {
        ColorRamp ramp = new ColorRamp(new float[] {1, 3}, new Color[] {Color.RED, Color.BLUE}, true, 1f);

        // 1 of 4 metres, then all 4; unused positions negative
        assertEquals(0.25f, ramp.positions()[0]);
        assertEquals(1f, ramp.positions()[1]);
        assertEquals(-Float.MAX_VALUE, ramp.positions()[5]);
        assertArrayEquals(new float[] {1, 3}, ramp.lengths(), 1e-6f);
        assertArrayEquals(new Color[] {Color.RED, Color.BLUE}, ramp.colors());
    }

    @Test
    void aBandWithoutLengthStillEndsTheRampAtOne() {
        ColorRamp ramp = new ColorRamp(new float[] {1, 0}, new Color[] {Color.RED, Color.BLUE}, true, 1f);

        assertEquals(1f, ramp.positions()[1], 1e-6f);
    }

    @Test
    void rampWithoutColorsIsRefused() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new ColorRamp(new float[] {1}, new Color[0], false, 1f));
        assertEquals("At least one color is needed.", e.getMessage());
    }
}
