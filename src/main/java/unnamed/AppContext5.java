package unnamed;

import java.nio.file.Path;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.w3c.dom.Element;

/**
 * The projects open in the running program and the one that is active.
 */
public class AppContext5
{
   private static final AppContext5 instance = new AppContext5();

   private AppContext6 active = null;
   private boolean running = false;
   private boolean loading = false;
   private final List<TreeListener> treeListeners = new CopyOnWriteArrayList<>();
   private final Map<String, PovLocation> locations = new HashMap<>();

   /** @return the transform taking points of the site's frame into the camera's frame (the identity where one is missing) */
   public static Transform3 coordinateTransform(Projector site, Projector camera)
   {
      Transform3 t = new Transform3();
      if (site != null && camera != null)
      {
         t.mul(camera.getViewTransform(false), site.getViewTransform(true));
      }
      return(t);
   }

   /** @return the point of the one projection's frame, in the frame of the other */
   public static geometry.Point32 convertPoint(geometry.Point32 p, Projector from, Projector to)
   {
      geometry.Point32 q = new geometry.Point32(p);
      coordinateTransform(from, to).transform(q);
      return(q);
   }

   /** @return the transform taking samples of one source into the frame of the other: null for the same source, else the identity (the frames share their axes) */
   public static geometry.Transform transformBetween(DataSource from, DataSource to)
   {
      return(from == to ? null : new Transform3());
   }

   /** @return the transform taking points of the frame of one context into the frame of the other (the frames share their axes) */
   public static Transform3 getTransform(AppContext6 from, AppContext6 to)
   {
      return(new Transform3());
   }

   /** @return the transform taking points of the frame of one workspace into the frame of the other (the frames share their axes) */
   public static Transform3 getTransform(Workspace from, Workspace to)
   {
      return(new Transform3());
   }

   /** @return the point given in the projector's scene, in the frame of the context */
   public static geometry.Point32 project(geometry.Point32 p, AppContext6 context, Projector projector)
   {
      return(Projector.fromRoot(Projector.toGlobal(p, projector, null), context));
   }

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
    * or null when the project has no folder; the opened project becomes active, its items loaded.
    */
   public static Object resolveProject(AppContext6 project, AppContext2 ctx, ProfileCatalog profiles)
   {
      instance.active = project;
      instance.running = project != null;
      if (project == null || project.getPath() == null)
      {
         return(null);
      }
      AppContext4.getInstance().setProjector(new ProjectScene(project));
      project.load();
      ObservableEventHolder.getInstance().setWorkspace(new Workspace(String.valueOf(project.getPath().getFileName()), project.getVersion(), project.getPath()));
      return(new LocalProject(project.getPath()));
   }

   /** The folder files of the project are exported to: the project's own folder (the working folder without one). */
   public Path getFolder(AppContext6 project)
   {
      return(project != null && project.getFolder() != null ? project.getFolder() : AppPaths.root);
   }

   /** Where exports go when the project's folder can't be made: the user's home, or the project's folder when preferred. */
   public Path getFallback(AppContext6 project, boolean preferProject)
   {
      return(preferProject && project != null && project.getFolder() != null ? project.getFolder() : AppPaths.DEFAULT);
   }

   /** The root node of the tree that shows the given set of the project, null while there is none. */
   public Mesh getRoot(SetKind kind)
   {
      ItemTreeSync source = AppContext3.getInstance().getDataSource();
      return(source != null ? source.getRootItemView() : null);
   }

   /** The open projects: the active one, when there is one. */
   public List<AppContext6> getEntries(boolean activeOnly)
   {
      return(active == null ? List.of() : List.of(active));
   }

   /** Whether points can be snapped to: a project is open. */
   public boolean isSnapSupported()
   {
      return(active != null);
   }

   /** The data sources of the program, with the active one. */
   public static Projectors getProject()
   {
      return(Projectors.current());
   }

   public AppContext6 getActive()
   {
      return(active);
   }

   /** The projection of the view shown now, or null while none is shown. */
   public Projector getActiveView()
   {
      return(AppContext4.getInstance().getProjector());
   }

   public Projector getProjector()
   {
      return(getActiveView());
   }

   /** The user's profile: the program's settings of this user */
   public AppContext getProfile()
   {
      return(AppContext.getInstance());
   }

   /** The settings a workspace falls back to: the program's settings of this user. */
   public Properties getDefaults()
   {
      return(getProfile().getSettings());
   }

   /** Whether a project is being loaded: the item trees are rebuilt when it is done. */
   public boolean isLoading()
   {
      return(loading);
   }

   public void setLoading(boolean loading)
   {
      this.loading = loading;
   }

   public List<TreeListener> getTreeListeners()
   {
      return(treeListeners);
   }

   public void addTreeListener(TreeListener listener)
   {
      treeListeners.add(listener);
   }

   public void removeTreeListener(TreeListener listener)
   {
      treeListeners.remove(listener);
   }

   /** The view takes the tree events of the model (items and groups added, moved, removed). */
   public void addViewListener(ChangeSource listener)
   {
      ChangeSource.getChangeSource().addChangeListener(listener);
   }

   /** The projection of the project an element of the model belongs to: the shown one (one project is open at a time). */
   public static Projector findProjector(Object element)
   {
      return(instance.getProjector());
   }

   /** The project an element of the model belongs to: that of a bundle, an item or a body. */
   public static AppContext6 contextOf(Object element)
   {
      if (element instanceof Bundle)
      {
         return(((Bundle) element).getContext());
      }
      if (element instanceof ItemInfo)
      {
         return(((ItemInfo) element).getOwner());
      }
      if (element instanceof Body)
      {
         return(((Body) element).getReference());
      }
      return(null);
   }

   public Projector getCurrentProjector()
   {
      return(getProjector());
   }

   /** @return whether the node is one of the pages of the projection's account */
   public static boolean containsNode(Projector projector, ExportItem node)
   {
      return(node != null && !projector.getAccount().getRootNode().process(item -> item != node));
   }

   /** Keeps the location, found again by its id (the first location of an id stays: a panorama's base). */
   public synchronized void register(PovLocation location)
   {
      locations.putIfAbsent(location.getId(), location);
   }

   public synchronized PovLocation findById(String id)
   {
      return(locations.get(id));
   }

   /** @return the identifier a saved panel names its location by */
   public String getIdentifier(PovLocation location)
   {
      return(location.getId());
   }

   /** @return the key of a location (what location events name it by), or null for anything else */
   public static String keyOf(Object element)
   {
      return(element instanceof PovLocation ? ((PovLocation) element).getKey() : null);
   }

   /** @return whether the location is the one of the node's marker */
   public boolean contains(ExportItem node, PovLocation location)
   {
      Orientation orientation = location.getBase() != null ? location.getBase().getOrientation() : location.getOrientation();
      return(orientation != null && orientation.getExportItem() == node);
   }

   /** @return the subject of the location's frame when it is of the type, else null */
   public static <T> T findAncestor(PovLocation location, Class<T> type)
   {
      Object frame = location != null ? location.getFrame() : null;
      return(type.isInstance(frame) ? type.cast(frame) : null);
   }

   /** @return the page of the open projection named in the element, or null */
   public ExportItem readNode(Element element)
   {
      String name = XmlUtils.getChildText(element, "node");
      Projector projector = getCurrentProjector();
      if (name == null || projector == null)
      {
         return(null);
      }
      ExportItem[] found = new ExportItem[1];
      projector.getAccount().getRootNode().process(item -> {
         if (item.getName().equals(name))
         {
            found[0] = item;
         }
         return(found[0] == null);
      });
      return(found[0]);
   }

   /** Writes the page's name into the element. */
   public void writeNode(Element element, ExportItem node)
   {
      if (node != null)
      {
         XmlUtils.addElementWithText(element, "node", node.getName());
      }
   }
}
