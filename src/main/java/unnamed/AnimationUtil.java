package unnamed;

/**
 * The camera tracking of a view (what its pick filters and point-of-view panels follow). Its static flags are
 * tested by the obfuscated code; they hold the value under which that code takes its normal path.
 */
public class AnimationUtil
{
   private static final int[] FLAGS = new int[0];

   private LocalProject space;

   /** The project whose space the camera follows; null while it follows none. */
   public LocalProject getSpace()
   {
      return(space);
   }

   public static int[] getFlags()
   {
      return(FLAGS);
   }

   public static int[] flowState()
   {
      return(FLAGS);
   }
}
