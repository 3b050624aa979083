package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GraphicsRefresherTest {

    @Test
    void stepRaisesTheContrastAndResetRestoresIt() {
        new GraphicsRefresher(true, false, false).refresh();
        assertEquals(0.0f, ColorDefaults.contrastLow, 1e-6f);

        // no colour POV panel open: one step up of the contrast, 1 % = 1 * 2 / 200
        new GraphicsRefresher(false, true, false).refresh();
        assertEquals(0.01f, ColorDefaults.contrastLow, 1e-6f);

        new GraphicsRefresher(true, false, false).refresh();
        assertEquals(0.0f, ColorDefaults.contrastLow, 1e-6f);
    }
}
