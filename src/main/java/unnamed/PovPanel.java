package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Coordinates;
import geometry.Point32;
import geometry.Point3f;
import geometry.Point2d;
import geometry.Transform;
import geometry.Vector3;
import geometry.Vector32;
import geometry.ColorStop;

import annotations.Localized;
import annotations.NonNull;
import annotations.Nullable;

import model.AppSettings;

import app.image.ArgBinding;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.utils.geometry.GeometryInfo;
import org.jogamp.java3d.utils.geometry.NormalGenerator;
import org.jogamp.java3d.utils.geometry.Stripifier;
import org.jogamp.java3d.utils.geometry.Triangulator;
import org.jogamp.vecmath.Tuple3d;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PovPanel extends BaseView implements ActionListener, ComponentUtils {
    private static final int DEFAULT_DELAY_MS = 1000;
    private static final int DEFAULT_HISTORY_LIMIT = 200;
    private static final long serialVersionUID = 1L;
    public static final String ASSET_NAME_A;
    public static final String ASSET_NAME_B;
    public static final String ASSET_NAME_C;
    ArgBinding<PovLocation> locationListener;
    private static final ArrayList<PovPanel> allPanels;
    private static final long REFRESH_DELAY_NS = 150_000_000L;
    private static PovPanel activePanel;
    protected ImageLabel imageLabel;
    private final List<HistoryEntry> history;
    private int historyIndex;
    private PovController viewController;
    private Scene3 renderer;
    private boolean visibleFlag;
    private boolean panoramicFlag;
    private double fieldOfView;
    private String title;
    private PovLocation currentLocation;
    protected boolean lockedFlag;
    private int savedIndex;
    private Runnable refreshTask;
    private boolean refreshPending;
    private boolean mapModeFlag;
    private static final String[] strings;

    public boolean isTracked(PovLocation location) {
        return location.hasListener(locationListener);
    }

    static {
        String[] decoded = new String[67];
        int count = 0;
        String packed = "O_#\u000bFB<?TSQ]Y:4\u001bJ\\0;HN^N\u0010!2_\u0007\\FS4.SH^\t_3z\u001fT\u0016@]4=_T\u001fY_#\u0005VHQMY;=\u0014W^N\u0014@]4=_T\u001fY_#\u0005_J@]I{*T@\u0017JQ;4US\u0010ZX:-\u001aK_JQ!3UI\u0010RM\u0004G_;?\u0005Y_<4N\u0008_Y0-wHTL\u0008HE!5uWUG\u0016G_u2STDFB,z_ID[Iu;N\u0007KT\u0016G_u4[JU\tV:(WFD\tD:zIO_^\u0005J\\:)_\u0005ZD4._\u0013RMu;VUUHT,zIO_^Cu!G\u0005ZD4._\u0004F@04\u0015@]4=_T\u001fY_#\u0005HB\\FQ1tJIW\u001eJQ;4US\u0010E_4>\u001aSXL\u0010%;THBH]4zSJQNU\u0004G_;?\u0019@]4=_T\u001fY_#\u0005HBC]B<9NBT\u0007@;=\u0005YQ;?V\u0008Y_#\r_CWL\u0005Y_<4N\u0008e_6;NN_G\u0005ZD,6_\rY_#tMBTNU\u00185^B\u0006jU;._U\u0013G_u6UDQ]Y:4\u001aS_\tC=5M\u0005EU#?V\u0004F@04\u0005YQ;?V\u001dE_6;NN_G\u0010.jG\u0007\u001d\u0017\u0010.kG\u0007YG\u0010.hG\u0007]Z\u000bR\u0000(zA\u0016M\tKg'";
        int packedLength = packed.length();
        char chunkLength = '\u0003';
        int offset = -1;
        outer:
        while (true) {
            int key = 18;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int currentKey = key;
                int checking;
                if (charCount <= 1) {
                    checking = 0;
                } else {
                    checking = 1;
                }
                while (true) {
                    if (checking != 0) {
                        if (limit <= position) {
                            String value = new String(buffer).intern();
                            switch (currentStage) {
                                case 0: {
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    strings = decoded;
                                    String[] table = PovPanel.strings;
                                    ASSET_NAME_B = table[42];
                                    ASSET_NAME_C = table[50];
                                    ASSET_NAME_A = table[57];
                                    allPanels = new ArrayList<>();
                                    break outer;
                                }
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "0:HW:;:f/U\\;<r)9\u0017C<-(f3UR2!1!\u007fSFu'1\u0004<0UX\u000757UB\u0005')\u000b 6_Y1\u00079\u00106_B\t\"6HP6<6)1\u000526NY0\u000b 6_Y1\u00079\u00106_B\u0008*0YT!!0(\u0007\u000b\u0010~p\nz\u001b\u0005+:^\\4\u001160L\u001b\"-;!:~\\&<>(<_\u001b(0\u001aF *5#<N\u00153'-f+RPu$0%>N\\:&&(0\u001aC<-(f0LP':6\":\u001aS::\u007f27_\u00153$>2\u007fVZ6)+/0T\u0004*:[S\u0008*0YT!!0(\u0003 0L\u0007\u000b\u0010~p\n{\u001b\u001f(0\u001aX:,:*\u007fVZ4,:4\u007f\\Z'h+.:\u001aF *5#<N\u0005*:LP9\t\"6HP6<6)1\u0007\u000b\u0010~p\nz\u001b\u001e%>T[:<\u007f4:\\G0;7f+RPu;*$5_V!h0 \u007f!\u00127_\u00159'<'+SZ;h$v\"\u001aV4&1)+\u001aW0h,.0M[{\t\u000b\u0010~p\n\u0006\u0010\u0008\u001a\u0008*0YT!!0(\u0006%3UF0,\u001c(0\u001aG0&;#-_Gu.04\u007fN]0h3)<[A<'1\u0008*0YT!!0(\u0007))_G9)&\u0007\u000b\u0010~p\nz\u001b\u0004<0UX\u000860Le4&:*\u00064:VZ4,";
                                    packedLength = packed.length();
                                    chunkLength = '\u0023';
                                    offset = -1;
                                    break;
                            }
                            key = 125;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        checking = 0;
                        continue;
                    }
                    int mask = currentKey;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char original = target[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 59;
                                break;
                            case 1:
                                salt = 34;
                                break;
                            case 2:
                                salt = 71;
                                break;
                            case 3:
                                salt = 72;
                                break;
                            case 4:
                                salt = 40;
                                break;
                            case 5:
                                salt = 53;
                                break;
                            default:
                                salt = 34;
                                break;
                        }
                        target[index] = (char) (original ^ (mask ^ salt));
                        position++;
                        if (currentKey != 0) {
                            checking = 1;
                            break;
                        }
                        mask = currentKey;
                        target = buffer;
                        index = currentKey;
                    }
                }
            }
        }
    }

    public static PovPanel getActivePanel() {
        if (activePanel != null) {
            return activePanel;
        } else {
            Iterator<PovPanel> iterator = allPanels.iterator();
            while (iterator.hasNext()) {
                PovPanel panel = iterator.next();
                if (panel.isOpen()) {
                    return panel;
                }
            }

            if (allPanels.size() > 0) {
                return allPanels.get(0);
            }

            return null;
        }
    }

    public List<HistoryEntry> getHistory() {
        return this.history;
    }

    public int getHistoryIndex() {
        return this.historyIndex;
    }

    public void replaceHistoryEntry(int index, HistoryEntry current, HistoryEntry entry) {
        if (this.historyIndex == index && !entry.sameAs(current)) {
            while (this.history.size() > index + 1 && this.history.size() > 0) {
                this.history.remove(this.history.size() - 1);
            }

            this.historyIndex = this.history.size();
            this.history.add(entry);
        }
    }

    @Override
    public void showEntry(HistoryEntry entry, NameFormat format, Scene3 newRenderer, Transition transition) {
        PovLocation location = entry.getLocation();
        if (transition != null) {
            new Transition(this, TransitionType.FADE_IN, 200, true);
            transition.start();
        }

        PovLocation previous = this.currentLocation;
        if (previous != null && previous != location) {
            previous.removeListener(locationListener);
            PovLocation linked = previous.getLinked();
            if (linked != null) {
                linked.removeListener(locationListener);
            }
        }

        if (location != null) {
            location.addListener(locationListener);
            this.applyEntry(location, entry.getPoint(), entry.getFieldOfView());
            this.getScene().getRoot().addChild(newRenderer.sceneGroup);
            this.focusOrientation(location.getOrientation());
            HistoryEntry current = this.currentHistoryEntry();
            this.replaceHistoryEntry(this.historyIndex, current, entry);
        }

        this.currentLocation = location;
        this.renderer = newRenderer;
        this.viewController.setup(location, this.getTitle(), this.isPanoramic(), format);
        this.resetCamera();
        this.updateLocator();
        this.updateImageFromLocation();
        this.onLocationSwitch(previous, location);
        this.settings().needsRepaint = true;
        this.setWaiting(true);
        this.setImageLoaded(newRenderer.isLoaded());
        this.fireEvent(EventKind.EVT_TYPE_IMAGE_OK);
        AppContext3.forEachInstance((Consumer<AppContext3>) context -> {
            context.onLocatorChanged(this, previous, location);
            context.fireAction(ActionType.AFTER_CHANGE_LOCATOR_IN_CURRENT_WINDOW, this);
        });
        this.viewState.suspended = false;
        this.scheduleRefresh();
    }

    public boolean focusOrientation(@Nullable Orientation orientation) {
        if (this.getContext() == null) {
            return false;
        }
        Room room = this.getContext().getActiveRoom();
        if (orientation != null && !(FrameLimiter.getInstance().getOpacity() <= 0.0F) && room != null && room.isOpen()) {
            return this.getContext().showOrientation(orientation, false, false);
        }
        return false;
    }

    @Nullable
    private HistoryEntry currentHistoryEntry() {
        if (this.history.size() > this.historyIndex && this.historyIndex >= 0) {
            return this.history.get(this.historyIndex);
        } else {
            Log.logger.warn(strings[10], Integer.valueOf(this.historyIndex));
            return null;
        }
    }

    public boolean filterHistory(ResourceLoader resourceLoader) {
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        int index;
        synchronized (this.history) {
            entries.addAll(this.history);
            index = this.historyIndex;
        }

        ArrayList<HistoryEntry> kept = new ArrayList<>();
        int newIndex = index;
        if (resourceLoader != null) {
            int position = 0;
            Iterator<HistoryEntry> iterator = entries.iterator();
            while (iterator.hasNext()) {
                HistoryEntry entry = iterator.next();
                PovLocation location = entry.getLocation();
                PovLocation base = entry.getLocation().getBase();
                if (base == null) {
                    base = location;
                }

                boolean panoramic = location.isPanoramic();
                PovLocation byId = base != null ? resourceLoader.findById(base.getId()) : null;
                PovLocation replacement = resourceLoader.findByKey(location.getKey());
                if (replacement == null && byId != null) {
                    replacement = byId;
                    if (panoramic) {
                        replacement = replacement.toPanoramic();
                    }
                }

                if (replacement != null) {
                    kept.add(new HistoryEntry(this, replacement, entry.getFieldOfView(), entry.getFormat()));
                } else if (newIndex > 0 && position <= index) {
                    --newIndex;
                }

                ++position;
            }
        } else {
            newIndex = 0;
        }

        synchronized (this.history) {
            this.history.clear();
            if (kept.isEmpty() || this.historyIndex != newIndex || newIndex >= kept.size()) {
                return false;
            }
            this.history.addAll(kept);
            return true;
        }
    }

    public boolean canNavigate() {
        if (this.isEnabledMode() && !this.isRestricted()) {
            return false;
        }
        return true;
    }

    @Override
    @Localized
    public String getTypeName() {
        return Pick.POV.name();
    }

    @Override
    public boolean isReady() {
        if (!super.isReady()) {
            return false;
        } else if (this.getCurrentLocation() != null && !this.getCurrentLocation().isPanoramic()) {
            ViewOverride override = this.getCurrentLocation().getViewOverride();
            if (override == null) {
                Log.logger.error(strings[46]);
                return false;
            } else {
                return override.getImage(true) != null;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isLinkedWith(@Nullable BaseView panel) {
        if (panel == null) {
            return false;
        } else {
            switch (panel.getViewMode()) {
                case POV:
                    if (panel != this) {
                        return true;
                    }

                    return false;
                case TOP_VIEW:
                    return this.containsExport(panel.getSelectedExport());
                case VIEW3D:
                    return false;
                default:
                    return false;
            }
        }
    }

    private boolean containsExport(@Nullable ExportItem item) {
        if (item == null) {
            return false;
        } else {
            PovLocation location = this.getCurrentLocation();
            if (location == null) {
                return false;
            } else {
                return AppContext5.getInstance().contains(item, location);
            }
        }
    }

    @Override
    public BranchGroup buildGroupFor(BaseView panel, BranchGroup branch) {
        if (panel instanceof Room) {
            Room room = (Room) panel;
            return this.buildViewGroup(room, branch);
        } else {
            return null;
        }
    }

    public BranchGroup buildCurrentGroup() {
        OverlayBuilder builder = this.getContext().getOverlayBuilder();
        if (this.currentLocation != null && this.overlayEnabled) {
            if (this.hasSource()) {
                if (!this.currentLocation.isPanoramic()) {
                    if (this.getContext().isSyncEnabled() || this.getContext().isFollowEnabled()) {
                        Point32 position = this.getContext().marker.getPosition();
                        if (this.getContext().marker.isShown()) {
                            BranchGroup group = builder.build(this.getTitleColor(), this.getCanvas().getBounds(), position);
                            group.setCapability(17);
                            return group;
                        }
                    }
                }
            }
        }

        return null;
    }

    public BranchGroup buildViewGroup(Room panel, BranchGroup group) {
        if (this.isVisible() && this.getCurrentLocation() != null && !this.isMinimized()) {
            FrameLimiter frameLimiter = panel.getFrameLimiter();
            if (frameLimiter == null) {
                return null;
            }
            if (!frameLimiter.isDrawingFrustum() && !frameLimiter.isDrawingOutline()) {
                return null;
            }
            PovLocation location = this.getCurrentLocation();
            if (location.getBase() != null) {
                location = location.getBase();
            }

            Orientation orientation = location.getOrientation();
            if (!this.isLinkedWith(panel)) {
                return null;
            }
            double distance = this.getContext().getSettings().getDouble(strings[44], 25.0);
            if (frameLimiter.getSpacing() != -1.0F) {
                distance = frameLimiter.getSpacing();
            }

            if (orientation == null && location.getBase() != null) {
                orientation = location.getBase().getOrientation();
            }

            if (orientation == null) {
                return null;
            }
            HandleStyle style = HandleStyle.UNSELECTED;
            Body rotation = VectorMath.identity();
            int width = this.getCanvas().getWidth();
            int height = this.getCanvas().getHeight();
            if (width != 0 && height != 0) {
                BranchGroup root = new BranchGroup();
                root.setCapability(17);
                Vector3 direction = new Vector3();
                Point32 eye = new Point32();
                Vector3 up = new Vector3();
                this.getCanvas().getViewGeometry(direction, eye, up, (Projector) null);
                double fov = this.getCanvas().getFov();
                double halfHeight = distance * Math.sin((float) (0.5 * fov)) / ((double) width / height);
                Vector3 side = VectorMath.cross(up, direction);
                TransformBuilder builder = new TransformBuilder();
                builder.setOrigin((Tuple3d) new Point32(eye.x, eye.y + 100.0, eye.z));
                builder.lookAt(side, up, false, false);
                Transform transform = builder.build();
                TransformGroup transformGroup = new TransformGroup();
                transformGroup.setTransform(new Transform3D(transform));
                transformGroup.setUserData(this);
                root.setPickable(true);
                root.setUserData(this);
                root.addChild(transformGroup);
                Color color = this.getTitleColor();
                Appearance fillAppearance = AppearanceProvider.appearanceFor(style, strings[22], "", false, null, color, panel.getCanvas(), true);
                Appearance outlineAppearance = AppearanceProvider.appearanceFor(style, "", "", false, null, color, panel.getCanvas(), false);
                String mode = this.getContext().getSettings().getString((Object) strings[26], strings[63]);
                switch (mode.hashCode()) {
                    case 1944957550:
                        if (!mode.equals(strings[54])) {
                        }
                        break;
                    case 1944957581: {
                        if (!mode.equals(strings[50])) {
                            break;
                        }
                        Vector3 upper = new Vector3(0.0, halfHeight, distance);
                        upper.normalize();
                        Vector3 upperRotated = VectorMath.rotate(rotation, upper);
                        Vector3 lower = new Vector3(0.0, -halfHeight, distance);
                        upper.normalize();
                        Vector3 lowerRotated = VectorMath.rotate(rotation, lower);
                        Point3f[] upperArc = GeometryUtil.createArc(new Point3f(), true, new Body(upper), new Body(upperRotated), (float) (0.5 * fov), (float) distance, 180);
                        Point3f[] lowerArc = GeometryUtil.createArc(new Point3f(), true, new Body(lower), new Body(lowerRotated), (float) (0.5 * fov), (float) distance, 180);
                        if (lowerArc != null && upperArc != null) {
                            Shape3D upperFill = new Shape3D();
                            GeometryInfo upperInfo = new GeometryInfo(5);
                            upperInfo.setCoordinates(upperArc);
                            int[] upperCounts = new int[]{upperArc.length};
                            upperInfo.setStripCounts(upperCounts);
                            new Triangulator().triangulate(upperInfo);
                            new NormalGenerator().generateNormals(upperInfo);
                            new Stripifier().stripify(upperInfo);
                            upperFill.addGeometry(upperInfo.getGeometryArray());
                            upperFill.setAppearance(fillAppearance);
                            Shape3D upperOutline = new Shape3D(GeometryUtil.createOutline(upperArc, true, new ColorStop(color), 0.0F));
                            upperOutline.setAppearance(outlineAppearance);
                            Shape3D lowerFill = new Shape3D();
                            GeometryInfo lowerInfo = new GeometryInfo(5);
                            lowerInfo.setCoordinates(lowerArc);
                            int[] lowerCounts = new int[]{lowerArc.length};
                            lowerInfo.setStripCounts(lowerCounts);
                            new Triangulator().triangulate(lowerInfo);
                            new NormalGenerator().generateNormals(lowerInfo);
                            new Stripifier().stripify(lowerInfo);
                            lowerFill.addGeometry(lowerInfo.getGeometryArray());
                            lowerFill.setAppearance(fillAppearance);
                            Shape3D lowerOutline = new Shape3D(GeometryUtil.createOutline(lowerArc, true, new ColorStop(color), 0.0F));
                            lowerOutline.setAppearance(outlineAppearance);
                            Shape3D joinFill = new Shape3D();
                            GeometryInfo joinInfo = new GeometryInfo(5);
                            Point3f[] joinPoints = new Point3f[]{upperArc[upperArc.length - 1], lowerArc[0], upperArc[0]};
                            joinInfo.setCoordinates(joinPoints);
                            int[] joinCounts = new int[]{joinPoints.length};
                            joinInfo.setStripCounts(joinCounts);
                            joinFill.addGeometry(joinInfo.getGeometryArray());
                            joinFill.setAppearance(fillAppearance);
                            Shape3D joinOutline = new Shape3D(GeometryUtil.createOutline(joinPoints, true, new ColorStop(color), 0.0F));
                            joinOutline.setAppearance(outlineAppearance);
                            Shape3D edgeFill = new Shape3D();
                            GeometryInfo edgeInfo = new GeometryInfo(5);
                            Point3f[] edgePoints = new Point3f[]{upperArc[upperArc.length - 1], upperArc[upperArc.length - 2], lowerArc[lowerArc.length - 2]};
                            edgeInfo.setCoordinates(edgePoints);
                            int[] edgeCounts = new int[]{edgePoints.length};
                            edgeInfo.setStripCounts(edgeCounts);
                            edgeFill.addGeometry(edgeInfo.getGeometryArray());
                            edgeFill.setAppearance(fillAppearance);
                            Shape3D edgeOutline = new Shape3D(GeometryUtil.createOutline(edgePoints, true, new ColorStop(color), 0.0F));
                            edgeOutline.setAppearance(outlineAppearance);
                            transformGroup.addChild(upperFill);
                            transformGroup.addChild(upperOutline);
                            transformGroup.addChild(lowerFill);
                            transformGroup.addChild(lowerOutline);
                            transformGroup.addChild(joinFill);
                            transformGroup.addChild(joinOutline);
                            transformGroup.addChild(edgeFill);
                            transformGroup.addChild(edgeOutline);
                            return root;
                        }
                        return null;
                    }
                    default:
                        break;
                }

                Vector3 forward = new Vector3(0.0, 0.0, distance);
                forward.normalize();
                Vector3 forwardRotated = VectorMath.rotate(rotation, forward);
                Point3f[] arc = GeometryUtil.createArc(new Point3f(), true, new Body(forward), new Body(forwardRotated), (float) (0.5 * fov), (float) distance, 180);
                if (arc == null) {
                    return null;
                }
                Shape3D fill = new Shape3D();
                GeometryInfo info = new GeometryInfo(5);
                info.setCoordinates(arc);
                int[] counts = new int[]{arc.length};
                info.setStripCounts(counts);
                new Triangulator().triangulate(info);
                new NormalGenerator().generateNormals(info);
                new Stripifier().stripify(info);
                fill.addGeometry(info.getGeometryArray());
                fill.setAppearance(fillAppearance);
                new Shape3D(GeometryUtil.createOutline(arc, true, new ColorStop(color), 0.0F)).setAppearance(outlineAppearance);
                transformGroup.addChild(fill);
                return root;
            }
            return null;
        }
        return null;
    }

    public void resetCamera() {
        if (this.renderer == null) {
            return;
        }

        this.renderer.reset();
    }

    public boolean isVisibleFlag() {
        return this.visibleFlag;
    }

    public void setPovVisible(boolean visible) {
        this.visibleFlag = visible;
        this.getCanvas().updateView();
        this.scheduleRefresh();
    }

    public boolean isLockedToLocation() {
        return this.renderer != null ? this.renderer.isLocked() : Scene3.DEFAULT_LOCKED;
    }

    public void setLocked(boolean locked) {
        Scene3 currentRenderer = this.renderer;
        if (currentRenderer != null) {
            currentRenderer.setLocked(locked);
        }
        this.setLockState(locked);
    }

    public ShaderAttributeValue getShaderValue(String name) {
        return null;
    }

    public boolean isPanoramic() {
        return this.panoramicFlag;
    }

    public void setPanoramic(boolean panoramic) {
        this.panoramicFlag = panoramic;
    }

    public double getFieldOfView() {
        return this.fieldOfView;
    }

    public void setLockedFlag(boolean locked) {
        this.lockedFlag = locked;
    }

    public boolean isLockedFlag() {
        return this.lockedFlag;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    protected void setView(NameFormat format, boolean force, boolean skipReload) {
        if (format == null) {
            Log.logger.error(strings[11]);
            return;
        }
        if (!force && this.currentFormat() != null && this.currentFormat().equals(format)) {
            return;
        }
        this.viewFormat = format;
        if (skipReload) {
            return;
        }
        if (this.isRestricted() && format.getColorMode() == ColorMode.GRAY) {
            return;
        }
        synchronized (this) {
            if (this.renderer != null) {
                this.viewState.locked = this.renderer.isLocked();
            }
        }

        boolean reload = this.currentLocation == null || !this.currentLocation.supports(format.copy(false), false);
        this.showLocation(this.currentLocation, (Point32) null, (Projector) null, reload, Double.valueOf(this.getCanvas().getFov()), format, true);
    }

    private void updateImageFromLocation() {
        if (AppSettings.isEnabled() && this.getCurrentLocation().hasImage()) {
            this.getCurrentLocation().setImage((BufferedImage) null, false);
            AppSettings settings = AppSettings.getInstance();
            if (!settings.isReady()) {
                return;
            }

            LocalizedSubject subject = AppContext5.findAncestor(this.currentLocation, LocalizedSubject.class);
            if (subject == null) {
                Log.logger.error(strings[45]);
                return;
            }

            ModelLoader2 loader = subject.getModelLoader();
            if (loader == null) {
                Log.logger.error(strings[51]);
                return;
            }

            settings.capture(this, ((Boolean) AppContext3.queryInstance(AppContext3::isAutoCaptureEnabled, Boolean.valueOf(false))).booleanValue() && loader.isColor());
        }
    }

    public void setHeading(double angle) {
        if (!AppContext3.verbose) {
            return;
        }
        Log.logger.warn(strings[34]);
    }

    public PovPanel(PovLocation loc, AppContext3 appContextView, boolean registerFlag, boolean incompleteFlag) {
        super(appContextView, incompleteFlag, true, Pick.POV);
        this.locationListener = ArgBinding.create();
        this.imageLabel = null;
        this.history = new ArrayList<>();
        this.historyIndex = 0;
        this.viewController = null;
        this.renderer = null;
        this.visibleFlag = true;
        this.panoramicFlag = false;
        this.fieldOfView = 135.0D;
        this.title = "";
        this.savedIndex = 0;
        this.refreshTask = this::refreshView;
        this.imageLabel = new ImageLabel(null);
        this.add(this.imageLabel);
        this.getCanvas().setShowGrid(false);
        this.viewMode = ViewMode.DEFAULT;
        if (appContextView != null) {
            PropertyMap properties = appContextView.getSettings();
            if (properties != null) {
                this.viewMode = parseViewMode((String) properties.get(strings[8]));
                this.fieldOfView = properties.getDouble(strings[37], this.fieldOfView);
                if (properties.containsKey(strings[29])) {
                    double value = (Double) properties.get(strings[52]);
                    NameFormat format;
                    if (value == 0.0) {
                        format = NameFormat.PRIMARY;
                    } else {
                        format = NameFormat.SECONDARY;
                    }
                    this.viewFormat = format;
                }
            }
        }

        this.getCanvas().setInteractive(true);
        this.setOpen(false);
        this.getCanvas().setZoomEnabled(true);
        this.setVisibleAll(true);
        this.setDraggable(true);
        this.setClosable(true);
        this.setScaleMode(ScaleMode.CHANGE_CAMERA_FIELD_OF_VIEW);
        this.getCanvas().setPanEnabled(false);
        this.getCanvas().setRotateEnabled(true);
        this.getCanvas().setInsets(CanvasDefaults.MARGIN, CanvasDefaults.MARGIN);
        BorderLayout layout = new BorderLayout();
        this.setLayout(layout);
        this.add(strings[27], this.getCanvas());
        this.viewController = new PovController(loc, this.viewFormat, this.title, registerFlag);
        ViewCanvas provider = this.getCanvas();
        Transform3 transform = this.viewController.getTransform();
        LocalizedSubject subject = loc != null ? loc.getFrame() : null;
        provider.setViewTransform(transform, subject, false);
        this.select((PickableLeaf) null);
        if (this.getCurrentLocation() != null) {
            Point32 position = new Point32(this.getCurrentLocation().getPosition());
            this.getCanvas().setTarget(position, this.getCurrentLocation().getFrame());
        }

        try {
            PovPanel panel = this;
            this.imageLabel.setImageUrl(ResourceLocator.toUrl(strings[3]));
            this.imageLabel.addMouseListener(new PovMouseListener(this, panel, appContextView));
        } catch (Exception e) {
            Log.logger.error(strings[18]);
            Log.logger.error(Log.stackTrace(e));
        }

        this.setResolutionAvailable(Resolution.SCAN, AppContext3.scanEnabled, false);
        this.setResolutionAvailable(Resolution.UHD, AppContext3.uhdEnabled, false);
        boolean combined = AppContext3.scanEnabled || AppContext3.uhdEnabled;
        this.setResolutionAvailable(Resolution.SCANUHD, combined, false);
        this.getCanvas().setShowAxes(false);
        this.getCanvas().startRendering();
        if (this.getToolbar() != null) {
            PovLocation controllerLocation = this.viewController.getLocation();
            if (controllerLocation != null && appContextView != null) {
                Orientation orientation = controllerLocation.getOrientation();
                if (orientation != null) {
                    this.getToolbar().setBounds(this.toolbarLocation.x, this.toolbarLocation.y, 200, 200);
                    this.getToolbar().select(orientation.getExportItem());
                    this.getToolbar().paintScaled(controllerLocation.getPosition(), controllerLocation.getFrame(), 3.0F, 5.0F);
                    this.getToolbar().notifyNodeAction(orientation.getExportItem());
                }
            }

            if (this.getWidth() < 500 || this.getHeight() < 500) {
                this.getToolbar().setVisible(false);
            } else {
                this.getToolbar().setVisible(true);
            }
        }

        allPanels.add(this);
        this.getCanvas().addRenderListener((RenderListener) this::onRenderPhase);
        this.setViewPreset(ViewPreset.STATIONNARY);
        this.setAnchor(ViewAnchor.CENTER);
    }

    @Override
    protected boolean onRenderPhase(RenderPhase phase) {
        if (this.renderer != null && phase == RenderPhase.PRE_RENDER) {
            this.renderer.prepare();
        }

        if (Scene3.POST_RENDER_ENABLED && phase == RenderPhase.POST_RENDER && this.renderer != null) {
            if (this.renderer.update(this.getCanvas(), false)) {
                return true;
            } else {
                return super.onRenderPhase(phase);
            }
        } else {
            return super.onRenderPhase(phase);
        }
    }

    @Override
    public void onZoomChanged(int offset) {
        if (!CollectionUtil.isEmpty(this.history)) {
            int target = this.historyIndex + offset;
            if (target < 0) {
                target = 0;
            }

            if (target >= this.history.size()) {
                target = this.history.size() - 1;
            }

            HistoryEntry entry = null;
            if (this.history.size() > target) {
                entry = this.history.get(target);
            }

            if (entry != null) {
                PropertyMap args = new PropertyMap();
                args.put(strings[21], this);
                args.put(strings[61], entry.getLocation());
                args.put(strings[66], Boolean.valueOf(true));
                args.put(strings[7], entry.getPoint());
                args.put(strings[40], entry.getFieldOfView());
                if (this.getContext().dispatch(ActionType.SET_POV_PANEL, args) != null) {
                    this.historyIndex = target;
                }
            }
        }
    }

    @Override
    public String[] getBackHistoryNames() {
        synchronized (this) {
            int count = this.historyIndex;
            if (count <= 0) {
                count = 0;
            }

            String[] names = new String[count];
            int i = 0;
            while (i < count) {
                names[i] = this.history.get(count - i - 1).getName();
                ++i;
            }

            return names;
        }
    }

    @Override
    public String[] getForwardHistoryNames() {
        synchronized (this) {
            int length = this.history.size() - (this.historyIndex + 1);
            if (length <= 0) {
                length = 0;
            }

            String[] names = new String[length];
            int i = 0;
            while (i < length) {
                names[i] = this.history.get(this.historyIndex + i + 1).getName();
                ++i;
            }

            return names;
        }
    }

    public void removeFromHistory(PovLocation location) {
        boolean removed = false;
        int index = this.history.size() - 1;
        while (index >= 0) {
            if (this.history.get(index).getLocation().isSameAs(location)) {
                if (this.historyIndex >= index) {
                    --this.historyIndex;
                }

                this.history.remove(index);
                removed = true;
            }

            --index;
        }

        if (removed) {
            this.fireEvent(EventKind.EVT_TYPE_HISTORY_CHANGE);
        }
    }

    @Override
    public boolean isCurrentLocationPanoramic() {
        return this.isPanoramicLocation(this.getCurrentLocation());
    }

    private boolean isPanoramicLocation(PovLocation location) {
        return location != null && location.isPanoramic() ? DisplaySettings.PANORAMIC_VIEW : DisplaySettings.FLAT_VIEW;
    }

    @Override
    public void updateImageUrl(boolean force) {
        if (this.imageLabel != null) {
            URL url;
            if (force) {
                url = ResourceLocator.toUrl(strings[17]);
            } else if (this.isRestricted()) {
                url = ResourceLocator.toUrl(strings[20]);
            } else {
                url = ResourceLocator.toUrl(strings[4]);
            }

            if (this.imageLabel.getImageUrl() != url) {
                this.imageLabel.setImageUrl(url);
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        String command = actionEvent.getActionCommand();
        switch (command.hashCode()) {
            case -744952576:
                if (!command.equals(strings[12])) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Vector3 getDefaultOrientation() {
        Vector3 orientation = new Vector3(0.0D, 1.0D, 0.0D);
        if (this.viewController != null && this.viewController.getLocation() != null) {
            orientation = this.viewController.getLocation().getUp();
        }

        return orientation;
    }

    @Override
    public void onDispose() {
        if (this.renderer != null) {
            this.renderer.dispose();
        }

        super.onDispose();
    }

    public boolean isMapModeFlag() {
        return this.mapModeFlag;
    }

    @Override
    public void scheduleRefresh() {
        if (!this.refreshPending) {
            this.refreshPending = true;

            try {
                Scheduler.schedule(this.refreshTask, REFRESH_DELAY_NS, DEFAULT_DELAY_MS);
            } finally {
                this.refreshPending = false;
            }
        }
    }

    protected void refreshView() {
        this.updateImageUrl(!this.isEnabledMode() || this.viewState != null && this.viewState.forced);
        boolean autoRefresh = DisplaySettings.AUTO_REFRESH;
        if (this.renderer != null && this.viewState != null && !this.viewState.forced && autoRefresh && this.isCurrentLocationPanoramic()) {
            this.renderer.refresh();
        }

        super.scheduleRefresh();
    }

    @Override
    public void onOpenStateChanged(boolean reload) {
        if (!this.isVisible()) {
            return;
        }

        if (this.currentLocation != null) {
            this.currentLocation.removeListener(locationListener);
        }

        if (reload) {
            this.setView(this.currentFormat(), true, false);
        }

        if (this.renderer != null) {
            this.renderer.setFormat(this.currentFormat());
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        boolean wasOpen = this.isOpen();
        super.onVisibilityChanged(visible);
        if (visible && activePanel == null) {
            activePanel = this;
        }

        if (!visible && activePanel == this) {
            activePanel = null;
        }

        this.fireEvent(visible ? EventKind.EVT_TYPE_OPEN : EventKind.EVT_TYPE_CLOSE);
        if (!visible && wasOpen) {
            this.showLocation((PovLocation) null, (Point32) null, (Projector) null, false, Double.valueOf(0.0D), (NameFormat) null, true);
        }

        if (visible && !wasOpen) {
            this.showLocation(this.currentLocation, (Point32) null, (Projector) null, false, (Double) null, (NameFormat) null, true);
        }
    }

    @Override
    public void onClose() {
        if (activePanel == this) {
            activePanel = null;
        }

        super.onClose();
    }

    public void loadFromXml(Element telem, BackgroundTask task) {
        if (telem != null && this.getContext() != null) {
            this.applySavedValue(XmlUtils.getChildText(telem, strings[35]));
            String locationId = XmlUtils.getChildText(telem, strings[41]);
            String state = XmlUtils.getChildText(telem, strings[13]);
            double fov = Double.parseDouble(XmlUtils.getChildText(telem, strings[49]));
            String[] parts = XmlUtils.getChildText(telem, strings[38]).split(" ");
            double x = -Double.parseDouble(parts[0].trim());
            double y = Double.parseDouble(parts[2].trim());
            double z = Double.parseDouble(parts[1].trim());
            String style = XmlUtils.getChildText(telem, strings[25]);
            this.getCanvas().setFov(fov);
            if (this.renderer != null) {
                this.renderer.update(this.getCanvas(), true);
            }

            if (state.equals(strings[16])) {
                this.onVisibilityChanged(true);
                if (locationId != null && !locationId.trim().equals("")) {
                    if (style != null) {
                        this.applyStyle(style, false);
                    }

                    PovLocation location = AppContext5.getInstance().findById(locationId);
                    this.panoramicFlag = false;
                    if (location != null && location.isPanoramic()) {
                        this.panoramicFlag = true;
                    }

                    Point32 point = null;
                    if (location != null) {
                        Vector3 offset = location.getFrame().transform(new Vector3(x, y, z));
                        point = VectorMath.add((Coordinate) location.getPosition(), offset);
                    }

                    this.showLocation(location, point, (Projector) null, false, Double.valueOf(fov), (NameFormat) null, true);
                }

                if (style != null) {
                    this.applyStyle(style, true);
                }
                return;
            }
            this.onVisibilityChanged(false);
        }
    }

    public void saveToXml(Document doc, Element parentElement) {
        Element panelElement = doc.createElement(strings[65]);
        parentElement.appendChild(panelElement);
        PovController controller = this.viewController;
        PovLocation location = controller.getLocation();
        Element child = doc.createElement(strings[64]);
        child.appendChild(doc.createTextNode(String.valueOf(this.zoom)));
        panelElement.appendChild(child);
        if (this.getTitle() != null && !this.getTitle().equals("")) {
            child = doc.createElement(strings[39]);
            child.appendChild(doc.createTextNode(String.valueOf(this.getTitle())));
            panelElement.appendChild(child);
        }

        String path = location != null ? AppContext5.getInstance().getIdentifier(location) : "";
        child = doc.createElement(strings[58]);
        child.appendChild(doc.createTextNode(path));
        panelElement.appendChild(child);
        String state = this.isOpen() ? strings[30] : strings[59];
        child = doc.createElement(strings[15]);
        child.appendChild(doc.createTextNode(state));
        panelElement.appendChild(child);
        int digits = 3;
        float fov = (float) (Math.round(this.getCanvas().getFov() * Math.pow(10.0D, digits)) / Math.pow(10.0D, digits));
        child = doc.createElement(strings[0]);
        child.appendChild(doc.createTextNode(Float.toString(fov)));
        panelElement.appendChild(child);
        Vector3 direction = new Vector3();
        Vector3 up = new Vector3();
        Point32 eye = new Point32();
        this.getCanvas().getViewGeometry(direction, eye, up, (Projector) null);
        float x = Math.round(direction.x * 1000.0D) / 1000.0F;
        float y = Math.round(direction.y * 1000.0D) / 1000.0F;
        float z = Math.round(direction.z * 1000.0D) / 1000.0F;
        String text = MessageFormat.format(strings[33], String.valueOf(-x), String.valueOf(z), String.valueOf(y));
        child = doc.createElement(strings[53]);
        child.appendChild(doc.createTextNode(text));
        panelElement.appendChild(child);
    }

    @Override
    public boolean isActionEnabled(String action) {
        boolean enabled = true;
        switch (action.hashCode()) {
            case 344863576:
                if (!action.equals(strings[36]) || !this.visibleFlag) {
                    break;
                }
                enabled = false;
                break;
            default:
                break;
        }

        return enabled;
    }

    @Override
    protected boolean activateLater(boolean activate) {
        if (this.getContext() == null) {
            PickableLeaf leaf = AppContext3.getInstance() != null ? AppContext3.getInstance().pickedLeaf : null;
            if (leaf != null) {
                this.showLocation(leaf.getLocation(), (Point32) null, (Projector) null, true, Double.valueOf(this.getCanvas().getFov()), this.currentFormat(), false);
                return true;
            } else {
                return false;
            }
        }
        if (SwingUtilities.isEventDispatchThread()) {
            this.getExecutor().submit(() -> super.activateLater(activate));
            return true;
        }

        return super.activateLater(activate);
    }

    @Override
    public void componentResized(ComponentEvent evt) {
        super.componentResized(evt);
        if (this.imageLabel != null) {
            this.imageLabel.setBounds(this.getWidth() - this.imageLabel.labelWidth - this.imageLabel.labelMargin, this.imageLabel.labelMargin, this.imageLabel.labelWidth, this.imageLabel.labelHeight);
        }

        if (this.renderer != null) {
            this.renderer.update(this.getCanvas(), true);
        }
    }

    public void refreshState() {
    }

    private void updateMapFlag(PovLocation location) {
        boolean mapMode = DisplaySettings.MAP_MODE;
        if (mapMode) {
            this.mapModeFlag = true;
            this.enterMapMode((LocalizedSubject) null);
            return;
        }

        this.mapModeFlag = false;
        this.exitMapMode((LocalizedSubject) null);
    }

    public void showLocation(PovLocation location, @Nullable Point32 point, Projector projector, boolean fadeOut, Double fov, @Nullable NameFormat format, boolean force) {
        if (location == null) {
            this.clearLocation();
            return;
        }
        PovLocation previous = this.currentLocation;
        boolean reload = force | previous == null;
        PovLocation resolved = this.resolveLocation(location, format);
        if (previous != null) {
            reload |= previous.isPanoramic() ^ resolved.isPanoramic();
        }

        NameFormat view = this.resolveView(resolved, format);
        if (view == null) {
            showErrorFor(resolved);
            return;
        }
        NameFormat viewCopy = view.copy(false);
        HistoryEntry current = this.currentHistoryEntry();
        HistoryEntry entry = new HistoryEntry(this, resolved, fov, viewCopy);
        if (!reload && entry.sameAs(current)) {
            String formatName = this.currentFormatName();
            String id = resolved.getId();
            Log.logger.debug(strings[14], formatName, id);
            return;
        }
        Point32 target = point;
        if (target == null) {
            Vector3 direction = new Vector3();
            this.getCanvas().getViewGeometry(direction, (Point32) null, (Vector3) null, projector);
            if (resolved != null) {
                target = VectorMath.add((Coordinate) resolved.getOrigin(), direction);
            }
        }

        if (target != null) {
            if (current != null) {
                current.setPoint(target);
            }

            entry.setPoint(target);
        }

        PovLocation newLocation = resolved;
        synchronized (this) {
            PovLocation oldLocation = previous;
            this.viewFormat = view;
            this.viewState.attach(this.renderer);
            boolean panoramic = this.isPanoramicLocation(newLocation) && DisplaySettings.PANORAMIC_RENDER;
            Scene3 newRenderer = this.buildRenderer(newLocation, panoramic);
            if (newRenderer == null) {
                Log.logger.error(strings[60]);
                return;
            }
            Transition transition = null;
            if (fadeOut) {
                transition = new Transition(this, TransitionType.FADE_OUT, 1000, false);
            }

            long duration = newRenderer.load(entry, viewCopy, panoramic, transition);
            String from = CollectionUtil.mapOrDefault(oldLocation, PovLocation::getId, strings[6]);
            String to = CollectionUtil.mapOrDefault(newLocation, PovLocation::getId, strings[19]);
            Log.timing(CollectionUtil.format(strings[32], new Object[]{from, to, Long.valueOf(duration)}), System.currentTimeMillis());
            this.setWaiting(false);
            this.updateImageUrl(true);
            activePanel = this;
        }
    }

    private NameFormat resolveView(PovLocation location, NameFormat view) {
        NameFormat result = view == null ? this.viewFormat : view;
        ViewOverride override = location != null ? location.getFormatOverride() : null;
        if (override != null) {
            result = override.apply(result);
        }

        return result;
    }

    private PovLocation resolveLocation(PovLocation location, NameFormat view) {
        return PovLocation.resolve(location, view == null ? this.isPanoramic() : location != null && location.isPanoramic() && NameFormat.PANORAMIC.equals(view));
    }

    private Scene3 buildRenderer(PovLocation location, boolean panoramic) {
        if (location == null) {
            return null;
        }
        return location.createRenderer(this, panoramic);
    }

    public static void showErrorFor(PovLocation location) {
        if (location != null) {
            String id = location.getId();
            Log.logger.error(strings[5], id);
            String dialogTitle = Message2.format(strings[24], new Object[0]);
            String message = Message2.format(strings[56], id);
            JOptionPane.showMessageDialog(AppContext3.getInstance() == null ? null : AppContext3.getInstance().getFrame(), message, dialogTitle, 1);
            return;
        }

        Log.logger.error(strings[28]);
    }

    private void clearLocation() {
        Log.logger.debug(String.format(strings[2], this));
        synchronized (this) {
            if (this.renderer != null) {
                this.renderer.release();
                this.renderer = null;
            }
        }

        PovController controller = this.viewController;
        if (controller != null) {
            controller.clear();
            controller.setup((PovLocation) null, this.title, this.isPanoramic(), this.currentFormat());
        }

        if (this.currentLocation != null) {
            this.currentLocation.removeListener(locationListener);
        }

        this.currentLocation = null;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        activePanel = this;
        super.mouseReleased(e);
    }

    @Override
    public void setLockState(boolean locked) {
        this.viewState.lockRequested = true;
        this.setImageLoaded(locked);
        super.setLockState(locked);
    }

    @Override
    public void onRendererReady(@NonNull Scene3 readyRenderer) {
        if (this.viewState.suspended) {
            return;
        }
        if (!this.viewState.active) {
            return;
        }
        this.setImageLoaded(readyRenderer.isLoaded());
        if (readyRenderer instanceof ViewDistances) {
            ViewDistances distances = (ViewDistances) readyRenderer;
            distances.updateDistances();
        }
    }

    public static PovPanel[] getAllPanels() {
        PovPanel[] panels = new PovPanel[allPanels.size()];
        int index = 0;
        while (index < allPanels.size()) {
            panels[index] = allPanels.get(index);
            ++index;
        }

        return panels;
    }

    @Override
    public List<MenuEntry> getMenuEntries(PopupMenu popupController) {
        if (this.getContext() == null) {
            return null;
        } else {
            MenuFactory factory = this.getContext().getMenuFactory();
            if (factory == null) {
                return null;
            } else {
                return factory.getPopupItems(popupController);
            }
        }
    }

    public void onLocationChanged(ViewEvent2 context) {
        if (Objects.equals(AppContext5.keyOf((Object) this.getCurrentLocation()), context.getKey())) {
            this.closeIfCurrent();
        }
    }

    private void closeIfCurrent() {
        PropertyMap args = new PropertyMap();
        args.put(strings[21], this);
        if ((Boolean) this.getContext().dispatch(ActionType.BEFORE_CLOSE_POV_WINDOW, args)) {
            this.getContext().dispatch(ActionType.CLOSE_POV_WINDOW, args);
        }
    }

    public void updateImage(@Nullable ImageSource source, @Nullable BufferedImage image, boolean panoramic) {
        if (source != null && source.getLocation() != this.getCurrentLocation()) {
            return;
        }
        if (source == null) {
            return;
        }
        if (this.renderer != null) {
            this.renderer.setImage(source, image, panoramic);
        }

        if (panoramic) {
            this.getCanvas().setBackgroundImage(null);
        }
    }

    @Override
    protected LocalizedSubject getDisplaySubject() {
        PovLocation location = this.getCurrentLocation();
        return location != null ? location.getFrame() : super.getDisplaySubject();
    }

    @Override
    public PovLocation getCurrentLocation() {
        return this.currentLocation;
    }

    public void switchLocatorMode(Point32 point) {
        if (this.getContext() == null) {
            return;
        }

        if (!this.isEnabledMode()) {
            return;
        }

        PropertyMap args = new PropertyMap();
        args.put(strings[31], this);
        if (point != null) {
            args.put(strings[23], point);
        }

        this.getContext().dispatch(ActionType.SWITCH_LOCATOR_SCANUHDMODE, args);
    }

    @Override
    public PickHit pickAt(int x, int y, InputState inputState, boolean flag, boolean flag1, int mode, boolean flag2) {
        PickHit baseHit = super.pickAt(x, y, inputState, flag, flag1, mode, flag2);
        PickHit panoramicHit = null;
        Point2d start = null;
        Point2d end = new Point2d(x, y);
        HandleFrame frame = new HandleFrame(this.getCanvas(), start, end, (Projector) null);
        PovLocation location = this.getCurrentLocation();
        if (location != null) {
            Vector3 direction = Projector.toLocal(frame.direction, location.getFrame());
            Point32 hit = PickHelper.intersect(location, direction, inputState);
            if (hit != null) {
                Point32 worldHit = Projector.toWorld(hit, location.getFrame());
                Point2d imagePoint = location.toImagePoint(direction, 3.141592653589793d);
                GeometryNode node = new GeometryNode(worldHit);
                panoramicHit = new PickHit(node);
                panoramicHit.setTarget(location, PickLevel.PANORAMIC);
                panoramicHit.imagePoint = imagePoint;
            }
        }
        if (panoramicHit == null && baseHit == null) {
            return null;
        }
        if (panoramicHit == null) {
            return baseHit;
        }
        if (baseHit == null) {
            return panoramicHit;
        }
        return VectorMath.distance((Coordinates) frame.origin, (Coordinates) panoramicHit.getRootMap()) < VectorMath.distance((Coordinates) frame.origin, (Coordinates) baseHit.getRootMap()) ? panoramicHit : baseHit;
    }

    public synchronized void setMapMode(List<Projector> list, boolean mode) {
        this.mapMode = mode;
        if (mode) {
            applyProjectors(list, true);
            updateSceneGroup(false);
            return;
        }
        updateSceneGroup(true);
        applyProjectors(list, false);
    }

    private synchronized void updateSceneGroup(boolean attach) {
        BranchGroup group = CollectionUtil.mapOrDefault(this.renderer, current -> current.sceneGroup, null);
        if (group == null) {
            return;
        }
        if (attach) {
            if (group.getParent() != null) {
                return;
            }
            this.getScene().getRoot().addChild(group);
            return;
        }
        group.detach();
    }

    public PovLocation currentOrientationLocation() {
        return this.currentLocation;
    }

    @Override
    public boolean onFinished() {
        this.settings().busy = false;
        this.scheduleRefresh();
        long freeMemory = Runtime.getRuntime().freeMemory();
        long maxMemory = Runtime.getRuntime().maxMemory();
        long currentMaxMemory = Runtime.getRuntime().maxMemory();
        if (currentMaxMemory > 0.8D * maxMemory && freeMemory < 0.3D * currentMaxMemory) {
            System.gc();
        }

        this.setImageLoaded(this.renderer != null && this.renderer.isLoaded());
        this.fireEvent(EventKind.EVT_TYPE_FINISHED);
        return true;
    }

    private void updateLocator() {
        Toolbar toolbar = this.getToolbar();
        if (AppContext3.getInstance() != null) {
            if (toolbar != null) {
                Orientation orientation = this.currentOrientation();
                ExportItem item = orientation != null ? orientation.getExportItem() : null;
                boolean changed = toolbar.getSelectedNode() != item;
                if (changed) {
                    toolbar.select(item);
                }

                if (changed) {
                    toolbar.notifyNodeAction(item);
                }

                if (this.currentOrientationLocation() != null) {
                    toolbar.paintScaled(this.currentOrientationLocation().getPosition(), this.currentOrientationLocation().getFrame(), 3.0F, 10.0F);
                }
            }
        }
    }

    @Nullable
    private Orientation currentOrientation() {
        return CollectionUtil.mapOrDefault(this.currentLocation, PovLocation::getOrientation, null);
    }

    public synchronized void onLocationSwitch(PovLocation previous, PovLocation location) {
        if (!this.isAttached() || !this.isActive()) {
            return;
        }
        try {
            this.refreshSubject((LocalizedSubject) null);
        } catch (Exception e) {
            Log.logger.error(strings[55] + this.currentFormatName());
            Log.logger.error(Log.stackTrace(e));
        }
    }

    public double distanceTo(@NonNull PovLocation location) {
        Point point = new Point(this.getMousePosition());
        return location.getDistance(this.getCanvas().getViewRay(point.x, point.y, location.getFrame()));
    }

    @Override
    protected void onViewMoved(Point32 point, Constraint2 constraint, boolean hovering) {
        super.onViewMoved(point, (Constraint2) null, false);
        if (hovering) {
            this.applyConstraint(constraint);
        }
    }

    @Override
    protected boolean onDropTransfer(DropTargetDropEvent event) {
        Transferable transferable = event.getTransferable();

        ObjectTransferable data;
        try {
            data = (ObjectTransferable) transferable.getTransferData(ObjectTransferable.flavor);
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
            return false;
        }

        if (!data.hasData()) {
            return false;
        }
        AppContext3 context = AppContext3.getInstance();
        if (context == null) {
            return false;
        }
        Drawable item = data.getSource();
        if (item instanceof Orientation) {
            if (this.getViewMode() != Pick.POV) {
                return true;
            }
            PickableLeaf leaf = ((Orientation) item).getLeaf();
            PropertyMap args = new PropertyMap();
            args.put(strings[21], this);
            args.put(strings[47], leaf);
            args.put(strings[48], leaf.getLocation());
            args.put((Object) strings[1], (Object) null);
            args.put((Object) strings[43], (Object) null);
            boolean autoOpen = true;
            if (!AppContext3.autoOpen) {
                autoOpen = false;
            }
            args.put(strings[9], Boolean.valueOf(autoOpen));
            if (!(Boolean) context.dispatch(ActionType.BEFORE_SET_POV_PANEL, args)) {
                return true;
            }

            context.dispatch(ActionType.SET_POV_PANEL, args);
            return true;
        }

        if (!(item instanceof DropHandler)) {
            return true;
        }
        ((DropHandler) item).dropOn(this);
        return true;
    }

    @Override
    protected boolean onDropFiles(DropTargetDropEvent evt, List<File> files, @NonNull MessageView panel) {
        LocalizedSubject project = AppContext4.getInstance().getProject();
        MediaSource source = new MediaSource(this.getWorkspace(), project);
        PickResultSet result = PickHelper.pick(evt.getLocation().x, evt.getLocation().y, this.getCanvas(), source, true, false, true, 0.0, this.getCanvas().getTolerance(PickTolerance.PICK_PRECISE), (InputState) null, true);
        PovLocation location = this.getCurrentLocation();
        source.setDate(new Date());
        String name = "";
        Iterator<File> iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = iterator.next();
            if (MediaSource.FILE_FILTER.accept(file)) {
                if (name.equals("")) {
                    name = FilenameUtils.getBaseName(file.getName());
                }
                source.addFile(file.toPath(), false, true);
            }
        }
        source.setName(name, false);
        source.setDirection(Projector.toLocal(result.getDirection(), source.getFrame()), location, true);
        Bundle bundle = AppContext5.instance().getProjector().getListFactory().getRootBundle();
        project.getContent().add(source, bundle, new StyleSpec(false, true, false), true, -1, null);
        bundle.getManager().fire(ChangeType.GROUP_MODIFIED, bundle, false);
        return true;
    }

    @Override
    public void resetToDefaultView() {
        this.resetCamera();
        this.rotateTo(new Vector3(0.0d, 0.0d, 1.0d));
    }

    public void rotateTo(Vector3 direction) {
        Point32 origin = new Point32();
        this.getCanvas().getViewGeometry((Vector3) null, origin, (Vector3) null, (Projector) null);
        onViewMoved(VectorMath.add((Coordinate) origin, direction), (Constraint2) null, false);
    }

    @Override
    protected List<ModelType> getToolbarItems() {
        List<ModelType> buttons = new ArrayList<>();
        buttons.add(ModelType.ZOOM);
        buttons.add(ModelType.RESET_VIEW);
        buttons.add(ModelType.SEPARATOR);
        buttons.add(ModelType.DISPLAY_STATIONS);
        buttons.add(ModelType.FOREIGN_STATIONS);
        buttons.add(ModelType.LOCALIZE_ON_2D);
        if (!Feature.TOUCH_SCREEN.isAvailable()) {
            buttons.add(ModelType.SCREENSHOT);
            buttons.add(ModelType.SWITCH_STATIONS);
        }
        return buttons;
    }

    @Override
    public void fitView() {
        this.getCanvas().setFov(this.getCanvas().getDefaultFov());
    }

    public void onResize() {
        if (this.renderer != null) {
            this.renderer.handleResize();
        }
    }

    public boolean hasFullView() {
        return this.viewFormat != null && this.viewFormat.isFull();
    }

    public boolean hasColorView() {
        return this.viewFormat != null && this.viewFormat.getColorMode() == ColorMode.COLOR;
    }

    @Override
    public void onEvent(ChangeEvent2 context) {
        if (context instanceof ItemEvent2) {
            ItemEvent2 item = (ItemEvent2) context;
            PropertyMap args = item.getProperties();
            if (args == null) {
                return;
            }

            OverlayBuilder builder = (OverlayBuilder) args.get(strings[62]);
            this.getScene().setOverlay(builder);
        }
    }

    static ViewCanvas viewerOf(PovPanel panel) {
        return panel.getViewer();
    }
}
