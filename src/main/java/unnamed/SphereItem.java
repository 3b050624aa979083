package unnamed;

import model.ClipMode;
import model.ShapeRef;

import geometry.Coordinate;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Tuple3f;

// Info: Modell fuer Sphere (ID=3408)
public class SphereItem extends RadialItem {
	@Deprecated
	public final static String KEY_A;
	@Deprecated
	public final static String KEY_B;
	@Deprecated
	public final static String KEY_C;
	@Deprecated
	public final static String KEY_D;
	@Deprecated
	public final static String KEY_E;
	@Deprecated
	public final static String KEY_F;
	private final static int FLAGS_A = 2112;
	private final static int FLAGS_B = 2048;
	private static final int STATE_TWO = 2;
	private static final int STATE_THIRTY_TWO = 32;
	private final static String CONSTRAINT_MODE, PROPERTY_KEY, SHAPE_CHILD_KEY;
	protected ConstraintSolver constraintSolver;
	Map<LeafNode, LeafNode> constraintMap = new HashMap<>();
	private ConstraintDragListener dragListener;
	protected AWTEventListener awtListener;
	private String editMode;
	private int stepCount = 0;
	public static final int TYPE_CODE = 3408;
	private static final String[] db;

	static {
		// decodes the string table
		String[] strings = new String[57];
		int count = 0;
		String blob = "vY}.\r3\u0015>gz\u0011s)\u00154jc\u0007\n{T\u0013fx\u00008)Np\twT8f\u007f\u00135/T\u0014\u000b\u00181`\u007f\u001a:{\u0007 ks\u00068{\u0004?jx\u0000\u0007\u0008\u0001\"ew\u00178\u0008<\u0011?ns\u0000/\"\r3\u0015>gz\u0011s)\u00154jc\u0007\u00046\u001b4f\u000b8\u001b>pb\u0006<2\u001a5g\u00068\u0011>ws\u0006\u0008<\u0011?ns\u0000/\"\u001b\u000e\u00044bb\u001d3<T#s~\u0011/>T3lx\u0007))\u00159mb\u0007\u000c{T\u0014jw\u00198/\u0011\"96\u0002aT\u000e(\u00048fd\u0011s4\u00025qz\u0015$\u000f3\u0015>gz\u0011s+\u001b#jb\u001d25\u0001\u0006\n{\\&bz\u00018rNp\u000b(\u00048fd\u0011s:\u00065b\u0014\u0019\u001b%mr\u001d3<T2lnN},\u001d4w~T\n{\\#ww\u00008rNp\u0006\u0015\u001b$f,T\n{T\u0013fx\u00008)Np\u000f3\u0015>gz\u0011s+\u001b#jb\u001d25\u0003{\u00acp\u001b\u0019\u001b%mr\u001d3<T#kw\u00048{\u001d##x\u001b){\u0015pay\u000c\u0018\u0018\u0015>my\u0000}(\u0011$#w\u0000))\u001d2vb\u0011}4\u0012p\u0006\u0008\u00048fd\u0011\u0004\u001a\u00065b";
		int blobLength = blob.length();
		char segmentLength = 4;
		int pos = -1;
		decode: while (true) {
			int key = 104;
			String segment = blob.substring(++pos, pos + segmentLength);
			int stage = -1;
			while (true) {
				char[] chars = segment.toCharArray();
				int k = 0;
				do {
					int mask;
					switch (k % 7) {
					case 0:
						mask = 51;
						break;
					case 1:
						mask = 28;
						break;
					case 2:
						mask = 56;
						break;
					case 3:
						mask = 107;
						break;
					case 4:
						mask = 126;
						break;
					case 5:
						mask = 28;
						break;
					default:
						mask = 53;
						break;
					}
					chars[k] = (char) (chars[k] ^ (key ^ mask));
					k++;
				} while (k < chars.length);
				String decoded = new String(chars).intern();
				if (stage == 0) {
					strings[count++] = decoded;
					if ((pos += segmentLength) >= blobLength) {
						break decode;
					}
					segmentLength = blob.charAt(pos);
				} else {
					strings[count++] = decoded;
					if ((pos += segmentLength) < blobLength) {
						segmentLength = blob.charAt(pos);
						continue decode;
					}
					blob = "DxY\u0007\u000ej\r\u000fEiU\u000b\t|\u001eRp\\\u0003\u001emUD\u000ctvH\u0000\u001fp^Q9_\u0001\u0003\u000bEiU\u000b\t|\u001e[vY\u000b\u0006`vQ\u001b\u0016|\u0005PpE\u000b\u001f\nD|[\u000b\t|^U|\u0000\u0007U|S\u001a\u001ek\r\nrpP\u000b\u0015jYYwN\u0001m\u000c\u00169y\u0007\u001atUB|OT[\u000fEiU\u000b\t|\u001eFkR\u001e\u001ekDO\n\u00169o\u000f\u001fpEE#\u001d\u0001\u000b\u0007eiU\u000b\t|\u0010\u0008FvN\u0007\u000fp_X\t\u001a9Q\u000b\u0015~D^9\u0006bxO\t\u001em\tD|[\u000b\t|^U|\u0006DxY\u0007\u000ej\rEiU\u000b\t|\u001eDxY\u0007\u000ej\u0006evH\u001c\u0018|\u0015cwV\u0000\u0014n^\u0016xI\u001a\tpRCmXN\u0014\u007f\u0010\rEiU\u000b\t|\u001eU|S\u001a\u001ek\rEiU\u000b\t|\u001e@vQ\u001b\u0016|\u0006DxY\u0007\u000ej\n\u00169o\u000f\u001fpEE#\u001d";
					blobLength = blob.length();
					segmentLength = 7;
					pos = -1;
				}
				key = 5;
				segment = blob.substring(++pos, pos + segmentLength);
				stage = 0;
			}
		}
		db = strings;

CONSTRAINT_MODE = db[9];
KEY_C = db[31];
PROPERTY_KEY = db[41];
KEY_A = db[50];
KEY_B = db[53];
SHAPE_CHILD_KEY = db[32];
KEY_D = db[19];
KEY_E = db[54];
KEY_F = db[33];
	}

	@Override
	public int getTypeId() {
		return TYPE_CODE;
	}

	@Override
	public Stream<Attribute2> streamPropertyKeys() {
		return Stream.concat(super.streamPropertyKeys(), Stream.of(SphereAttribute.values()));
	}

	@Override
	public Map<Attribute2, String> getPropertyNames() {
		Map<Attribute2, String> map = super.getPropertyNames();
		map.put(ShapeAttribute.AREA, Message2.format(db[29], new Object[0]));
		map.put(SphereAttribute.AREA, Message2.format(db[5], new Object[0]));
		map.put(SphereAttribute.VOLUME, Message2.format(db[34], new Object[0]));
		return map;
	}

	public Map<Attribute2, String> getEditableNames() {
		Map<Attribute2, String> map = super.getEditableNames();
		updateNames(map, new Attribute2[] { ShapeAttribute.AREA, SphereAttribute.VOLUME });
		updateName(SphereAttribute.VOLUME, map);
		return map;
	}

	private void refreshRadius(double radius) {
		setBoundingBox();
		fireChange(ChangeType.APPEARANCE_MODIFIED, true);
	}

	private void rebuildShape(Box2 boundingBox) {
int flag = FlagSource.primaryFlag();
		if ((boundingBox == null) || (!boundingBox.isRadiusValid())) {
			return;
		}

		Coordinates tf = boundingBox.getCoordinates();
		double width = boundingBox.getSizeX(false);
		double length = boundingBox.getSizeY(false);
		double height = boundingBox.getSizeZ(false);

		if (ConstraintSolver.debug) {
			LogSink.INSTANCE.log(db[20] + width + db[46] + length + db[3] + height);
		}

		Coordinates bbTransform = new Coordinates();
		bbTransform.setOrigin((Tuple3f) tf.getOrigin());
		geometry.Body bbRotation = tf.getXAxis();   // the box's heading: the frame's direction is its normal (z), which gave no axes
		Vector3 localInverse = tf.getNormal();
		localInverse.negate();
		bbTransform.setAxes(bbRotation, localInverse, false, false);

		Body newModel;
		if (getLayerValue(db[32]) instanceof Body) {
			newModel = (Body) getLayerValue(db[32]);
		} else {
			newModel = Box2.create(bbTransform, getFrame(), width, length, height, "",
					getLayer(), false, false, getFillStyle(), getEdgeStyle(), getSurfaceStyle());
			newModel.initialize();

			addLayer(db[32], newModel, false);
		}

		if (newModel instanceof Box2) {
			Box2 box2 = (Box2) newModel;
			box2.setBounds(bbTransform, -0.5 * width, -0.5 * length, -0.5 * height,
					0.5 * width, 0.5 * length, 0.5 * height);
if (flag == 0){
Log.LOGGER.debug(db[26]);
}
		} else {
			Log.LOGGER.debug(db[26]);
		}
		
		newModel.updateDerived();
		newModel.setBoundingBox();
		fireChange(ChangeType.STRUCTURE_MODIFIED, true);
	}

	public int getPlacedPointCount() {
		return stepCount;
	}

	{
		setColor(AppearanceFactory.LIGHT_GRAY_COLOR, false, false);
	}

	public SphereItem() {
	}

	public SphereItem(AppContext3 parent, AppContext6 root) {
		super(parent, root);
	}

	
	
	@Override
	public boolean isRadiusValid() {
		return defined && (radius != 0);
	}

	
	
	@Override
	public void updateDerived() {
		setTransform(getModelTransform());
		localBounds = new BoundingBox();
		worldBounds = new BoundingBox();

		if (radius == 0) {
			radius = (float) Defaults.minLength;
		}

boundingRadius = 1.1f * getScale() * radius;
if (!isRadiusValid()){
	return;
}	
		
		localBounds.include(-radius, -radius, -radius);
		localBounds.include(radius, radius, radius);

		Point3f pos = getCenter();

		double x = pos.x;
		double y = pos.y;
		double z = pos.z;
		
		float r = getSizeZ(false);

		worldBounds.include(x - r, y - r, z - r);
		worldBounds.include(x + r, y + r, z + r);
		
		if (worldBounds.isValid()){
			float extent = (float) Math.min(localBounds.getWidth(),
					Math.max(localBounds.getHeight(), localBounds.getDepth()));
boundingRadius = 1.1f * getScale() * extent;
		}
		
		rebuildGeometry();
	}

	@Deprecated
	public boolean applyProperties(String text) {
int flag = FlagSource.primaryFlag();
		boolean success = true;
		PropertyMap properties;

		if ((text == null) || ("".equals(text))) {
			return success;
		} else {
			properties = ShapeFactory2.parseProperties(text);
		}
				
		if (properties != null) {
			Iterator iterator = properties.entries().iterator();
			boolean skipCheck = flag == 0;
			while (skipCheck || iterator.hasNext()) {
				skipCheck = false;
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				String name = key.toLowerCase();
				unknownKey: {
					modeKey: {
						if (name.equals(db[55])) {
							radius = Float.parseFloat(value);
							if (flag != 0) {
								continue;
							}
						} else if (name.equals(db[8])) {
							break modeKey;
						} else if (!name.equals(db[45])) {
							break unknownKey;
						}
						String[] tokens = value.split(" ");
						move(-Float.parseFloat(tokens[0].trim()), Float
								.parseFloat(tokens[2].trim()),
							Float.parseFloat(tokens[1].trim()), false);
						if (flag != 0) {
							continue;
						}
					}
					editMode = value;
					if (flag != 0) {
						continue;
					}
				}
				success = false;
			}

			setBoundingBox();
			updateDerived();
		}
		return success;
	}

	@Override
	public State getStatus(Attribute2 attribute, Object value) {
		SphereAttribute attr = attribute.find(SphereAttribute.class);
		if (attr == null) {
			return super.getStatus(attribute, value);
		}

		State state = isLocked() ? State.READ_ONLY : State.ENABLED;

		switch (attr) {
		case AREA:
			return State.READ_ONLY;

		case VOLUME:
			return state;

		default:
			Log.LOGGER.error(db[52] + getClass().getSimpleName() + db[21] + ""
					+ attribute);
			return State.READ_ONLY;
		}
	}

	@Override
	public Object getProperty(Attribute2 attribute) {
		SphereAttribute attr = attribute.find(SphereAttribute.class);
		if (attr == null) {
			return super.getProperty(attribute);
		}

		boolean converted = false;
		switch (attr) {
		case AREA:
			return new Length<>(AreaUnit.PIVOT, getArea(converted));
			
		case VOLUME:
			return new Length<>(VolumeUnit.PIVOT, getVolume(converted));

		default:
			Log.LOGGER.error(db[52] + getClass().getSimpleName() + db[18] + ""
					+ attribute);
			return null;
		}
	}

	@Override
	public boolean setProperty(Attribute2 attribute, Object value, boolean notify) {
int flag = FlagSource.secondaryFlag();
		SphereAttribute attr = attribute.find(SphereAttribute.class);
		if (attr == null) {
			return super.setProperty(attribute, value, notify);
		}

		Object oldValue = getProperty(attribute);
				
		switch (attr) {
		case AREA:
			return false;

		case VOLUME:
			if (value instanceof Length<?>) {
				Length<?> length = (Length<?>) value;
				if (length.hasDimension(ObservableEvent.VOLUME)) {
					// V / (4/3 * PI), cube root
					double radius = Math.pow(length.convertTo(VolumeUnit.METRE3).doubleValue() / 4.1887902047863905, 0.3333333333333333);
					setRadius(radius, notify);
if (flag == 0){
					fireChange(ChangeType.ITEM_MODIFIED, notify);
					return true;
}
				}
			}
			return false;

		default:
			Log.LOGGER.error(db[27] + getClass().getSimpleName() + db[14] + ""
					+ attribute);
			return false;
		}
	}

	@Override
	public void setRadius(double radius, boolean notify) {

		if (radius < 0.0) {
			radius = -radius;
		}

		if (radius < Defaults.minLength / 2.0) {
			radius = Defaults.minLength / 2.0;
		}

		Length<?> oldArea = new Length<>(AreaUnit.METRE2, getArea(false));
		Length<?> oldVolume = new Length<>(VolumeUnit.METRE3, getVolume(false));

		super.setRadius(radius, notify);

		fireChange(ChangeType.ITEM_MODIFIED, false);
		fireChange(ChangeType.ITEM_MODIFIED, false);
	}

	public double getArea(boolean converted) {
		if (!isRadiusValid()) {
			return 0.0;
		}
		double surfaceArea = surfaceArea();
		if (converted) {
			return surfaceArea / (getScale() * getScale());
		}
		return surfaceArea;
	}

	public double surfaceArea() {
		if (!isRadiusValid()) {
			return -1.0;
		}
		double r = getSizeZ(false);
		return 4.0 * Math.PI * r * r;
	}

	public double getVolume(boolean converted) {
		if (!isRadiusValid()) {
			return 0.0;
		}
		return volume() / (getScale() * getScale() * getScale());
	}

	@Override
	public double volume() {
		if (!isRadiusValid()) {
			return -1.0;
		}
		double radius = getSizeZ(false);
		return 4.0 * Math.PI * radius * radius * radius / 3.0;
	}

	public boolean placeAt(Point32 position) {
		if (position == null) {
			return false;
		}
		Point3f oldPosition = getCenter();
		moveTo(position);
		fireChange(ChangeType.ITEM_MOVED, true);
		return true;
	}

	public void onPlacePoint(ConstraintDragger constraintDragger,
			AppearanceProvider appearance, Point32 position, Vector3 cameraDirection,
			DataRecord2 info, boolean finishingMove) {
int flag = FlagSource.secondaryFlag();
		Point32 localPosition = Projector.fromRoot(position, getFrame());

		Log.LOGGER.debug(db[4]);

		if (stepCount == 0) {
			placeAt(localPosition);
			stepCount++;
if (flag == 0){
			return;
}			
		}

		if (stepCount == 1) {
			Point2d screenCoordinate = appearance.project((Coordinate) position);
			dragRadiusTo(appearance, (int) screenCoordinate.x,
					(int) screenCoordinate.y);
			stepCount++;
			setBoundingBox();
			if (db[9].equals(editMode)
					&& isRadiusValid()) {
				updateEditConstraints(false);
			}
		}
	}

	/**
	 * Placed once its centre and a point of its surface are; a sphere edited under constraints is not placed itself:
	 * its box goes into the project when the edit ends (createItemInScene).
	 */
	@Override
	public boolean isPlaced() {
		return stepCount >= 2 && isRadiusValid() && !db[9].equals(editMode);
	}

	/** Draws the sphere: a ball of its radius about its centre. */
	@Override
	public void addToScene(BranchGroup group, AppearanceProvider appearance, RenderOptions options) {
		if (isRadiusValid()) {
			group.addChild(BoundsFactory.createSphere(getCenter(), getSizeZ(false), createAppearance(appearance), isOverlay(), null));
		}
	}

	public void onMoveHandle(ConstraintDragger constraintDragger,
			AppearanceProvider appearance, Point32 position, int activeHandle,
			DataRecord2 info, boolean finishingMove) {
		if (!((activeHandle != -1) && (activeHandle < getPlacedPointCount()))
				|| (position == null)) {
			return;
		}

		Point32 localPosition = Projector.fromRoot(position, getFrame());

		boolean moved = false;

		if (activeHandle == 0) {
			placeAt(localPosition);
			moved = true;
		} else if (activeHandle == 1) {
			Point2d screenCoordinate = appearance.project((Coordinate) position);
			dragRadiusTo(appearance, (int) screenCoordinate.x,
					(int) screenCoordinate.y);
			moved = true;
		}

		if (moved) {
			setBoundingBox();
			if (db[9].equals(editMode)
					&& isRadiusValid()) {
				updateEditConstraints(false);
			}
		}
	}

	final void updateEditConstraints(boolean updateStyles) {
		Model model = getFrame().getModel();
		if ((model != null ? model.getPoints() : null) == null || !isRadiusValid()) {
			return;
		}

		Workspace workspace = AppContext4.getInstance().getWorkspace();
		if (constraintSolver == null) {
			constraintSolver = new ConstraintSolver();
			Consumer<Double> widthListener = n -> refreshRadius(n
					.doubleValue());
			Consumer<Box2> boundingBoxListener = n -> rebuildShape(n);
			dragListener = new ConstraintDragListener(this,
					widthListener, boundingBoxListener);
			ConstraintDragger.getInstance().addListener(dragListener);
			constraintSolver.setListener(dragListener);

			ConstraintDragger.getInstance().setLockY(true);
			ConstraintDragger.getInstance().setLockX(true);
			
			if (AppContext3.getCurrent() != null) {
				AppContext3.getCurrent().fireAction(
						ActionType.EDIT_CONSTRAINTS_CHANGED, null);
			}
			
			awtListener = new WheelZoomListener(this, workspace);
Toolkit.getDefaultToolkit().addAWTEventListener(awtListener, AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
		}
	 
System.out.println(db[12]);
		constraintSolver.update(new Point32(getCenter()), getSizeZ(false), 
				ConstraintSolver.toleranceFor(getSizeZ(false)),
				Defaults.constraintStep, 
				getFrame(),
				workspace, 
				ConstraintDragger.getInstance().getLocks(), 
				constraintMap,
				updateStyles);
	}

	public void release(Object source, Account account) {
		releaseEditConstraints();
	}

	@Override
	public void remove() {
		releaseEditConstraints();
		super.remove();
	}

	private void releaseEditConstraints() {
		if (db[9].equals(editMode)) {
			if (AppContext3.getCurrent() != null) {
				AppContext3.getCurrent().fireAction(ActionType.RELEASE_EDIT_CONSTRAINTS, null);
			}
			LeafNode.releaseAll(constraintMap);
			if (constraintSolver != null) {
				ConstraintDragger.getInstance().removeListener(dragListener);
				constraintSolver.dispose();
				Toolkit.getDefaultToolkit().removeAWTEventListener(awtListener);
				dragListener = null;
			}
		}
	}

	public Point3f getControlPoint(int poi, boolean useMeshCoordinates) {
		if (!isRadiusValid()) {
			return null;
		}
		if (poi == 0) {
			return useMeshCoordinates ? new Point3f() : getCenter();
		} else if (poi == 1) {
			return null;
		} else {

			return getHandlePosition(poi - 2, useMeshCoordinates);
		}
	}

	private Point3f getHandlePosition(int selectedHandleIndex, boolean meshCoordinates) {
		Transform2 transform = getModelTransform();
		int activeHandle = selectedHandleIndex;
		float r = radius;
		Point3f corner = new Point3f();

		if (activeHandle == 0) {
			corner.set(-r, -r, -r);
		} else if (activeHandle == 1) {
			corner.set(r, -r, -r);
		} else if (activeHandle == 2) {
			corner.set(r, r, -r);
		} else if (activeHandle == 3) {
			corner.set(-r, r, -r);
		} else if (activeHandle == 4) {
			corner.set(-r, -r, r);
		} else if (activeHandle == 5) {
			corner.set(r, -r, r);
		} else if (activeHandle == 6) {
			corner.set(r, r, r);
		} else if (activeHandle == 7) {
			corner.set(-r, r, r);
		}


		if ((!meshCoordinates) && (transform != null)) {
			transform.transform(corner);
		}

		return corner;
	}

	private List<Point3f> getCornerPoints(int selectedHandleIndex,
			boolean meshCoordinates) {
		Transform2 transform = getModelTransform();
		int activeHandle = selectedHandleIndex;
		float r = radius;
		float a = (activeHandle == 0) ? -1 : 1;

		Point3f corner = new Point3f();

		List<Point3f> returnList = new ArrayList<>();
		corner = new Point3f(-r, -r, a * r);
		if ((!meshCoordinates) && (transform != null)) {
			transform.transform(corner);
		}
		returnList.add(corner);

		corner = new Point3f(r, -r, a * r);
		if ((!meshCoordinates) && (transform != null)) {
			transform.transform(corner);
		}
		returnList.add(corner);

		corner = new Point3f(r, r, a * r);
		if ((!meshCoordinates) && (transform != null)) {
			transform.transform(corner);
		}
		returnList.add(corner);

		corner = new Point3f(-r, r, a * r);
		if ((!meshCoordinates) && (transform != null)) {
			transform.transform(corner);
		}
		returnList.add(corner);

		return returnList;
	}

	public float getScaledSize() {
		return getSizeZ(true);
	}

	public Object getOverlays() {
		List result = new ArrayList<>();
		if (!db[9].equals(editMode)) {
			result.addAll(BoundsFactory.createGeometry(db[15]));
		}
		return result;
	}

	public BranchGroup createSceneNode(AppearanceProvider appearance) {
int flag = FlagSource.secondaryFlag();
		if (appearance != null) {
			Object bg = getLayerValue(db[11]);
			if (bg instanceof Body) {
				Body buildingGeometry = (Body) bg;
				if (flag == 0){
					

					Transform2 model = buildingGeometry.getModelTransform();
					Transform2 local = Vectors.inverse(getModelTransform());
					Transform2 overall = Vectors.multiply(new Transform2[] { local, model });
	
					BranchGroup modelNode = new BranchGroup();
					TransformGroup modelTransform = ShapeFactory
							.createTransformGroup(overall, false);
					modelTransform.setUserData(this);
	
					modelNode.addChild(modelTransform);
	
					Object mdl = buildingGeometry.getModelData();
					if (mdl != null) {
						Shape3D model3d = new Shape3D();
						BoundsFactory.setGeometry(model3d, (List) mdl);
						model3d.setCapability(13);
						model3d.setCapability(15);
						model3d.setUserData(this);
						model3d.setPickable(isPickable());
						model3d.setAppearance(createAppearance(appearance));
						modelTransform.addChild(model3d);
					}
					return modelNode;
	
	
				}
			}
		}

		return null;
	}

	@Override
	public void paintOverlay(AppearanceProvider appearance, Graphics2D g) {

		AppContext4 doc = AppContext4.getInstance();

		boolean mouseOverShape = isHighlighted(
				appearance.getMouseState(), false, true);

int flag = FlagSource.secondaryFlag();
		Color handleSelectedCol = AppearanceProvider
				.resolveColor(HandleStyle.SELECTED_VERTEX, "", getColor(),
						null, appearance);
		Color handleSelectedLine = Color.DARK_GRAY;
		Color handleUnselectedCol = AppearanceProvider
				.resolveColor(HandleStyle.UNSELECTED, "", getColor(), null,
						appearance);

		ConstraintDragger dragger = ConstraintDragger.getInstance();
		AppContext6 root = getFrame();

		drawing: {
		if (isSelected() && isRadiusValid()) {
			// Cursorpunkt bei Mode Constraint einzeichnen
			if (db[9].equals(editMode)) {
				Point2D cursorPoint = appearance.getMouseState().getCursorPoint();

				if (!(getLayerValue(db[32]) instanceof Body)
						|| cursorPoint == null) {
					break drawing;
				}
				Point32 v1 = VectorMath.intersectGround(
						(Coordinate) appearance.getEyePosition(null),
						(Vector32) appearance.getViewRay(
								(int) cursorPoint.getX(),
								(int) cursorPoint.getY(), null));

				Point32 centerPt = Projector.toWorld(
						getCenter(), getFrame());

				float dash[] = { 5.0f };
				Color lineColor = Color.ORANGE;
				BasicStroke lineStyle = new BasicStroke(2.0f, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 5.0f, dash, 0.0f);
				Painter.drawLine(g, appearance.toScreen(centerPt), appearance.toScreen(v1),
						lineColor, lineStyle, null);					

				if (constraintSolver == null
						|| !constraintSolver.isActive()
						|| dragListener == null) {
					break drawing;
				}
				Painter.drawArc(cursorPoint, 20.0,
						constraintSolver.getTurns(dragListener.getConstraint())
								* (2 * Math.PI),
						Color.GREEN, appearance, g);
if (flag == 0){
				break drawing;
}
			}

			Color handleLine = handleSelectedLine;
			Color handleBg = Color.WHITE;

			if (mouseOverShape) {
				handleBg = getColor();
				handleLine = handleSelectedCol;
			}
			// no handles while the dragger is active
if (!dragger.active){
	for (int i=0; i<2; ++i ){
		int count = i*4;
		for (int j=0;j<4; ++j){
		int index = j + count;
		Point32 pt = Projector.toWorld(
				getHandlePosition(index, false), root);
		//handles
		if (index+2 != getSelectedIndex()){
			Painter.drawMarker(pt, 6, appearance, g, handleBg, handleLine,
					true, true, AppearanceFactory.selectedComposite);
if (flag != 0){
				Painter.drawMarker(pt, 12, appearance, g, handleBg, handleLine,
						true, true, AppearanceFactory.hoveredComposite);
}			} else {
			Painter.drawMarker(pt, 12, appearance, g, handleBg, handleLine,
					true, true, AppearanceFactory.hoveredComposite);
		}						
	}
}
}
		
		Point32 centerPt = Projector.toWorld(
				getCenter(), root);
		//center
		Painter.drawMarker(centerPt, 3, appearance, g, handleSelectedLine,
				handleUnselectedCol, true, true, AppearanceFactory.selectedComposite);

if (getSelectedIndex()> 1){
final String label = Painter.format(centerPt, null, null);
final String text = db[39] + label + db[17];
final String sizeText = CollectionUtil.format((double) (2.0f * getSizeZ(false)), 3, 0);
Painter.drawText(centerPt, text + db[25] + sizeText, true, true, null, null, 0, 0, 5, null, appearance, g, true);
}
		}  
		}

		if (Body.showBounds) {
			paintBounds(appearance, g);
		}

		// Anzeige geometrische Eigenschaften
		paintLabels(appearance, g);
	}

	@Override
	public void parseState(List<String> lines, Account account) {
int flag = FlagSource.secondaryFlag();
		setTransform(Vectors.identity());
		
		boolean center = false;

		Iterator<String> iterator = lines.iterator();
		boolean skipCheck = flag != 0;
		while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			String line = iterator.next();
			String[] toks = line.split(db[43]);
			String key = toks[0];
			String val = "";
			if (toks.length == 2) {
				val = toks[1];
if (flag != 0){
					val = "";
				}
			}

			position: {
				if (!key.equals(db[49])) {
					if (key.equals(db[48])) {
						center = "".equals(val.trim());
						if (flag == 0) {
							continue;
						}
					} else if (key.equals(db[10])) {
						break position;
					} else {
						continue;
					}
				}
				radius = Float.parseFloat(val.trim());
				defined = true;   // a sphere read back has its radius
				if (flag == 0) {
					continue;
				}
			}
			moveTo(new Point32(EntryParser.parsePoint(val)));
		}
		updateDerived();
		setDirty(true);
	}

	@Override
	public List<String> describeState() {
		List<String> list = new ArrayList<>();
		list.add(db[36]);
		float radius = getSizeZ(false);
		list.add(db[30] + radius);
		Point3f dPt = getCenter();
		if (dPt == null){
			dPt = new Point3f();
		}
		
		String value = EntryParser.formatPoint(new Point32(dPt));
		list.add(db[37] + value);
		return list;
	}

	@Override
	public void createItemInScene() {

		super.createItemInScene();

		Object bg = getLayerValue(db[32]);
		if (bg instanceof Body) {
			Body fb = (Body) bg;

			removeLayer(db[6], false);
			removeLayer(db[32], false);

			// Item erzeugen
			fb.setCreated(new Date());
			fb.setDescription(fb.getDescription(), false);
			fb.setName(db[32], false);
			AppContext3 parent = getContext();
			if (parent != null) {
				fb.setLevel(getLevel());
			}
			fb.setLayer(getLayer(), false);
			if (getFrame() != null && getProject() != null) {
				fb.applyStyles(getProject().getRoot(), null, getFillStyle(), getEdgeStyle(),
						getSurfaceStyle(), false);
			}
			fb.setNote(getNotes());

			fb.setGroup(getGroup(), false);

			if (getInstances() != null) {
				fb.setInstances(getInstances(), true, false);
			}

			ItemInfo gm = getMeta();
			if (gm == null) {
				gm = getProject().getRoot();
			}

			fb.initialize();
			fb.setBoundingBox();
			
			fb.register(gm, this, false, true, false, false);

			AppContext4.getInstance().register(fb);
			if (parent != null) {
				parent.fireAction(ActionType.CREATE_ITEM, fb);
			}

			if (parent != null) {
				parent.setCreateMode(0, null);
			}
		}
	}

	public boolean allowsSelection() {
		if ((db[35]).equals(editMode) && isRadiusValid()) {
			return false;
		}
		return true;
	}

	@Override
	public boolean acceptsInput(ConstraintDragger constraintDragger,
			AppearanceProvider appearance) {
		return (!defined);
	}

	public boolean onHover(String transparencyMode, 
			ConstraintDragger dragger, AppearanceProvider sh, InputEvent2 inputEvent,
			int targetX, int targetY, Point32 centerPt, boolean isActive,
			DataRecord2 state2d) {

		boolean redraw = false;
		if (currentState == STATE_TWO) {
redraw = true;
			if ((db[9]).equals(editMode)
					&& isRadiusValid()) {
				updateEditConstraints(false);
			}
		}
		return redraw;
	}

	@Override
	public boolean handlePointer(ConstraintDragger dragger, AppearanceProvider sh, InputEvent2 inputEvent,
			int targetX, int targetY, Point32 centerPt, boolean isActive,
			DataRecord2 state2d) {

		Vector3 normal = sh.getViewRay(inputEvent.startX, inputEvent.startY, null);
		sh.getViewRay(targetX, targetY, null);
		onPlacePoint(dragger, sh, centerPt, normal, state2d, false);

		boolean redraw = true;
		updateDerived();
		return redraw;
	}

	@Override
	public boolean applyDrag(ConstraintDragger dragger, AppearanceProvider sh,
			InputEvent2 inputEvent, int targetX, int targetY, Point32 centerPt,
			boolean isActive, DataRecord2 state2d) {
		if (getPlacedPointCount() <= 1) {
			return false;
		}

		dragRadiusTo(sh, inputEvent.startX, inputEvent.startY);

		boolean redraw = true;
		updateDerived();
		setBoundingBox();
		
		if ((db[9]).equals(editMode)
				&& isRadiusValid()) {
			updateEditConstraints(false);
		}

		return redraw;
	}

	public boolean onHandleDrag(ConstraintDragger dragger, AppearanceProvider sh, InputEvent2 inputEvent,
			int targetX, int targetY, Point32 centerPt, boolean isActive,
			DataRecord2 state2d) {
		if (getSelectedIndex() == -1) {
			return false;
		} else if (getSelectedIndex() == 1) {
			return false;
		}

		if (getSelectedIndex() == 0 && centerPt != null) {
			moveTo(Projector.fromRoot(centerPt, getFrame()));
			boolean redraw = true;
			updateDerived();
			return redraw;
		}

		return dragHandle(dragger, sh, inputEvent, targetX, targetY, getSelectedIndex() >= 2 ? getSelectedIndex() - 2 : 0);
	}

	private boolean dragHandle(ConstraintDragger dragger, AppearanceProvider sh, InputEvent2 inputEvent,
			int targetX, int targetY, int pointIndex) {
		PropertyMap properties = dragger != null ? dragger.getHistory() : null;
		if (properties == null) {
			return false;
		}
		AppContext6 parent = getFrame();

		Point32 handlePosition = (Point32) properties.get(db[16]);
		float oldRadius = properties.getFloat(db[7], 0.0f);
				
		if (handlePosition == null) {
			handlePosition = new Point32(getHandlePosition(pointIndex, false));
			properties.put(db[24], handlePosition);
			oldRadius = getSizeZ(true);
			properties.put(db[1], Float.valueOf(oldRadius));
		}

		double dotProd = LineRenderer.dragFactor(inputEvent.startX, inputEvent.startY, targetX, targetY,
				sh, handlePosition, new Point32(getCenter()), parent);
		boolean needsRepaint = false;
		if (dotProd > 0){
			setRadius(dotProd * oldRadius, false);
			needsRepaint = true;
			fireChange(ChangeType.ITEM_MODIFIED, false);
		}
		
		return needsRepaint;
	}

	private boolean dragRadiusTo(AppearanceProvider sh, int targetX, int targetY) {
		AppContext6 parent = getFrame();

		Point32 cursorPoint = new Point32();
		Point32 v1 = new Point32();
		Vector3 eye = new Vector3();
		Vector3 normale = new Vector3();
		cursorPoint.set(sh.getEyePosition(parent));
		eye.set(sh.getViewRay(targetX, targetY, parent));

		Vector3 surfaceNormale = new Vector3();
		Vector3 n2 = new Vector3();
		sh.readViewVectors(surfaceNormale, new Point32(), n2, parent);

		Point32 center = new Point32(getCenter());
		Point32 hitPoint = VectorMath.intersectPlane(center, surfaceNormale, cursorPoint,
				eye);
				
		boolean needsUpdate = false;
		if (hitPoint != null) {
			double oldRadius = getSizeZ(true);
			setRadius(VectorMath.distance((Coordinate) center, (Coordinate) hitPoint), false);
			needsUpdate = true;
			fireChange(ChangeType.ITEM_MODIFIED, false);
		}
		return needsUpdate;
	}

	@Override
	public boolean contains(double x, double y, double z) {
		if (!isRadiusValid()) {
			return false;
		}
		Point3f pos = getCenter();
		return SphereSolver.containsPoint(pos.x, pos.y,
				pos.z, getSizeZ(false), x, y, z);
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		if (!isRadiusValid()) {
			return Double.MAX_VALUE;
		}
		// position in local coordinates
		Transform2 toLocal = Vectors.inverse(getModelTransform());
		double xLocal = Vectors.transformX(x, y, z, 1.0, toLocal);
		double yLocal = Vectors.transformY(x, y, z, 1.0, toLocal);
		double zLocal = Vectors.transformZ(x, y, z, 1.0, toLocal);

		double distance = VectorMath.distanceBetween(xLocal,
				yLocal, zLocal, 0.0, 0.0, 0.0);
		return getScale() * (distance - radius);
	}

	@Override
	public TransformedSample intersectRay(Point32 startPt, Vector3 rayDir) {
		if (!isRadiusValid()) {
			return null;
		}
		TransformedSample result = SphereSolver.intersectRay(startPt,
				rayDir, Projector.toWorld(getCenter(), getFrame()), getSizeZ(false));
		if (result == null) {
			return null;
		}
		result.setColor(getColor() != null ? getColor().getRGB() : 0);
		return result;
	}

	@Override
	public boolean intersects(BoundingBox region) {
		if (!isRadiusValid()) {
			return false;
		}
		Point3f position = getCenter();
		return SphereSolver.intersectsBox(region, position.coordX(), position.coordY(), position.coordZ(),
				getSizeZ(false));
	}

	@Override
	public Classification classify(BoundingBox region) {
		if (!isRadiusValid()) {
			return Classification.EXCLUDED;
		}
		Point3f position = getCenter();
		return SphereSolver.classifyBox(position.coordX(), position.coordY(), position.coordZ(),
				getSizeZ(false), region);
	}

	@Override
	public boolean isClosedMode() {
		return true;
	}

	@Override
	public String getTypeName(){
		return db[28];
	}
	
	public List<String> getReportLines(Transform3 referencePt,
			String coordinateText, String spaceID) {
		List<String> list = new ArrayList<>();

		float size = 2 * getSizeZ(false);
		String radiusText = ReportExporter.formatScaled(size, referencePt);
		String distanceText = ReportExporter.formatScaled(getSizeZ(false), referencePt);
		
		String nodePositionInSpace = CollectionUtil.clean(CollectionUtil.isEmpty(getLayerName())
				? (CollectionUtil.isEmpty(spaceID) ? "" : spaceID)
				: getLayerName());
		
		String positionInFloor = "" + nodePositionInSpace;
		list.add(db[44] + coordinateText + " " + positionInFloor);

		String height = "";
		
		if (!CollectionUtil.isEmpty(getNotes())) {
			height = ReportExporter.stripNewlines(getNotes());
			list.add(db[22] + height + "");
		}
		
		list.add(db[51]);

		String sourceCoord = ReportExporter.formatPoint(new Point32(getCenter()), null, referencePt, null);
		list.add(db[2] + sourceCoord);
		
		list.add(db[40] + radiusText);
		
		list.add(db[42] + distanceText);
		
		list.add(db[47]);
		
		String targetCoord = ReportExporter.formatPoint(new Point32(getCenter()), null, referencePt, null);
		list.add(db[23] + targetCoord);
		
		list.add(db[38]);
		
		list.add(db[13] + radiusText);
		list.add(db[56] + distanceText);
		
		list.add(db[0]);
		
		return list;
	}

	public int getHandleCount() {
		return 9;
	}

	@Override
	public int findNearestVertex(int mouseX, int mouseY,
			AppearanceProvider appearance, Point32 camPos, double maxDist) {
		if (!isRadiusValid()) {
			return -1;
		}
		int result = -1;
		double minDist = Double.POSITIVE_INFINITY;

		Pair<Integer, Double> pickResult = PickUtil.findNearest(mouseX,
				mouseY, toPoints(getCornerPoints(0, false)), null,
				appearance, maxDist);
		if (pickResult != null
				&& (pickResult.getValue()).doubleValue() < minDist) {
			minDist = (pickResult.getValue()).doubleValue();
			result = 2 + pickResult.getKey();
		}

		pickResult = PickUtil.findNearest(mouseX,
				mouseY, toPoints(getCornerPoints(1, false)), null,
				appearance, maxDist);
		if (pickResult != null
				&& (pickResult.getValue()).doubleValue() < minDist) {
			minDist = (pickResult.getValue()).doubleValue();
			result = 2 + pickResult.getKey() + 4;
		}

		return result;
	}

	public Mesh createMesh() {
		return createHandleAt(3);
	}

	
	public Mesh createHandleAt(int index) {

		Mesh result = Primitives.sphere(index, radius);
		result.setTransform(new Transform(getModelTransform()));
		
		return result;
	}


	

	@Override
	public Mesh buildSnapshot(boolean luminaceOnly, boolean replaceRgb,
			double normAlpha, int resultId, double wavelength, boolean detail, boolean drawCleared) {
		return createMesh();
	}

	public boolean hasVolume() {
		return true;
	}

	public boolean isFlat() {
		return false;
	}

	public boolean isScalable() {
		return true;
	}

	public boolean isRotatable() {
		return true;
	}

	public AbstractSolver createSolver(List<AbstractIndexStore> 
		modifier, List<AbstractTool> tools, boolean useGPU, int activeLevel) {
		
		SphereItem insideSphere = new SphereItem(null, getFrame());
		Point3f position = getCenter(); 
		double insideRadius = getSizeZ(false);
		double outsideRadius = insideRadius + Defaults.tolerance;
		insideSphere.moveTo(new Point32(position));
		insideSphere.setRadius(outsideRadius, false);
		insideSphere.initialize();
		
		List<ShapeRef> matchList = new ArrayList<>();
		matchList.add(new ShapeRef(insideSphere));
		
		List<Object> allTools = new ArrayList<>();
		if (tools != null) {
			allTools.addAll(tools);
		}
		
		SphereItem instanceToIgnore = new SphereItem(null, getFrame());
		double r = Math.max(Defaults.minLength, insideRadius - Defaults.tolerance);
		instanceToIgnore.moveTo(new Point32(position));
		instanceToIgnore.setRadius(r, false);
		instanceToIgnore.initialize();
		
		allTools.add(new ShapeRef(instanceToIgnore, ClipMode.EXCLUDE));
		
		double[] regions = SphereSolver.computeRegions(position.x, position.y, position.z, insideRadius);
		AbstractSolver result = new SphereSolver();
		result.setRegions(regions);
		result.configure(modifier, matchList, allTools, useGPU, activeLevel, SphereSolver.resolutionFor(insideRadius));
		
		return result;
	}

	public Body createScaledCopy(double factor) {
		double scaleValueFactor = factor * getScale();
		SphereItem scaledModel = new SphereItem(null, getFrame());

		scaledModel.setRadius(radius + scaleValueFactor, true);
		scaledModel.setTransform(getModelTransform());
		scaledModel.initialize();
		return scaledModel;
	}

public boolean isHollow(){
	return false;
}

	/**
	 * Erzeugt zufaellige Oberflaechenpunkte der Kugel.
	 */
	public void sample(
			@NonNull SamplingConfig config,
			@Nullable CellPanel progress, double normFactor) {
if (!isRadiusValid()) {
return;
}
				
		double meshSize = config.getMeshSize();
		double resolution = config.getResolution();
		Random rand = config.getRandom();

		double totVol = surfaceArea();

		int hits = (int) (totVol / (meshSize * meshSize));
		if (hits == 0) {
			return;
		}
		final double part = normFactor / hits;

		double current = progress != null ? progress.getProgress() : 0.0f;
		int lastStep = (int) (100 * current);

		final double r = getSizeZ(false);

		Point32 center = Projector.toWorld(getCenter(), getFrame());

		Point32 localCoord = new Point32();

		for (int i = 0; i < hits; i++) {
			// zufaellige Winkel entlang der Laengen (phi: 0..2pi) und
			// Breitengrade (theta: -pi/2..pi/2)
			final double phi = rand.nextDouble()
					* 2.0 * Math.PI;
			final double theta = (rand.nextDouble() - 0.5) * Math.PI;
			// Distanz vom Zentrum, um den Radius gestreut
			final double distance = r + (rand.nextDouble() - 0.5) * resolution;
			
			Point2d polarCoord = new Point2d(phi, theta);
			Vectors.sphericalToCartesian(polarCoord,
					localCoord);
			final geometry.Body bulkLocalNorm
					= new geometry.Body(localCoord);
			bulkLocalNorm.normalize();

			final double x = center.x + distance * bulkLocalNorm.x;
			final double y = center.y + distance * bulkLocalNorm.y;
			final double z = center.z + distance * bulkLocalNorm.z;
			TransformedSample ni = new HitRecord();
			ni.setPosition((float) x, (float) y, (float) z, getColor() != null 
					? getColor().getRGB() : 0);

			ni.setNormal(bulkLocalNorm);

			config.addSample(ni);
			
			if (progress != null) {
				current += part;
				if ((int) (100 * current) > lastStep) {
					lastStep = (int) (100 * current);
					CellPanel.updateProgress(progress, current);
				}
			}
		}
	}
	
	public int getDisplayFlags() {
		return FLAGS_A;
	}

	public int getDisplayMask() {
		return FLAGS_B;
	}
	
	public int getPrintFlags() {
		return FLAGS_A;
	}
	
	public int getPrintMask() {
		return FLAGS_B;
	}
}
