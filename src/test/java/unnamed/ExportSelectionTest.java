package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportSelectionTest {

    private static BaseObject leaf(String name) {
        BaseObject leaf = new BaseObject() {
            @Override public String getType() { return "LEAF"; }
        };
        leaf.setName(name, false);
        AppContext4.getContext().getExporter().getRoot().add(leaf);
        return leaf;
    }

    private static <T> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container inner) {
                all(inner, type, found);
            }
        }
        return found;
    }

    @Test
    void theLeavesAreListedAndTheFormerListKeptUnderATimeStampedName(@TempDir Path folder) throws Exception {
        AppHost host = new AppHost();
        host.prepare();
        AppContext5.resolveProject(new AppContext6(folder), AppContext2.getInstance(), null);
        PropertyMap config = new PropertyMap();
        config.parse(new String(MainFrame2.class.getResourceAsStream("/mainwindow.properties").readAllBytes(),
            StandardCharsets.UTF_8));
        Config.load(config);
        List<BaseObject> leaves = List.of(leaf("W1"), leaf("W2"));
        Files.writeString(folder.resolve("list.txt"), "old\n");
        MainFrame2 frame = new MainFrame2(host, config, "project", new PropertyMap());
        List<String> messages = new ArrayList<>();
        Timer user = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (!w.isShowing()) {
                    continue;
                }
                List<AbstractButton> buttons = all(w, AbstractButton.class, new ArrayList<>());
                List<JFileChooser> choosers = all(w, JFileChooser.class, new ArrayList<>());
                List<JOptionPane> panes = all(w, JOptionPane.class, new ArrayList<>());
                if (w instanceof OptionsDialog) {
                    for (AbstractButton b : buttons) {
                        if (List.of("Leaf items", "One list of the chosen types").contains(b.getText())) b.setSelected(true);
                    }
                    buttons.stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
                } else if (!choosers.isEmpty()) {
                    choosers.get(0).setSelectedFile(new File(folder.toFile(), "list.txt"));
                    choosers.get(0).approveSelection();
                } else if (!panes.isEmpty()) {
                    messages.add(panes.get(0).getMessage().toString());
                    panes.get(0).setValue(messages.size() == 1 ? JOptionPane.OK_OPTION : JOptionPane.NO_OPTION);
                }
            }
        });
        user.start();
        try {
            SwingUtilities.invokeAndWait(() -> new RefreshAction2(frame, "").actionPerformed(null));
        } finally {
            user.stop();
            SwingUtilities.invokeAndWait(frame::dispose);
            AppContext4.getContext().getExporter().getRoot().getLeafChildren().removeAll(leaves);
        }
        assertEquals(List.of("W1", "W2"), Files.readAllLines(folder.resolve("list.txt")), messages.toString());
        File[] kept = folder.toFile().listFiles((dir, name) -> name.matches("list_\\d{8}_\\d{6}\\.txt"));
        assertEquals(List.of("old"), Files.readAllLines(kept[0].toPath()));
        assertEquals(2, messages.size());
        assertTrue(messages.get(1).startsWith("The files were written to the folder " + folder), messages.toString());
    }
}
