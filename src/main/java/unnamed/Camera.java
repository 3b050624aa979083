package unnamed;

import geometry.Point32;
import geometry.Vector3;

import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Vector3d;

import org.jogamp.java3d.Transform3D;

/**
 * The camera of a view: where the eye stands (the view transform), the point it looks at and
 * its distance from it, and whether it projects with perspective.
 */
public class Camera {

	/** Distance of the eye from the center after a reset */
	private static final double DEFAULT_DISTANCE = 20.0;

	/** The view the camera looks through */
	private final BaseView view;

	/** Transform from the eye to the scene */
	private final Transform3D matrix = new Transform3D();

	/** Point the camera looks at */
	private final Point32 center = new Point32();

	/** Distance of the eye from the center */
	private double distance = DEFAULT_DISTANCE;

	/** Whether the camera follows the view */
	private boolean attached = false;

	public Camera(final BaseView view) {
		this.view = view;
	}

	public Transform3D getMatrix() {
		return matrix;
	}

	/**
	 * Sets the view transform
	 * 
	 * @param transform new transform
	 * @param source who changes the camera, or null
	 * @param animate whether the view moves there step by step
	 */
	public void setMatrix(final Matrix4d transform, final Object source, final boolean animate) {
		matrix.set(transform);
		update();
	}

	/**
	 * @param result takes the center, or null for a new point
	 * @return the point the camera looks at
	 */
	public Point32 getCenter(final Point32 result) {
		final Point32 ret = (result != null) ? result : new Point32();
		ret.set(center);
		return ret;
	}

	public void setCenter(final Point32 point, final Object source) {
		center.set(point);
		update();
	}

	/**
	 * Looks at the point from the same side and distance: the eye moves as far as the point looked at
	 * 
	 * @param point the new point to look at
	 * @param animate whether the view moves there step by step
	 */
	public void centerOn(final Point32 point, final boolean animate) {
		final Vector3d eye = new Vector3d();
		matrix.get(eye);
		eye.add(new Vector3d(point.x - center.x, point.y - center.y, point.z - center.z));
		matrix.setTranslation(eye);
		center.set(point);
		update();
	}

	/**
	 * Brings the eye nearer to the point looked at or farther, along the view direction
	 * 
	 * @param factor the new distance over the old one: below 1 nearer
	 */
	public void zoom(final double factor) {
		final Vector3d step = new Vector3d(0.0, 0.0, -distance * (1.0 - factor));
		matrix.transform(step);
		final Vector3d eye = new Vector3d();
		matrix.get(eye);
		eye.add(step);
		matrix.setTranslation(eye);
		distance *= factor;
		update();
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(final double distance) {
		this.distance = distance;
		update();
	}

	/**
	 * @param result takes the position, or null for a new point
	 * @return where the eye stands
	 */
	public Point32 getPosition(final Point32 result) {
		final Point32 ret = (result != null) ? result : new Point32();
		final Vector3d translation = new Vector3d();
		matrix.get(translation);
		ret.set(translation);
		return ret;
	}

	/**
	 * Gives the eye, the point looked at and the up direction of the camera
	 * 
	 * @param eye takes the eye position
	 * @param focus takes the center
	 * @param up takes the up direction
	 * @param source who asks, or null
	 */
	public void project(final Vector3 eye, final Point32 focus, final Vector3 up, final Object source) {
		matrix.get(eye);
		focus.set(center);
		up.set(0.0, 1.0, 0.0);
		matrix.transform(up);
	}

	/**
	 * Switches the projection and then runs the given step
	 * 
	 * @param perspective whether to project with perspective
	 * @param then runs after the switch
	 */
	public void applyPerspective(final boolean perspective, final Runnable then) {
		view.setProjection(perspective ? ProjectionType.PERSPECTIVE : ProjectionType.ORTHOGRAPHIC);
		then.run();
	}

	/** Back to the start: the eye at the default distance above the origin, looking down at it. */
	public void reset() {
		matrix.setIdentity();
		center.set(0.0, 0.0, 0.0);
		distance = DEFAULT_DISTANCE;
		matrix.setTranslation(new Vector3d(0.0, 0.0, distance));
		update();
	}

	/** The camera follows the view from now on. */
	public void attach() {
		attached = true;
	}

	public void detach() {
		attached = false;
	}

	public boolean isAttached() {
		return attached;
	}

	/** Hands the view transform to the view's canvas and draws the view again with the changed camera. */
	private void update() {
		view.getCanvas().getViewTransformGroup().setTransform(matrix);
		if (attached) {
			view.repaint();
		}
	}
}
