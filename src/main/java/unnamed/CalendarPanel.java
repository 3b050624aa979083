package unnamed;

import java.util.Date;

import javax.swing.JPanel;

/**
 * The calendar of the main window. The date and time last picked in it are kept for the
 * actions that stamp what they import.
 */
public class CalendarPanel extends JPanel {

    static int year;
    static int month;
    static int day;
    static int hour;
    static int minute;
    static int second;

    /** The period shown: its first moment and the first moment after it. */
    private Date[] period;

    public void setPeriod(Date[] period) {
        this.period = period;
        repaint();
    }
}
