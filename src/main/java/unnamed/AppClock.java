package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * The clock of the calendars: the period of the given calendar field (Calendar.MONTH, Calendar.YEAR)
 * that holds this moment.
 */
class AppClock {

	private final int field;

	AppClock(int field) {
		this.field = field;
	}

	/** @return the first moment of the period and the first moment after it */
	Date[] getPeriod() {
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		from.set(Calendar.DAY_OF_MONTH, 1);
		if (field == Calendar.YEAR) {
			from.set(Calendar.MONTH, Calendar.JANUARY);
		}
		Calendar to = (Calendar) from.clone();
		to.add(field, 1);
		return new Date[] { from.getTime(), to.getTime() };
	}
}
