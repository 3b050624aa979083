package unnamed;

import geometry.Point2d;
import geometry.Point32;
import geometry.Vector3;

import app.image.ArgBinding;

import java.awt.image.BufferedImage;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A place the point-of-view panel shows the scene from (a scan station or a photo position): its frame,
 * position and up direction, whether its picture is a panorama or a flat image, its marker in the plan,
 * and the panels that follow it. A flat location and its panorama are two locations; the panorama's base
 * is the flat one.
 */
public class PovLocation {

    private final String id;
    private final String key;
    private final LocalizedSubject frame;
    private final Point32 position;
    private final Vector3 up;
    private final boolean panoramic;
    private final PovLocation base;
    private PovLocation linked;
    private Orientation orientation;
    private ViewOverride viewOverride;
    private ViewOverride formatOverride;
    private BufferedImage image;
    private final Set<ArgBinding<PovLocation>> listeners = new CopyOnWriteArraySet<>();

    public PovLocation(String id, String key, LocalizedSubject frame, Point32 position, Vector3 up, boolean panoramic,
                       PovLocation base) {
        this.id = id;
        this.key = key;
        this.frame = frame;
        this.position = position;
        this.up = up;
        this.panoramic = panoramic;
        this.base = base;
        AppContext5.getInstance().register(this);
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public LocalizedSubject getFrame() {
        return frame;
    }

    public Point32 getPosition() {
        return position;
    }

    /** The eye of the location: where its picture was taken. */
    public Point32 getOrigin() {
        return position;
    }

    public Vector3 getUp() {
        return up;
    }

    public boolean isPanoramic() {
        return panoramic;
    }

    public PovLocation getBase() {
        return base;
    }

    public PovLocation getLinked() {
        return linked;
    }

    public void setLinked(PovLocation linked) {
        this.linked = linked;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public ViewOverride getViewOverride() {
        return viewOverride;
    }

    public ViewOverride getFormatOverride() {
        return formatOverride;
    }

    public void addListener(ArgBinding<PovLocation> listener) {
        listeners.add(listener);
    }

    public void removeListener(ArgBinding<PovLocation> listener) {
        listeners.remove(listener);
    }

    public boolean hasListener(ArgBinding<PovLocation> listener) {
        return listeners.contains(listener);
    }

    public boolean hasImage() {
        return image != null;
    }

    /** Sets the picture; with notify the panels that follow the location are told. */
    public void setImage(BufferedImage image, boolean notify) {
        this.image = image;
    }

    /** @return the panorama taken at this location, based on it */
    public PovLocation toPanoramic() {
        return panoramic ? this : new PovLocation(id, key, frame, position, up, true, this);
    }

    /** @return the location shown for the one asked: its panorama, or the flat location a panorama is based on */
    public static PovLocation resolve(PovLocation location, boolean panoramic) {
        if (location == null || location.isPanoramic() == panoramic) {
            return location;
        }
        if (panoramic) {
            return location.toPanoramic();
        }
        return location.getBase() != null ? location.getBase() : location;
    }

    /** @return whether the location has a picture in the format; strict also asks the same projection */
    public boolean supports(NameFormat format, boolean strict) {
        return format != null && (!strict || NameFormat.PANORAMIC.equals(format) == panoramic);
    }

    /** @return a renderer drawing this location's picture in the panel, as a panorama or flat */
    public Scene3 createRenderer(BaseView panel, boolean panoramic) {
        return new PanoramaRenderer(panel, this, panoramic);
    }

    public boolean isSameAs(PovLocation other) {
        return other != null && Objects.equals(id, other.id) && panoramic == other.panoramic;
    }

    /**
     * The point of the picture a direction (in the location's frame) falls on, in parts of the picture's
     * width and height: the panorama maps longitude and latitude; a flat picture spans the field of view.
     */
    public Point2d toImagePoint(Vector3 direction, double fov) {
        double length = Math.sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z);
        if (panoramic) {
            double u = 0.5 + Math.atan2(direction.x, -direction.z) / (2.0 * Math.PI);
            double v = Math.acos(direction.y / length) / Math.PI;
            return new Point2d(u, v);
        }
        double half = Math.tan(0.5 * fov);
        return new Point2d(0.5 + direction.x / -direction.z / (2.0 * half), 0.5 - direction.y / -direction.z / (2.0 * half));
    }

    /** @return the angle, in radians, between a direction (in the location's frame) and the location's up */
    public double getDistance(Vector3 direction) {
        return direction.angle(up);
    }
}
