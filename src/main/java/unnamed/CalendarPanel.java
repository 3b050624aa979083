package unnamed;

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
}
