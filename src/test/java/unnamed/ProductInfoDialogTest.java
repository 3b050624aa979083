package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProductInfoDialogTest {

    private static List<String> labels(Container container, List<String> found) {
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel label) {
                found.add(label.getText());
            } else if (child instanceof Container inner) {
                labels(inner, found);
            }
        }
        return found;
    }

    @Test
    void aboutShowsProductVersionJavaFoldersAndLinks(@TempDir Path folder) throws Exception {
        BundleMessage.init(); // as the launcher does
        AppContext6 project = new AppContext6(folder);
        AppContext5.resolveProject(project, AppContext2.getInstance(), null); // as the start does before the main window
        ProductInfoDialog[] dialog = new ProductInfoDialog[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ProductInfoDialog(new AppHost(), null, AppContext2.getInstance()));
        try {
            List<String> texts = labels(dialog[0].getContentPane(), new ArrayList<>());
            assertEquals("About", dialog[0].getTitle());
            assertTrue(texts.contains("Version " + BuildInfo.getVersionString() + " " + BuildInfo.getBuildDate()), texts.toString());
            assertTrue(texts.contains(AppContext2.getInstance().getRootPath().toString()), texts.toString());
            assertTrue(texts.containsAll(List.of("www.mysurvey.com", "licence@mysurvey.com")), texts.toString());
            assertTrue(texts.containsAll(List.of(project.getAppName(), System.getProperty("java.version"),
                project.getEnvironment().getInstallDir().toString())), texts.toString());
        } finally {
            SwingUtilities.invokeAndWait(dialog[0]::dispose);
        }
    }
}
