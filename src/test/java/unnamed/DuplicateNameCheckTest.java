package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DuplicateNameCheckTest
{
    @AfterEach
    void close() throws Exception
    {
        MainMenuSupport.closeAll();
    }

    private static Body body(String name)
    {
        Body body = new Body(null, AppContext4.getCurrent());
        body.setName(name, false);
        AppContext4.getCurrent().getExporter().getRoot().add(body);
        return body;
    }

    @Test
    void importCheckNamesSetsTheColumnsOfTheItemsNamedInTheCsvAndReportsTheRest(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainMenuSupport.open(dir);
        Body pump = body("P-1");
        Body valve = body("P-2");
        Body valve2 = body("P-2");
        Body other = body("V-9");
        Path csv = Files.writeString(dir.resolve("names.csv"), "name,material,size\nP-1,steel,10\nP-2,pvc,20\nX-7,iron,5\n");

        MainMenuSupport.click(window, "import.names");
        JDialog dialog = MainMenuSupport.waitFor(JDialog.class);
        JTextField file = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextField.class));
        SwingUtilities.invokeAndWait(() -> file.setText(csv.toString()));
        SwingUtilities.invokeAndWait(() -> { });
        // the dialog's report (a log text, shown in its text editor's area) says what the file leads to
        assertEquals("Ready to check the names", MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextArea.class).getText()));
        AbstractButton validate = MainMenuSupport.onEdt(() -> MainMenuSupport.button(dialog, "Validate"));
        SwingUtilities.invokeLater(validate::doClick);
        JOptionPane result = MainMenuSupport.waitFor(JOptionPane.class);
        String text = result.getMessage().toString();

        assertEquals("steel 10", pump.getPropertyMap().get("material") + " " + pump.getPropertyMap().get("size"));
        assertEquals("pvc pvc", valve.getPropertyMap().get("material") + " " + valve2.getPropertyMap().get("material"));
        assertNull(other.getPropertyMap().get("material"));
        for (String line : new String[] { "Matched bodies:\n3", "Names not found:\n1", "Missing name:\nX-7", "Duplicate name:\nP-2: 2 times",
                "Ignored (flagged) bodies:\n0" })
        {
            assertTrue(text.contains(line), text);
        }
    }
}
