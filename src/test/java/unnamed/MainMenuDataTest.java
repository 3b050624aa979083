package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.gpu.ClContext;
import model.AppSettings;
import model.PatchMode;

/** The Data menu: OpenCL devices and rendering, clipped export, E57 scans, reports and the project package. */
class MainMenuDataTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** Waits for the file and until it no longer grows. */
    static void waitFor(Path file) throws Exception {
        for (int i = 0; i < 300 && !Files.exists(file); i++) {
            Thread.sleep(100);
        }
        for (long size = -1; size != Files.size(file) || size == 0; Thread.sleep(500)) {
            size = Files.size(file);
        }
    }

    /** Reads the image once it is written whole (a slow machine may still be writing it). */
    private static BufferedImage read(Path file) throws Exception {
        waitFor(file);
        for (int i = 0;; i++) {
            try {
                return ImageIO.read(file.toFile());
            } catch (IOException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Opens the main window and imports the points (x y z lines) as the project's point cloud. */
    private MainWindow openWithCloud(String xyz) throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.importCloud(window, Files.writeString(dir.resolve("scan.xyz"), xyz));
        return window;
    }

    @Test
    void theDevicePanelSelectsTheChosenDevice() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "data.devices");
        DevicePanel panel = MainMenuSupport.findComponent(MainMenuSupport.waitFor(DialogHost.class), DevicePanel.class);
        JComboBox<?> box = MainMenuSupport.findComponent(panel, JComboBox.class);
        assertEquals(ClContext.getInstance().getDevices().size(), box.getItemCount());
        SwingUtilities.invokeAndWait(() -> box.setSelectedIndex(0));
        assertSame(ClContext.getInstance().getDevices().get(0), ClContext.getInstance().getSelectedDevice());
    }

    @Test
    void thePatchSettingsKeepTheEditedValues() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "data.patch");
        PatchSettingsDialog dialog = MainMenuSupport.waitFor(PatchSettingsDialog.class);
        List<JTextField> fields = PatchSettingsDialogTest.all(dialog.getContentPane(), JTextField.class, new ArrayList<>());
        SwingUtilities.invokeLater(() -> {
            PatchSettingsDialogTest.button(dialog.getContentPane(), "Custom").doClick();
            fields.get(0).setText("40");
            fields.get(1).setText("0.25");
            PatchSettingsDialogTest.button(dialog.getContentPane(), "OK").doClick();
        });
        JOptionPane confirm = PatchSettingsDialogTest.showing(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> confirm.setValue(JOptionPane.YES_OPTION));
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            Thread.sleep(100);
        }
        assertEquals(40f, AppSettings.getInstance().patchFor(PatchMode.VIRTUAL).getPercent());
        assertEquals(0.25f, AppSettings.getInstance().patchFor(PatchMode.VIRTUAL).getRatio());
    }

    @Test
    void thePanoramaShowsThePointsAheadAndLeftAtTheHorizonInTheirColours() throws Exception {
        MainWindow window = openWithCloud("2 0 0 255 0 0\n0 2 0 0 0 255\n");
        MainMenuSupport.click(window, "data.panorama");
        Path image = dir.resolve(dir.getFileName() + ".png");
        BufferedImage colour = read(image);
        assertEquals(0xFFFF0000, colour.getRGB(1024, 512));
        assertEquals(0xFF0000FF, colour.getRGB(1536, 512));
        assertEquals(0, colour.getRGB(512, 512));
        // the cloud moved 2 up with View > Position: its points are seen 45 degrees above the horizon
        Files.delete(image);
        MainMenuSupport.select(window, MainMenuSupport.bodies(PointCloudImport.class).get(0));
        MainMenuViewTest.position(window, new Vector3(0, 0, 2));
        MainMenuSupport.click(window, "data.panorama");
        colour = read(image);
        assertEquals(0xFFFF0000, colour.getRGB(1024, 256));
        assertEquals(0xFF0000FF, colour.getRGB(1536, 256));
        assertEquals(0, colour.getRGB(1024, 512));
    }

    @Test
    void theTilesAtTheSelectedCylinderLieOnItsPipeInItsColours() throws Exception {
        // a red pipe of radius 0.1 along x through (5, 2, 1), moved with View > Position to (5, 5, 1); Detect a cylinder
        // selects the cylinder it finds
        MainWindow window = openWithCloud(MainMenuModelTest.pipe(1, 0, 5, 2, 1).toString().replace("\n", " 255 0 0\n"));
        MainMenuSupport.select(window, MainMenuSupport.bodies(PointCloudImport.class).get(0));
        MainMenuViewTest.position(window, new Vector3(0, 3, 0));
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.item(window, "model.detect").doClick();
            return null;
        });
        MainMenuSupport.click(window, "data.tiles");
        waitFor(dir.resolve("tile2_depth.png"));
        for (int i = 1; i <= 2; i++) {
            // 1 m, 100 pixels, level with the pipe's axis: the points met lie on its wall (splats a few pixels wide), in red
            BufferedImage depth = read(dir.resolve("tile" + i + "_depth.png")), colour = read(dir.resolve("tile" + i + ".jpg"));
            int met = 0, red = 0;
            for (int y = 0; y < depth.getHeight(); y++)
                for (int x = 0; x < depth.getWidth(); x++) {
                    Point32 p = Tracer.trace(depth, null, 0.01, x, y);
                    if (p != null) {
                        met++;
                        assertTrue(Math.abs(p.y) < 0.15 && Math.abs(p.z) < 0.11, p.toString());
                        Color c = new Color(colour.getRGB(x, y));
                        red += c.getRed() > 128 && c.getGreen() < 64 ? 1 : 0;
                    }
                }
            assertTrue(met > 1000 && red > 0.9 * met, met + " pixels met, " + red + " red");
        }
    }

    /** Selects the project's cloud, exports it clipped into the file, turned as the rotation button of the export's options says, and returns the lines written. */
    private static List<String> exportClipped(MainWindow window, Path out, String rotation) throws Exception {
        Body cloud = MainMenuSupport.bodies(PointCloudImport.class).get(0);
        SwingUtilities.invokeAndWait(() -> window.setSelectedItem(cloud));
        MainMenuSupport.click(window, "data.exportClipped");
        MainMenuSupport.choose(out.toFile());
        ExportDialog options = MainMenuSupport.waitFor(ExportDialog.class);
        SwingUtilities.invokeLater(() -> {
            MainMenuSupport.button(options, rotation).doClick();
            MainMenuSupport.button(options, "OK").doClick();
        });
        waitFor(out);
        List<String> lines = new ArrayList<>(Files.readAllLines(out));
        lines.subList(1, lines.size()).sort(null);
        return lines;
    }

    @Test
    void theImportedCloudIsExportedInsideItsClipAlsoAfterReopeningAndMoving() throws Exception {
        // the import gives the cloud's clip box the bounds of its points; the box is saved with the project
        MainWindow window = openWithCloud("1 1 1\n2 3 4\n9 9 9\n-1 0 0\n");
        List<String> all = List.of("4", "-1.0 0.0 0.0", "1.0 1.0 1.0", "2.0 3.0 4.0", "9.0 9.0 9.0");
        assertEquals(all, exportClipped(window, dir.resolve("clipped.pts"), "0°"));
        MainMenuSupport.closeAll();
        MainWindow reopened = MainMenuSupport.open(dir);
        for (int i = 0; i < 100 && AppContext4.getCurrent().getLoader() == null; i++) {
            Thread.sleep(100);
        }
        // moved 10 along x with View > Position, the cloud is exported there, its clip moved with it; the options of the
        // export turn the points a quarter about the vertical axis: (x, y) becomes (-y, x)
        MainMenuSupport.select(reopened, MainMenuSupport.bodies(PointCloudImport.class).get(0));
        MainMenuViewTest.position(reopened, new Vector3(10, 0, 0));
        List<String> turned = exportClipped(reopened, dir.resolve("again.xyz"), "90°");
        assertEquals(4, turned.size());
        assertTrue(turned.stream().anyMatch(line -> line.startsWith("-3.0 12.0 4.0")), turned.toString());
    }

    @Test
    void theScansOfAnE57FileAreListed() throws Exception {
        String points = "<points type=\"CompressedVector\" recordCount=\"0\"><prototype type=\"Structure\">"
                + "<cartesianX type=\"Float\"/></prototype></points></vectorChild>";
        byte[] xml = ("<e57Root type=\"Structure\"><data3D type=\"Vector\">"
                + "<vectorChild type=\"Structure\"><name type=\"String\">Scan 1</name>" + points
                + "<vectorChild type=\"Structure\"><name type=\"String\">Scan 2</name>" + points + "</data3D></e57Root>")
                .getBytes(StandardCharsets.UTF_8);
        ByteBuffer bytes = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
        bytes.put("ASTM-E57".getBytes(StandardCharsets.US_ASCII)).putInt(1).putInt(0)
                .putLong(1024).putLong(48).putLong(xml.length).putLong(1024).put(xml);
        Path file = Files.write(dir.resolve("hall.e57"), bytes.array());
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "data.e57");
        MainMenuSupport.choose(file.toFile());
        JTable table = MainMenuSupport.findComponent(MainMenuSupport.waitFor(DialogHost.class), JTable.class);
        assertEquals(2, table.getRowCount());
        assertEquals("Scan 2", table.getValueAt(1, FileColumn.OUTPUTNAME.getIndex()));
        assertEquals("hall", table.getValueAt(1, FileColumn.FILENAME.getIndex()));
    }

    @Test
    void theReportPageHoldsTheScaledScreenshot() throws Exception {
        Path cache = Files.createDirectories(dir.resolve("report/cache"));
        ImageIO.write(new BufferedImage(2400, 1000, BufferedImage.TYPE_INT_RGB), "png", cache.resolve("screenshot.png").toFile());
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "data.page");
        waitFor(dir.resolve("report/index.html"));
        String html = Files.readString(dir.resolve("report/index.html"));
        // 2400 x 1000 fits within 1200 x 728 at half its size
        assertTrue(html.contains("src=\"cache/screenshot.png\" width=\"1200\" height=\"500\""), html);
        assertTrue(html.contains(System.getProperty("user.name") + " - version "));
        // the cover, the logo and the screenshot are where the page's tags point
        for (String picture : List.of("cache/cover.png", "cache/logo.png", "cache/screenshot.png")) {
            assertTrue(html.contains("src=\"" + picture + "\"") && Files.isRegularFile(dir.resolve("report").resolve(picture)), picture);
        }
    }

    @Test
    void theReportPageOfANewProjectIsWritten() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "data.page");
        waitFor(dir.resolve("report/index.html"));
        assertTrue(Files.readString(dir.resolve("report/index.html")).contains("width=\"70\" height=\"70\""));
    }

    @Test
    void theProjectPackageHoldsTheSerialisedProject() throws Exception {
        MainWindow window = MainMenuSupport.open(dir);
        MainMenuSupport.click(window, "data.package");
        Path zip = dir.resolve(dir.getFileName() + ".zip");
        waitFor(zip);
        try (ZipFile file = new ZipFile(zip.toFile())) {
            assertTrue(file.getEntry(dir.getFileName() + ".xml") != null);
            assertEquals(System.getProperty("user.name"), ReportArchiver.findValue(file.getComment(), "User"));
        }
    }
}
