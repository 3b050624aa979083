package unnamed;

import geometry.Point32;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import model.ClipMode;
import model.ShapeRef;

/**
 * Gathers the samples of index stores that the clip shapes keep, store by store, and picks a sample along a ray.
 */
public class Grouper
{
    private static boolean active;

    /** Whether grouping runs now (the point clouds then keep their default ramps). */
    public static boolean isActive()
    {
        return active;
    }

    public static void setActive(boolean value)
    {
        active = value;
    }

    /**
     * The samples of each store (read at the level of detail, made by run) that lie inside the isolating shapes
     * and outside the excluding ones and that accept takes; at most maxCount a store unless it is 0.
     */
    public static Map<AbstractIndexStore, List<Context>> group(List<ShapeRef> shapes, List<AbstractIndexStore> stores,
            List<AbstractTool> tools, int level, boolean fast, int maxCount, CellPanel console, int threshold,
            Function<? super Context, Context> run, Predicate<Context> accept)
    {
        Map<AbstractIndexStore, List<Context>> result = new LinkedHashMap<>();
        for(AbstractIndexStore store : stores)
        {
            if(CellPanel.isCancelled(console))
            {
                break;
            }
            List<Context> samples = new ArrayList<>();
            store.populate(null, tools, samples, fast, level, run, threshold);
            List<Context> kept = new ArrayList<>();
            for(Context sample : samples)
            {
                if(maxCount != 0 && kept.size() >= maxCount)
                {
                    break;
                }
                if(isKept(shapes, sample) && (accept == null || accept.test(sample)))
                {
                    kept.add(sample);
                }
            }
            result.put(store, kept);
        }
        return result;
    }

    /**
     * The samples of all the stores in one list, as group above gives them (the filter taken as the tools, the
     * threshold as the run's); the context and the replaced leaves are the caller's.
     */
    public static List<Context> group(List<ShapeRef> shapes, List<AbstractIndexStore> stores, List filter,
            AppContext6 context, boolean fast, int level, CellPanel console, int maxCount,
            Function<? super Context, Context> run, Map<LeafNode, LeafNode> replacements, double step, int threshold)
    {
        List<Context> all = new ArrayList<>();
        for(List<Context> samples : group(shapes, stores, (List<AbstractTool>) filter, level, fast, maxCount, console, threshold, run, null).values())
        {
            all.addAll(samples);
        }
        return all;
    }

    /**
     * The samples of the layer's model that its clips keep, made by run, at most maxCount unless it is 0; the
     * context, level, filter and replaced leaves are the caller's.
     */
    public static List<Context> collect(SelectionHighlight layer, AppContext6 context, int level, List filter, int maxCount,
            Function<? super Context, Context> run, Map<LeafNode, LeafNode> replacements)
    {
        List<Context> all = new ArrayList<>();
        for(Context sample : layer.getSamples())
        {
            if(maxCount != 0 && all.size() >= maxCount)
            {
                break;
            }
            if(isKept(layer.getShapes(), sample))
            {
                all.add(run.apply(sample));
            }
        }
        return all;
    }

    /** The samples of the stores within radius of the centre, in one list. */
    public static List<Context> groupAround(Point32 centre, AppContext6 context, double radius, List<ShapeRef> shapes,
            List<AbstractIndexStore> stores, List filter, boolean fast, int level, Function<? super Context, Context> run,
            int threshold, Map<LeafNode, LeafNode> replacements)
    {
        List<Context> all = new ArrayList<>();
        for(List<Context> samples : group(shapes, stores, (List<AbstractTool>) filter, level, fast, 0, null, threshold, run,
                sample -> VectorMath.distance(sample.getPosition(), centre) <= radius).values())
        {
            all.addAll(samples);
        }
        return all;
    }

    static boolean isKept(List<ShapeRef> shapes, Context sample)
    {
        if(shapes == null)
        {
            return true;
        }
        for(ShapeRef ref : shapes)
        {
            boolean inside;
            if(ref.getShape() instanceof Shape2 shape)
            {
                inside = shape.test(sample);
            }
            else if(ref.getShape() instanceof Body body)
            {
                inside = body.contains(sample.getX(), sample.getY(), sample.getZ());
            }
            else
            {
                continue;
            }
            if(ref.getClipMode() != ClipMode.NONE && inside != (ref.getClipMode() == ClipMode.ISOLATE))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * The point (given in the projector's scene) nearest to the ray from eye through the given point; null when
     * none lies within maxDistance of it (any distance when null).
     */
    public static Point32 groupPoint(List<Point32> points, Projector projector, Point32 eye, Point32 through,
            Double maxDistance)
    {
        Vector3 direction = new Vector3(through.x - eye.x, through.y - eye.y, through.z - eye.z);
        Point32 nearest = null;
        double best = maxDistance != null ? maxDistance : Double.POSITIVE_INFINITY;
        for(Point32 p : points)
        {
            Point32 global = Projector.toGlobal(p, projector, null);
            double d = VectorMath.distanceToLine(global, eye, direction);
            if(d <= best)
            {
                best = d;
                nearest = global;
            }
        }
        return nearest;
    }
}
