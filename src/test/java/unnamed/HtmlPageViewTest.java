package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.text.Document;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlPageViewTest {

    @TempDir
    Path folder;

    @Test
    void htmlPageIsRenderedInThePagePanel() throws Exception {
        Path page = Files.writeString(folder.resolve("report.html"),
                "<html><body><h1>Survey report</h1><p>Three scans</p></body></html>");
        HtmlPageView view = new HtmlPageView(null, new AppHost());

        assertTrue(view.loadFile(page));
        assertTrue(view.isPanel());
        Document document = view.getPanel().getDocument();
        String text = document.getText(0, document.getLength());
        assertTrue(text.contains("Survey report"), text);
        assertTrue(text.contains("Three scans"), text);
        // the markup is rendered, not shown as text
        assertTrue(!text.contains("<h1>"), text);
        // loading the same page again keeps it
        assertTrue(view.loadFile(page));
    }
}
