package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FontFamilyComboBoxTest {

    @Test
    void typingCompletesTheFamilyAndAChosenOneGoesOnTop() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            FontFamilyComboBox box = new FontFamilyComboBox();
            JTextField editor = (JTextField) box.getEditor().getEditorComponent();
            // "dialogi" is completed to the first family it starts; the added part is selected
            editor.setText("dialogi");
            assertEquals("DialogInput", editor.getText());
            assertEquals("nput", editor.getSelectedText());
            // no family starts so: the text stays as typed
            editor.setText("qqq");
            assertEquals("qqq", editor.getText());

            box.selectFontName("Serif");
            assertEquals("Serif", box.getSelectedItem().toString());
            // the recent font heads the list, then a separator
            assertEquals("Serif", ((FontPreviewPanel) box.getItemAt(0)).font.getFamily());
            assertNull(((FontPreviewPanel) box.getItemAt(1)).font);
        });
    }
}
