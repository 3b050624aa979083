package unnamed;

import geometry.Point3f;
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
}
