package unnamed;

import java.nio.file.Path;
import java.util.Map;

import javax.swing.Icon;

/**
 * The host for a run from the command line without windows: messages go to
 * the console, questions are answered no, and the project comes from the
 * project option.
 */
public class CliApplication extends AppHost
{
   /** The option that asks for the command-line host. */
   public static final String OPTION = "-cli";

   public static boolean accepts(String[] args)
   {
      if (args == null)
      {
         return(false);
      }
      for (String arg : args)
      {
         if (OPTION.equalsIgnoreCase(arg))
         {
            return(true);
         }
      }
      return(false);
   }

   @Override
   public boolean isInteractive()
   {
      return(false);
   }

   @Override
   public void show(Message2 title, Message2 message, MessageType type, Icon icon)
   {
      System.err.println(type + ": " + title + (message != null ? ": " + message : ""));
   }

   @Override
   public AppContext6 openProject(Map<String, String> arguments, AppContext2 ctx, ProfileCatalog profiles)
   {
      String path = arguments.get(Launcher.projectKey);
      if (path == null)
      {
         return(null);
      }
      Path folder = AppPaths.resolvePath(path);
      return(folder.toFile().isDirectory() ? new AppContext6(folder) : null);
   }

   /** Reports the opened project; the command-line run ends with it (what is registered for its end runs). */
   @Override
   public ExitCode execute(AppContext2 ctx, AppContext6 project, Map<String, String> arguments)
   {
      System.out.println(project.getAppName() + " " + project.getVersion() + ": " + project.getPath());
      AppContext3.dispose();
      Launcher.shutdown();
      return(ExitCode.SUCCESS);
   }
}
