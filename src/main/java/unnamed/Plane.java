package unnamed;

import annotations.NonNull;
import geometry.Point3f;
import geometry.Point32;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

public class Plane implements Shape2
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

		char[] chars = "".toCharArray();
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
	 * Tells whether the given point has no positive distance from this plane.
	 * 
	 * @param x x coordinate of point
	 * @param y y coordinate of point
	 * @param z z coordinate of point
	 * @return  true if the clamped distance is zero or less
	 */
	@Override
	public boolean isInside(final double x, final double y, final double z)
	{
		return clampedDistance(x, y, z) <= 0f;
	}

	@Override
	public double clampedDistance(final double x, final double y, final double z)
	{
		return Math.max(0, signedDistance(x, y, z));
	}

	@Override
	public double distanceFrom(final double x, final double y, final double z)
	{
		return clampedDistance(x, y, z);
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
	@Override
	public double minDistance(BoundingBox bbox)
	{
		double dbest = Double.POSITIVE_INFINITY;
		final Point3f[] corners = bbox.getCorners();

		for (Point3f corner : corners)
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
		Point3f[] corners = bbox.getCorners();

		for (Point3f corner : corners)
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
	public Transform2 getSurface() 
	{ 
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void setSurface(Transform2 surface) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Transform2 intersectFull(
			Transform src, 
			PropertyMap props, 
			boolean primaryValues, 
			boolean secondaryValues, 
			boolean computeNormal) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public Transform2 intersect(
			Transform src, 
			PropertyMap props, 
			boolean objectHit, 
			boolean normalHit) 
	{
		throw new UnsupportedOperationException();
	}
	
	@Override
	public boolean setPosition(float x, float y, float z, boolean relative) 
	{
		origin.set(x, y, z);
		return true;
	}
	
	@Override
	public Point3f getCenter() 
	{
		return new Point3f(origin);
	}

	@Override
	public ElementSpec getSlot(int index) 
	{
		return null;
	}

	@Override
	public ElementSpec getSlotAt(int index) 
	{
		return null;
	}

	@Override
	public int getPrimitiveCount() 
	{
		return 0;
	}

	@Override
	public int getChildCount() 
	{
		return 0;
	}

	@Override
	public boolean isEmpty() 
	{
		return false;
	}

	@Override
	public boolean isValidIndex(int index) 
	{
		return false;
	}

	@Override
	public int getDepth() 
	{
		return 0;
	}

	@Override
	public void setSlot(int index, @NonNull ElementSpec shape2)
	{
	}

	@Override
	public boolean checkBounds(BoundingBox tile) 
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
