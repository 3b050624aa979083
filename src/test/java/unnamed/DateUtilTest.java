package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    @Test
    void durationIsWrittenInItsUnits() {
        long ms = 24L * 3600_000 + 3600_000 + 60_000 + 1_000 + 1;
        assertEquals("1d 1h 1min 1s 1ms", DateUtil.formatDuration(ms));
        assertEquals("2min ", DateUtil.formatDuration(120_000));
        assertEquals(TimeUnit2.MINUTES, DateUtil.largestTimeUnit(120_000));
        assertEquals(TimeUnit2.DAY, DateUtil.largestTimeUnit(ms));
        assertEquals(90_000.0, TimeUnit2.toMillis(1.5, TimeUnit2.MINUTES));
    }

    @Test
    void calendarIsWrittenAndReadBack() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, 5, 7, 4);
        String text = DateUtil.formatCalendar(c);
        assertEquals("05/03/2026 07:04", text);

        Calendar read = Calendar.getInstance();
        DateUtil.parseDateInto(text, read);
        assertEquals(c.getTimeInMillis(), read.getTimeInMillis());
    }

    @Test
    void dateAfterAWordWithShortYear() {
        Calendar read = Calendar.getInstance();
        DateUtil.parseDateInto("le 24/12/26", read);
        assertEquals(2026, read.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, read.get(Calendar.MONTH));
        assertEquals(24, read.get(Calendar.DAY_OF_MONTH));
    }
}
