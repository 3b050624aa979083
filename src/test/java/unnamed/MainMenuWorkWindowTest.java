package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Tools > Work window of the sequences: its files (back up, import, load, export the records), its stations, its view. */
class MainMenuWorkWindowTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** Makes the station of one point (noted "first") through Import > New station, then opens the work window. */
    private static MainWindow2 workWindow(MainWindow window, String station) throws Exception {
        MainMenuSupport.click(window, "import.station");
        RecordEditorFrame frame = MainMenuSupport.waitFor(RecordEditorFrame.class);
        String[] values = { station, "1", "2", "3", "90", "0", "0", "1", "5", "first" };
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = SequenceDialogTest.find(frame.getContentPane(), JTextField.class, new ArrayList<>());
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            MainMenuSupport.button(frame, "Add").doClick();
            MainMenuSupport.button(frame, "Create").doClick();
            frame.dispose();
        });
        MainMenuSupport.click(window, "tools.workWindow");
        return MainMenuSupport.waitFor(MainWindow2.class);
    }

    @Test
    void aBackupIsWrittenAndImportedBackOnceItsStationWasRemoved() throws Exception {
        MainWindow2 work = workWindow(MainMenuSupport.open(dir), "station A");
        Workspace session = work.getSession();

        MainMenuSupport.click(work, "work.import");              // a file that is not a backup: no station, the user is told
        MainMenuSupport.choose(dir.resolve("items.txt").toFile());
        JOptionPane failed = MainMenuSupport.waitFor(JOptionPane.class);
        assertEquals("The file items.txt could not be imported", failed.getMessage());
        assertEquals(List.of("station A"), MainMenuSupport.onEdt(() -> session.getGroups().stream().map(Geometry3::getName).toList()));
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(failed).dispose());

        MainMenuSupport.click(work, "work.backup");
        MainMenuSupport.choose(dir.resolve("backup").toFile());
        MainMenuDataTest.waitFor(dir.resolve("backup.xml"));
        List<String> written = Files.readAllLines(dir.resolve("backup.xml"));
        assertEquals("station A", written.get(0));
        assertTrue(written.get(1).endsWith(";first"), written.get(1));

        MainMenuSupport.click(work, "work.remove");
        JDialog question = MainMenuSupport.waitFor(JDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            MainMenuSupport.findComponent(question, JComboBox.class).setSelectedItem("station A");
            MainMenuSupport.button(question, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertNull(session.findGroup("station A"));

        MainMenuSupport.click(work, "work.import");
        MainMenuSupport.choose(dir.resolve("backup.xml").toFile());
        // the import runs on the event thread, which adds the station once its points are read
        for (int i = 0; i < 100 && !MainMenuSupport.onEdt(() -> session.findGroup("station A") != null); i++) {
            Thread.sleep(100);
        }
        assertEquals("first", MainMenuSupport.onEdt(() -> session.findGroup("station A").getMeasurePoints().get(0).getNotes()));
    }

    /** File > Export the records writes the header line of the record list, which nothing in the program fills (see the README). */
    @Test
    void theRecordListIsExportedToTheChosenArchive() throws Exception {
        MainWindow2 work = workWindow(MainMenuSupport.open(dir), "station A");
        MainMenuSupport.click(work, "work.exportList");
        MainMenuSupport.choose(dir.resolve("records").toFile());
        MainMenuDataTest.waitFor(dir.resolve("records.zip"));
        assertEquals(List.of("Title;Code;Source;Subtitle;Text"), Files.readAllLines(dir.resolve("records.zip")));
    }

    @Test
    void refreshTurnsTheViewsToTheWorkspaceAndThisMonthPicksItsFirstDay() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainWindow2 work = workWindow(window, "station A");
        Camera camera = MainMenuSupport.findComponent(window.getContentPane(), Options.class).getCamera();
        JSpinner picker = MainMenuSupport.findComponent(work, JSpinner.class);
        SwingUtilities.invokeAndWait(() -> {
            camera.setCenter(new geometry.Point32(4, 5, 6), null);
            picker.setValue(picker.getNextValue());
        });
        assertEquals(2, CalendarPanel.day);

        MainMenuSupport.item(work, "work.refresh").doClick();
        assertEquals(0, MainMenuSupport.onEdt(() -> camera.getCenter(null)).distance(work.getSession().getFocus()), 1e-6);
        MainMenuSupport.item(work, "work.period").doClick();
        assertEquals(1, CalendarPanel.day);
    }

    @Test
    void aStationsRowOpensItsMenuWhichExportsRemovesAndDeletesIt() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        workWindow(window, "station B");
        MainWindow2 work = workWindow(window, "station A");
        Feature.MY4D_EXTENDED.setEnabled(true);   // the extended 4D licence feature, which the refusing licence stand-ins do not give
        try {
            assertEquals(List.of("Stations...", "Edit...", "Remove", "Export...", "Delete"), texts(menu(work.stationsTable, "station A")));

            choose(work, "station A", "Edit...");                // its editor, with its point
            RecordEditorFrame editor = MainMenuSupport.waitFor(RecordEditorFrame.class);
            assertEquals("first", MainMenuSupport.onEdt(() -> editor.table.getValueAt(0, 7)));
            choose(work, "station A", "Edit...");                // while it is open, no second one
            JOptionPane open = MainMenuSupport.waitFor(JOptionPane.class);
            assertEquals("The project file is already open", open.getMessage());
            SwingUtilities.invokeAndWait(() -> {
                SwingUtilities.getWindowAncestor(open).dispose();
                editor.dispose();
            });

            choose(work, "station A", "Export...");
            MainMenuSupport.choose(dir.resolve("north").toFile());
            MainMenuDataTest.waitFor(dir.resolve("north.csv"));
            assertTrue(Files.readAllLines(dir.resolve("north.csv")).get(0).endsWith(";first"));

            choose(work, "station A", "Remove");
            SwingUtilities.invokeAndWait(() -> { });
            assertNull(work.getSession().findGroup("station A"));
            assertEquals(List.of("station B"), MainMenuSupport.onEdt(() -> rows(work.stationsTable)));
            assertTrue(MainMenuSupport.onEdt(() -> drawn(work.stationsTable, 0)).contains("station B"));

            choose(work, "station B", "Delete");
            JDialog question = MainMenuSupport.waitFor(JDialog.class);
            SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(question, "Yes").doClick());
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(List.of(), MainMenuSupport.onEdt(() -> rows(work.stationsTable)));
        } finally {
            Feature.MY4D_EXTENDED.setEnabled(false);
        }
    }

    @Test
    void aRightClickBelowTheRowsOfATableOpensNoMenu() throws Exception {
        MainWindow2 work = workWindow(MainMenuSupport.open(dir), "station A");
        MainMenuSupport.onEdt(() -> {
            for (JXTreeTable table : SequenceDialogTest.find(work.getContentPane(), JXTreeTable.class, new ArrayList<>())) {
                table.clearSelection();
                table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 5,
                        table.getRowCount() * table.getRowHeight() + 5, 1, true, MouseEvent.BUTTON3));
                assertEquals(0, MenuSelectionManager.defaultManager().getSelectedPath().length);
            }
            return null;
        });
    }

    /** The texts that the row's cell of the tree column is drawn with (by the table's tree renderer). */
    static List<String> drawn(JXTreeTable table, int row) {
        JTree tree = (JTree) table.getCellRenderer(row, table.getHierarchicalColumn());
        Component cell = tree.getCellRenderer().getTreeCellRendererComponent(tree, table.getPathForRow(row).getLastPathComponent(), false,
                false, true, row, false);
        return SequenceDialogTest.find((Container) cell, JLabel.class, new ArrayList<>()).stream().map(JLabel::getText).toList();
    }

    /** Shows the tab of that title among the work window's tables. */
    static void tab(MainWindow2 work, String title) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTabbedPane tables = MainMenuSupport.findComponent(work, JTabbedPane.class);
            tables.setSelectedIndex(tables.indexOfTab(title));
        });
    }

    /** The texts of the table's first column, row by row. */
    static List<Object> rows(JTable table) {
        List<Object> rows = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            rows.add(table.getValueAt(row, 0));
        }
        return rows;
    }

    /** Right-clicks the row of that text in the table (a table of the work window): the items of the menu that opens. */
    static List<JMenuItem> menu(JTable table, String text) throws Exception {
        return MainMenuSupport.onEdt(() -> {
            Rectangle cell = table.getCellRect(rows(table).indexOf(text), 0, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1,
                    true, MouseEvent.BUTTON3));
            List<JMenuItem> items = new ArrayList<>();
            for (MenuElement item : MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()) {
                items.add((JMenuItem) item);
            }
            MenuSelectionManager.defaultManager().clearSelectedPath();
            return items;
        });
    }

    static List<String> texts(List<JMenuItem> items) {
        return items.stream().map(JMenuItem::getText).toList();
    }

    /** Chooses the entry of the station's menu (later, on the event thread: it may open a modal dialog). */
    private static void choose(MainWindow2 work, String station, String text) throws Exception {
        JMenuItem item = menu(work.stationsTable, station).stream().filter(entry -> text.equals(entry.getText())).findFirst().get();
        SwingUtilities.invokeLater(item::doClick);
    }

    /** File > Probe the sample: a point of the sample is the move of the item chosen since it was chosen. */
    @Test
    void aProbedPointIsTheMoveOfTheChosenItem() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        TubeObject pump = MainMenuToolsTest.tube(window, "pump", 1, -3);
        MainMenuToolsTest.tube(window, "crane", 2, 5);
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        MainMenuSupport.click(work, "work.probe");
        ProbeFrame probe = MainMenuSupport.waitFor(ProbeFrame.class);
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> items = MainMenuSupport.findComponent(probe, JComboBox.class, c -> c.getItemCount() == 2);
            items.setSelectedItem("pump");
            pump.move(5, 1, 0, false);
            List<JTextField> fields = SequenceDialogTest.find(probe.getContentPane(), JTextField.class, new ArrayList<>());
            fields.get(1).setText("2");         // the duration
            fields.get(2).setText("top");       // the label
            MainMenuSupport.button(probe, "Add").doClick();
            MainMenuSupport.button(probe, "OK").doClick();
        });
        Geometry3 sample = work.getSession().getCurrentSample();
        MeasurePoint point = sample.getMeasurePoints().get(0);
        assertEquals("top", point.getLabel());
        assertEquals(8, point.getPosition().x, 1e-6);
        assertEquals(List.of(sample.getName()), MainMenuSupport.onEdt(() -> rows(work.stationsTable)));

        // opened again, the frame lists the points kept, their angles in degrees as it shows a new one
        sample.addPoint(2, new geometry.Body(), (float) (Math.PI / 2), "z", 0, "turned");
        MainMenuSupport.click(work, "work.probe");
        ProbeFrame again = MainMenuSupport.waitFor(ProbeFrame.class);
        assertEquals(90.0, (double) MainMenuSupport.onEdt(() -> again.table.getValueAt(1, 4)), 1e-4);
    }

    @Test
    void theWindowIsKeptOnTopByItsButton() throws Exception {
        MainWindow2 work = workWindow(MainMenuSupport.open(dir), "station A");
        SwingUtilities.invokeAndWait(() -> work.alwaysOnTopButton.doClick());
        assertTrue(work.isAlwaysOnTop());
    }
}
