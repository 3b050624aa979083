package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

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
    private final JLabel periodLabel = new JLabel();
    private final JSpinner picker = new JSpinner(new SpinnerDateModel());

    public CalendarPanel() {
        picker.setEditor(new JSpinner.DateEditor(picker, "yyyy-MM-dd HH:mm:ss"));
        picker.addChangeListener(e -> pick((Date) picker.getValue()));
        add(periodLabel);
        add(picker);
    }

    public void setPeriod(Date[] period) {
        this.period = period;
        periodLabel.setText(new SimpleDateFormat("MMMM yyyy").format(period[0]));
        SpinnerDateModel model = (SpinnerDateModel) picker.getModel();
        model.setStart(period[0]);
        model.setEnd(new Date(period[1].getTime() - 1));
        picker.setValue(period[0]);
        pick(period[0]);
        repaint();
    }

    /** Keeps the moment picked. */
    private static void pick(Date moment) {
        Calendar picked = Calendar.getInstance();
        picked.setTime(moment);
        year = picked.get(Calendar.YEAR);
        month = picked.get(Calendar.MONTH);
        day = picked.get(Calendar.DAY_OF_MONTH);
        hour = picked.get(Calendar.HOUR_OF_DAY);
        minute = picked.get(Calendar.MINUTE);
        second = picked.get(Calendar.SECOND);
    }
}
