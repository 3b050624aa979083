package unnamed;

import java.util.HashMap;
import java.util.Map;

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
}
