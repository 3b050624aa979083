package unnamed;

import annotations.NonNull;

import gui.Glyph;
import gui.IconButton;
import gui.Icons;
import gui.Item;
import gui.Separator;
import gui.ToggleItem;
import gui.Widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class NavWidget extends Widget {
    private final static int ICON_SIZE = 30;
    private final static Path iconDir;
    private final static Paint fillPaint;
    private final static Paint borderPaint;
    private final static Paint hoverPaint;

    private float fraction;
    private ViewAnchor anchor = ViewAnchor.CENTER;

    @Override
    protected boolean isDraggable() {
        return false;
    }

    @Override
    protected int getEventMask() {
        return EventKind.EVT_TYPE_MOUSE_PRESSED.or(new EventKind[]{EventKind.EVT_TYPE_MOUSE_RELEASED});
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    // left offset derived from the widths of the child items
    private Integer getPadding() {
        return CollectionUtil.fold(children, Item::getWidth, 0);
    }

    @Override
    public RoundRectangle2D getShape(Dimension d) {
        final int h = getHeight();
        final int w = getWidth();

        final int marginLeft = getPadding() + 1;
        int marginTop = 5;

        // vertically centered, scaled by fraction
        if (anchor == ViewAnchor.CENTER) {
            final int space = (d.height - h);
            marginTop = (int) (fraction * space / 2.0f);
        }
        return new RoundRectangle2D.Double(marginLeft, marginTop, w, h, 10, 10);
    }

    NavWidget(BaseView view, ViewAnchor anchor) {
        super(view);
        this.fill = fillPaint;
        this.hover = hoverPaint;
        this.border = borderPaint;
        this.anchor = anchor;
    }

    NavWidget(NavWidget other) {
        super(other.view);
        this.fill = other.fill;
        this.hover = other.hover;
        this.border = other.border;
        this.layout = other.layout;
    }

    private static NavWidget copyWithButtons(NavWidget cp, ModelType type) {
        final NavWidget widget = new NavWidget(cp);
        widget.setEnabled(false);
        for (final IconButton item : createButtons(cp.getView(), type)) {
            widget.add(item);
        }
        return widget;
    }

    private static List<IconButton> createButtons(BaseView view, ModelType type) {
        final List<IconButton> out = new ArrayList<>();
        switch (type) {
            case MOVE_AROUND:
                out.add(createViewButton(view, Direction.FRONT, strings[60]));
                out.add(createViewButton(view, Direction.RIGHT, strings[6]));
                out.add(createViewButton(view, Direction.BACK, strings[10]));
                out.add(createViewButton(view, Direction.LEFT, strings[2]));
                out.add(createViewButton(view, Direction.UP, strings[0]));
                out.add(createViewButton(view, Direction.DOWN, strings[14]));
                out.add(createViewButton(view, Direction.LEFT_45, strings[26]));
                out.add(createViewButton(view, Direction.RIGHT_45, strings[47]));
                break;
            case MOVE_LEGACY:
                out.add(createMoveButton(view, MoveDirection.MOVE_RIGHT, strings[45]));
                out.add(createMoveButton(view, MoveDirection.MOVE_LEFT, strings[34]));
                out.add(createMoveButton(view, MoveDirection.MOVE_UP, strings[23]));
                out.add(createMoveButton(view, MoveDirection.MOVE_DOWN, strings[62]));
                //fallthrough
            case ZOOM:
                out.add(createMoveButton(view, MoveDirection.MOVE_FORWARD, strings[52]));
                out.add(createMoveButton(view, MoveDirection.MOVE_BACKWARD, strings[63]));
                break;
            default:
                break;
        }
        return out;
    }

    private static IconButton createViewButton(BaseView view, Direction direction, String name) {
        final Glyph out = Icons.load(iconDir.resolve(name), ICON_SIZE, view);
        IconButton item = new IconButton(out, out, Color.DARK_GRAY.brighter(), new Message2(
                strings[29] + direction.name()), EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        item.setAction(arg -> {
            view.moveCamera(direction);
        });
        return item;
    }

    private static IconButton createMoveButton(BaseView view, MoveDirection direction, String name) {
        final Glyph out = Icons.load(iconDir.resolve(name), ICON_SIZE, view);
        final IconButton item = new IconButton(out, out, Color.DARK_GRAY.brighter(), new Message2(
                strings[51] + direction.name()
        ), EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        item.setAction(arg -> {
            direction.apply(view);
        });
        return item;
    }


    public static NavWidget create(@NonNull BaseView view,
                                   List<ModelType> chosenButtons, ViewAnchor vanishType) {
        final NavWidget widget = new NavWidget(view, vanishType);
        widget.fraction = 1f;
        addButtons(widget, chosenButtons);
        return widget;
    }

    private static void addButtons(final NavWidget widget, List<ModelType> types) {
        if (widget == null || types == null) return;
        for (final ModelType type : types) {
            switch (type) {
                case MOVE_AROUND -> addMoveAroundButton(widget);
                case MOVE_LEGACY -> addLegacyMoveButton(widget);
                case FLY_WALK -> addFlyWalkButton(widget);
                case HUMAN_HEIGHT -> addHumanHeightButton(widget);
                case PROJECTION_CAMERA -> addProjectionButton(widget);
                case RESET_VIEW -> addResetViewButton(widget);
                case DISPLAY_POINT_CLOUD -> addPointCloudButton(widget);
                case DISPLAY_STATIONS -> {
                    addStationsButton(widget);
                }
                case DISPLAY_AUTOLOAD -> addAutoloadButton(widget);
                case SEPARATOR -> addSeparator(widget);
                case LOCALIZE_ON_2D -> addLocalizeButton(widget);
                case SCREENSHOT -> {
                    addScreenshotButton(widget);
                }
                case SWITCH_STATIONS -> {
                    addSwitchStationsButtons(widget);
                }
                case ZOOM -> addZoomButtons(widget);
                case FOREIGN_STATIONS -> {
                    if (AppContext5.isRunning()) {
                        addForeignStationsButton(widget);
                    }
                }
            }
        }
    }

    private static void addZoomButtons(NavWidget widget) {
        for (final IconButton item : createButtons(widget.getView(), ModelType.ZOOM)) {
            widget.add(item);
        }
    }

    private static void addSwitchStationsButtons(@NonNull NavWidget widget) {
        addButton(widget, strings[1], strings[18],
                strings[46], (x) -> {
                    final BaseView view = widget.getView();
                    if (view == null) return;
                    view.previousStation();
                }
        );
        addButton(widget, strings[12], strings[37],
                strings[28], (x) -> {
                    final BaseView view = widget.getView();
                    if (view == null) return;
                    view.nextStation();
                }
        );
    }

    private static void addScreenshotButton(NavWidget widget) {
        addButton(widget, strings[40], strings[50],
                strings[9], (x) -> AppContext3.current().takeScreenshot(widget.getView()));
    }

    private static void addLocalizeButton(NavWidget widget) {
        addButton(widget, strings[20], strings[31],
                strings[36], (x) -> {
                    final BaseView view = widget.getView();
                    DataRecord2 record = view != null ? view.getRecord() : null;
                    if (record != null) {
                        AppContext3.current().show(record, true, true);
                    }
                }
        );
    }

    public static NavWidget withButton(NavWidget widget, BaseView view, String name,
                                       String before, String during,
                                       Consumer<InputEvent2> action) {
        if (widget == null) {
            widget = create(view, null, ViewAnchor.CENTER);
        }
        addButton(widget, name, before, during, action);
        return widget;
    }

    private static void addResetViewButton(NavWidget widget) {
        final Glyph out = Icons.load(iconDir.resolve(strings[15]), ICON_SIZE, widget);
        final Glyph over = Icons.load(iconDir.resolve(strings[25]), ICON_SIZE, widget);

        IconButton reset = new IconButton(out, over, Color.DARK_GRAY, new Message2(strings[16]),
                EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        reset.setAction((x) -> widget.getView().
                resetView());
        widget.add(reset);
    }

    public static void addButton(NavWidget widget, String name, String before, String during, Consumer<InputEvent2> handler) {
        final Glyph out = Icons.load(iconDir.resolve(before), ICON_SIZE, widget);
        final Glyph over = Icons.load(iconDir.resolve(during), ICON_SIZE, widget);
        final IconButton item = new IconButton(out, over, Color.DARK_GRAY, new Message2(name),
                EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        item.setAction(handler);
        widget.add(item);
    }

    private static void addSeparator(Widget widget) {
        final Separator separator = new Separator();
        Icons.fill(separator, Color.BLACK);
        widget.add(separator);
    }

    private static void addProjectionButton(NavWidget widget) {
        final BooleanSupplier supplier = () -> widget.getView().getProjection() ==
                ProjectionType.PERSPECTIVE;
        final IconButton out = new IconButton(ICON_SIZE, new Message2(strings[44]));
        final Glyph perspective = Icons.load(iconDir.resolve(strings[57]), ICON_SIZE, widget);
        final Glyph orthographic = Icons.load(iconDir.resolve(strings[55]), ICON_SIZE, widget);
        bindVisibility(out, perspective, orthographic, supplier);
        out.setAction((x) -> {
            final BaseView view = widget.getView();
            if (view.getProjection() == ProjectionType.PERSPECTIVE) {
                view.setProjection(ProjectionType.ORTHOGRAPHIC);
            } else {
                view.setProjection(ProjectionType.PERSPECTIVE);
            }
        });
        widget.add(out);
    }

    private static void addAutoloadButton(NavWidget widget) {
        if (!Feature.ImportAutoload.isEnabled()) return;
        final Glyph out = Icons.load(iconDir.resolve(strings[42]), ICON_SIZE, widget);
        final IconButton item = new IconButton(
                out, out, Color.DARK_GRAY, new Message2(strings[30]),
                EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        final Projector project = AppContext5.getProject().getActive();
        if (project != null) {
            ItemInfo info = project.getInfo().get(InfoKey.AutoloadFiles);
            final BaseView view = widget.getView();
            if (info != null && info.isVisible()) {
                item.setTooltip(new Message2(strings[56]));
                final Glyph filled = Icons.load(iconDir.resolve(strings[19]), ICON_SIZE, widget);
                if (view instanceof ScenePanel3D) {
                    bindVisibility(item, filled, out, info::isShownIn3D);
                    item.setAction((x) -> {
                        info.set(DrawFlag.DRAWN_IN_3D, !info.isAllowed(view), true);
                    });
                    widget.add(item);
                    return;
                } else if (view instanceof MapView) {
                    bindVisibility(item, filled, out, info::isShownInMap);
                    item.setAction((x) -> {
                        info.set(DrawFlag.DRAWN_IN_MAP, !info.isAllowed(view), true);
                    });
                }
            }
        }
        widget.add(item);
    }

    private static void addForeignStationsButton(NavWidget widget) {
        final Glyph out = Icons.load(iconDir.resolve(strings[49]), ICON_SIZE, widget);
        final Glyph over = Icons.load(iconDir.resolve(strings[35]), ICON_SIZE, widget);
        final IconButton item = new IconButton(out, over, Color.DARK_GRAY,
                new Message2(strings[41]), EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        item.setAction((x) -> {
            AppContext3 ctx = AppContext3.current();
            ctx.setForeignStationsShown(!ctx.isForeignStationsShown(), true);
        });
        bindVisibility(item, out, over, () -> AppContext3.current().isForeignStationsShown());
        widget.add(item);
    }

    private static void addStationsButton(NavWidget widget) {
        if (!AppContext3.current().isLoaded()
                && (!AppContext5.getProject().list(true).isEmpty()
                || AppContext3.current().hasProjects())) {
            final Glyph out = Icons.load(iconDir.resolve(strings[8]), ICON_SIZE, widget);
            final IconButton item = new IconButton(out, out, Color.DARK_GRAY.brighter(),
                    new Message2(strings[43]),
                    EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
            );
            item.setAction((x) -> {
                final BaseView view = widget.getView();
                view.setStationsShown(!view.isStationsShown(), true);
            });
            final Glyph other = Icons.load(iconDir.resolve(strings[33]), ICON_SIZE, widget);
            bindVisibility(item, out, other, widget.getView()::isStationsShown);
            widget.add(item);
        }
    }

    private static void addPointCloudButton(NavWidget widget) {
        final AppContext3 context = AppContext3.current();
        if (context == null) {
            Log.logger.error(strings[59]);
            return;
        }
        final boolean hasCloud = AppContext5.getProject().getScenes(true).stream()
                .anyMatch(scene -> scene.getPointCloud() != null);
        final Message2 tooltip = hasCloud ? new Message2(strings[39]) : new Message2(strings[21]);
        final IconButton item = new IconButton(ICON_SIZE, tooltip);
        final Glyph glyph1 = Icons.load(iconDir.resolve(strings[17]), ICON_SIZE, widget);
        item.setAction((x) -> context.setPointCloudShown(!widget.getView().isPointCloudShown(), Pick.VIEW3D));
        if (hasCloud) {
            bindVisibility(item, Icons.load(iconDir.resolve(strings[13]), ICON_SIZE, widget), glyph1,
                    widget.getView()::isPointCloudShown);
            widget.add(item);
        } else {
            bindVisibility(item, glyph1, glyph1, widget.getView()::isPointCloudShown);
            widget.add(item);
        }
    }

    private static void addFlyWalkButton(NavWidget widget) {
        if (!(widget.getView() instanceof ScenePanel3D)) {
            Log.logger.error(strings[61]);
            return;
        }
        final ScenePanel3D view = (ScenePanel3D) widget.getView();
        final IconButton out = new IconButton(ICON_SIZE,
                new Message2(strings[32]));
        final Glyph glyph1 = Icons.load(iconDir.resolve(strings[4]), ICON_SIZE, widget);
        final Glyph glyph2 = Icons.load(iconDir.resolve(strings[24]), ICON_SIZE, widget);
        bindVisibility(out, glyph2, glyph1, view::isWalking);
        out.setAction((x) -> view.toggleWalking());
        widget.add(out);
    }

    private static void addHumanHeightButton(NavWidget widget) {
        if (!(widget.getView() instanceof ScenePanel3D)) {
            Log.logger.error(strings[3]);
            return;
        }
        final ScenePanel3D view = (ScenePanel3D) widget.getView();
        final Glyph glyph1 = Icons.load(iconDir.resolve(strings[11]), ICON_SIZE, widget);
        final IconButton reset = new IconButton(glyph1, glyph1,
                Color.DARK_GRAY.brighter(),
                new Message2(strings[38]),
                EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        reset.setAction((x) -> view.resetToHumanHeight());
        widget.add(reset);
    }

    private static void bindVisibility(@NonNull IconButton item, @NonNull Paint show, @NonNull Paint hide, @NonNull BooleanSupplier supplier) {
        Icons.attachShow(item, Icons.newVisibility(show, hide, supplier));
        Icons.attachHide(item, Icons.newVisibility(hide, show, supplier));
    }

    private static void addMoveAroundButton(NavWidget widget) {
        final NavWidget sub = copyWithButtons(widget, ModelType.MOVE_AROUND);
        widget.add((Item) sub);
        final Glyph out = Icons.load(iconDir.resolve(strings[58]), ICON_SIZE, widget);
        final Glyph over = Icons.load(iconDir.resolve(strings[27]), ICON_SIZE, widget);
        final ToggleItem item = new ToggleItem(out, out, over,
                Color.DARK_GRAY.brighter(),
                new Message2(strings[48]), EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED
        );
        item.setAction(x -> {
            sub.setEnabled(!sub.isEnabled());
        });
        widget.add((Item) item);
    }

    private static void addLegacyMoveButton(NavWidget widget) {
        final NavWidget sub = copyWithButtons(widget, ModelType.MOVE_LEGACY);
        widget.add((Item) sub);
        final Glyph out = Icons.load(iconDir.resolve(strings[22]), ICON_SIZE, widget);
        final Glyph over = Icons.load(iconDir.resolve(strings[5]), ICON_SIZE, widget);
        final ToggleItem item = new ToggleItem(out, out, over,
                Color.DARK_GRAY.brighter(),
                new Message2(strings[53]), EventKind.EVT_TYPE_MOUSE_PRESSED, EventKind.EVT_TYPE_MOUSE_RELEASED);
        item.setAction(x -> {
            sub.setEnabled(!sub.isEnabled());
        });
        widget.add((Item) item);
    }

    private final static String[] strings;

    static {
        // decode the string table from its two encoded blocks
        String[] table = new String[64];
        int length = 0;
        String blob = "_G{ \u0013\u0016RY\u0000n9+\u0010y\\{!%\rHZ\u000em#-\u0016TF@\r_G{ \u0013\u000eXOZ0'\"\u0005\u001cA[s6\"BULGy?8BSLKz$l\u0003\u001d\u001aj>!%\u0007J\u0007OBgy<\u000cZ\u0014DAh2\u0013\u000eXNO}.\u0013\rKL\\0'\"\u0005\u000e_G{ \u0013\u0010TNFjy<\u000cZ\nGOh>+\u0003I@Ap\u000cZZ\u007f#%\rSZ\u0000n9+\u0016ZMl2)\u000cNAAj\u0008<\u0010XZ]{3b\u0012SN\r_G{ \u0013\u0000\\JE0'\"\u0005\u0010A[s6\"=ULGy?8LMGI\u000cgKf#l\u0011IHZw8\"\u0011YAw98\u0001QF[z\u0008#\u000c\u0013Y@y\u000f_G{ \u0013\u0000R]Zq:b\u0012SN\t[Km28LMGI\n{Km28BK@Ki\u0012YAw98\u0001QF[z\u0008#\u0004[\u0007^p0\u0014ZZ\u007f#%\rSv^l2:\u000bR\\]0'\"\u0005\u000fH[j8 \r\\Mqq9b\u0012SN\u000czFq l\u000bS\tBw$8\u0015gA>'#\u000bS]\u000e};#\u0017Y\tBq6(\u0007Y\u000fDAh2\u0013\u000eXNO}.b\u0012SN\u000bDAh2\u0013\u0017M\u0007^p0\u0008^Or<b\u0012SN\u000e[Km28=R_Kly<\u000cZ\u000f_G{ \u0013\u000eXOZ*bb\u0012SN\u0014DAh2\u0013\u0003OF[p3\u0013\rKL\\0'\"\u0005\u0018ZZ\u007f#%\rSv@{/8=M[Km$)\u0006\u0013Y@y\u0005\u007fG{ l\u000eh[j8 \r\\M\u000ex> \u0007N\u000cEA}6 \u000bGL\u0000n9+";
        int blobLength = blob.length();
        int current = 12;
        int cursor = -1;
        int key = 127;
        while (true) {
            cursor++;
            final String segment = blob.substring(cursor, cursor + current);
            table[length++] = decode(segment, key);
            if ((cursor += current) < blobLength) {
                current = blob.charAt(cursor);
                continue;
            }
            if (key == 21) {
                break;
            }
            blob = "\u0005(\r\u001d\t( \"(\u001f\u001000\u0015IOg90\u001b\u001b[@&'-#\r.+\u0002Xyd2%0ZMHo\u0018%+\u0006XOo9\u001c7\u0000\\Ra8-7+R@ny3*\u0013\u0014/+\u0017\\Ja-&\u001b\u0004OC{$& ZMHo\u001000\u0015IOg9\u001c*\u0011ER&'-#\u000c\u000b1\u0019\\H(?&-\u0013UR\u001c\u0010,\u001bJ\u0006g%c,\u001dYC(#+!TMIa97d\u0017QI}3\n\u0010'\u0006XCf$++\u0000\u0010\u0005+\u0006XOo9c7\u0000\\Ra8-7\u000c\"1\u0000RJg6'j\u0004SA\u0008\u00100\u0015IOg90\u001a\u0013!\u0006NVm47-\u0002X\u0006'w,6\u0000UIo%\"4\u001cTE\u000e.+\u0002Xyz>$,\u0000\u0013Vf0\u001c00\u0015IOg9\u001c4\u0006XPa867+MTm$0!\u0010\u0013Vf0\u00105-\u0011Jyz>$,\u0000\t\u0013&'-#\u000b\u000e+\u0002X\u0006i%,1\u001aY\u0014%+\u0006XOo9\u001c7\u0000\\Ra8-7ZMHo\u000e0'\u0006XCf$++\u0000\u0013Vf0\u0005\u000e+\u0002X\u0006\u0010.+\u0002Xyn813\u0015OB&'-#\u000e\u000e+\u0002X\u0006 4/%\u0007NOk~\u0005*'\u001bSU\u0010,6\u0000UIo%\"4\u001cTE&'-#!\u00021\u0000RJg6'd\u0012TJm$c7\u001cRQfw**TINa$c2\u001dXQ\u000f3!\u0006NVm47-\u0002X\u0008x9$\u000f.+\u0002Xyi%,1\u001aY\u0008x9$1-+T\\Vx;*'\u0015IOg9c'\u001bSRm/7d\u0012RT(#+!TMIa97d\u0017QI}3c&\u0001IRg9\u000e5-\u0011Jyn%,*\u0000\u0013Vf0\u0018%(\r\u0012Qi;(d\u001aXCl$c%T\u000eb(!*!\u0003\r.+\u0002Xyl84*ZMHo\u0011.+\u0002Xyj6 /\u0003\\Tly3*\u0013";
            blobLength = blob.length();
            current = 10;
            cursor = -1;
            key = 21;
        }
        strings = table;
        iconDir = Paths.get(strings[54], strings[7]);
        fillPaint = new Color(160, 160, 160, 250);
        borderPaint = new Color(160, 160, 160, 150);
        hoverPaint = new Color(180, 180, 180, 250);
    }

    private static String decode(String segment, int key) {
        char[] segmentChars = segment.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 86;
                    break;
                case 1:
                    mask = 81;
                    break;
                case 2:
                    mask = 97;
                    break;
                case 3:
                    mask = 40;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 29;
                    break;
                default:
                    mask = 66;
                    break;
            }
            segmentChars[i] = (char) (segmentChars[i] ^ (key ^ mask));
            i++;
        } while (i < segmentChars.length);
        return new String(segmentChars).intern();
    }
}
