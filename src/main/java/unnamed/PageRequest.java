package unnamed;

import java.util.Objects;

/**
 * The size a page is printed at, in millimetres.
 */
public class PageRequest
{
  private double width;
  private double height;

  public PageRequest(final double width, final double height) {
    this.width = width;
    this.height = height;
  }

  public PageRequest(final PageRequest request) {
    set( request );
  }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public void setWidth(final double width) { this.width = width; }

  public void setHeight(final double height) { this.height = height; }

  public void set(final PageRequest request) {
    width = request.width;
    height = request.height;
  }

  @Override
  public boolean equals(final Object o) {
    if ( !(o instanceof PageRequest) ) { return false; }
    final PageRequest r = (PageRequest)o;
    return width == r.width && height == r.height;
  }

  @Override
  public int hashCode() {
    return Objects.hash( width, height );
  }
}
