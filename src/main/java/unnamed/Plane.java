package unnamed;

import annotations.NonNull;
import geometry.Point3f;
import geometry.Point32;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

public class Plane implements Shape2, Surface
{
	/** The cache. */
	private static Session2 cache[];
	
	private Vector3 direction;
	private Point32 origin;
	private final static String logTag;
	static
	{
		if (cache != null)
		{
			cache = new Session2[3];
		}

		char[] chars = "sW]!S\u0004\r@TR;WWCP\u001b^ N".toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int mask;
			switch (i % 7)
			{
				case 0:
					mask = 68;
					break;
				case 1:
					mask = 92;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 40;
					break;
				case 4:
					mask = 81;
					break;
				case 5:
					mask = 89;
					break;
				default:
					mask = 74;
					break;
			}
			chars[i] = (char) (chars[i] ^ (103 ^ mask));
		}
		logTag = new String(chars).intern();
	}
	public Plane(Point32 origin, Vector3 direction)
	{
		this.origin = origin;
		this.direction = direction;
	}
	
	/**
	 * The plane through three points, its direction the normal of the turn from the first to the third.
	 */
	public Plane(Point3f a, Point3f b, Point3f c)
	{
		this(new Point32(a), VectorMath.cross(new Vector3(b.x - a.x, b.y - a.y, b.z - a.z), new Vector3(c.x - a.x, c.y - a.y, c.z - a.z)));
		if (direction.length() > 0)
		{
			direction.normalize();
		}
	}

	/** A plane is valid when it has a direction. */
	/** The direction of the plane as a vector. */
	public geometry.Body getNormal()
	{
		return new geometry.Body(direction);
	}

	@Override
	public boolean isValid()
	{
		return direction.length() > 0;
	}

	@Override
	public double distanceTo(final double x, final double y, final double z)
	{
		return Math.abs(signedDistance(x, y, z));
	}

	/** The plane has no outline: no points bound it. */
	@Override
	public List<Integer> getBoundary(boolean closed)
	{
		return new ArrayList<>();
	}

	/**
	 * Tells whether the given point has no positive distance from this plane.
	 * 
	 * @param x x coordinate of point
	 * @param y y coordinate of point
	 * @param z z coordinate of point
	 * @return  true if the clamped distance is zero or less
	 */
	@Override
	public boolean contains(final double x, final double y, final double z)
	{
		return absDistance(x, y, z) <= 0f;
	}

	@Override
	public double absDistance(final double x, final double y, final double z)
	{
		return Math.max(0, signedDistance(x, y, z));
	}

	@Override
	public double boundDistance(final double x, final double y, final double z)
	{
		return absDistance(x, y, z);
	}

	/**
	 * Signed distance of the point from the plane along its direction.
	 */
	@Override
	public double signedDistance(final double x, final double y, final double z)
	{
		final Session2[] state = getCache();
		// The dot product gives the length of the offset along the direction.
		final Vector3 point = new Vector3(
			x - origin.x,
			y - origin.y,
			z - origin.z
		);

		double distance = VectorMath.dot(point, direction);
		if (state != null)
		{
			Session2.update(new int[4]);
		}
		return distance;
	}

	/**
	 * Returns the minimum distance of the corners of the given bounding box from this plane.
	 */
	public double minDistance(BoundingBox bbox)
	{
		double dbest = Double.POSITIVE_INFINITY;
		final Point32[] corners = bbox.getCorners();

		for (Point32 corner : corners)
		{
			dbest = Math.min(dbest, pointDistance(corner));
		}
		
		return dbest;
	}
	
	/**
	 * Classify this bounding box in respect to the plane by counting its corners inside.
	 * @return  EXCLUDED, INCLUDED or PARTIALLY
	 */
	@Override
	public Classification classify(BoundingBox bbox)
	{
		int inside = 0;
		Point32[] corners = bbox.getCorners();

		for (Point32 corner : corners)
		{
			if (containsPoint(corner))
			{
				inside++;
			}
		}

		if (inside == 0)
		{
			return Classification.EXCLUDED;
		}
		if (inside == 8)
		{
			return Classification.INCLUDED;
		}
		Classification result = Classification.PARTIALLY;
		if (Session2.current() != null)
		{
			setCache(new Session2[5]);
		}
		return result;
	}
	
	@Override
	public Transform2 getTransform() 
	{ 
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void setTransform(Transform2 surface) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Transform2 buildReducedTransform(
			Transform3 src, 
			PropertyMap props, 
			boolean primaryValues, 
			boolean secondaryValues, 
			boolean computeNormal) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Transform2 buildTransform(
			Transform3 src, 
			PropertyMap props, 
			boolean objectHit, 
			boolean normalHit) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean move(float x, float y, float z, boolean relative) 
	{
		origin.set(x, y, z);
		return true;
	}
	
	@Override
	public Point3d getPosition() 
	{
		return new Point3d(origin);
	}

	@Override
	public ElementSpec getElement(int index) 
	{
		return null;
	}

	@Override
	public ElementSpec getSourceElement(int index) 
	{
		return null;
	}

	@Override
	public int getElementCount() 
	{
		return 0;
	}

	@Override
	public int getSourceElementCount() 
	{
		return 0;
	}

	@Override
	public boolean hasElements() 
	{
		return false;
	}

	@Override
	public boolean hasElement(int index) 
	{
		return false;
	}

	@Override
	public int getElementLimit() 
	{
		return 0;
	}

	@Override
	public void setElement(int index, @NonNull ElementSpec shape2)
	{
	}

	@Override
	public boolean debugContains(BoundingBox tile) 
	{
		Log.logger.debug(logTag);
		return overlapsBounds(tile);
	}

	public static void setCache(Session2[] cache)
	{
		Plane.cache = cache;
	}

	public static Session2[] getCache()
	{
		return cache;
	}
}
