package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class DisplaySettingsTest {

    @Test
    void settingsWrittenToXmlAreReadBackAndPercentValuesConverted() {
        Document doc = XmlUtils.parseString("<view/>");
        Element root = doc.getDocumentElement();
        // untouched settings are the defaults: nothing is written
        new DisplaySettings().saveTo(root, "labels");
        assertNull(XmlUtils.getFirstChildByTag(root, "labels"));

        DisplaySettings written = new DisplaySettings();
        written.setLineWidth(0.5f);
        written.setMinRadius(25f);
        written.setSpacing(40f);
        written.setLabel("North");
        written.setMode(2);
        written.setHighlighted(true);
        written.setEnabled(false);
        written.saveTo(root, "labels");

        DisplaySettings read = new DisplaySettings();
        read.loadFrom(root, "labels");
        // 50 cm lies in the range of widths: kept
        assertEquals(0.5f, read.getLineWidth(), 1e-6f);
        // a radius above 1 is a percentage: 25 % = 0.25
        assertEquals(0.25f, read.getMinRadius(), 1e-6f);
        // a spacing above 30 is a percentage of 1..30: 1 + 29 * 0.4
        assertEquals(12.6f, read.getSpacing(), 1e-5f);
        assertEquals("North", read.getLabel());
        assertEquals(2, read.getMode());
        assertEquals(true, read.isHighlighted());
        assertEquals(false, read.isEnabled());
    }
}
