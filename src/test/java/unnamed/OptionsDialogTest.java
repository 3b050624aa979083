package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class OptionsDialogTest
{
    private static void collect(Container container, List<AbstractButton> buttons)
    {
        for (Component child : container.getComponents())
        {
            if (child instanceof AbstractButton button)
                buttons.add(button);
            if (child instanceof Container inner)
                collect(inner, buttons);
        }
    }

    private static AbstractButton find(List<AbstractButton> buttons, String text)
    {
        return buttons.stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow();
    }

    @Test
    void checkedTypesAreTheExportSelection() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            OptionsDialog dialog = new OptionsDialog(null);
            List<AbstractButton> buttons = new ArrayList<>();
            collect(dialog.getContentPane(), buttons);
            find(buttons, "All items").doClick();
            find(buttons, "Linked items").doClick();
            find(buttons, "One list per type").doClick();
            find(buttons, "OK").doClick();
            // the keys MainFrame2.exportSelection reads, in the dialog's order
            assertEquals(List.of("ALL", "LINK"), dialog.getSelectedOptions());
            assertFalse(dialog.isFirstRadioSelected());
            assertFalse(dialog.isVisible());
            dialog.dispose();
        });
    }

    @Test
    void showDialogAnswersOkOrCancel() throws Exception
    {
        int[] answers = new int[2];
        SwingUtilities.invokeAndWait(() -> {
            OptionsDialog dialog = new OptionsDialog(null);
            List<AbstractButton> buttons = new ArrayList<>();
            collect(dialog.getContentPane(), buttons);
            // the modal dialog runs its own event loop: the clicks come in while it shows
            SwingUtilities.invokeLater(() -> find(buttons, "OK").doClick());
            answers[0] = dialog.showDialog(null);
            SwingUtilities.invokeLater(() -> find(buttons, "Cancel").doClick());
            answers[1] = dialog.showDialog(null);
            dialog.dispose();
        });
        assertEquals(JOptionPane.OK_OPTION, answers[0]);
        assertEquals(JOptionPane.CANCEL_OPTION, answers[1]);
    }
}
