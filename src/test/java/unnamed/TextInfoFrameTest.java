package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TextInfoFrameTest
{
    private static <T> T find(Container container, Class<T> type)
    {
        for (Component child : container.getComponents())
        {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container inner)
            {
                T found = find(inner, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    void showButtonPutsTheMessageIntoThePane() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            TextInfoFrame frame = new TextInfoFrame();
            JButton show = find(frame.getContentPane(), JButton.class);
            JTextPane pane = find(frame.getContentPane(), JTextPane.class);
            assertEquals("Show", show.getText());
            show.doClick();
            assertTrue(pane.getText().contains("<b>Text information</b>"), pane.getText());
            frame.dispose();
        });
    }
}
