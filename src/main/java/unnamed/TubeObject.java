package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;
import geometry.Vector32;

import annotations.Localized;
import annotations.NonNull;

import app.image.Context;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Tuple3d;

public class TubeObject extends BaseObject {
    public static final int TYPE_ID = 3503;

    private static final String[] stringTable;

    public static final int TUBE_SEGMENTS = 32;

    public static final double TUBE_RADIUS = 0.05;

    private SphereItem originSphere;
    private SphereItem targetSphere;
    private List<Point3f> targetPoints;
    private List<Point3f> basePoints;

    @Override
    public List<Point3f> getSecondaryPoints() {
        return basePoints;
    }

    @Override
    public List<Point3f> getPrimaryPoints() {
        return targetPoints;
    }

    {
        setColor(AppearanceFactory.LIGHT_GRAY_COLOR, false, false);
    }

    public TubeObject() {
        targetPoints = new ArrayList<>();
        basePoints = new ArrayList<>();
        this.initialStage = 1;
    }

    public TubeObject(AppContext3 context, AppContext6 viewport) {
        super(context, viewport);
        targetPoints = new ArrayList<>();
        basePoints = new ArrayList<>();
        this.initialStage = 1;
    }

    @Override
    public int getTypeId() {
        return 3503;
    }

    @Override
    @Localized
    public String getLabel() {
        return stringTable[38];
    }

    @Override
    @Localized
    public String getDescription() {
        return Message2.format(stringTable[6]);
    }

    @Override
    public PropertyMap buildAttributes(String key, PropertyMap defaults) {
        PropertyMap attributes = super.buildAttributes(key, defaults);
        TileRenderer renderer = (TileRenderer) attributes.get(stringTable[42]);
        renderer.setTopLabel(ItemTexts.topLabel);
        renderer.setBottomLabel(ItemTexts.bottomLabel);
        renderer.setLeftLabel(ItemTexts.leftLabel);
        renderer.setRightLabel(ItemTexts.rightLabel);
        renderer.offset = 0;
        renderer.scaled = false;
        renderer.centered = true;
        renderer.setPrecision(3);
        renderer.mode = Context.STANDARD;
        renderer.shading = getShade() != 0 ? ItemTexts.shadingDefault : false;
        renderer.edges = ItemTexts.edgesDefault;
        renderer.faces = ItemTexts.facesDefault;
        renderer.normals = ItemTexts.normalsDefault;
        return attributes;
    }

    @Override
    public void updateFromParent(KeyedLineLog log) {
        super.updateFromParent(log);
        if (parentAttributes == null) {
            return;
        }
        String name = (String) parentAttributes.get(stringTable[8]);
        if (getName() == null || "".equals(getName())) {
            setName(name, false);
        }
        if (getContainer() == null) {
            return;
        }
        originSphere = new SphereItem((AppContext3) null, getFrame());
        originSphere.setRadius(TUBE_RADIUS, false);
        originSphere.moveTo(getOrigin());
        originSphere.setOpacity(0.5F, false);
        originSphere.refresh();
    }

    /** The first point placed is the base of the tube, the second its target, both facing up. */
    @Override
    public void onPlacePoint(ConstraintDragger dragger, AppearanceProvider view, Point32 position, Vector3 direction,
            DataRecord2 info, boolean finishing) {
        Coordinates frame = new Coordinates().withOriginAndNormal(position, new Vector3(0, 0, 1));
        if (baseCoordinates == null) {
            setMatrix(frame.toTransform());
            baseCoordinates = frame;
        } else {
            targetCoordinates = frame;
            rebuildGeometry();
        }
    }

    @Override
    public boolean isPlaced() {
        return targetCoordinates != null;
    }

    @Override
    public PropertyMap createState() {
        PropertyMap state = new PropertyMap();
        fillProperties(state, -1, getKind(), baseCoordinates, width, height, targetCoordinates, getFrame());
        return state;
    }

    @Override
    public boolean pickTube(ConstraintDragger dragger, AppearanceProvider view, InputEvent2 event, int mouseX, int mouseY, Point32 worldPoint, boolean snap, DataRecord2 record) {
        boolean moved = false;
        if (targetCoordinates == null) {
            return moved;
        }
        ConstraintDragger active_dragger = dragger;
        PropertyMap state = active_dragger != null ? dragger.getHistory() : null;
        if (state == null) {
            return moved;
        }
        EditorTransforms transforms = new EditorTransforms(view);
        Coordinates frame = (transforms.hasEditor()) ? transforms.getTransform(this) : (Coordinates) state.get(stringTable[15]);
        if (frame == null) {
            frame = new Coordinates(targetCoordinates);
            state.put(stringTable[15], frame);
        }
        HandleFrame handle = new HandleFrame(view, new Point2d(event.pressX, event.pressY), new Point2d(mouseX, mouseY), getFrame());
        Point32 current_origin = handle.getCurrentOrigin();
        Point32 start_origin = handle.getStartOrigin();
        Point32 start_point = VectorMath.intersectPlane(frame.getOrigin(), frame.getNormal(), start_origin, handle.startDirection);
        if (start_point == null) {
            return moved;
        }
        Point32 end_point = VectorMath.intersectPlane(frame.getOrigin(), frame.getNormal(), current_origin, handle.currentDirection);
        if (end_point == null) {
            return moved;
        }
        Vector32 delta = (Vector32) VectorMath.subtract((Coordinate) end_point, (Coordinate) start_point);
        Point32 new_origin = VectorMath.add((Coordinate) end_point, delta);
        this.targetCoordinates.setOrigin((Tuple3d) new_origin);
        moved = true;
        if (moved) {
            fireChange(ChangeType.ITEM_MODIFIED, true);
            markChanged(ChangeType.ITEM_MODIFIED, true);
            rebuildGeometry();
        }
        return moved;
    }

    @Override
    public void rebuildGeometry() {
        super.rebuildGeometry();
        if (baseCoordinates == null) {
            return;
        }
        basePoints = Arrays.asList(CylinderFactory.circle(baseCoordinates, TUBE_RADIUS, TUBE_SEGMENTS));
        if (targetCoordinates == null) {
            return;
        }
        anchorPoints = new ArrayList<>();
        anchorPoints.add(targetCoordinates.getPosition());
        coordinatesSet = true;
        targetPoints = Arrays.asList(CylinderFactory.circle(targetCoordinates, TUBE_RADIUS, TUBE_SEGMENTS));
        if (targetSphere == null) {
            targetSphere = new SphereItem((AppContext3) null, getFrame());
        }
        targetSphere.setRadius(TUBE_RADIUS, false);
        targetSphere.moveTo(this.targetCoordinates.getPosition());
        targetSphere.setOpacity(0.5F, false);
        targetSphere.refresh();
        extent = 1.1F * (float) Math.max(width, height);
        updateBounds();
    }

    @Override
    public void addToScene(BranchGroup group, AppearanceProvider view, RenderOptions options) {
        renderParts(group, view, ItemTexts.axesDefault, true, true, true, false, false, true);
        addBaseGeometry(group, view);
    }

    private boolean renderParts(BranchGroup group, AppearanceProvider view, boolean show_axes, boolean show_secondary_points, boolean show_wires,
            boolean render_solid, boolean force_no_highlight, boolean force_no_text, boolean no_opacity){
        String editor_id = GeometryUtil.activeEditorId();
        boolean selected = force_no_highlight ? Boolean.FALSE : isSelected();
        boolean hovered = force_no_highlight ? Boolean.FALSE : isHovered();
        String text = force_no_text || view == null ? "" : getLabelFor(view.getViewKey());
        if (baseCoordinates == null) {
            return false;
        }
        boolean preview = false;
        HandleStyle style = HandleStyle.UNSELECTED;

        if (selected) {
            style = HandleStyle.SELECTED;
        }
        // without an active editor a selected object keeps the selected style
        if (hovered && (!selected || editor_id != null)) {
            style = HandleStyle.HOVERED;
        }
        String shape_id = stringTable[37];
        if (getShade() == 1) {
            shape_id = stringTable[18];
        }
        Color cone_color = AppearanceFactory.vertexColorOr(HandleKind.UNSELECTED, shape_id, getColor(), null);
        boolean exact = false;
        if (targetCoordinates != null) {
            if (selected) {
                LineAttributes line_attributes = AppearanceProvider.appearanceFor(style, shape_id, text,
                        false, null, getColor(), view, false).getLineAttributes();
                float line_width = line_attributes != null ? line_attributes.getLineWidth() : 3.0F;
                Shape3D arrow_shape = LineRenderer.createPolyline(
                        targetPoints,
                        true,
                        isOverlay(),
                        0.0f,
                        AppearanceFactory.toVector(cone_color),
                        line_width,
                        0);

                if (arrow_shape != null) {
                    arrow_shape.setCapability(12);
                    group.addChild(arrow_shape);
                    preview = true;

                    if(editor_id != null) {
                        Appearance ap = AppearanceProvider.appearanceFor(style, shape_id, text,
                                false, null, getColor(), view, no_opacity);
                        group.addChild(BoundsFactory.createSphere(targetSphere.getCenter(), targetSphere.getSizeZ(exact), ap, isOverlay(), null));
                        preview = true;
                    }
                }
            } else { // NOT SELECTED
                Appearance ap = AppearanceProvider.appearanceFor(style, shape_id, text, false, null, getColor(), view, no_opacity);
                group.addChild(BoundsFactory.createSphere(targetSphere.getCenter(), targetSphere.getSizeZ(exact), ap, isOverlay(), null));
                preview = true;
            }
        }
        if (show_axes) {
            if (show_secondary_points) {
                GeometryUtil.addAxes(group, view, baseCoordinates, 0.03, 1, stringTable[16],
                        getColor(), selected, hovered, text);
            }
            if (targetCoordinates == null) {
                Appearance x_ap = AppearanceProvider.appearanceFor(style, stringTable[59], text, false, null, getColor(), view, no_opacity);
                group.addChild(BoundsFactory.createSphere(originSphere.getCenter(), originSphere.getSizeZ(exact), x_ap, isOverlay(), null));
            }
            String shape_id2 = stringTable[2];
            boolean force_fat_lines = false;
            if (selected || hovered) {
                shape_id2 = stringTable[30];
                force_fat_lines = true;
            }
            boolean show_outlines = true;
            LineRenderer.drawPolyline(group, basePoints, getColor(), shape_id2, true, show_outlines,
                    view, selected || force_fat_lines, hovered, false, text);
            preview = true;
        }
        return preview;
    }

    @Override
    public void paintOverlay(AppearanceProvider view, Graphics2D graphics) {
        paintBase(view, graphics);
        ConstraintDragger dragger = ConstraintDragger.getInstance();
        Color endpoint_c = AppearanceProvider.resolveColor(HandleStyle.SELECTED_VERTEX, "", getColor(), null, view);
        Color mid_c = Color.DARK_GRAY;
        Color outer = Color.WHITE;

        AppearanceProvider.resolveColor(HandleStyle.UNSELECTED, "", getColor(), null, view);
        EditorTransforms transforms = new EditorTransforms(view);
        boolean selected = isSelected();
        transforms.hasEditor();
        if (selected) {
            outer = getColor();
            mid_c = endpoint_c;
        }
        if (!dragger.active) {
            int point_size = getSelectedIndex() == 0 ? 12 : 6;
            Painter.drawMarker(getOrigin(), point_size, view, graphics, outer, mid_c, true, true, AppearanceFactory.hoveredComposite);
        }
        paintLabels(view, graphics);
    }

    /** The tube moves whole: its target (kept where it is in the world) with the same transform as its placement, its base. */
    @Override
    public void apply(Transform transform) {
        super.apply(transform);
        baseCoordinates = new Coordinates(getMatrix());
        if (targetCoordinates != null) {
            Transform2 target = new Transform2(transform);
            target.mul(targetCoordinates.toTransform());
            targetCoordinates = new Coordinates(target);
        }
        rebuildGeometry();
    }

    @Override
    public List<String> describeState() {
        List lines = super.describeState();
        if (targetCoordinates != null) {
            String sub_lines = targetCoordinates.serialize();
            lines.add(stringTable[4] + sub_lines);
        }
        return lines;
    }
    @Override
    public void parseState(List<String> drafting_entity_lines, Account fem_db) {
        String opp_type = GeometryUtil.activeEditorId();
        super.parseState(drafting_entity_lines, fem_db);
        baseCoordinates = new Coordinates(getMatrix());   // the base frame is the tube's placement
        Iterator<String> line_iterator = drafting_entity_lines.iterator();
        // with an active editor the first line is read without checking for it
        boolean skip_check = opp_type != null;
        while (skip_check || line_iterator.hasNext()) {
            skip_check = false;
            String aLine = line_iterator.next();
            String[] line_data = aLine.split(stringTable[17]);
            String key = line_data[0];
            String value = "";
            if (line_data.length == 2) {
                value = line_data[1];
                if (opp_type != null) {
                    value = "";
                }
            }
            if (key.equals(stringTable[53])) {
                targetCoordinates = new Coordinates();
                targetCoordinates.parse(value.trim());
            }
        }
        updateFromParent((KeyedLineLog) null);
        rebuildGeometry();
        refreshView();
    }
    @Override
    public double distanceTo(double x, double y, double z) {
        double distance = Double.POSITIVE_INFINITY;
        if (originSphere != null) {
            double origin_distance = originSphere.distanceTo(x, y, z);
            if (Math.abs(origin_distance) < Math.abs(distance)) {
                distance = origin_distance;
            }
        }
        if (targetSphere != null) {
            double target_distance = targetSphere.distanceTo(x, y, z);
            if (Math.abs(target_distance) < Math.abs(distance)) {
                distance = target_distance;
            }
        }
        return distance;
    }

    /** The tube's box is its extent: its bounds. */
    @Override
    public BoundingBox getBoundingBox() {
        return getBounds();
    }

    @Override
    public BoundingBox getBounds() {
        BoundingBox bb = new BoundingBox();
        if (originSphere != null) {
            BoundingBox sub_bb = originSphere.getBounds();
            if(BoundingBox.isValid(sub_bb)) {
                bb.include(sub_bb);
            }
        }
        if (targetSphere != null) {
            BoundingBox sub_bb = targetSphere.getBounds();
            if(BoundingBox.isValid(sub_bb)) {
                bb.include(sub_bb);
            }
        }
        return bb;
    }

    @Override
    public List<Point32> getIntersections(Point32 wp) {
        if(targetSphere != null) {
            return targetSphere.getIntersections(wp);
        }
        if(originSphere != null) {
            return originSphere.getIntersections(wp);
        }
        return null;
    }

    @Override
    public int findPriority() {
        CellAddress badge = CellAddress.parse(stringTable[43]);
        int result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        badge = CellAddress.parse(stringTable[57]);
        result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        badge = CellAddress.parse(stringTable[33]);
        result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        badge = CellAddress.parse(stringTable[12]);
        result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        badge = CellAddress.parse(stringTable[50]);
        result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        badge = CellAddress.parse(stringTable[21]);
        result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        badge = CellAddress.parse(stringTable[52]);
        result = levelOf(badge);
        if(result != 1) {
            return result;
        }
        return 1;
    }

    @Override
    public boolean copyFromSelection() {
        Coordinates source = parentAttributes != null ? (Coordinates) parentAttributes.get(stringTable[15]) : baseCoordinates;
        if(source == null) {
            return false;
        }
        targetCoordinates = new Coordinates(source);
        coordinatesSet = true;
        rebuildGeometry();
        stage = initialStage;
        finish();
        return true;
    }

    @Override
    public int pickDistance(int x, int y, AppearanceProvider view, Point32 world_pos, double candidate_distance) {
        double distance = Double.POSITIVE_INFINITY;
        if (targetCoordinates == null || getFrame() == null) {
            return -1;
        }
        Point32 raw_pt = new Point32(targetCoordinates.getOrigin());
        raw_pt = Projector.pointToWorld(raw_pt, getFrame());
        distance = PickUtil.screenDistance(new Point2d(x, y), raw_pt, null, view);
        if (distance > candidate_distance) {
            distance = Double.POSITIVE_INFINITY;
        }
        return distance == Double.POSITIVE_INFINITY ? -1 : 0;
    }

    @Override
    public PropertyMap saveState() {
        PropertyMap state = super.saveState();
        state.put(stringTable[15], new Coordinates(this.targetCoordinates));
        return state;
    }

    @Override
    public void loadVertices(DrawContext context, Transform transform) {
        if ((transform == null) || (context == null)) {
            return;
        }
        if (this.targetCoordinates == null) {
            return;
        }
        String aa_se = stringTable[28];
        Coordinates start = (Coordinates) context.get(aa_se);
        if (start ==null) {
            return;
        }
        boolean done = false;
        if (context.getTarget() == null) {
            return;
        }
        Point3f current_pos = start.getOrigin();
        Point32 new_pos = CoordinateConverter.apply(current_pos, transform);
        this.targetCoordinates.setOrigin((Tuple3d) new_pos);
        done = true;
        if (done) {
            markChanged(ChangeType.ITEM_MODIFIED, true);
            rebuildGeometry();
            fireChange(ChangeType.ITEM_MODIFIED, true);
        }
    }

    @Override
    public void writeState(@NonNull DataSink sink) {
        super.writeState(sink);
        try {
            DataOutputStream dos = sink.getStream();
            boolean x_written = (this.targetCoordinates != null);
            dos.writeBoolean(x_written);
            if (x_written) {
                Vectors.write(this.targetCoordinates.toTransform(), dos);
            }
        } catch (Exception iox) {
            Log.logger.error(Log.format(iox));
        }
    }

    @Override
    public boolean readData(DataInputStream stream, String line_format, String options) {
        super.readData(stream, line_format, options);
        String opt = line_format != null ? line_format : stringTable[54];
        opt = opt.trim().toLowerCase();
        try {
            boolean x_read = stream.readBoolean();
            if (x_read) {
                Transform2 matrix = Vectors.read(stream, false);
                this.targetCoordinates = new Coordinates(matrix);
            }
            updateFromParent((KeyedLineLog) null);
            rebuildGeometry();
            refreshView();
            return true;
        } catch (Exception x) {
            Log.logger.debug(Log.format(x));
            return false;
        }
    }

    @Override
    public Point3f getCenter() {
        if (targetCoordinates == null) {
            return null;
        }
        return targetCoordinates.getCenter();
    }

    @Override
    public Map<Attribute2, String> getAxisLabels() {
        Map attr_values = super.getAxisLabels();
        attr_values.put(CenterKey.CENTER_X, stringTable[46]);
        attr_values.put(CenterKey.CENTER_Y, stringTable[41]);
        attr_values.put(CenterKey.CENTER_Z, stringTable[11]);
        attr_values.put(ShapeKey.DIR_X_X, stringTable[39]);
        attr_values.put(ShapeKey.DIR_X_Y, stringTable[27]);
        attr_values.put(ShapeKey.DIR_X_Z, stringTable[24]);
        attr_values.put(ShapeKey.DIR_Y_X, stringTable[45]);
        attr_values.put(ShapeKey.DIR_Y_Y, stringTable[25]);
        attr_values.put(ShapeKey.DIR_Y_Z, stringTable[31]);
        attr_values.put(ShapeKey.DIR_Z_X, stringTable[26]);
        attr_values.put(ShapeKey.DIR_Z_Y, stringTable[47]);
        attr_values.put(ShapeKey.DIR_Z_Z, stringTable[23]);
        return attr_values;
    }

    @Override
    public Map<Attribute2, String> getAxisValues() {
        Map attr_values = super.getAxisValues();
        if(targetCoordinates != null) {
            Point3f pt = targetCoordinates.getCenter();
            AppContext6 vr = getFrame();
            ProjectNode projection_mode = NodeContext.current().getNode();
            Point32 vp_pos = Projector.project(pt.toPoint(), vr, projection_mode);
            Body x_vector = targetCoordinates.getXAxis();
            Body y_vector = targetCoordinates.getYAxis();
            Body z_vector = targetCoordinates.getZAxis();
            Vector3 vp_x_vector = Projector.project(x_vector.toVector(), vr, projection_mode);
            Vector3 vp_y_vector = Projector.project(y_vector.toVector(), vr, projection_mode);
            Vector3 vp_z_vector = Projector.project(z_vector.toVector(), vr, projection_mode);
            ReportExporter.putFormattedValue(CenterKey.CENTER_X, vp_pos.x, attr_values);
            ReportExporter.putFormattedValue(CenterKey.CENTER_Y, vp_pos.y, attr_values);
            ReportExporter.putFormattedValue(CenterKey.CENTER_Z, vp_pos.z, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_X_X, vp_x_vector.x, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_X_Y, vp_x_vector.y, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_X_Z, vp_x_vector.z, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_Y_X, vp_y_vector.x, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_Y_Y, vp_y_vector.y, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_Y_Z, vp_y_vector.z, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_Z_X, vp_z_vector.x, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_Z_Y, vp_z_vector.y, attr_values);
            ReportExporter.putFormattedValue(ShapeKey.DIR_Z_Z, vp_z_vector.z, attr_values);
        }
        return attr_values;
    }

    @Override
    public boolean alignToSurface() {
        if (! isEditable()) {
            return false;
        }
        if (!(targetCoordinates != null)) {
            return false;
        }
        boolean done = false;
        SurfaceFit fit = SurfaceFit.find(this.targetCoordinates.getOrigin(), this.getFrame(),
                0.1,
                AppContext5.getInstance().getActive(),
                2,
                null, false,
                0, true, true);
        if (fit != null) {
            if (fit.normal != null) {
                if (fit.error < 0.01) {
                    this.targetCoordinates = targetCoordinates.withOriginAndNormal(this.targetCoordinates.getPosition(), fit.normal);
                    double old_dist = targetCoordinates.toLocalZ(fit.point);
                    this.targetCoordinates.setOrigin((Tuple3d) targetCoordinates.toWorld( 0.0, 0.0, old_dist));
                    done = true;
                }
            }
        }
        if (done) {
            markChanged(ChangeType.ITEM_MODIFIED, true);
            rebuildGeometry();
        }
        return done;
    }

    @Override
    public Stream<Attribute2> getAllChildren() {
        return Stream.concat(super.getAllChildren(), Stream.of(ShapeKey.values()));
    }

    @Override
    public Object getAttribute(Attribute2 id) {
        ShapeKey shape_key = id.find(ShapeKey.class);
        if(shape_key == null) {
            return super.getAttribute(id);
        } else {
            Log.logger.error(stringTable[1]
                    + this.getClass().getSimpleName() + stringTable[58]
                    + id + "");
            return null;
        }
    }

    @Override
    public boolean setAttribute(Attribute2 id, Object value, boolean undoable) {
        ShapeKey shape_key = id.find(ShapeKey.class);
        if(shape_key == null) {
            return super.setAttribute(id, value, undoable);
        } else {
            Log.logger.error(stringTable[34]
                    + this.getClass().getSimpleName() + stringTable[9]
                    + id + "");
            return false;
        }
    }

    @Override
    public List<Pair<String, String>> getProperties(String prefix) {
        String opp_type = GeometryUtil.activeEditorId();
        List<Pair<String, String>> lines = new ArrayList<>();
        lines.add(new Pair<>(stringTable[10], getDisplayName()));
        List<String> axes_names = new ArrayList<>();
        axes_names.add(stringTable[0]);
        axes_names.add(stringTable[22]);
        Iterator<String> axes_iterator = axes_names.iterator();
        // with an active editor the first axis is read without checking for it
        boolean skip_check = opp_type != null;
        while (skip_check || axes_iterator.hasNext()) {
            skip_check = false;
            String i_name = axes_iterator.next();
            String axis_value = getLabelFor(i_name);
            lines.add(new Pair<>(i_name, axis_value != null ? axis_value : ""));
        }
        lines.add(new Pair<>(stringTable[49], getTypeName()));
        lines.add(new Pair<>(stringTable[14], getLayerName()));
        lines.add(new Pair<>(stringTable[48], getPropertyValue(stringTable[13])));
        lines.add(new Pair<>(stringTable[5], getPropertyValue(stringTable[55])));
        lines.add(new Pair<>(stringTable[51], getPropertyValue(stringTable[20])));
        lines.add(new Pair<>(stringTable[19], getPropertyValue(stringTable[32])));
        lines.add(new Pair<>(stringTable[3], getPropertyValue(stringTable[7])));
        lines.add(new Pair<>(stringTable[36], getPropertyValue(stringTable[40])));
        lines.add(new Pair<>(stringTable[29], getPropertyValue(stringTable[56])));
        lines.add(new Pair<>(stringTable[35], getPropertyValue(stringTable[44])));
        return lines;
    }

    @Override
    public TransformedSample intersectRay(Point32 origin, Vector3 direction) {
        if (!isPickable()) {
            return null;
        }
        TransformedSample nearest_hit = null;
        if (originSphere != null) {
            TransformedSample hit = originSphere.intersectRay(origin, direction);
            if (hit != null) {
                if (nearest_hit == null || VectorMath.distance((Coordinate) origin, (Coordinate) hit.getPoint()) < VectorMath.distance((Coordinate) origin,(Coordinate)  nearest_hit.getPoint())) {
                    nearest_hit = hit;
                }
            }
        }
        if (targetSphere != null) {
            TransformedSample hit = targetSphere.intersectRay(origin, direction);
            if (hit != null) {
                if (nearest_hit == null || VectorMath.distance((Coordinate) origin, (Coordinate) hit.getPoint()) < VectorMath.distance((Coordinate) origin,(Coordinate)  nearest_hit.getPoint())) {
                    nearest_hit = hit;
                }
            }
        }
        return nearest_hit;
    }

    @Override
    public void clearState(boolean deep) {
        targetSphere = null;
        targetPoints = null;
        this.targetCoordinates = null;
        super.clearState(deep);
    }
    static {
        // Decodes the string table: two blocks of length-prefixed chunks, each chunk XOR-masked
        final String[] table = new String[60];
        int index = 0;
        String encoded = "-\u001ac:\u001c,\u001a~1f=,\u001d\u001eq;)=d\n[`-f9i\u001d\u000fi\u007ff/,\u0007\u0000\u000ed3`'i\u0008<\u001ew2l'x\u001c\u0007\u001b\u001ab8l=1\u0006'\u001ey8a=(.[d*k,,\r\u001ed(l,bO\u001a0=h:iO\u001a~;)(,\u001b\u001ab8l=,\t\tq2l\u0008\u001c\u001ew2l'x\u001c\u0004\u0001\u001a}:\u0002U[\u0004!\u001a}:\u0008,\u001e~+l;,5\t\u001d\u001ev:{,b\u000c\u001e\u0005\u0018\u0012t+a\u0005#\u001ai:{\u0005\t\tq2l\u0004\r\u001ac:\u0001R\u000e\u000c\u0014~:'!e\u0008\u0013|6n!x\u0006#\u001e~8}!\u0006\u001d\u001at6|:\t\u0000\u0018s*y(b\u000c\u0002\u0006;\u001ab8l=\u00085[q'`:,5\u00087[q'`:,5\u00086[q'`:,6\u00085[q'`:,7\u00087[q'`:,6\u0005\t\tq2l\u0008,\u0014}2l'x\u001c";
        int encodedLength = encoded.length();
        char chunkLength = '\u0004';
        int pos = -1;
        int key = 31;
        boolean lastBlock = false;

        while (true) {
            pos++;
            final char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
            int i = 0;
            do {
                final int mask = switch (i % 7) {
                    case 0 -> 112;
                    case 1 -> 100;
                    case 2 -> 15;
                    case 3 -> 64;
                    case 4 -> 22;
                    case 5 -> 86;
                    default -> 19;
                };
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            table[index++] = new String(chars).intern();
            if ((pos += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = ">0Z\r^\u0019W\u007f6K\rR\u0014F4!\u0008\u0008eO\u0019^\u0004\u0012\u000b\u0006= @\u0006C\u001f\u0004! K\u0013\u001b\u0012$@\u000fX\u0003\u0012\" ZAC\u001fWq5\\\u000eG\u0012@%<\u000e\u000eQW\u0007\u00127K\u0000C\u0012V\u0006\u00021O\u0015B\u0004\u00042*@\u0004\u0004\u00050L\u0004\u0008\teO\u0019^\u0004\u0012\t\u0006\"1O\u0015B\u0004\u0008\u0012 @\u0015R\u0005\u0012\u0008\u0008# @\u0005R\u0005W#\u0006<$]\u0015R\u0005\u000727K\u0000C\u0012V\u0008\u0008eO\u0019^\u0004\u0012\t\u0008\u0012 @\u0015R\u0005\u0012\t\u0008\u000beO\u0019^\u0004\u0012\u0008\u0005\u0006,J\u0015_\u0004\u0005<^\u0004\u0006# ]\u0008M\u0012\u0006\u0003$J\u0008B\u0004\u0005?$C\u0004S\u0006%$\\\u0006R\u0003\u0002't\u00069 G\u0006_\u0003\u00082*C\u000cR\u0019F\"\u00065 Z\u0000^\u001b\u0002ke\u0006>7G\u0006^\u0019";
            encodedLength = encoded.length();
            chunkLength = '\u0010';
            pos = -1;
            key = 33;
            lastBlock = true;
        }

        stringTable = table;
    }
}
