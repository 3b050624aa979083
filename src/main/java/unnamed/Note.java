package unnamed;

import java.util.Calendar;

/**
 * A note of a chart: its title and the moments it starts and ends.
 */
public class Note implements Element2 {

	private String title = "";
	private final Calendar start = Calendar.getInstance();
	private final Calendar end = Calendar.getInstance();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** @return the name of the note in the work window's tables: its title */
	public String getName() {
		return title;
	}

	public Calendar getStart() {
		return start;
	}

	public Calendar getEnd() {
		return end;
	}
}
