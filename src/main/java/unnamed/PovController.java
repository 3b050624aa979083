package unnamed;

import org.jogamp.vecmath.Vector3d;

/**
 * The camera controller of a point-of-view panel: the location the camera stands at, the panel's title,
 * whether the location is seen as a panorama and the format of its picture. The camera turns about the
 * location's position and does not leave it.
 */
public class PovController {

    private PovLocation location;
    private NameFormat format;
    private String title;
    private boolean panoramic;

    public PovController(PovLocation location, NameFormat format, String title, boolean register) {
        setup(location, title, location != null && location.isPanoramic(), format);
    }

    /** Puts the camera at the location. */
    public void setup(PovLocation location, String title, boolean panoramic, NameFormat format) {
        this.location = location;
        this.title = title;
        this.panoramic = panoramic;
        this.format = format;
    }

    /** Forgets the location. */
    public void clear() {
        location = null;
    }

    public PovLocation getLocation() {
        return location;
    }

    /** The camera transform: at the location's position, or the identity without a location. */
    public Transform3 getTransform() {
        Transform3 transform = new Transform3();
        if (location != null && location.getPosition() != null) {
            transform.setTranslation(new Vector3d(location.getPosition()));
        }
        return transform;
    }
}
