package unnamed;

import geometry.Point32;

import java.util.Objects;

/**
 * One step of the history of a point-of-view panel: the location shown, the point looked at, the field
 * of view and the format. The panel steps back and forth through its entries.
 */
public class HistoryEntry {

    private final BaseView panel;
    private final PovLocation location;
    private final Double fieldOfView;
    private final NameFormat format;
    private Point32 point;

    public HistoryEntry(BaseView panel, PovLocation location, Double fieldOfView, NameFormat format) {
        this.panel = panel;
        this.location = location;
        this.fieldOfView = fieldOfView;
        this.format = format;
    }

    public PovLocation getLocation() {
        return location;
    }

    public Point32 getPoint() {
        return point;
    }

    public void setPoint(Point32 point) {
        this.point = point;
    }

    public Double getFieldOfView() {
        return fieldOfView;
    }

    public NameFormat getFormat() {
        return format;
    }

    /** The name the panel's back and forward buttons show. */
    public String getName() {
        return location == null ? "" : location.getId();
    }

    /** @return whether the other entry shows the same location of the same panel in the same format */
    public boolean sameAs(HistoryEntry other) {
        return other != null && other.panel == panel && Objects.equals(other.format, format)
                && (location == null ? other.location == null : location.isSameAs(other.location));
    }
}
