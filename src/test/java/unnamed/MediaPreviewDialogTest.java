package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MediaPreviewDialogTest {

    @Test
    void imageOfTheSourceIsShown(@TempDir Path dir) throws Exception {
        // the program's windows first (Swing loads GTK): JavaFX still starts in the same JVM
        MainMenuSupport.open(dir);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        List<MediaItem> items = new ArrayList<>(List.of(new ImageItem("wall", Paths.get("wall.png"), image)));
        MediaSource source = new MediaSource((Workspace) null, null) {
            public List<MediaItem> items() { return items; }
            public MediaItem currentItem() { return items.get(0); }
            public int addFile(Path file, boolean copy, boolean select) { return -1; }
            public void removeItem(int index, boolean deleteFile) { items.remove(index); }
        };
        MediaPreviewDialog[] dialog = new MediaPreviewDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new MediaPreviewDialog(null);
            dialog[0].showSource(source);
        });
        // let the video pane settle on the JavaFX thread
        CountDownLatch fxDone = new CountDownLatch(1);
        Platform.runLater(fxDone::countDown);
        fxDone.await();
        assertSame(image, findCanvas(dialog[0].getContentPane()).getImage());
        // a key the preview does not use is left to the program's other handlers
        assertFalse(dialog[0].handleKey(new KeyEvent(dialog[0], KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a')));
        MainMenuSupport.closeAll();
    }

    private static ImageCanvas findCanvas(Container parent) {
        for (Component c : parent.getComponents()) {
            if (c instanceof ImageCanvas canvas) {
                return canvas;
            }
            if (c instanceof Container container && findCanvas(container) != null) {
                return findCanvas(container);
            }
        }
        return null;
    }
}
