package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;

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
        Path folder = Files.createDirectory(dir.resolve(name));
        for (int i = 0; i < frames; i++) {
            ImageIO.write(new BufferedImage(50, 40, BufferedImage.TYPE_INT_RGB), "png", folder.resolve("f" + i + ".png").toFile());
        }
        return folder;
    }

    private static void waitFor(Path file) throws Exception {
        for (int i = 0; i < 300 && !Files.exists(file); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(300);
    }

    @Test
    void stitchExportMakesTheImageOfEachRecordAndOfTheSelection() throws Exception {
        System.setProperty("mysurvey.stitchTool", Paths.get("stubs/tools/stitch/stitch").toAbsolutePath().toString());
        record("r1", 3);
        Path selected = record("r2", 2);
        MainWindow window = MainMenuSupport.open(dir);

        MainMenuSupport.click(window, "tools.stitch");
        waitFor(dir.resolve("r1.jpg"));
        waitFor(dir.resolve("r2.jpg"));
        assertEquals(150, ImageIO.read(dir.resolve("r1.jpg").toFile()).getWidth());

        Files.delete(dir.resolve("r2.jpg"));
        ZoomConfig body = new ZoomConfig(null, null);
        body.getRecords().add(new DataRecord2(selected, null, true));
        MainMenuSupport.onEdt(() -> {
            window.setSelectedItem(body);
            return null;
        });
        MainMenuSupport.click(window, "tools.stitchSelected");
        waitFor(dir.resolve("r2.jpg"));
        assertEquals(100, ImageIO.read(dir.resolve("r2.jpg").toFile()).getWidth());
    }

    /** Opens the main window on the folder it runs in and runs the fisheye calibration from its menu. */
    public static void main(String[] args) throws Exception {
        MainWindow window = MainMenuSupport.open(Paths.get("").toAbsolutePath());
        MainMenuSupport.click(window, "tools.fisheye");
        Thread.sleep(1000);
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
        // the job reads calibration/ in the folder the program runs in
        Process run = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), MainMenuToolsTest.class.getName())
            .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("run.log").toFile()).start();
        assertTrue(run.waitFor(300, TimeUnit.SECONDS));
        String log = Files.readString(dir.resolve("run.log"));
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
    }

    @Test
    void newSequenceIsKeptInTheWorkspace() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "tools.sequence");
        SequenceDialog dialog = MainMenuSupport.waitFor(SequenceDialog.class);
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.find(dialog.getContentPane(), JTextField.class, new ArrayList<>()).get(0).setText("walk round");
            return null;
        });
        javax.swing.SwingUtilities.invokeLater(dialog.okButton::doClick);
        JDialog noSteps = MainMenuSupport.waitFor(JDialog.class);          // no steps yet: keep it all the same
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.button(noSteps, "Yes").doClick();
            return null;
        });
        Thread.sleep(300);

        Workspace workspace = MainWindow2.getInstance().getSession();
        assertEquals(List.of(dialog), workspace.getSequences());
        assertEquals("walk round", workspace.getCharts().get(0).getName());
    }

    @Test
    void playerTakesTheDurationOfAStep() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "tools.timer");
        TimerDialog dialog = MainMenuSupport.waitFor(TimerDialog.class);
        MainMenuSupport.onEdt(() -> {
            SequenceDialogTest.find(dialog.getContentPane(), JSlider.class, new ArrayList<>()).get(0).setValue(4);
            return null;
        });
        assertEquals(4, MainWindow2.getInstance().getHelpManager().getDuration());
    }

    @Test
    void poseSliderMovesTheDocumentOfTheFirstStep() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "tools.timer");          // the work window of the sequences is there
        MainMenuSupport.waitFor(TimerDialog.class);
        ProfileFrameTest.Pump pump = new ProfileFrameTest.Pump();
        Chart chart = new Chart(null, "1", "walk", 0L, null);
        Account2 step = new Account2(chart);
        step.configure(0, "step", null, pump, null, null, null);
        chart.addAccounts(List.of(step));
        MainWindow2.getInstance().getSession().updateChart(chart);

        MainMenuSupport.click(window, "tools.profile");
        ProfileFrame frame = MainMenuSupport.waitFor(ProfileFrame.class);
        int before = pump.moves.size();
        MainMenuSupport.onEdt(() -> {
            JSlider x = SequenceDialogTest.find(frame.getContentPane(), JSlider.class, new ArrayList<>()).get(0);
            x.setValue(x.getValue() + 20);
            return null;
        });
        assertEquals(before + 1, pump.moves.size());
        geometry.Point32 eye = new geometry.Point32(20, 0, 0);
        pump.moves.get(before).transform(eye);          // the view is taken from the eye the slider moved
        assertEquals(0, eye.distance(new geometry.Point32()), 1e-6);
    }

    @Test
    void captureShowsTheViewOfTheMainWindow() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "tools.capture");
        CaptureDialog dialog = MainMenuSupport.waitFor(CaptureDialog.class);
        assertEquals(window.getDetailPanel().getWidth(), dialog.getImage().getWidth());
        assertEquals(window.getDetailPanel().getHeight(), dialog.getImage().getHeight());
    }
}
