package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import geometry.Point32;

class SampleTableTest {

    private static Header header() throws Exception {
        String xml = "<points type=\"CompressedVector\" recordCount=\"2\"><prototype type=\"Structure\">"
                + "<sphericalRange type=\"Float\"/> <sphericalAzimuth type=\"Float\"/><sphericalElevation type=\"Float\"/>"
                + "</prototype></points>";
        Element points = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        return new Header(null, points);
    }

    @Test
    void sphericalSampleBecomesPoint() throws Exception {
        SampleTable table = new SampleTable(header(), 2);
        // range 2, azimuth 90 degrees, elevation 0: (0, 2, 0)
        table.data[0][1] = 2;
        table.data[1][1] = Math.PI / 2;
        Point32 p = new Point32();

        table.fillVector(1, new int[] {0, 1, 2}, false, p);

        assertEquals(0, p.x, 1e-12);
        assertEquals(2, p.y, 1e-12);
        assertEquals(0, p.z, 1e-12);
        assertEquals(2.0, table.getValue(1, "sphericalRange"));
    }

    @Test
    void rowListsItsFieldsByName() throws Exception {
        ResultRow row = new ResultRow(header());
        row.values[0] = 1.5;
        row.values[1] = 0;
        row.values[2] = -1;

        assertEquals("points[sphericalRange=1.5, sphericalAzimuth=0, sphericalElevation=-1]", row.toString());
    }
}
