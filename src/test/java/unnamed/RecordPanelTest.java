package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Work window of the sequences: a step's bookings (RecordPanel), opened from the step's row of the sequences table. */
class RecordPanelTest
{
    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception
    {
        MainMenuSupport.closeAll();
    }

    /** Makes the sequence of one step on each item, then opens the bookings of the first step from its row. */
    private RecordPanel bookings(String... items) throws Exception
    {
        MainWindow window = MainMenuSupport.open(dir);
        for (int i = 0; i < items.length; i++)
        {
            MainMenuToolsTest.tube(window, items[i], i + 1, i);
        }
        Chart chart = MainMenuToolsTest.sequence(window, () -> { }, items);
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        MainMenuWorkWindowTest.tab(work, "Sequences");
        List<JMenuItem> menu = MainMenuWorkWindowTest.menu(work.getHistoryTable(), chart.getAccounts().get(0).getName());
        SwingUtilities.invokeLater(menu.stream().filter(item -> "Open the account".equals(item.getText())).findFirst().get()::doClick);
        return MainMenuSupport.waitFor(RecordPanel.class);
    }

    @Test
    void newBookingIsAddedToTheStepAndListed() throws Exception
    {
        RecordPanel panel = bookings("hall", "crane");
        long start = new GregorianCalendar(2026, 0, 5, 8, 0, 0).getTimeInMillis();
        long end = new GregorianCalendar(2026, 0, 5, 9, 30, 0).getTimeInMillis();
        SwingUtilities.invokeAndWait(() -> {
            panel.nameCombo.setSelectedItem("crane");     // the item of the booking, chosen again
            panel.valueField.setText("Lift beams");
            panel.startPicker.getDate().setTime(start);
            panel.endPicker.getDate().setTime(end);
            MainMenuSupport.button(panel, "New booking").doClick();
        });

        Account2 own = panel.account;
        assertEquals(1, own.getBookings().size());
        Booking booking = own.findBooking("1");
        assertEquals("Lift beams", booking.getDescription());
        assertEquals("crane", booking.getAccount().getName());
        assertEquals(90 * 60 * 1000L, booking.getDuration());
        assertEquals("1", panel.tableModel.getValueAt(0, 0));
        assertEquals("crane", panel.tableModel.getValueAt(0, 2));
        assertEquals("05/01/2026 08:00:00", panel.tableModel.getValueAt(0, 7));
        assertEquals("05/01/2026 09:30:00", panel.tableModel.getValueAt(0, 8));
    }

    @Test
    void bookingIsReassignedThenRemovedFromTheTable() throws Exception
    {
        RecordPanel panel = bookings("hall", "crane", "truck");
        Account2 own = panel.account;
        SwingUtilities.invokeAndWait(() -> {
            panel.valueField.setText("Lift beams");
            MainMenuSupport.button(panel, "New booking").doClick();
            java.awt.event.MouseEvent right = new java.awt.event.MouseEvent(panel.table,
                    java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON3);
            panel.table.changeSelection(0, 2, false, false);
            panel.table.dispatchEvent(right);
            panel.itemCombo.setSelectedItem("truck");
            MainMenuSupport.button(SwingUtilities.getWindowAncestor(panel.itemCombo), "Apply").doClick();
            assertEquals("truck", own.findBooking("1").profile.getName());
            assertEquals("truck", panel.tableModel.getValueAt(0, 2));
            panel.table.changeSelection(0, 0, false, false);
            SwingUtilities.invokeLater(() -> panel.table.dispatchEvent(right));
        });
        JDialog question = MainMenuSupport.waitFor(JDialog.class);
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(question, "Yes").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        assertTrue(own.getBookings().isEmpty());
        assertEquals(0, panel.tableModel.getRowCount());
    }
}
