package unnamed;

import geometry.Transform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import model.ClipMode;
import model.ItemActions;
import model.ShapeRef;

/**
 * A named layer over a model that shows part of it: placed by a transform,
 * clipped by a box, filtered by shapes.
 */
public class SelectionHighlight {

    /** the clips of the views, the same for every layer */
    private static final ItemActions actions = new ItemActions();

    private Model model;
    private final Transform3 transform;
    private final boolean visible;
    private String name;
    private PointCloudImport owner;
    private List<ShapeRef> shapes = new ArrayList<>();
    private BoundingBox clipBox;
    private ClipMode clipMode = ClipMode.NONE;
    private AppContext6 context;
    private final Scene scene = new Scene();

    public SelectionHighlight(Model model, Transform transform, boolean visible, String name) {
        this.model = model;
        this.transform = transform == null ? new Transform3() : new Transform3(transform);
        this.visible = visible;
        this.name = name;
    }

    public SelectionHighlight(Model model, String name) {
        this(model, null, true, name);
    }

    public static ItemActions getActions() {
        return actions;
    }

    public Model getModel() {
        return model;
    }

    public Transform3 getTransform() {
        return transform;
    }

    /** Shows another model through the layer. */
    public void setSource(Model source) {
        this.model = source;
    }

    /** Shows the source through the layer unless it shows one already and is not to replace it. */
    public void attachSource(Model source, boolean replace) {
        if (replace || model == null)
            model = source;
    }

    /** Places the layer by the transform, then by the offset when one is given. */
    public void setTransform(Transform transform, Transform offset) {
        this.transform.set(transform);
        if (offset != null)
            this.transform.mul(offset);
    }

    /** Clips the layer by the region, in the mode it has. */
    public void setRegion(BoundingBox region) {
        this.clipBox = region;
    }

    /** @return the project the layer works in */
    public AppContext6 getContext() {
        return context;
    }

    public AppContext6 getAppContext() {
        return context;
    }

    public void setContext(AppContext6 context) {
        this.context = context;
    }

    /** The scene the layer's shapes are shown in. */
    public Scene getScene() {
        return scene;
    }

    /** Clips the layer by the shape of the project: isolates what lies in it, or excludes it. */
    public void apply(Body shape, AppContext6 context, ClipMode mode) {
        this.context = context;
        shapes.add(new ShapeRef(shape, mode));
    }

    /** Takes the shape's clip off the layer. */
    public void remove(Object shape) {
        shapes.removeIf(ref -> ref.getShape() == shape);
    }

    /**
     * The points of the model, placed by the layer's transform, that lie in the probe, each made by the
     * factory from the sample.
     */
    public List<Context> collect(Body probe, Function<Context, ? extends Context> factory) {
        List<Context> result = new ArrayList<>();
        for (Context sample : getSamples())
            if (probe.contains(sample.getX(), sample.getY(), sample.getZ()))
                result.add(factory.apply(sample));
        return result;
    }

    /** The points of the model where it has placed them, placed by the layer's transform. */
    public List<Context> getSamples() {
        List<Context> result = new ArrayList<>();
        if (model == null)
            return result;
        float[] xyz = model.getPlacedPoints();
        int[] colours = model.getColours();
        geometry.Point3f p = new geometry.Point3f();
        for (int i = 0; i + 2 < xyz.length; i += 3) {
            p.set(xyz[i], xyz[i + 1], xyz[i + 2]);
            transform.transform(p);
            result.add(sample(p.x, p.y, p.z, i / 3, colours[i / 3]));
        }
        return result;
    }

    /** A point of a model as a sample, its colour where the views' tracer and the OpenCL kernels (the point's flags) read it. */
    static Context sample(float x, float y, float z, int index, int colour) {
        Context sample = new Context(x, y, z, index);
        sample.setRgb(colour);
        sample.flags = colour;
        return sample;
    }

    /** The projection the layer is shown through: the one the views show. */
    public Projector getProjector() {
        return AppContext4.getInstance().getProjector();
    }

    /** The octree node that holds the points of the layer. */
    public LeafNode getNode() {
        LeafNode node = new LeafNode();
        node.points.addAll(getSamples());
        return node;
    }

    /** The filter a render pass through the projection tests the nodes of the layer with. */
    public SampleFilter createFilter(Projection2 projection) {
        return SampleFilter.of(projection);
    }

    /**
     * The points the layer shows: those its clip box keeps (inside it, or outside it when it excludes),
     * and that the given selector takes; null when all are shown.
     */
    public Predicate<Context> createPredicate(Predicate<Context> selector) {
        Predicate<Context> clip = null;
        if (clipBox != null && clipMode != ClipMode.NONE) {
            boolean inside = clipMode == ClipMode.ISOLATE;
            clip = p -> clipBox.contains(new geometry.Point32(p.getX(), p.getY(), p.getZ()), 0) == inside;
        }
        if (selector == null)
            return clip;
        return clip == null ? selector : clip.and(selector);
    }

    /** Passes the nodes of the layer to the visitor: ABORT when it stops the pass. */
    public Outcome apply(Predicate<LeafNode> visitor) {
        return visitor.test(getNode()) ? Outcome.SUCCESS : Outcome.ABORT;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(PointCloudImport owner) {
        this.owner = owner;
    }

    public List<ShapeRef> getShapes() {
        return shapes;
    }

    public void setShapes(List<ShapeRef> shapes) {
        this.shapes = shapes;
    }

    public BoundingBox getClipBox() {
        return clipBox;
    }

    public ClipMode getClipMode() {
        return clipMode;
    }

    public void setClip(BoundingBox box, ClipMode mode) {
        this.clipBox = box;
        this.clipMode = mode;
    }

    /** @return the tools among the shapes of the layer: what is selected in it */
    public List<AbstractTool> getSelectedTools() {
        List<AbstractTool> tools = new ArrayList<>();
        for (ShapeRef ref : shapes) {
            if (ref.getShape() instanceof AbstractTool tool) {
                tools.add(tool);
            }
        }
        return tools;
    }

    /** Clips the layer by the bounds of a box of the scene. */
    public void setClip(Box2 box, ClipMode mode) {
        setClip(box.getBounds(), mode);
    }
}
