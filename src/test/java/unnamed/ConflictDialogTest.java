package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ConflictDialogTest
{
    private static void collectButtons(Container container, List<JButton> buttons)
    {
        for (Component child : container.getComponents())
        {
            if (child instanceof JButton)
            {
                buttons.add((JButton) child);
            }
            else if (child instanceof Container)
            {
                collectButtons((Container) child, buttons);
            }
        }
    }

    private static ConflictChoice choose(String button) throws Exception
    {
        ConflictChoice[] result = new ConflictChoice[1];
        SwingUtilities.invokeAndWait(() -> {
            ConflictDialog dialog = new ConflictDialog(null, "scan1.e57", "/data/import");
            List<JButton> buttons = new ArrayList<>();
            collectButtons(dialog.getContentPane(), buttons);
            if (button == null)
            {
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
            else
            {
                buttons.stream().filter(b -> b.getText().equals(button)).findFirst().get().doClick();
            }
            result[0] = dialog.getResult();
        });
        return result[0];
    }

    @Test
    void eachButtonGivesItsChoiceAndClosingCancels() throws Exception
    {
        assertEquals(ConflictChoice.SKIP, choose("Skip"));
        assertEquals(ConflictChoice.REPLACE, choose("Replace"));
        assertEquals(ConflictChoice.SKIPALL, choose("Skip all"));
        assertEquals(ConflictChoice.REPLACEALL, choose("Replace all"));
        assertEquals(ConflictChoice.CANCEL, choose("Cancel"));
        assertEquals(ConflictChoice.CANCEL, choose(null));
    }
}
