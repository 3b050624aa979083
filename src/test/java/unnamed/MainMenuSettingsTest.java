package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import geometry.Point32;
import geometry.Vector3;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Settings and Help menus: preferences, 3D quality, notes, licence, features, about, log, pages and media. */
class MainMenuSettingsTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() throws Exception {
        // disposing the licence dialog (or its owner) without a valid licence ends the program: they are only hidden
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                if (ownsLicenceDialog(w)) {
                    w.setVisible(false);
                } else {
                    w.dispose();
                }
            }
        });
    }

    private static boolean ownsLicenceDialog(Window w) {
        return w instanceof LicenseDialog || Arrays.stream(w.getOwnedWindows()).anyMatch(MainMenuSettingsTest::ownsLicenceDialog);
    }

    /** The main window on a project in the test's folder, the program's folders there too. */
    private MainWindow open() throws Exception {
        BundleMessage.applyLocale(Locale.ENGLISH);
        AppContext.getInstance().setBaseDirectory(dir);
        AppContext2.getInstance().setRootPath(dir, null);
        return MainMenuSupport.open(dir);
    }

    /** The message of the next option pane shown; it is closed. */
    private static Object answer() throws Exception {
        JOptionPane pane = null;
        for (int i = 0; i < 100 && pane == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog d && w.isShowing() && d.getContentPane().getComponent(0) instanceof JOptionPane p) {
                    pane = p;
                    SwingUtilities.invokeLater(d::dispose);
                }
            }
        }
        return pane.getMessage();
    }

    @Test
    void preferencesAreStoredForTheNextStart() throws Exception {
        MainWindow window = open();
        Path alternate = dir.resolve("alt");
        MainMenuSupport.click(window, "settings.preferences");
        SettingsDialog dialog = MainMenuSupport.waitFor(SettingsDialog.class);
        MainMenuSupport.onEdt(() -> {
            String stored = AppContext2.getInstance().getSecondPath(null).toString();
            JTextField field = MainMenuSupport.findComponent(dialog.getContentPane(), JTextField.class, t -> stored.equals(t.getText()));
            field.setText(alternate.toString());
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_T, 't'));
            }
            MainMenuSupport.button(dialog.getContentPane(), "Apply").doClick();
            return null;
        });
        assertTrue(Files.isDirectory(alternate));
        AppContext2 next = new AppContext2();
        next.initialize();
        assertEquals(alternate, next.getSecondPath(null));
    }

    /** Settings > 3D display quality: the performance options below the quality freeze the views, set the main view's range and turn its bounding boxes on and off. */
    @Test
    void thePerformanceOptionsSetTheViews() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "settings.display3d");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        MainMenuSupport.onEdt(() -> {
            javax.swing.JPanel freeze = MainMenuSupport.findComponent(dialog, javax.swing.JPanel.class,
                    row -> row.getComponentCount() == 2 && row.getComponent(0) instanceof JLabel label && "Freeze update".equals(label.getText()));
            ((JCheckBox) freeze.getComponent(1)).doClick();
            javax.swing.JPanel end = MainMenuSupport.findComponent(dialog, javax.swing.JPanel.class,
                    row -> row.getComponentCount() == 2 && row.getComponent(0) instanceof JLabel label && "Range end".equals(label.getText()));
            ((JTextField) end.getComponent(1)).setText("80");
            javax.swing.JPanel boxes = MainMenuSupport.findComponent(dialog, javax.swing.JPanel.class,
                    row -> row.getComponentCount() == 2 && row.getComponent(0) instanceof JLabel label && "Show bounding boxes".equals(label.getText()));
            ((JCheckBox) boxes.getComponent(1)).doClick();
            ((JCheckBox) boxes.getComponent(1)).doClick();
            return null;
        });
        assertTrue(ViewCanvas.freezeUpdate.get());
        ViewCanvas canvas = MainMenuSupport.findComponent(window.getContentPane(), Options.class).getCanvas();
        assertEquals(80, canvas.getRangeEnd());
        assertFalse(canvas.getSettings().isShowBb());
    }

    /** Preferences > Interface: the image preset chosen sets the image values, which are kept and shown at the next opening. */
    @Test
    void theImagePresetChosenIsKept() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "settings.preferences");
        SettingsDialog dialog = MainMenuSupport.waitFor(SettingsDialog.class);
        MainMenuSupport.onEdt(() -> {
            // the MEDIUM preset: size 4, brightness 25 %, enhancement on
            MainMenuSupport.findComponent(MainMenuSupport.findComponent(dialog, ImageAdjustPanel.class), javax.swing.JComboBox.class)
                    .setSelectedItem(Preset.MEDIUM);
            dialog.dispose();
            return null;
        });
        AppContext3 host = AppContext3.getInstance();
        assertEquals(4, host.getSize());
        assertEquals(0.25f, host.getBrightness(), 1e-6);
        assertTrue(host.isAutoEnhance());
        MainMenuSupport.click(window, "settings.preferences");
        SettingsDialog again = MainMenuSupport.waitFor(SettingsDialog.class);
        assertEquals(Preset.MEDIUM, MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(
                MainMenuSupport.findComponent(again, ImageAdjustPanel.class), javax.swing.JComboBox.class).getSelectedItem()));
    }

    /** With the 3D views' wheel inverted in the preferences, the wheel turned towards the user takes the main view's eye forward. */
    @Test
    void theWheelZoomFollowsTheSavedDirection() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "settings.preferences");
        SettingsDialog dialog = MainMenuSupport.waitFor(SettingsDialog.class);
        MainMenuSupport.onEdt(() -> {
            // the second box of that name is the 3D views' (the first one the plan views')
            int[] seen = {0};
            MainMenuSupport.findComponent(dialog.getContentPane(), JCheckBox.class,
                    box -> "Invert the mouse wheel".equals(box.getText()) && seen[0]++ == 1).doClick();
            MainMenuSupport.button(dialog.getContentPane(), "Apply").doClick();
            return null;
        });
        ViewCanvas canvas = MainMenuSupport.findComponent(window.getContentPane(), Options.class).getCanvas();
        Vector3 forward = new Vector3();
        Point32 eye = new Point32();
        canvas.getViewGeometry(forward, eye, null, null);
        MainMenuSupport.onEdt(() -> {
            canvas.dispatchEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, 1));
            return null;
        });
        Point32 moved = new Point32();
        canvas.getViewGeometry(null, moved, null, null);
        moved.sub(eye);
        assertTrue(forward.dot(new Vector3d(moved)) > 0, "the eye moved by " + moved);
    }

    @Test
    void displayQualityIsSavedForTheNextStart() throws Exception {
        MainWindow window = open();
        Path config = Files.createDirectories(AppContext.getInstance().getConfigDirectory());
        MainMenuSupport.click(window, "settings.display3d");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        MainMenuSupport.onEdt(() -> {
            SettingsPanel2 panel = MainMenuSupport.findComponent(dialog, SettingsPanel2.class);
            ((ValueSpinner) panel.getComponent(2)).setCurrentValue(120);
            ((AbstractButton) panel.getComponent(4)).doClick();
            return null;
        });
        assertEquals(120, ViewDistances.get(false));
        assertTrue(Files.readString(config.resolve("view3d.cfg")).contains("Near distance=120"));
    }

    @Test
    void aNoteIsSavedIntoTheSequenceChart() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "settings.note");
        SettingsFrame frame = MainMenuSupport.waitFor(SettingsFrame.class);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(frame.getContentPane(), JTextField.class).setText("Survey start");
            // "Now" opens the modal clock; close it as the user would with its OK
            Timer closer = new Timer(300, e -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof Clock && w.isVisible()) {
                        w.setVisible(false);
                    }
                }
            });
            closer.start();
            MainMenuSupport.button(frame.getContentPane(), "Now").doClick();
            closer.stop();
            MainMenuSupport.button(frame.getContentPane(), "OK").doClick();
            return null;
        });
        List<Chart> charts = MainWindow2.getInstance().getSession().getCharts();
        assertEquals("Survey start", ((Note) charts.get(charts.size() - 1).getElements().get(0)).getTitle());
    }

    /** The licence dialog on the licence of the start (the stand-ins refuse it). */
    private static LicenseDialog licenceDialog(MainWindow window, LicenseManager4 licence) throws Exception {
        AppContext2.getInstance().setLicence(licence);
        MainMenuSupport.click(window, "help.licence");
        return MainMenuSupport.waitFor(LicenseDialog.class);
    }

    @Test
    void anEnteredLicenceKeyIsRefused() throws Exception {
        // the trial licence of a start without a key
        MainWindow window = open();
        LicenseDialog dialog = licenceDialog(window, new LicenseManager4(AppContext2.getInstance(), ProductType.MYSURVEYAPPLICATION));
        // without a valid licence the dialog asks for a key at once
        KeySourceDialog keys = MainMenuSupport.waitFor(KeySourceDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            keys.keyField.setText("0000-1111-2222");
            keys.okButton.doClick();
        });
        assertEquals("The licence was refused: " + dialog.license.getValidationStatus(), answer());
        assertFalse(dialog.license.isActivated());
    }

    @Test
    void closingTheLicenceDialogLeavesTheLockFileOfTheRunningProgram() throws Exception {
        MainWindow window = open();
        // the start's lock file (Launcher.prepareWorkspace, before the licence check): the end of the program removes it
        Method prepare = Launcher.class.getDeclaredMethod("prepareWorkspace", AppContext2.class, AppContext3.class);
        prepare.setAccessible(true);
        prepare.invoke(null, AppContext2.getInstance(), AppHost.getInstance());
        File lock = Launcher.resolveLockFile(AppContext2.getInstance().getOutputPath());
        assertTrue(lock.exists());
        LicenseDialog dialog = licenceDialog(window, new LicenseManager4(AppContext2.getInstance(), ProductType.MYSURVEYAPPLICATION));
        SwingUtilities.invokeLater(dialog::closeDialog);
        // without a licence level the closing dialog shows where a licence is bought; the program goes on
        assertTrue(answer() instanceof JEditorPane);
        assertTrue(lock.exists());
    }

    @Test
    void theFeatureTableIsWrittenAndTheLevelInForceStays() throws Exception {
        MainWindow window = open();
        LicenseManager2.applyLicenceType(EdfMode.STANDARD);
        Path file = dir.resolve("table.csv");
        MainMenuSupport.click(window, "help.features");
        TableExportFrame frame = MainMenuSupport.waitFor(TableExportFrame.class);
        assertFalse(Feature.Model3DLibrary.isSupported());
        SwingUtilities.invokeLater(() -> MainMenuSupport.button(frame.getContentPane(), "Export").doClick());
        MainMenuSupport.choose(file.toFile());
        for (int i = 0; i < 50 && (!Files.exists(file) || Files.readAllLines(file).size() <= Feature.values().length); i++) {
            Thread.sleep(100);   // the table is written in the background
        }
        List<String> lines = Files.readAllLines(file);
        assertEquals(Feature.values().length + 1, lines.size());
        assertTrue(lines.get(Feature.view3D.ordinal() + 1).startsWith("view3D;3D view;"), lines.get(1));
    }

    @Test
    void aboutShowsTheVersionAndTheFolders() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "help.about");
        ProductInfoDialog dialog = MainMenuSupport.waitFor(ProductInfoDialog.class);
        for (String text : List.of("Version " + BuildInfo.getVersionString() + " " + BuildInfo.getBuildDate(),
                AppContext2.getInstance().getRootPath().toString(), System.getProperty("java.version"), "www.mysurvey.com")) {
            assertNotNull(MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JLabel.class, l -> text.equals(l.getText()))), text);
        }
    }

    @Test
    void theLogShowsTheProgramsLogFile() throws Exception {
        MainWindow window = open();
        Path log = AppContext.getInstance().getLogFile();
        Files.createDirectories(log.getParent());
        Files.writeString(log, "12:00:00.000 INFO  started\n");
        MainMenuSupport.click(window, "help.log");
        LogDialog dialog = MainMenuSupport.waitFor(LogDialog.class);
        assertNotNull(MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, JTextArea.class,
                a -> a.getText().contains("INFO  started"))));
    }

    @Test
    void theStartPageIsFilledFromTheProgram() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "help.start");
        JFXPanel panel = null;
        for (int i = 0; i < 100 && panel == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JFrame f && f.getContentPane().getComponentCount() > 0
                        && f.getContentPane().getComponent(0) instanceof JFXPanel p) {
                    panel = p;
                }
            }
        }
        JFXPanel shownIn = panel;
        String shown = null;
        for (int i = 0; i < 300 && (shown == null || "null".equals(shown)); i++) {
            Thread.sleep(100);
            CompletableFuture<String> read = new CompletableFuture<>();
            Platform.runLater(() -> read.complete(shownIn.getScene() == null ? null : String.valueOf(
                    ((WebView) shownIn.getScene().getRoot().getChildrenUnmodifiable().get(0)).getEngine().executeScript(
                            "try { document.getElementById('dataPath').textContent + '|' + units.options.length + '|'"
                            + " + quality.options.length + '|' + typeof bridge } catch (e) { null }"))));
            shown = read.get();
        }
        // the data folder, the units and qualities to choose from and the bridge the page calls back through
        assertEquals(AppContext.getInstance().getDataPath() + "|2|4|object", shown);
    }

    @Test
    void theProjectPageShowsTheReportPageOfTheProject() throws Exception {
        MainWindow window = open();
        MainMenuSupport.click(window, "data.page");
        Path report = dir.resolve("report/index.html");
        for (int i = 0; i < 100 && !Files.exists(report); i++) {
            Thread.sleep(100);
        }
        MainMenuSupport.click(window, "help.page");
        HtmlPanel panel = MainMenuSupport.waitFor(HtmlPanel.class);
        String text = MainMenuSupport.onEdt(() -> panel.getDocument().getText(0, panel.getDocument().getLength()));
        assertTrue(text.contains("Survey report") && text.contains(System.getProperty("user.name") + " - version"), text);
    }

    @Test
    void aMediaFileIsAddedKeptWhenThePreviewOpensAgainAndRemovedWithoutTouchingTheUsersFile() throws Exception {
        MainWindow window = open();
        Path image = dir.resolve("wall.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
        MainMenuSupport.click(window, "help.media");
        MediaPreviewDialog first = MainMenuSupport.waitFor(MediaPreviewDialog.class);
        SwingUtilities.invokeLater(() -> MainMenuSupport.button(first, "Add media files").doClick());
        MainMenuSupport.choose(image.toFile());
        for (int i = 0; i < 50 && MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(first, JList.class).getModel().getSize()) == 0; i++) {
            Thread.sleep(100);
        }
        SwingUtilities.invokeAndWait(() -> first.dispatchEvent(new java.awt.event.WindowEvent(first, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        MainMenuSupport.click(window, "help.media");           // opened again: the file added is there
        MediaPreviewDialog dialog = MainMenuSupport.waitFor(MediaPreviewDialog.class);
        JList<?> list = MainMenuSupport.findComponent(dialog, JList.class);
        assertEquals(1, MainMenuSupport.onEdt(() -> list.getModel().getSize()));
        assertEquals(40, MainMenuSupport.onEdt(() -> MainMenuSupport.findComponent(dialog, ImageCanvas.class).getImage().getWidth()));
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.button(dialog, "Remove the selected media").doClick();
            return null;
        });
        assertEquals(0, MainMenuSupport.onEdt(() -> list.getModel().getSize()));
        assertTrue(Files.exists(image));
    }
}
