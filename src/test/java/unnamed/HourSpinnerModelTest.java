package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HourSpinnerModelTest {

    @Test
    void spinnersTurnOverAtTheirEnds() {
        assertEquals(0, new HourSpinnerModel(null, 23).getNextValue());
        assertEquals(23, new HourSpinnerModel(null, 0).getPreviousValue());
        assertEquals(6, new HourSpinnerModel(null, 5).getNextValue());
        assertEquals(0, new MinuteSpinnerModel(null, 59).getNextValue());
        assertEquals(59, new SecondSpinnerModel(null, 0).getPreviousValue());
        assertEquals(30, new SecondSpinnerModel(null, 31).getPreviousValue());
    }
}
