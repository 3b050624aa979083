package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolbarPanel2Test {

    /** A wall of the project; detected ones carry flag 2. */
    private static BaseObject wall(String name, String title, boolean detected) {
        BaseObject wall = new BaseObject() {
            @Override public String getKind() { return "WALL"; }
            @Override public String getType() { return "LEAF"; }
            @Override public String getTitle() { return title; }
            @Override public boolean hasFlag(byte flag) { return detected && flag == 2; }
        };
        wall.setName(name, false);
        return wall;
    }

    private static List<JLabel> labels(Container c, List<JLabel> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel label) {
                found.add(label);
            } else if (child instanceof Container inner) {
                labels(inner, found);
            }
        }
        return found;
    }

    /** Selects the object in the view, then copies the status label through its popup menu. */
    private static String[] selectAndCopy(ScenePanel3D view, BaseObject object) throws Exception {
        String[] result = new String[2];
        SwingUtilities.invokeAndWait(() -> {
            view.onSelectionEvent(new ChangeEvent3(SelectionEventType.SELECTION_CHANGED, Set.of(object), null));
            JLabel status = labels(view, new ArrayList<>()).stream()
                .filter(l -> l.getText() != null && l.getText().startsWith(object.getName())).findFirst().get();
            result[0] = status.getText();
            status.dispatchEvent(new MouseEvent(status, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            JMenuItem copy = (JMenuItem) MenuSelectionManager.defaultManager().getSelectedPath()[0].getSubElements()[0];
            copy.doClick();
            MenuSelectionManager.defaultManager().clearSelectedPath();
        });
        result[1] = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        return result;
    }

    @Test
    void statusLabelNamesTheSelectedObjectAndCopiesItsTitle(@TempDir Path folder) throws Exception {
        MainMenuSupport.click(MainMenuSupport.open(folder), "workWindow");
        MainFrame2 frame = MainMenuSupport.waitFor(MainFrame2.class);
        try {
            assertEquals(List.of("W1:North", "North"), List.of(selectAndCopy(frame.treePanel, wall("W1", "North", true))));
            assertEquals(List.of("W2: South (not detected)", "South"),
                List.of(selectAndCopy(frame.treePanel, wall("W2", "South", false))));
        } finally {
            MainMenuSupport.closeAll();
        }
    }

    /**
     * The export button of the work window's view runs the batch on the detected item selected in it: the window of the chain
     * lists its task, which recalculates the item; closing that window leaves the program running.
     */
    @Test
    void theExportButtonRunsTheSelectedItemInTheWindowOfTheChain(@TempDir Path folder) throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        MainMenuSupport.click(window, "workWindow");
        MainFrame2 frame = MainMenuSupport.waitFor(MainFrame2.class);
        Feature.PLATINE_DETECTION.setEnabled(true);   // the detection feature, which the refusing licence stand-ins do not give
        try {
            BaseObject wall = wall("W1", "North", true);
            SwingUtilities.invokeAndWait(() -> {
                frame.treePanel.onSelectionEvent(new ChangeEvent3(SelectionEventType.SELECTION_CHANGED, Set.of(wall), null));
                MainMenuSupport.findComponent(frame.treePanel, javax.swing.AbstractButton.class, b -> b.getAction() instanceof ExportAction).doClick();
            });
            JTable tasks = MainMenuSupport.waitFor(ResultTable2.class);
            JFrame chain = (JFrame) SwingUtilities.getWindowAncestor(tasks);
            assertEquals("Task chain", chain.getTitle());
            BackgroundTask task = MainMenuSupport.onEdt(() -> (BackgroundTask) tasks.getValueAt(0, 0));
            assertEquals("W1", MainMenuSupport.onEdt(() -> tasks.getValueAt(0, 1)));
            for (int i = 0; i < 100 && !task.isDone(); i++) {
                Thread.sleep(50);
            }
            assertTrue(task.isDone() && !task.isCancelled());
            SwingUtilities.invokeAndWait(() -> chain.dispatchEvent(new WindowEvent(chain, WindowEvent.WINDOW_CLOSING)));
            assertFalse(chain.isDisplayable());
            assertTrue(window.isShowing());
        } finally {
            Feature.PLATINE_DETECTION.setEnabled(false);
            MainMenuSupport.closeAll();
        }
    }
}
