package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;

import geometry.Point32;
import geometry.Vector3;

import org.jogamp.java3d.BranchGroup;

/**
 * The base of the program's views of the scene (3D view, point-of-view panel, top view): the
 * canvas it draws on, its kind, its title, its projection and the stations it steps through.
 */
public abstract class BaseView extends JPanel {

    /** Logs how long picks take and what they hit. */
    static boolean ENABLED = false;
    static boolean debugEnabled = false;
    /** Whether new views smooth their lines and edges. */
    static boolean smoothing = true;

    private static final List<BaseView> views = new ArrayList<>();

    private final Pick kind;
    private AppearanceProvider canvas;
    private ProjectionType projection = ProjectionType.PERSPECTIVE;
    private DataRecord2 record;
    private boolean stationsShown;
    private boolean pointCloudShown = true;
    private int station;
    private boolean viewActive = true;
    private boolean needsUpdate;
    private int viewSize = 1;
    private AppContext6 viewContext;
    private final Set<Body> shownItems = new LinkedHashSet<>();
    /** The group of the view's scene that holds the groups of the shown items. */
    private BranchGroup itemGroup;
    private String headerKey;
    protected ToolMode toolMode = ToolMode.MANUAL;
    protected boolean autoFit;
    /** The buttons of the view's navigation widget. */
    protected final List<ModelType> modelTypes = new ArrayList<>();

    private final AppContext3 context;
    private final Camera camera = new Camera(this);
    /** The canvas of the view and the universe it looks into. */
    protected final ViewCanvas universe;
    private boolean dockable = true;
    private boolean showRuler = true;
    private boolean showLegend = true;
    private boolean showOverlay = true;
    private boolean showCompass = true;
    private boolean showStatus = true;
    private boolean lockCamera;
    private boolean fixedProjection;
    private ScaleMode scaleMode = ScaleMode.CHANGE_CAMERA_FIELD_OF_VIEW;
    private ViewPreset viewPreset = ViewPreset.STATIONNARY;
    private final InteractionState interactionState = new InteractionState();
    /** The format the view shows its pictures in (point-of-view panels); null for the default. */
    protected NameFormat viewFormat;
    protected final ViewState viewState = new ViewState();
    /** Where the view's toolbar sits. */
    protected Point toolbarLocation = new Point();
    protected boolean overlayEnabled = true;
    protected boolean mapMode;
    protected double zoom = 1.0;
    private boolean open;
    private boolean imageLoaded;
    private boolean draggable;
    private boolean closable;
    private boolean visibleAll;
    /** How a point-of-view panel shows its location. */
    protected ViewMode viewMode = ViewMode.DEFAULT;
    private ViewAnchor anchor = ViewAnchor.CENTER;
    private final Set<Resolution> resolutions = EnumSet.noneOf(Resolution.class);
    private ExecutorService executor;
    private final List<Consumer<EventKind>> eventListeners = new ArrayList<>();
    protected Toolbar toolbar;
    private PickableLeaf selectedLeaf;
    /** The object the clicks in the view make (the option panel's create mode) until it has all its points. */
    private BaseObject placing;

    protected BaseView(AppContext3 context, boolean incomplete, boolean register, Pick viewMode) {
        this.context = context;
        this.kind = viewMode;
        if (register) {
            views.add(this);
        }
        universe = new ViewCanvas(this);
        canvas = universe;
        camera.reset();   // the view starts as its camera resets
        // what is dropped on the canvas (its own component: the canvas is heavyweight), as the media preview takes drops
        universe.setDropTarget(new DropTarget() {
            @Override
            public synchronized void drop(DropTargetDropEvent event) {
                BaseView.this.drop(event);
            }
        });
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                onShown();
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                BaseView.this.componentResized(e);
            }
        });
    }

    // --- hooks of the views (the point-of-view panel overrides them) ---

    /** The name of the kind of view. */
    public String getTypeName() {
        return kind.name();
    }

    /** Whether the view has what it needs to draw. */
    public boolean isReady() {
        return true;
    }

    /** Whether the view follows the other one. */
    public boolean isLinkedWith(BaseView panel) {
        return false;
    }

    /** The group this view adds to the scene of the other view; none by default. */
    public BranchGroup buildGroupFor(BaseView panel, BranchGroup branch) {
        return null;
    }

    /** Shows the pictures in the format; force shows it again when it is the current one. */
    protected void setView(NameFormat format, boolean force, boolean skipReload) {
        viewFormat = format;
    }

    /** Called by the canvas at each phase of a frame; @return whether the view drew the frame itself */
    protected boolean onRenderPhase(RenderPhase phase) {
        return false;
    }

    public void onZoomChanged(int offset) {
    }

    public String[] getBackHistoryNames() {
        return new String[0];
    }

    public String[] getForwardHistoryNames() {
        return new String[0];
    }

    public boolean isCurrentLocationPanoramic() {
        return false;
    }

    public void updateImageUrl(boolean force) {
    }

    /** The up direction of the view. */
    public Vector3 getDefaultOrientation() {
        return new Vector3(0.0, 1.0, 0.0);
    }

    public void onOpenStateChanged(boolean reload) {
    }

    public boolean isActionEnabled(String action) {
        return true;
    }

    /** Makes the view the active one or not; @return whether it was done */
    protected boolean activateLater(boolean activate) {
        setViewActive(activate);
        return true;
    }

    public void mouseReleased(MouseEvent e) {
    }

    /** Locks the camera of the view, or frees it. */
    public void setLockState(boolean locked) {
        setLockCamera(locked);
    }

    /** A renderer loaded the history entry: views that show locations take it over. */
    public void showEntry(HistoryEntry entry, NameFormat format, Scene3 renderer, Transition transition) {
    }

    /** Puts the camera at the location, looking at the point (the location's own point without one). */
    protected void applyEntry(PovLocation location, Point32 point, Double fov) {
        if (fov != null) {
            universe.setFov(fov);
        }
        universe.setTarget(point != null ? point : location.getPosition(), location.getFrame());
    }

    /** Tells the listeners of the view (its dockable, its widgets) what happened. */
    protected void fireEvent(EventKind kind) {
        for (Consumer<EventKind> listener : eventListeners) {
            listener.accept(kind);
        }
    }

    public void addEventListener(Consumer<EventKind> listener) {
        eventListeners.add(listener);
    }

    public void removeEventListener(Consumer<EventKind> listener) {
        eventListeners.remove(listener);
    }

    /** The plan shown over the view; null when the view has none. */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /** The state of the view's picture. */
    protected ViewState settings() {
        return viewState;
    }

    /** The colour the view is told apart by in the other views (its frustum, its marker). */
    public Color getTitleColor() {
        return Color.getHSBColor(Math.max(0, views.indexOf(this)) * 0.618F % 1.0F, 0.8F, 0.9F);
    }

    /** @return whether the view shows a subject */
    protected boolean hasSource() {
        return getDisplaySubject() != null;
    }

    /** Selects the leaf in the view; null selects nothing. */
    public void select(PickableLeaf leaf) {
        selectedLeaf = leaf;
        redraw(false);
    }

    /** The node the view's plan shows selected; null when none. */
    public ExportItem getSelectedExport() {
        return toolbar != null ? toolbar.getSelectedNode() : null;
    }

    /** Takes the style the view saved: its view mode; refresh draws the view again. */
    protected void applyStyle(String style, boolean refresh) {
        viewMode = parseViewMode(style);
        if (refresh) {
            redraw(true);
        }
    }

    protected void enterMapMode(LocalizedSubject subject) {
        mapMode = true;
        redraw(true);
    }

    protected void exitMapMode(LocalizedSubject subject) {
        mapMode = false;
        redraw(true);
    }

    /** The subject shown changed: the view is drawn anew. */
    protected void refreshSubject(LocalizedSubject subject) {
        redraw(true);
    }

    /** The camera keeps to the constraint while the mouse hovers. */
    protected void applyConstraint(Constraint2 constraint) {
        if (accepts(constraint)) {
            redraw(false);
        }
    }

    /** The workspace the view shows. */
    public Workspace getWorkspace() {
        return AppContext4.getInstance().getWorkspace();
    }

    /** The location the view shows; only point-of-view panels show one. */
    public PovLocation getCurrentLocation() {
        return null;
    }

    /** Shows the items of the sources in map mode (flat, from above), or as they were. */
    protected void applyProjectors(List<Projector> projectors, boolean mapMode) {
        for (Projector projector : projectors) {
            ViewCanvasItem item = getScene().lookup(projector);
            if (item != null && mapMode) {
                item.clear();
            }
        }
        redraw(true);
    }

    /** A renderer of the view has its picture. */
    public void onRendererReady(Scene3 renderer) {
    }

    /** The subject the view shows; none by default. */
    protected LocalizedSubject getDisplaySubject() {
        return null;
    }

    /** A background job of the view ended; @return whether the view handled it */
    public boolean onFinished() {
        return false;
    }

    /** The camera of the view moved to look at the point. */
    protected void onViewMoved(Point32 point, Constraint2 constraint, boolean hovering) {
        redraw(false);
    }

    /** Something was dropped on the view; @return whether the view took it */
    protected boolean onDropTransfer(DropTargetDropEvent event) {
        return false;
    }

    protected boolean onDropFiles(DropTargetDropEvent evt, List<File> files, MessageView panel) {
        return false;
    }

    /** Takes a drop on the canvas: a list of files goes to onDropFiles, anything else (a row of a tree) to onDropTransfer. */
    @SuppressWarnings("unchecked")
    void drop(DropTargetDropEvent event) {
        try {
            event.acceptDrop(DnDConstants.ACTION_COPY);
            Transferable transferable = event.getTransferable();
            boolean taken = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
                    ? onDropFiles(event, (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor), new MessageView() { })
                    : onDropTransfer(event);
            event.dropComplete(taken);
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
            event.dropComplete(false);
        }
    }

    /** Puts the camera back where it starts. */
    public void resetToDefaultView() {
        universe.resetView();
    }

    /** Fits what the view shows into it. */
    public void fitView() {
        BoundingBox bounds = new BoundingBox();
        for (Body item : shownItems) {
            bounds.include(item.getBounds());
        }
        if (BoundingBox.isValid(bounds)) {
            universe.zoomTo(bounds, getDefaultOrientation(), false);
        }
        redraw(true);
    }

    public void onEvent(ChangeEvent2 event) {
    }

    /** Takes the zoom the view saved (as text). */
    protected void applySavedValue(String value) {
        if (value != null) {
            zoom = Double.parseDouble(value.trim());
        }
    }

    /** @return the view mode of the name, the default one for none or an unknown name */
    protected static ViewMode parseViewMode(String name) {
        for (ViewMode mode : ViewMode.values()) {
            if (mode.name().equalsIgnoreCase(name)) {
                return mode;
            }
        }
        return ViewMode.DEFAULT;
    }

    /** The point of the view that stays in place when it is zoomed or resized. */
    public void setAnchor(ViewAnchor anchor) {
        this.anchor = anchor;
    }

    /** Offers the resolution in the view or not; refresh draws the view again. */
    public void setResolutionAvailable(Resolution resolution, boolean available, boolean refresh) {
        if (available) {
            resolutions.add(resolution);
        } else {
            resolutions.remove(resolution);
        }
        if (refresh) {
            redraw(false);
        }
    }

    /** Whether the view offers the combined scan and high-definition mode. */
    public boolean isEnabledMode() {
        return resolutions.contains(Resolution.SCANUHD);
    }

    /** The thread the view does its slow work on. */
    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, getName());
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /** Whether the view is minimized: placed but not on screen. */
    public boolean isMinimized() {
        return !isShowing();
    }

    /** Whether the view is placed in a window. */
    public boolean isAttached() {
        return getParent() != null;
    }

    public boolean isActive() {
        return isViewActive();
    }

    /** The view changed size. */
    public void componentResized(ComponentEvent evt) {
        redraw(false);
    }

    public NameFormat currentFormat() {
        return viewFormat;
    }

    public String currentFormatName() {
        return String.valueOf(viewFormat);
    }

    /** Whether the view is open (shown in its dock). */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** The view was shown or hidden: it is open while it is visible. */
    public void onVisibilityChanged(boolean visible) {
        setOpen(visible);
    }

    /** The view is closed by the user. */
    public void onClose() {
        onVisibilityChanged(false);
    }

    /** Shows the wait cursor over the view while it loads. */
    public void setWaiting(boolean waiting) {
        setCursor(Cursor.getPredefinedCursor(waiting ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }

    public void setImageLoaded(boolean imageLoaded) {
        this.imageLoaded = imageLoaded;
    }

    /** Whether the program runs restricted (its context says so). */
    public boolean isRestricted() {
        return context != null && context.isRestricted();
    }

    /** Draws the view again soon. */
    public void scheduleRefresh() {
        redraw(false);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /** Whether the view shows all its items, hidden ones too. */
    public void setVisibleAll(boolean visibleAll) {
        this.visibleAll = visibleAll;
    }

    /** The view has come on screen. */
    protected void onShown() {
    }

    public AppContext3 getContext() {
        return context;
    }

    public Camera getCamera() {
        return camera;
    }

    public InteractionState getInteractionState() {
        return interactionState;
    }

    public static List<BaseView> getOpenViews() {
        return views;
    }

    /** The names of the open views. */
    public static String[] getNames() {
        return views.stream().map(BaseView::getName).toArray(String[]::new);
    }

    /** The view is closed for good: it is no longer one of the open views. */
    public void onDispose() {
        views.remove(this);
    }

    public Pick getViewMode() {
        return kind;
    }

    public String getTitle() {
        return getName();
    }

    public String getDisplayName() {
        return getTitle();
    }

    /** The canvas the view draws on. */
    public ViewCanvas getCanvas() {
        return universe;
    }

    public ViewCanvas getView() {
        return universe;
    }

    /** The viewer of the view: its canvas and the universe it looks into. */
    public ViewCanvas getViewer() {
        return universe;
    }

    /** The panel beside the canvas; a plain view has none. */
    public JComponent getSidePanel() {
        return null;
    }

    /** The view's id, which names it among the open views. */
    public void setViewId(String id) {
        setName(id);
    }

    public void setDockable(boolean dockable) {
        this.dockable = dockable;
    }

    public boolean isDockable() {
        return dockable;
    }

    public void setShowRuler(boolean showRuler) {
        this.showRuler = showRuler;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public void setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
    }

    public void setShowCompass(boolean showCompass) {
        this.showCompass = showCompass;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    /** A locked camera is not turned or zoomed by the mouse. */
    public void setLockCamera(boolean lockCamera) {
        this.lockCamera = lockCamera;
        universe.setRotateEnabled(!lockCamera);
        universe.setZoomEnabled(!lockCamera);
    }

    /** A fixed projection is not switched by the view's widget. */
    public void setFixedProjection(boolean fixedProjection) {
        this.fixedProjection = fixedProjection;
    }

    public boolean isFixedProjection() {
        return fixedProjection;
    }

    /** What a zoom changes: the screen scale or the camera's field of view. */
    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    /** How the camera starts and moves: from above, or standing still. */
    public void setViewPreset(ViewPreset viewPreset) {
        this.viewPreset = viewPreset;
    }

    public ViewPreset getViewPreset() {
        return viewPreset;
    }

    /** The data loaded for this view, as its canvas holds it. */
    public Scene getScene() {
        return canvas.getScene();
    }

    public AppearanceProvider getAppearanceProvider() {
        return canvas;
    }

    protected void setAppearanceProvider(AppearanceProvider canvas) {
        this.canvas = canvas;
    }

    /** The part of the screen the view draws on. */
    public AppearanceProvider getRegion() {
        return canvas;
    }

    public ProjectionType getProjection() {
        return projection;
    }

    public void setProjection(ProjectionType projection) {
        this.projection = projection;
        universe.setProjection(projection);
    }

    public DataRecord2 getRecord() {
        return record;
    }

    public void setRecord(DataRecord2 record) {
        this.record = record;
    }

    /** Whether the view takes part in picking and menus for the given element. */
    public boolean accepts(Constraint2 constraint) {
        return constraint != null && viewActive;
    }

    public boolean isStationsShown() {
        return stationsShown;
    }

    public void setStationsShown(boolean shown, boolean redraw) {
        stationsShown = shown;
        if (redraw) {
            redraw(false);
        }
    }

    public int getStation() {
        return station;
    }

    public void nextStation() {
        station++;
        redraw(false);
    }

    public boolean isPointCloudShown() {
        return pointCloudShown;
    }

    public void setPointCloudShown(boolean shown, boolean redraw) {
        pointCloudShown = shown;
        if (redraw) {
            redraw(true);
        }
    }

    /** Looks at the point the camera looks at from the given side, from the same distance. */
    public void moveCamera(Direction direction) {
        final Camera camera = getCamera();
        final Point32 center = camera.getCenter(null);
        final double d = camera.getDistance();
        final org.jogamp.vecmath.Point3d eye = new org.jogamp.vecmath.Point3d(center.x + direction.x * d,
                center.y + direction.y * d, center.z + direction.z * d);
        final org.jogamp.vecmath.Vector3d up = direction.z != 0 ? new org.jogamp.vecmath.Vector3d(0, 1, 0)
                : new org.jogamp.vecmath.Vector3d(0, 0, 1);
        final org.jogamp.java3d.Transform3D look = new org.jogamp.java3d.Transform3D();
        look.lookAt(eye, new org.jogamp.vecmath.Point3d(center.x, center.y, center.z), up);
        look.invert();
        final org.jogamp.vecmath.Matrix4d m = new org.jogamp.vecmath.Matrix4d();
        look.get(m);
        camera.setMatrix(m, this, true);
    }

    /** Back to the camera's start: the view fits what it shows again when it fits itself. */
    public void resetView() {
        universe.resetView();
        redraw(false);
    }

    public void previousStation() {
        if (station > 0) {
            station--;
            redraw(false);
        }
    }

    public void setViewActive(boolean active) {
        viewActive = active;
    }

    public boolean isViewActive() {
        return viewActive;
    }

    /** Size of the points the view draws, in pixels. */
    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
        setNeedsUpdate(true);
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    public boolean isNeedsUpdate() {
        return needsUpdate;
    }

    /**
     * Draws the view again; a full redraw also updates what the view shows.
     */
    public void redraw(boolean full) {
        if (full) {
            needsUpdate = true;
        }
        repaint();
    }

    /** Draws the view again, the body anew where the view shows it. */
    public void redraw(Body body) {
        if (shownItems.contains(body)) {
            drawItems();
        }
        redraw(true);
    }

    /** Shows the given bodies of the context; a forced update redraws even when they did not change. */
    public void showItems(Set<Body> items, AppContext6 context, boolean force) {
        boolean changed = !shownItems.equals(items) || context != viewContext;
        shownItems.clear();
        shownItems.addAll(items);
        viewContext = context;
        if (changed || force) {
            drawItems();
            redraw(true);
        }
    }

    /**
     * A click in the view while the option panel's create mode makes an object: the point of the ground under
     * the pointer is the object's next point; with all its points the object goes into the open project, which
     * keeps it, and the view shows it.
     */
    public void place(MouseEvent e) {
        AppContext3 controller = AppContext3.current();
        AppContext6 project = AppContext5.getInstance().getActive();
        if (controller == null || project == null || controller.getCreateMode() <= 0) {
            placing = null;
            return;
        }
        Point32 point = VectorMath.intersectGround(universe.getEyePosition(null), universe.getViewRay(e.getX(), e.getY(), null));
        if (point == null) {
            return;
        }
        if (placing == null || placing.getTypeId() != controller.getCreateMode()) {
            placing = BaseObject.create(controller.getCreateMode(), controller.getCreateArgument(), controller, project);
            if (placing == null) {
                return;
            }
        }
        placing.onPlacePoint(ConstraintDragger.getInstance(), universe, point, universe.getViewRay(e.getX(), e.getY(), null), null, false);
        if (!placing.isPlaced() && BoundingBox.isValid(placing.getBounds())) {
            // an object that has a size before it is placed (a sphere edited under constraints) is shown meanwhile
            Set<Body> items = new LinkedHashSet<>(shownItems);
            items.add(placing);
            showItems(items, project, true);
        }
        if (placing.isPlaced()) {
            BaseObject placed = placing;
            placing = null;
            Bundle bundle = project.getExporter().bundle();
            placed.assignId(bundle.getItem());
            // named by its kind and number, as the detected items are by theirs
            String kind = placed.getLabel() != null && !placed.getLabel().isEmpty() ? placed.getLabel() : placed.getTypeName();
            placed.setName(kind + " " + placed.getId(), false);
            placed.register(bundle.getItem(), bundle, true, true, false, true);
            placed.createItemInScene();
            Set<Body> items = new LinkedHashSet<>(shownItems);
            items.add(placed);
            showItems(items, project, true);
        }
    }

    /**
     * Puts each shown item's own group (its shapes drawn for this view) into the view's scene, in place of the last ones;
     * the items hidden in views of this kind are left out.
     */
    private void drawItems() {
        BranchGroup group = new BranchGroup();
        group.setCapability(BranchGroup.ALLOW_DETACH);
        for (Body item : shownItems) {
            if (!item.isShownIn(kind)) {
                continue;
            }
            BranchGroup node = item instanceof BaseShape shape ? shape.createBranchGroup(universe)
                    : item instanceof SphereItem sphere ? sphere.createSceneNode(universe)
                    : item instanceof BasePointCloud cloud ? cloud.buildBranchGroup(universe)
                    : item instanceof Box2 box ? box.createBranchGroup(universe) : null;
            node = node != null ? node : new BranchGroup();
            node.setUserData(item);
            if (item instanceof BaseObject object) {
                object.addToScene(node, universe, null);
            }
            group.addChild(node);
        }
        if (itemGroup != null) {
            itemGroup.detach();
        }
        universe.getScene().getRoot().addChild(itemGroup = group);
    }

    /** Empties the view and brings the camera back to its start (the Home key and reset button of the dockable viewer). */
    public void reset() {
        shownItems.clear();
        drawItems();
        getCamera().reset();
        redraw(true);
    }

    public void onSelectionChanged(Set<Body> selection, AppContext6 context, boolean force) {
        showItems(selection, context, force);
    }

    public void setContext(AppContext6 context) {
        viewContext = context;
    }

    public void setActive(boolean active) {
        setViewActive(active);
    }

    public void setHeaderKey(String key) {
        headerKey = key;
    }

    public void setTitleKey(String key) {
        setHeaderKey(key);
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public void setFitToView(boolean fit) {
        setAutoFit(fit);
    }

    /**
     * Picks the scene at a point of the view.
     */
    protected List<ModelType> getToolbarItems() {
        return modelTypes;
    }

    /** How a drag in the view moves the picked item. */
    public DragMode getToolMode() {
        return DragMode.DEFAULT;
    }

    /** How the drag begun by the given input moves the picked item. */
    protected DragMode getToolForEvent(InputEvent2 e) {
        return getToolMode();
    }

    /** What lies under the screen point; a plain view picks nothing. */
    public PickHit pickAt(int x, int y, InputState mask, boolean doSpecial, boolean onlyHandles, int axes,
                          boolean picking) {
        return null;
    }
}
