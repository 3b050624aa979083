package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class StringEditorTest
{
    @Test
    void showsTheBoundTextAndNotesOnlyTheUsersEdits()
    {
        FieldSpec spec = new FieldSpec(Message2.blank, Message2.blank, State.ENABLED, JTextField.class, 20, false, null, "");
        StringEditor editor = new StringEditor(new TextItem("remark", "Remark of the record", ColumnType2.STRING, State.ENABLED, spec));
        JTextField field = (JTextField) editor.getComponent();

        editor.bind(new Pair2(Key.FULL_LIST, "Checked on site"));

        assertEquals("Checked on site", field.getText());
        assertEquals("remark", field.getName());
        assertTrue(field.isEditable());
        assertFalse(editor.isChanged());

        field.setText("Checked twice");

        assertTrue(editor.isChanged());
        assertEquals("Checked twice", editor.getCurrentText());
    }
}
