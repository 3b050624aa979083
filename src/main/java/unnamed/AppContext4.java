package unnamed;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The selection: the items the user picked in the trees, tables and views,
 * the one item that is current, and the views that follow the selection.
 * A locked selection does not change until it is unlocked.
 */
public class AppContext4
{
   private Projector projector;
   private static final AppContext4 instance = new AppContext4();

   private final List<Object> selection = new ArrayList<>();
   private final List<Object> views = new ArrayList<>();
   private final List<Object> changed = new ArrayList<>();
   private Object current = null;
   private boolean locked = false;
   private SelectionSource session;
   private java.util.function.Function<Object, ResultStatus> sessionCallback;
   private String format = "%.3f";

   public static AppContext4 getInstance()
   {
      return(instance);
   }

   /** The workspace the views show. */
   public Workspace getWorkspace()
   {
      return(ObservableEventHolder.getInstance().getWorkspace());
   }

   public static AppContext4 current()
   {
      return(instance);
   }

   public static AppContext4 instance()
   {
      return(instance);
   }

   public static AppContext4 get()
   {
      return(instance);
   }

   /** The current item of the selection, or null. */
   /** The project of the selection: the active one. */
   public static AppContext6 getCurrent()
   {
      return(AppContext5.getInstance().getActive());
   }

   public static AppContext6 getContext()
   {
      return(getCurrent());
   }

   public static Object getSelectedItem()
   {
      return(instance.current);
   }

   public static Object selected()
   {
      return(instance.current);
   }

   /** The current item when it is a constraint the user can work on, or null. */
   public static Constraint2 getActiveConstraint()
   {
      return(instance.current instanceof Constraint2 ? (Constraint2) instance.current : null);
   }

   /** The frame of the projector's scene, the world's when there is no projector. */
   public static Coordinates getCoordinates(Projector projector)
   {
      return(projector == null ? new Coordinates() : new Coordinates(new geometry.Transform2(projector.getTransform(false))));
   }

   /** The key a view caches its images of the selection under; flagged, it matches no other key, so each load draws anew. */
   public static CacheKey getCacheKey()
   {
      return(new CacheKey(null, String.valueOf(instance.current), null, true));
   }

   /** The number format coordinates of the selection are shown with. */
   public String getFormat()
   {
      return(format);
   }

   /** The selection the trees, tables and views share. */
   public static AppContext4 getSelection()
   {
      return(instance);
   }

   /** The current item when it is a body, or null. */
   public static Body getCurrentBody()
   {
      return(instance.current instanceof Body ? (Body) instance.current : null);
   }

   /** The node positions are given in: the current thread's, else the open project's; null for the world. */
   public ProjectNode getProject()
   {
      ProjectNode node = NodeContext.current().getNode();
      AppContext6 project = AppContext5.getInstance().getActive();
      return(node != null || project == null ? node : project.getNode());
   }

   /** The current item when it is an item info, or null. */
   public static ItemInfo getCurrentItemInfo()
   {
      return(instance.current instanceof ItemInfo ? (ItemInfo) instance.current : null);
   }

   /** Makes item the current one, the rest of the selection stays; null clears it. */
   public synchronized void setCurrent(Object item)
   {
      if (locked)
      {
         return;
      }
      current = item;
   }

   /** Selects the items, after the ones selected before when added; source is the view that asks. */
   public synchronized void selectAll(List<?> items, boolean added, Object source)
   {
      if (locked)
      {
         return;
      }
      if (!added)
      {
         selection.clear();
      }
      for (Object item : items)
      {
         if (item != null && !selection.contains(item))
         {
            selection.add(item);
         }
      }
      current = selection.isEmpty() ? null : selection.get(selection.size() - 1);
      fireSelectionChanged();
   }

   public Object getSelectedNode()
   {
      return(current);
   }

   public synchronized void select(Object item)
   {
      if (locked)
      {
         return;
      }
      selection.clear();
      if (item != null)
      {
         selection.add(item);
      }
      current = item;
      fireSelectionChanged();
   }

   /** Tells the listeners of the program (AppContext3) which bodies and items are selected now. */
   private void fireSelectionChanged()
   {
      AppContext3 context = AppContext3.current();
      if (context == null)
      {
         return;
      }
      Set<Body> bodies = new LinkedHashSet<>();
      List<ItemInfo> infos = new ArrayList<>();
      for (Object item : selection)
      {
         if (item instanceof ItemInfo info)
         {
            infos.add(info);
         } else if (item instanceof Body body)
         {
            bodies.add(body);
         }
      }
      context.publish(new ChangeEvent3(SelectionEventType.SELECTION_CHANGED, bodies, infos));
   }

   /** Selects the item, after the ones selected before when added; it becomes the current one when current. */
   public synchronized void select(Object item, boolean added, boolean current)
   {
      Object before = this.current;
      selectAll(Collections.singletonList(item), added, null);
      if (!current)
      {
         this.current = before;
      }
   }

   /** Shows the item the user chose in a table: it becomes the only one selected. */
   public void showItem(Object item)
   {
      select(item);
   }

   /** Makes the pick that a tool's selection took the current item; null clears it. */
   public synchronized void selectPickable(SelectionSource source, Pickable picked)
   {
      select(picked);
      deliver(source, picked);
   }

   /** Makes the body a tool's selection took the current item; null clears it. */
   public synchronized void selectBody(SelectionSource source, Body body)
   {
      select(body);
      deliver(source, body);
   }

   /**
    * Starts a tool's selection: what the selection takes from now on is handed to the callback.
    * The origin is the point the tool's picks start from, or null.
    */
   public synchronized void begin(SelectionSource source, geometry.Point32 origin,
         java.util.function.Function<Object, ResultStatus> callback)
   {
      session = source;
      sessionCallback = callback;
   }

   private void deliver(SelectionSource source, Object picked)
   {
      if (source != null && source == session)
      {
         sessionCallback.apply(picked);
      }
   }

   public synchronized void add(Object item)
   {
      if (locked || item == null || selection.contains(item))
      {
         return;
      }
      selection.add(item);
      current = item;
      fireSelectionChanged();
   }

   /** Starts the task; the listener, when given, hears its passes. */
   public void submit(BackgroundTask task, PassListener listener)
   {
      if (listener != null)
      {
         task.addListener(listener);
      }
      task.start();
   }

   public synchronized List<Object> getSelected()
   {
      return(new ArrayList<>(selection));
   }

   /** Ends the selection in progress: a forced cancel also unlocks it. */
   public synchronized void cancel(boolean force)
   {
      if (locked && !force)
      {
         return;
      }
      locked = false;
      session = null;
      sessionCallback = null;
      selection.clear();
      current = null;
   }

   public boolean isLocked()
   {
      return(locked);
   }

   public void setLocked(boolean locked)
   {
      this.locked = locked;
   }

   /** A view (tree, table, panel) that shows the selection. */
   public synchronized void register(Object view)
   {
      if (!views.contains(view))
      {
         views.add(view);
      }
   }

   /** Notes that a node changed; the views take it up on the next flush. */
   public synchronized void nodeChanged(Object node)
   {
      if (!changed.contains(node))
      {
         changed.add(node);
      }
   }

   /** Hands the changed nodes over and repaints the registered views. */
   public void flush()
   {
      synchronized (this)
      {
         changed.clear();
      }
      refresh();
   }

   /** The open views of the given kind. */
   public List<BaseView> getViews(Pick mode)
   {
      List<BaseView> found = new ArrayList<>();
      for (BaseView view : BaseView.getOpenViews())
      {
         if (view.getViewMode() == mode)
         {
            found.add(view);
         }
      }
      return(found);
   }

   public List<BaseView> getAllViews()
   {
      return(BaseView.getOpenViews());
   }

   public void refresh()
   {
      List<Object> shown;
      synchronized (this)
      {
         shown = new ArrayList<>(views);
      }
      for (Object view : shown)
      {
         if (view instanceof java.awt.Component component)
         {
            component.repaint();
         }
      }
   }

   /** The projection of the shown scene (scene points to the user's coordinates), or null while none is shown. */
   public Projector getProjector()
   {
      return(projector);
   }

   /** Set when a project opens: the projection of its scene. */
   public void setProjector(Projector projector)
   {
      this.projector = projector;
   }

   /** The items of the shown projection: its active item, after its default item when asked; none while no projection is shown. */
   public static Item[] getItems(boolean withDefault)
   {
      Projector shown = instance.projector;
      if (shown == null)
      {
         return(new Item[0]);
      }
      return(java.util.stream.Stream.of(withDefault ? shown.getDefaultItem() : null, shown.getActiveItem())
         .filter(java.util.Objects::nonNull).distinct().toArray(Item[]::new));
   }

   /** The account of the shown projection, or null while none is shown. */
   public Account getAccount()
   {
      return(projector == null ? null : projector.getAccount());
   }

   /** The stroke handles and their edges are drawn with. */
   public Stroke getHandleStroke() {
      return new BasicStroke(2f);
   }
}
