package unnamed;

import geometry.Point3f;

/**
 * Writes a point as the page files hold it: its coordinates separated by spaces.
 */
public class PointFormat
{
  public static String format(final Point3f p) {
    return p.x + " " + p.y + " " + p.z;
  }
}
