package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeArray;
import org.jogamp.java3d.ShaderAttributeObject;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Point2i;

/**
 * The shader programs of the 3D views, made once per shader and kept for the
 * views that use them. The launcher empties the cache before a start.
 */
public class ShaderCache
{
   /** The blend mode of a colour ramp that does not blend. */
   public static final int DEFAULT_MODE = 0;

   private static final Map<String, ShaderCache> caches = new HashMap<>();

   private final String name;

   private ShaderCache(String name)
   {
      this.name = name;
   }

   /** Forgets the shaders made so far; they are made again when next asked for. */
   public static synchronized void reset()
   {
      caches.clear();
   }

   /** The cache of the named shader. */
   public static synchronized ShaderCache forKey(String name)
   {
      return(caches.computeIfAbsent(name, ShaderCache::new));
   }

   public String getName()
   {
      return(name);
   }

   /** A new appearance with this shader's parameters, for the canvas (null: for any). */
   public ShaderAppearance createAppearance(Canvas3D canvas)
   {
      ShaderAppearance appearance = new ShaderAppearance();
      appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_READ);
      appearance.setShaderAttributeSet(new ShaderAttributeSet());
      return(appearance);
   }

   /** Sets a parameter of the shader in the appearance. */
   public void setParam(ShaderAppearance appearance, String name, float value)
   {
      ShaderAttributeSet attributes = appearance.getShaderAttributeSet();
      ShaderAttribute attribute = attributes.get(name);
      if (attribute instanceof ShaderAttributeValue)
      {
         ((ShaderAttributeValue) attribute).setValue(value);
      }
      else
      {
         ShaderAttributeValue param = new ShaderAttributeValue(name, value);
         param.setCapability(ShaderAttributeValue.ALLOW_VALUE_WRITE);
         attributes.put(param);
      }
   }

   /** Sets a parameter of another kind: a flag goes as 0 or 1, a point as three floats, an array as a uniform array. */
   public void setParam(ShaderAppearance appearance, String name, Object value)
   {
      if (value instanceof Boolean)
      {
         value = ((Boolean) value) ? 1 : 0;
      }
      else if (value instanceof Tuple3d)
      {
         value = new Point3f((Tuple3d) value);
      }
      ShaderAttributeSet attributes = appearance.getShaderAttributeSet();
      attributes.remove(name);
      ShaderAttributeObject param = value instanceof Object[] ? new ShaderAttributeArray(name, (Object[]) value) : new ShaderAttributeValue(name, value);
      param.setCapability(ShaderAttributeObject.ALLOW_VALUE_WRITE);
      attributes.put(param);
   }

   /** Takes every parameter out of the appearance. */
   public void clear(ShaderAppearance appearance)
   {
      appearance.getShaderAttributeSet().clear();
   }

   /** The blend mode the shader reads for a colour ramp. */
   public static int encodeBlend(boolean blend)
   {
      return(blend ? 1 : DEFAULT_MODE);
   }

   /** Binds a parameter of the type given (Float, Integer, or a pixel position) to the appearance, to be set later. */
   public Animator bindParam(ShaderAppearance appearance, String name, Class<?> type)
   {
      Object initial = type == Float.class ? (Object) 0f : type == Integer.class ? (Object) 0 : new Point2i();
      ShaderAttributeValue param = new ShaderAttributeValue(name, initial);
      param.setCapability(ShaderAttributeValue.ALLOW_VALUE_WRITE);
      appearance.getShaderAttributeSet().put(param);
      return(new Animator(param));
   }
}
