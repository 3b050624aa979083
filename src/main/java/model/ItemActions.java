package model;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext6;
import unnamed.CombineMode;
import unnamed.Shape2;

/**
 * The shapes that clip the points the views show: each with the way it clips
 * (keep what lies inside, or leave it out), and how the shapes combine.
 */
public class ItemActions {

    private final List<ShapeRef> shapes = new ArrayList<>();
    private CombineMode combineMode = CombineMode.INTERSECTION;

    public List<ShapeRef> getShapes() {
        return shapes;
    }

    public void addShape(ShapeRef shape) {
        shapes.add(shape);
    }

    /** Clips the points of the frame by the shape in the mode, in place of a clip it made before. */
    public void apply(Shape2 shape, AppContext6 frame, ClipMode mode) {
        remove(shape);
        shapes.add(new ShapeRef(shape, mode));
    }

    public void remove(Shape2 shape) {
        shapes.removeIf(ref -> ref.getShape() == shape);
    }

    public CombineMode getCombineMode() {
        return combineMode;
    }

    public void setCombineMode(CombineMode combineMode) {
        this.combineMode = combineMode;
    }
}
