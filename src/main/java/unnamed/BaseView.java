package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import java.awt.event.HierarchyEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;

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
    private int station;
    private boolean viewActive = true;
    private boolean needsUpdate;
    private int viewSize = 1;
    private AppContext6 viewContext;
    private final Set<Body> shownItems = new LinkedHashSet<>();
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

    protected BaseView(AppContext3 context, boolean incomplete, boolean register, Pick viewMode) {
        this.context = context;
        this.kind = viewMode;
        if (register) {
            views.add(this);
        }
        universe = new ViewCanvas(this);
        canvas = universe;
        addHierarchyListener(e -> {
            if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                onShown();
            }
        });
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

    /** Shows the given bodies of the context; a forced update redraws even when they did not change. */
    public void showItems(Set<Body> items, AppContext6 context, boolean force) {
        boolean changed = !shownItems.equals(items) || context != viewContext;
        shownItems.clear();
        shownItems.addAll(items);
        viewContext = context;
        if (changed || force) {
            redraw(true);
        }
    }

    /** Empties the view. */
    public void reset() {
        shownItems.clear();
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

    public abstract PickHit pickAt(int x, int y, InputState mask, boolean doSpecial, boolean onlyHandles, int axes,
                                   boolean picking);
}
