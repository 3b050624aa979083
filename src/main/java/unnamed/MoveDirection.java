package unnamed;

import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

import geometry.Point32;

/**
 * The steps the navigation buttons move the camera of a view by, in the camera's own frame: a tenth
 * of its distance from the point it looks at. A walking 3D view keeps its height.
 */
public enum MoveDirection {
    MOVE_RIGHT(1, 0, 0),
    MOVE_LEFT(-1, 0, 0),
    MOVE_UP(0, 1, 0),
    MOVE_DOWN(0, -1, 0),
    MOVE_FORWARD(0, 0, -1),
    MOVE_BACKWARD(0, 0, 1);

    private final double x, y, z;

    MoveDirection(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the eye and the point looked at of the view's camera one step. */
    public void apply(BaseView view) {
        final Camera camera = view.getCamera();
        final double step = camera.getDistance() / 10.0;
        final Transform3D matrix = new Transform3D(camera.getMatrix());
        final Vector3d move = new Vector3d(x * step, y * step, z * step);
        matrix.transform(move);
        if (view instanceof ScenePanel3D && ((ScenePanel3D) view).isWalking()) {
            move.z = 0;
        }
        final Vector3d eye = new Vector3d();
        matrix.get(eye);
        eye.add(move);
        matrix.setTranslation(eye);
        final Point32 center = camera.getCenter(null);
        center.add(move);
        camera.setCenter(center, view);
        final Matrix4d m = new Matrix4d();
        matrix.get(m);
        camera.setMatrix(m, view, true);
    }
}
