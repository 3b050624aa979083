package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

class SettingsFrameTest
{
    private static void collect(Container container, List<Component> found)
    {
        for (Component child : container.getComponents())
        {
            found.add(child);
            if (child instanceof Container inner)
                collect(inner, found);
        }
    }

    @Test
    void okSavesTheTypedNoteIntoTheChart() throws Exception
    {
        Chart chart = new Chart(null, "notes", "Notes", 0L, null);
        SwingUtilities.invokeAndWait(() -> {
            SettingsFrame frame = new SettingsFrame(new Workspace("Notes", "", null), chart);
            List<Component> all = new ArrayList<>();
            collect(frame.getContentPane(), all);
            ((JTextField) all.stream().filter(c -> c instanceof JTextField).findFirst().orElseThrow()).setText("Survey start");
            // "Now" opens the modal clock; close it as the user would with its OK
            Timer closer = new Timer(300, e -> {
                for (Window w : Window.getWindows())
                    if (w instanceof Clock && w.isVisible())
                        w.setVisible(false);
            });
            closer.start();
            for (Component c : all)
                if (c instanceof JButton b && "Now".equals(b.getText()))
                    b.doClick();
            closer.stop();
            for (Component c : all)
                if (c instanceof JButton b && "OK".equals(b.getText()))
                    b.doClick();
            assertFalse(frame.isVisible());
            frame.dispose();
        });
        assertEquals(1, chart.getElements().size());
        assertEquals("Survey start", ((Note) chart.getElements().get(0)).getTitle());
    }
}
