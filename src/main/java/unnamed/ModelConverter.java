/*
 * Converts geometry values (Body, Point32, Coordinate, Vector3) into the matching cadex model-data
 * objects, either one at a time or appended to a cadex list. Each conversion copies the x, y, z
 * components across unchanged. addPoints can apply an optional Transform before conversion.
 */
package unnamed;

import cadex.ModelData_Direction;
import cadex.ModelData_Point;
import cadex.ModelData_PointList;
import cadex.ModelData_Vectorf;
import cadex.ModelData_VectorfList;

import geometry.Body;
import geometry.Coordinate;
import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;

public class ModelConverter {

  private static int[] flags;

  static {
    if (getFlags() != null) {
      setFlags(new int[1]);
    }
  }

  /**
   * Appends one converted vector per element in array order.
   */
  public static void addVectors(ModelData_VectorfList collection, Body[] vectors) {
    for (Body vector : vectors) {
      collection.add(toVectorf(vector));
    }
  }

  /**
   * A null transform skips transformation and converts the points as given.
   */
  public static void addPoints(ModelData_PointList collection, Point32[] points, Transform transform) {
    // One scratch point is reused for the whole loop, so only one Point32 is created per call.
    Point32 point = new Point32();
    for (Point32 value : points) {
      point.set(value);
      if (transform != null) {
        transform.transform(point);
      }
      collection.add(toPoint(point));
    }
  }

  /**
   * The three getter values are first placed in a Point32, whose fields are then passed to the
   * cadex point.
   */
  public static ModelData_Point toPoint(Coordinate coordinate) {
    Point32 point = new Point32(coordinate.getX(), coordinate.getY(), coordinate.getZ());
    return new ModelData_Point(point.x, point.y, point.z);
  }

  public static ModelData_Vectorf toVectorf(Body vector) {
    return new ModelData_Vectorf(vector.x, vector.y, vector.z);
  }

  public static ModelData_Direction toDirection(Vector3 vector) {
    return new ModelData_Direction(vector.x, vector.y, vector.z);
  }

  public static void setFlags(int[] flags) {
    ModelConverter.flags = flags;
  }

  public static int[] getFlags() {
    return flags;
  }
}
