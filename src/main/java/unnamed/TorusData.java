/*
 * Holds a swept torus grid from CircleMath.buildTorus and turns it into a Mesh of quad faces in a
 * single Ring. toMesh copies the points as vertices and appends two cap normals after the grid
 * normals. It then adds one face per side per segment, preceded by two end-cap faces when CAPPED
 * is true. Vertices and normals share the ring-major layout side + ring * sides.
 */
package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Point3f;

import java.util.ArrayList;

public class TorusData
{
  public int     segments;
  public int     sides;

  public float   halfWidth, midRadius;
  public float   surfaceArea, volume;

  public Point3f startPoint, endPoint;
  public Body     startNormal, endNormal;

  // When building torus, indexes go [line][point].
  
  public Point3f[] points;
  /**
   * Parallel to points: normals[k] belongs to points[k].
   */
  public Body[]     normals;

  public int pointCount;
  public int edgeCount;
  
  public Mesh toMesh(boolean CAPPED)
  {
    Mesh mesh = new Mesh(null);
    Ring torus;
    
    mesh.vertices = new Point32[points.length];
    
    for( int i=0; i<points.length; i++ )
      mesh.vertices[i] = new Point32(points[i]);

    int nbNormals, nbPoints;
    
    // Two extra slots: index normals.length holds the start cap normal and the next index holds
    // the negated end normal.
    mesh.normals = new Body[normals.length + 2];
    
    for( int l=0; l<normals.length; l++ )
      mesh.normals[l] = normals[l];
      
    nbNormals = normals.length - 1 + 1;
    nbPoints  = normals.length - 1 + 2;
    
    mesh.normals[nbNormals]   = startNormal;
    // The end cap faces against the sweep direction, so its normal is negated; the negation acts
    // on a new Body built from endNormal.
    mesh.normals[nbPoints]  = new Body(endNormal);
    mesh.normals[nbPoints].negate();
      
    mesh.rings = new ArrayList<Ring>();
    torus = new Ring("");
    mesh.rings.add(torus);
    
    int index;
    
    if( CAPPED )
    {
      Face f1 = new Face();
    
      torus.addFace(f1);
        
      for( int i=0; i<sides; i++ )
      {
        f1.addVertex( i );
        f1.addNormal( nbNormals );
      }// for
    
      Face f2 = new Face();
    
      torus.addFace(f2);
        
      for( int i=0; i<sides; i++ )
      {
        // Walks the last ring backwards, so this cap winds opposite to the first; with 3 segments
        // and 4 sides the vertices are 15, 14, 13, 12.
        f2.addVertex( segments * sides + sides-1 - i );
        f2.addNormal( nbPoints );
      }// for
    }// if
      
    // Quad Mesh
    
    for( int l=0; l<segments; l++ )
    {
      for( int i=0; i<sides; i+=1 )
      {
        Face face = new Face();
      
        torus.addFace( face );
      
        // Quad corners go (l+1,i), (l+1,i+1), (l,i+1), (l,i). The modulo closes the tube, so with
        // 8 sides, i = 7 links back to side 0.
        index = (l + 1) * sides + (i + 0) % sides;
        face.addVertex( index );

        index = (l + 1) * sides + (i + 1) % sides;
        face.addVertex( index );

        index = (l + 0) * sides + (i + 1) % sides;
        face.addVertex( index );

        index = (l + 0) * sides + (i + 0) % sides;
        face.addVertex( index );
      
        // Normals take the same indices as the vertices because both arrays share one layout.
        index = (l + 1) * sides + (i + 0) % sides;
        face.addNormal( index );

        index = (l + 1) * sides + (i + 1) % sides;
        face.addNormal( index );

        index = (l + 0) * sides + (i + 1) % sides;
        face.addNormal( index );

        index = (l + 0) * sides + (i + 0) % sides;
        face.addNormal( index );
      }// for
    }// for
    
    mesh.finish();
    
    return mesh;
  }// function
}// class
