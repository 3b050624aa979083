package unnamed;

import geometry.Coordinate;
import geometry.Direction;
import geometry.Displacement;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Tuple3;
import geometry.Vector3;

import annotations.Localized;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ExtrudedShape2 extends BaseObject {
	public static final int typeCode = 0xDB0; 
	private static final float THICKNESS_RATIO = 0.15f;	//ratio of thickness to longest edge of face
	public static final int CYLINDER_SMOOTHNESS = 32;
	private static final String UNUSED_KEY;
	public static final String ALTERNATE_SHAPE_TYPE;
	public static final String BOX_SHAPE_TYPE;
	private static final String[] stringTable;

	static {
		// decode the string table: two blocks of length-prefixed entries, each with its own seed
		String[] table = new String[145];
		int count = 0;
		for (int block = 0; block < 2; block++) {
			String data = block == 0 ? "R\u001d\u0018S\u001de:T\u001a\rN\u0004\u0008E\u0000\nU\u0008T:D\tN\n\u001aT\u0019[7B\u0010\u0004@\u0011\u001cR\u0007U\u000c\u0001U\u001cH<\u0004O\u0008\u0014D\u0008L\u0008\rD\u001bS8M\u0005q\u0005\u0018U\u000c\u0005L\u0008\u000bJ\u001a\u0004D\r\u001eD\u0005U\u0000\rM\u000c\u0004D\r\u001eD\u000cR\u001d\u0018S\u001de?H\u0007\u0010R\u0001\nR\u001d\u0018S\u001de*H\u0013\u001c\u0005S\u0006\u000cO\r\u0006E\u000c\r@\u0000V\u0008R\u001c\tQ\u0005S<S\u0008R\u001c\tQ\u0005S<S\rD\u0007\u001d~\u001dR0B\u0002\u0017D\u001aI\u000bR\u001d\u0018S\u001de7N\u001d\u001cR\u0007B\u0008\tU\u0000U7\nQ\u0005\u0018U\u000c\u001a;N\r\u0000\nE\u001b\u0018F(Y-H\u001f\u001c\u0006V\u000c\u0010F\u0001N\re\u0000\u000bD\nN0N\u0007Y{IC\u0008L\u0008\rD\u001bS8M\u0008E\u001b\u0018F ^5D\u0008m\u000c\u0017F\u001dRyt\u0006L\u0008\nU\u000cH\u0006q\u0005\u0018U\u000cI\u0007I\u0008\u0017E\u0005_*\u0004D\r\u001eD\u0005O\u0006\rD\u001a\u0006B\u0006\u0015N\u001cH\u0008L\u0008\rD\u001bS8M\u0004R\u0000\u0003D\re\u0000\u000bD\nN0N\u0007YxIC\u0008R\u001c\tQ\u0005S<S\u0006G\u0000\u0017H\u001aR\u0008D\u0007\u001d~\u001aS#D\u000cR\u001d\u0018S\u001de6G\u000f\nD\u001d\u0006N\u000f\u001fR\u000cN\tB\u0005\u001c@\u001b[7B\u000c\u0005U\u0000\rM\u000c\u0008m\u000c\u0017F\u001dRyw\re\u0000\u000bD\nN0N\u0007YxIB\u0005M\u0008\u001bD\u0005\u0006N\u000f\u001fR\u000cN\u0004L\u0008\u000bJk`I\u000bD\nN8O\u000e\u000cM\u0008HyQ\u0005\u0018U\u000c\u0000y@I\u001bN\u0011\u001a-I\u001b\u0016T\u000eRyG\u0006\u000cSIJ6H\u0007\rRIJ0B\u0002\u001cEIU7\u0001\u0008YR\u001cH?@\n\u001c\rIM0U\u0001YH\u001dIyB\u0006\u000cO\u001d_+Q\u0008\u000bUIU7\u0001\u001d\u0011DIU-I\u000c\u000b\u0001\u001aS=DG-`I\tM\u0008N<\u0001\u000f\u0010U\u001d_=\u0001\u001d\u0016\u0001\u0019U0O\u001d\n\u0001\u0019S:J\u000c\u001d\u0001\u0006Ty@I\nT\u001b\\8B\u000cW\tE\u001b\u0018F!U/D\u001b\u0004B\u0006\u001dD\u0005L\u0006\u000cO\u001d\u0006B\u0006\u0015N\u001cH\u0004B\u0006\u001dD\re\u0000\u000bD\nN0N\u0007Y{I@\u0006B\u001c\nU\u0006W\u000fR\u001d\u0018S\u001de-I\u0000\u001aJ\u0007_*R\u0008U\u000c\u0001U\u001cH<S\u0002H\r\u0004D\r\u001eD\u0007B\u0008\tU\u0000U7\u0006G\u0000\u0017H\u001aR\u0005D\u0011\u0018B\u001d\tD\u0007\u001d~\u001dS-M\u000c\tU\u0001\u0010B\u0002T<R\u001a\u000cD\u0007\u001d~\u0004[-D\u001b\u0010@\u0005\nD\u0007\u001d~\u000fS7H\u001a\u0011\u0004~\u000c\u0017E\u0005Q\u0005\u0018U\u000c\u0006B\u001c\nU\u0006W" : "\t[X\u001f\u00089WL\u000eW\u0013\" \u0006\u0019]N\u0015G\u0013\u0007\u0015GV\u0016[\u000fg\u0005\u000e[V\u0016W\u0005\u0014]V\u001fA\u0002@\u0012\u0004\u000eKR\u001f\n\u001f\\F%]\u0007d\tWV\u0008\tQJ\u001fV\u0014n\u001f\u0004\t[X\u001f\u000e\tFC\u0008F>o\u001bFG\u0008[\u0000n\u0002@\u0012\u0005\tZC\nW\r>[P\u001fQ\u0015k\u0015\\\u0002#\u0012\u001b\u0008\u0017SV\u001f@\u0008c\u0016\u0008\u0017SV\u001f@\u0008c\u0016\n\t[X\u001fQ\tc\u0014UG\u0004\nWG\u0008\u0006\u0016WE\u001bQ\u0018\n\u001f\\F%Q\u0014q\u000e]O\u0007\u0015TD\tW\u0015T\u0006\u001c[L\u0013A\t\u0004\u0019]F\u001f\u0006\u001c[L\u0013A\t\r>[P\u001fQ\u0015k\u0015\\\u0002\"\u0012\u0018\u000e\tWN\u001fQ\u0015g\u001ezC\u0014V\rg\u0007\u0012SL\u001e^\u0004q\u000b\u0019]W\u0014F\u0004p\nSP\u000e\u0006\rWK\u001dZ\u0015g;\u0012P\u0015G\u000ffZBN\u001bF\u00048ZS\u0002\u001e[\u0012aZFJ\u0008]\u0014e\u0012\u0012V\u0012@\u0004gZBM\u0013\\\u0015qZBK\u0019Y\u0004fZ]LZSAq\u000f@D\u001bQ\u0004.ZEK\u000eZAk\u000eA\u0002\u0019]\u0014l\u000eWP\nS\u0013vZ]LZF\tgZ]V\u0012W\u0013\"\t[F\u001f\u001c\u000e\tWN\u001fQ\u0015g\u001ezC\u0014V\rg\r>[P\u001fQ\u0015k\u0015\\\u0002\"\u0012\u0019\r\tFC\u0008F>a\u001bBV\u0013]\u000f\n\u0014]L\u001e@\u0000u\u0013\\E\u0006\u0019GQ\u000e]\u000c\u0004\u0019]F\u001f\u000f\tFC\u0008F>a\u0016WC\u0008S\u000fa\u001f\r>[P\u001fQ\u0015k\u0015\\\u0002 \u0012\u0019\u0006\u0019GQ\u000e]\u000c\u0003Z\u001d\u0002\r>[P\u001fQ\u0015k\u0015\\\u0002\"\u0012\u001b\u0005\u000e[V\u0016W?;\u0012R\u0016S\u0015g@\u0012CZT\rc\u000e\u0012R\u001b\\\u0004nZTK\u000eF\u0004fZFMZF\tgZBM\u0013\\\u0015qZBK\u0019Y\u0004fZ]LZSAq\u000f@D\u001bQ\u0004,\u00089WL\u000eW\u0013\"#\u0005\u0014SO\u001fV\u0006\u0016S@\u001f^\u0012\u0005\u0016S@\u001f^\u0008\tGR\n^\u0008g\u0008\u0006\u001c[L\u0013A\t\u0006\u001eWV\u001b[\r\t\u000eZK\u0019Y\u000fg\tA\u0007\u0015TD\tW\u0015W\r\u001f\\F%Q\rg\u001b@C\u0014Q\u0004\t\u001f\\F%\\\u000ev\u001fA\u00189SL\u0014]\u0015\"\u0008WC\u001e\u0012\u0011p\u0015BG\u0008F\u0018\"\u0015T\u0002\u0004\u0017SP\u0011\u0006\rWK\u001dZ\u0015\u0008\u0017SV\u001f@\u0008c\u0016\u0003K\u001c\u0012\t\u0019^G\u001b@\u0000l\u0019W\u0006\u001eSQ\u0012W\u0005\u0006\u000f\\W\tW\u0005\u000b\tFC\u0008F>v\u0013FN\u001f\u0006\rWK\u001dZ\u0015\u000b\u001f\\F%Q\u0000r\u000e[M\u0014\u0005\u0014]V\u001fA\u0006\u0019]N\u0015G\u0013\u0008\u0019KN\u0013\\\u0005g\u0008\u0003\u0018]Z\u0006\u001c[L\u0013A\t\u00089WL\u000eW\u0013\"\"\u00179SL\u0014]\u0015\"\tWVZB\u0013m\nWP\u000eKAm\u001c\u0012";
			int seed = block == 0 ? 117 : 46;
			int length = block == 0 ? 12 : 4;
			int pos = -1;
			while (true) {
				pos++;
				char[] chars = data.substring(pos, pos + length).toCharArray();
				int index = 0;
				do {
					int key;
					switch (index % 7) {
						case 0:
							key = 84;
							break;
						case 1:
							key = 28;
							break;
						case 2:
							key = 12;
							break;
						case 3:
							key = 84;
							break;
						case 4:
							key = 28;
							break;
						case 5:
							key = 79;
							break;
						default:
							key = 44;
							break;
					}
					chars[index] = (char) (chars[index] ^ (seed ^ key));
					index++;
				} while (index < chars.length);
				table[count++] = new String(chars).intern();
				pos += length;
				if (pos >= data.length())
					break;
				length = data.charAt(pos);
			}
		}
		stringTable = table;
		ALTERNATE_SHAPE_TYPE = table[140];
		UNUSED_KEY = table[134];
		BOX_SHAPE_TYPE = table[141];
	}
	
	/** The property keys of a plate. */
	public enum Property implements Attribute2 {
		CENTER_X, CENTER_Y, CENTER_Z, LENGTH_U, LENGTH_V,
		DIR_X_X, DIR_X_Y, DIR_X_Z, DIR_Y_X, DIR_Y_Y, DIR_Y_Z, DIR_Z_X, DIR_Z_Y, DIR_Z_Z;

		@Override
		public String getLabel() { return name().toLowerCase(); }

		@Override
		public ColumnType2 getType() { return this == LENGTH_U || this == LENGTH_V ? ColumnType2.LENGTH : ColumnType2.STRING; }
	}

	private List<Point3f> vertices = new ArrayList<Point3f>();	//vertices transformed into object coordinates
	private List<Point3f> outline = new ArrayList<Point3f>();		//outline (for 1D shapes)
	private Surface surface;
	private double lengthU;
	private double lengthV;
	private Body bodyShape = null;
	private String fallbackName = null;
	@Override
	public List<Point3f> getVertices() { return vertices; }
	@Override
	public List<Point3f> getOutline() { return outline; }
	

	{
		setColor(AppearanceFactory.LIGHT_GRAY_COLOR, false, false);
	}

	public ExtrudedShape2() {}
	
	public ExtrudedShape2(AppContext3 context, AppContext6 view) {
		super(context, view);
	}
	
	@Override
	public void init(AppContext3 context, AppContext6 view) {
		super.init(context, view);
	}

	
	@Override
	public void updateGeometry(KeyedLineLog log) {
		super.updateGeometry(log);
		if (attributes == null)
			return;


		bodyShape = null;
		Point32 zaxis = getCoordinates().toWorld(0, 0, -thickness);
		Point32 origin = getCoordinates().toWorld(0, 0, 0);
		if (getOption(stringTable[85]).equals(stringTable[141])) {
			bodyShape = new Box2(getFrame());
			((Box2)bodyShape).setExtent(getCoordinates(), -nominalWidth / 2, -nominalDepth / 2, -thickness, nominalWidth / 2, nominalDepth / 2, 0);
			((Box2)bodyShape).setOpenFaces(new boolean[] {false, false, true, true, true, true});
			bodyShape.setCenterLineHidden(true);
			//create vertices and surface for renderer
			vertices = getCoordinates().transformPoints(0, 0, 0, nominalWidth / 2, nominalDepth / 2);
			surface = new Plane(vertices.get(0), vertices.get(1), vertices.get(2));
		} else {
			bodyShape = new Bond(getContext(), getFrame());
			((Bond)bodyShape).set(zaxis, origin, nominalWidth);
			((Bond)bodyShape).setOpenEnds(new boolean[] {false, false});
			bodyShape.rebuild();
			bodyShape.setCenterLineHidden(true);
			//create vertices and surface
			vertices = Arrays.asList(CylinderFactory.circle(getCoordinates(), 0.5 * nominalWidth, CYLINDER_SMOOTHNESS));
			surface = new Mesh2(vertices, false);	
		}
		if (bodyShape != null) {
			bodyShape.setLineStyle(stringTable[133], false);
			bodyShape.setColor(Color.YELLOW,  false, false);
			bodyShape.setLabel(stringTable[21]);
		}
		
		//if surface has no name, take the name from the attributes
		String name = (String) attributes.get(stringTable[5]);
		if (getName() == null || getName().isEmpty())
			setName(name, false);
		fallbackName = name;
	}
	
	@Override
	public PropertyMap buildProperties() {
		PropertyMap out = new PropertyMap();
		fillProperties(out, -1, getTypeName(), getCoordinates(), nominalWidth, nominalDepth, targetCoordinates, getFrame());

		BaseObject detail = Mode3.getCounterpart(this);
		if (detail != null) {
			Coordinates detailTransform = detail.getCoordinates(1);
			
			if (detailTransform != null && targetCoordinates != null ) {
				Point32 pBase = isEndSide() ? targetCoordinates.getPosition() : detailTransform.getPosition();
				Point32 pDetail = isEndSide() ? detailTransform.getPosition() : targetCoordinates.getPosition();
				Coordinates tBase = isEndSide() ? getCoordinates() : detail.getCoordinates();
				Vector3 diff = VectorMath.difference((Coordinate) pBase, (Coordinate) pDetail); 
				Vector3 diff2 = tBase.toLocal(diff.x, diff.y, diff.z);
				//offsets along the x and y axes of the base transform
				double u = Math.abs(diff2.x);
				double v = Math.abs(diff2.y);
				
				out.put(CellAddress.buildKey(stringTable[124], -1, -1, false, false, false, false, false), u);
				out.put(CellAddress.buildKey(stringTable[93], -1, -1, false, false, false, false, false), v);
			}
		}
		return out;
	}
	
	@Override
	public double getClearance() {
		if (targetCoordinates == null || getCoordinates() == null)
			return 0;
		BaseObject detail = Mode3.getCounterpart(this);
		if (detail == null)
			return 0;
		Coordinates detailTransform = detail != null ? detail.getCoordinates(1) : null;
		if (detailTransform == null)
			return 0;
		
		Point32 pBase = isEndSide() ? targetCoordinates.getPosition() : detailTransform.getPosition();
		Point32 pDetail = isEndSide() ? detailTransform.getPosition() : targetCoordinates.getPosition();
		Coordinates tBase = isEndSide() ? getCoordinates() : detail.getCoordinates();
		Vector3 diff = VectorMath.difference((Coordinate) pBase, (Coordinate) pDetail); 
		Vector3 diff2 = tBase.toLocal(diff.x, diff.y, diff.z);
		
		double clearance = Math.abs(diff2.z);
		return (Math.min(Mode3.clearanceFactor * clearance, Mode3.maxClearance));
	}
	
	@Override
	public boolean isEditable(ConstraintDragger constraintDragger, AppearanceProvider vp) {
		if (isLocked())
			return false;
		return true;
	}

	@Override
	public boolean applyDrag(ConstraintDragger constraintDragger, AppearanceProvider viewpoint, InputEvent2 inputEvent,
			int hitValue, int faceHit, Point32 facePoint, boolean isOutlineDrag, DataRecord2 drags) {
		boolean occurred = false;
		EditorTransforms transforms = new EditorTransforms(viewpoint);
		Coordinates positioningOffset = transforms.hasEditor() ? transforms.getTransform(this) : targetCoordinates;
		HandleFrame hit = new HandleFrame(viewpoint, new Point2d(hitValue, faceHit), 
				new Point2d(inputEvent.dx, inputEvent.dy), getFrame());
		Point32 planeIsect = hit.getStart();
		Point32 dragPos = hit.getEnd();
		
		switch (transforms.spanStart) {
		case 2:
			//only rectangular shapes can be dragged in this mode
			if (getOption(stringTable[85]).equals(stringTable[141]))
				occurred = dragRectangle(constraintDragger, positioningOffset, planeIsect, dragPos, false);
			break;
		default:
			if (getOption(stringTable[85]).equals(stringTable[141]))
				occurred = dragRectangle(constraintDragger, positioningOffset, planeIsect, dragPos,
						constraintDragger.getHandle() != null && constraintDragger.getHandle().enabledFlag);
			else
				occurred = dragShape(constraintDragger, positioningOffset, planeIsect, dragPos);
		}
		
		if (occurred) {
			this.refreshView();
			this.markChanged(ChangeType.ITEM_MODIFIED, true);
			this.recalculate();
		}
		return occurred;
	}
	
	
	
	@Override
	public Painter[] getHandles(AppearanceProvider vp) {
		if (getOption(stringTable[85]).equals(stringTable[141]))
			return super.getHandles(vp);
		return Tool.NO_HANDLES;
	}

	@Override
	public void recalculate() {
		super.recalculate();
		
		targetCoordinates = null;
		outline = null;
		if (controlPoints == null || hasOutline == false)
			return;	//set only if valid
		
		Vector3 zaxis = Contour.normal(controlPoints);
		Vector3 xaxis = null;
		Vector3 yaxis = null;
		Point3f locationPoint = null;
		

		if (getOption(stringTable[85]).equals(stringTable[141])) {
			if (controlPoints.size() != 4)
				return;
			//if rectangular, all sizes are defined exactly
			lengthU = VectorMath.distance(controlPoints.get(0), controlPoints.get(1));
			lengthV = VectorMath.distance(controlPoints.get(1), controlPoints.get(2));
			
			locationPoint = VectorMath.midpoint(controlPoints.get(0), controlPoints.get(2));
			Direction diagonalVectorU = VectorMath.direction((Tuple3) controlPoints.get(0), (Tuple3) controlPoints.get(1));
			Direction diagonalVectorV = VectorMath.direction((Tuple3) controlPoints.get(1), (Tuple3) controlPoints.get(2));
			xaxis = VectorMath.cross(diagonalVectorU, zaxis, false);
			xaxis.normalize();
			yaxis = VectorMath.cross(diagonalVectorV, zaxis, false);
			yaxis.normalize();
		} else {
			//other types use the circumcircle of the first three points
			if (controlPoints.size() <= 2)
				return;
			
			locationPoint = new Point3f(Geometry2.circumcenter3(controlPoints.get(0), controlPoints.get(1), controlPoints.get(2)));
			lengthV = lengthU = 2 * VectorMath.distance(locationPoint, controlPoints.get(0));

			xaxis = VectorMath.cross(new Direction(getCoordinates().getAxisX()), zaxis, false);
			xaxis.normalize();
			yaxis = VectorMath.cross(new Direction(getCoordinates().getAxisY()), zaxis, false);
			yaxis.normalize();
		}
		
		targetCoordinates = new Coordinates();
		targetCoordinates.setOrigin((Tuple3f) locationPoint);
		targetCoordinates.setAxes(xaxis, yaxis, false, false);

		if (getOption(stringTable[85]).equals(stringTable[141]))
			outline = controlPoints; 
		else
			outline = Arrays.asList(CylinderFactory.circle(targetCoordinates, (getWidth()) / 2.0, CYLINDER_SMOOTHNESS));
		
		displayThickness = (float) THICKNESS_RATIO * (float) Math.max(lengthU, lengthV);
		updateBounds();
	}

	/** The points of the plate are placed on a surface: four corners of a box, three points of the rim of a round one. */
	@Override
	public void onPlacePoint(ConstraintDragger dragger, AppearanceProvider view, Point32 position, Vector3 direction,
			DataRecord2 info, boolean finishing) {
		super.onPlacePoint(dragger, view, position, direction, info, finishing);
		if (controlPoints.size() == (getOption(stringTable[85]).equals(stringTable[141]) ? 4 : 3)) {
			hasOutline = true;
			fitToOutline();
		}
	}

	/**
	 * A plate placed by its points lies where they lie: its frame (the placement its body is built in) and its nominal
	 * sizes are those the points give, and its body and outline are built from them.
	 */
	private void fitToOutline() {
		recalculate();
		if (targetCoordinates != null) {
			placement.set(targetCoordinates.toTransform());
			nominalWidth = lengthV;   // the fitted frame's x runs along the second side, its y along the first
			nominalDepth = lengthU;
		}
		updateGeometry((KeyedLineLog) null);
		recalculate();
	}

	/** A plate moved or turned takes its points along: its outline, frame and body are built where they lie now. */
	@Override
	public void apply(Transform transform) {
		super.apply(transform);
		for (Point3f point : controlPoints)
			transform.transform(point);
		fitToOutline();
	}

	@Override
	public boolean isPlaced() {
		return hasOutline;
	}

	@Override
	public Body getBodyShape() { return bodyShape; }

	@Override
	public void addToScene(BranchGroup parentScene, AppearanceProvider viewpoint,
			RenderOptions forceLightweight) {
		int activeState = getActiveState(true);
		String positionString = viewpoint.getViewKey();
		
		//if moving in level coordinates, display wireframe sketch
		EditorTransforms transforms = new EditorTransforms(viewpoint);
		boolean isOnLevel = transforms.hasEditor();
		boolean isZoomingOut = viewpoint.getZoom() < 1.0;
		boolean isRotating = ConstraintDragger.getInstance().isRotating();
		if (isOnLevel) {
			LineRenderer.drawPolyline(parentScene, getVertices(), getColor(), stringTable[75], true,
					false, viewpoint, isZoomingOut, isRotating, false, positionString);
			addBaseGeometry(parentScene, viewpoint);
			return;
		}
		
		String dragMode = activeState == 1 ? stringTable[22] 
				: (activeState == 0 ? stringTable[26] : stringTable[51]);
		Color uColor = AppearanceProvider.resolveColor(HandleStyle.UNSELECTED, dragMode, getColor(), null, viewpoint);
		
		if (Mode3.showBodies && this.bodyShape != null) {
			Shape3D frame = new Shape3D(null, AppearanceProvider.appearanceFor(HandleStyle.UNSELECTED, dragMode,
					positionString, false, null, getColor(), viewpoint, true));
			BoundsFactory.setGeometry(frame, BoundsFactory.createGeometry(this.getVertices(), null, (float) thickness, null));
			parentScene.addChild(frame);
			LineRenderer.drawPolyline(parentScene, this.getVertices(), uColor, stringTable[75], true,
					false, viewpoint, isZoomingOut, isRotating, false, positionString);
			double maxDimension = 0.3 * Math.min(this.getWidth(), this.getDepth());
			GeometryUtil.addAxes(parentScene, viewpoint, 
					this.getCoordinates(), maxDimension, 1, stringTable[3], 
					this.getColor(), isZoomingOut, isRotating, positionString);
		}
		

		/* Mark surface area even if not requested */
		if (hasOutline && getOutline() != null && getOutline().size() >= 3) {
			HandleStyle style = HandleStyle.UNSELECTED;
			if(isSelected())
				style = HandleStyle.SELECTED;
			else if (isHovered()) 
				style = HandleStyle.HOVERED;
			Appearance appear =  AppearanceProvider.appearanceFor(style, dragMode, 
					positionString, false, null, getColor(), viewpoint, false);
			AppearanceBuilder.applyColor(appear, uColor);
			Shape3D schematic = new Shape3D(null, appear);
			BoundsFactory.setGeometry(schematic, BoundsFactory.createGeometry(getOutline(), null, 0f, Arrays.asList(0)));
			parentScene.addChild(schematic);
		}
		
		addBaseGeometry(parentScene, viewpoint);
	}
	

	@Override
	public void paintOverlay(AppearanceProvider viewpoint,
			Graphics2D overlayGraphics) {
		/* If not selected, handles are hidden */
		paintBase(viewpoint, overlayGraphics);
		Color uColor = AppearanceProvider.resolveColor(HandleStyle.SELECTED_VERTEX, 
				"", getColor(), null, viewpoint);
		
		List<Point32> handles = toPoints(controlPoints);
		//an object with only one point doesn't have dimensions to display
		if (!CollectionUtil.isEmpty(handles) && getCoordinates() != null && controlPoints.size() > 1) {
			EditorTransforms transforms = new EditorTransforms(viewpoint);
			if (transforms.hasEditor() || isSelected()) {
				for (int i = 0; i < handles.size(); i++) {
					int handleSize = i == getLastIndex() ? 12 : 6;
					Composite alpha = i == getLastIndex() ? AppearanceFactory.SELECTED_HANDLE_MARKER : AppearanceFactory.HANDLE_MARKER;
					Painter.drawMarker(handles.get(i), handleSize, viewpoint, overlayGraphics,
							getColor(), uColor, true, true, alpha);
				}
			}
			paintLabels(viewpoint, overlayGraphics);
			return;
		}
		else {
			paintLabels(viewpoint, overlayGraphics);
		}
	}

	
	@Override
	public List<String> getTags() {
		return super.getTags();
	}


	/** Adds the shape and the picked points, as "shape=box" and "points=x y z;x y z;...", to the lines of the state. */
	@Override
	public List<String> describeState() {
		List<String> lines = super.describeState();
		lines.add(stringTable[85] + "=" + getOption(stringTable[85]));
		lines.add("points=" + formatPoints(controlPoints));
		return lines;
	}

	@Override
	public void parseState(List<String> variables, Account account) {
		super.parseState(variables, account);
		for (String token : variables) {
			if (token.startsWith(stringTable[85] + "=")) {
				settings.put(stringTable[85], token.substring(stringTable[85].length() + 1));
			} else if (token.startsWith("points=")) {
				controlPoints = parsePoints(token.substring("points=".length()));
				hasOutline = !controlPoints.isEmpty();
			}
		}
		fitToOutline();
		refreshPivot();
	}
	
	@Override
	public int getTypeId() { return typeCode; }
	
	@Override
	public double distanceFrom(double x, double y, double z) {
		Coordinates t = hasOutline ? targetCoordinates : getCoordinates();
		double distance = Double.POSITIVE_INFINITY;
		if (getOption(stringTable[1]).equals(stringTable[64])) {
			Surface exactPlane = hasOutline && exactSurface != null ? exactSurface : surface;
			if (exactPlane != null && exactPlane.isValid())
				distance = exactPlane.distanceTo(x, y, z);
		} else {
			distance = Math.abs(Geometry2.circleDistance(t.localX(x, y, z), t.localY(x, y, z), 
					0, 0, getWidth() / 2));
		}
		
		if (bodyShape != null) {
			double doubleDistance = bodyShape.distanceTo(x, y, z);
			if (Math.abs(doubleDistance) <  Math.abs(distance))
				distance = doubleDistance;
		}
		return distance;
	}
	
	/** The plate's box is its extent: its bounds. */
	@Override
	public BoundingBox getBoundingBox() {
		return getBounds();
	}

	@Override
	public BoundingBox getBounds() {
		BoundingBox box = new BoundingBox();
		if (bodyShape != null)
			box.include(bodyShape.getExtent());
		List<Point3f> outlines = getOutline();
		if (!CollectionUtil.isEmpty(outlines))
			box.include(BoxFactory.create(outlines));
		return box;
	}
	
	@Override
	public List<Point32> getSnapPoints(Point32 viewpoint) {
		return null;
	}
	
	@Override
	public String getName() { 
		if (CollectionUtil.isEmpty(names)) {
			return fallbackName != null ? fallbackName : java.util.Objects.toString(super.getName(), ""); 
		}
		return names.get(0);
	}
	
	@Override
	public int getLevel() {
		int level = 1;
		int masterlevel = levelOf(CellAddress.parse(stringTable[28]));

		if (masterlevel != 1)
			return masterlevel;
		int detaillevel = levelOf(CellAddress.parse(stringTable[122]));
		if (detaillevel != 1)
			return detaillevel;
		int peerlevel = levelOf(CellAddress.parse(stringTable[90]));
		if (peerlevel != 1)
			return peerlevel;
		int nondrawingeojlevel = levelOf(CellAddress.parse(stringTable[106]));
		if (nondrawingeojlevel != 1)
			return nondrawingeojlevel;
		int sizechangelevel = levelOf(CellAddress.parse(stringTable[89]));
		if (sizechangelevel != 1)
			return sizechangelevel;
		int occupancylevel = levelOf(CellAddress.parse(stringTable[2]));
		if (occupancylevel != 1)
			return occupancylevel;
		int namedanonymouslevel = levelOf(CellAddress.parse(stringTable[117]));
		if (namedanonymouslevel != 1)
			return namedanonymouslevel;
		return level;
	}
	
	
	@Override
	public String getDescription() { 
		return super.getDescription(); 
	}
	
	/** A plate's type: its shape type unless a round, box or legacy one (getShapeType), whose help text it chooses. */
	@Override
	public String getTypeName() { return stringTable[7]; }

	@Override
	@Deprecated
	public String getShapeType() { 
		String type = getOption(stringTable[79]);
		if (type != null && stringTable[91].equalsIgnoreCase(type))
			return stringTable[70];
		
		String surfacetype = getOption(stringTable[85]);

		if (stringTable[14].equalsIgnoreCase(surfacetype))
			return stringTable[140];
		
		if (stringTable[141].equalsIgnoreCase(surfacetype))
			return stringTable[141];
		
		return getTypeName();
	}
	
	@Override
	public Date getStartDate()  { return isAttached() && isEndSide() ? new Date() : null; }
	
	@Override
	public Date getEndDate()  {return isAttached() && !isEndSide() ? new Date() : null; }
		
	public boolean isEndSide() {
		return getName().endsWith(stringTable[69]);
    }


	private static final Map<String, String> passThroughKeys = new HashMap<>();
	static {
		passThroughKeys.put(stringTable[65], stringTable[43]);
		passThroughKeys.put(stringTable[126], stringTable[77]);
		passThroughKeys.put(stringTable[137], stringTable[62]);
		passThroughKeys.put(stringTable[39], stringTable[35]);
		passThroughKeys.put(stringTable[18], stringTable[123]);
		passThroughKeys.put(stringTable[67], stringTable[25]);
		passThroughKeys.put(stringTable[68], stringTable[142]);
		passThroughKeys.put(stringTable[80], stringTable[41]);
		passThroughKeys.put(stringTable[125], stringTable[42]);
		passThroughKeys.put(stringTable[92], stringTable[111]);
	}
	private static final Map<String, String> renamedKeys = new HashMap<>();
	static {
		renamedKeys.put(stringTable[135], stringTable[10]);
		renamedKeys.put(stringTable[19], stringTable[32]);
		renamedKeys.put(stringTable[105], stringTable[20]);
		renamedKeys.put(stringTable[13], stringTable[72]);
		renamedKeys.put(stringTable[58], stringTable[66]);
		renamedKeys.put(stringTable[83], stringTable[34]);
		renamedKeys.put(stringTable[12], stringTable[121]);
		renamedKeys.put(stringTable[40], stringTable[47]);
		renamedKeys.put(stringTable[109], stringTable[132]);
		renamedKeys.put(stringTable[0], stringTable[71]);
	}
	
	@Override
	protected CellAddress remapEntry(CellAddress x) {
		if (x == null)
			return null;
		boolean isRight = isEndSide();
		CellAddress modifiedAddress = null;
		String renamedAddressValue = renamedKeys.get(x.name);
		if (renamedAddressValue != null) {
			modifiedAddress = isRight ? null : new CellAddress(x.source.replace(x.name, renamedAddressValue));
		}
		else if (passThroughKeys.containsKey(x.name)) {
			modifiedAddress = isRight ? x : null;
		}
		else {
			modifiedAddress = x;
		}
		
		return modifiedAddress == null ? null : modifiedAddress;
	}
	
	@Override
	public String getTitle() {
		BaseObject master = Mode3.getCounterpart(this);
		return joinText(getTitleText(), master != null ? master.getTitleText() : null, isEndSide(), stringTable[112]);
	}
	
	@Override
	public String getNotes() { 
		boolean isRight = isEndSide();
		BaseObject master = Mode3.getCounterpart(this);
		String firstNotes = null;
		String secondNotes = null;
		if (isRight) {
			firstNotes = getNoteText();
			secondNotes = master != null ? master.getNoteText() : null;
		} else {
			firstNotes = master != null ? master.getNoteText() : null;
			secondNotes = getNoteText();
		}
		
		String combinedNotes = "" ;
		
		if (firstNotes == null && secondNotes == null)
			return null;
		if ("".equals(firstNotes) && "".equals(secondNotes))
			return "";
		if (!CollectionUtil.isBlank(firstNotes))
			combinedNotes = firstNotes;
		if (!CollectionUtil.isBlank(secondNotes)) 
			if (!CollectionUtil.isBlank(combinedNotes))
				combinedNotes += "\n" + secondNotes;
			else combinedNotes = secondNotes;
		
		return combinedNotes;
	}
	
	@Override
	public String getCaption() { 
		BaseObject master = Mode3.getCounterpart(this);
		return joinText(getCaptionText(), master != null ? master.getCaptionText() : null, isEndSide(), ""); 
	}
	
	//use first string as caption, second as notes, depending on location
	private static String joinText(String valueOne, String valueMaster, boolean isRight, String delimiter) {
		
		String caption = null;
		String notes = null;
		
		if (isRight) {
			caption = valueOne;
			notes = valueMaster;
		}
		else {
			caption = valueMaster;
			notes = valueOne;
		}
		
		String combinedCaption = "";

		if (caption == null && notes == null)
			return null;
		
		if ("".equals(caption) && "".equals(notes))
			return "";
		if (CollectionUtil.isBlank(caption))
			caption = "";
		if (CollectionUtil.isBlank(notes))
			notes = "";
		
		combinedCaption = caption + delimiter +  notes;
		
		return combinedCaption;
	}
	
	@Override
	@Localized
	 public String getCategory() { return stringTable[29]; }
	
	
	@Override
	@Localized
	public String getHelpText() {
		String shapeType = getShapeType();
		if (shapeType.equals(stringTable[7]))
			return Message2.format(stringTable[115], new Object[0]);
		if (shapeType.equals(stringTable[140]))
			return Message2.format(stringTable[102], new Object[0]);
		if (shapeType.equals(stringTable[141]))
			return Message2.format(stringTable[49], new Object[0]);
		return Message2.format(stringTable[50], new Object[0]);
	}


	@Override
	public PropertyMap createProperties(String projectId, PropertyMap cells) {
		if (getCoordinates() == null)
			return null;
		PropertyMap out = super.createProperties(projectId, cells);
		TileRenderer texturer = (TileRenderer) out.get(stringTable[59]);
		texturer.enabled =  true;
		Path cachePath = Paths.get(AppContext2.instance().getCacheDir(), Long.toString(getId()));
		texturer.cachePath = cachePath;
		texturer.cacheName = stringTable[4];
		texturer.outputPath = cachePath;
		Coordinates textureLocation = new Coordinates(getCoordinates());
		textureLocation.setTranslation((Tuple3d) getCoordinates().toWorld(0, 0, -0.5 * thickness));
		texturer.setTransform(textureLocation);
		texturer.setUvTransform(textureLocation, getFrame());
		texturer.setOriginU(Mode3.textureOriginU);
		texturer.setOriginV(Mode3.textureOriginV);
		texturer.setSizeU(Mode3.textureSizeU);
		texturer.setSizeV(Mode3.textureSizeV);

		//texture props
		texturer.shaded =  true;
		texturer.shadow = getPrimaryImage(0) != null ? Mode3.textureShadow : false;
		texturer.ambient = Mode3.textureAmbient;
		texturer.diffuse = Mode3.textureDiffuse;
		texturer.specular = Mode3.textureSpecular;
		
		texturer.setTileMode(2);
		return out;
	}

	//Create rectangular or polygonal surface from current transform.
	@Override
	public boolean createOutline() {
		
		//if no transform, get out.
		if (getCoordinates() == null)
			return false;
		
		Coordinates dragPlane = getBasis();

		if (dragPlane == null)
			return false;
		
		if (getOption(stringTable[85]).equals(stringTable[141])) {
			controlPoints = dragPlane.transformPoints(0, 0, 0, nominalWidth / 2, nominalDepth / 2);
		} else {
			//three points evenly spaced on a circle of half the width
			double radius = 0.5*nominalWidth;
			controlPoints = new ArrayList<Point3f>();
			double angle = 0;
			controlPoints.add(new Point3f(dragPlane.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0)));
			angle = 2 * Math.PI / 3;
			controlPoints.add(new Point3f(dragPlane.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0)));
			angle = 4 * Math.PI / 3;
			controlPoints.add(new Point3f(dragPlane.toWorld(radius * Math.cos(angle), radius * Math.sin(angle), 0)));
		}
		hasOutline = true;
		recalculate();
		traceOutline();

		recalculate();

		this.editMode = defaultEditMode;
		this.hasOutline = true;
		this.setDirty(true);
		
		return true;
	}
	
	//auto outliner
	@Override
	public boolean traceOutline() {
		if (!this.isAttached())
			return false;
		if (this.targetCoordinates == null)
			return false;
		ImageInfo imageInfo = this.getImageInfo();
		if (imageInfo == null)
			return false;
		Coordinates transform =  getBasis();
		BufferedImage resourceImage = getPrimaryImage(0).getImage();
		if (resourceImage == null)
			return false;
		
		int imageWidth = resourceImage.getWidth();
		
		//size of one image pixel
		double pixelSize = imageInfo.width / imageWidth;
		
		List partitions = null; 
		if (getOption(stringTable[85]).equals(stringTable[141])) {
			Point2 rectangularDimensions = new Point2(nominalWidth + 2 * Mode3.traceMargin, 
					nominalDepth + 2 * Mode3.traceMargin);
			partitions = Measure.traceRectangle(resourceImage, pixelSize, transform, Mode3.traceMode, null, 
				rectangularDimensions, null);
		} else {
			double widthInMm =  0.5 * nominalWidth + Mode3.traceMargin;
			partitions = Measure.traceCircle(resourceImage, pixelSize, transform, Mode3.traceMode, null, 
				widthInMm, 0.0);
		}
		
		if (CollectionUtil.isEmpty(partitions))
			return false;
		Fit fit = Fit.fit(partitions, Constants.fitTolerance, true);
		if (fit.error > 1e-05 || fit.normal == null)
			return false;
		List<Point3f> outline = new ArrayList<Point3f>();
		for (Point3f pointInCircle: controlPoints) {
			Point32 imagePoint = VectorMath.projectPoint(fit.origin, fit.normal, 
					pointInCircle, fit.normal);
			if (imagePoint == null)
				return false;
			outline.add(new Point3f(imagePoint));
		}
		
		//otherwise, keep it; update values
		controlPoints = outline;
		recalculate();
		this.editMode = defaultEditMode;
		this.hasOutline = true;
		this.setDirty(true);
		this.markChanged(ChangeType.ITEM_MODIFIED, true);
		return true;
	}
	
	@Override
	public int findNearestVertex(int screenX, int screenY, AppearanceProvider vp,
			Point32 screenXYZ, double snapDistance) {
		if (CollectionUtil.isEmpty((Collection<?>) controlPoints)) return -1;
		return PickUtil.nearestVertex(screenX, screenY, 
				toPoints(controlPoints), null, true, vp, snapDistance);
	}

	@Override
	public PropertyMap exportData() {
		PropertyMap out = super.exportData();
		List<Point3f> handles = new ArrayList<Point3f>(controlPoints.size());
		for (Point3f p: controlPoints)
			handles.add(new Point3f(p));
		out.set(stringTable[99], handles);
		if (getSelectedIndex() >= 0) {
			out.set(stringTable[103], getSelectedIndex());
		}
		return out;
	}
	
	public void applyMoveData(DrawContext db, Displacement offset) {
		if (offset == null || db == null)
			return;
		
		@SuppressWarnings("unchecked")
		ArrayList<Point3f> selectedHandles = (ArrayList<Point3f>) db.get(stringTable[30]);
		if (selectedHandles == null)
			return;
		
		int targetIndex = db.getInt(stringTable[98], -1);
		InputEvent2 lastInput = db.getLastInput();
		boolean rectangular = lastInput == null ? true : !lastInput.constrained;
		
		if (db.getDragData() == null)
			return;
	
		
		if (moveHandles(selectedHandles, offset, targetIndex, -1, 
				rectangular, null, controlPoints)) {
			this.markChanged(ChangeType.ITEM_MODIFIED, true);
			this.recalculate();
			this.refreshView();
		}
		
	}
	
	
	/**
	 * Applies the displacement to the affected handles and writes the results to the surface and/or outline.
	 * 
	 * @param handles points to move
	 * @param imageTransform displacement to apply
	 * @param selectedHandleIndex index of the single moved handle; -1 if none
	 * @param anchorIndex index of the moved edge's first point; -1 if none
	 * @param isRectangular true to move all handles
	 * @param surface receives the moved points; may be null
	 * @param outline receives the moved points; may be null
	 * @return true if drag has occurred
	 */
	private static boolean moveHandles(
			List<Point3f> handles,
			Displacement imageTransform, int selectedHandleIndex, int anchorIndex, boolean isRectangular,
			Container3 surface, List<Point3f> outline) {
		//if no surface or outline to change, do nothing.
		if (surface == null && outline == null)
			return false;
		
		boolean singleDrag = selectedHandleIndex == -1 && anchorIndex == -1 ? false : true;
		
		List<Integer> indexList = new ArrayList<Integer>();
		
		if (isRectangular || !singleDrag) {
			for (int i = 0; i < handles.size(); i++)
				indexList.add(i);
		}
		else if (selectedHandleIndex != -1)
			indexList.add(selectedHandleIndex);
		
		else if (anchorIndex != -1) {
			indexList.add(anchorIndex);
			indexList.add((anchorIndex + 1) % handles.size());
		}
		
		if (CollectionUtil.isEmpty(indexList))
			return false;
		
		for(int index: indexList) { 
			Point32 mappedImageHandle = CoordinateConverter.apply(handles.get(index), imageTransform);
			
			if (surface != null)
				surface.setVertexAttribute(index, Container3.POSITION, new Point3f(mappedImageHandle), null, null);
			if (outline != null)
				outline.set(index, new Point3f(mappedImageHandle));
		}
		return true;
	}

	/** Adds the shape, then the count of picked points and x, y and z of each, to the written state. */
	@Override
	public void writeState(DataSink sink) {
		super.writeState(sink);
		try {
			DataOutputStream out = sink.getStream();
			out.writeUTF(getOption(stringTable[85]));
			writePoints(out, controlPoints);
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
		}
	}

	@Override
	public boolean readState(DataInputStream in, String version, String nestedVersion) {
		if (!super.readState(in, version, nestedVersion)) {
			return false;
		}
		try {
			settings.put(stringTable[85], in.readUTF());
			controlPoints = readPoints(in);
			hasOutline = !controlPoints.isEmpty();
			return true;
		} catch (IOException e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}

	@Override
	public boolean readFrom(DataInputStream displayF, String protocolId, String blockPath) {
		super.readFrom(displayF, protocolId, blockPath);
		
		String projectId = protocolId != null ? protocolId : stringTable[131];
		projectId = projectId.trim().toLowerCase();
		
		try {
			updateGeometry((KeyedLineLog) null);
			recalculate();
			refreshPivot();
			return true;
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
			return false;
		}
	}
	
	@Override
	public Map<Attribute2,String> getPropertyNames() {
		Map<Attribute2,String> names = super.getPropertyNames();
		names.put(Property.CENTER_X, stringTable[143]);
		names.put(Property.CENTER_Y, stringTable[116]);
		names.put(Property.CENTER_Z, stringTable[73]);
		names.put(Property.LENGTH_U, stringTable[27]);
		names.put(Property.LENGTH_V, stringTable[44]);
		names.put(Property.DIR_X_X, stringTable[104]);
		names.put(Property.DIR_X_Y, stringTable[97]);
		names.put(Property.DIR_X_Z, stringTable[113]);
		names.put(Property.DIR_Y_X, stringTable[45]);
		names.put(Property.DIR_Y_Y, stringTable[36]);
		names.put(Property.DIR_Y_Z, stringTable[86]);
		names.put(Property.DIR_Z_X, stringTable[110]);
		names.put(Property.DIR_Z_Y, stringTable[24]);
		names.put(Property.DIR_Z_Z, stringTable[56]);
		return names;
	}
	
	@Override
	public Map<Attribute2,String> getPropertyValues() {
		Map<Attribute2,String> names = super.getPropertyValues();

		//localize coordinates
		Coordinates currentTransform = getCoordinates(1);
		if (currentTransform != null) {
			Point32 position = Projector.project(currentTransform.getCenter().toDoublePoint(), getFrame(),
					NodeContext.current().getNode());
			Vector3 xAxis = currentTransform.getAxisX();
			Vector3 yAxis = currentTransform.getAxisY();
			Vector3 zAxis = currentTransform.getAxisZ();
			Vector3 xAxisD = Projector.project(xAxis, getFrame(),
					NodeContext.current().getNode());
			Vector3 yAxisD = Projector.project(yAxis, getFrame(),
					NodeContext.current().getNode());
			Vector3 zAxisD = Projector.project(zAxis, getFrame(),
					NodeContext.current().getNode());
			ReportExporter.put(CenterKey.CENTER_X, (double) position.x, names);
			ReportExporter.put(CenterKey.CENTER_Y, (double) position.y, names);
			ReportExporter.put(CenterKey.CENTER_Z, (double) position.z, names);
			ReportExporter.put(Property.LENGTH_U, (double) lengthU, names);
			ReportExporter.put(Property.LENGTH_V, (double) lengthV, names);
			ReportExporter.put(Property.DIR_X_X, (double) xAxisD.x, names);
			ReportExporter.put(Property.DIR_X_Y, (double) xAxisD.y, names);
			ReportExporter.put(Property.DIR_X_Z, (double) xAxisD.z, names);
			ReportExporter.put(Property.DIR_Y_X, (double) yAxisD.x, names);
			ReportExporter.put(Property.DIR_Y_Y, (double) yAxisD.y, names);
			ReportExporter.put(Property.DIR_Y_Z, (double) yAxisD.z, names);
			ReportExporter.put(Property.DIR_Z_X, (double) zAxisD.x, names);
			ReportExporter.put(Property.DIR_Z_Y, (double) zAxisD.y, names);
			ReportExporter.put(Property.DIR_Z_Z, (double) zAxisD.z, names);
		}
		return names;
	}
	
	@Override
	public Stream<Attribute2> getPropertyKeys() {
    	return Stream.concat(super.getPropertyKeys(), Stream.of(Property.values()));
	}

	
	@Override
	public Object getProperty(Attribute2 key) {
		Property property = key.find(Property.class);
		if (property == null)
			return super.getProperty(key);
		switch (property) {
		default:
			Log.logger.error(stringTable[127] + this.getClass().getSimpleName() + stringTable[84] +key + "");
			return null;
		}
	}
	
	@Override
	public boolean setProperty(Attribute2 key, Object value, boolean bulk) {
		Property property = key.find(Property.class);
		if (property == null)
			return super.setProperty(key, value, bulk);
		switch (property) {
		default:
			Log.logger.error(stringTable[144] + this.getClass().getSimpleName() + stringTable[78]+key + "");
			return false;
		}
	}
	
	@Override
	public Mesh buildSnapshot(boolean targetLocal, 
			boolean metal, double halfThicknessMultiplier,  int framingOption,
			double gapX, boolean isPlate, boolean isStructure) {
		return BoundsFactory.fromOutline(getOutline() != null ? getOutline() : getVertices(), null);
	} 

	//calculate extent from the stack or current transform
	public Mesh getFootprint() {
		Coordinates stackTransform = isAttached() ? getCoordinates(0) : getBasis();
		if (getOption(stringTable[85]).equals(stringTable[141]))
			return BoundsFactory.box(stackTransform, this.getWidth(), this.getDepth());
		return BoundsFactory.cylinder(stackTransform, this.getWidth() / 2);
	}
	
	//extent between this shape and its counterpart; null if the counterpart is of another type
	public Mesh getCrossSection() {
		BaseObject baseObject = Mode3.getCounterpart(this);
		if (!(baseObject instanceof ExtrudedShape2))
			return null;
		ExtrudedShape2 cObject = (ExtrudedShape2) baseObject;
		Coordinates adjustedTransform1 = new Coordinates(targetCoordinates != null ? targetCoordinates : getCoordinates());
		Coordinates adjustedTransform2 = new Coordinates(cObject.targetCoordinates != null ? cObject.targetCoordinates : cObject.getCoordinates());
		adjustedTransform2.reverse();	//reverse 
		
		if (getOption(stringTable[85]).equals(stringTable[141]))
			return BoundsFactory.boxBetween(adjustedTransform1, this.getWidth(), this.getDepth(), 
				adjustedTransform2, cObject.getWidth(), cObject.getDepth(),false);
		return BoundsFactory.cylinderBetween(adjustedTransform1, this.getWidth() / 2,  
				adjustedTransform2, cObject.getWidth() / 2, false);
	}
	
	public double getWidth() {
		return hasOutline ? lengthV : nominalWidth;
	}
	
	public double getDepth() {
		return hasOutline ? lengthU : nominalDepth;
	}

	
	@Override
	public List<Pair<String, String>> exportFields(String format) {
		BaseObject master = Mode3.getCounterpart(this);
		List<Pair<String,String>> properties = new ArrayList<Pair<String,String>> ();
		properties.add(new Pair<String,String> (stringTable[60], Body.formatId((int) getId())));
		properties.add(new Pair<String,String> (stringTable[85], getOption(stringTable[85])));
		properties.add(new Pair<String,String> (stringTable[53], getOption(stringTable[53])));
		
		properties.add(new Pair<String,String> (stringTable[138], getNotes()));
						
		boolean isRectangular = getOption(stringTable[85]).equals(stringTable[141]);
		int thicknessInMicrons =  (int) (1000 * thickness);	//convert to microns
		int surfaceWidthInMicrons = (int) (1000 * nominalWidth);
		
		String sizeFieldValue = "";
		if (isRectangular)
			sizeFieldValue = surfaceWidthInMicrons + "" + (int) (1000 * nominalDepth)
			+ "" + thicknessInMicrons;
		else
			sizeFieldValue = thicknessInMicrons + "" + surfaceWidthInMicrons;
		properties.add(new Pair<String, String>(stringTable[82], sizeFieldValue));

		//raw custom attributes
		String customString =  getAttributeText(stringTable[107]);
		if ((!hasOutline && format.equals("")) || ((master != null && !master.isAttached() && format.equals(stringTable[15]))) )
			customString = "";
		properties.add(new Pair<String, String> (stringTable[57], customString));
		
		if (format.equals("")) {
			properties.add(new Pair<String,String> (stringTable[114], getTitleText()));
			properties.add(new Pair<String, String> (stringTable[88], getAttributeText(stringTable[130])));
			properties.add(new Pair<String, String> (stringTable[96], getAttributeText(stringTable[63])));
			properties.add(new Pair<String, String> (stringTable[120], getAttributeText(stringTable[16])));
			properties.add(new Pair<String, String> (stringTable[52], getAttributeText(stringTable[108])));
			properties.add(new Pair<String, String> (stringTable[23], getAttributeText(stringTable[101])));
			properties.add(new Pair<String, String> (stringTable[33], getAttributeText(stringTable[74])));
			if (isRectangular) { 
				properties.add(new Pair<String, String> (stringTable[31], getAttributeText(stringTable[9])));
			}
		} else if (format.equals(stringTable[100])) {
			properties.add(new Pair<String,String> (stringTable[76], master != null ? master.getTitleText() : ""));
			properties.add(new Pair<String, String> (stringTable[87], master != null ? master.getAttributeText(stringTable[6]) : ""));
			properties.add(new Pair<String, String> (stringTable[94], master != null ? master.getAttributeText(stringTable[38]) : ""));
			properties.add(new Pair<String, String> (stringTable[17], master != null ? master.getAttributeText(stringTable[37]) : ""));
			properties.add(new Pair<String, String> (stringTable[55], master != null ? master.getAttributeText(stringTable[95]) : ""));
			properties.add(new Pair<String, String> (stringTable[136], master != null ? master.getAttributeText(stringTable[129]) : ""));
			properties.add(new Pair<String, String> (stringTable[139], master != null ? master.getAttributeText(stringTable[54]) : ""));
			if (isRectangular) { 
				properties.add(new Pair<String, String> (stringTable[61], master != null ? master.getAttributeText(stringTable[11]) : ""));
			}
		} else if (format.equals(stringTable[81])) {
			if (Mode3.isEnabled(stringTable[118], this)
				|| Mode3.isEnabled(stringTable[8], this)) {
				properties.add(new Pair<String,String> (stringTable[76], getTitle()));
				if (Mode3.isEnabled(stringTable[118], this))
					properties.add(new Pair<String,String> (stringTable[46], getAttributeText(stringTable[119])));
				if (Mode3.isEnabled(stringTable[8], this))
					properties.add(new Pair<String,String> (stringTable[48], getAttributeText(stringTable[128])));
			}
		}
		return properties;
	}
	
	@Override
	public TransformedSample section(Point32 position, Vector3 direction) {
		if (!isAvailable())
			return null;
		TransformedSample out = null;
		if (this.bodyShape != null)
			out = this.bodyShape.cut(position, direction);
		return out;
	}
}
