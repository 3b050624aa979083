package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportActionsTest {

    /** Answers the next dialog: approves a file chooser with the file, else presses the button and keeps its text. */
    private static Timer answer(File file, String button, List<String> told) {
        Timer t = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    List<JFileChooser> chooser = SequenceDialogTest.find((JDialog) w, JFileChooser.class, new ArrayList<>());
                    if (!chooser.isEmpty()) {
                        chooser.get(0).setSelectedFile(file);
                        chooser.get(0).approveSelection();
                    } else {
                        told.add(SequenceDialogTest.find((JDialog) w, JLabel.class, new ArrayList<>()).get(0).getText());
                        SequenceDialogTest.button((JDialog) w, button).doClick();
                    }
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        t.start();
        return t;
    }

    @Test
    void stationIsExportedAndDeletedUnlessItsFileIsShared(@TempDir Path dir) throws Exception {
        Workspace ws = new Workspace("site", "1", dir);
        MainWindow2 window = new MainWindow2("stations", ws);
        Geometry3 north = new Geometry3("north");
        north.addMeasurePoint(0, new Vector3(), 0f, MeasurePoint.bodyFor("x"), new Point32(1, 2, 3), 5000, "pole");
        Geometry3 copy = new Geometry3("north");
        ws.addProject(north);
        ws.addProject(copy);
        List<String> told = new ArrayList<>();

        answer(dir.resolve("north").toFile(), null, told);
        SwingUtilities.invokeAndWait(() -> ExportActions.exportToFile(window, north));
        assertEquals(List.of("0;1.0;2.0;3.0;0.0;x;5000;pole"), Files.readAllLines(dir.resolve("north.csv")));

        answer(null, "OK", told);
        SwingUtilities.invokeAndWait(() -> ExportActions.deleteWithConfirm(window, north));
        assertEquals(2, ws.getProjects().size());                 // the other project uses the same file

        ws.removeGeometry(copy);
        answer(null, "Yes", told);
        SwingUtilities.invokeAndWait(() -> ExportActions.deleteWithConfirm(window, north));
        assertTrue(ws.getProjects().isEmpty());
        assertEquals(List.of("Another project uses the same file: it cannot be deleted", "Delete this project?"), told);
        window.dispose();
    }
}
