package unnamed;

import java.awt.Cursor;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The Swing host of the program: it asks the user through dialogs, lets the
 * user pick the project in the project dialog and runs the main window.
 */
public class AppHost extends AppContext3
{
   private AppContext7 configuration = null;
   private LifecycleState lifecycle = LifecycleState.CREATED;
   private BackgroundTask task = null;
   private final List<Object> busyOwners = new ArrayList<>();
   private BaseFileWatcher fileWatcher = null;
   private final EntryTable entryTable = new EntryTable();
   private static final String LIBRARY_KEY = "library";
   private final LibraryEventSource libraryEvents = new LibraryEventSource();
   private final PropertyMap tableSettings = new PropertyMap();
   private DbConnectionManager libraryStore = null;
   private LibraryTable libraryTable = null;
   private Library library = null;

   public AppHost()
   {
      super();
      setMenuFactory(new HostMenuFactory(this));
   }

   /** Takes the items of a DELETE_ITEMS action out of the project. */
   @Override
   public void onAction(ActionType type, Object argument)
   {
      if (type == ActionType.DELETE_ITEMS && argument instanceof List<?> items)
      {
         items.stream().filter(BaseObject.class::isInstance).forEach(item -> ((BaseObject) item).remove());
      }
      super.onAction(type, argument);
   }

   /** The running host, or null when the program runs without one. */
   public static AppHost getInstance()
   {
      return(AppContext3.current() instanceof AppHost host ? host : null);
   }

   /** The watcher of the shared folder, or null while none runs. */
   public BaseFileWatcher getFileWatcher()
   {
      return(fileWatcher);
   }

   /** The folder watched now, or null. */
   public java.io.File getCurrentWatch()
   {
      return(fileWatcher != null ? fileWatcher.getTarget() : null);
   }

   public static void forEachHost(Consumer<AppHost> action)
   {
      AppHost host = getInstance();
      if (host != null)
      {
         action.accept(host);
      }
   }

   /** The views of the running main window (null until it is open). */
   public AppContext7 getConfiguration()
   {
      return(configuration);
   }

   public AppContext7 getContext()
   {
      return(configuration);
   }

   /** The entries of the import folder under review. */
   public EntryTable getEntryTable()
   {
      return(entryTable);
   }

   public AppContext7 getView()
   {
      return(configuration);
   }

   public LifecycleState getLifecycle()
   {
      return(lifecycle);
   }

   @Override
   public boolean isInteractive()
   {
      return(!GraphicsEnvironment.isHeadless());
   }

   public void registerWindow(Window window)
   {
      register(window);
   }

   public void unregisterWindow(Window window)
   {
      unregister(window);
   }

   public void registerDialog(Window dialog)
   {
      register(dialog);
   }

   public void unregisterDialog(Window dialog)
   {
      unregister(dialog);
   }

   /** The frame shows the wait cursor while anything keeps it busy. */
   public synchronized void addBusyOwner(Object owner)
   {
      busyOwners.add(owner);
      updateCursor();
   }

   public synchronized void removeBusyOwner(Object owner)
   {
      busyOwners.remove(owner);
      updateCursor();
   }

   private void updateCursor()
   {
      if (getFrame() != null)
      {
         getFrame().setCursor(Cursor.getPredefinedCursor(busyOwners.isEmpty() ? Cursor.DEFAULT_CURSOR : Cursor.WAIT_CURSOR));
      }
   }

   /**
    * Opens the library of the folder: its record store (the Derby database "db" in the folder) fills the
    * library table, and the library goes to the listeners of the library events once the events queue
    * reaches it.
    */
   public void openFolder(Path folder)
   {
      closeLibrary();
      libraryStore = new DbConnectionManager(null, LIBRARY_KEY, null);
      if (libraryStore.register(LIBRARY_KEY, folder.resolve("db").toString(), null, false) == null
         || !DbRowHelper.applyDefaults(libraryStore, LIBRARY_KEY))
      {
         Log.logger.error("The library of " + folder + " could not be opened");
         return;
      }
      libraryTable = new LibraryTable(libraryStore, LIBRARY_KEY);
      Library library = Library.load(libraryStore, LIBRARY_KEY, folder);
      this.library = library;
      SwingUtilities.invokeLater(() -> libraryEvents.fireLoaded(library));
   }

   /** Closes the record store of the open library, if any. */
   private void closeLibrary()
   {
      if (libraryStore != null)
      {
         libraryStore.closeAll();
         libraryStore = null;
         library = null;
      }
   }

   /** The library browser is closed: its library is let go. */
   public void onBrowserClosed()
   {
      closeLibrary();
      libraryEvents.fireRemoved(null);
   }

   /** The open library, or null while none is open. */
   public Library getLibrary()
   {
      return(library);
   }

   public LibraryEventSource getLibraryEvents()
   {
      return(libraryEvents);
   }

   /** The rows of the open library, or null before one is opened. */
   public LibraryTable getLibraryTable()
   {
      return(libraryTable);
   }

   /** The widths of the library table's columns, by column name. */
   public PropertyMap getTableSettings()
   {
      return(tableSettings);
   }

   /** The columns the library table is filtered by (FilterPanel descriptors). */
   public String[] getColumnNames()
   {
      return(new String[] {"value=name;label=Name;op=contains;type=string",
         "value=description;label=Description;op=contains;type=string",
         "value=comment;label=Comments;op=contains;type=string"});
   }

   /** The folder the pickers start in: the user's folder of the program. */
   public Path getDefaultPath()
   {
      return(AppContext.getInstance().getUserDir());
   }

   /** The path as the user reads it: inside the home folder with "~" for it. */
   public String toDisplayPath(Path path)
   {
      Path home = Paths.get(System.getProperty("user.home"));
      return(path.startsWith(home) ? "~" + File.separator + home.relativize(path) : path.toString());
   }

   /** Whether work the user started still runs. */
   public boolean hasPendingInput()
   {
      return(task != null);
   }

   public void onStart(BackgroundTask task)
   {
      this.task = task;
   }

   public void onStop()
   {
      this.task = null;
   }

   /** The window that shows the progress of opening the project: the splash window, built on the event thread as the main window is. */
   protected ProgressCallback createProgress(AppContext context, String source, LocalProject target)
   {
      SplashFrame[] splash = new SplashFrame[1];
      Runnable open = () ->
      {
         splash[0] = new SplashFrame(context, source, target);
         splash[0].setVisible(true);
      };
      try
      {
         if (SwingUtilities.isEventDispatchThread()) open.run(); else SwingUtilities.invokeAndWait(open);
      } catch (InterruptedException | InvocationTargetException ex)
      {
         Log.logger.error(Log.stackTraceOf(ex));
      }
      return(splash[0]);
   }

   @Override
   public void show(Message2 title, Message2 message, MessageType type, Icon icon)
   {
      if (!isInteractive())
      {
         super.show(title, message, type, icon);
         return;
      }
      JOptionPane.showMessageDialog(getFrame(), message == null ? "" : message.toString(),
         title == null ? AppContext.getName() : title.toString(), type.getOptionType(), icon);
   }

   @Override
   public boolean onConfirm(Message2 title, Message2 message, MessageType type)
   {
      if (!isInteractive())
      {
         return(super.onConfirm(title, message, type));
      }
      return(JOptionPane.showConfirmDialog(getFrame(), message == null ? "" : message.toString(),
         title == null ? AppContext.getName() : title.toString(),
         JOptionPane.YES_NO_OPTION, type.getOptionType()) == JOptionPane.YES_OPTION);
   }

   /** Shows the project dialog (it shows itself, modal) and returns the project the user picked, or null. */
   protected LocalProject chooseProject(AppContext context, ProfileCatalog catalog, LocalProject given)
   {
      ProjectDialog dialog = new ProjectDialog(context, catalog, given);
      return(dialog.confirmed ? dialog.getProject() : null);
   }

   /**
    * Opens the project the arguments name (a single file path, or the project
    * option); without one the user picks it.
    */
   @Override
   public AppContext6 openProject(Map<String, String> arguments, AppContext2 ctx, ProfileCatalog profiles)
   {
      LocalProject given = null;
      String path = arguments.get(Launcher.projectKey);
      if (path != null)
      {
         given = LocalProject.openProject(AppPaths.resolvePath(path), false);
      }
      LocalProject project = chooseProject(AppContext.getInstance(), profiles, given);
      return(project == null ? null : new AppContext6(project.getFolder()));
   }

   /**
    * Opens the main window on the project, showing the progress meanwhile;
    * the program runs on in the window (a host without windows shows none).
    */
   @Override
   public ExitCode execute(AppContext2 ctx, AppContext6 project, Map<String, String> arguments)
   {
      ProgressCallback progress = createProgress(AppContext.getInstance(), project.getFileName(),
         new LocalProject(project.getPath()));
      this.configuration = new AppContext7(this);
      try
      {
         // the shared folder is watched while the program runs; the settings dialog hands it a new one
         fileWatcher = new FileValidationWatcher(this);
         fileWatcher.watch(ctx.getSharingPath().toFile());
      } catch (IOException ex)
      {
         Log.logger.error(Log.stackTraceOf(ex));
      }
      if (isInteractive())
      {
         PropertyMap options = new PropertyMap();
         for (Map.Entry<String, String> argument : arguments.entrySet())
         {
            options.put(argument.getKey(), argument.getValue());
         }
         PropertyMap config = new PropertyMap();
         try (InputStream in = AppHost.class.getResourceAsStream("/" + MainWindow.lookupKey + ".properties"))
         {
            config.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
         } catch (IOException ex)
         {
            Log.logger.error(Log.stackTraceOf(ex));
         }
         Runnable open = () ->
         {
            MainWindow window = new MainWindow(this, config, project.getFileName(), options);
            this.frame = window;
            this.panel = window.holder;
            // the program ends when its main window is closed
            window.addWindowListener(new ClosedExitListener(Application2.getInstance()));
            window.setVisible(true);
         };
         // the window is built on the event thread, as Swing asks; the start calls from its own thread
         try
         {
            if (SwingUtilities.isEventDispatchThread()) open.run(); else SwingUtilities.invokeAndWait(open);
         } catch (InterruptedException | InvocationTargetException ex)
         {
            Log.logger.error(Log.stackTraceOf(ex));
            return(ExitCode.FAILED);
         }
      }
      if (progress != null)
      {
         progress.onDone();
      }
      lifecycle = LifecycleState.INITIALIZED;
      Launcher.notifyApplication(this);
      return(ExitCode.SUCCESS);
   }
}
