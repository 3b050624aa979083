package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilePathPanelTest {

    private static <T> T find(Container container, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container inner) {
                T found = find(inner, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @Test
    void theFileEnteredIsCheckedAndHandedToTheListeners(@TempDir Path dir) throws Exception {
        BundleMessage.init();
        Path scan = Files.writeString(dir.resolve("hall.e57"), "x");
        List<String> heard = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // a file that must exist
            FilePathPanel input = new FilePathPanel(null, AppContext4.getInstance(), AppContext.getInstance(),
                    "Scan", ".idx", "The scan file", true);
            input.addPathListener(e -> heard.add(input.getValue()));
            JTextField field = find(input, JTextField.class, f -> true);
            JLabel status = find(input, JLabel.class, l -> l.getToolTipText() != null);

            input.setValue(scan.toString());
            assertEquals(scan + ".idx", input.getValue());
            assertEquals("The file exists", status.getToolTipText());
            assertEquals(Color.BLACK, field.getForeground());

            // a mistyped name: no value, marked red
            input.setValue(dir.resolve("hal.e57").toString());
            assertEquals("", input.getValue());
            assertEquals("The file does not exist", status.getToolTipText());
            assertEquals(Color.RED, field.getForeground());

            // a file to be written: an existing one is replaced, a new one in a writable folder is created
            FilePathPanel output = new FilePathPanel(null, AppContext4.getInstance(), AppContext.getInstance(),
                    "Export", "", "The export file", false);
            JLabel outStatus = find(output, JLabel.class, l -> l.getToolTipText() != null);
            output.setValue(scan.toString());
            assertEquals(scan.toString(), output.getValue());
            assertEquals("The file exists and will be replaced", outStatus.getToolTipText());
            output.setValue(dir.resolve("new.xyz").toString());
            assertEquals("The file will be created", outStatus.getToolTipText());
        });
        assertEquals(List.of(scan + ".idx", ""), heard);
    }
}
