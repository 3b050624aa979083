package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReportExporterTest {

    @TempDir
    Path dir;

    private static ItemInfo item(long id, String name, ItemInfo parent) {
        ItemInfo item = new ItemInfo(null);
        item.setId(id);
        item.setName(name, false);
        if (parent != null) {
            parent.addChild(item);
        }
        return item;
    }

    private static Body body(String name, ItemInfo owner, String key, Object value) {
        Body body = new Body();
        body.setName(name, false);
        body.setProperty(key, value, false);
        body.register(owner, null, false, false, false, false);
        return body;
    }

    @Test
    void plainReportListsTheItemsBelowTheHeader() throws Exception {
        AppContext3 app = new AppContext3();
        ItemInfo site = item(1, "site", null);
        item(2, "scans", site);
        item(3, "notes", site);
        File file = dir.resolve("report.txt").toFile();

        assertTrue(ReportExporter.exportSimple(file, site, null));

        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals("Report of " + app.getName() + " version " + app.getVersion(), lines.get(0));
        assertEquals(List.of("site", "site (1)", "\tscans (2)", "\tnotes (3)"), lines.subList(8, 12));
        assertEquals("End of report", lines.get(13));
    }

    @Test
    void detailedReportWritesTheMeasuresBeside() throws Exception {
        new AppContext3();
        ItemInfo site = item(1, "site", null);
        Measure pipe = new Measure(null, null);
        pipe.setName("pipe 1", false);
        pipe.setPoints(List.of(new Point32(0, 0, 0), new Point32(1, 0, 0), new Point32(1, 2, 0)));
        pipe.register(site, null, false, false, false, false);
        File file = dir.resolve("detail.txt").toFile();

        assertTrue(ReportExporter.writeDetailedReport(file, site, new Transform3(), false));

        List<String> summary = Files.readAllLines(file.toPath());
        assertEquals("# Detailed report", summary.get(0));
        assertEquals("site  1", summary.get(summary.size() - 1));   // measures left out of the summary
        List<String> measures = Files.readAllLines(dir.resolve("detail_measures.txt"));
        assertTrue(measures.get(7).startsWith("MEASURE pipe1\tTRANSFORM "));
        assertEquals(2, measures.size() - 8);   // two segments of three points
        assertTrue(measures.get(9).startsWith("SEGMENT\tFROM (1000.000, 0.000, 0.000)\tTO (1000.000, 2000.000, 0.000)"));
    }

    @Test
    void groupedReportWritesOneFilePerName() throws Exception {
        ItemInfo site = item(1, "site", null);
        body("pipe", site, "dn", 100);
        body("pipe", site, "dn", 150);
        body("valve", site, "dn", 100);

        Map<String, List<Body>> groups = ReportExporter.groupByName(site);
        assertEquals(2, groups.get("pipe").size());
        assertTrue(ReportExporter.writeFileGroups(dir, groups));

        List<String> pipes = Files.readAllLines(dir.resolve("pipe.txt"));
        assertTrue(pipes.get(0).startsWith("# Exported on "));
        assertEquals(List.of("# dn", "pipe\tdn=100", "pipe\tdn=150"), pipes.subList(1, 4));
        assertTrue(Files.exists(dir.resolve("valve.txt")));
        assertFalse(ReportExporter.writeFileGroups(dir.resolve("missing"), groups));
    }

    @Test
    void valuesAreFormattedInBaseUnits() {
        assertEquals("1.50 m", ReportExporter.formatValue(new Length<>(LengthUnit.CENTIMETER, 150), Locale.US, 2));
        assertEquals("0.500 rad", ReportExporter.formatValue(new Length<>(AngleUnit.RADIAN, 0.5), Locale.US, 3));
        assertEquals("#ff8000", ReportExporter.formatValue(new Color(255, 128, 0), Locale.US, 2));
        assertEquals("12", ReportExporter.formatValue(12, Locale.US, 2));
        assertEquals("3.0", ReportExporter.formatValue(3.0, Locale.US, 2));
        assertEquals("2.25", ReportExporter.formatValue(2.25, Locale.US, 2));
        assertEquals(" mm", ReportExporter.formatScaled(0.0015, null).substring(5));
        assertEquals("mm", ReportExporter.mapUnitCode("xx"));
    }
}
