package unnamed;

/**
 * The start of a program: it creates the application host for the
 * arguments, runs the program in it and ends with the exit code of the run.
 */
public abstract class BaseLauncher
{
   protected BaseLauncher()
   {
   }

   public static void start(BaseLauncher launcher, String[] args)
   {
      AppHost application = launcher.createApplication(args);
      ExitCode exitCode = launcher.run(application, args);
      launcher.handleExit(exitCode);
   }

   protected abstract AppHost createApplication(String[] args);

   protected abstract ExitCode run(AppContext3 appContext, String[] args);

   /** Ends the process on failure; after success the opened windows keep it running. */
   protected void handleExit(ExitCode exitCode)
   {
      if (exitCode != ExitCode.SUCCESS)
      {
         System.exit(exitCode.ordinal());
      }
   }
}
