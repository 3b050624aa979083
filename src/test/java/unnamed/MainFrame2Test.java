package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrame2Test {

    @Test
    void theWorkWindowShowsSixItemTablesBesideTheSceneView(@TempDir Path folder) throws Exception {
        AppHost host = new AppHost();
        host.prepare();
        AppContext5.resolveProject(new AppContext6(folder), AppContext2.getInstance(), null);
        PropertyMap config = new PropertyMap();
        config.parse(new String(MainFrame2.class.getResourceAsStream("/mainwindow.properties").readAllBytes(),
            StandardCharsets.UTF_8));
        Config.load(config);
        MainFrame2 frame = new MainFrame2(host, config, "project", new PropertyMap());
        try {
            List<String> titles = new ArrayList<>();
            for (JTabbedPane pane : tabbedPanes(frame.getContentPane(), new ArrayList<>())) {
                for (int i = 0; i < pane.getTabCount(); i++) {
                    titles.add(pane.getTitleAt(i));
                }
            }
            assertEquals(List.of("Roots", "Groups", "Excluded items", "Special items", "Links", "Leaves",
                "Top view", "Information"), titles);
        } finally {
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    private static List<JTabbedPane> tabbedPanes(Container container, List<JTabbedPane> found) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTabbedPane pane) {
                found.add(pane);
            }
            if (child instanceof Container inner) {
                tabbedPanes(inner, found);
            }
        }
        return found;
    }
}
