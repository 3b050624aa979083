package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class XmlUtilsTest {

    @Test
    void writesAndReadsADocument(@TempDir Path dir) {
        Document doc = XmlUtils.parseString("<survey/>");
        Element root = doc.getDocumentElement();
        Element station = XmlUtils.appendElement(root, "station");
        station.setAttribute("id", "S2");
        station.setAttribute("fixed", "1");
        XmlUtils.addElementWithText(station, "height", "1.625");
        XmlUtils.addElementWithText(station, "count", "x");
        File file = dir.resolve("survey.xml").toFile();
        assertTrue(XmlUtils.writeDocument(file, doc, true));

        Element read = XmlUtils.readDocument(file).getDocumentElement();
        Element s = XmlUtils.findChildByAttribute(read, "S2");
        assertEquals(1.625, XmlUtils.getChildDouble(s, "height", 0), 1e-9);
        assertEquals(7.0, XmlUtils.getChildDouble(s, "count", 7.0), 1e-9);
        assertTrue(XmlUtils.getBooleanAttribute(s, "fixed", false));
        assertTrue(XmlUtils.getBooleanAttribute(s, "missing", true));
        assertNull(XmlUtils.findChildByAttribute(read, "S9"));
        assertNull(XmlUtils.readDocument(dir.resolve("none.xml").toFile()));
    }

    @Test
    void readsNoForFalse() {
        Element e = XmlUtils.parseString("<a on=\"no\"/>").getDocumentElement();
        assertFalse(XmlUtils.getBooleanAttribute(e, "on", true));
    }
}
