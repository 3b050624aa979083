package unnamed;

/**
 * The camera tracking of a view (what its pick filters and point-of-view panels follow). Its static flags are
 * tested by the obfuscated code; they hold the value under which that code takes its normal path.
 */
public class AnimationUtil
{
   private static final int[] FLAGS = new int[0];

   public static int[] getFlags()
   {
      return(FLAGS);
   }

   public static int[] flowState()
   {
      return(FLAGS);
   }
}
