package unnamed;

import geometry.Point32;

import java.awt.Color;
import java.awt.Rectangle;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Color3f;

/** Builds the overlay a point-of-view panel shows over its picture: the marker of the plan. */
public class OverlayBuilder {
    private static final float MARKER_SIZE = 9.0F;

    /** @return a group with the marker at the position, in the colour, sized for the viewport */
    public BranchGroup build(Color color, Rectangle viewport, Point32 position) {
        PointArray points = new PointArray(1, GeometryArray.COORDINATES);
        points.setCoordinate(0, new double[] {position.x, position.y, position.z});
        Appearance appearance = new Appearance();
        appearance.setColoringAttributes(new ColoringAttributes(new Color3f(color.getRGBColorComponents(null)), ColoringAttributes.NICEST));
        float size = viewport != null && viewport.width < 500 ? MARKER_SIZE / 2 : MARKER_SIZE;
        appearance.setPointAttributes(new PointAttributes(size, true));
        BranchGroup group = new BranchGroup();
        group.addChild(new Shape3D(points, appearance));
        return group;
    }
}
