package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.jogamp.java3d.BranchGroup;

/**
 * A 3D viewer panel embedded in a window or a dockable: what it shows (the selected bodies of a
 * context), how it is framed (toolbar, status, menu, header and footer keys, padding, perspective,
 * grid) and its state while a scene is loaded into it.
 */
public class Options extends BaseView implements ChangeListener3 {

    private final String caption;
    private String configKey;
    private String footerKey;
    private String helpKey;
    private String sessionName;
    private String subtitle;
    private CacheKey cacheKey;
    private boolean toolbarVisible = true;
    private boolean statusVisible = true;
    private boolean menuVisible = true;
    private boolean syncEnabled = true;
    private boolean editable = true;
    private boolean showGrid = true;
    private boolean autoRotate;
    private boolean fullscreen;
    private boolean locked;
    private boolean loading;
    private boolean toggled;
    private boolean perspective = true;
    private boolean outlinesVisible = true;
    private boolean panoramaToggleVisible = true;
    private boolean quadrantButtonsVisible = true;
    private boolean secondaryButtonsVisible = true;
    private boolean extraButtonsVisible = true;
    private int padding;
    private ToolbarPosition toolbarPosition = ToolbarPosition.TOP;
    private Alignment alignment = Alignment.CENTER;
    private Model filter;
    private final Map<Resolution, boolean[]> resolutions = new EnumMap<>(Resolution.class);

    public Options(AppContext3 context, ToolMode toolMode, boolean visible, String caption) {
        super(context, false, true, Pick.VIEW3D);
        this.toolMode = toolMode;
        this.caption = caption;
        setVisible(visible);
        setLayout(new BorderLayout());
        add(getCanvas(), BorderLayout.CENTER);
        getCanvas().startRendering();
    }

    /** A change of the model's bodies redraws the view (a body it shows drawn anew); a silent one needs no update of what it shows. */
    @Override
    public void onItemEvent(ChangeEvent4 event) {
        if (event.isSilent()) {
            redraw(false);
        } else {
            redraw(event.getBody());
        }
    }

    @Override
    public String getTitle() {
        return caption != null ? caption : super.getTitle();
    }

    /** What the dockable's tab shows after the viewer's title: the subtitle, when a scene is loading. */
    public List<String> getTitles(boolean withSubtitle) {
        List<String> titles = new ArrayList<>();
        if (withSubtitle && subtitle != null) {
            titles.add(subtitle);
        }
        return titles;
    }

    /** Whether a view of this viewer may pick in the given view. */
    public boolean acceptsPick(BaseView view) {
        return true;
    }

    /** The group of the scene that picks in the given view look at. */
    public BranchGroup getPickGroup(BaseView view, BranchGroup group) {
        return group;
    }

    @Override
    public PickHit pickAt(int x, int y, InputState mask, boolean doSpecial, boolean onlyHandles, int axes,
                          boolean picking) {
        return null;
    }

    public boolean isReady() {
        return !loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void configure(boolean toolbarVisible, boolean autoRotate) {
        setToolbarVisible(toolbarVisible);
        setAutoRotate(autoRotate);
    }

    public void close() {
        reset();
        setVisible(false);
    }

    public void setEnabledState(boolean enabled) {
        setActive(enabled);
    }

    public void setConfigKey(String key) {
        configKey = key;
    }

    public void setConfigName(String name) {
        setConfigKey(name);
    }

    public void setFooterKey(String key) {
        footerKey = key;
    }

    public void setHelpKey(String key) {
        helpKey = key;
    }

    public void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
    }

    public void setShowToolbar(boolean visible) {
        setToolbarVisible(visible);
    }

    public void setOutlinesVisible(boolean visible) {
        outlinesVisible = visible;
        redraw(false);
    }

    public void setPanoramaToggleVisible(boolean visible) {
        panoramaToggleVisible = visible;
    }

    public void setQuadrantButtonsVisible(boolean visible) {
        quadrantButtonsVisible = visible;
    }

    public void setSecondaryButtonsVisible(boolean visible) {
        secondaryButtonsVisible = visible;
    }

    public void setExtraButtonsVisible(boolean visible) {
        extraButtonsVisible = visible;
    }

    public void setStatusVisible(boolean visible) {
        statusVisible = visible;
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
    }

    public void setSyncEnabled(boolean enabled) {
        syncEnabled = enabled;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        redraw(false);
    }

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public boolean getPerspective() {
        return perspective;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
        setProjection(perspective ? ProjectionType.PERSPECTIVE : ProjectionType.ORTHOGRAPHIC);
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCacheKey(CacheKey key) {
        cacheKey = key;
    }

    /** Offers the resolution in the viewer's choice (available) and whether it is the one chosen. */
    public void setResolutionOptions(Resolution resolution, boolean available, boolean selected) {
        resolutions.put(resolution, new boolean[] { available, selected });
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public void setToolbarPosition(ToolbarPosition position) {
        toolbarPosition = position;
    }

    /** The model whose items the viewer shows alone (null: all). */
    public void setFilter(Model model) {
        filter = model;
        redraw(false);
    }
}
