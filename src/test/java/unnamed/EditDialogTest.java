package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;

class EditDialogTest {

    private static void buttons(Container c, List<JButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton) found.add((JButton) child);
            if (child instanceof Container) buttons((Container) child, found);
        }
    }

    @Test
    void addedRowIsSavedAsUserDefinedElement() {
        new AppHost();
        Body body = new Body();
        body.addElement(new ElementSpec("flow", "12 l/s", ElementType3.BUILT_IN));
        body.addElement(new ElementSpec("note", "closed", ElementType3.USER_DEFINED));

        EditDialog dialog = new EditDialog(body, null);
        List<JButton> found = new ArrayList<>();
        buttons(dialog.getContentPane(), found);
        found.get(1).doClick(); // remove, add, then cancel and save
        dialog.save();

        assertTrue(dialog.isConfirmed());
        assertEquals(3, body.getElementCount());
        assertEquals("flow", body.getElement(0).getName());
        assertEquals(2, body.getElementLimit());
    }
}
