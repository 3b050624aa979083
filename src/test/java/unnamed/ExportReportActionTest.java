package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportReportActionTest {

    /** A body of the type the item tree lists, with its fractions. */
    private static Body body(ItemInfo scan, String name, double fraction, double min, double max) {
        Body body = new ZoomConfig(scan, null) {
            @Override public int getTypeId() { return 3425; }
            @Override public double getFraction() { return fraction; }
            @Override public double getMinFraction() { return min; }
            @Override public double getMaxFraction() { return max; }
        };
        body.setName(name, false);
        body.setDescription(name + " wall", false);
        scan.add(body);
        return body;
    }

    private static <T> T find(Container c, Class<T> type) {
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        for (Component child : c.getComponents()) {
            T found = child instanceof Container inner ? find(inner, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void theReportListsEveryBodyOfTheTreeInATextFile(@TempDir Path folder) throws Exception {
        new Launcher();
        AppHost host = new AppHost();
        host.prepare();
        AppContext6 project = new AppContext6(folder);
        AppContext5.resolveProject(project, AppContext2.getInstance(), null);
        host.execute(AppContext2.getInstance(), project, new HashMap<>());
        MainWindow window = MainMenuSupport.keepRunning(MainWindow.getInstance());

        Exporter document = new Exporter(1, null);
        ItemInfo scan = new ItemInfo(null);
        scan.setId(2);
        document.getRoot().addChild(scan);
        body(scan, "B1", 0.5, 0.25, 0.75);
        body(scan, "B2", 1, 0.125, 1);
        window.controller = new ItemTreeSync(null, document);

        Timer answer = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? find(w, JFileChooser.class) : null;
                JOptionPane question = w.isShowing() ? find(w, JOptionPane.class) : null;
                if (chooser != null) {
                    chooser.setSelectedFile(new File(folder.toFile(), "report"));
                    chooser.approveSelection();
                } else if (question != null) {
                    question.setValue(JOptionPane.NO_OPTION);   // do not open the folder
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        answer.start();
        try {
            SwingUtilities.invokeAndWait(() -> new ExportReportAction(window, "").actionPerformed(null));
        } finally {
            answer.stop();
            SwingUtilities.invokeAndWait(window::dispose);
        }

        assertEquals(List.of("Name\tFraction\tMinimum\tMaximum\tDescription",
                "B1\t50.00\t25.00\t75.00\tB1 wall",
                "B2\t100.00\t12.50\t100.00\tB2 wall"),
            Files.readAllLines(folder.resolve("report.txt")));
    }
}
