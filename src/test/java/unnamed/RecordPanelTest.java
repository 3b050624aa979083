package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RecordPanelTest
{
    private static AbstractButton find(Container container, String text)
    {
        for (Component child : container.getComponents())
        {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
            {
                return (AbstractButton) child;
            }
            if (child instanceof Container)
            {
                AbstractButton found = find((Container) child, text);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void newBookingIsAddedToTheAccountAndListed() throws Exception
    {
        Workspace workspace = new Workspace("survey", "1", null);
        MainWindow2 window = new MainWindow2("MySurvey", workspace);
        Chart chart = new Chart(null, "c1", "Sequence", 0L, null);
        Account2 own = new Account2(chart);
        own.configure(0L, "Hall", null, null, null, null, null);
        Account2 other = new Account2(chart);
        other.configure(0L, "Crane", null, null, null, null, null);
        List<Account2> rows = new ArrayList<>();
        rows.add(own);
        rows.add(other);
        chart.addAccounts(rows);
        long start = new GregorianCalendar(2026, 0, 5, 8, 0, 0).getTimeInMillis();
        long end = new GregorianCalendar(2026, 0, 5, 9, 30, 0).getTimeInMillis();

        RecordPanel[] panel = new RecordPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new RecordPanel("Bookings", window, own);
            panel[0].valueField.setText("Lift beams");
            panel[0].startPicker.getDate().setTime(start);
            panel[0].endPicker.getDate().setTime(end);
            find(panel[0].getContentPane(), "New booking").doClick();
        });

        assertEquals(1, own.getBookings().size());
        Booking booking = own.findBooking("1");
        assertEquals("Lift beams", booking.getDescription());
        assertSame(other, booking.getAccount());
        assertEquals(90 * 60 * 1000L, booking.getDuration());
        assertEquals("1", panel[0].tableModel.getValueAt(0, 0));
        assertEquals("Crane", panel[0].tableModel.getValueAt(0, 2));
        assertEquals("05/01/2026 08:00:00", panel[0].tableModel.getValueAt(0, 7));
        assertEquals("05/01/2026 09:30:00", panel[0].tableModel.getValueAt(0, 8));
        SwingUtilities.invokeAndWait(panel[0]::dispose);
    }

    @Test
    void bookingIsReassignedThenRemovedFromTheTable() throws Exception
    {
        MainWindow2 window = new MainWindow2("MySurvey", new Workspace("survey", "1", null));
        Chart chart = new Chart(null, "c1", "Sequence", 0L, null);
        Account2 own = new Account2(chart);
        own.configure(0L, "Hall", null, null, null, null, null);
        Account2 other = new Account2(chart);
        other.configure(0L, "Crane", null, null, null, null, null);
        Account2 truck = new Account2(chart);
        truck.configure(0L, "Truck", null, null, null, null, null);
        chart.addAccounts(new ArrayList<>(List.of(own, other, truck)));
        RecordPanel[] panel = new RecordPanel[1];
        javax.swing.Timer yes = new javax.swing.Timer(200, e -> {
            for (java.awt.Window w : java.awt.Window.getWindows())
            {
                if (w instanceof javax.swing.JDialog && w.isShowing())
                {
                    find((javax.swing.JDialog) w, "Yes").doClick();
                    ((javax.swing.Timer) e.getSource()).stop();
                }
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            panel[0] = new RecordPanel("Bookings", window, own);
            panel[0].valueField.setText("Lift beams");
            find(panel[0].getContentPane(), "New booking").doClick();
            TableMouseListener3 mouse = new TableMouseListener3(panel[0]);
            java.awt.event.MouseEvent right = new java.awt.event.MouseEvent(panel[0].table,
                    java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON3);
            panel[0].table.changeSelection(0, 2, false, false);
            mouse.mousePressed(right);
            panel[0].itemCombo.setSelectedItem("Truck");
            find(javax.swing.SwingUtilities.getWindowAncestor(panel[0].itemCombo), "Apply").doClick();
            assertSame(truck, own.findBooking("1").profile);
            assertEquals("Truck", panel[0].tableModel.getValueAt(0, 2));
            panel[0].table.changeSelection(0, 0, false, false);
            yes.start();
            mouse.mousePressed(right);
        });

        assertTrue(own.getBookings().isEmpty());
        assertEquals(0, panel[0].tableModel.getRowCount());
        SwingUtilities.invokeAndWait(panel[0]::dispose);
    }
}
