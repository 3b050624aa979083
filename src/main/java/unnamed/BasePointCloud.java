package unnamed;

import geometry.Transform2;
import geometry.Vertex;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;

/**
 * A scene object that stands for points of a cloud: the body that selects them ({@link #model}),
 * its scale and extent, and the property keys the views listen to.
 */
public abstract class BasePointCloud extends BaseObject {

	/** Key of the change that tells the views to hide the source points the cloud replaces */
	public static final String HIDE_SOURCE_KEY = "hideSource";

	/** the body that selects the points */
	protected Body model;

	/** the frame the cloud and the bodies it reads belong to */
	protected AppContext6 context;

	/** size of the cloud along x, y and z */
	protected BoundingBox extent = new BoundingBox();

	private float scale = 1.0f;

	private boolean visibleOverride = true;

	protected BasePointCloud(AppContext3 context, AppContext6 frame) {
		super(context, frame);
	}

	@Override
	public void init(AppContext3 context, AppContext6 frame) {
		super.init(context, frame);
		this.context = frame;
	}

	/** Takes over name and placement of the body the cloud is made from; that body selects its points. */
	public void copyFrom(Body body) {
		if (null == body)
			return;
		model = body;
		setName(body.getName(), false);
		setMatrix(body.getMatrix());
	}

	public boolean rename(String name, boolean notify) {
		if (null == name || name.equals(getName()))
			return false;
		setName(name, notify);
		return true;
	}

	public Transform2 getGeometry() {
		return getMatrix();
	}

	/** Brings the body that selects the points, and the points the jobs read, to the placement of the cloud. */
	public void applyState() {
		if (null != model)
			model.setMatrix(getMatrix());
		if (null != getPointModel())
			getPointModel().setPlacement(getMatrix());
	}

	public void refreshState() {
		applyState();
		fireChange(ChangeType.ITEM_MODIFIED, false);
	}

	public abstract void loadFromLines(List<String> lines, LoadOptions options);

	/** The body's lines, then the cloud's placement row by row ("row0 ..." to "row3 ..."), as loadFromLines reads it back. */
	@Override
	public List<String> describeProperties() {
		List<String> lines = super.describeProperties();
		lines = (null != lines) ? new ArrayList<>(lines) : new ArrayList<>();
		lines.addAll(List.of(Vectors.toText(getMatrix()).split("\n")));
		return lines;
	}

	public abstract Message2 createDescriptor();

	public abstract void writeData(DataSink session);

	protected abstract boolean isReadOnly();

	/** The program's context: the one the cloud was made with, else the running one. */
	public AppContext3 getAppContext() {
		return getContext() != null ? getContext() : AppContext3.getInstance();
	}

	/** The id the cloud's cache folder is named after: given from its project's items when it has none yet. */
	public long getIdentifier() {
		if (getFrame() != null) {
			assignId(getFrame().getExporter().getRoot());
		}
		return getId();
	}

	/** @return the name the cloud's exported files take */
	public String getExportName() {
		return getName();
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale, boolean notify) {
		this.scale = scale;
		if (notify)
			fireChange(ChangeType.RECALCULATE_SHAPE, false);
	}

	/** @return the size of the cloud along x, y and z, the one the selecting body is given */
	public double[] getDimensionsDefault() {
		return new double[] {extent.getWidth(), extent.getHeight(), extent.getDepth()};
	}

	/** @return the body of the tool and the placement it is seen in */
	public Pair<Body, Transform2> extractPair(AbstractTool item) {
		Body body = item.getModel();
		return (null == body) ? null : new Pair<>(body, getMatrix());
	}

	public void notifyPropertyChanged(Object key, Object oldValue) {
		fireChange(ChangeType.ITEM_MODIFIED, false);
	}

	public void updateVisibility(boolean notify) {
		setVisibleOverride(visibleOverride);
		if (notify)
			fireChange(ChangeType.APPEARANCE_MODIFIED, false);
	}

	public void setVisibleOverride(boolean visible) {
		visibleOverride = visible;
	}

	public void setHidden(boolean hidden) {
		setVisibleOverride(!hidden);
		fireChange(ChangeType.APPEARANCE_MODIFIED, false);
	}

	public State getPropertyState(Attribute2 key, Object value) {
		return getStatus(key, value);
	}

	public State getDefaultAccess() {
		return isReadOnlyMode() ? State.READ_ONLY : State.ENABLED;
	}

	public boolean isReadOnlyMode() {
		return isReadOnly() || !isWritable();
	}

	/** Records the change of the key (undo holds the value before it) and tells the views. */
	public void commitProperty(Attribute2 key, Object undo, boolean notify, boolean pushUndo, boolean refresh) {
		if (notify)
			notifyPropertyChanged(key, undo);
		if (refresh)
			fireChange(ChangeType.ITEM_MODIFIED, pushUndo);
	}

	public abstract boolean isEmpty();

	public abstract boolean canEdit();

	public abstract boolean canRender();

	public abstract int getDimensions();

	public abstract boolean writeBounds(ByteBuffer buffer);

	public abstract int getStatusA();

	public abstract int getStatusB();

	public abstract int getStatusC();

	public abstract int getStatusD();

	public abstract Mesh createGeometry(boolean includeTransform, boolean alignToNormal, double thickness,
		int thicknessStrategy, double debug, boolean homogeneousNormals, boolean sourceCoords);

	public abstract boolean isTransparent();

	public abstract boolean acceptsDrop(ConstraintDragger drag, AppearanceProvider item);

	public abstract Vertex getChildAt(int index, boolean lookupItem);

	public abstract int getChildCount();

	/** @return the loader of the cloud's own points, null while none is loaded */
	public abstract ModelLoader2 getLoader();

	/** @return the points the cloud shows: its own; null while there are none */
	public Model getPointModel() {
		return (null != getLoader()) ? getLoader().getModel() : null;
	}

	/** The box round the cloud's points, at its placement. */
	@Override
	public BoundingBox getBounds() {
		return (null != getPointModel()) ? getPointModel().getBounds(true).transform(getMatrix()) : super.getBounds();
	}

	/** The cloud is the root of the items found in it (the work window's tables). */
	@Override
	public String getType() {
		return "ROOT";
	}

	/** @return the branch the views show the cloud in: its points, at its placement */
	public BranchGroup buildBranchGroup(AppearanceProvider colorProvider) {
		BranchGroup group = new BranchGroup();
		group.setCapability(BranchGroup.ALLOW_DETACH);
		group.setUserData(this);
		float[] points = (null != getPointModel()) ? getPointModel().getPoints() : new float[0];
		TransformGroup placed = new TransformGroup(new Transform3D(getMatrix()));
		placed.addChild(new PointCloud(new GeometryData(IntStream.range(0, points.length / 3)
			.mapToObj(i -> new Context(points[3 * i], points[3 * i + 1], points[3 * i + 2], i)), points.length / 3,
			new float[0], false, false, 0), false));
		group.addChild(placed);
		return group;
	}
}
