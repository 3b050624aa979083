package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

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

    /** The project as it opens again: its items read back from its items file. */
    private AppContext6 reopened() {
        AppContext6 project = new AppContext6(folder);
        project.load();
        return project;
    }

    @Test
    void theFilesOfTheImportFolderBecomeItemsOfTheProject() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        AppContext2.getInstance().setBasePath(folder);
        Path imports = Files.createDirectories(AppContext2.getInstance().getImportPath());
        Files.writeString(imports.resolve("a.xyz"), "1 2 3\n4 5 6\n");
        Files.writeString(imports.resolve("b.pts"), "1\n1 2 3\n");
        Files.writeString(imports.resolve("notes.txt"), "x");
        Files.writeString(imports.resolve("pump.rvm"), "HEAD\n");   // the CAD reader (a stand-in) refuses it
        MainMenuSupport.click(window, "import.review");
        ImportDialog dialog = MainMenuSupport.waitFor(ImportDialog.class);
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.button(dialog, "Import the selected entries").doClick());
        List<String> told = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            JOptionPane refusal = MainMenuSupport.waitFor(JOptionPane.class);
            told.add(refusal.getMessage().toString());
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(refusal).dispose());
        }
        assertTrue(told.toString().contains("notes.txt") && told.toString().contains("pump.rvm"), told.toString());

        List<Body> items = MainMenuSupport.bodies(reopened(), Body.class);
        for (int i = 0; i < 100 && items.size() < 2; i++) {
            Thread.sleep(100);   // the import goes on in the background
            items = MainMenuSupport.bodies(reopened(), Body.class);
        }
        assertEquals(List.of("a.xyz", "b.pts"), items.stream().map(Body::getName).sorted().toList());
        PointCloudImport b = (PointCloudImport) items.stream().filter(item -> item.getName().equals("b.pts")).findFirst().get();
        assertEquals(imports.resolve("b.pts").toFile().getAbsolutePath(), b.getMeta().getStringValue(Keys.FILE_PATH));
    }

    @Test
    void filesDroppedOnTheResultsTreeBecomeItemsOfTheProject() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        List<File> files = List.of(Files.writeString(folder.resolve("wall.xyz"), "1 2 3\n4 5 6\n").toFile(),
                Files.writeString(folder.resolve("floor.xyz"), "0 0 0\n1 1 0\n").toFile());
        MainMenuSupport.drop(MainMenuSupport.findComponent(window, SearchableTreeTable.class), new Point(5, 5), files);
        assertEquals(List.of("floor.xyz", "wall.xyz"), MainMenuSupport.bodies(reopened(), Body.class).stream().map(Body::getName).sorted().toList());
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
        // the file went to the CAD engine, a plug-in the plug-in manager loaded, whose licence stand-in refuses
        assertTrue(PluginManager.INSTANCE.loadPlugin(CadExchangeImporter.class.getName()));
        assertFalse(CadExchangeImporter.available);
    }

    /**
     * Imports a list of records through Import > Import a list of records into the selected item (a new item Site when
     * none is given), its file name typed key by key as a user does; returns the record.
     */
    private Record2 importList(MainWindow window) throws Exception {
        return importList(window, null, "Pump 1,Pumps,1.5,2,-3,pump,https://example.org/p1,checked\n");
    }

    private Record2 importList(MainWindow window, ItemInfo into, String rows) throws Exception {
        Path list = Files.writeString(folder.resolve("records.csv"), "Name,Folder,X,Y,Z,Tags,Link,Notes\n" + rows);
        ItemInfo site = into != null ? into : AppContext4.getContext().getExporter().createBundle("Site", (Bundle) null).getItem();
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(site));
        MainMenuSupport.click(window, "import.list");
        JDialog dialog = MainMenuSupport.waitFor(JDialog.class);
        JTextField file = MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextField.class));
        // the name typed key by key over the text shown (partly typed names, missing files on the way): the dialog answers each key
        SwingUtilities.invokeAndWait(file::selectAll);
        for (char key : list.toString().toCharArray()) {
            long start = System.currentTimeMillis();
            SwingUtilities.invokeAndWait(() -> file.dispatchEvent(new KeyEvent(file, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, key)));
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(System.currentTimeMillis() - start < 5000, "the dialog did not answer the key " + key);
        }
        assertEquals(list.toString(), MainMenuSupport.onEdt(file::getText));
        AbstractButton validate = MainMenuSupport.onEdt(() -> MainMenuSupport.button(dialog, "Validate"));
        // the dialog is drawn again once, not over and over: the button shown stays, laid out, and can be pressed
        assertTrue(MainMenuSupport.onEdt(() -> validate.isEnabled() && validate.isShowing() && validate.getWidth() > 0));
        SwingUtilities.invokeLater(validate::doClick);
        JOptionPane summary = MainMenuSupport.waitFor(JOptionPane.class);
        assertTrue(summary.getMessage().toString().contains("Records imported:\n" + rows.split("\n").length), summary.getMessage().toString());
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(summary).dispose());
        return MainMenuSupport.bodies(Record2.class).get(0);
    }

    @Test
    void theRecordsOfAListAreKeptWholeWhereTheirPathSays() throws Exception {
        Path project = folder.resolve("new");   // a new project, whose folder is not there yet
        importList(MainMenuSupport.open(project));

        AppContext6 reopened = new AppContext6(project);
        reopened.load();
        Record2 record = (Record2) MainMenuSupport.bodies(reopened, Body.class).get(0);
        assertEquals("Site/Pumps", record.getMeta().getParent().getName() + "/" + record.getMeta().getName());
        assertEquals("Pump 1", record.getName());
        assertEquals(-3.0, record.getPosition().z, 1e-6);
        assertEquals("checked", record.getNotes());
        assertEquals("https://example.org/p1", record.getLink().toString());
        assertEquals(List.of("pump"), record.getTags());
    }

    @Test
    void theIssuesOfAnImportedListAreReportedLineByLine() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Files.createDirectories(folder.resolve("r1"));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("r1/f1.png").toFile());
        Path scan = Files.writeString(folder.resolve("pump.xyz"), "1 2 3\n4 5 6\n");
        importList(window, MainMenuSupport.importCloud(window, scan).getMeta(), "Pump 1,Pumps,0,0,0,,https://example.org/p1,\n"
                + ",Pumps,0,0,0,,r1,\n"            // line 3: no name (its link is a record beside the list)
                + "Pump 1,Pumps,0,0,0,,,\n"        // line 4: no link, and Pump 1 again in Pumps
                + "Valve,,0,0,0,,r9,\n");          // line 5: its link names no record; no folder: it goes into the cloud's item
        // the cloud's item keeps the cloud's file (its records are found beside it), the folder Pumps the list's
        Body cloud = MainMenuSupport.bodies(reopened(), PointCloudImport.class).get(0);
        assertEquals(scan.toString(), cloud.getMeta().getMetaString(Keys.FILE_PATH));
        assertEquals(folder.resolve("records.csv").toString(), cloud.getMeta().getChild(0).getMetaString(Keys.FILE_PATH));
        MainMenuSupport.click(window, "data.report");
        JFrame report = MainMenuSupport.waitFor(JFrame.class);
        assertEquals("Report 1 - issues", report.getTitle());
        List<String> rows = MainMenuSupport.onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (java.awt.Component c : MainMenuSupport.findComponent(report, IssueRow.class).getParent().getComponents()) {
                if (c instanceof IssueRow row) {
                    texts.add(((TitledBorder) row.getBorder()).getTitle() + " " + ((JLabel) row.getComponent(0)).getText());
                }
            }
            return texts;
        });
        assertEquals(List.of("LINECHECK_STATION_NAME <html>1 issue<br><b>Pumps</b>: 3<br></html>",
                "LINECHECK_STATE_MISSING <html>1 issue<br><b>Pumps</b>: 4<br></html>",
                "EQUIPMENTCHECK_DUPLICATED <html>1 issue<br><b>records.csv</b>: 4<br></html>",
                "LOCATORCHECK_NOT_FOUND <html>1 issue<br><b>records.csv</b>: 5<br></html>"), rows);
    }

    @Test
    void aCloudImportedAgainReplacesTheItemsCloudOnceTheUserChoosesReplace() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Path file = Files.writeString(folder.resolve("a.xyz"), "1 2 3\n4 5 6\n");
        MainMenuSupport.importCloud(window, file);
        Files.writeString(file, "1 2 3\n4 5 6\n7 8 9\n");
        MainMenuSupport.click(window, "model.importCloud");
        MainMenuSupport.choose(file.toFile());
        ConflictDialog conflict = MainMenuSupport.waitFor(ConflictDialog.class);
        SwingUtilities.invokeLater(() -> MainMenuSupport.button(conflict, "Replace").doClick());
        List<PointCloudImport> clouds = MainMenuSupport.bodies(PointCloudImport.class);
        for (int i = 0; i < 100 && (clouds.size() != 1 || MainMenuSupport.loaded(clouds.get(0)).getNumPoints() != 3); i++) {
            Thread.sleep(100);
            clouds = MainMenuSupport.bodies(PointCloudImport.class);
        }
        assertEquals(1, clouds.size());
        assertEquals(3, clouds.get(0).getNumPoints());
    }

    @Test
    void aListRecordsRowMakesItTheSelectedItem() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Record2 record = importList(window);
        MainMenuSupport.select(window, record);
        assertSame(record, MainMenuSupport.onEdt(window::getSelectedItem));
        // Import > Record of the selected item opens on the folder of the list the record was read from
        MainMenuSupport.click(window, "import.record");
        RecordEditDialog dialog = MainMenuSupport.waitFor(RecordEditDialog.class);
        assertEquals(folder.toString(), MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextField.class, f -> !f.isEnabled()).getText()));
    }

    /** Import > Record of an item made in the program, which has no file, opens on the program's records folder. */
    @Test
    void theRecordOfAnItemWithoutFileOpensOnTheRecordsFolder() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        AppContext.getInstance().setBaseDirectory(folder);
        TubeObject pump = new TubeObject(window.getSession(), AppContext4.getCurrent());
        pump.rename("pump");
        pump.register(AppContext4.getContext().getExporter().getRoot(), null, false, true, false, false);
        MainMenuSupport.select(window, pump);
        MainMenuSupport.click(window, "import.record");
        RecordEditDialog dialog = MainMenuSupport.waitFor(RecordEditDialog.class);
        assertEquals(AppContext.getInstance().getRootFolder().toString(),
                MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextField.class, f -> !f.isEnabled()).getText()));
    }

    @Test
    void aRecordBesideTheFileOfACloudOpensFromTheCloudsTreeMenu() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        Files.createDirectories(folder.resolve("r1"));
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("r1/f1.png").toFile());
        PointCloudImport cloud = MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("pump.xyz"), "1 2 3\n4 5 6\n"));
        MainMenuSupport.select(window, cloud);
        SearchableTreeTable table = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        JPopupMenu menu = ContextMenuBuilderTest.rightClick(table, 2);   // the cloud's row, below its folder's
        SwingUtilities.invokeAndWait(() -> MainMenuSupport.findComponent(menu, JMenuItem.class, item -> "Open r1".equals(item.getText())).doClick());
        assertEquals("r1", MainMenuSupport.findComponent(window, BaseView.class).getRecord().getName());   // the main window's view shows it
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
    void theRecordOfAnImportedPointCloudIsFoundAgainWhereItIsWritten() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        AppContext.getInstance().setBaseDirectory(folder);
        AppContext2.getInstance().setBasePath(folder);
        Path scan = Files.writeString(Files.createDirectories(AppContext2.getInstance().getImportPath()).resolve("pump.xyz"), "1 2 3\n4 5 6\n");
        Body cloud = MainMenuSupport.importCloud(window, scan);
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(cloud));
        MainMenuSupport.click(window, "import.record");
        RecordEditDialog dialog = MainMenuSupport.waitFor(RecordEditDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            MainMenuSupport.findComponent(dialog, JTextArea.class).setText("first scan");
            MainMenuSupport.button(dialog, "Update").doClick();
        });
        assertEquals("first scan", LibraryRecord.read(folder.resolve("records/pump.rec")).getDescription());
        assertEquals("first scan", RecordEditDialog.findRecord(MainMenuSupport.bodies(reopened(), Body.class).get(0).getMeta()).getDescription());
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
        Geometry3 station = MainWindow2.getInstance().getSession().findGroup("station A");
        assertEquals("first", station.getMeasurePoints().get(0).getNotes());

        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        List<Body> items = MainMenuSupport.bodies(Body.class);
        assertEquals("station A", items.get(0).getName());
        geometry.Point32 measured = station.getMeasurePoints().get(0).getPosition();
        geometry.Point3f kept = ((BaseShape) items.get(0)).getVertices(false).get(0);
        assertEquals(0, measured.distance(new geometry.Point32(kept.x, kept.y, kept.z)), 1e-6);
    }

    @Test
    void aSessionLoadedIntoTheWorkWindowAddsNoItemToTheProject() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        Path saved = Files.writeString(folder.resolve("saved.xml"), "station B\n1;1.0;2.0;3.0;90.0;0;5;first\n\n");
        MainMenuSupport.click(work, "work.load");
        MainMenuSupport.choose(saved.toFile());
        // the load runs on the event thread, which adds the station once its points are read
        for (int i = 0; i < 100 && !MainMenuSupport.onEdt(() -> work.getSession().findGroup("station B") != null); i++) {
            Thread.sleep(100);
        }
        assertEquals("first", MainMenuSupport.onEdt(() -> work.getSession().findGroup("station B").getMeasurePoints().get(0).getNotes()));
        assertEquals(List.of(), MainMenuSupport.bodies(Body.class));
    }
}
