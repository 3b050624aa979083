package unnamed;

import java.util.List;

import geometry.Edge;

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
}
