package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A user's way through a project: import a scan, detect, see, select, report, close and reopen. */
class ProjectJourneyTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** The names in the rows of the main window's tree table, and the items of those rows. */
    private static List<Object> rows(SearchableTreeTable table, List<Object> items) throws Exception {
        return MainMenuSupport.onEdt(() -> {
            List<Object> names = new ArrayList<>();
            for (int row = 0; row < table.getRowCount(); row++) {
                names.add(table.getValueAt(row, 0));
                items.add(table.getItemForPath(table.getPathForRow(row)));
            }
            return names;
        });
    }

    /** The main window's button that exports the report. */
    private static AbstractButton reportButton(Component c) {
        if (c instanceof AbstractButton b && b.getAction() instanceof ExportReportAction) {
            return b;
        }
        for (Component child : c instanceof Container k ? k.getComponents() : new Component[0]) {
            AbstractButton b = reportButton(child);
            if (b != null) {
                return b;
            }
        }
        return null;
    }

    /** The points of the open project's cloud, once loaded. */
    private static float[] points() throws Exception {
        AppContext6 project = AppContext5.getInstance().getActive();
        for (int i = 0; i < 100 && project.getLoader() == null; i++) {
            Thread.sleep(100);
        }
        return project.getLoader().getModel().getPoints();
    }

    @Test
    void aPipeIsImportedDetectedSelectedReportedAndFoundAgainAfterReopening() throws Exception {
        // a pipe of radius 0.1 round the z axis from z = 0 to 1: rings 5 mm apart, 120 points each
        StringBuilder xyz = new StringBuilder();
        for (int j = 0; j <= 200; j++)
            for (int k = 0; k < 120; k++) {
                double a = Math.toRadians(3 * k);
                xyz.append(0.1 * Math.cos(a)).append(' ').append(0.1 * Math.sin(a)).append(' ').append(0.005 * j).append('\n');
            }
        Path scan = Files.writeString(folder.resolve("pipe.xyz"), xyz);
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "model.importCloud");
        MainMenuSupport.choose(scan.toFile());
        assertEquals(201 * 120 * 3, points().length);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });

        Bond tube = MainMenuSupport.bodies(Bond.class).get(0);
        assertEquals(0.1, tube.getRadius(false), 2e-3);
        assertEquals(1.0, Math.abs(tube.getDirection(false).z), 1e-3);
        SearchableTreeTable table = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        List<Object> items = new ArrayList<>();
        List<Object> names = rows(table, items);
        int row = items.indexOf(tube);
        assertTrue(names.contains("pipe.xyz"), names.toString());
        String name = (String) names.get(row);
        // named by its diameter in inches, to a tenth
        assertEquals(String.format("Cylinder %.1f\"", 2 * 0.1 / 0.0254), name);

        MainMenuSupport.onEdt(() -> {
            table.changeSelection(row, 0, false, false);
            return null;
        });
        assertSame(tube, window.getSelectedItem());
        // the single-object view frames the pipe and draws it lit over its black background
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        assertNotEquals(Color.BLACK, MainMenuViewTest.centre(view));

        SwingUtilities.invokeLater(reportButton(window.getContentPane())::doClick);
        MainMenuSupport.choose(folder.resolve("report").toFile());
        JOptionPane question = MainMenuSupport.findComponent(MainMenuSupport.waitFor(JDialog.class), JOptionPane.class);
        MainMenuSupport.onEdt(() -> {
            question.setValue(JOptionPane.NO_OPTION);
            return null;
        });
        assertTrue(Files.readAllLines(folder.resolve("report.txt")).stream().anyMatch(l -> l.startsWith(name + "\t")));

        MainMenuSupport.closeAll();
        MainWindow reopened = MainMenuSupport.open(folder);
        List<Object> reopenedItems = new ArrayList<>();
        assertEquals(names, rows(MainMenuSupport.findComponent(reopened, SearchableTreeTable.class), reopenedItems));
        assertEquals(tube.getRadius(false), ((Bond) reopenedItems.get(row)).getRadius(false));
        assertEquals(201 * 120 * 3, points().length);
    }
}
