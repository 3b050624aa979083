package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the program writes them in names, tables and logs.
 */
public class DateUtils {

    public static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatDateWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDateWithPattern(long time, String pattern) {
        return formatDateWithPattern(new Date(time), pattern);
    }

    public static String formatCalendarNow(String pattern) {
        return formatDateWithPattern(Calendar.getInstance().getTime(), pattern);
    }

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /** Today's date. */
    public static String currentDate() {
        return formatCalendarNow(DATE_PATTERN);
    }

    /** The time now, as the reports write it. */
    public static String nowInDefaultFormat() {
        return currentTimestamp();
    }

    /** The time now, as the logs write it. */
    public static String currentTimestamp() {
        return formatCalendarNow(TIMESTAMP_PATTERN);
    }
}
