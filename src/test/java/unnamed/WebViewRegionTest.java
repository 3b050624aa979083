package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.web.WebView;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebViewRegionTest {

    @TempDir
    Path folder;

    @Test
    void startWindowLoadsTheStartPageAndFillsIt() throws Exception {
        new AppHost();
        // the shipped page, where the program looks for it: resources/html/start under its base folder
        Path page = Files.createDirectories(folder.resolve("resources/html/start")).resolve("index.html");
        try (InputStream in = WebViewRegion.class.getResourceAsStream("/html/start/index.html")) {
            Files.copy(in, page);
        }
        AppContext.getInstance().setBaseDirectory(folder);
        Method showWindow = WebViewRegion.class.getDeclaredMethod("showWindow");
        showWindow.setAccessible(true);
        SwingUtilities.invokeAndWait(() -> {
            try {
                showWindow.invoke(null);
            }
            catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        JFrame frame = MainWindowListener.getFrame();
        JFXPanel panel = (JFXPanel) frame.getContentPane().getComponent(0);
        String expected = folder.resolve("data") + "|2|1|4|2|object";
        String shown = null;
        for (int i = 0; i < 300 && !expected.equals(shown); i++) {
            Thread.sleep(100);
            CompletableFuture<String> read = new CompletableFuture<>();
            Platform.runLater(() -> {
                if (panel.getScene() == null) {
                    read.complete(null);
                    return;
                }
                WebView view = (WebView) panel.getScene().getRoot().getChildrenUnmodifiable().get(0);
                // until the page has loaded, the script finds no elements
                read.complete(String.valueOf(view.getEngine().executeScript(
                        "try { document.getElementById('dataPath').textContent + '|' + units.options.length + '|'"
                        + " + units.selectedIndex + '|' + quality.options.length + '|' + quality.selectedIndex"
                        + " + '|' + typeof bridge } catch (e) { null }")));
            });
            shown = read.get();
        }
        // the data folder passed as a parameter, units Metric/Imperial with Imperial chosen,
        // quality Low..Highest with High chosen, and the bridge the page calls back through
        assertEquals(expected, shown);
        SwingUtilities.invokeAndWait(frame::dispose);
    }
}
