package unnamed;

import java.awt.image.BufferedImage;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Node;
import org.jogamp.java3d.QuadArray;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.utils.geometry.Primitive;
import org.jogamp.java3d.utils.geometry.Sphere;
import org.jogamp.java3d.utils.image.TextureLoader;

/**
 * Draws the picture of a location in its panel: a panorama on the inside of a sphere around the camera,
 * a flat picture on a quad in front of it.
 */
public class PanoramaRenderer extends Scene3 {
    /** The distance the picture is shown at: the radius of the panorama sphere. */
    static final float RADIUS = 100.0F;

    private final BaseView panel;
    private final PovLocation location;
    private final boolean panoramic;
    private boolean locked = DEFAULT_LOCKED;
    private boolean loaded;
    private NameFormat format;

    public PanoramaRenderer(BaseView panel, PovLocation location, boolean panoramic) {
        this.panel = panel;
        this.location = location;
        this.panoramic = panoramic;
        sceneGroup = new BranchGroup();
        sceneGroup.setCapability(BranchGroup.ALLOW_DETACH);
        sceneGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        sceneGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
    }

    @Override
    public long load(HistoryEntry entry, NameFormat format, boolean panoramic, Transition transition) {
        long start = System.currentTimeMillis();
        this.format = format;
        refresh();
        panel.showEntry(entry, format, this, transition);
        return System.currentTimeMillis() - start;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void reset() {
        panel.getCanvas().setTarget(location.getPosition(), location.getFrame());
    }

    @Override
    public void prepare() {
        updateFades(System.currentTimeMillis());
    }

    @Override
    public boolean update(ViewCanvas canvas, boolean force) {
        return loaded;
    }

    @Override
    public void refresh() {
        ViewOverride override = location.getViewOverride();
        setImage(null, override != null ? override.getImage(true) : null, panoramic);
    }

    @Override
    public void setImage(ImageSource source, BufferedImage image, boolean panoramic) {
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        if (image != null) {
            Appearance appearance = new Appearance();
            appearance.setTexture(new TextureLoader(image, TextureLoader.GENERATE_MIPMAP).getTexture());
            appearance.getTexture().setMinFilter(Texture.NICEST);
            group.addChild(panoramic ? sphere(appearance) : quad(appearance, image));
        }
        synchronized (this) {
            sceneGroup.removeAllChildren();
            sceneGroup.addChild(group);
            loaded = image != null;
        }
    }

    /** The inside of a sphere around the camera, the panorama mapped by longitude and latitude. */
    private Node sphere(Appearance appearance) {
        return new Sphere(RADIUS, Primitive.GENERATE_TEXTURE_COORDS | Primitive.GENERATE_NORMALS_INWARD, 64,
                appearance);
    }

    /** A quad in front of the camera, as wide as the field of view and as high as the picture asks. */
    private Node quad(Appearance appearance, BufferedImage image) {
        float half = (float) (RADIUS * Math.tan(0.5 * panel.getCanvas().getFov()));
        float halfHeight = half * image.getHeight() / image.getWidth();
        QuadArray quad = new QuadArray(4, GeometryArray.COORDINATES | GeometryArray.TEXTURE_COORDINATE_2);
        quad.setCoordinates(0, new float[] {-half, -halfHeight, -RADIUS, half, -halfHeight, -RADIUS, half,
                halfHeight, -RADIUS, -half, halfHeight, -RADIUS});
        quad.setTextureCoordinates(0, 0, new float[] {0, 0, 1, 0, 1, 1, 0, 1});
        return new Shape3D(quad, appearance);
    }

    @Override
    public void setFormat(NameFormat format) {
        this.format = format;
        refresh();
    }

    @Override
    public void handleResize() {
        if (!panoramic) {
            refresh();
        }
    }

    @Override
    public synchronized void release() {
        sceneGroup.removeAllChildren();
        loaded = false;
    }

    @Override
    public void dispose() {
        release();
        sceneGroup.detach();
    }
}
