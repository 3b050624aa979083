package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class PageTest {

    @Test
    void pageWrittenToXmlReadsBackTheSame() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element element = document.createElement("page");
        document.appendChild(element);

        Page page = new Page();
        page.setPath(Paths.get("scan_01.png"));
        page.writeToXml(document, element, 3);

        Page read = new Page();
        read.readFromXml(element);

        assertEquals("scan 01", read.getTitle());
        assertEquals(3, read.getOrder());
        assertEquals(Paths.get("scan_01.png"), read.getPath());
        assertEquals(PageState.UNCONVERTED, read.getState());
        // a 512 x 512 pixel image spans 51.2 x 51.2 units: its last pixel lies at (-51.2, 0, -51.2)
        assertEquals(-51.2f, read.getBoundsAAxis().x, 1e-4);
        assertEquals(-51.2f, read.getBoundsAAxis().z, 1e-4);
        assertEquals(511f, read.getBoundsAEnd().x, 1e-4);
    }
}
