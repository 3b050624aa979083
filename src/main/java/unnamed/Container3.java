package unnamed;

import geometry.Point3f;
import geometry.Point32;
import geometry.Transform2;
import geometry.Vector3f;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vertices of a shape, held as named point lists (one point per vertex in each list).
 */
public class Container3 {

    private final Map<String, List<Point3f>> points = new LinkedHashMap<String, List<Point3f>>();

    /**
     * The points of the named list, each transformed when a transform is given.
     */
    public List<Point3f> getPoints(String name, Transform2 transform) {
        List<Point3f> result = new ArrayList<Point3f>();
        for (Point3f p : points.getOrDefault(name, new ArrayList<Point3f>())) {
            Point3f q = new Point3f(p);
            if (transform != null) {
                transform.transform(q);
            }
            result.add(q);
        }
        return result;
    }

    /**
     * The unit direction from the point at index to the next one of the named list.
     */
    public Vector3f getDirection(String name, int index, Transform2 transform) {
        List<Point3f> list = getPoints(name, transform);
        Vector3f direction = new Vector3f();
        direction.sub(list.get(index + 1), list.get(index));
        direction.normalize();
        return direction;
    }

    /** The name of the list of the vertex positions themselves. */
    public static final String POSITION = "position";

    /** Holds the list under the name (the list itself, not a copy). */
    public void setPoints(String name, List<Point3f> list) {
        points.put(name, list);
    }

    /**
     * Sets the point of the vertex at index in the named list, transformed when a transform is given;
     * a null point takes the vertex's entry out of the list (the list is left out when it does not exist).
     */
    public void setVertexAttribute(int index, String name, Point3f point, Transform2 transform, String layer) {
        List<Point3f> list = points.get(name);
        if (list == null || index >= list.size()) {
            return;
        }
        Point3f p = point != null ? new Point3f(point) : null;
        if (p != null && transform != null) {
            transform.transform(p);
        }
        list.set(index, p);
    }

    /** Opens a place at index in every list, a copy of the point before it, for a vertex to come. */
    public void makeRoomAt(int index) {
        for (List<Point3f> list : points.values()) {
            if (index <= list.size() && !list.isEmpty()) {
                Point3f before = list.get((index + list.size() - 1) % list.size());
                list.add(index, before != null ? new Point3f(before) : null);
            }
        }
    }

    /** Puts the world point, taken into the shape by the inverse transform, as the position of the vertex at index. */
    public void insertVertex(int index, Transform2 inverse, Point32 point, boolean snap, String layer) {
        setVertexAttribute(index, POSITION, new Point3f(point), inverse, layer);
    }

    /**
     * Moves the vertex at index to the world point, taken into the shape by the inverse transform and put
     * back onto the base plane; a fixed shape does not move.
     */
    public void moveVertex(int index, Point32 point, Transform2 world, Transform2 inverse, boolean fixed, boolean coplanar,
            boolean resizable, Plane plane) {
        if (fixed || !resizable) {
            return;
        }
        Point3f p = new Point3f(point);
        if (inverse != null) {
            inverse.transform(p);
        }
        if (plane != null) {
            geometry.Body n = plane.getNormal();
            double d = plane.signedDistance(p.x, p.y, p.z);
            p.set((float) (p.x - n.x * d), (float) (p.y - n.y * d), (float) (p.z - n.z * d));
        }
        setVertexAttribute(index, POSITION, p, null, null);
    }

    /**
     * The vertices a drag of the vertex at index to the point moves: the vertex itself, put onto the plane
     * through it with the normal. The map holds index and new point.
     */
    public static PropertyMap findClosestMatch(List<Point3f> vertices, int index, Point32 point, boolean coplanar,
            boolean resizable, geometry.Body normal, Object options) {
        if (!resizable || index < 0 || index >= vertices.size()) {
            return null;
        }
        Point3f v = vertices.get(index);
        double d = (point.x - v.x) * normal.x + (point.y - v.y) * normal.y + (point.z - v.z) * normal.z;
        PropertyMap moved = new PropertyMap();
        moved.put(index, new Point3f((float) (point.x - normal.x * d), (float) (point.y - normal.y * d), (float) (point.z - normal.z * d)));
        return moved;
    }
}
