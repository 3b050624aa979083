package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JColorChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DialogHostTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** Escape pressed in a dialog of the View menu closes it; another key leaves it open. */
    @Test
    void escapeClosesTheVerticesDialog() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        BaseShape shape = new BaseShape();
        shape.setVertices(List.of(new Point32(0, 0, 0), new Point32(3, 4, 0)));
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(shape));
        MainMenuSupport.click(window, "vertexList");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        for (int i = 0; i < 50 && !MainMenuSupport.onEdt(dialog::isFocused); i++) {
            Thread.sleep(100);
        }
        Robot robot = new Robot();
        robot.setAutoWaitForIdle(true);
        robot.keyPress(KeyEvent.VK_SHIFT);
        robot.keyRelease(KeyEvent.VK_SHIFT);
        assertTrue(MainMenuSupport.onEdt(dialog::isShowing));
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        for (int i = 0; i < 50 && MainMenuSupport.onEdt(dialog::isShowing); i++) {
            Thread.sleep(100);
        }
        assertFalse(MainMenuSupport.onEdt(dialog::isShowing));
    }

    /** Escape in the colour chooser of View > Measure closes the chooser only (the chooser takes it itself), not the dialog. */
    @Test
    void escapeTakenByTheColourChooserLeavesTheMeasureDialogOpen() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        BaseShape shape = new BaseShape();
        shape.setVertices(List.of(new Point32(0, 0, 0), new Point32(3, 4, 0)));
        SwingUtilities.invokeAndWait(() -> AppContext4.getInstance().select(shape));
        MainMenuSupport.click(window, "measure");
        DialogHost dialog = MainMenuSupport.waitFor(DialogHost.class);
        SwingUtilities.invokeLater(MainMenuSupport.button(dialog, "Color")::doClick);
        JColorChooser chooser = MainMenuSupport.waitFor(JColorChooser.class);
        Robot robot = new Robot();
        robot.setAutoWaitForIdle(true);
        for (int i = 0; i < 50 && !MainMenuSupport.onEdt(() -> SwingUtilities.getWindowAncestor(chooser).isFocused()); i++) {
            Thread.sleep(100);
        }
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        for (int i = 0; i < 50 && MainMenuSupport.onEdt(chooser::isShowing); i++) {
            Thread.sleep(100);
        }
        assertFalse(MainMenuSupport.onEdt(chooser::isShowing));
        assertTrue(MainMenuSupport.onEdt(dialog::isShowing));
    }
}
