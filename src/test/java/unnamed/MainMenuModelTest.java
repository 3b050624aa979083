package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MainMenuModelTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** The points of each point cloud of the open project, once loaded, as x y z lines. */
    private static List<String> clouds() throws Exception {
        List<String> clouds = new ArrayList<>();
        for (PointCloudImport cloud : MainMenuSupport.bodies(PointCloudImport.class)) {
            StringBuilder points = new StringBuilder();
            MainMenuSupport.loaded(cloud).getCache().getSamples().forEach(p -> points.append(p.getX() + " " + p.getY() + " " + p.getZ() + "\n"));
            clouds.add(points.toString());
        }
        return clouds;
    }

    @Test
    void twoCloudsKeepTheirOwnPointsAlsoAfterReopening() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("a.xyz"), "1 2 3\n"));
        MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("b.xyz"), "4 5 6\n"));
        List<String> both = List.of("1.0 2.0 3.0\n", "4.0 5.0 6.0\n");
        assertEquals(both, clouds());
        MainMenuSupport.closeAll();
        MainMenuSupport.open(folder);
        assertEquals(both, clouds());
    }

    @Test
    void theFileDialogOfTheCloudImportShowsThePointCloudFilesAndImportsTheOneChosen() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "model.importCloud");
        JFileChooser chooser = MainMenuSupport.waitFor(JFileChooser.class);
        FileFilter shown = MainMenuSupport.onEdt(chooser::getFileFilter);
        assertTrue(shown.accept(new File("scan.PTS")) && shown.accept(new File("site.xyz")), shown.getDescription());
        assertFalse(shown.accept(new File("scan.pts.bak")) || shown.accept(new File("notes.txt")) || shown.accept(new File(".xyz")));
        MainMenuSupport.choose(Files.writeString(folder.resolve("site.xyz"), "1 2 3\n").toFile());
        for (int i = 0; i < 300 && MainMenuSupport.bodies(PointCloudImport.class).isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("1.0 2.0 3.0\n"), clouds());
    }

    @Test
    void eachCloudsRowFramesItsOwnPointsAndTheDetectionRunsOnTheSelectedCloud() throws Exception {
        // a pipe along x through (5, 2, 1), then one along z through (0, 0, 1): the last cache loaded is the z pipe's
        MainWindow window = MainMenuSupport.open(folder);
        PointCloudImport x = MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("x.xyz"), pipe(1, 0, 5, 2, 1)));
        MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("z.xyz"), pipe(0, 1, 0, 0, 1)));
        Options view = MainMenuSupport.findComponent(window.getContentPane(), Options.class);
        for (PointCloudImport cloud : MainMenuSupport.bodies(PointCloudImport.class)) {
            MainMenuSupport.select(window, cloud);
            Point32 centre = cloud.getName().equals("x.xyz") ? new Point32(5, 2, 1) : new Point32(0, 0, 1);
            assertTrue(centre.distance(MainMenuSupport.onEdt(() -> view.getCamera().getCenter(null))) < 0.01, cloud.getName());
        }
        MainMenuSupport.select(window, x);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        Bond pipe = MainMenuSupport.bodies(Bond.class).get(0);
        assertEquals(1.0, Math.abs(pipe.getDirection(false).x), 1e-3);
        assertEquals(0, pipe.getCenter(false).distance(new Point32(5, 2, 1)), 0.1);
    }

    /** On a cloud moved with View > Position, Model > Detect finds the cylinder where the user sees the cloud, and Model > Cut cuts its ends there. */
    @Test
    void theCylinderOfAMovedCloudIsFoundAndCutWhereTheCloudIsSeen() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.select(window, MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("x.xyz"), pipe(1, 0, 5, 2, 1))));
        MainMenuViewTest.position(window, new Vector3(0, 3, 0));
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        Bond pipe = MainMenuSupport.bodies(Bond.class).get(0);
        assertEquals(1.0, Math.abs(pipe.getDirection(false).x), 1e-3);
        assertEquals(0, pipe.getCenter(false).distance(new Point32(5, 5, 1)), 0.01);
        MainMenuSupport.click(window, "model.cut");
        for (int i = 0; i < 300 && MainMenuSupport.bodies(Measure.class).size() < 2; i++) {
            Thread.sleep(100);
        }
        for (Measure end : MainMenuSupport.bodies(Measure.class)) {
            for (int i = 0; i < end.getPointCount(); i++) {
                // every centre of the cut lies on the moved pipe's axis
                assertEquals(0, new Point32(end.getPointAt(i, false)).distance(new Point32(end.getPointAt(i, false).x, 5, 1)), 0.01);
            }
        }
        assertEquals(2, MainMenuSupport.bodies(Measure.class).size());
    }

    /** Model > Trace a member on a pipe along y moved with View > Position: the trace runs along the pipe's axis where the user sees it. */
    @Test
    void theTraceOfAMovedCloudFollowsItsPipe() throws Exception {
        // a pipe of radius 0.2 round the y axis from y = 0 to 3: rings every 0.01, moved to the axis x = 2, z = 1
        StringBuilder xyz = new StringBuilder();
        for (int j = 0; j <= 300; j++)
            for (int k = 0; k < 36; k++) {
                double a = Math.toRadians(10 * k);
                xyz.append((float) (0.2 * Math.cos(a))).append(' ').append(j * 0.01f).append(' ').append((float) (0.2 * Math.sin(a))).append('\n');
            }
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.select(window, MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("y.xyz"), xyz)));
        MainMenuViewTest.position(window, new Vector3(2, 0, 1));
        MainMenuSupport.click(window, "model.trace");
        double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
        for (int i = 0; i < 300 && !(low < 0.5 && high > 2.5); i++) {
            Thread.sleep(100);
            for (Measure trace : MainMenuSupport.bodies(Measure.class)) {
                for (int k = 0; k < trace.getPointCount(); k++) {
                    Point32 p = new Point32(trace.getPointAt(k, false));
                    assertEquals(0, p.distance(new Point32(2, p.y, 1)), 0.01, p.toString());
                    low = Math.min(low, p.y);
                    high = Math.max(high, p.y);
                }
            }
        }
        assertTrue(low < 0.5 && high > 2.5, low + " .. " + high);
    }

    /** The folder row of a cloud (the first of its two rows, named after its file) selects the cloud: Model > Detect runs on it. */
    @Test
    void theFolderRowOfACloudSelectsTheCloudForTheDetection() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        PointCloudImport x = MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("x.xyz"), pipe(1, 0, 5, 2, 1)));
        MainMenuSupport.select(window, MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("z.xyz"), pipe(0, 1, 0, 0, 1))));
        SearchableTreeTable tree = MainMenuSupport.findComponent(window, SearchableTreeTable.class);
        MainMenuSupport.onEdt(() -> {
            int row = 0;
            while (tree.getItemForPath(tree.getPathForRow(row)) != x) {
                row++;
            }
            tree.changeSelection(row - 1, 0, false, false);
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        assertEquals(0, MainMenuSupport.bodies(Bond.class).get(0).getCenter(false).distance(new Point32(5, 2, 1)), 0.1);
    }

    /** A tube of radius 0.1 round the z axis from z = 0 to 1: rings 5 mm apart, 120 points each. */
    private static StringBuilder tube() {
        StringBuilder xyz = new StringBuilder();
        for (int j = 0; j <= 200; j++)
            for (int k = 0; k < 120; k++) {
                double a = Math.toRadians(3 * k);
                xyz.append(0.1 * Math.cos(a)).append(' ').append(0.1 * Math.sin(a)).append(' ').append(0.005 * j).append('\n');
            }
        return xyz;
    }

    @Test
    void theDetectionFromTheSeedPutsTheTubeInTheProjectAndWritesTheImagesOfItsSteps() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.select(window, MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("tube.xyz"), tube())));
        MainMenuViewTest.position(window, new Vector3(3, 2, 0));   // the tube is run on where the user sees it
        // the message area below the tree shows the run's progress card, then the notice of its end
        List<String> cards = new ArrayList<>();
        JPanel area = AppHost.getInstance().getEvents().getComponent();
        area.addContainerListener(new ContainerAdapter() {
            @Override
            public void componentAdded(ContainerEvent e) {
                JLabel title = MainMenuSupport.findComponent(e.getChild(), JLabel.class);
                cards.add(title != null ? title.getText() : "");
            }
        });
        MainMenuSupport.click(window, "model.batch");
        // the run names the tube once it has grown it, and the project is saved when the run ends
        Path items = folder.resolve("items.txt");
        for (int i = 0; i < 300 && !(Files.exists(items) && Files.readString(items).contains("Shape 1")); i++) {
            Thread.sleep(100);
        }
        MessagePanel3 end = MainMenuSupport.waitFor(MessagePanel3.class);
        assertEquals(List.of("Processing the batch", "Message"), cards);
        assertEquals("The batch processing is finished", MainMenuSupport.findComponent(end, JTextArea.class).getText());
        MainMenuSupport.closeAll();
        // the tube at the root, the cloud in an item of its own named after its file
        assertEquals(List.of("Shape 1", "tube.xyz", "tube.xyz"), MainMenuSupport.rows(MainMenuSupport.open(folder)));
        Bond tube = MainMenuSupport.bodies(Bond.class).get(0);
        assertEquals(0.1, tube.getRadius(false), 2e-3);
        assertEquals(1.0, Math.abs(tube.getDirection(false).z), 1e-3);
        assertEquals(0, tube.getCenter(false).distance(new Point32(3, 2, 0.5)), 0.01);
        assertTrue(tube.hasFlag((byte) 2));   // marked detected: the work window exports it
        try (var files = Files.walk(folder)) {
            assertTrue(files.anyMatch(f -> f.getParent().endsWith("trace") && f.toString().endsWith(".png")));
        }
    }

    /**
     * Cancel at the foot of the main window, pressed while the run builds its tube, stops the run before its next seed: the
     * tube being built is finished, named and saved as a finished run's is.
     */
    @Test
    void theDetectionFromTheSeedStoppedKeepsTheTubeItWasBuilding() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.select(window, MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("tube.xyz"), tube())));
        CellPanel progress = MainMenuSupport.findComponent(window, CellPanel.class);
        MainMenuSupport.click(window, "model.batch");
        List<String> named = null;
        for (int i = 0; i < 300 && named == null; i++) {
            named = MainMenuSupport.onEdt(() -> {
                if (!progress.isVisible() || !"Batch processing".equals(MainMenuSupport.findComponent(progress, JLabel.class).getText())) {
                    return null;
                }
                List<String> names = MainMenuSupport.bodies(Bond.class).stream().map(Body::getName).toList();
                MainMenuSupport.button(progress, "Cancel").doClick();   // the run shows its progress: it builds the tube
                return names;
            });
            Thread.sleep(named == null ? 20 : 0);
        }
        assertFalse(named.contains("Shape 1"), named.toString());   // stopped before the tube was named
        Path items = folder.resolve("items.txt");
        for (int i = 0; i < 300 && !Files.readString(items).contains("Shape 1"); i++) {
            Thread.sleep(100);
        }
        MainMenuSupport.closeAll();
        assertEquals(List.of("Shape 1", "tube.xyz", "tube.xyz"), MainMenuSupport.rows(MainMenuSupport.open(folder)));
        assertEquals(0.1, MainMenuSupport.bodies(Bond.class).get(0).getRadius(false), 2e-3);
    }

    /** Imports the points (x y z lines) and clicks Detect a cylinder; returns the items of the project then. */
    private List<Body> detect(MainWindow window, StringBuilder xyz) throws Exception {
        MainMenuSupport.importCloud(window, Files.writeString(folder.resolve("points.xyz"), xyz));
        MainMenuSupport.click(window, "model.detect");
        MainMenuSupport.onEdt(() -> null);   // the detection runs on the event thread
        return MainMenuSupport.bodies(Body.class);
    }

    /** 3000 points on a pipe of radius 0.1 m round the axis (ax, 0, az) through (x, y, z), 2 m long, 1 mm of noise. */
    static StringBuilder pipe(double ax, double az, double x, double y, double z) {
        Random random = new Random(5);
        StringBuilder xyz = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            double t = 2 * random.nextDouble() - 1, a = 2 * Math.PI * random.nextDouble(), r = 0.1 + 0.001 * random.nextGaussian();
            xyz.append(x + t * ax + r * Math.sin(a) * az).append(' ').append(y + r * Math.cos(a)).append(' ').append(z + t * az - r * Math.sin(a) * ax).append('\n');
        }
        return xyz;
    }

    @ParameterizedTest
    @CsvSource({ "1, 0", "0.6, 0.8" })
    void aCylinderIsDetectedAlongTheDirectionOfThePipe(double ax, double az) throws Exception {
        Bond pipe = (Bond) detect(MainMenuSupport.open(folder), pipe(ax, az, 1, 2, 0.5)).stream().filter(Bond.class::isInstance).findFirst().get();
        assertEquals(String.format("Cylinder %.1f\"", 2 * pipe.getRadius(false) / 0.0254), pipe.getName());   // its diameter in inches
        assertEquals(0.1, pipe.getRadius(false), 2e-3);
        Vector3 axis = pipe.getDirection(false);
        assertEquals(1.0, Math.abs(axis.x * ax + axis.z * az) / axis.length(), 1e-4);
    }

    @Test
    void theFoundCylinderIsGrownAlongThePipeAndSelected() throws Exception {
        // 30000 points on a pipe of radius 0.1 m round the axis (0.8, 0.6, 0) through (1, 2, 0.5), 2 m long, 0.5 mm of
        // noise: as dense as the growth's wall test asks (a point in most cells of r / 16 of the wall), and dense enough for
        // the direction to be fitted from the points round the seed (none of the fixed directions meets this one)
        Random random = new Random(7);
        StringBuilder xyz = new StringBuilder();
        for (int i = 0; i < 30000; i++) {
            double t = 2 * random.nextDouble() - 1, a = 2 * Math.PI * random.nextDouble(), r = 0.1 + 0.0005 * random.nextGaussian();
            xyz.append(1 + 0.8 * t + 0.6 * r * Math.sin(a)).append(' ').append(2 + 0.6 * t - 0.8 * r * Math.sin(a)).append(' ').append(0.5 + r * Math.cos(a)).append('\n');
        }
        MainWindow window = MainMenuSupport.open(folder);
        Bond pipe = (Bond) detect(window, xyz).stream().filter(Bond.class::isInstance).findFirst().get();
        assertEquals(0.1, pipe.getRadius(false), 2e-3);
        Vector3 axis = pipe.getDirection(false);
        assertEquals(1.0, Math.abs(0.8 * axis.x + 0.6 * axis.y) / axis.length(), 1e-4);
        // grown from the seed in the middle, each end stops where a window of 2 r ahead holds less than 80 % of the wall
        double[] ends = new double[2];
        for (int k = 0; k < 2; k++) {
            ends[k] = 0.8 * (pipe.getEndpoint(k, false).x - 1) + 0.6 * (pipe.getEndpoint(k, false).y - 2);
        }
        assertTrue(Math.min(ends[0], ends[1]) < -0.8 && Math.max(ends[0], ends[1]) > 0.8, ends[0] + " to " + ends[1]);
        assertSame(pipe, MainMenuSupport.onEdt(window::getSelectedItem));   // the found cylinder is the selection
    }

    @Test
    void aPlaneGivesNoCylinder() throws Exception {
        // 2500 points on 2 m x 2 m of the plane z = 0, 1 mm of noise
        Random random = new Random(6);
        StringBuilder xyz = new StringBuilder();
        for (int i = 0; i < 2500; i++) {
            xyz.append(2 * random.nextDouble()).append(' ').append(2 * random.nextDouble()).append(' ').append(0.001 * random.nextGaussian()).append('\n');
        }
        assertEquals(1, detect(MainMenuSupport.open(folder), xyz).size());
    }

    @Test
    void theModelItemsAskForAPointCloudFirst() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "model.detect");
        JOptionPane message = MainMenuSupport.findComponent(MainMenuSupport.waitFor(JDialog.class), JOptionPane.class);
        assertEquals("Import a point cloud first.", message.getMessage());
    }

    @Test
    void theScanOfAnE57FileIsImportedAtItsPose() throws Exception {
        // one scan of two points (cartesian, doubles; x, y and z each in a bytestream of the data packet: (1, 3, 5) and
        // (2, 4, 6)), placed 10 along x; all in the first page
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><e57Root type=\"Structure\"><data3D type=\"Vector\">"
                + "<vectorChild type=\"Structure\"><name type=\"String\">scan</name><pose type=\"Structure\">"
                + "<translation type=\"Structure\"><x type=\"Float\">10</x><y type=\"Float\">0</y><z type=\"Float\">0</z></translation></pose>"
                + "<points type=\"CompressedVector\" fileOffset=\"48\" recordCount=\"2\"><prototype type=\"Structure\">"
                + "<cartesianX type=\"Float\"/><cartesianY type=\"Float\"/><cartesianZ type=\"Float\"/></prototype></points>"
                + "</vectorChild></data3D></e57Root>";
        byte[] text = xml.getBytes(StandardCharsets.UTF_8);
        ByteBuffer e57 = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        e57.put("ASTM-E57".getBytes(StandardCharsets.US_ASCII)).putInt(1).putInt(0).putLong(1024).putLong(140).putLong(text.length).putLong(1024);
        e57.put(48, (byte) 1).putLong(56, 92).putLong(64, 80);
        e57.put(80, (byte) 1).putShort(82, (short) 59).putShort(84, (short) 3);
        e57.putShort(86, (short) 16).putShort(88, (short) 16).putShort(90, (short) 16);
        e57.position(92);
        for (double v : new double[] {1, 2, 3, 4, 5, 6}) {
            e57.putDouble(v);
        }
        e57.put(140, text);
        Path file = Files.write(folder.resolve("site.e57"), e57.array());
        MainWindow window = MainMenuSupport.open(folder);

        MainMenuSupport.importCloud(window, file);

        String points = clouds().get(0);
        assertEquals(2, points.lines().count());
        assertTrue(points.contains("11.0 3.0 5.0\n") && points.contains("12.0 4.0 6.0\n"), points);
    }
}
