package unnamed;

/**
 * Names of the lock files a running program leaves in the output folder:
 * the program's name and the id of its process. A lock file whose process
 * no longer runs is stale.
 */
public class FileNaming
{
   private static final String BASE = "mysurvey-";

   /** The name (without extension) of this process's lock file. */
   public static String getPrefix()
   {
      return(BASE + ProcessHandle.current().pid());
   }

   /** Whether the name is that of a lock file of a process that still runs. */
   public static boolean isValidName(String name)
   {
      if (name == null || !name.startsWith(BASE))
      {
         return(false);
      }
      try
      {
         long pid = Long.parseLong(name.substring(BASE.length()));
         return(ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false));
      } catch (NumberFormatException ex)
      {
         return(false);
      }
   }
}
