package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeValue;

/**
 * The shader programs of the 3D views, made once per shader and kept for the
 * views that use them. The launcher empties the cache before a start.
 */
public class ShaderCache
{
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
}
