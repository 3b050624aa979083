package unnamed;

/**
 * The projects open in the running program and the one that is active.
 */
public class AppContext5
{
   private static final AppContext5 instance = new AppContext5();

   private AppContext6 active = null;
   private boolean running = false;

   public static AppContext5 getInstance()
   {
      return(instance);
   }

   public static AppContext5 instance()
   {
      return(instance);
   }

   public static AppContext5 get()
   {
      return(instance);
   }

   public static AppContext5 getCurrent()
   {
      return(instance);
   }

   public static AppContext5 getContext()
   {
      return(instance);
   }

   public static boolean isRunning()
   {
      return(instance.running);
   }

   public static boolean isMultiProject()
   {
      return(false);
   }

   public static boolean hasMultipleContexts()
   {
      return(isMultiProject());
   }

   /**
    * The local project the opened project lives in (its folder and descriptor),
    * or null when the project has no folder; the opened project becomes active.
    */
   public static Object resolveProject(AppContext6 project, AppContext2 ctx, ProfileCatalog profiles)
   {
      instance.active = project;
      instance.running = project != null;
      if (project == null || project.getPath() == null)
      {
         return(null);
      }
      return(new LocalProject(project.getPath()));
   }

   public AppContext6 getActive()
   {
      return(active);
   }
}
