package unnamed;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * The running application as the rest of the program sees it: the one
 * instance the launcher created, its frame, its messages to the user, the
 * windows and listeners registered with it and the graphics switches.
 * This base answers on the console; the Swing host shows dialogs.
 */
public class AppContext3
{
   public static boolean debugLogging = false;
   /** the ids of the bodies an import takes; null: all */
   public static java.util.Set<Long> allowedIds = null;
   public static boolean verbose = false;
   public static boolean autoOpen = false;
   public static boolean advancedEnabled = false;
   public static boolean snapEnabled = true;
   public static final int MOUSE_SELECT = 0, MOUSE_PAN = 1, MOUSE_GRID = 2, MOUSE_SNAP = 3;
   public static boolean scanEnabled = true;
   public static boolean uhdEnabled = false;
   public static boolean lightingEnabled = true;
   public static boolean textureFiltering = true;
   public static boolean bloomEnabled = false;
   public static boolean motionBlur = false;
   public static boolean depthOfField = false;
   public static boolean ambientOcclusion = false;
   public static boolean reflections = false;
   public static boolean particlesEnabled = false;
   public static boolean waterDetail = false;
   public static boolean shadowMapping = false;
   public static boolean ssaoEnabled = false;
   public static boolean anisotropicFiltering = false;
   public static boolean cullingEnabled = true;
   public static boolean lodEnabled = true;
   public static boolean postProcessing = false;
   public static boolean wireframe = false;
   private static final RenderState renderState = new RenderState();

   /** The render state the appearances of every view follow. */
   public static RenderState getRenderState()
   {
      return renderState;
   }
   public static boolean vignette = false;
   public static boolean chromaticAberration = false;
   public static boolean sharpen = false;
   public static boolean hdrEnabled = false;
   public static boolean filmGrain = false;

   private static AppContext3 instance = null;
   private static final List<Consumer<AppContext3>> disposeHandlers = new ArrayList<>();
   private static final List<BlankMessage> disposeNames = new ArrayList<>();
   private static final Server server = new Server();

   private final List<Map<String, String>> received = new ArrayList<>();
   private final List<Object> registered = new ArrayList<>();
   private final List<Object> listeners = new ArrayList<>();
   private final List<ViewCanvas> canvases = new ArrayList<>();
   private final List<ViewerDockable> viewers = new ArrayList<>();
   private final List<ModelViewer> modelViewers = new ArrayList<>();
   private String modelPath = null;
   private boolean bypassEnabled = false;
   private final List<KeyHandler> keyHandlers = new ArrayList<>();
   private static boolean keysPassed = false;
   private final List<ZoomConfig> pinned = new ArrayList<>();
   protected JFrame frame = null;
   protected CellPanel panel = null;
   private EventDispatcher2 events = null;
   private boolean verboseOutput = false;
   private boolean preview = false;
   private boolean restricted = false;
   private boolean viewOnly = false;
   private boolean foreignStationsShown = true;
   private double frameInterval = 1.0;
   private final PropertyMap settings = new PropertyMap();
   /** The icon of each item category, kept as the companion value of the category (see PropertyMap.lookup). */
   private final PropertyMap iconMapping = new PropertyMap();
   private final OverlayBuilder overlayBuilder = new OverlayBuilder();
   /** The marker of the plan, shown in the point-of-view panels. */
   public final PlanMarker marker = new PlanMarker();
   /** The leaf the user picked last (a location's marker), opened by a panel activated without context. */
   public PickableLeaf pickedLeaf;
   private ItemTreeSync controller = null;
   private SettingsDialog2 settingsDialog = null;
   private boolean option1 = false;
   private boolean option2 = false;
   private MenuFactory menuFactory = null;
   private final StateNotifier stateNotifier = new StateNotifier();
   private Overlay overlay = null;
   private final ConstraintSet constraintSet = new AxisHandles();
   private int mouseMode = MOUSE_SELECT;
   private final ModuleManager moduleManager = new ModuleManager();
   private boolean busy = false;
   private int createMode = 0;
   private String createArgument = null;
   private boolean panLocked = false;

   /** Tells its listeners that the state of the program (e.g. its lock) has changed. */
   public static class StateNotifier
   {
      private final List<Runnable> listeners = new ArrayList<>();

      public synchronized void addListener(Runnable listener)
      {
         listeners.add(listener);
      }

      public void fireChanged()
      {
         List<Runnable> copy;
         synchronized (this)
         {
            copy = new ArrayList<>(listeners);
         }
         copy.forEach(Runnable::run);
      }
   }

   public AppContext3()
   {
      AppContext3.instance = this;
      if (!keysPassed && !GraphicsEnvironment.isHeadless())
      {
         // the keys pressed in the program's windows that no component took itself go to the handlers registered here
         keysPassed = true;
         KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor(event -> {
            if (event.getID() == KeyEvent.KEY_PRESSED && !event.isConsumed() && current() != null)
            {
               current().handleKey(event);
            }
            return(false);
         });
      }
   }

   public static AppContext3 current()
   {
      return(instance);
   }

   public static AppContext3 getInstance()
   {
      return(instance);
   }

   public static AppContext3 instance()
   {
      return(instance);
   }

   public static AppContext3 getDefault()
   {
      return(instance);
   }

   public static AppContext3 getCurrent()
   {
      return(instance);
   }

   public static AppContext3 session()
   {
      return(instance);
   }

   /** The frame the active constraint is moved and turned in. */
   public ConstraintSet getConstraintSet()
   {
      return(constraintSet);
   }

   public static Optional<AppContext3> getActive()
   {
      return(Optional.ofNullable(instance));
   }

   public static void forEach(Consumer<AppContext3> action)
   {
      getActive().ifPresent(action);
   }

   public static void forEachInstance(Consumer<AppContext3> action)
   {
      forEach(action);
   }

   public static boolean anyMatch(Predicate<AppContext3> test)
   {
      return(instance != null && test.test(instance));
   }

   /** The answer of the running application, or the default when none runs. */
   public static <T> T query(Function<AppContext3, T> question, T defaultValue)
   {
      return(instance == null ? defaultValue : question.apply(instance));
   }

   /** Whether the advanced functions are switched on. */
   public boolean readFlag()
   {
      return(advancedEnabled);
   }

   public static <T> T queryInstance(Function<AppContext3, T> question, T defaultValue)
   {
      return(query(question, defaultValue));
   }

   /** The run on a list of files (the file-list option) that this start serves. */
   public static Server getServer()
   {
      return(server);
   }

   /** The run on a list of files: it runs once the start was given files, which then make its project. */
   public static class Server
   {
      public boolean isRunning()
      {
         return(!FileListContext.getFileList().isEmpty());
      }
   }

   /** The session of the running application, or null before one runs. */
   public static AppContext3 getSession()
   {
      return(instance);
   }

   /** Closes what a closing dialog (the licence dialog) had open in the session: the windows are drawn again with the licence in force; the program goes on. */
   public void close()
   {
      refresh();
   }

   public static AppContext3 getWindowManager()
   {
      return(instance);
   }

   public static AppContext3 getOverlayHost()
   {
      return(instance);
   }

   /** The overlay shown over the views, or null. */
   public Overlay getOverlay()
   {
      return(overlay);
   }

   public void addOverlay(Overlay overlay)
   {
      this.overlay = overlay;
   }

   /** Takes the overlay away when it is the one shown. */
   public void removeOverlay(Overlay overlay)
   {
      if (this.overlay == overlay)
      {
         this.overlay = null;
      }
   }

   /** The filter that decides which points of a cloud an export takes. */
   public InputState getPointQuality()
   {
      return(app.image.Context.pickableFilterPointQuality);
   }

   public static AppContext3 getDialogTracker()
   {
      return(instance);
   }

   public static AppContext3 getRegistry()
   {
      return(instance);
   }

   public static void setLogLevel(Level level)
   {
      Configurator.setRootLevel(level);
   }

   public static String getRuntimeInfo()
   {
      Runtime runtime = Runtime.getRuntime();
      return(System.getProperty("java.vendor") + " " + System.getProperty("java.version")
         + ", " + System.getProperty("os.name") + " " + System.getProperty("os.version")
         + " " + System.getProperty("os.arch")
         + ", " + runtime.availableProcessors() + " cpu"
         + ", " + (runtime.maxMemory() >> 20) + " MB");
   }

   /** Registers work to do when the application ends (the name says what it is, for the log). */
   public static synchronized void registerCallback(Consumer<AppContext3> handler, BlankMessage name)
   {
      disposeHandlers.add(handler);
      disposeNames.add(name);
   }

   public static void setDisposeHandler(Consumer<AppContext3> handler, BlankMessage name)
   {
      registerCallback(handler, name);
   }

   /** Runs the work registered for the end of the application, last registered first. */
   public static synchronized void dispose()
   {
      for (int i = disposeHandlers.size() - 1; i >= 0; i--)
      {
         Log.logger.debug(String.valueOf(disposeNames.get(i)));
         disposeHandlers.get(i).accept(instance);
      }
      disposeHandlers.clear();
      disposeNames.clear();
   }

   /** Called by the launcher before the arguments are read: the saved 3D view settings are read back. */
   public void prepare()
   {
      new FileInitTask().run();
   }

   public void setVerbose(boolean verbose)
   {
      this.verboseOutput = verbose;
      AppContext3.verbose = verbose;
   }

   public boolean isVerbose()
   {
      return(verboseOutput);
   }

   public boolean isInteractive()
   {
      return(false);
   }

   /** Whether this host is the console (only the console host is). */
   public boolean isConsoleAvailable()
   {
      return(false);
   }

   public void show(Message2 title, Message2 message, MessageType type, Icon icon)
   {
      System.out.println(type + ": " + title + (message != null ? ": " + message : ""));
   }

   public void showMessage(Message2 title, Message2 message, MessageType type, Icon icon)
   {
      show(title, message, type, icon);
   }

   public void showMessage(Message2 title, Message2 message, String details)
   {
      showMessage(title.toString(), message.toString(), details);
   }

   public void showMessage(String title, String message, String details)
   {
      show(new BlankMessage(title), new BlankMessage(message + "\n" + details), MessageType.INFORMATION, null);
   }

   public void onPrompt(Message2 title, Message2 message, MessageType type, Icon icon)
   {
      show(title, message, type, icon);
   }

   /** Asks a question; without a user to answer it the answer is no. */
   public boolean onConfirm(Message2 title, Message2 message, MessageType type)
   {
      show(title, message, type, null);
      return(false);
   }

   /** Opens the project the arguments name; this base has no project to offer. */
   public AppContext6 openProject(Map<String, String> arguments, AppContext2 ctx, ProfileCatalog profiles)
   {
      return(null);
   }

   /** Runs the application on the opened project until it ends. */
   public ExitCode execute(AppContext2 ctx, AppContext6 project, Map<String, String> arguments)
   {
      return(ExitCode.SUCCESS);
   }

   /** Takes the arguments a second start of the program handed over: the project they name is opened. */
   public synchronized boolean handleArguments(Map<String, String> arguments)
   {
      received.add(new HashMap<>(arguments));
      if (arguments.containsKey(Launcher.projectKey))
      {
         AppContext6 project = new AppContext6(AppPaths.resolvePath(arguments.get(Launcher.projectKey)));
         AppContext5.resolveProject(project, AppContext2.getInstance(), null);
         if (MainWindow.getInstance() != null)
         {
            SwingUtilities.invokeLater(() -> MainWindow.getInstance().showProject(project));
         }
      }
      return(true);
   }

   public synchronized List<Map<String, String>> getReceivedArguments()
   {
      return(new ArrayList<>(received));
   }

   /** The factory of the context menu entries, or null while the main window has none. */
   public MenuFactory getMenuFactory()
   {
      return(menuFactory);
   }

   protected void setMenuFactory(MenuFactory menuFactory)
   {
      this.menuFactory = menuFactory;
   }

   public StateNotifier getStateNotifier()
   {
      return(stateNotifier);
   }

   /** Whether the program is locked against edits: the lock of the selection. */
   public boolean isLocked()
   {
      return(AppContext4.getInstance().isLocked());
   }

   /**
    * Imports the files (dropped on the results tree, chosen in the import panel, committed in the import review) into the
    * open project: a point cloud into an item of its own, named after the file, that keeps the file's path; a list of
    * records through the list import; a model file through the model import. A file of another kind, and a cloud or model
    * file that could not be imported, is reported as the file dialogs report it.
    */
   public void importFiles(List<java.io.File> files)
   {
      AppContext6 project = AppContext5.getInstance().getActive();
      ConflictChoice forAll = ConflictChoice.NOTHING;
      for (java.io.File file : files)
      {
         Path path = file.toPath();
         if (Layer.CLOUD.getFormat(AppPaths.getExtension(path)) instanceof FileFormat)
         {
            // an item of the project named after the file: the user skips the file or replaces the item's cloud
            ItemInfo existing = itemNamed(project.getExporter().getRoot(), file.getName());
            if (existing != null)
            {
               ConflictChoice choice = forAll;
               if (choice == ConflictChoice.NOTHING)
               {
                  ConflictDialog dialog = new ConflictDialog(getFrame(), file.getName(), project.getFolder().toString());
                  dialog.setLocationRelativeTo(getFrame());
                  dialog.setVisible(true);
                  choice = dialog.getResult();
                  forAll = choice == ConflictChoice.SKIPALL || choice == ConflictChoice.REPLACEALL ? choice : forAll;
               }
               if (choice == ConflictChoice.CANCEL || choice == ConflictChoice.NOTHING)
               {
                  return;
               }
               if (choice != ConflictChoice.REPLACE && choice != ConflictChoice.REPLACEALL)
               {
                  continue;
               }
               existing.getLeafChildren().clear();
            }
            PointCloudImport cloud = new PointCloudImport(this, new Box2(project));   // the program's, as a cloud read back from the project has
            if (cloud.importFromPath(path, null, false))
            {
               Bundle bundle = existing != null ? existing.getBundle()
                  : project.getExporter().createBundle(file.getName(), project.getExporter().getCurrent(true).getBundle());
               bundle.getItem().setStringValue(Keys.FILE_PATH, file.getAbsolutePath());
               cloud.setName(file.getName(), false);
               cloud.register(bundle.getItem(), bundle, true, true, false, true);
            } else
            {
               show(new Message2("Import failed"), new Message2("The file {0} could not be imported", file.getName()), MessageType.WARNING, null);
            }
         } else if (ReportExporter.elementFormatJ.accepts(path))
         {
            ListImporter list = new ListImporter(project, null);
            list.setFile(path);
            list.shouldClose();
         } else if (DataFormat.isSupported(file))
         {
            TaskContext task = new TaskContext(this instanceof AppHost host ? host : null, file);
            task.setBounds(project.getExporter().bundle());
            ItemInfo item = task.loadItem();
            if (item != null)
            {
               item.setStringValue(Keys.FILE_PATH, file.getAbsolutePath());
            } else
            {
               show(new Message2("Import failed"), new Message2("The file {0} could not be imported", file.getName()), MessageType.WARNING, null);
            }
         } else
         {
            show(new Message2("Unsupported file"), new Message2("The file {0} has a format that cannot be read", file.getName()),
               MessageType.WARNING, null);
         }
      }
   }

   /** The item below the root (itself included) of that name, or null. */
   private static ItemInfo itemNamed(ItemInfo root, String name)
   {
      List<ItemInfo> found = new ArrayList<>();
      root.visitAll(item -> {
         if (name.equals(item.getName()))
         {
            found.add(item);
         }
      });
      return(found.isEmpty() ? null : found.get(0));
   }

   /** The panel of the main window that shows the progress of background work. */
   public CellPanel getPanel()
   {
      return(panel);
   }

   /** Shows what background work does and how far it is (percent) in the progress panel; the detail goes into its bar. */
   public void post(Message2 message, int progress, Message2 detail)
   {
      CellPanel.setStatus(panel, message.toString(), progress);
      if (panel != null)
      {
         panel.setStatus(detail == null || detail == Message2.blank ? null : detail.toString());
      }
   }

   /** The messages and progress views of the main window. */
   /** The entries of the import folder under review: those of the running host (see AppHost). */
   public EntryTable getEntryTable()
   {
      return(AppHost.getInstance() != null ? AppHost.getInstance().getEntryTable() : null);
   }

   public synchronized EventDispatcher2 getEvents()
   {
      if (events == null)
         events = new EventDispatcher2();
      return(events);
   }

   public JFrame getFrame()
   {
      return(frame);
   }

   /** The tree panel the main window shows; null when it shows none. */
   public TreeDropPanel getTreePanel()
   {
      return(frame != null ? findTreePanel(frame.getContentPane()) : null);
   }

   private static TreeDropPanel findTreePanel(java.awt.Container parent)
   {
      for (Component c : parent.getComponents())
      {
         if (c instanceof TreeDropPanel)
         {
            return((TreeDropPanel) c);
         }
         if (c instanceof java.awt.Container)
         {
            TreeDropPanel found = findTreePanel((java.awt.Container) c);
            if (found != null)
            {
               return(found);
            }
         }
      }
      return(null);
   }

   public JFrame getMainFrame()
   {
      return(frame);
   }

   public JFrame mainFrame()
   {
      return(frame);
   }

   public JFrame getMainWindow()
   {
      return(frame);
   }

   public Window getWindow()
   {
      return(frame);
   }

   public Window getDialog()
   {
      return(frame);
   }

   public String getName()
   {
      return(AppContext.getName());
   }

   public String getDisplayName()
   {
      return(AppContext.getInstance().getTitle());
   }

   public String getVersion()
   {
      return(BuildInfo.getVersionString());
   }

   /** Closes the open menus before a dialog of the program is shown. */
   public void beforeDialog()
   {
      javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
   }

   /** Keeps track of an open window or dialog while it is shown. */
   public synchronized void register(Object item)
   {
      if (!registered.contains(item))
      {
         registered.add(item);
      }
   }

   public synchronized void unregister(Object item)
   {
      registered.remove(item);
   }

   public synchronized List<Object> getRegistered()
   {
      return(new ArrayList<>(registered));
   }

   public synchronized void addListener(Object listener)
   {
      listeners.add(listener);
   }

   public synchronized void removeListener(Object listener)
   {
      listeners.remove(listener);
   }

   /** Hands the selection event to the listeners of the selection (the views and tables). */
   public void publish(ChangeEvent3 event)
   {
      List<Object> copy;
      synchronized (this)
      {
         copy = new ArrayList<>(listeners);
      }
      for (Object listener : copy)
      {
         if (listener instanceof ModelListener2)
         {
            ((ModelListener2) listener).onSelectionEvent(event);
         }
      }
   }

   /** Hands the change of a body to the change listeners, added or registered (the views that show it). */
   public void publish(ChangeEvent4 event)
   {
      Set<Object> copy;
      synchronized (this)
      {
         copy = new LinkedHashSet<>(listeners);
         copy.addAll(registered);
      }
      for (Object listener : copy)
      {
         if (listener instanceof ChangeListener3)
         {
            ((ChangeListener3) listener).onItemEvent(event);
         }
      }
   }

   /** Hands the properties to the listeners that take them. */
   @SuppressWarnings("unchecked")
   public void publish(PropertyMap properties)
   {
      List<Object> copy;
      synchronized (this)
      {
         copy = new ArrayList<>(listeners);
      }
      for (Object listener : copy)
      {
         if (listener instanceof java.util.function.Consumer)
         {
            ((java.util.function.Consumer<PropertyMap>) listener).accept(properties);
         }
      }
   }

   /** Pins the item: it stays in the list of pinned items until unpinned. */
   public synchronized void pinItem(ZoomConfig item)
   {
      if (!pinned.contains(item))
      {
         pinned.add(item);
      }
   }

   public synchronized void unpinItem(ZoomConfig item)
   {
      pinned.remove(item);
   }

   /** Opens a record of the item: the registered views show the record and the item; then onOpened runs, if given. */
   public void openRecord(ZoomConfig item, DataRecord2 record, Runnable onOpened)
   {
      for (Object view : getRegistered())
      {
         if (view instanceof BaseView baseView)
         {
            baseView.setRecord(record);
         }
      }
      AppContext4.getInstance().showItem(item);
      refresh();
      if (onOpened != null)
      {
         onOpened.run();
      }
   }

   /** A handler of the key events of the open windows; the last added is asked first. */
   public synchronized void addHandler(KeyHandler handler)
   {
      keyHandlers.remove(handler);
      keyHandlers.add(0, handler);
   }

   public synchronized void removeHandler(KeyHandler handler)
   {
      keyHandlers.remove(handler);
   }

   public void addKeyHandler(KeyHandler handler)
   {
      addHandler(handler);
   }

   public void removeKeyHandler(KeyHandler handler)
   {
      removeHandler(handler);
   }

   /** Passes a key event to the handlers until one takes it or blocks the rest. */
   public boolean handleKey(KeyEvent event)
   {
      List<KeyHandler> handlers;
      synchronized (this)
      {
         handlers = new ArrayList<>(keyHandlers);
      }
      for (KeyHandler handler : handlers)
      {
         if (handler.handleKey(event) || handler.isBlocking())
         {
            return(true);
         }
      }
      return(false);
   }

   /** Reacts to an action of a window or view: the views are drawn again. */
   public void onAction(ActionType type, Object argument)
   {
      refresh();
   }

   /** Performs the action; @return its result: for the BEFORE_ actions, whether the action may go on */
   public Object dispatch(ActionType type, Object argument)
   {
      onAction(type, argument);
      return(Boolean.TRUE);
   }

   public void fireAction(ActionType type, Object argument)
   {
      onAction(type, argument);
   }

   public void perform(ActionType type, Object argument)
   {
      onAction(type, argument);
   }

   /** A 3D canvas of the program, redrawn with its windows. */
   public synchronized void addCanvas(ViewCanvas canvas)
   {
      if (!canvases.contains(canvas))
      {
         canvases.add(canvas);
      }
   }

   /** A dockable 3D viewer of the program. */
   public synchronized void addViewer(ViewerDockable viewer)
   {
      if (!viewers.contains(viewer))
      {
         viewers.add(viewer);
      }
   }

   /** A view of this context's model. */
   public synchronized void addViewer(ModelViewer viewer)
   {
      if (!modelViewers.contains(viewer))
      {
         modelViewers.add(viewer);
      }
   }

   /** A view whose canvas is redrawn with the windows of this context. */
   public void addView(BaseView view)
   {
      addCanvas(view.getCanvas());
   }

   /** Runs the task of the action, then reacts to the action. */
   public void runAction(ActionType type, Runnable task)
   {
      task.run();
      onAction(type, task);
   }

   /** Loads the model file (the path is kept as the model's); replace: in place of the model open now. */
   public void loadModel(String path, boolean replace)
   {
      modelPath = path;
      importFiles(List.of(new java.io.File(path)));
   }

   public String getModelPath()
   {
      return(modelPath);
   }

   public synchronized List<ViewerDockable> getViewers()
   {
      return(new ArrayList<>(viewers));
   }

   /** @return the open views of this context of the given kind */
   public List<BaseView> findComponents(Pick kind)
   {
      List<BaseView> result = new ArrayList<>();
      for (BaseView view : BaseView.getOpenViews())
      {
         if (view.getContext() == this && view.getViewMode() == kind)
         {
            result.add(view);
         }
      }
      return(result);
   }

   /** @return the 3D viewer of the first dockable viewer, null when there is none */
   public Options getOptions()
   {
      List<ViewerDockable> list = getViewers();
      return(list.isEmpty() ? null : list.get(0).getViewer());
   }

   /** @return the canvas of that viewer, which draws its scene; null when there is none */
   public ViewCanvas getScene()
   {
      Options options = getOptions();
      return(options == null ? null : options.getViewer());
   }

   /** Selects the items; the projector is the scene that asks. */
   public void selectItems(List<? extends Constraint2> items, Projector source)
   {
      AppContext4.instance().selectAll(items, false, source);
   }

   /** Selects the item and centres the viewer on the point, on the middle of the item when null. */
   public void open(Constraint2 item, Options viewer, geometry.Point32 point)
   {
      selectItems(List.of(item), item.getProjector());
      viewer.getCamera().centerOn(point != null ? point : item.getBounds().getCenter(), false);
   }

   public PropertyMap getIconMapping()
   {
      return(iconMapping);
   }

   /**
    * Shows the item in the pictures: selects it and shows the record taken nearest its point (its centre
    * when null); with select, the record is selected as well; anyTrack takes records of a second track too.
    */
   public void open(Constraint2 item, geometry.Point32 point, boolean select, boolean anyTrack)
   {
      Projector projector = item.getProjector();
      selectItems(List.of(item), projector);
      DataRecord2 record = DistanceFieldUtils.findNearest(point != null ? point : item.getBounds().getCenter(), projector,
            (projector != null) ? projector.getAccount() : null, anyTrack);
      if (record != null)
      {
         show(record, select, true);
      }
   }

   /** Selects the items and centres the viewer on the middle of them. */
   public void configure(Options viewer, List<? extends Constraint2> items)
   {
      BoundingBox box = new BoundingBox();
      for (Constraint2 item : items)
      {
         box.include(item.getBounds());
      }
      selectItems(items, items.get(0).getProjector());
      viewer.getCamera().centerOn(box.getCenter(), false);
   }

   public boolean isBypassEnabled()
   {
      return(bypassEnabled);
   }

   public void toggleBypass()
   {
      bypassEnabled = !bypassEnabled;
   }

   /** Redraws the frame, every registered window and the 3D canvases. */
   public void refresh()
   {
      for (Object item : getRegistered())
      {
         if (item instanceof Window window)
         {
            window.repaint();
         }
      }
      for (ViewCanvas canvas : new ArrayList<>(canvases))
      {
         canvas.refresh();
      }
      if (frame != null)
      {
         frame.repaint();
      }
   }

   /** Shows the texts again in the current language and look. */
   public void reload()
   {
      if (frame != null)
      {
         SwingUtilities.updateComponentTreeUI(frame);
      }
      refresh();
   }

   public void update()
   {
      refresh();
   }

   /** Whether the application runs with its window open. */
   public boolean isActive()
   {
      return(frame != null && frame.isDisplayable());
   }

   /** Whether a project is loaded into the running application. */
   public boolean isLoaded()
   {
      return(AppContext5.isRunning());
   }

   /** The detail level the 3D views draw at, from the stored preferences. */
   public DetailLevel getDetailLevel()
   {
      return(Preferences4.createFromEnvironment().getDetailLevel());
   }

   /** The settings dialog of the program, made on first use. */
   public SettingsDialog2 getSettingsDialog()
   {
      if (settingsDialog == null)
      {
         settingsDialog = new SettingsDialog2();
      }
      return(settingsDialog);
   }

   /** Gives the focus to a dockable of the main window. */
   public void activateDockable(bibliothek.gui.Dockable dockable, boolean force)
   {
      if (dockable.getController() != null)
      {
         dockable.getController().setFocusedDockable(dockable, force);
      }
   }

   /** The table filter was applied: the windows show the rows it keeps. */
   public void filterApplied(CompositeRule rule)
   {
      refresh();
   }

   /** Escape in a filter field: the selection in progress ends. */
   public void escapePressed()
   {
      AppContext4.getInstance().cancel(false);
   }

   /** The column descriptors the result filter offers: a text condition on each column of the result table. */
   public String[] getFilterValues()
   {
      return(Arrays.stream(Config.getTokens()).map(c -> "value=" + c + ";label=" + c + ";op=contains;type=string").toArray(String[]::new));
   }

   /** The controller of the item tree of the result window. */
   public void setController(ItemTreeSync controller)
   {
      this.controller = controller;
   }

   /** The item tree of the result window, which the item tables filter. */
   public ItemTreeSync getDataSource()
   {
      return(controller);
   }

   public Component getComponent()
   {
      return(frame);
   }

   /** The folder the user works in (where reports and exports are offered first). */
   public Path getWorkingDirectory()
   {
      return(AppContext.getInstance().getUserDir());
   }

   /** Saves a picture of the view as a PNG file in the working directory. */
   public void takeScreenshot(BaseView view)
   {
      java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, view.getWidth()),
            Math.max(1, view.getHeight()), java.awt.image.BufferedImage.TYPE_INT_RGB);
      java.awt.Graphics2D g = image.createGraphics();
      view.paint(g);
      g.dispose();
      Path file = getWorkingDirectory().resolve("screenshot_" + System.currentTimeMillis() + ".png");
      try
      {
         javax.imageio.ImageIO.write(image, "png", file.toFile());
         Log.logger.info("screenshot saved to " + file);
      }
      catch (java.io.IOException ex)
      {
         Log.logger.error(Log.describe(ex));
      }
   }

   /** Shows the record in the lists: selects it, and draws the windows again. */
   public void show(DataRecord2 record, boolean select, boolean refresh)
   {
      if (select)
      {
         setSelection(new ArrayList<Object>(List.of(record)));
      }
      if (refresh)
      {
         refresh();
      }
   }

   /** Whether a project is open. */
   public boolean hasProjects()
   {
      return(!AppContext5.instance().getEntries(false).isEmpty());
   }

   /** Shows or hides the point cloud in the open views of that kind. */
   public void setPointCloudShown(boolean shown, Pick kind)
   {
      for (BaseView view : BaseView.getOpenViews())
      {
         if (view.getViewMode() == kind)
         {
            view.setPointCloudShown(shown, true);
         }
      }
   }

   /** The user's preferences of the views (limits and steps of the grids...). */
   public Preferences getPreferences()
   {
      return(Preferences.userNodeForPackage(AppContext3.class));
   }

   public PropertyMap getSettings()
   {
      return(settings);
   }

   /** The size of the points of the clouds in the 3D views, from the user's preferences. */
   public float getPointSettings()
   {
      return(getPreferences().getFloat("pointSize", 1f));
   }

   /** Keeps the limits and steps of the grids in the user's preferences; flush writes them out at once. */
   public void setFirstLimit(Double value, boolean flush)
   {
      putPreference("firstLimit", value, flush);
   }

   public void setSecondLimit(Double value, boolean flush)
   {
      putPreference("secondLimit", value, flush);
   }

   public void setFirstStep(Double value, boolean flush)
   {
      putPreference("firstStep", value, flush);
   }

   public void setSecondStep(Double value, boolean flush)
   {
      putPreference("secondStep", value, flush);
   }

   /** Keeps the zoom settings of the views in the user's preferences. */
   public void setZoomSpeed(int speed)
   {
      getPreferences().putInt("zoomSpeed", speed);
   }

   public void setZoomInverted(boolean inverted)
   {
      getPreferences().putBoolean("zoomInverted", inverted);
   }

   public void setZoomSpeed3D(int speed)
   {
      getPreferences().putInt("zoomSpeed3D", speed);
   }

   public void setZoomInverted3D(boolean inverted)
   {
      getPreferences().putBoolean("zoomInverted3D", inverted);
   }

   private void putPreference(String key, Double value, boolean flush)
   {
      getPreferences().putDouble(key, value);
      flushPreferences(flush);
   }

   private void flushPreferences(boolean flush)
   {
      if (flush)
      {
         try
         {
            getPreferences().flush();
         }
         catch (java.util.prefs.BackingStoreException e)
         {
            Log.error(Log.stackTrace(e));
         }
      }
   }

   /** The adjustment values of images (size, brightness, enhancement, sharpening), kept in the user's preferences. */
   public int getSize()
   {
      return(getPreferences().getInt("imageSize", 50));
   }

   public float getBrightness()
   {
      return(getPreferences().getFloat("imageBrightness", 0.2f));
   }

   public boolean isAutoEnhance()
   {
      return(getPreferences().getBoolean("imageAutoEnhance", true));
   }

   public int getRadius()
   {
      return(getPreferences().getInt("imageRadius", 20));
   }

   public int getThreshold()
   {
      return(getPreferences().getInt("imageThreshold", 50));
   }

   public int getAmount()
   {
      return(getPreferences().getInt("imageAmount", 50));
   }

   public void updateSize(int size, boolean flush)
   {
      getPreferences().putInt("imageSize", size);
      flushPreferences(flush);
   }

   public void updateBrightness(float brightness, boolean flush)
   {
      getPreferences().putFloat("imageBrightness", brightness);
      flushPreferences(flush);
   }

   /** Puts back a brightness read from the preferences. */
   public void restoreBrightness(double brightness, boolean flush)
   {
      updateBrightness((float) brightness, flush);
   }

   public void updateAutoEnhance(int enabled, boolean flush)
   {
      getPreferences().putBoolean("imageAutoEnhance", enabled != 0);
      flushPreferences(flush);
   }

   public void updateRadius(int radius, boolean flush)
   {
      getPreferences().putInt("imageRadius", radius);
      flushPreferences(flush);
   }

   public void updateThreshold(int threshold, boolean flush)
   {
      getPreferences().putInt("imageThreshold", threshold);
      flushPreferences(flush);
   }

   public void updateAmount(int amount, boolean flush)
   {
      getPreferences().putInt("imageAmount", amount);
      flushPreferences(flush);
   }

   public boolean isForeignStationsShown()
   {
      return(foreignStationsShown);
   }

   public void setForeignStationsShown(boolean shown, boolean refresh)
   {
      this.foreignStationsShown = shown;
      if (refresh)
      {
         refresh();
      }
   }

   /** The time between two frames of the 3D views, in milliseconds. */
   public double getFrameInterval()
   {
      return(frameInterval);
   }

   public void setFrameInterval(double millis, boolean refresh)
   {
      this.frameInterval = millis;
      if (refresh)
      {
         refresh();
      }
   }

   public boolean isRestricted()
   {
      return(restricted);
   }

   public void setRestricted(boolean restricted)
   {
      this.restricted = restricted;
   }

   public boolean isViewOnly()
   {
      return(viewOnly);
   }

   /** What the mouse does in the views: select, pan, or pick points on the grid or snapped to the model. */
   public void setMouseMode(int mode)
   {
      this.mouseMode = mode;
   }

   public boolean isSelectActive()
   {
      return(mouseMode == MOUSE_SELECT);
   }

   public boolean isPanActive()
   {
      return(mouseMode == MOUSE_PAN);
   }

   /** Pans, or selects again when switched off; not while panning is locked. */
   public void setPanActive(boolean active)
   {
      if (!panLocked)
      {
         mouseMode = active ? MOUSE_PAN : MOUSE_SELECT;
      }
   }

   public boolean isPanLocked()
   {
      return(panLocked);
   }

   public boolean isGridActive()
   {
      return(mouseMode == MOUSE_GRID);
   }

   public boolean isSnapActive()
   {
      return(mouseMode == MOUSE_SNAP);
   }

   /** Whether the option panel shows its compact style (the small size mode of the workspace). */
   public boolean isCompactMode()
   {
      return("compact".equals(AppContext2.getInstance().getSizeMode()));
   }

   public ModuleManager getModuleManager()
   {
      return(moduleManager);
   }

   /** Whether an action is under way; actions asked for meanwhile are deferred. */
   public boolean isBusy()
   {
      return(busy);
   }

   /** Runs the action once the events waiting now are handled. */
   public void deferAction(javax.swing.Action action)
   {
      SwingUtilities.invokeLater(() -> action.actionPerformed(new java.awt.event.ActionEvent(this, java.awt.event.ActionEvent.ACTION_PERFORMED, null)));
   }

   /** The create mode the option panel set: the type of the object clicks in a 3D view make; 0 while none is made. */
   public int getCreateMode()
   {
      return(createMode);
   }

   /** The argument of the create mode (the shape of a plate ...); null for none. */
   public String getCreateArgument()
   {
      return(createArgument);
   }

   /** Starts creating items in the mode (a command code) with its argument; refused while busy. */
   public boolean setCreateMode(int mode, String argument)
   {
      if (busy)
      {
         return(false);
      }
      createMode = mode;
      createArgument = argument;
      return(true);
   }

   /** The items selected in the views. */
   public List<Object> getSelection()
   {
      return(AppContext4.getInstance().getSelected());
   }

   public void setSelection(List<Object> items)
   {
      AppContext4.getInstance().selectAll(items, false, this);
   }

   /** The body of the selection that is current, or null. */
   public Body getSelectedBody()
   {
      return(AppContext4.getCurrentBody());
   }

   /** Whether the main window is up. */
   public boolean isReady()
   {
      return(frame != null);
   }

   public boolean isEditable()
   {
      return(!viewOnly && !restricted);
   }

   public boolean isReadOnly()
   {
      return(viewOnly);
   }

   public boolean canEdit()
   {
      return(isEditable());
   }

   public boolean isPreview()
   {
      return(preview);
   }

   public boolean isUhdEnabled()
   {
      return(uhdEnabled);
   }

   public boolean is3DEnabled()
   {
      return(!GraphicsEnvironment.isHeadless());
   }

   /** The 3D room the user works in: the first open room that is active, else none. */
   public Room getActiveRoom()
   {
      for (BaseView view : BaseView.getOpenViews())
      {
         if (view instanceof Room && view.isActive())
         {
            return((Room) view);
         }
      }
      return(null);
   }

   /** Shows the node of the location marker in the active room; @return whether a room shows it */
   public boolean showOrientation(Orientation orientation, boolean center, boolean select)
   {
      Room room = getActiveRoom();
      if (room == null)
      {
         return(false);
      }
      room.showNode(orientation.getExportItem(), null, null);
      return(true);
   }

   public OverlayBuilder getOverlayBuilder()
   {
      return(overlayBuilder);
   }

   /** Whether the point-of-view panels show the marker of the plan. */
   public boolean isSyncEnabled()
   {
      return(settings.getBoolean("pov.sync", false));
   }

   /** Whether the point-of-view panels follow the marker of the plan. */
   public boolean isFollowEnabled()
   {
      return(settings.getBoolean("pov.follow", false));
   }

   /** A point-of-view panel went from one location to another: the views draw the new one. */
   public void onLocatorChanged(BaseView panel, PovLocation previous, PovLocation location)
   {
      refresh();
   }

   public boolean isAutoCaptureEnabled()
   {
      return(autoOpen);
   }

   public boolean isSelectionEnabled()
   {
      return(!viewOnly);
   }

   public void setOption1(boolean option1)
   {
      this.option1 = option1;
   }

   public boolean getOption1()
   {
      return(option1);
   }

   public void setOption2(boolean option2)
   {
      this.option2 = option2;
   }

   public boolean getOption2()
   {
      return(option2);
   }

   /** Ends the open transaction of a database connection of the program: commits it. */
   public void finish(java.sql.Connection connection)
   {
      try
      {
         connection.commit();
      }
      catch (java.sql.SQLException ex)
      {
         Log.logger.error(Log.describe(ex));
      }
   }
}
