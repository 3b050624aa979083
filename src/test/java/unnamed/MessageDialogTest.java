package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MessageDialogTest {

    private static JButton button(Container container, String text) {
        for (Component child : container.getComponents()) {
            if (child instanceof JButton b && text.equals(b.getText())) {
                return b;
            }
            if (child instanceof Container inner && button(inner, text) != null) {
                return button(inner, text);
            }
        }
        return null;
    }

    @Test
    void copyPutsTheDetailsOnTheClipboard() throws Exception {
        MessageDialog[] dialog = new MessageDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new MessageDialog(null, "", "Import failed", "scan1.e57\nscan2.e57"));
        try {
            assertEquals("Message", dialog[0].getTitle());
            SwingUtilities.invokeAndWait(() -> button(dialog[0].getContentPane(), "Copy").doClick());
            assertEquals("scan1.e57\nscan2.e57",
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        } finally {
            SwingUtilities.invokeAndWait(dialog[0]::dispose);
        }
    }
}
