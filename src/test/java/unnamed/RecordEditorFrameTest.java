package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordEditorFrameTest {

    private static void addPoint(RecordEditorFrame frame, String... values) {
        List<JTextField> fields = SequenceDialogTest.find(frame.getContentPane(), JTextField.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            fields.get(i + 1).setText(values[i]);   // after the station's name
        }
        SequenceDialogTest.button(frame.getContentPane(), "Add").doClick();
    }

    @Test
    void pointsAreAddedDeletedRenumberedAndSaved(@TempDir Path dir) throws Exception {
        Workspace store = new Workspace("site", "1", dir);
        RecordEditorFrame[] frame = new RecordEditorFrame[1];
        Timer yes = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    SequenceDialogTest.button((JDialog) w, "Yes").doClick();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new RecordEditorFrame(store, null);
            List<JTextField> fields = SequenceDialogTest.find(frame[0].getContentPane(), JTextField.class, new ArrayList<>());
            fields.get(0).setText("station A");
            addPoint(frame[0], "1", "2", "3", "90", "0", "0", "1", "5", "first");
            addPoint(frame[0], "4", "5", "6", "45", "0", "0", "1", "2", "second");
            addPoint(frame[0], "7", "8", "9", "0", "0", "0", "1", "1", "third");
            frame[0].table.changeSelection(0, 0, false, false);
            yes.start();
            new TableRowMouseListener(frame[0]).mousePressed(new MouseEvent(frame[0].table, MouseEvent.MOUSE_PRESSED, 0, 0,
                    5, 5, 1, false, MouseEvent.BUTTON3));
            SequenceDialogTest.button(frame[0].getContentPane(), "Create").doClick();
        });

        Geometry3 station = store.getProjects().get(0);
        assertSame(frame[0].project, station);
        assertEquals("station A", station.getName());
        assertEquals(2, station.getMeasurePoints().size());
        MeasurePoint second = station.getMeasurePoints().get(0);
        assertEquals("second", second.getNotes());
        assertEquals("Point 0", second.getLabel());
        assertEquals(2000, second.getDuration());
        assertEquals(0, frame[0].tableModel.getValueAt(0, 0));
        assertEquals(2, frame[0].tableModel.getRowCount());
        frame[0].dispose();

        SwingUtilities.invokeAndWait(() -> ExportActions.showDialog(store, station));   // the station's point table
        StationsFrame points = (StationsFrame) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof StationsFrame && w.isShowing()).findFirst().get();
        JTable table = SequenceDialogTest.find(points.getContentPane(), JTable.class, new ArrayList<>()).get(0);
        assertEquals(2, table.getRowCount());
        assertEquals("third", table.getValueAt(1, 5));
        points.dispose();
    }
}
