package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PerfOptionsTest {

    @Test
    void settingsAreWrittenAndReadBackWithoutAView() {
        PerfOptions options = new PerfOptions();
        assertTrue(options.trySetProperty(PerfKey.HISTO_SPIKES, 1.5, true));
        assertEquals(1.0, options.getProperty(PerfKey.HISTO_SPIKES));
        assertTrue(options.trySetProperty(PerfKey.BY_TAN, true, true));
        assertEquals(true, options.getProperty(PerfKey.BY_TAN));
        assertEquals(50, options.getProperty(PerfKey.RANGE_END));
        assertEquals(11, options.getPanelItems().length);
        assertFalse(options.trySetProperty(CountKey.COUNTSELECTED, 1, true));
        Query.setByTan(false);
    }
}
