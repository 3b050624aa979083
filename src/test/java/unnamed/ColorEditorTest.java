package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ColorEditorTest
{
    /** Enter as the focused field runs it: commit the text (kept when it is no colour), then the action listeners. */
    private static void enter(JFormattedTextField field)
    {
        try
        {
            field.commitEdit();
        }
        catch (ParseException e)
        {
            // the field keeps its last value
        }
        field.postActionEvent();
    }

    @Test
    void enterAppliesATypedColourAndIgnoresText() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ColorEditor editor = new ColorEditor(new Node5("colour", "", ColumnType2.COLOR, State.ENABLED));
            JFormattedTextField field = (JFormattedTextField) editor.getComponent();
            // text that is no colour leaves the selection empty: nothing is applied
            field.setText("orange");
            enter(field);
            assertNull(editor.getValue());
            assertFalse(editor.isChanged());

            field.setText("#ff8000");
            enter(field);
            assertEquals(new Color(255, 128, 0), editor.getValue());
            assertTrue(editor.isChanged());

            // a value shown by the program is written as #rrggbb
            editor.accept(Color.WHITE);
            assertEquals("#ffffff", field.getText());
        });
    }
}
