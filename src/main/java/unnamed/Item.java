package unnamed;

import java.util.List;

import geometry.Edge;
import geometry.Transform;

/**
 * An area marked on a record's panorama image: its corner points in pixels, on an image of the given width.
 */
public class Item {
    private List<Edge> points = List.of();
    private int width;
    private DataRecord2 record;

    public void setPoints(List<Edge> points, int width, DataRecord2 record) {
        this.points = points;
        this.width = width;
        this.record = record;
    }

    public int getWidth() {
        return width;
    }

    /** @return the name of the record the area is marked on, or null before it has one */
    public String getLabel() {
        return record != null ? record.getName() : null;
    }

    /** @return the turn about the vertical axis toward the middle of the area (the image's width is a full turn), or null before it has points */
    public Transform getRotation() {
        if (points.isEmpty()) {
            return null;
        }
        double x = 0;
        for (Edge p : points) {
            x += p.x;
        }
        Transform rotation = new Transform();
        rotation.rotZ(2 * Math.PI * x / points.size() / width);
        return rotation;
    }
}
