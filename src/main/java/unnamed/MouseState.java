package unnamed;

import geometry.Point32;

import java.awt.geom.Point2D;

/**
 * Where the mouse is over a view: its point on the screen and the scene point under it (null over nothing).
 */
public class MouseState {

	private final Point2D cursorPoint;
	private final Point32 scenePoint;

	public MouseState(Point2D cursorPoint, Point32 scenePoint) {
		this.cursorPoint = cursorPoint;
		this.scenePoint = scenePoint;
	}

	public Point2D getCursorPoint() {
		return cursorPoint;
	}

	public Point32 getScenePoint() {
		return scenePoint;
	}
}
