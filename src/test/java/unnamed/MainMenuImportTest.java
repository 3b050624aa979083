package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainMenuImportTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    @Test
    void theImportReviewCommitsTheNewFilesOfTheImportFolder() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        AppContext2.getInstance().setBasePath(folder);
        Path imports = Files.createDirectories(AppContext2.getInstance().getImportPath());
        Files.writeString(imports.resolve("a.xyz"), "1 2 3\n");
        Files.writeString(imports.resolve("b.pts"), "1 2 3\n");
        MainMenuSupport.click(window, "import.review");
        ImportDialog dialog = MainMenuSupport.waitFor(ImportDialog.class);
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(dialog, "Import the selected entries").doClick());
        AppHost host = (AppHost) window.getSession();
        for (int i = 0; i < 50 && host.getReceivedArguments().size() < 2; i++) {
            Thread.sleep(100);   // the import goes on in the background
        }
        assertEquals(2, host.getReceivedArguments().size());
        assertTrue(host.getReceivedArguments().contains(Map.of("file", imports.resolve("b.pts").toFile().getAbsolutePath())));
    }

    @Test
    void theModelImportTakesTheUnitOfThePositionDialogAndImportsTheKnownFiles() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        File model = Files.writeString(folder.resolve("pump.rvm"), "HEAD\n").toFile();
        File notes = Files.writeString(folder.resolve("notes.txt"), "x").toFile();
        MainMenuSupport.click(window, "import.models");
        JFileChooser chooser = MainMenuSupport.waitFor(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFiles(new File[] { model, notes });
            chooser.approveSelection();
        });
        JOptionPane refusal = MainMenuSupport.waitFor(JOptionPane.class);
        assertTrue(refusal.getMessage().toString().contains("notes.txt"), refusal.getMessage().toString());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(refusal).dispose());

        ImportDialog2 dialog = MainMenuSupport.waitFor(ImportDialog2.class);
        SwingUtilities.invokeLater(() -> MainMenuSupport.button(dialog, "Position...").doClick());
        PositionDialog position = MainMenuSupport.waitFor(PositionDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            position.setFirstUnit(LengthUnit.MILLIMETER);
            MainMenuSupport.button(position, "Continue").doClick();
        });
        AbstractButton importButton = MainMenuSupport.onEdt(() -> dialog.getRootPane().getDefaultButton());
        assertEquals("Import 1 file", importButton.getText());
        assertEquals(LengthUnit.MILLIMETER, MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JComboBox.class).getSelectedItem()));
        SwingUtilities.invokeLater(importButton::doClick);
        JOptionPane summary = MainMenuSupport.waitFor(JOptionPane.class);
        assertTrue(summary.getMessage().toString().startsWith("1 imports (Imported pump.rvm)"), summary.getMessage().toString());
        assertEquals(model, dialog.importTask.getTasks().get(0).getFile());
    }

    @Test
    void theListImportAddsTheRecordsOfTheCsvFileToTheSelectedItem() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Path list = Files.writeString(folder.resolve("records.csv"), "Path,Title,X,Y,Z,Tags,Link,Notes\n"
                + "Site/Pump 1,Inlet pump,1.5,2,-3,pump,https://example.org/p1,checked\n");
        ItemInfo site = AppContext4.getContext().getExporter().createBundle("Site", (Bundle) null).getItem();
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(site));
        MainMenuSupport.click(window, "import.list");
        JDialog dialog = MainMenuSupport.waitFor(JDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            JTextField file = MainMenuSupport.findComponent(dialog, JTextField.class);
            file.setText(list.toString());
            file.postActionEvent();
        });
        SwingUtilities.invokeLater(() -> MainMenuSupport.button(dialog, "Validate").doClick());
        JOptionPane summary = MainMenuSupport.waitFor(JOptionPane.class);
        assertTrue(summary.getMessage().toString().contains("Records imported:\n1"), summary.getMessage().toString());
        Record3 record = (Record3) site.getLeafChildren().get(0);
        assertEquals("Pump 1", record.getName());
        assertEquals(-3.0, record.getPosition().z, 1e-6);
    }

    @Test
    void theLibraryBrowserListsAndFiltersTheRecordsOfTheLibraryFolder() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        AppContext.getInstance().setBaseDirectory(folder);
        DbConnectionManager store = new DbConnectionManager(null, "test", null);
        store.register("test", folder.resolve("library/db").toString(), null, true);
        assertTrue(DbRowHelper.applyDefaults(store, "test"));
        ItemInfo pump = new ItemInfo(null);
        pump.setId(1);
        pump.setName("pump", false);
        ItemInfo valve = new ItemInfo(null);
        valve.setId(2);
        valve.setName("valve", false);
        pump.addChild(valve);
        assertTrue(DbRowHelper.containsValue(store, "test", valve) && DbRowHelper.containsValue(store, "test", pump));
        store.closeAll();
        MainMenuSupport.click(window, "import.library");
        LibraryBrowserDialog dialog = MainMenuSupport.waitFor(LibraryBrowserDialog.class);
        LibraryTable table = ((AppHost) window.getSession()).getLibraryTable();
        assertEquals(2, table.getRowCount());
        assertEquals("valve", MainMenuSupport.onEdt(() -> dialog.getLibrary().getInfo().getChild(0).getChild(0).getName()));
        SwingUtilities.invokeAndWait(() -> {
            FilterPanel filters = MainMenuSupport.findComponent(dialog, FilterPanel.class);
            MainMenuSupport.findComponent(filters, JTextField.class).setText("valve");
            filters.applyFilter();
        });
        assertEquals(1, table.getRowCount());
        assertEquals("valve", table.getItem(table.convertRowIndexToModel(0)).getName());
    }

    @Test
    void theRecordOfTheSelectedItemIsWrittenBesideItsFile() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        AppContext.getInstance().setBaseDirectory(folder);
        Files.createDirectories(folder.resolve("records"));
        ItemInfo item = new ItemInfo(null);
        item.setId(7);
        item.setStringValue(Keys.FILE_PATH, folder.resolve("records/pump.e57").toString());
        item.setStringValue(Keys.CHECKSUM, "a1b2");
        Body pump = new Body(item, AppContext4.getCurrent());
        SwingUtilities.invokeAndWait(() -> window.setSelectedItem(pump));
        MainMenuSupport.click(window, "import.record");
        RecordEditDialog dialog = MainMenuSupport.waitFor(RecordEditDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            MainMenuSupport.findComponent(dialog, JTextArea.class).setText("first scan");
            MainMenuSupport.button(dialog, "Update").doClick();
        });
        LibraryRecord record = LibraryRecord.read(folder.resolve("records/pump.rec"));
        assertEquals("first scan", record.getDescription());
        assertEquals("a1b2", record.getChecksum());
    }

    @Test
    void aNewStationWithAPointIsAnItemOfTheProject() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "import.station");
        RecordEditorFrame frame = MainMenuSupport.waitFor(RecordEditorFrame.class);
        String[] values = { "station A", "1", "2", "3", "90", "0", "0", "1", "5", "first" };
        SwingUtilities.invokeAndWait(() -> {
            List<JTextField> fields = SequenceDialogTest.find(frame.getContentPane(), JTextField.class, new ArrayList<>());
            for (int i = 0; i < values.length; i++) {
                fields.get(i).setText(values[i]);
            }
            MainMenuSupport.button(frame, "Add").doClick();
            MainMenuSupport.button(frame, "Create").doClick();
        });
        Geometry3 station = MainWindow2.getInstance().getSession().getProjects().get(0);
        assertEquals("first", station.getMeasurePoints().get(0).getNotes());

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        List<Body> items = new ArrayList<>();
        AppContext4.getCurrent().getExporter().getRoot().forEachItem(items::add);
        assertEquals("station A", items.get(0).getName());
        geometry.Point32 measured = station.getMeasurePoints().get(0).getPosition();
        geometry.Point3f kept = ((BaseShape) items.get(0)).getVertices(false).get(0);
        assertEquals(0, measured.distance(new geometry.Point32(kept.x, kept.y, kept.z)), 1e-6);
    }
}
