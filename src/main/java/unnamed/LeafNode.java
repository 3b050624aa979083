package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * A node of a point cloud octree, holding the points that fell into its cube.
 */
public class LeafNode implements Iterable<Context> {

    /** The user data of the scene nodes that picking passes over. */
    public static final String SKIP = "skip";

    private static final DoubleSummaryStatistics frameTimes = new DoubleSummaryStatistics();
    private static final DoubleSummaryStatistics renderTimes = new DoubleSummaryStatistics();

    /** The nodes an edit replaced, with the nodes that replace them. */
    private static final Map<LeafNode, LeafNode> replacements = new HashMap<>();

    /** The points of the node. */
    protected final List<Context> points = new ArrayList<>();

    protected int flags;

    /** Distance of the node from the view that draws it, as a share of the view's range. */
    protected double distance;

    /** Path of the node in its octree: "r", then the child index of each level. */
    protected String path = "r";

    /** Number of times points were added to the node. */
    protected long modified;

    public String getPath() {
        return path;
    }

    public long getModifiedTime() {
        return modified;
    }

    /** The nodes right below this one. */
    protected List<? extends LeafNode> childNodes() {
        return List.of();
    }

    /** Visits this node and the nodes below it in the given order until the visitor returns false. */
    public boolean traverse(TraversalOrder order, Predicate<LeafNode> visitor) {
        Deque<LeafNode> open = new ArrayDeque<>();
        open.add(this);
        while (!open.isEmpty()) {
            LeafNode node = order == TraversalOrder.BREADTH_FIRST ? open.pollFirst() : open.pollLast();
            if (!visitor.test(node)) {
                return false;
            }
            open.addAll(node.childNodes());
        }
        return true;
    }

    /** Times of the frames drawn, in seconds. */
    public static DoubleSummaryStatistics getFrameTimes() {
        return frameTimes;
    }

    /** Times the nodes took to render, in seconds. */
    public static DoubleSummaryStatistics getRenderTimes() {
        return renderTimes;
    }

    /** Takes the replacements of an edit as the current ones. */
    public static void register(Map<LeafNode, LeafNode> edited) {
        replacements.putAll(edited);
    }

    /** Puts the current replacements into the map. */
    public static void fill(Map<LeafNode, LeafNode> target) {
        target.putAll(replacements);
    }

    /** Gives the nodes of the map back their own content: their replacements end. */
    public static void restoreAll(Map<LeafNode, LeafNode> edited) {
        replacements.keySet().removeAll(edited.keySet());
    }

    /** Ends the replacements of the map and empties it. */
    public static void releaseAll(Map<LeafNode, LeafNode> edited) {
        restoreAll(edited);
        edited.clear();
    }

    @Override
    public Iterator<Context> iterator() {
        return points.iterator();
    }

    /** The points of the node, each made anew by the factory (a GeometryNode, a ConstructorRef2...). */
    public List<Context> getChildren(Function<Context, ? extends Context> factory) {
        List<Context> list = new ArrayList<>();
        for (Context p : points) {
            list.add(factory.apply(p));
        }
        return list;
    }

    /** The box around the points of the node; with deep, around those of the nodes below it too. */
    public BoundingBox getBounds(boolean deep) {
        BoundingBox box = new BoundingBox();
        traverse(TraversalOrder.DEPTH_FIRST, node -> {
            box.addAll(node.points);
            return deep;
        });
        return box;
    }

    public double getDistance() {
        return distance;
    }

    public int pointCount() {
        return points.size();
    }

    /** @return the share of the points this node draws: its point count */
    public double getWeight() {
        return points.size();
    }

    public int getFlags() {
        return flags;
    }

    /** @return the number of nodes without children at or below this one */
    public int getCount() {
        int[] count = { 0 };
        traverse(TraversalOrder.DEPTH_FIRST, node -> {
            if (node.childNodes().isEmpty()) {
                count[0]++;
            }
            return true;
        });
        return count[0];
    }

    /** Ends a filling of the node: counts it as modified. */
    public void finish() {
        modified++;
    }
}
