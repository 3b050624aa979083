package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrame2ResetTest {

    /** A leaf object of the project, shown in the Leaves tab. */
    private static BaseObject leaf(boolean hidden) {
        BaseObject leaf = new BaseObject() {
            @Override public String getType() { return "LEAF"; }
            @Override public boolean isHidden() { return hidden; }
        };
        AppContext4.getContext().getExporter().getRoot().add(leaf);
        return leaf;
    }

    private static JOptionPane find(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane pane) {
                return pane;
            }
            JOptionPane found = child instanceof Container inner ? find(inner) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void resetRefreshesTheShownItemsOfTheTabs(@TempDir Path folder) throws Exception {
        AppHost host = new AppHost();
        host.prepare();
        AppContext5.resolveProject(new AppContext6(folder), AppContext2.getInstance(), null);
        PropertyMap config = new PropertyMap();
        config.parse(new String(MainFrame2.class.getResourceAsStream("/mainwindow.properties").readAllBytes(),
            StandardCharsets.UTF_8));
        Config.load(config);
        BaseObject first = leaf(false), second = leaf(false), hidden = leaf(true);
        MainFrame2 frame = new MainFrame2(host, config, "project", new PropertyMap());
        String[] shown = new String[1];
        Timer answer = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w.isShowing() ? find(w) : null;
                if (pane != null) {
                    shown[0] = pane.getMessage().toString();
                    pane.setValue(JOptionPane.OK_OPTION);
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        try {
            SwingUtilities.invokeAndWait(() -> new ResetAction(frame, "").actionPerformed(null));
        } finally {
            answer.stop();
            SwingUtilities.invokeAndWait(frame::dispose);
            AppContext4.getContext().getExporter().getRoot().getLeafChildren().removeAll(List.of(first, second, hidden));
        }
        assertEquals("2 items were refreshed", shown[0]);
        assertTrue(first.isDirty() && second.isDirty());
        assertFalse(hidden.isDirty());
    }
}
