package unnamed;

import geometry.Cursor2;
import geometry.Point3f;

import java.util.Objects;

/**
 * Two corners of a page: each a pixel of the image (vector, end) and the point it lies on (origin, axis).
 */
public class PageBounds
{
  public Point3f origin;
  public Cursor2 vector;
  public Point3f axis;
  public Cursor2 end;

  public PageBounds() {
    clear();
  }

  public PageBounds(final PageBounds bounds) {
    set( bounds );
  }

  public void setOrigin(final Point3f p) { origin = new Point3f( p ); }

  public void setVector(final Cursor2 p) { vector = new Cursor2( p ); }

  public void setAxis(final Point3f p) { axis = new Point3f( p ); }

  public void setEnd(final Cursor2 p) { end = new Cursor2( p ); }

  public void set(final PageBounds bounds) {
    setOrigin( bounds.origin );
    setVector( bounds.vector );
    setAxis( bounds.axis );
    setEnd( bounds.end );
  }

  public void clear() {
    origin = new Point3f();
    vector = new Cursor2();
    axis = new Point3f();
    end = new Cursor2();
  }

  @Override
  public boolean equals(final Object o) {
    if ( !(o instanceof PageBounds) ) { return false; }
    final PageBounds b = (PageBounds)o;
    return origin.equals( b.origin ) && vector.equals( b.vector ) && axis.equals( b.axis ) && end.equals( b.end );
  }

  @Override
  public int hashCode() {
    return Objects.hash( origin, vector, axis, end );
  }
}
