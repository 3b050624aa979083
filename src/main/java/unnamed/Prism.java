/*
 * Builds a prism whose cross-section is sampled at unit-circle points, with each end ring shaped
 * by its own axis, and converts it into a Mesh. create stores the sizes and angles and derives the
 * two axes. It then asks getSideVertices for both end rings, which at that point computes them
 * through intersectEdges, and copies them into vertices, end ring first. toMesh reads vertices,
 * faceNormals, axisA and axisB, so it needs a prism built by create.
 */
package unnamed;

import geometry.Body;
import geometry.Transform;
import geometry.Cursor2;
import geometry.Direction2f;
import geometry.Point32;
import geometry.Point3f;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3f;

public class Prism 
{
  public static final int SIDE_START = 0;
  public static final int SIDE_END   = 1;
  
  private static final Vector3 UP_AXIS = new Vector3(0,0,1);

  public float width = 0f;
  public float height = 0f;
  public float depth = 0f;
  public float thickness = 0f;
  public float length = 0f;
  
  public float halfAngle = 0f;
  public float rotationA = 0f;
  public float rotationB = 0f;
  public float tiltA     = 0f;
  public float tiltB     = 0f;
  
  public Transform transform = null;
  public Vector3   axisA     = null;
  public Vector3   axisB     = null;
  
  public float diagonal;
  
  public int sides;
  public int vertexCount;
  public int indexCount;

  public Body[]     faceNormals;
  public Point3f[] vertices;

  public Point3f   topCenter;
  public Point3f   bottomCenter;
  
  public Point3f   minCorner;
  public Point3f   maxCorner;

  /**
   * Width and Height set the section radius at the end and start rings, while Depth, Thickness and
   * Length size the box from minCorner to maxCorner, whose corners are the origins of the two
   * rings.
   */
  public static Prism create( float Width, float Height, float Depth, float Thickness, float Length, float rotationA, float rotationB, float tiltA, float tiltB, int _sides)
  {
    Prism prism = new Prism();
    
    prism.width     = Width;
    prism.height    = Height;
    prism.depth     = Depth;
    prism.thickness = Thickness;
    prism.length    = Length;

    prism.rotationA = rotationA;
    prism.rotationB = rotationB;
    prism.tiltA     = tiltA;
    prism.tiltB     = tiltB;
    prism.sides     = _sides;
    
    prism.minCorner = new Point3f(-prism.depth/2, -prism.thickness/2, -prism.length/2);
    prism.maxCorner = new Point3f( prism.depth/2,  prism.thickness/2,  prism.length/2);
    
    Body diagonal = VectorMath.between( prism.minCorner, prism.maxCorner );
    prism.diagonal = diagonal.length();
    diagonal.normalize();
    
    // Only without depth and thickness is halfAngle set, as the angle from the line a→b to the
    // diagonal; for Width 4, Height 2, Length 1 those points are (1,0,-0.5) and (2,0,0.5).
    if( Depth == 0 && Thickness == 0 )
    {
      Point3f  a,b;
    
      a = new Point3f(Height/2, 0, -Length/2);
      b = new Point3f(Width/2,  0,  Length/2);
    
      prism.halfAngle = VectorMath.between(a,b).angle(diagonal);
    }// if
    
    // axisA comes from the tilt angles and is flipped by scale(-1), while axisB comes from the
    // rotation angles unflipped; intersectEdges uses axisA for the start ring and axisB for the
    // end ring.
    prism.axisA = VectorMath.crossDouble( new Vector3(Math.cos(prism.tiltA), 0, Math.sin(prism.tiltA)), 
                                          new Vector3(0, Math.cos(prism.tiltB), Math.sin(prism.tiltB)) );
    prism.axisA.scale(-1);

    prism.axisB = VectorMath.crossDouble( new Vector3(Math.cos(prism.rotationA), 0, Math.sin(prism.rotationA)), 
                                          new Vector3(0, Math.cos(prism.rotationB), Math.sin(prism.rotationB)) );

    prism.transform = new Transform();
    
    prism.transform.setDirection( diagonal, false );      
    prism.transform.setOrigin( (Tuple3f) prism.minCorner );
    
    // vertices is still null here, so both calls go through intersectEdges; a null list from there
    // makes the get(0) calls below throw a NullPointerException.
    List<Point3f> faceA = prism.getSideVertices(SIDE_START);
    List<Point3f> faceB = prism.getSideVertices(SIDE_END);

    prism.topCenter    = faceB.get(0);
    prism.bottomCenter = faceA.get(0);

    Point3f point;
    int     pointCount;
    
    pointCount = prism.sides;

    // vertices holds the end ring at 0..sides-1 and the start ring at sides..2*sides-1;
    // getSideVertices and toMesh both depend on this layout.
    prism.vertexCount = 2 * pointCount;
    prism.vertices    = new Point3f[prism.vertexCount];

    prism.indexCount  = 2 * _sides + 2 * _sides;
      
    for( int i=0; i<pointCount; i++ )
    {
      point = faceB.get(i);
      prism.vertices[i] = new Point3f(point);
    }// for
    
    for( int i=0; i<pointCount; i++ )
    {
      point = faceA.get(i);
      prism.vertices[pointCount + i] = new Point3f(point);
    }// for
    
    Direction2f[] dotPoints;
    
    if( _sides == 24 )
      dotPoints = Geometry2.UNIT_POINTS;
    else
      dotPoints = Geometry2.unitPoints(pointCount);
    
    prism.faceNormals = new Body[dotPoints.length];
    
    for( int i=0; i<dotPoints.length; i++ )
    {
      Direction2f dir = dotPoints[i];
      prism.faceNormals[i] = new Body( dir.x, dir.y, 0 );
    }// for    
    
    if( AppState.current() != null ) Diagnostics.log("nbEuEc");
    
    return prism;
  }// function
  
  public static List<Point3f> intersectEdges(int side, Vector3 axisB, Vector3 axisA, float Width, float Height, float Depth, float Thickness, float Length, int _sides)
  {
    List<Point3f> vertices = new ArrayList<Point3f>();
    List<Cursor2> dotPoints;
        
    // The start ring uses half Height, the corner at minCorner and axisA; the end ring uses half
    // Width, the opposite corner and axisB.
    float radius = (side == SIDE_START) ? 0.5f * Height : 0.5f * Width;    
    Vector3 axis = (side == SIDE_START) ? axisA : axisB;
    
    if( _sides == 24 )
      dotPoints = Geometry2.UNIT_CIRCLE;
    else
      dotPoints = Geometry2.circlePoints(_sides);

    // Each edge parallel to [0,0,1].
    
    Point32 origin;
    
    if( side == SIDE_START )
      origin = new Point32(-Depth/2, -Thickness/2, -Length/2);
    else
      origin = new Point32(Depth/2,  Thickness/2,  Length/2);
    
    for (Cursor2 dot : dotPoints) 
    {
      Point32 destination = new Point32(origin.x + radius * dot.x, origin.y + radius * dot.y, origin.z);
        
      Point32 edgePoint = VectorMath.intersectPlane(origin, axis, destination, UP_AXIS);
        
      // One failed intersection discards the whole side, so callers get either a full ring or
      // null.
      if( edgePoint == null ) return null;
        
      vertices.add(new Point3f(edgePoint));
    }// for
    
    return vertices;
  }// function
  
  /**
   * Before create fills vertices this recomputes the ring; afterwards it slices the stored array,
   * the end side from index 0 and the start side from index sides.
   */
  private List<Point3f> getSideVertices(int side) 
  {
    if( vertices != null ) 
    {
      List<Point3f> sideVertices = new ArrayList<Point3f>();

      int count = (side == SIDE_END) ? 0 : sides;
      
      for( int i=0; i<sides; i++) 
        sideVertices.add(vertices[i + count]);
      
      return sideVertices;
    }// if
    else
      return intersectEdges(side, axisB, axisA, width, height, depth, thickness, length, sides);
  }// function
    
  public Mesh toMesh(boolean[] faces)
  {    
    if( axisB == null || axisA == null )
      return null;
      
    Mesh mesh = new Mesh(null);
    Ring prism;
    
    mesh.vertices = new Point32[vertices.length];
    
    for( int i=0; i<vertices.length; i++ )
      mesh.vertices[i] = new Point32(vertices[i]);

    int nbNormals, nbPoints;
    
    mesh.normals = new Body[faceNormals.length + 2];
    
    for( int i=0; i<faceNormals.length; i++ )
      mesh.normals[i] = faceNormals[i];
      
    // The two extra normals follow the side normals: index faceNormals.length holds axisB for the
    // end cap and the next index holds axisA for the start cap.
    nbNormals = faceNormals.length - 1 + 1;
    nbPoints  = faceNormals.length - 1 + 2;
 
    mesh.normals[nbNormals]   = new Body(axisB);
    mesh.normals[nbNormals].normalize();
    
    mesh.normals[nbPoints]  = new Body(axisA);
    mesh.normals[nbPoints].normalize();
    
    mesh.rings = new ArrayList<Ring>();
    prism = new Ring("");
    mesh.rings.add(prism);
    
    int index;
    
    // Side faces, two triangles per side
    
    for( int i=0; i<sides; i++ )
    {
      Face face = new Face();
      
      prism.addFace( face );
      
      index = sides + i;
      face.addVertex( index );
      face.addNormal( i );
      
      index = sides + (i+1) % sides;
      face.addVertex( index );
      face.addNormal( (i+1) % sides );
      
      index = i;
      face.addVertex( index );
      face.addNormal( i );
      
      Face f = new Face();
      
      prism.addFace( f );
      
      index = sides + (i+1) % sides;
      f.addVertex( index );
      f.addNormal( (i+1) % sides );
      
      index = (i+1) % sides;
      f.addVertex( index );
      f.addNormal( (i+1) % sides );
    
      index = i;
      f.addVertex( index );
      f.addNormal( i );
    }// for
    
    boolean capB, capA;
    
    // faces is read at SIDE_END (1) and SIDE_START (0), so a non-null array needs at least two
    // entries; null builds both caps.
    capB = (faces != null ? faces[Prism.SIDE_END]   : true);
    capA = (faces != null ? faces[Prism.SIDE_START] : true);
    
    if( capB )
    {
      Face f1 = new Face();
    
      prism.addFace(f1);
        
      for( int i=0; i<sides; i++ )
      {
        f1.addVertex( i );
        f1.addNormal( nbNormals );
      }// for
    }// if
    
    if( capA )
    {
      Face f2 = new Face();
    
      prism.addFace(f2);
        
      for( int i=0; i<sides; i++ )
      {
        // The start cap lists its ring in reverse, from 2*sides-1 down to sides, so its winding
        // runs opposite to the end cap.
        f2.addVertex( 2*sides-1 - i );
        f2.addNormal( nbPoints );
      }// for
    }// if
    
    mesh.finish();
    
    return mesh;
  }// function
}// class
