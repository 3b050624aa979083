package unnamed;

import java.awt.Point;

import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.vecmath.Point2i;

/**
 * One uniform of a shader appearance, bound once and then set as it changes (fades, sizes, colours).
 */
public class Animator
{
   private final ShaderAttributeValue attribute;

   public Animator(ShaderAttributeValue attribute)
   {
      this.attribute = attribute;
   }

   /** Sets the uniform; a pixel position goes to the shader as an int pair. */
   public void set(Object value)
   {
      if (value instanceof Point)
      {
         value = new Point2i(((Point) value).x, ((Point) value).y);
      }
      attribute.setValue(value);
   }
}
