package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ReportFrameTest {

    private static Issue issue(IssueType type, String group, int line, boolean hidden) {
        return new Issue() {
            public IssueType getType() { return type; }
            public boolean isHidden() { return hidden; }
            public String getGroup() { return group; }
            public int getLine() { return line; }
            public Map<String, EventListener> getAttributes() { return Map.of(); }
        };
    }

    private static void collect(Container c, List<IssueRow> rows) {
        for (Component child : c.getComponents()) {
            if (child instanceof IssueRow) rows.add((IssueRow) child);
            else if (child instanceof Container) collect((Container) child, rows);
        }
    }

    @Test
    void reportListsVisibleIssuesByTypeAndGroup() {
        Controller controller = new Controller(Path.of("/tmp/lines.csv"), 7);
        Inspector inspector = controller.getInspector();
        inspector.add(issue(IssueType.LINECHECK_STATION_NAME, "A", 3, false));
        inspector.add(issue(IssueType.LINECHECK_STATION_NAME, "A", 5, false));
        inspector.add(issue(IssueType.LINECHECK_STATION_NAME, "B", 9, false));
        inspector.add(issue(IssueType.LINECHECK_STATION_NAME, "B", 11, true));
        inspector.add(issue(IssueType.EQUIPMENTCHECK_DUPLICATED, "C", 2, false));

        ReportFrame report = new ReportFrame(null, controller);
        List<IssueRow> rows = new ArrayList<>();
        collect(report.get().getContentPane(), rows);

        assertEquals("Report 7 - issues", report.get().getTitle());
        assertEquals("Issues of report 7\n", report.getMessage());
        assertEquals(2, rows.size());
        assertEquals("<html>3 issues<br><b>A</b>: 3, 5<br><b>B</b>: 9<br></html>", ((JLabel) rows.get(0).getComponent(0)).getText());
        assertEquals("<html>1 issue<br><b>C</b>: 2<br></html>", ((JLabel) rows.get(1).getComponent(0)).getText());
        report.get().dispose();
    }
}
