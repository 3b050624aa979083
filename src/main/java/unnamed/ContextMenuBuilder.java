package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Component;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3f;

public record ContextMenuBuilder(Pick view, ContextAction action, List<MenuEntry> entries,
                                 List<Constraint2> elements, Component component,
                                 boolean enabled, @Nullable AppContext7 core) {

    private static final String DEFAULT_DESCRIPTION;
    private static final String[] strings;

    // Decodes the string table: two blobs of length-prefixed segments, each XOR-masked with its own key
    static {
        String[] decoded = new String[37];
        int count = 0;
        String packed = " `\u0011r\u0001N\u001d\u001d|Tc\u000f `\u0011r\u0001N\u001d\u0019gRr\u001cYX\u001a\u000f `\u0011r\u0001N\u001d\u001daA&\u001fBX\u001e\u0019\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0019aG+\u0006M[G~_a\u0014 `\u0011r\u0001N\u001d\u000fg]cINE\u0019b^t\u000cY\u0018\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0005aRg\u001dN\u0013\u0019`V\u000f `\u0011r\u0001N\u001d\u0019gRr\u001cYX\u001a\u0011(z\u0011r\u0001N\u001d\u0005oBrI[R\u0000`E\u000f `\u0011r\u0001N\u001d\u0019gRr\u001cYX\u001a\n,xTt\u0010\\U\u000c|T\u0016\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0001gUcG[S\u000e\u0016\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u001d|TcG[S\u000e\u0018\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012Zj\u001ci\u000fM\u0013\u0019`V\u0005 `\u00115-\u0011(z\u0011r\u0001N\u001d\u0005oBrI[R\u0000`E\u000f `\u0011r\u0001N\u001d\u001daA&\u001fBX\u001e\n,xTt\u0010\\U\u000c|T\u0018\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0004oA+\u0006E\u0013\u0019`V\u0005 `\u00115-\u0016\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u001af^qG[S\u000e";
        int packedLength = " `\u0011r\u0001N\u001d\u001d|Tc\u000f `\u0011r\u0001N\u001d\u0019gRr\u001cYX\u001a\u000f `\u0011r\u0001N\u001d\u001daA&\u001fBX\u001e\u0019\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0019aG+\u0006M[G~_a\u0014 `\u0011r\u0001N\u001d\u000fg]cINE\u0019b^t\u000cY\u0018\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0005aRg\u001dN\u0013\u0019`V\u000f `\u0011r\u0001N\u001d\u0019gRr\u001cYX\u001a\u0011(z\u0011r\u0001N\u001d\u0005oBrI[R\u0000`E\u000f `\u0011r\u0001N\u001d\u0019gRr\u001cYX\u001a\n,xTt\u0010\\U\u000c|T\u0016\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0001gUcG[S\u000e\u0016\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u001d|TcG[S\u000e\u0018\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012Zj\u001ci\u000fM\u0013\u0019`V\u0005 `\u00115-\u0011(z\u0011r\u0001N\u001d\u0005oBrI[R\u0000`E\u000f `\u0011r\u0001N\u001d\u001daA&\u001fBX\u001e\n,xTt\u0010\\U\u000c|T\u0018\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u0004oA+\u0006E\u0013\u0019`V\u0005 `\u00115-\u0016\u0000m^h\u001a\u0004\\\nzXi\u0007X\u0012\u001af^qG[S\u000e".length();
        char segmentLength = '\u000b';
        int key = 31;
        boolean lastBlob = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 118;
                        break;
                    case 1:
                        mask = 17;
                        break;
                    case 2:
                        mask = 46;
                        break;
                    case 3:
                        mask = 25;
                        break;
                    case 4:
                        mask = 118;
                        break;
                    case 5:
                        mask = 52;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += segmentLength) < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            packed = "2r\u0003'?\u001b.rKu\u0015]C\u001ex\u0003w\u0014W[\u001edW4\u001aZ[\u0012sM4\u0000D\u0012:h\u0003`\u0013\\\u000f\u001duQg\u000f\u0019_\u0014uM`\u0018\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000\u000bsU9\u0014W\u0001\u000brD\u00052r\u0003'?\u0012:h\u0003`\u0013\\\u000f\u001duQg\u000f\u0019_\u0014uM`\u000b,tLx\u001e\u0019\\\u0013}Sq\u0017\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000Hx\u000e{\u0015\u0017_\u0015{\u000f2r\u0003`\u0013\\\u000f\u000bu@`\u000eKJ\u0008\u0014\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000Hx\rd\u0015^\u0014\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000Hx\rd\u0015^\u000b,tLx\u001e\u0019\\\u0013}Sq\n>jFf\u0002NG\u001enF\u0019\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000\u0016}S9\u0014_IUlMs\u000f2r\u0003`\u0013\\\u000f\u000fsS4\rPJ\u000c\n>jFf\u0002NG\u001enF\u0015\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000\u000bsU:\u000bWH";
            packedLength = "2r\u0003'?\u001b.rKu\u0015]C\u001ex\u0003w\u0014W[\u001edW4\u001aZ[\u0012sM4\u0000D\u0012:h\u0003`\u0013\\\u000f\u001duQg\u000f\u0019_\u0014uM`\u0018\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000\u000bsU9\u0014W\u0001\u000brD\u00052r\u0003'?\u0012:h\u0003`\u0013\\\u000f\u001duQg\u000f\u0019_\u0014uM`\u000b,tLx\u001e\u0019\\\u0013}Sq\u0017\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000Hx\u000e{\u0015\u0017_\u0015{\u000f2r\u0003`\u0013\\\u000f\u000bu@`\u000eKJ\u0008\u0014\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000Hx\rd\u0015^\u0014\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000Hx\rd\u0015^\u000b,tLx\u001e\u0019\\\u0013}Sq\n>jFf\u0002NG\u001enF\u0019\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000\u0016}S9\u0014_IUlMs\u000f2r\u0003`\u0013\\\u000f\u000fsS4\rPJ\u000c\n>jFf\u0002NG\u001enF\u0015\u0012\u007fLz\u0008\u0016N\u0018hJ{\u0015J\u0000\u000bsU:\u000bWH".length();
            segmentLength = '\u0005';
            offset = -1;
            key = 13;
            lastBlob = true;
        }
        strings = decoded;
        DEFAULT_DESCRIPTION = strings[5];
    }

    public ContextMenuBuilder {
        java.util.Objects.requireNonNull(view);
        java.util.Objects.requireNonNull(action);
        java.util.Objects.requireNonNull(entries);
        java.util.Objects.requireNonNull(elements);
    }

    public ContextMenuBuilder(Pick view, ContextAction action, List<MenuEntry> entries,
                          List<Constraint2> elements, Component component,
                          Pick fromView, @Nullable AppContext7 core) {
        this(view, action, entries, elements, component, shouldShow(action, view,
                fromView), core);
    }

    public boolean isApplicable() {
        return switch (action) {
            case LOCATE -> appliesToView();
            case SHOW -> addShowEntry();
            case HIDE -> addHideEntry();
            case ISOLATE -> addIsolateEntry();
            default -> {Log.LOGGER.debug(strings[21], action); yield false;}
        };
    }

    private boolean appliesToView() {
        return switch (view) {
            case POV -> addDefaultEntry();
            case TOP_VIEW -> appliesToSelection();
            case VIEW3D -> addGroupEntry();
            case ALL -> addMoveEntry();
            case EXPLORE -> addOpenFolderEntry();
            case GROUP_BROWSER -> addResetEntry();
            default -> false;
        };
    }

    private boolean appliesToSelection() {
        if (elements.size() > 1)
            return DistanceFieldUtils.addItem(enabled, entries, () -> applyToElements(elements));
        else
            return DistanceFieldUtils.addRefreshItem(elements.get(0), enabled, entries);
    }

    public void applyToElements(List<Constraint2> elements) {
        if (!CollectionUtil.isEmpty(elements)) {
            BoundingBox boundingBox = new BoundingBox();
            for (Constraint2 element : elements) {
                element.applyLock(true, true);
                BoundingBox bb = element.getBoundingBox();
                if (BoundingBox.isEmpty(bb))
                    continue;
                boundingBox.include(Projector.toGlobal(bb.getCenter(), element.getProjector(), null));
            }

            geometry.Point32 center = boundingBox.getCenter();
            getApp().getScene().getRenderer().focus(center, (Projector) null, -1.0);
            if (getApp() instanceof AppHost appHost) {
                appHost.getView().refreshComponents();
            }
        }
    }

    private boolean addShowEntry() {
        return switch (view) {
            case TOP_VIEW -> addEntry(strings[2], strings[17], () -> elements.forEach(e -> e.applyLock(true, true)));
            case VIEW3D -> {
                if (getApp().isEditable())
                    yield addEntry(strings[24], strings[27], () -> elements.forEach(e -> e.applyHighlight(true,
                            true)));
                yield false;
            }
            case POV -> addEntry(strings[28], strings[23], () -> elements.forEach(e -> e.applyVisibility(true,
                    true)));
            case ALL -> addEntry(strings[9], strings[19], () -> elements.forEach(e -> e.applyFreeze(true,
                    true)));
            default -> false;
        };
    }

    private boolean addHideEntry()  {
        return switch (view) {
            case TOP_VIEW -> addEntry(strings[15], strings[33], () -> elements.forEach(e -> e.applyLock(false,
                    true)));
            case VIEW3D -> {
                if (getApp().isEditable())
                    yield addEntry(strings[18], strings[12], () -> elements.forEach(e -> e.applyHighlight(false, true)));
                yield false;
            }
            case POV -> addEntry(strings[8], strings[3], () -> elements.forEach(e -> e.applyVisibility(false,
                    true)));
            case ALL -> addEntry(strings[32], strings[10],
                    () -> elements.forEach(e -> e.applyFreeze(false, true)));
            default -> false;
        };
    }

    private boolean addIsolateEntry() {
        ListFactory bodies = AppContext5.instance().getProjector().getListFactory();

        return switch (view) {
            case TOP_VIEW -> addEntry(strings[34], strings[19], () -> {
                bodies.forEach(go -> go.applyLock(false, true));
                elements.forEach(e -> e.applyLock(true, true));
            });
            case VIEW3D -> {
                if (getApp().isEditable())
                    yield addEntry(strings[20], strings[19], () -> {
                        bodies.forEach(go -> go.applyHighlight(false,
                                true));
                        elements.forEach(e -> e.applyHighlight(true, true));
                    });
                yield false;
            }
            case POV -> addEntry(strings[1], strings[19], () -> {
                bodies.forEach(go -> go.applyVisibility(false, true));
                elements.forEach(e -> e.applyVisibility(true, true));
            });
            case ALL -> addEntry(strings[16], strings[19], () ->
            {
                bodies.forEach(go -> {
                    go.applyVisibility(false, true);
                    go.applyLock(false, true);
                    go.applyHighlight(false, true);
                });
                elements.forEach(e -> {
                    e.applyVisibility(true, true);
                    e.applyLock(true, true);
                    e.applyHighlight(true, true);
                });
            });
            default -> false;
        };
    }

    private boolean addGroupEntry() {
        Options options = getApp().getOptions();
        if (options != null && getApp().isEditable()) {
            String text = strings[13];
            String tooltip = strings[29];
            if (elements.size() == 1 && elements.get(0) instanceof Body go) {
                return addSingleEntry(go, entries, tooltip, text, enabled);
            }
            else {
                return addEntry(text, tooltip, () -> {
                    if (elements.size() > 1)
                        getApp().configure(options, elements);
                    else
                        getApp().open(elements.get(0), options, null);
                });
            }
        }
        return false;
    }

    private boolean addResetEntry() {
        TreeDropPanel panel = getApp().getTreePanel();
        if (panel == null || panel == component)
            return false;

        return addEntry(strings[0], strings[11], () -> {
            panel.selectDefault();
            if (core != null)
                core.onLoaded();
        });
    }

    private boolean addMoveEntry() {
        return addEntry(strings[35], strings[5], () -> {
            Options options = getApp().getOptions();
            if (elements.size() > 1) {
                if (options != null && getApp().isEditable())
                    getApp().configure(options, elements);
                getApp().selectItems(elements, elements.get(0).getProjector());
                applyToElements(elements);
                return;
            }
            if (options != null && getApp().isEditable())
                getApp().open(elements.get(0), options, null);
            getApp().open(elements.get(0), null, false, ColorDefaults.waterReflections);
            elements.get(0).refreshView();
        });
    }

    private boolean addOpenFolderEntry() {
        Path folder = null;

        if (elements.get(0) instanceof ItemInfo group) {
            folder = Path.of(group.getPath());
        }

        if (folder == null)
            return false;

        Path target = folder;
        return addEntry(strings[4], strings[5], () -> Browser.open(target.getParent()));
    }

    @Deprecated
    private static AppContext3 getApp() {
        return AppContext3.current();
    }

    private boolean addEntry(@NonNull String name, @Nullable String description,
                             @Nullable Runnable runnable) {
        MenuEntry entry = new MenuEntry2(new Message2(name), enabled, description, runnable);
        entries().add(entry);
        return true;
    }

    static boolean isEnabledFor(@NonNull ContextMenuBuilder builder) {
        return builder.isApplicable();
    }

    public static boolean buildMenu(@NonNull List<MenuEntry> entries,
                                    @NonNull List<Constraint2> elements,
                                    @Nullable PopupMenu popupMenu,
                                    @Nullable AppContext7 core) {

        boolean contained = false;
        Component comp = popupMenu != null ? popupMenu.getComponent() : null;
        Pick view = MenuHelper.pickFor(comp != null ? comp : getApp().getComponent());

        for (ContextAction value : ContextAction.values()) {
            if (value == ContextAction.UNKNOWN)
                continue;

            SubMenu group = MenuUtils.createSubmenu(value.label(), value.icon());
            List<MenuEntry> items = new ArrayList<>();
            if (!getApp().isReadOnly()) {
                if (!AppContext4.instance().getSelected().isEmpty()) {
                    ContextMenuBuilder povBuilder = new ContextMenuBuilder(Pick.POV,
                            value, items, elements, comp, view, core);
                    isEnabledFor(povBuilder);
                }

                ContextMenuBuilder topViewBuilder = new ContextMenuBuilder(Pick.TOP_VIEW, value,
                        items, elements, comp, view, core);
                isEnabledFor(topViewBuilder);

                ContextMenuBuilder allBuilder = new ContextMenuBuilder(Pick.ALL, value, items,
                        elements, comp, view, core);
                isEnabledFor(allBuilder);
            }

            ContextMenuBuilder view3dBuilder = new ContextMenuBuilder(Pick.VIEW3D, value, items, elements,
                    comp, view, core);
            isEnabledFor(view3dBuilder);

            if (elements.size() == 1) {
                ContextMenuBuilder groupBrowserBuilder = new ContextMenuBuilder(Pick.GROUP_BROWSER, value, items,
                        elements, comp, view, core);
                isEnabledFor(groupBrowserBuilder);
            }

            ContextMenuBuilder exploreBuilder = new ContextMenuBuilder(Pick.EXPLORE, value, items, elements, comp, view,
                    core);
            isEnabledFor(exploreBuilder);

            if (value == ContextAction.LOCATE && elements.size() == 1) {
                ((SubMenu) group).setExpanded(true);

                if (!getApp().isReadOnly()) {
                    SubMenu segment = MenuHelper.findSubmenu(elements, comp);
                    if (segment != null) {
                        List<MenuEntry> segmentEntries = segment.getItems();
                        MenuUtils.addItems(items, segmentEntries);
                    }
                }
            }

            if (!items.isEmpty()) {
                group.setItems(items);
                entries.add(group);
                contained = true;
            }
        }

        entries.add(new MenuSeparator());
        return contained;
    }

    public static boolean shouldShow(ContextAction value, Pick view, Pick component) {
        boolean shouldShow;

        boolean isLocate = value == ContextAction.LOCATE;
        boolean notEdit = !isLocate && (component == Pick.GROUP_BROWSER || component == Pick.UNKNOWN);
        boolean isShow;
        if (isLocate)
            isShow = true;
        else
            isShow = !notEdit && component == Pick.POV;

        switch (view) {
            case TOP_VIEW -> {
                shouldShow = component == view && !isShow && !notEdit;
            }
            case VIEW3D -> {
                shouldShow = component == view &&
                        !isShow && !notEdit ||
                        getApp().isReadOnly() ||
                        AppContext4.instance().getSelected().isEmpty();
            }
            case GROUP_BROWSER -> shouldShow = false;
            case POV -> shouldShow = isShow;
            case ALL -> shouldShow = notEdit;
            default -> shouldShow = false;
        }

        return shouldShow;
    }

    protected static boolean addSingleEntry(@NonNull Body go, @NonNull List<MenuEntry> entries,
                                            String description, String label, boolean enabled) {
        AppContext3 app = getApp();
        Options options;

        if ((options = app.getOptions()) != null) {
            if (go instanceof BaseShape bs && !bs.isFrozen()) {
                String menuString = label;
                SubMenu edge = MenuUtils.createSubmenu(new Message2(menuString), description);
                addPointEntries(bs, options, edge);
                if (edge.isEmpty())
                    return true;

                entries.add(edge);
                return true;
            }

            Runnable runnable = () -> app.open(go, options, null);
            MenuEntry entry = new MenuEntry2(new Message2(label), enabled,
                    description, runnable);
            entries.add(entry);
            return true;
        }

        return false;
    }

    protected static void addPointEntries(@NonNull BaseShape bs, @Nullable Options options,
                                          @NonNull SubMenu edge) {
        List<? extends Tuple3f> points = bs.getPoints(false);
        if (!CollectionUtil.isEmpty(points) &&
                points.size() >= 2) {
            List<MenuEntry> entries = new ArrayList<>();
            AppContext3 app = getApp();
            String subTooltip = strings[30];
            String menuString = strings[31];
            Message2 attribute = new Message2(menuString);
            Runnable runnable = () -> app.open(bs, options, null);
            MenuEntry entry = new MenuEntry2(attribute, true, subTooltip, runnable);
            entries.add(entry);
            String firstLabel = strings[22];
            attribute = new Message2(firstLabel);
            geometry.Point32 firstPoint = new geometry.Point32(points.get(0));
            runnable = () -> app.open(bs, options, firstPoint);
            entry = new MenuEntry2(attribute, false, subTooltip, runnable);
            entries.add(entry);
            geometry.Point32 lastPoint = new geometry.Point32(points.get(points.size() - 1));
            menuString = strings[14];
            attribute = new Message2(menuString);
            runnable = () -> app.open(bs, options, lastPoint);
            entry = new MenuEntry2(attribute, false, subTooltip, runnable);
            entries.add(entry);
            edge.setItems(entries);
        }
    }

    protected boolean addDefaultEntry() {
        String text = strings[6];
        if (elements.size() > 1)
            return addEntry(text, strings[5], () -> getApp().selectItems(elements, elements.get(0).getProjector()));
        else {
            if (elements.get(0) instanceof Body go)
                return addElementEntry(go, entries, text, strings[5], enabled);
            else
                return addEntry(text, strings[5], () -> getApp().open(elements.get(0),
                            null, false, ColorDefaults.waterReflections));
        }
    }

    protected static boolean addElementEntry(Body go, List<MenuEntry> entries,
                                             String name, String tooltip, boolean enabled) {
        AppContext3 app = getApp();
        if (go instanceof BaseShape bs && !bs.isFrozen()) {
            SubMenu edge = MenuUtils.createSubmenu(new Message2(name), tooltip);
            return addPointMenu(bs, entries, edge);
        }

        Runnable runnable = () -> app.open(go, null, false, ColorDefaults.waterReflections);
        MenuEntry entry = new MenuEntry2(new Message2(name), enabled, tooltip, runnable);
        entries.add(entry);
        return true;
    }

    protected static boolean addPointMenu(BaseShape bs, List<MenuEntry> entries,
                                          SubMenu edge) {
        List<? extends Tuple3f> points = bs.getPoints(false);
        if (!CollectionUtil.isEmpty(points) &&
                points.size() >= 2) {
            AppContext3 app = getApp();
            List<MenuEntry> items = new ArrayList<>();
            ((SubMenu) edge).setExpanded(true);
            String subTooltip = strings[36];
            String menuString = strings[26];
            Message2 attribute = new Message2(menuString);
            Runnable runnable = () -> app.open(bs, null, false, ColorDefaults.waterReflections);
            MenuEntry entry = new MenuEntry2(attribute, true, subTooltip, runnable);
            items.add(entry);
            String firstLabel = strings[25];
            attribute = new Message2(firstLabel);
            geometry.Point32 firstPoint = new geometry.Point32(points.get(0));
            runnable = () -> app.open(bs, firstPoint, false, ColorDefaults.waterReflections);
            entry = new MenuEntry2(attribute, false, subTooltip, runnable);
            items.add(entry);
            geometry.Point32 lastPoint = new geometry.Point32(points.get(points.size() - 1));
            menuString = strings[7];
            attribute = new Message2(menuString);
            runnable = () -> app.open(bs, lastPoint, false, ColorDefaults.waterReflections);
            entry = new MenuEntry2(attribute, false, subTooltip, runnable);
            items.add(entry);
            edge.setItems(items);
            entries.add(edge);
            return true;
        }
        return false;
    }

    @Nullable
    public AppContext7 core() {
        return core;
    }
}
