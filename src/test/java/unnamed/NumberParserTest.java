package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NumberParserTest {

    /** The patch settings' percent and ratio fields: a decimal comma is read, values outside the range are refused. */
    @Test
    void parseInRangeReadsAndRefuses() {
        assertEquals(12.5, NumberParser.parseInRange(" 12,5 ", 0.0, 100.0));
        assertEquals(1.0, NumberParser.parseInRange("1", 0.0, 1.0));
        assertThrows(IllegalArgumentException.class, () -> NumberParser.parseInRange("1.01", 0.0, 1.0));
        assertThrows(NumberFormatException.class, () -> NumberParser.parseInRange("half", 0.0, 1.0));
    }
}
