/*
 * Extends the base shape with a tolerance range and optional start and end points, which are
 * projected onto surfaces through a caller-supplied projector. resolvePoint prefers a copy of the
 * stored origin and otherwise returns the midpoint of the two projected ends. resolveStart and
 * resolveEnd project one end each and return null when that end is unset.
 */
package unnamed;

import geometry.Point32;
import geometry.Vector3;

public class ConstrainedShape extends Shape3
{
	public static final int MODE_A = 0;
	public static final int MODE_B = 1;

	public boolean closedStart = false;

	public boolean closedEnd = false;

	public Vector3 axis = null;

	public Point32 startPoint = null;

	public Point32 endPoint = null;

	public AppContext6 startSurface = null;

	public AppContext6 endSurface = null;

	public AppContext6 midSurface = null;

	public Bond startCurve = null;

	public Bond endCurve = null;

	/** Range of accepted values */
	public ToleranceRange tolerance;

	public ConstrainedShape(Context2 owner, boolean enabled, double min, double max)
	{
		super(owner);
		this.tolerance = new ToleranceRange(enabled, min, max);
	}

	/** Returns a copy of the origin, or one computed from the projected start and end points */
	public Point32 resolvePoint(Projector g)
	{
		boolean useTraces = startPoint != null && endPoint != null;
		Point32 J = O != null ? new Point32(O) : null;

		// The midpoint is used only when setFrame left no origin and both ends exist. Otherwise
		// the result is the origin copy or null. startPoint is projected against endSurface and
		// endPoint against midSurface, the same pairing resolveStart and resolveEnd use.
		if(J == null && useTraces)
			J = VectorMath.midpoint(AppContext5.project(startPoint, endSurface, g), AppContext5.project(endPoint, midSurface, g));

		return J;
	}

	public Point32 resolveStart(Projector g)
	{
		if(startPoint == null)
			return null;

		return AppContext5.project(startPoint, endSurface, g);
	}

	public Point32 resolveEnd(Projector g)
	{
		if(endPoint == null)
			return null;

		return AppContext5.project(endPoint, midSurface, g);
	}

}
