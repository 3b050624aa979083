package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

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

    /** Types the file's name into the dialog the menu item opens; returns the dialog once it has read the name. */
    private static JDialog choose(MainWindow window, String item, Path file) throws Exception
    {
        MainMenuSupport.click(window, item);
        JDialog dialog = MainMenuSupport.waitFor(JDialog.class);
        JTextField field = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextField.class));
        SwingUtilities.invokeAndWait(() -> field.setText(file.toString()));
        SwingUtilities.invokeAndWait(() -> { });
        return dialog;
    }

    /** Presses the dialog's Validate; returns the message shown once the dialog has done its work, closed. */
    private static String validate(JDialog dialog) throws Exception
    {
        AbstractButton validate = MainMenuSupport.onEdt(() -> MainMenuSupport.button(dialog, "Validate"));
        SwingUtilities.invokeLater(validate::doClick);
        JOptionPane result = MainMenuSupport.waitFor(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(result).dispose());
        return result.getMessage().toString();
    }

    @Test
    void importCheckNamesSetsTheColumnsOfTheItemsNamedInTheCsvAndReportsTheRest(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainMenuSupport.open(dir);
        // the items sit in folders: a cloud in its own, the records of a list in the cloud's folder and in Pumps below it
        PointCloudImport cloud = MainMenuSupport.importCloud(window, Files.writeString(dir.resolve("P-1.xyz"), "1 2 3\n4 5 6\n"));
        MainMenuSupport.select(window, cloud);
        validate(choose(window, "import.list", Files.writeString(dir.resolve("records.csv"),
                "Name,Folder,X,Y,Z,Tags,Link,Notes\nP-2,Pumps,0,0,0,,,\nP-2,Pumps,1,0,0,,,\nV-9,,0,0,0,,,\n")));
        Path csv = Files.writeString(dir.resolve("names.csv"), "name,material,size\nP-1.xyz,steel,10\nP-2,pvc,20\nX-7,iron,5\n");

        JDialog dialog = choose(window, "import.names", csv);
        // the dialog's report (a log text, shown in its text editor's area) says what the file leads to
        assertEquals("Ready to check the names", MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextArea.class).getText()));
        String text = validate(dialog);

        for (String line : new String[] { "Matched bodies:\n3", "Names not found:\n1", "Missing name:\nX-7", "Duplicate name:\nP-2: 2 times",
                "Ignored (flagged) bodies:\n0" })
        {
            assertTrue(text.contains(line), text);
        }
        // the columns are kept with the items: the project opened again has them
        AppContext6 reopened = new AppContext6(dir);
        reopened.load();
        assertEquals(List.of("P-1.xyz steel 10", "P-2 pvc 20", "P-2 pvc 20", "V-9 null null"), MainMenuSupport.bodies(reopened, Body.class).stream()
                .map(body -> body.getName() + " " + body.getPropertyMap().get("material") + " " + body.getPropertyMap().get("size")).sorted().toList());
    }

    /**
     * A project holding an item without a name (a list row with an empty name, read back without one): the check goes on past it and
     * reports its matches.
     */
    @Test
    void theNameCheckGoesOnPastAnItemWithoutAName(@TempDir Path dir) throws Exception
    {
        MainWindow window = MainMenuSupport.open(dir);
        PointCloudImport cloud = MainMenuSupport.importCloud(window, Files.writeString(dir.resolve("P-1.xyz"), "1 2 3\n4 5 6\n"));
        MainMenuSupport.select(window, cloud);
        validate(choose(window, "import.list", Files.writeString(dir.resolve("records.csv"),
                "Name,Folder,X,Y,Z,Tags,Link,Notes\n,Pumps,0,0,0,,,\nP-2,Pumps,1,0,0,,,\n")));
        MainMenuSupport.closeAll();
        window = MainMenuSupport.open(dir);          // the project opened again: its record of the empty name has none
        String text = validate(choose(window, "import.names", Files.writeString(dir.resolve("names.csv"), "name,material\nP-2,pvc\n")));

        for (String line : new String[] { "Matched bodies:\n1", "Names not found:\n0" })
        {
            assertTrue(text.contains(line), text);
        }
        AppContext6 reopened = new AppContext6(dir);
        reopened.load();
        assertEquals(List.of("P-2 pvc"), MainMenuSupport.bodies(reopened, Body.class).stream().filter(body -> "P-2".equals(body.getName()))
                .map(body -> body.getName() + " " + body.getPropertyMap().get("material")).toList());
    }
}
