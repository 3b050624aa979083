package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ObservableNodeTest {

    @Test
    void removedChildLeavesTheTreeAndIsReported() {
        Workspace ws = new Workspace("site", "1", null);
        Geometry3 wall = new Geometry3("wall");
        Geometry3 roof = new Geometry3("roof");
        ObservableNode tree = new ObservableNode(ws, null, List.of(wall, roof));
        List<Object> removed = new ArrayList<>();
        tree.addListener(new NodeListener() {
            public void onNodeAdded(NodeEvent event) { }
            public void onNodeRemoved(NodeEvent event) { removed.add(event.get("child")); }
            public void onNodeChanged(NodeEvent event) { }
            public void onNodeSelected(NodeEvent event) { }
            public void onNodeMoved(NodeEvent event) { }
        });
        assertEquals(2, tree.createTree().getChildCount());

        PropertyMap values = new PropertyMap();
        values.put("workspace", ws);
        values.put("child", wall);
        tree.onChildRemoved(new ProgressEvent2(ws, values));

        Mesh mesh = tree.createTree();
        assertEquals(1, mesh.getChildCount());
        assertSame(roof, ((Mesh) mesh.getChildAt(0)).getUserObject());
        assertEquals(List.of(wall), removed);
    }
}
