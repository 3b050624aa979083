package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ExportDialogTest {

    @Test
    void chosenOptionsAreKeptOnOk() throws Exception {
        ExportDialog[] dialog = new ExportDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new ExportDialog(null);
            SequenceDialogTest.button(dialog[0].getContentPane(), "Master mode").doClick();
            assertFalse(SequenceDialogTest.button(dialog[0].getContentPane(), "Highlighted items").isEnabled());
            SequenceDialogTest.find(dialog[0].getContentPane(), AbstractButton.class, new ArrayList<>()).stream()
                    .filter(b -> b.getText().startsWith("90")).findFirst().get().setSelected(true);
            SequenceDialogTest.button(dialog[0].getContentPane(), "OK").doClick();
        });
        ExportOptions options = dialog[0].getSettings();
        assertTrue(options.masterMode);
        assertFalse(options.highlightedOption);
        assertEquals(Math.PI / 2, options.rotation);
        assertEquals(-1, options.limitValue);          // no limit ticked
        assertEquals(74, ExportOptions.getLimit());
        dialog[0].dispose();
    }
}
