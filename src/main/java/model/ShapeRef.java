package model;

/**
 * A shape used as a clip or a filter, with the way it clips and the view it belongs to.
 * Without a mode the shape keeps what lies inside it.
 */
public class ShapeRef implements unnamed.TraceEntry {

    private final Object shape;
    private final ClipMode clipMode;
    private final Object view;

    public ShapeRef(Object shape) {
        this(shape, ClipMode.ISOLATE);
    }

    public ShapeRef(Object shape, ClipMode clipMode) {
        this.shape = shape;
        this.clipMode = clipMode;
        this.view = null;
    }

    public ShapeRef(Object shape, Object view) {
        this.shape = shape;
        this.clipMode = ClipMode.ISOLATE;
        this.view = view;
    }

    @Override
    public Object getShape() {
        return shape;
    }

    public ClipMode getClipMode() {
        return clipMode;
    }

    public Object getView() {
        return view;
    }
}
