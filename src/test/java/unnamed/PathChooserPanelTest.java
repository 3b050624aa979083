package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathChooserPanelTest {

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
    void theFolderChosenIsCheckedAndHandedToTheListeners(@TempDir Path dir) throws Exception {
        BundleMessage.init();
        Path program = Files.createDirectories(dir.resolve("program"));
        Path project = Files.createDirectories(dir.resolve("project"));
        Files.createDirectories(project.resolve("scans"));
        List<Path> heard = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            PathChooserPanel panel = new PathChooserPanel(new JPanel(), program.toString(), project.toString(),
                    "Scans", "/scans", "", true, false, true);
            panel.addPathListener(e -> heard.add(panel.getPath()));
            JLabel status = find(panel, JLabel.class, l -> l.getToolTipText() != null);

            // the project's scans folder exists
            find(panel, JRadioButton.class, b -> "Project folder".equals(b.getText())).doClick();
            assertEquals(project.resolve("scans"), panel.getPath());
            assertEquals(PathType.PROJECT, panel.getPathType());
            assertEquals("The folder exists and can be written.", status.getToolTipText());

            // the program's is still to be made
            find(panel, JRadioButton.class, b -> "Program folder".equals(b.getText())).doClick();
            assertEquals(program.resolve("scans"), panel.getPath());
            assertEquals("The folder will be created.", status.getToolTipText());

            // a folder typed by hand is a custom one
            JTextField field = find(panel, JTextField.class, f -> true);
            field.setText(dir.resolve("own").toString());
            for (KeyListener l : field.getKeyListeners())
                l.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'n'));
            assertEquals(dir.resolve("own"), panel.getPath());
            assertEquals(PathType.CUSTOM, panel.getPathType());
            assertEquals("The folder will be created.", status.getToolTipText());
        });
        assertEquals(List.of(project.resolve("scans"), program.resolve("scans"), dir.resolve("own")), heard);
    }
}
