package unnamed;

import java.io.File;
import java.nio.file.Path;

/**
 * How the program was launched: the arguments of a launch descriptor
 * (none for a start from the command line) and the files it names.
 */
public class LaunchDescriptor
{
   private static String[] arguments = null;

   /** The arguments of the launch descriptor, or null when the program was started directly. */
   public static String[] getArguments()
   {
      return(arguments);
   }

   public static File toFile(String base, String child)
   {
      return(child == null || child.isEmpty() ? new File(base) : new File(base, child));
   }

   /** The file of that name in the folder, which is created when missing. */
   public static File resolveFile(Path folder, String name)
   {
      folder.toFile().mkdirs();
      return(folder.resolve(name).toFile());
   }
}
