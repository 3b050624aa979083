package unnamed;

import geometry.Point2d;
import geometry.Point32;
import geometry.Vector3;

/**
 * The two view rays of a drag: through the screen point where it started and through the
 * point where it is now, both from the eye of the view.
 */
public class HandleFrame
{
	public final Point32 origin;
	public final Vector3 direction;
	public final Vector3 startDirection;
	public final Vector3 currentDirection;
	private final Point32 startOrigin;

	/**
	 * @param provider the view the screen points are in
	 * @param start    where the drag started; null when there is only one point
	 * @param end      where the pointer is now
	 * @param context  the application context of the view (may be null)
	 */
	public HandleFrame(AppearanceProvider provider, Point2d start, Point2d end, AppContext6 context)
	{
		this.origin = provider.getEye(null);
		this.direction = provider.getViewRay((int) end.x, (int) end.y, null);
		this.currentDirection = this.direction;
		this.startOrigin = this.origin;
		this.startDirection = start == null ? this.direction : provider.getViewRay((int) start.x, (int) start.y, null);
	}

	/** The rays of the drag in the view the projector projects. */
	public HandleFrame(AppearanceProvider provider, Point2d start, Point2d end, Projector projector)
	{
		this(provider, start, end, (AppContext6) null);
	}

	public Point32 getCurrentOrigin()
	{
		return this.origin;
	}

	public Point32 getStartOrigin()
	{
		return this.startOrigin;
	}

	/** A point one unit along the start ray. */
	public Point32 getStart()
	{
		return VectorMath.add(this.startOrigin, this.startDirection);
	}

	/** A point one unit along the current ray. */
	public Point32 getEnd()
	{
		return VectorMath.add(this.origin, this.direction);
	}
}
