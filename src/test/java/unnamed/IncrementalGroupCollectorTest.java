package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

class IncrementalGroupCollectorTest {

    @Test
    void findsTheGroupsOfAllNodesBreadthFirst() {
        // a - b, a - c, b - d; each node in one group
        LinkNode a = new LinkNode("a", 2), b = new LinkNode("b", 2), c = new LinkNode("c", 1), d = new LinkNode("d", 1);
        Map<String, List<LinkNode>> links = Map.of("a", List.of(b, c), "b", List.of(a, d), "c", List.of(a), "d", List.of(b));
        for (LinkNode n : List.of(a, b, c, d)) {
            n.getContexts().add(new Context());
        }
        NodeExpander expander = new NodeExpander() {
            public int getExpectedCount() {
                return 4;
            }

            public List<LinkNode> getRelated(LinkNode node, Predicate<LinkNode> filter, Map<String, LinkNode> known) {
                List<LinkNode> related = new ArrayList<>();
                for (LinkNode n : links.get(node.getId())) {
                    if (!known.containsKey(n.getId()) && (filter == null || filter.test(n))) {
                        known.put(n.getId(), n);
                        related.add(n);
                    }
                }
                return related;
            }
        };
        IncrementalGroupCollector collector = new IncrementalGroupCollector(expander, a);
        assertEquals(4, collector.findDefaultGroups(100).size());
        assertEquals(List.of(a, b, c, d), collector.getNodes());
        assertTrue(collector.isExhausted());
    }
}
