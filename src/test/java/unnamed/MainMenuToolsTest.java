package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.calibration.FisheyeMatcherTest;

/** The Tools menu: stitching, fisheye calibration, sequences, the player, poses, captures and the task table. */
class MainMenuToolsTest {

    static {
        // the capture's Robot is not to load GTK (as in CaptureDialogTest)
        System.setProperty("awt.robot.gtk", "false");
    }

    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** A record of the project: a folder of frames (each 50 x 40). */
    private Path record(String name, int frames) throws Exception {
        return record(name, frames, 50);
    }

    /** A record of the project: a folder of frames of that width (40 high). */
    private Path record(String name, int frames, int width) throws Exception {
        Path folder = Files.createDirectory(dir.resolve(name));
        for (int i = 0; i < frames; i++) {
            ImageIO.write(new BufferedImage(width, 40, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("f" + i + ".png").toFile());
        }
        return folder;
    }

    @Test
    void stitchExportMakesTheImageOfEachRecordAndOfTheSelection() throws Exception {
        System.setProperty("mysurvey.stitchTool", Paths.get("stubs/tools/stitch/stitch").toAbsolutePath().toString());
        record("r1", 3);
        record("r2", 2);
        MainWindow window = MainMenuSupport.open(dir);

        MainMenuSupport.click(window, "tools.stitch");
        MainMenuDataTest.waitFor(dir.resolve("r1.jpg"));
        MainMenuDataTest.waitFor(dir.resolve("r2.jpg"));
        assertEquals(150, ImageIO.read(dir.resolve("r1.jpg").toFile()).getWidth());

        Files.delete(dir.resolve("r1.jpg"));
        Files.delete(dir.resolve("r2.jpg"));
        // two point clouds, each imported from a folder that holds a record beside it: an item's records are its own
        Files.createDirectories(dir.resolve("s1"));
        Files.createDirectories(dir.resolve("s2"));
        Files.move(dir.resolve("r2"), dir.resolve("s1/r2"));
        Files.move(dir.resolve("r1"), dir.resolve("s2/r1"));
        PointCloudImport cloud = MainMenuSupport.importCloud(window, Files.writeString(dir.resolve("s1/a.xyz"), "1 2 3\n4 5 6\n"));
        MainMenuSupport.importCloud(window, Files.writeString(dir.resolve("s2/b.xyz"), "1 2 3\n4 5 6\n"));
        MainMenuSupport.select(window, cloud);
        MainMenuSupport.click(window, "tools.stitchSelected");
        MainMenuDataTest.waitFor(dir.resolve("s1/r2.jpg"));
        assertEquals(100, ImageIO.read(dir.resolve("s1/r2.jpg").toFile()).getWidth());
        assertFalse(Files.exists(dir.resolve("s2/r1.jpg")));       // the other item's record is left
    }

    @Test
    void twoUhdRecordsKeepTheirOwnTiles() throws Exception {
        System.setProperty("mysurvey.stitchTool", Paths.get("stubs/tools/stitch/stitch").toAbsolutePath().toString());
        Path wide = record("wide", 2, DataRecord2.UHD_WIDTH);
        Path narrow = record("narrow", 1, DataRecord2.UHD_WIDTH);
        MainWindow window = MainMenuSupport.open(dir);

        MainMenuSupport.click(window, "tools.stitch");
        MainMenuDataTest.waitFor(wide.resolve("tiles/tile_1.jpg"));
        MainMenuDataTest.waitFor(narrow.resolve("tiles/tile_0.jpg"));
        assertTrue(Files.exists(wide.resolve("tiles/tile_0.jpg")));
        assertFalse(Files.exists(narrow.resolve("tiles/tile_1.jpg")));
        assertFalse(Files.exists(dir.resolve("tile_0.jpg")));
    }

    /** Opens the main window on the folder it runs in and runs the fisheye calibration from its menu. */
    public static void main(String[] args) throws Exception {
        MainWindow window = MainMenuSupport.open(Paths.get("").toAbsolutePath());
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "tools.fisheye").doClick();   // its thread is started once the click returns
            return null;
        });
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("fisheye")) {
                thread.join();
            }
        }
        System.exit(0);
    }

    @Test
    void fisheyeCalibrationReportsThePoseErrorOfEachCamera() throws Exception {
        FisheyeMatcherTest.writeCalibration(dir);
        String log = fisheyeCalibration();
        assertTrue(log.contains("Merged motion: "), log);
        assertTrue(log.contains("Camera 7 / frame -1, matches 0, not enough matches"), log);
        Matcher errors = Pattern.compile("Camera (\\d) / frame 1, matches \\d+, translation error (\\S+), angle error (\\S+)").matcher(log);
        int count = 0;
        while (errors.find()) {
            count++;
            assertTrue(Double.parseDouble(errors.group(2)) < 0.1, errors.group());
            assertTrue(Double.parseDouble(errors.group(3)) < 1.0, errors.group());
        }
        assertEquals(6, count, log);
        // the history frame's features were detected once, kept beside it, and read for the cameras after the first
        assertTrue(Files.exists(dir.resolve("calibration/history/hist_00001_descriptors.tiff")));
        assertEquals(1, log.split("Cached features of frame 1 for hist", -1).length - 1, log);
    }

    @Test
    void fisheyeCalibrationOfFewerThanFiveCamerasEndsWithItsReason() throws Exception {
        FisheyeMatcherTest.writeCalibration(dir);
        for (int k = 2; k <= 6; k++) {
            Files.delete(dir.resolve("calibration/data/cam_" + k + ".jpg"));
        }
        String log = fisheyeCalibration();
        assertTrue(log.contains("No five cameras agree on one motion: nothing to calibrate"), log);
    }

    /** Runs the fisheye calibration from the menu of a program started in dir (the job reads calibration/ there): its log. */
    private String fisheyeCalibration() throws Exception {
        Process run = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), MainMenuToolsTest.class.getName())
            .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("run.log").toFile()).start();
        assertTrue(run.waitFor(300, TimeUnit.SECONDS));
        return Files.readString(dir.resolve("run.log"));
    }

    /** A tube of the open project with that name and id, placed at (x, 1, 0). */
    static TubeObject tube(MainWindow window, String name, long id, double x) {
        TubeObject tube = new TubeObject(window.getSession(), AppContext4.getCurrent());
        tube.rename(name);
        tube.setId(id);
        tube.move((float) x, 1, 0, false);
        AppContext4.getContext().getExporter().getRoot().add(tube);
        return tube;
    }

    /** Makes, through the menu, the sequence "walk round" of one step over each of the items named (each a second long), running the move after each step. */
    static Chart sequence(MainWindow window, Runnable move, String... names) throws Exception {
        return sequence(window, "1", TimeUnit2.SECONDS, move, names);
    }

    /** The same, each step lasting the duration typed in the unit chosen. */
    static Chart sequence(MainWindow window, String duration, TimeUnit2 unit, Runnable move, String... names) throws Exception {
        MainMenuSupport.click(window, "tools.sequence");
        SequenceDialog dialog = MainMenuSupport.waitFor(SequenceDialog.class);
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.button(dialog, "Edit the step").doClick();
            List<JTextField> fields = SequenceDialogTest.find(dialog.getContentPane(), JTextField.class, new ArrayList<>());
            fields.get(0).setText("walk round");
            JComboBox<?> objects = SequenceDialogTest.find(dialog.getContentPane(), JComboBox.class, new ArrayList<>()).stream()
                    .filter(c -> c.getItemCount() > 0 && names[0].equals(c.getItemAt(0))).findFirst().get();
            JComboBox<?> units = SequenceDialogTest.find(dialog.getContentPane(), JComboBox.class, new ArrayList<>()).stream()
                    .filter(c -> c.getItemAt(0) == TimeUnit2.MILLISECONDS).findFirst().get();
            for (String name : names) {
                objects.setSelectedItem(name);
                fields.get(2).setText(duration);
                units.setSelectedItem(unit);
                SequenceDialogTest.button(dialog, "Add row").doClick();
                move.run();
            }
            dialog.okButton.doClick();
            return null;
        });
        List<Chart> charts = MainWindow2.getInstance().getSession().getCharts();
        return charts.get(charts.size() - 1);
    }

    @Test
    void aSequenceOverTheProjectsItemsIsMadeKeptAndPlayed() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        tube(window, "near", 1, -3);
        tube(window, "far", 2, 5);
        Chart chart = sequence(window, () -> { }, "near", "far");
        assertEquals("walk round", chart.getName());
        assertEquals(List.of("near", "far"), chart.getAccounts().stream().map(a -> a.getDocument().getName()).toList());

        MainMenuSupport.click(window, "tools.timer");
        TimerDialog player = MainMenuSupport.waitFor(TimerDialog.class);
        Camera camera = MainMenuSupport.findComponent(window.getContentPane(), Options.class).getCamera();
        assertEquals(-3, MainMenuSupport.onEdt(() -> {
            player.playButton.doClick();
            return camera.getCenter(null);
        }).x, 1e-6);      // the view looks at the first step (read before the player's timer goes on to the second)
        for (int i = 0; i < 50 && MainMenuSupport.onEdt(() -> camera.getCenter(null)).x != 5; i++) {
            Thread.sleep(100);
        }
        assertEquals(5, MainMenuSupport.onEdt(() -> camera.getCenter(null)).x, 1e-6);       // then at the second
    }

    @Test
    void twoStepsOnOneItemMovedBetweenThemHoldBothPlacements() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        TubeObject pump = tube(window, "pump", 3, -3);
        Chart chart = sequence(window, () -> pump.move(5, 1, 0, false), "pump", "pump");
        assertEquals(List.of(-3.0, 5.0), chart.getAccounts().stream().map(a -> ((geometry.Transform) a.getBaseState().get("matrix")).m03).toList());
    }

    @Test
    void poseWindowOpensOnTheFirstStepAndItsSliderMovesTheItem() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        TubeObject pump = tube(window, "pump", 3, -3);
        sequence(window, () -> { }, "pump");

        MainMenuSupport.click(window, "tools.profile");
        ProfileFrame frame = MainMenuSupport.waitFor(ProfileFrame.class);
        MainMenuSupport.onEdt(() -> {
            JSlider x = SequenceDialogTest.find(frame.getContentPane(), JSlider.class, new ArrayList<>()).get(0);
            x.setValue(x.getValue() + 20);
            return null;
        });
        // the pose is taken from the eye the slider moved, from the item's place when the step was made (-3, 1, 0)
        geometry.Point32 eye = new geometry.Point32(23, -1, 0);
        pump.getMatrix().transform(eye);
        assertEquals(0, eye.distance(new geometry.Point32()), 1e-6);
    }

    /** The work window's table of sequences lists the new sequence with its step, and the step's menu opens its editor. */
    @Test
    void theWorkWindowListsTheSequenceWithItsStepWhoseMenuEditsIt() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        tube(window, "pump", 3, -3);
        Chart chart = sequence(window, () -> { }, "pump");
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        MainMenuWorkWindowTest.tab(work, "Sequences");
        String step = chart.getAccounts().get(0).getName();
        assertEquals(List.of("walk round", step), MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.rows(work.getHistoryTable())));
        assertTrue(MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.drawn(work.getHistoryTable(), 1)).contains(step));

        Feature.MY4D_EXTENDED.setEnabled(true);   // the extended 4D licence feature, which the refusing licence stand-ins do not give
        try {
            List<JMenuItem> menu = MainMenuWorkWindowTest.menu(work.getHistoryTable(), step);
            assertEquals(List.of("Edit...", "Details..."), MainMenuWorkWindowTest.texts(menu));
            SwingUtilities.invokeLater(menu.get(0)::doClick);
            assertEquals(step, MainMenuSupport.waitFor(TransformEditorPanel.class).getTitle());
        } finally {
            Feature.MY4D_EXTENDED.setEnabled(false);
        }
    }

    /** Clicks (or right-clicks) the work window's timeline at the point. */
    private static void click(CalendarPanel calendar, int x, int y, int button) throws Exception {
        SwingUtilities.invokeLater(() -> {
            for (int id : button == MouseEvent.BUTTON1 ? new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_CLICKED } : new int[] { MouseEvent.MOUSE_PRESSED }) {
                calendar.timelineView.dispatchEvent(new MouseEvent(calendar.timelineView, id, 0, 0, x, y, 1, false, button));
            }
        });
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Checks the second column of the table's row (a click on it, as the tables of the timeline's dialogs take it). */
    private static void check(JXTreeTable table, int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            java.awt.Rectangle cell = table.getCellRect(row, 1, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    /**
     * The work window's calendar draws the sequence as a section of the timeline, a row for each step: two steps on one item at
     * the same time clash; a row's right click shows what it books, and the check frees the item.
     */
    @Test
    void theTimelineMarksTwoStepsOnOneItemAsAClashAndARowFreesItsItem() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        tube(window, "pump", 3, -3);
        sequence(window, "3", TimeUnit2.DAY, () -> { }, "pump", "pump");       // three days each, from the moment each is added
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        CalendarPanel calendar = work.calendarView;

        click(calendar, 100, 40, MouseEvent.BUTTON1);            // the header of the first row, below its section's title
        Subsection first = (Subsection) calendar.mouse.focused;
        assertEquals(TimeUnit.DAYS.toMillis(3), first.getEndTime().getTimeInMillis() - first.getStartTime().getTimeInMillis());
        assertEquals("pump", first.getEntries().get(0).toString());
        assertTrue(first.isConflicting());
        click(calendar, 100, 80, MouseEvent.BUTTON1);            // the second row
        assertTrue(calendar.mouse.focused != first && calendar.mouse.focused.isConflicting());

        click(calendar, 100, 40, MouseEvent.BUTTON3);
        JXTreeTable bookings = MainMenuSupport.waitFor(JXTreeTable.class);
        assertEquals(List.of("pump"), MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.rows(bookings)).stream().map(String::valueOf).toList());
        check(bookings, 0);
        assertTrue(first.getEntries().isEmpty());
    }

    /** The table of the timeline's dialog that a right click at the point opens (the dialog opened before is closed). */
    private static JXTreeTable dialog(CalendarPanel calendar, JXTreeTable before, int x, int y) throws Exception {
        if (before != null) {
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(before).dispose());
        }
        click(calendar, x, y, MouseEvent.BUTTON3);
        return MainMenuSupport.waitFor(JXTreeTable.class);
    }

    /**
     * A right click on a section of the timeline shows the rows; the one checked is played by the section's sequence, listed once among
     * its elements; it is still checked when the rows are shown again, and what its row no longer books stays freed. Unchecked, the
     * row is no longer played.
     */
    @Test
    void aRowCheckedForASectionIsPlayedByItsSequence() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        tube(window, "pump", 3, -3);
        Chart chart = sequence(window, () -> { }, "pump");
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        JXTreeTable bookings = dialog(work.calendarView, null, 100, 40);
        check(bookings, 0);                                       // the row frees the pump

        JXTreeTable rows = dialog(work.calendarView, bookings, 10, 40);   // the section's own column
        assertEquals(List.of("walk round", "pump"), MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.rows(rows)).stream().map(String::valueOf).toList());
        check(rows, 1);
        JXTreeTable again = dialog(work.calendarView, rows, 10, 40);
        assertEquals(true, MainMenuSupport.onEdt(() -> again.getValueAt(1, 1)));
        Object row = chart.getElements().get(chart.getElements().size() - 1);
        assertTrue(row instanceof Subsection && "pump".equals(row.toString()), chart.getElements().toString());
        MainMenuWorkWindowTest.tab(work, "Elements");                 // the sequence, its step and the row it plays
        assertEquals(List.of("walk round", "pump", "pump"), MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.rows(work.elementsTable)));
        JXTreeTable booked = dialog(work.calendarView, again, 100, 40);
        assertEquals(false, MainMenuSupport.onEdt(() -> booked.getValueAt(0, 1)));

        check(dialog(work.calendarView, booked, 10, 40), 1);      // unchecked: the sequence no longer plays the row, its step stays
        assertEquals(List.of("walk round", "pump"), MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.rows(work.elementsTable)));
    }

    /** Of the rows a sequence plays, checking a second row unchecks the first: the sequence plays the second only, as the rows show. */
    @Test
    void checkingASecondRowMakesTheSequencePlayThatRowOnly() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        tube(window, "pump", 3, -3);
        tube(window, "valve", 4, 5);
        Chart chart = sequence(window, () -> { }, "pump", "valve");
        MainMenuSupport.click(window, "tools.workWindow");
        MainWindow2 work = MainMenuSupport.waitFor(MainWindow2.class);
        JXTreeTable rows = dialog(work.calendarView, null, 10, 40);       // the section's own column
        assertEquals(List.of("walk round", "pump", "valve"), MainMenuSupport.onEdt(() -> MainMenuWorkWindowTest.rows(rows)).stream().map(String::valueOf).toList());
        check(rows, 1);
        check(rows, 2);
        assertEquals(List.of("valve"), chart.getElements().stream().filter(e -> e instanceof Subsection).map(String::valueOf).toList());
        JXTreeTable again = dialog(work.calendarView, rows, 10, 40);
        assertEquals(List.of(false, true), MainMenuSupport.onEdt(() -> List.of(again.getValueAt(1, 1), again.getValueAt(2, 1))));
    }

    @Test
    void captureShowsTheViewOfTheMainWindow() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "tools.capture");
        CaptureDialog dialog = MainMenuSupport.waitFor(CaptureDialog.class);
        assertEquals(window.getDetailPanel().getWidth(), dialog.getImage().getWidth());
        assertEquals(window.getDetailPanel().getHeight(), dialog.getImage().getHeight());

        SwingUtilities.invokeLater(SequenceDialogTest.button(dialog, "Save as...")::doClick);
        JFileChooser chooser = MainMenuSupport.waitFor(JFileChooser.class);
        assertEquals(dir.resolve("captures").toFile().getCanonicalFile(), chooser.getCurrentDirectory().getCanonicalFile());
        SwingUtilities.invokeLater(chooser::approveSelection);
        for (int i = 0; i < 100 && dir.resolve("captures").toFile().list().length == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, dir.resolve("captures").toFile().list().length);      // the capture is saved there
    }
}
