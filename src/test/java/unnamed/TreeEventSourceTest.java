package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeEventSourceTest {

    private static Chart chart(String name, int steps) {
        Chart chart = new Chart(null, name, name, 0L, null);
        List<Account2> rows = new ArrayList<>();
        for (int i = 0; i < steps; i++) {
            rows.add(new Account2(chart));
        }
        chart.addAccounts(rows);
        return chart;
    }

    private static Object source(javax.swing.tree.TreeNode node) {
        return ((ObjectTransferable) ((Mesh) node).getUserObject()).getSource();
    }

    @Test
    void chartsAndTheirStepsAreTreeNodesAndChangesAreTold() {
        Chart walk = chart("walk", 2);
        Chart fly = chart("fly", 1);
        Workspace ws = new Workspace("site", "1", null);
        TreeEventSource tree = new TreeEventSource(ws, null, List.of(walk, fly));
        List<String> told = new ArrayList<>();
        tree.addTreeListener(new TreeListener2() {
            public void onNodeAdded(SequenceEvent e) { told.add("added " + ((Chart) e.getProperty("chart")).getName()); }
            public void onNodeRemoved(SequenceEvent e) { }
            public void onNodeUpdated(SequenceEvent e) { }
            public void onNodeDeleted(SequenceEvent e) { told.add("deleted"); }
            public void onStructureChanged(SequenceEvent e) { }
            public void onNodeExpanded(SequenceEvent e) { }
        });

        Mesh path = tree.buildPath();
        assertEquals(2, path.getChildCount());
        assertSame(walk, source(path.getChildAt(0)));
        assertEquals(2, path.getChildAt(0).getChildCount());
        assertSame(fly.getAccounts().get(0), source(path.getChildAt(1).getChildAt(0)));

        Chart swim = chart("swim", 0);
        PropertyMap added = new PropertyMap();
        added.put("workspace", ws);
        added.put("chart", swim);
        tree.onChartAdded(new ProgressEvent2(ws, added));
        assertEquals(3, tree.buildPath().getChildCount());

        tree.onChartDeleted(new ProgressEvent2(ws, added));
        assertEquals(2, tree.buildPath().getChildCount());
        assertEquals(List.of("added swim", "deleted"), told);
    }
}
