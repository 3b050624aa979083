/*
 * Samples circular arcs in the xy-plane at a fixed angular step, either as a flat list of points
 * on the middle radius or as a partial torus swept along that arc. Both methods take
 * floor(maxAngle / fixedStep) steps and force the last sample to exactly maxAngle, so the arc ends
 * on maxAngle even when the step does not divide it. buildTorus fills a TorusData with a grid of
 * ring points and matching normals, stored ring after ring. It also records the centres and sweep
 * tangents of the first and last rings, and the built fraction of the torus area and volume.
 */
package unnamed;

import geometry.Body;
import geometry.Point3f;

import java.util.ArrayList;
import java.util.List;

public class CircleMath
{
  public static List<Point3f> circlePoints(float maxAngle, float minRadius, float maxRadius, float fixedStep) 
  {
    List<Point3f> points = new ArrayList<Point3f>();
    float radius;
    float angle;
    float c;
    float s;
    int   nbPoints;
    int   i;
    
    // The cast truncates: with maxAngle 1.0 and fixedStep 0.3 this gives 3, and the loop below
    // emits angles 0, 0.3, 0.6 and then 1.0, four points in all.
    nbPoints = (int) (maxAngle / fixedStep);
    // Every point lies on the radius midway between the two bounds.
    radius = (maxRadius + minRadius) / 2;
    
    for( i=0; i<=nbPoints; i++ )
    {
      angle = i * fixedStep;  
      if( i == nbPoints ) angle = maxAngle; 
 
      c = (float) Math.cos(angle);
      s = (float) Math.sin(angle);

      points.add( new Point3f(radius * c, radius * s, 0) );
    }
    
    return points;
  }// function

  public static TorusData buildTorus(float   maxAngle, 
                                     float   minRadius, 
                                     float   maxRadius, 
                                     int        nbSides, 
                                     float   fixedStep)
  {
    TorusData torus = new TorusData();
    Point3f   ringCenter;
    Body       tangentX, tangentY, outX;
    float      angle, sideStep;
    float[]    sides_s, sides_c;
    float      c, s;
    int        i, l;

    torus.sides    = nbSides;
    torus.segments = (int) (maxAngle / fixedStep);
    // At least two rings are built. With maxAngle 0.2 and fixedStep 0.5 the cast gives 0, and
    // after clamping the rings sit at angles 0 and 0.2.
    if( torus.segments <= 0 ) torus.segments = 1;

    torus.halfWidth = (maxRadius - minRadius) / 2;
    torus.midRadius = (maxRadius + minRadius) / 2;
    
    // One slot per side for each of the segments + 1 rings, indexed side + ring * sides.
    torus.points  = new Point3f[torus.sides * (torus.segments + 1)];
    torus.normals = new Body[torus.sides * (torus.segments + 1)];
    torus.pointCount = torus.points.length;
    // Starts at 2 * sides and grows by 2 * sides per segment; with 8 sides and 3 segments it is 16
    // + 48 = 64.
    torus.edgeCount  = 2 * torus.sides + 2 * torus.segments * torus.sides;
    
    // Area = 2*pi*R1 * 2*pi*R2
    // Volume = pi*R1^2 * 2*pi*R2
    // scaled by the fraction of a full turn that is built.
    double area   = 39.47841760435743 * torus.halfWidth * torus.midRadius;
    double volume = 19.739208802178716 * torus.halfWidth * torus.halfWidth * torus.midRadius;
    // A half turn (maxAngle = pi) gives 0.5, halving both area and volume.
    double frac   = maxAngle / (2 * Math.PI);
    torus.surfaceArea = (float) (frac * area);
    torus.volume      = (float) (frac * volume);

    outX = VectorMath.upVector();

    // FORMAT: [line][point]
    
    for( l=0; l<=torus.segments; l++ )
    {
      angle = l * fixedStep;  
      if( l == torus.segments ) angle = maxAngle;
      
      c = (float) Math.cos(angle);
      s = (float) Math.sin(angle);
      
      // A horizontal vector perpendicular to the radial direction (c, s, 0); crossing outX with it
      // gives the second axis of this ring's cross-section frame.
      tangentX = new Body(s, -c, 0);
      tangentY = VectorMath.cross( outX, tangentX );

      ringCenter = new Point3f(torus.midRadius * c, torus.midRadius * s, 0);
      
      // The first and last rings keep their centre and sweep tangent; TorusData.toMesh uses these
      // tangents as cap normals.
      if( l == 0 ) 
      {
        torus.startPoint  = new Point3f(ringCenter);
        torus.startNormal = new Body(tangentX);  
      }
      
      if( l == torus.segments ) 
      {
        torus.endPoint    = new Point3f(ringCenter);
        torus.endNormal = new Body(tangentX);  
      }
        
      sides_s  = new float[torus.sides];
      sides_c  = new float[torus.sides];
    
      // Side angles start at -pi and step by 2*pi/sides without reaching +pi. With 4 sides they
      // are -pi, -pi/2, 0 and pi/2, so no ring point is repeated.
      angle = -3.1415927F;
      sideStep = 6.2831855F / torus.sides;
    
      for( i=0; i<torus.sides; i++ )
      {
        sides_s[i] = (float) Math.sin(angle);
        sides_c[i] = (float) Math.cos(angle);

        angle += sideStep;
      }// for
    
      for( i=0; i<torus.sides; i++ )
      {
        // Compute normal vector by rotating frame.
        Body normal = new Body();
      
        // The normal is the cross-section direction cos*tangentY + sin*outX. The point below
        // reuses the same combination scaled by halfWidth, so each normal points from the ring
        // centre toward its point.
        normal.x = sides_c[i] * tangentY.x + sides_s[i] * outX.x;
        normal.y = sides_c[i] * tangentY.y + sides_s[i] * outX.y;
        normal.z = sides_c[i] * tangentY.z + sides_s[i] * outX.z;
        normal.normalize();
      
        // Ring l fills slots l*sides through l*sides + sides - 1, the layout that TorusData.toMesh
        // indexes into.
        torus.normals[i + l * torus.sides] = normal;
      
        Point3f point = new Point3f();
      
        point.x = ringCenter.x + torus.halfWidth * (sides_c[i] * tangentY.x + sides_s[i] * outX.x);
        point.y = ringCenter.y + torus.halfWidth * (sides_c[i] * tangentY.y + sides_s[i] * outX.y);
        point.z = ringCenter.z + torus.halfWidth * (sides_c[i] * tangentY.z + sides_s[i] * outX.z);
      
        torus.points[i + l * torus.sides] = point;
      }// for
    }// for
    
    return torus;
  }// function
}// class
