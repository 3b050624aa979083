package unnamed;

import annotations.Localized;
import annotations.NonNull;
import annotations.Nullable;

import geometry.Body;
import geometry.Coordinate3;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Position;
import geometry.Transform;
import geometry.Transform2;
import geometry.Tuple3;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * The Class ExtrudedShape.
 */
public class ExtrudedShape extends BaseShape
{
	/** The Constant TYPE_ID. */
	public static final int TYPE_ID = 3419;

	/** The Constant STATE_ONE. */
	public static final int STATE_ONE = 1;

	/** The Constant STATE_TWO. */
	public static final int STATE_TWO = 2;

	/** The thickness of the shape */
	private float m_pThickness = 0f;

	private List<Point3f> m_pInnerVertices;

	private List<Point3f> m_pOuterVertices;
	
	private List<Point32> m_pInnerPoints;

	private List<Point32> m_pOuterPoints;

	private List<List<Point3f>> m_pSegments;

	private List<List<Point32>> m_pSegmentPoints;

	private List<Coordinates> m_pSegmentFrames;

	@Override
	public boolean hasArea() { return false; }

	@Override
	public boolean hasVolume() { return false; }

	@Override
	public boolean hasHeight() { return false; }

	@Override
	public boolean hasComponents() { return false; }


	@Override
	public boolean isClosedShape() { return true; }


	/**
	 * Get the thickness of the shape
	 * 
	 * @param flag True to return in object units, false to return in length units
	 * @return The thickness
	 */
	public float getThickness(boolean flag)
	{
		return m_pThickness * (flag ? 1f : getUnitScale());
	}

	@Override
	public void refresh()
	{
		invalidate();
		rebuild();
		fireChanged(true);
	}

	/**
	 * Default constructor.
	 */
	public ExtrudedShape()
	{
		initFlags();
	}

	/**
	 * Instantiates a new extruded shape.
	 * 
	 * @param pcx	The Current Context
	 * @param nccx	The application context
	 */
	public ExtrudedShape(AppContext3 pcx, AppContext6 nccx)
	{
		super(pcx, nccx);
		initFlags();
	}

	/**
	 * Initialize flags.
	 */
	private void initFlags()
	{
		closed = true;
		resizable = true;
		hollow = true;
		planar = true;
		segment = false;
	}
	


	/**
	 * Apply offset.
	 *
	 * @param list the list
	 * @param list1 the list 1
	 * @param plane the plane
	 * @param offset the offset
	 * @param flag True to mark the shape as coplanar when the vertices lie on a plane
	 */
	public void applyOffset(List<Point3f> list, List<Contour> list1, Body plane, double offset, boolean flag)
	{
		if (CollectionUtil.isEmpty(list)) { return; }

		Mesh2 mesh = new Mesh2(list, false);
		List list2 = mesh.getOrderedIndices();
		Coordinates coord = mesh.getFrame();

		if (CollectionUtil.isEmpty(list2) || coord == null) return;

		List<Point3f> list3 = new ArrayList<>();

		for (Iterator iterator = list2.iterator(); iterator.hasNext();)
		{
			int i = ((Integer)iterator.next()).intValue();

			list3.add(list.get(i));
		}


		Body planeL = new Body(coord.getNormal());

		Body f3;
		if (plane != null)
			f3 = new Body(plane);
		else
			f3 = new Body(planeL);

		if (offset < 0.0d)
			f3.negate();
		
		
		double orientation = VectorMath.dot((Tuple3) planeL, (Tuple3) f3);

		// Reverse the winding when the requested direction opposes the polygon normal
		if (orientation < 0.0d)
		{
			list3 = ListUtil.reverse(list3, 0);

			if (!CollectionUtil.isEmpty(list1))
			{
				List list5 = new ArrayList();

				for (Iterator iterator1 = list1.iterator(); iterator1.hasNext();)
				{
					Contour contour = (Contour)iterator1.next();
					List list4 = ListUtil.reverse(contour.getPoints(), 0);
					list5.add(new Contour(list4));
				}

				list1 = list5;
			}
		}

		super.setVertices(list3, list1, false);

		if (PlaneUtil.isPlanar(list3, Defaults.MIN_LENGTH) && flag)
			coplanar = true;

		m_pThickness = (float) Math.max(Math.abs(offset), Defaults.MIN_LENGTH)/getUnitScale();

	}


	/**
	 * The corners of the base outline are clicked on a surface; a click again on the first corner (within 8 pixels
	 * of it in the view) closes the outline, which is extruded by one metre.
	 */
	@Override
	public void onPlacePoint(ConstraintDragger dragger, AppearanceProvider view, Point32 position, Vector3 direction,
			DataRecord2 info, boolean finishing)
	{
		if (controlPoints.size() >= 3 && view.project(new Point32(controlPoints.get(0))).distance(view.project(position)) < 8.0)
		{
			applyOffset(new ArrayList<>(controlPoints), null, null, 1.0, true);
			rebuild();
			return;
		}
		super.onPlacePoint(dragger, view, position, direction, info, finishing);
	}

	@Override
	public boolean isPlaced()
	{
		return getVertexCount() > 0;
	}

	// ---------------------------------------------------------------------------------
	// Section: Properties
	// ---------------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Deprecated
	@Override
	public boolean applyProperties(String s)
	{
		if (s == null || "".equals(s))
			return true;

		PropertyMap ie = ShapeFactory2.parseProperties(s);

		boolean flag = true;

		if (ie != null)
		{
			Set set = ie.entrySet();

			float f = Float.NEGATIVE_INFINITY;
			float f1 = Float.NEGATIVE_INFINITY;
			float f2 = Float.NEGATIVE_INFINITY;

			for (Iterator iterator = set.iterator(); iterator.hasNext();)
			{
				java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
				String s1 = (String)entry.getKey();
				String s2 = (String)entry.getValue();

				String key = s1.toLowerCase();

				if (key.equals(strings[117]))
				{
					f = Float.parseFloat(s2);
				}
				else if (key.equals(strings[98]))
				{
					f1 = Float.parseFloat(s2);
				}
				else if (key.equals(strings[11]))
				{
					// Thickness of the shape
					f2 = Float.parseFloat(s2);
				}
				else
				{
					flag = false;
				}
			}

			if (f == Float.NEGATIVE_INFINITY || f1 == Float.NEGATIVE_INFINITY || f2 == Float.NEGATIVE_INFINITY)
				return flag;

			super.setDimensions(Math.max(Math.abs(f), Defaults.MIN_LENGTH)/getUnitScale(), Math.max(Math.abs(f1), Defaults.MIN_LENGTH)/getUnitScale());
			m_pThickness = (float) Math.max(Math.abs(f2), Defaults.MIN_LENGTH)/getUnitScale();
		}

		return flag;
	}

	/**
	 * Get the four corner points of a side face.
	 *
	 * @param index the side index
	 * @param flag True to return local coordinates
	 * @return The corner points or null if the index is out of range
	 */
	private List<Point3f> getSegmentPoints(int index, boolean flag)
	{
		List<Point3f> list = m_pInnerVertices;
		List<Point3f> list1 = m_pOuterVertices;

		if (list == null || index >= list.size() || list1 == null || index >= list1.size())
			return null;

		int i = list.size();

		List list2 = indexRange(i);

		List<Point3f> list3 = new ArrayList<>();

		list3.add(new Point3f(list1.get((Integer)list2.get(index))));
		list3.add(new Point3f(list.get((Integer)list2.get(index))));
		list3.add(new Point3f(list.get((Integer) list2.get((index + 1) % i))));
		list3.add(new Point3f(list1.get((Integer) list2.get((index + 1) % i))));

		if (!flag)
		{
			Transform2 transform = getModelTransform();

			for (Iterator<Point3f> iterator = list3.iterator(); iterator.hasNext();)
			{
				Point3f vertex = iterator.next();

				transform.transform(vertex);
			}

		}
		return list3;
	}

	/**
	 * Gets the edge face value.
	 *
	 * @param index the index
	 * @param flag True if we want coordinate units returned
	 * @return The value of the face
	 */
	private double getSegmentValue(int index, boolean flag)
	{
		if (baseOutline == null)
			return 0.0d;

		int i = m_pInnerVertices.size();
		List list = indexRange(i);
		double d = baseOutline.getEdgeValue((Integer) list.get(index)) * (flag ? 1f : getUnitScale());

		return d;
	}

	private Coordinates getSegmentFrame(int i)
	{
		if (m_pSegmentFrames == null)
			return null;
		int j = m_pInnerVertices.size();
		List list = indexRange(j);
		
		Coordinates coord = m_pSegmentFrames.get((Integer) list.get(i));
		return coord;
	}

	/**
	 * Get the indices from count - 1 down to 0.
	 */
	private static List<Integer> indexRange(int count)
	{
		List list = new ArrayList<>();
		for (int i = 0; i < count; i++)
		{
			list.add(Integer.valueOf(count - 1 - i));
		}

		return list;
	}

	// ---------------------------------------------------------------------------------
	// Section: Edit Interface
	// ---------------------------------------------------------------------------------

	/**
	 * Get the editability of the property
	 * @param pe The property
	 */
	@Override
	public State getStatus(Attribute2 pe, Object obj)
	{

		Property prop=pe.find(Property.class);
		
		if (prop != null)
		{
			switch (prop)
			{
			case AREA:
			case VOLUME:
			case AREAUV:
				return State.READ_ONLY;
			default:
				break;
			}

			return isLocked() ? State.READ_ONLY : State.ENABLED;
		}

		return super.getStatus(pe, obj);
	}

	@Override
	public Stream<Attribute2> getPropertyKeys()
	{
		return Stream.concat(super.getPropertyKeys(), Stream.of(Property.values()));
	}

	/**
	 * Get the value of the property
	 * @param pe The property
	 * @return The value of the property
	 */
	@Override
	public Object getProperty(Attribute2 pe)
	{
		Property prop=pe.find(Property.class);

		if (prop == null)
			return super.getProperty(pe);

		switch (prop) {
		case HEIGHT:
			// Height of the shape
			return new Length<>(LengthUnit.METRE, m_pThickness);
		case AREA:
			return new Length<>(AreaUnit.METRE2, getAreaUV());
		case AREAUV:
			return new Length<>(AreaUnit.METRE2, getBaseArea());
		case VOLUME:
			return new Length<>(VolumeUnit.METRE3, getVolume());
		case TOP_VERTEX_TABLE: {
			Transform2 transform = getModelTransform();

			List<Point3f> pChild = new ArrayList<>();
	
			for (Iterator iterator = m_pOuterVertices.iterator(); iterator.hasNext();)
			{
				Point3f vertex = (Point3f) iterator.next();
				Point3f vertex3 = vertex != null ? new Point3f(vertex) : null;
	
				if (vertex3 != null && transform != null)
					transform.transform(vertex3);
	
				pChild.add(vertex3);
			}
	
			VertexList vertexlist = new VertexList<Point3f>(pChild, getOffsetIndex());
			return new Event2(Key.FULL_LIST, vertexlist);
		}
		default:
			Log.logger.error(strings[66] + getClass().getSimpleName() + strings[63] + String.valueOf(pe) + "");
			return null;
		}

	}

	/**
	 * Set the value of the property
	 * @param pe The property
	 * @param obj The new value of the property
	 * @param flag True to remind as an undoable event
	 */
	@Override
	public boolean setProperty(Attribute2 pe, Object obj, boolean flag)
	{
		Property prop=pe.find(Property.class);

		if (prop == null)
			return super.setProperty(pe, obj, flag);

		Object obj1 = getProperty(pe);
		switch (prop) {
		case HEIGHT:

			Length<LengthUnit> len;
			if (obj instanceof Length)
			{
				len=(Length<LengthUnit>)obj;
				if (len.isOfKind(ObservableEvent.LENGTH))
				{
					setArea(len.in(LengthUnit.METRE).doubleValue(), flag);
				}
				else { return false; }
			}
			else { return false; }

			break;
		case VOLUME:
		case AREAUV:
		case AREA:
			return false;

		case TOP_VERTEX_TABLE:
			if (!applyEdit(obj))
			{
				return false;
			}
			break;
		default:

			Log.logger.error(strings[129] + getClass().getSimpleName() + strings[55] + String.valueOf(pe) + "");
			return false;
		}

		recordPropertyChange(pe, obj1, true, flag, flag);
		return true;
	}

	private boolean applyEdit(Object obj)
	{
		List<Point3f> list;
		
		if (obj instanceof VertexList)
		{
			VertexList vertexlist = (VertexList)obj;
			list = new ArrayList<>();
			Iterator iterator = vertexlist.iterator();
			for (; iterator.hasNext();)
			{
				Point3f vertex = (Point3f) iterator.next();

				list.add(basePlane != null ? VectorMath.offset(vertex, basePlane.getNormal(), -m_pThickness) : new Point3f(vertex));
			}

			applyOffset(list, null, null, m_pThickness, true);
		}
		else
		{

			if (!(obj instanceof Event2))
				return false;

			Event2 remindspawner = (Event2)obj;

			switch (remindspawner.getKey())
			{
			case SELECT_INDEX:
				selectIndex(toLocalIndex(remindspawner.getIndex()) + m_pInnerVertices.size(), true);
				break;

			default:
				String s=String.valueOf(remindspawner.getKey());
				Log.logger.error(strings[17]+s);
				break;
			}
		}


		if (hasComponents())
			notifyPropertyChanged((Attribute2) ShapeProperty.COMPONENTS, (Object) null);

		// Notify of AREA change

		if (hasArea())
			notifyPropertyChanged((Attribute2) ShapeProperty.AREA, (Object) null);

		return true;
	}



	@Override
	public boolean insertVertex(@NonNull InputEvent2 event, @Nullable Point32 eventStartPoint)
	{
		if (m_pInnerVertices == null || m_pInnerVertices.size() < 2)
		{
			return false;

		}

		if (m_pOuterVertices == null || m_pOuterVertices.size() < 2)
		{
			return false;

		}

		if (basePlane == null)
			return false;

		AppearanceProvider provider = event.component != null ? event.component.getAppearanceProvider() : null;

		if (provider == null)
			return false;

		AppContext6 nccx = getViewContext();

		Transform2 transform2 = getModelTransform();
		Transform2 transform3 = getInverseModelTransform();

		Transform transform4 = AppContext4.getInstance().getProjector().getViewTransform(false);

		Point2d pt2d = new Point2d(event.x, event.y);

		HandleFrame pHandleFrame=new HandleFrame(provider, null, pt2d, nccx);

		List<Point3f> list = new ArrayList<>();
		List<Point3f> list1;
		for (Iterator iterator = m_pInnerVertices.iterator(); iterator.hasNext();)
		{
			Point3f vertex = (Point3f) iterator.next();

			Point3f vertex2 = new Point3f(vertex);

			if (transform2 != null)
				transform2.transform(vertex2);

			list.add(vertex2);
		}


		list1 = new ArrayList<>();
		for (Iterator iterator1 = m_pOuterVertices.iterator(); iterator1.hasNext();)
		{
			Point3f vertex = (Point3f) iterator1.next();

			Point3f vertex2 = new Point3f(vertex);
			if (transform2 != null)
				transform2.transform(vertex2);
			list1.add(vertex2);
		}


		Point3f vertex = list.get(0);
		Point32 vertex3 = VectorMath.intersectPlane(list1.get(0), basePlane.getNormal(), pHandleFrame.origin, pHandleFrame.direction);
		Point32 vertex2 = VectorMath.intersectPlane(vertex, basePlane.getNormal(), pHandleFrame.origin, pHandleFrame.direction);
		Point32 vertex4 = null;
		TransformedSample r1 = new Mesh2(list, false).intersectRay(pHandleFrame.origin, pHandleFrame.direction, false, Double.POSITIVE_INFINITY);

		TransformedSample r2 = new Mesh2(list1, false).intersectRay(pHandleFrame.origin, pHandleFrame.direction, false, Double.POSITIVE_INFINITY);

		Match kd;
		Match kd1;

		kd = BoxFactory.findNearestEdge(vertex3, list1, true);

		kd1 = BoxFactory.findNearestEdge(vertex2, list, true);

		if (kd == null || kd1 == null)
			return false;

		int i = -1;

		if (r2 != null && r1 != null)
		{
			double d2 = VectorMath.distance((Position) pHandleFrame.origin, (Position) r1.getHitPoint());
			double d3 = VectorMath.distance((Position) pHandleFrame.origin, (Position) r2.getHitPoint());
			if (d2 < d3)
			{
				vertex4 = vertex2;
				i = kd1.getIndex();
			}
			else
			{
				Point32 vertex5 = new Point32(vertex3);
				vertex4 = VectorMath.offset(vertex5, basePlane.getNormal(), -m_pThickness);
				i = kd.getIndex();
			}
		}
		else
		{
			double d1 = Double.POSITIVE_INFINITY;

			double d4 = PickUtil.screenDistance(pt2d, kd1.getPoint(), transform4, provider);

			if (d4 < d1)
			{
				d1 = d4;
				i = kd1.getIndex();
				vertex4 = new Point32(vertex2);
			}

			double d5 = PickUtil.screenDistance(pt2d, kd.getPoint(), transform4, provider);

			if (d5 < d1)
			{
				i = kd.getIndex();
				Point32 vertex5 = new Point32(vertex3);
				vertex4 = VectorMath.offset(vertex5, basePlane.getNormal(), -m_pThickness);
			}
		}

		if (vertex4 != null && i != -1)
		{
			int j = (i + 1) % list.size();
			String s = null;
			DataRecord2 sh = provider.getProject() != null ? provider.getProject().getRecord() : null;

			if (sh != null)
				s = sh.getName();

			vertexContainer.makeRoomAt(j);
			vertexContainer.insertVertex(j, transform3, vertex4, false, s);

			rebuild();
			invalidate();

			fireChange(ChangeType.VERTEX_INSERTED, false);
		}
		else
		{
			return false;
		}


		return true;
	}


	// ---------------------------------------------------------------------------------
	// Section: Shape Utilities
	// ---------------------------------------------------------------------------------

	@Override
	public void rebuild()
	{
		super.resetGeometry(false);


		if (m_pThickness <= 0f)
		{
			m_pThickness = (float) Math.max(Math.abs(m_pThickness), Defaults.MIN_LENGTH/getUnitScale());
		}

		// Construct points
		m_pInnerVertices = vertexContainer.getPoints(strings[42], (Transform2) null);

		if (m_pInnerVertices == null || m_pInnerVertices.size() < 3) { return; }

		Transform2 transform = getModelTransform();
		m_pOuterVertices = new ArrayList<>();

		Point3f vertex = new Point3f();
		for (Iterator iterator = m_pInnerVertices.iterator(); iterator.hasNext();)
		{
			Point3f vertex1 = (Point3f) iterator.next();

			localBounds.include(vertex1.x, vertex1.y, vertex1.z);
			vertex.set(vertex1);

			if (transform != null)
				transform.transform(vertex);

			worldBounds.include(vertex.x, vertex.y, vertex.z);
			vertex1 = basePlane != null ? VectorMath.offset(vertex1, basePlane.getNormal(), m_pThickness) : new Point3f(vertex1);
			m_pOuterVertices.add(vertex1);

			localBounds.include(vertex1.x, vertex1.y, vertex1.z);
			vertex.set(vertex1);
			if (transform != null)
				transform.transform(vertex);
			worldBounds.include(vertex.x, vertex.y, vertex.z);
		}

		Transform2 atransform[] = computeFrames(transform, localBounds);
		if (atransform != null)
		{
			baseTransform = atransform[0];
			orientation = atransform[1];
			inverseOrientation = atransform[2];
		}
		Transform transform1 = getPixelTransform();
		m_pInnerPoints = toPixelPoints(m_pInnerVertices, transform1);
		m_pOuterPoints = toPixelPoints(m_pOuterVertices, transform1);

		int i = m_pInnerVertices.size();

		m_pSegments = new ArrayList<>(i);
		m_pSegmentPoints = new ArrayList<>(i);
		m_pSegmentFrames = new ArrayList<>(i);

		// Create side faces
		for (int k = 0; k < i; k++)
		{
			List<Point3f> list = getSegmentPoints(k, true);

			m_pSegments.add(list);

			List list1 = new ArrayList<>();
			for (Iterator iterator2 = list.iterator(); iterator2.hasNext();)
			{
				Point3f v = (Point3f) iterator2.next();
				Point32 point32 = new Point32(v);

				if (transform1 != null)
					transform1.transform(point32);

				list1.add(point32);
			}


			m_pSegmentPoints.add(list1);

			Body f = VectorMath.direction((Point3f) list.get(2), (Point3f) list.get(1));

			if (f != null)
			{
				Body f1 = basePlane.getNormal();

				Coordinates coord = new Coordinates();
				coord.setOrigin((Tuple3f) VectorMath.midpoint((Point3f) list.get(0), (Point3f) list.get(2)));
				coord.setAxes(f, f1, false, false);
				m_pSegmentFrames.add(coord);
			}
			else
			{
				m_pSegmentFrames.add(null);
			}

		}

		updateCaches();
	}

	/**
	 * Create a branch group.
	 * 
	 * @param provider The appearance provider
	 * @return The branch group or null if there is no provider
	 */
	@Override
	public BranchGroup createBranchGroup(AppearanceProvider provider)
	{
		if (provider == null)
			return null;

		setModified(false);

		ConstraintDragger usahandler = ConstraintDragger.getInstance();

		DragMode enumstate = usahandler.getMode();
		boolean flag = isShaded();
		boolean flag2 = isWireframe();
		boolean flag3 = !flag ? false : isHighlighted();
		PickEntry iq = null;

		if (flag && (usahandler == null || !usahandler.isMoving() || enumstate == DragMode.DEFAULT))
			iq=getPickEntry();

		BranchGroup branchgroup = null;

		branchgroup = new BranchGroup();

		ExtrudedShape extrudedshape = this;

		List<Point3f> list = m_pInnerVertices;
		List<Point3f> list1 = m_pOuterVertices;

		int i = list.size();

		String s = provider.getViewKey();

		// Vertical, bottom and top edge of each side
		for (int j = 0; j < i; j++)
		{
			Point3f vertex = list.get(j);
			Point3f vertex2 = list1.get(j);

			String style = iq != null && iq.pickType == PickType.EDGE && iq.index != -1 && j == iq.index ? strings[83] : "";

			Shape3D shape3d = ShapeFactory2.createEdge(vertex, vertex2, getColor(), style, isPickable(), 0.0F, true, provider, flag,
					flag2, flag3, s);

			if (shape3d != null)
				branchgroup.addChild(shape3d);

			Point3f vertex3 = list.get(j);
			Point3f vertex4 = list.get((j + 1) % i);

			String style2 = iq != null && iq.pickType == PickType.EDGE && iq.index != -1 && j + i == iq.index ? strings[13] : "";

			Shape3D shape3d2 = ShapeFactory2.createEdge(vertex3, vertex4, getColor(), style2, isPickable(),
					0.0F, true, provider, flag, flag2, flag3, s);

			if (shape3d2 != null)
				branchgroup.addChild(shape3d2);

			Point3f vertex5 = list1.get(j);
			Point3f vertex6 = list1.get((j + 1) % i);

			String style3 = iq != null && iq.pickType == PickType.EDGE && iq.index != -1 && j + 2 * i == iq.index ? strings[13] : "";

			Shape3D shape3d3 = ShapeFactory2.createEdge(vertex5, vertex6, getColor(), style3, isPickable(),
					0.0F, true, provider, flag, flag2, flag3, s);

			if (shape3d3 != null)
				branchgroup.addChild(shape3d3);
		}



		// ---------------------------------------------------------------------------------------
		// Section: Create faces
		// ---------------------------------------------------------------------------------------

		String s1 = strings[81];
		List list2 = new ArrayList();
		List list3 = new ArrayList();
		int l = list.size();
		int i1 = iq != null && iq.pickType == PickType.FACE ? iq.index : -1;

		// A picked bottom or top face is rendered separately from the other faces
		if (i1 != -1 && (i1 == 0 || i1 == l + 1))
		{
			for (int j1 = 0; j1 < 2 + l; j1++)
			{
				if (j1 != i1)
					list2.add(Integer.valueOf(j1));
				else
					list3.add(Integer.valueOf(j1));

			}

		}
		else
		{
			list2 = null;
			list3 = null;
		}

		AppearanceSettings appearancesettings = new AppearanceSettings(s1, true, provider).setShaded(flag).setWireframe(flag2).setHighlighted(flag3).setViewName(s).setMaterial(getMaterial()).setColor(getColor());
		Appearance appearance = appearancesettings.buildAppearance();

		Shape3D shape3d1 = new Shape3D();
		BoundsFactory.setGeometry(shape3d1, buildGeometry(list2));
		shape3d1.setCapability(12);
		shape3d1.setCapability(15);
		shape3d1.setUserData(extrudedshape);
		shape3d1.setPickable(isPickable());
		shape3d1.setAppearance(appearance);
		branchgroup.addChild(shape3d1);
		if (!CollectionUtil.isEmpty(list3))
		{
			AppearanceSettings appearancesettings1 = new AppearanceSettings(strings[107], true, provider).setShaded(flag).setWireframe(flag2).setHighlighted(flag3)
			    .setViewName(provider.getViewKey()).setMaterial(getMaterial()).setColor(getColor());
			Appearance appearance1 = appearancesettings1.buildAppearance();
			Shape3D shape3d2 = new Shape3D();
			BoundsFactory.setGeometry(shape3d2, buildGeometry(list3));
			shape3d2.setCapability(12);
			shape3d2.setCapability(15);
			shape3d2.setUserData(extrudedshape);
			shape3d2.setPickable(isPickable());
			shape3d2.setAppearance(appearance1);
			branchgroup.addChild(shape3d2);
		}


		// Add constraint markers
		Transform2 transform1 = getModelTransform();
		Transform2 transform2 = new Transform2(transform1);
		transform2.invert();
		ConstraintDragger.drawConstraints(branchgroup, provider, flag, flag2, s, getColor(), transform2, AppContext4.getInstance().getProjector());

		return branchgroup;
	}

	@Override
	public Object getRenderGeometry()
	{
		return buildGeometry((List) null);
	}

	private List<Geometry> buildGeometry(List<Integer> list)
	{
		List pgeom = BoundsFactory.createGeometry(getHandlePoints(0, true), getContours(true), getThickness(true), list);

		return pgeom;
	}

	// ---------------------------------------------------------------------------------
	// Section: Persistence
	// ---------------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public List<String> describeState()
	{
		// Call base class hierarchy
		List list = super.describeState();


		float f = m_pThickness;
		list.add(ExtrudedShape.strings[28] + f);

		return list;
	}

	/** {@inheritDoc} */
	@Override
	public void parseState(List<String> lines, Account pe)
	{
		super.parseState(lines, pe);

		for (Iterator iterator = lines.iterator(); iterator.hasNext();)
		{
			String s = (String)iterator.next();
			String words[] = s.split(strings[19]);
			String s1 = words[0];
			String s2 = "";

			if (words.length == 2)
			{
				s2 = words[1];
			}

			if (s1.equals(ExtrudedShape.strings[94]))
			{
				m_pThickness = Float.parseFloat(s2.trim());
			}
		}


		initFlagsOnLoad();

		rebuild();
	}

	// ---------------------------------------------------------------------------------
	// Section: Overrides
	// ---------------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public String getTypeName() { return ExtrudedShape.strings[74]; }

	/** {@inheritDoc} */
	@Override
	public String getDisplayName()
	{
		return getTypeName();
	}

	/** {@inheritDoc} */
	@Override
	@Localized
	public String getLabel() { return getLocalizedName(getTypeId()); }

	/** {@inheritDoc} */
	@Override
	public double distanceTo(double x, double y, double z)
	{
		if (m_pThickness == 0f)
			return super.distanceTo(x, y, z);

		if (basePlane == null)
			return Double.POSITIVE_INFINITY;

		if (baseOutline == null)
			return Double.POSITIVE_INFINITY;

		Transform2 transform = getInverseModelTransform();
		double d = Vectors.transformX(x, y, z, 1.0d, transform);
		double d1 = Vectors.transformY(x, y, z, 1.0d, transform);
		double d2 = Vectors.transformZ(x, y, z, 1.0d, transform);
		double d3 = Math.abs(m_pThickness);
		double d4 = basePlane.signedDistance(d, d1, d2);
		double d5 = baseOutline.distanceTo(d, d1, d2);
		double d6 = 0.0d;

		// Outside the slab: add the distance to the nearer cap
		if (d4 < 0.0d || d4 > d3)
		{
			Point3f vertex = (d4 > d3 ? m_pOuterVertices : m_pInnerVertices).get(0);
			Body f = basePlane.getNormal();
			d6 = VectorMath.distanceToLine(d, d1, d2, vertex.x, vertex.y, vertex.z, f.x, f.y, f.z);
		}

		return Math.sqrt(d5 * d5 + d6 * d6)*getUnitScale();
	}

	/** {@inheritDoc} */
	@Override
	public TransformedSample pickNearest(Point32 point32, Vector3 vector3)
	{
		List<Pair<Integer, TransformedSample>> list = collectHits(point32, vector3, true);
		if (CollectionUtil.isEmpty(list)) { return null; }

		double d = Double.POSITIVE_INFINITY;
		TransformedSample r1 = null;
		for (Iterator<Pair<Integer, TransformedSample>> iterator = list.iterator(); iterator.hasNext();)
		{
			Pair pair = iterator.next();
			TransformedSample r2 = (TransformedSample) pair.getValue();
			
			if (r2 == null)
				continue;

			double d1 = VectorMath.distance((Position) r2.getPoint(), (Position) point32);

			if (d1 < d)
			{
				d = d1;
				r1 = r2;
			}

		}


		if (r1 == null)
			return null;

		r1.setColor(getColor() != null ? getColor().getRGB() : 0);


		return r1;
	}


	/**
	 * Collect all ray hits for this shape. The base, the side faces and the top are tested.
	 * 
	 * @param origin The origin of the ray
	 * @param direction The direction of the ray
	 * @param includeDebugging Flag passed on to the side and top hit tests
	 * @return A list of hits keyed by face index, or null if the shape cannot be hit
	 */
	private List<Pair<Integer, TransformedSample>> collectHits(Point32 origin, Vector3 direction, boolean includeDebugging)
	{
		if (!isHittable()) return null;
		if (!resizable) return null;
		if (m_pInnerVertices == null || m_pOuterVertices == null) { return null; }

		int numVertices = m_pInnerVertices.size();

		Transform2 pFrame = getInverseModelTransform();

		double originX = Vectors.transformX(origin.x, origin.y, origin.z, 1.0d, pFrame);
		double originY = Vectors.transformY(origin.x, origin.y, origin.z, 1.0d, pFrame);
		double originZ = Vectors.transformZ(origin.x, origin.y, origin.z, 1.0d, pFrame);
		double directionX = Vectors.transformX(direction.x, direction.y, direction.z, 0.0d, pFrame);
		double directionY = Vectors.transformY(direction.x, direction.y, direction.z, 0.0d, pFrame);
		double directionZ = Vectors.transformZ(direction.x, direction.y, direction.z, 0.0d, pFrame);

		Point32 originTuple = new Point32(originX, originY, originZ);

		Vector3 directionTuple = new Vector3(directionX, directionY, directionZ);

		List list = new ArrayList();

		TransformedSample solidHit = baseOutline.intersectRay(originTuple, directionTuple, false, Double.POSITIVE_INFINITY);

		if (solidHit != null)
		{
			Body normal = solidHit.getNormal();

			if (normal != null && VectorMath.dot(direction, normal) > 0.0d)
			{
				normal.negate();
				solidHit.setColor(ColorCode.encode(normal.x, normal.y, normal.z, 10));
				solidHit.setTransform(getModelTransform());
				list.add(new Pair(Integer.valueOf(0), solidHit));
			}
		}


		for (int i2 = 0; i2 < numVertices; i2++)
		{
			double segmentValue = getSegmentValue(i2, true);


			Coordinates segmentFrame = getSegmentFrame(i2);

			if (segmentFrame != null)
			{
				TransformedSample r1 = segmentFrame.intersectRay(originTuple, directionTuple, includeDebugging, segmentValue, m_pThickness);

				if (r1 != null)
				{
					r1.setTransform(getModelTransform());
					list.add(new Pair(Integer.valueOf(1 + i2), r1));
				}
			}

		}


		Point32 originTuple2 = VectorMath.offset(originTuple, basePlane.getNormal(), -m_pThickness);
		solidHit = baseOutline.intersectRay(originTuple2, directionTuple, includeDebugging, Double.POSITIVE_INFINITY);

		if (solidHit != null)
		{
			solidHit.setPoint(VectorMath.offset(solidHit.getPoint(), basePlane.getNormal(), m_pThickness));
			solidHit.setTransform(getModelTransform());
			list.add(new Pair(Integer.valueOf(numVertices + 1), solidHit));
		}


		return list;
	}


	@Override
	public boolean overlaps(BoundingBox fm)
	{
		if (m_pThickness == 0f)
			return super.overlaps(fm);

		if (basePlane == null)
			return false;

		if (baseOutline == null)
			return false;

		if (worldBounds == null || !worldBounds.isValid())
			return false;

		return worldBounds.intersects(fm);
	}

	/** {@inheritDoc} */
	@Override
	public boolean containsCoordinate(double x, double y, double z)
	{
		if (m_pThickness == 0f)
			return super.containsCoordinate(x, y, z);

		if (basePlane == null)
			return false;

		if (baseOutline == null)
			return false;

		double d = Math.abs(m_pThickness);

		Transform2 transform = getInverseModelTransform();
		double d1 = Vectors.transformX(x, y, z, 1.0d, transform);
		double d2 = Vectors.transformY(x, y, z, 1.0d, transform);
		double d3 = Vectors.transformZ(x, y, z, 1.0d, transform);
		double d4 = basePlane.signedDistance(d1, d2, d3);

		if (d4 < 0.0d || d4 > d)
			return false;

		return baseOutline.contains(d1, d2, d3);
	}


	/**
	 * Set the height of the extruded shape
	 * @param a The new height
	 * @param flag True to remind as an undoable event
	 */
	public void setArea(double a, boolean flag)
	{
		if (getVertexCount() < 3) return;

		Length oldH = new Length<>(LengthUnit.METRE, m_pThickness);
		Length oldA = new Length<>(LengthUnit.METRE, getAreaUV());
		Length oldAbase = new Length<>(LengthUnit.METRE, getBaseArea());
		Length oldV = new Length<>(LengthUnit.METRE, getVolume());

		m_pThickness = (float) Math.max(Math.abs(a), Defaults.MIN_LENGTH)/getUnitScale();

		notifyPropertyChanged(Property.AREA, oldA);
		notifyPropertyChanged(Property.AREAUV, oldAbase);
		notifyPropertyChanged(Property.VOLUME, oldV);
		recordPropertyChange(Property.HEIGHT, oldH, true, flag, flag);
	}

	public double getVolume() {
		return computeVolume();
	}

	@Override
	public double computeVolume()
	{
		return getUnitScale() * Math.abs(m_pThickness) * getBaseArea();
	}

	@Override
	public double getAreaUV() {
		return  computeArea();
	}

	/**
	 * Get the area of the extruded shape. 
	 * 
	 * @return The area of the caps and the sides
	 */
	@Override
	public double computeArea()
	{
		if (m_pThickness == 0 || m_pInnerVertices == null)
			return super.computeArea();

		double a = 2.0d * getBaseArea();

		double edgeHeight = getUnitScale() * Math.abs(m_pThickness);

		int i = m_pInnerVertices.size();

		for (int j = 0; j < i; j++)
		{
			a += edgeHeight * (getUnitScale() * VectorMath.distance((Position) new Point32(m_pInnerVertices.get(j)), (Position) new Point32(m_pInnerVertices.get((j + 1) % i))));
		}


		return a;
	}


	public double getBaseArea()
	{

		return super.computeArea();

	}


	@Override
	public boolean intersects(PickResultSet pickresultset)
	{
		if (m_pThickness == 0)
		{
			return super.intersects(pickresultset);
		}

		if (pickresultset.intersectsPolygon(m_pInnerPoints, true)) { return true; }

		if (pickresultset.intersectsPolygon(m_pOuterPoints, true)) { return true; }

		for (int i = 0; i < m_pInnerPoints.size(); i++)
		{
			if (pickresultset.intersectsSegment(m_pInnerPoints.get(i), m_pOuterPoints.get(i)))
				return true;
		}

		return false;
	}


	/** {@inheritDoc} */
	@Override
	public Map<Attribute2, String> getPropertyNames()
	{
		Map map = super.getPropertyNames();
		map.put(ShapeProperty.NUM_POINTS, Message2.format(ExtrudedShape.strings[45], new Object[0]));
		map.put(Property.HEIGHT, Message2.format(ExtrudedShape.strings[90], new Object[0]));
		map.put(Property.AREAUV, Message2.format(ExtrudedShape.strings[119], new Object[0]));
		map.put(Property.VOLUME, Message2.format(ExtrudedShape.strings[16], new Object[0]));
		return map;
	}

	/** {@inheritDoc} */
	@Override
	public Map<Attribute2, String> getPropertyValues()
	{
		Map map = super.getPropertyValues();
		ReportExporter.put(ShapeProperty.NUM_POINTS, Integer.valueOf(getVertexCount()), map);
		ReportExporter.put(Property.HEIGHT, Float.valueOf(getThickness(false)), map);
		ReportExporter.put(Property.AREAUV, Double.valueOf(getAreaUV()), map);
		ReportExporter.put(Property.VOLUME, Double.valueOf(getVolume()), map);

		return map;
	}

	@Override
	public int getFirstHandleCount() {
		return 2*this.getVertexCount();
	}

	@Override
	public int getSecondHandleCount() {
		int bottomEdgesCount = 2*(this.getVertexCount()-2);
		return bottomEdgesCount + 2*this.getVertexCount();
	}

	@Override
	public int getThirdHandleCount() {
		return 2*this.getVertexCount();
	}

	@Override
	public int getFourthHandleCount() {
		int topEdgesCount = 2*(this.getVertexCount()-2);
		return topEdgesCount + 2*this.getVertexCount();
	}

	// ---------------------------------------------------------------------------------
	// Section: Handles
	// ---------------------------------------------------------------------------------

	/** {@inheritDoc} */
	@Override
	public int getTypeId() { return ExtrudedShape.TYPE_ID; }

	/** {@inheritDoc} */
	@Override
	public int toLocalIndex(int index)
	{
		return index;
	}

	/** {@inheritDoc} */
	@Override
	public int toGlobalIndex(int index)
	{
		return index;
	}

	@Override
	public int getSelectedIndex()
	{
		return getSelection();
	}


	public int getOffsetIndex()
	{
		int numVertex = m_pInnerVertices.size();
		int selectedIndex = getSelection();
		if (selectedIndex < numVertex)
			return -1;

		return selectedIndex - numVertex;
	}

	/** {@inheritDoc} */
	@Override
	public int findNearestIndex(int x, int y, AppearanceProvider provider, Point32 point32, double depth)
	{
		Transform pixelXf = getPixelTransform();
		List<Point32> list = toPixelPoints(m_pInnerVertices, pixelXf);
		List<Point32> list1 = toPixelPoints(m_pOuterVertices, pixelXf);
		if (list == null || list1 == null)
			return -1;

		int i = list.size();

		if (i == 0)
			return -1;

		double mindist = Double.POSITIVE_INFINITY;
		double currdist;
		int currindex = -1;
		Pair pickresult = PickUtil.findNearest(x, y, list, null, provider, depth);

		if (pickresult != null && ((Double) pickresult.getValue()).doubleValue() < mindist)
		{
			mindist = ((Double) pickresult.getValue()).doubleValue();
			currindex = ((Integer) pickresult.getKey()).intValue();
		}


		pickresult = PickUtil.findNearest(x, y, list1, null, provider, depth);

		if (pickresult != null && ((Double) pickresult.getValue()).doubleValue() < mindist)
		{
			currdist = ((Double) pickresult.getValue()).doubleValue();
			currindex = i + ((Integer) pickresult.getKey()).intValue();
		}

		return currindex;
	}


	/** {@inheritDoc} */
	@Override
	public Point3f getVertex(int index, boolean isLocal)
	{
		if (m_pInnerVertices == null || m_pOuterVertices == null)
			return null;

		int size = m_pInnerVertices.size();

		if (size == 0)
			return null;

		Point3f vertex3 = new Point3f();

		if (index < size)
		{
			vertex3.set(m_pInnerVertices.get(index));
		}
		else
		{
			vertex3.set(m_pOuterVertices.get(index - size));
		}


		if (!isLocal)
		{
			Transform2 transform2 = getModelTransform();

			transform2.transform(vertex3);
		}

		return vertex3;
	}

	/** {@inheritDoc} */
	@Override
	public int pickVertexIndex(int x, int y, AppearanceProvider provider, Point32 point32, double d)
	{

		return -1;
	}

	/** {@inheritDoc} */
	@Override
	public int pickEdgeIndex(int x, int y, AppearanceProvider provider, Point32 point32, double depth)
	{
		AppContext6 nccx = getViewContext();
		Point2d pt2d = new Point2d(x, y);
		HandleFrame pHandleFrame=new HandleFrame(provider, null, pt2d, nccx);

		Point32 point = pHandleFrame.origin;
		List<Pair<Integer, TransformedSample>> list = collectHits(point, pHandleFrame.direction, true);

		if (CollectionUtil.isEmpty(list))
			return -1;

		double d3 = Double.POSITIVE_INFINITY;
		int k = -1;
		for (Iterator<Pair<Integer, TransformedSample>> iterator = list.iterator(); iterator.hasNext();)
		{
			Pair pair = iterator.next();
			int l = ((Integer) pair.getKey()).intValue();

			// Only the bottom and top faces are considered
			if (l != 0 && l != getVertexCount() + 1)
				continue;

			TransformedSample hitentry = (TransformedSample) pair.getValue();
			if (hitentry == null)
				continue;

			double d1 = VectorMath.separation((Coordinate3) point, (Coordinate3) hitentry.getHitPoint());

			if (d1 < d3)
			{
				d3 = d1;
				k = l;
			}

		}

		return k;
	}

	/** {@inheritDoc} */
	@Override
	public boolean handleVertexDrag(ConstraintDragger usahandler, AppearanceProvider provider, InputEvent2 event, int i, int j, Point32 point32, boolean flag, DataRecord2 sh)
	{
		VertexList pGlblVertices = getVertexList(false);

		PickEntry iq = getPickEntry();

		if (iq == null || iq.pickType != PickType.VERTEX || iq.source != PickSource.SCENE
		    || iq.index == -1)
			return false;

		int index = iq.index;

		DragMode dragMode=usahandler.getMode();

		AngleMarker.getInstance().start(dragMode, null, this, usahandler.isConstrained());

		DrawContext drawContext = AngleMarker.getInstance().getDrawContext();

		HandleFrame pHandleFrame = new HandleFrame(provider, new Point2d(i, j), new Point2d(event.x, event.y), getViewContext());

		boolean flag2 = moveVertexTo(index, drawContext, pHandleFrame.origin, pHandleFrame.direction, pHandleFrame.startDirection);

		if (flag2)
		{
			// Notify listeners of the vertex change
			onVerticesChanged(pGlblVertices);
		}
		return flag2;
	}     
	
	@Override
	protected void onVerticesChanged(VertexList<Point3f> pPreviousVertices)
	{
		super.onVerticesChanged(pPreviousVertices);

		notifyPropertyChanged((Attribute2) Property.AREA, (Object) null);
		notifyPropertyChanged((Attribute2) Property.AREAUV, (Object) null);
		notifyPropertyChanged((Attribute2) Property.VOLUME, (Object) null);
	}

	@Override
	public boolean handleFaceDrag(ConstraintDragger usahandler, AppearanceProvider provider, InputEvent2 event, int i, int j, Point32 point32,
			boolean flag, DataRecord2 sh) {

		VertexList pGlblVertices = getVertexList(false);

		PickEntry iq = getPickEntry();

		if (iq == null || iq.pickType != PickType.FACE || iq.source != PickSource.SCENE
		    || iq.index == -1)
			return false;

		int index = iq.index;
		if (index == -1)
			return false;

		if (index != 0 && index != getVertexCount() + 1)
			return false;

		DragMode dragMode=usahandler.getMode();

		AngleMarker.getInstance().start(dragMode, null, this, usahandler.isConstrained());

		PropertyMap map = AngleMarker.getInstance().getProperties();

		HandleFrame pHandleFrame = new HandleFrame(provider, new Point2d(i, j), new Point2d(event.x, event.y), getViewContext());

		boolean flag2 = splitEdgeFromState(index, map, pHandleFrame.origin, pHandleFrame.direction, pHandleFrame.startDirection);

		if (flag2)
		{
			// Notify listeners of the vertex change
			onVerticesChanged(pGlblVertices);
		}
		return flag2;

	}

	private boolean moveVertexTo(int pickIndex, DrawContext context, Point32 point32, Vector3 vector3, Vector3 vector31)
	{
		if (pickIndex == -1 || context == null || m_pInnerVertices == null)
			return false;

		int index = pickIndex % m_pInnerVertices.size();

		return insertVertexFromState(index, context, point32, vector3, vector31);
	}

	/** {@inheritDoc} */
	@Override
	public void removeVertex(ConstraintDragger usahandler, int index, boolean snapToGrid)
	{
		if (coplanar || fixed || m_pInnerVertices == null)
			return;

		int size = m_pInnerVertices.size();

		if (size <= 3)
			return;

		VertexList pImmediate = getVertexList(false);
		index = index % size;
		List<Point3f> list = new ArrayList();

		list.addAll(m_pInnerVertices);
		list.remove(index);

		applyOffset(list, getContours(true), null, m_pThickness, true);

		recordPropertyChange(ShapeProperty.VERTEX_TABLE, pImmediate, true, false, false);


	}

	/** {@inheritDoc} */
	@Override
	public void insertVertexAt(ConstraintDragger usahandler, int index, boolean snapToGrid)
	{
		if (coplanar || fixed || m_pInnerVertices == null)
			return;

		int size = m_pInnerVertices.size();

		if (size <= 3)
			return;

		if (index >= size)
			return;

		removeVertex(usahandler, index, snapToGrid);
	}

	/**
	 * Move a base vertex or a base edge from the drag state
	 * 
	 * @param pOffsetIndex The picked index
	 * @param drawContext The draw context
	 * @param point32 The picked point
	 * @param vector3 The current ray direction
	 * @param vector31 The ray direction at the start of the drag
	 */
	private boolean insertVertexFromState(int pOffsetIndex, DrawContext drawContext, Point32 point32, Vector3 vector3, Vector3 vector31)
	{
		boolean result = false;
	
		if (pOffsetIndex == -1 || drawContext == null || vector31 == null || vector3 == null || point32 == null)
			return false;

		List pPlaneVertices = (List)drawContext.get(ExtrudedShape.strings[127]);

		if (pPlaneVertices == null)
			return false;

		int ptCount = pPlaneVertices.size();

		if (!resizable || pPlaneVertices.size() < 3) return false;

		Vector3 vector2 = (Vector3) drawContext.get(ExtrudedShape.strings[136]);

		if (vector2 == null)
			return false;

		Body fNormal = new Body(vector2);

		Transform2 normalizeXf = (Transform2) drawContext.get(ExtrudedShape.strings[99]);
		
		if (normalizeXf == null){
			return false;
		}

		Transform2 rotateXf = (Transform2) drawContext.get(ExtrudedShape.strings[49]);

		if (rotateXf == null){ return false; }

		Point3f normalizedVertex = new Point3f(point32);

		rotateXf.transform(normalizedVertex);

		Body normCone = new Body(vector3);

		rotateXf.transform(normCone);

		Body normalizedCone = new Body(vector31);

		rotateXf.transform(normalizedCone);

		if (pOffsetIndex < ptCount)
		{
			// Move a single vertex
			Point3f startPlanePoint = (Point3f) pPlaneVertices.get(pOffsetIndex);

			Body startNormal = new Body(fNormal);

			double startPointDistFromPlane = Math.abs(VectorMath.dot((Tuple3) normalizedCone, (Tuple3) startNormal));

			Point32 startPointOnPlane;

			if (startPointDistFromPlane > 0.99d)
			{
				// ray nearly along the plane normal
				startPointOnPlane = VectorMath.intersectPlane(startPlanePoint, startNormal, normalizedVertex, normalizedCone);
			}
			else
			{
				startPointOnPlane = VectorMath.closestPoint(normalizedVertex, normalizedCone, startPlanePoint, startNormal, false);
			}

			Point32 endPoint = VectorMath.intersectPlane(startPointOnPlane, startNormal, normalizedVertex, normCone);

			if (startPointOnPlane == null || endPoint == null)
				return false;

			PropertyMap closestMatch = Container3.findClosestMatch(pPlaneVertices, pOffsetIndex, new Point32(endPoint), coplanar, resizable, startNormal, null);

			if (closestMatch == null) return result;

			List movedVertices = new ArrayList();
			movedVertices.addAll(pPlaneVertices);

			// Apply the moved vertices reported by the match
			for (Iterator iterator = closestMatch.entrySet().iterator(); iterator.hasNext();)
			{
				Map.Entry entry = (Map.Entry) iterator.next();

				int index = ((Integer) entry.getKey()).intValue();
				Point3f vertex = (Point3f) entry.getValue();

				if (vertex != null && index != -1)
				{
					movedVertices.set(index, vertex);
				}
			}

			Vector3 prePlaneNormal = Contour.normal(pPlaneVertices);
			Vector3 postPlaneNormal = Contour.normal(movedVertices);

			// Only accept the move if the polygon keeps its orientation
			if (prePlaneNormal != null && postPlaneNormal != null && VectorMath.dot((Tuple3) prePlaneNormal, (Tuple3) postPlaneNormal) > 0.0)
			{
				Point3f movedVertex = new Point3f(endPoint);
				normalizeXf.transform(movedVertex);

				this.vertexContainer.moveVertex(pOffsetIndex, new Point32(movedVertex), getModelTransform(), getInverseWorldTransform(), fixed, coplanar, resizable, basePlane);
				result = true;
			}

			return result;
		}

		// Move the edge starting at the picked index
		int i5 = pOffsetIndex % ptCount;
		int i6 = (i5 + 1) % ptCount;

		Point3f edgeStart = (Point3f) pPlaneVertices.get(i5);
		Point3f edgeEnd = (Point3f) pPlaneVertices.get(i6);

		Body offsetNormal = VectorMath.cross(fNormal, VectorMath.direction(edgeStart, edgeEnd));

		Point32 innerVertex = VectorMath.intersectPlane(edgeStart, offsetNormal, normalizedVertex, normalizedCone);

		double distToPlane = VectorMath.dot(VectorMath.subtract((Position) innerVertex, (Position) VectorMath.closestPoint(normalizedVertex, normCone, innerVertex, offsetNormal, false)), offsetNormal);

		Container3 pPlanes = this.vertexContainer;

		pPlanes.setVertexAttribute(i5, ExtrudedShape.strings[29], (Point3f) null, (Transform2) null, (String) null);

		Point3f newpt1 = VectorMath.offset(edgeStart, offsetNormal, distToPlane);
		pPlanes.setVertexAttribute(i5, ExtrudedShape.strings[42], newpt1, null, null);

		pPlanes.setVertexAttribute(i6, ExtrudedShape.strings[29], (Point3f) null, (Transform2) null, (String) null);

		Point3f newpt2 = VectorMath.offset(edgeEnd, offsetNormal, distToPlane);
		pPlanes.setVertexAttribute(i6, ExtrudedShape.strings[42], newpt2, null, null);

		invalidate();

		result = true;
		return result;
	}

	private boolean splitEdgeFromState(int pOffsetIndex, PropertyMap properties, Point32 point32, Vector3 vector3, Vector3 vector31)
	{
		boolean result = false;

		if (pOffsetIndex == -1 || properties == null) return result;
	
		List pPlaneVertices = (List)properties.get(ExtrudedShape.strings[147]);

		if (pPlaneVertices == null || !resizable || pPlaneVertices.size() < 3)
			return result;

		Vector3 fPlaneNormal = (Vector3) properties.get(ExtrudedShape.strings[62]);

		if (fPlaneNormal == null)
			return result;

		Body fNormal = new Body(fPlaneNormal);

		double studHeight = properties.getDouble(ExtrudedShape.strings[87], 0d);

		if ((Transform2) properties.get(ExtrudedShape.strings[31]) == null) return result;
		
		Transform2 inverseNormalizerXf = (Transform2) properties.get(ExtrudedShape.strings[114]);

		if (inverseNormalizerXf == null) return result;

		Point3f normalizedVertex = new Point3f(point32);

		inverseNormalizerXf.transform(normalizedVertex);

		Body normalizedNormal = new Body(vector3);

		inverseNormalizerXf.transform(normalizedNormal);

		Body normalizedCone = new Body(vector31);

		inverseNormalizerXf.transform(normalizedCone);


		Point3f startPlanePoint;

		int count = pPlaneVertices.size();
		Body edgePlaneNormal;
		if (pOffsetIndex==0){
			edgePlaneNormal = fNormal;
			startPlanePoint = (Point3f) pPlaneVertices.get(0);
		} else if (pOffsetIndex==count+1){
			edgePlaneNormal = fNormal;
			startPlanePoint=VectorMath.offset((Point3f) pPlaneVertices.get(0), fNormal, studHeight);
		} else {
			List edgePlane= getHandlePoints(pOffsetIndex, true);
			Vector3 edgePlaneNormal_ = Contour.normal(edgePlane);
			if (edgePlaneNormal_==null) return result;

			edgePlaneNormal = new Body(edgePlaneNormal_);
			edgePlaneNormal.normalize();
			
			startPlanePoint = (Point3f) edgePlane.get(0);

		}

		Point32 startPointOnPlane=VectorMath.intersectPlane(startPlanePoint, edgePlaneNormal,  normalizedVertex, normalizedCone);
		Point32 endPointOnPlane=VectorMath.closestPoint(normalizedVertex, normalizedNormal, startPointOnPlane, edgePlaneNormal, false);
		
		if (startPointOnPlane==null || endPointOnPlane==null) return result;
		
		double distpreToPlane = VectorMath.dot(VectorMath.subtract((Position) endPointOnPlane, (Position) startPointOnPlane), edgePlaneNormal);

		if (pOffsetIndex==0){
			// Moving the bottom face keeps the top face in place
			double newThickness = studHeight - distpreToPlane;
			if (newThickness < Defaults.MIN_LENGTH) {
				newThickness = Defaults.MIN_LENGTH;
				distpreToPlane = studHeight - newThickness;
			}
			
			List<Point3f> newpt1=new ArrayList<Point3f>();
			for (int j=0;j< count; j++){
				Point3f vertex=(Point3f)pPlaneVertices.get(j);
				Point3f newpt1b = VectorMath.offset(vertex, fNormal, distpreToPlane);

				newpt1.add(newpt1b);
			}
			
			applyOffset(newpt1, getContours(true), null, newThickness, true);
			result=true;
			return result;
		}

		if (pOffsetIndex==count+1){ // top face only
			double newThickness = studHeight + distpreToPlane;

			if (newThickness < Defaults.MIN_LENGTH) newThickness=Defaults.MIN_LENGTH;
			applyOffset(pPlaneVertices, getContours(true), null, newThickness, true);
			result=true;
			return result;
		}

		// side face: move both of its base vertices
		List list = indexRange(count);
		int i3 = ((Integer) list.get(pOffsetIndex - 1)).intValue();
		int i4 = ((Integer) list.get(pOffsetIndex % count)).intValue();

		Point3f pt2=(Point3f)pPlaneVertices.get(i3);
		Point3f pt3=(Point3f)pPlaneVertices.get(i4);

		Point3f newpt2 = VectorMath.offset(pt2, edgePlaneNormal, distpreToPlane);
		Point3f newpt3 = VectorMath.offset(pt3, edgePlaneNormal, distpreToPlane);

		List testverts = new ArrayList();
		testverts.addAll(pPlaneVertices);
		testverts.set(i3, newpt2);
		testverts.set(i4, newpt3);
		
		Vector3 newnormal=Contour.normal(pPlaneVertices);
		Vector3 newnormal2=Contour.normal(testverts);

		// Only accept the move if the polygon keeps its orientation
		if (newnormal!=null && newnormal2!=null && VectorMath.dot((Tuple3) newnormal, (Tuple3) newnormal2) > 0.0){
			Container3 pPlanes = this.vertexContainer;

			pPlanes.setVertexAttribute(i3, ExtrudedShape.strings[68], (Point3f) null, (Transform2) null, (String) null);
			pPlanes.setVertexAttribute(i3, ExtrudedShape.strings[88], newpt2, null, null);

			pPlanes.setVertexAttribute(i4, ExtrudedShape.strings[29], (Point3f) null, (Transform2) null, (String) null);
			pPlanes.setVertexAttribute(i4, ExtrudedShape.strings[42], newpt3, null, null);

			invalidate();

			result=true;
		}
		
		return result;
	}


	/** {@inheritDoc} */
	@Override
	public PropertyMap toSettings()
	{
		PropertyMap settings = super.toSettings();

		List<Point3f> pInnerVertices = m_pInnerVertices;
		List<Point3f> pOuterVertices = m_pOuterVertices;

		if (CollectionUtil.isEmpty(pInnerVertices) || CollectionUtil.isEmpty(pOuterVertices)) { return settings; }

		Vector3 normal = new Vector3(basePlane.getNormal());
		int numVertex = pInnerVertices.size();

		List<Point3f> pInnerVerticesSaved = new ArrayList();
		List<Point3f> pOuterVerticesSaved = new ArrayList();
		

		for (int i = 0; i < numVertex; i++)
		{
			pInnerVerticesSaved.add(new Point3f((Tuple3f) pInnerVertices.get(i)));

			pOuterVerticesSaved.add(new Point3f((Tuple3f) pOuterVertices.get(i)));
		}


		settings.put(strings[127], pInnerVerticesSaved);
		settings.put(strings[54], pOuterVerticesSaved);

		settings.put(strings[136], normal);

		settings.put(strings[85], Float.valueOf(Math.abs(m_pThickness)));

		return completeSettings(settings);
	}
	
	

	@Override
	public Point3f[] getEndpoints(int index, boolean isLocal)
	{
		if (index == -1)
			return null;

		List<Point3f> list = m_pInnerVertices;
		List<Point3f> list1 = m_pOuterVertices;

		if (list == null || list1 == null)
			return null;

		int i = list.size();
		if (i == 0)
			return null;

		Point3f avertex[] = new Point3f[2];
		avertex[0] = new Point3f();
		avertex[1] = new Point3f();

		// Vertical edges, then bottom edges, then top edges
		if (index < i)
		{
			avertex[0].set(list.get(index));
			avertex[1].set(list1.get(index));
		}
		else if (index < 2 * i)
		{
			avertex[0].set(list.get(index - i));
			avertex[1].set(list.get((index - i + 1) % i));
		}
		else
		{
			avertex[0].set(list1.get(index - 2 * i));
			avertex[1].set(list1.get((index - 2 * i + 1) % i));
		}

		if (!isLocal)
		{
			Transform2 matrix4 = getModelTransform();

			matrix4.transform(avertex[0]);
			matrix4.transform(avertex[1]);
		}

		return avertex;
	}

	/** {@inheritDoc} */
	@Override
	public List<Point3f> getHandlePoints(int handleID, boolean isLocal)
	{
		if (!resizable)
			return null;

		if (m_pInnerVertices == null || m_pInnerVertices.size() < 3)
			return null;

		if (m_pOuterVertices == null || m_pOuterVertices.size() < 3)
			return null;

		int i = m_pInnerVertices.size();
		if (handleID < 0 || handleID > (i + 1))
			return null;

		Transform2 transform2 = getModelTransform();

		List<Point3f> points = null;
		List<Point3f> alist1;

		if (handleID == 0 || handleID == i + 1)
		{
			if (handleID == 0)
				points = m_pInnerVertices;
			else
				points = m_pOuterVertices;

			alist1=new ArrayList();
			
			for (Iterator iterator = points.iterator(); iterator.hasNext();)
			{
				Point3f vertex = (Point3f) iterator.next();
				Point3f vertex2 = new Point3f(vertex);

				if (!isLocal)
				{
					transform2.transform(vertex2);
				}

				alist1.add(vertex2);
			}

		}
		else
		{
			alist1 = getSegmentPoints(handleID - 1, isLocal);
		}

		return alist1;
	}


	@Override
	public void paintHandles(AppearanceProvider provider, Graphics2D g2d)
	{
		if (CollectionUtil.isEmpty(m_pInnerVertices) || CollectionUtil.isEmpty(m_pOuterVertices)) {
			super.paintHandles(provider, g2d);
			return;
		}

		AppContext4 ncx=AppContext4.getInstance();
		
		boolean flag = isSelectedIn(provider.getView(), false, true);
		Color color = AppearanceProvider.resolveColor(HandleStyle.SELECTED_VERTEX, "", getColor(), null, provider);

		Color color1;
		Color color2;

		color1 = Color.DARK_GRAY;
		color2 = Color.WHITE;

		if (flag)
		{
			color1 = color;
			color2 = getColor();
		}

		int selectedIndex = getSelection();
		int numVertex = m_pInnerVertices.size();

		new Point32();
		new Point32();

		ConstraintDragger usahandler = ConstraintDragger.getInstance();

		if (isHandleVisible() && getVertexCount() > 1)
		{
			int i;

			if (!usahandler.handlesHidden)
			{
				for (i = 0; i < numVertex; i++)
				{
					Point32 pt32 = m_pInnerPoints.get(i);

					if (i != selectedIndex)
					{
						Painter.drawMarker(pt32, 6, provider, g2d, color2, color1, true, true, AppearanceFactory.HANDLE_MARKER);
					}
					else
					{
						Painter.drawMarker(pt32, 12, provider, g2d, color2, color1, true, true, AppearanceFactory.SELECTED_HANDLE_MARKER);
					}
				}


				for (i = 0; i < numVertex; i++)
				{
					Point32 pt32 = m_pOuterPoints.get(i);

					if (i + numVertex != selectedIndex)
					{
						Painter.drawMarker(pt32, 6, provider, g2d, color2, color1, true, true, AppearanceFactory.HANDLE_MARKER);
					}
					else
					{
						Painter.drawMarker(pt32, 12, provider, g2d, color2, color1, true, true, AppearanceFactory.SELECTED_HANDLE_MARKER);
					}
				}

			}


			Point32 intersect;

			if (coplanar)
			{
				if (numVertex == 4)
				{
					intersect = provider.getCursorPoint(null);
					double distance = Double.POSITIVE_INFINITY;
					int currindex = -1;

					for (i = 0; i < numVertex; i++)
					{
						double d1 = VectorMath.separation(intersect, (Coordinate3) m_pInnerPoints.get(i));

						if (d1 < distance)
						{
							distance = d1;
							currindex = i;
						}

					}


					Point32 preFaceMidpoint = m_pInnerPoints.get(currindex);
					Painter.drawLine(preFaceMidpoint, m_pInnerPoints.get((currindex + 1) % numVertex),
							0.01d, Color.white, provider, g2d);

					Painter.drawLine(preFaceMidpoint, m_pInnerPoints.get((currindex + 3) % numVertex),
							0.01d, Color.white, provider, g2d);

					// paint matching edge index.
					distance = Double.POSITIVE_INFINITY;
					int otherIndex = -1;

					for (i = 0; i < numVertex; i++)
					{
						double d1 = VectorMath.separation(intersect, (Coordinate3) m_pOuterPoints.get(i));

						if (d1 < distance)
						{
							distance = d1;
							otherIndex = i;
						}

					}

					if (otherIndex != -1)
					{
						Painter.drawLine(m_pInnerPoints.get(otherIndex), m_pOuterPoints.get(otherIndex), 0.01d, Color.cyan, provider, g2d);

					}
				}


			}
			else
			{
				for (i = 0; i < numVertex - 1; i++)
				{
					Painter.drawLine(m_pInnerPoints.get(i), m_pOuterPoints.get((i + 1) % numVertex),
							0.01d, Color.white, provider, g2d);

				}

				if (closed)
				{
					Painter.drawLine(m_pInnerPoints.get(numVertex - 1), m_pInnerPoints.get(0),
							0.01d, Color.white, provider,g2d);
				}
			}



			if (getSelection() != -1)
			{
				Painter.drawEdge(getHandleEndpoints(getSelection()), null, ncx.getHandleStroke(), getStyleColor(HandleStyle.SELECTED),
				    provider, g2d);
			}
		}

		super.paintSelection(provider, g2d);
	}

	/** {@inheritDoc} */
	@Override
	public int getHandleType()
	{
		if (!resizable)
			return -1;

		if (!coplanar)
			return 11;

		return 2;
	}

	/** {@inheritDoc} */
	@Override
	public Transform2 getCurrentTransform()
	{
		if (!resizable)
			return null;

		if (!coplanar) return getModelTransform();

		Coordinates coordinates = new Coordinates();

		Point32 point32 = getBounds().getCenter();

		if (point32 == null) return null;

		coordinates.setZAxis(new Vector3(basePlane.getNormal()), false);
		coordinates.setPosition((Tuple3d) point32);

		Transform2 matrix4 = coordinates.toTransform();

		return matrix4;
	}

	/** {@inheritDoc} */
	@Override
	public List<String> getStatusLines()
	{
		if (!resizable) { return null; }

		List list = new ArrayList();

		if (coplanar)
		{
			double d = getWidth(false) * 1000.0F;
			double d1 = getLength(false) * 1000.0F;
			double d2 = getThickness(false) * 1000.0F;
			String s = String.format(Locale.US, strings[4], Double.valueOf(d));
			String s1 = String.format(Locale.US, strings[89], Double.valueOf(d1));
			String s2 = String.format(Locale.US, strings[89], Double.valueOf(d2));
			list.add(strings[9] + s + strings[80] + s1 + strings[72] + s2);

			return list;
		}

		RenderBudget myPolyhedronRenderBudget = getRenderBudget(false);

		if (myPolyhedronRenderBudget != null)
		{

			list = myPolyhedronRenderBudget.getStatusLines();
		}

		return list;
	}


	// ---------------------------------------------------------------------------------
	// Section: Performance Routines
	// ---------------------------------------------------------------------------------

	@Override
	public boolean isSolid() { return true; }

	@Override
	public boolean isSelectable() { return true; }

	@Override
	public boolean isResizable() { return true; }


	@Override
	public int getSerializedSize()
	{
		List list = m_pInnerVertices;

		if (CollectionUtil.isEmpty(list))
			return 0;

		int sz = list.size();


		return 1 + 2 * (17 + 7 * sz) + sz * 45;

	}

	@Override
	public boolean writeTo(ByteBuffer buffer)
	{
		List list = m_pInnerVertices;
		int size = list.size();

		if (!new Mesh2(list, false).isValid())
			return false;

		buffer.putFloat(Math.abs(m_pThickness));
		Mesh2.write(buffer, list);
		Mesh2.write(buffer, m_pOuterVertices);

		for (int i = 0; i < size; i++)
		{
			Mesh2.write(buffer, getSegmentPoints(i, true));
		}

		return true;
	}



	@Override
	public void writeState(@NonNull DataSink session)
	{
		super.writeState(session);

		try
		{
			session.getStream().writeBoolean(true);
			session.getStream().writeFloat(m_pThickness);
		}
		catch (Exception e)
		{
			Log.logger.error(Log.stackTrace(e));
		}
	}

	@Override
	public boolean readState(DataInputStream stream, String timestamp, String id)
	{
		super.readState(stream, timestamp, id);

		try
		{
			m_pThickness=0;

			boolean exists = stream.readBoolean();
			try
			{
				if (exists)
				{
					m_pThickness = stream.readFloat();
				}
			}
			catch (Exception e)
			{
				throw e;
			}
			initFlagsOnLoad();

			rebuild();

			return true;
		}
		catch (Exception e1)
		{
			Log.logger.debug(Log.stackTrace(e1));
			return false;
		}
	}


	/** {@inheritDoc} */
	@Override
	public Mesh buildMesh(boolean trapezoids, boolean ortho, double horizOffs, int outlineColour, double maxHoleSize, boolean concave, boolean filled)
	{
		List<Point3f> pInnerVertices = m_pInnerVertices;
		List<Point3f> pOuterVertices = m_pOuterVertices;

		if (pInnerVertices == null || pInnerVertices.size() < 3)
			return null;

		if (pOuterVertices == null || pOuterVertices.size() < 3)
			return null;

		if (basePlane == null)
			return null;

		String viewTypeName;

		viewTypeName = getViewStyle() != null ? getViewStyle().getName() : "";

		List layers = Engine2.getLayers();

		int numOfVertex = pInnerVertices.size();
		int numOfFaces = pInnerVertices.size();

		Mesh mesh = new Mesh(null);

		// Allocate storage
		mesh.vertices = new Point32[2 * numOfVertex];

		int numTexv = 0;

		if (trapezoids)
			mesh.texCoords = new TexCoord2f[2 * numOfVertex + 4 * numOfFaces];

		Transform2 matrix4 = getModelTransform();

		mesh.setTransform(new Transform(matrix4));

		for (int i = 0; i < numOfVertex; i++)
		{
			// Construct a vector of inner and outer vertices
			mesh.vertices[i] = new Point32((Tuple3f) pInnerVertices.get(i));
			mesh.vertices[numOfVertex + i] = new Point32((Tuple3f) pOuterVertices.get(i));

		}

		for (int i = 0; i < numOfVertex; i++)
		{
			List<Point3f> quad = new ArrayList<>();
			quad.add(pInnerVertices.get(i));
			quad.add(pInnerVertices.get((i + 1) % numOfVertex));
			quad.add(pOuterVertices.get((i + 1) % numOfVertex));
			quad.add(pOuterVertices.get(i));
		}


		mesh.rings = new ArrayList<Ring>();

		Ring ring = new Ring("");

		mesh.rings.add(ring);


		Face face;

		// Side faces
		for (int i = numOfVertex-1; i >=0 ; i--)
		{
			face = new Face();

			ring.addFace(face);

			face.addIndex(i);
			face.addIndex((i + 1) % numOfVertex);
			face.addIndex(numOfVertex + (i + 1) % numOfVertex);
			face.addIndex(numOfVertex + i);
		}


		// Top face
		face = new Face();

		ring.addFace(face);

		for (int i = 0; i < numOfVertex; i++)
		{
			face.addIndex(numOfVertex + i);
		}

		// Bottom face
		face = new Face();

		ring.addFace(face);

		for (int i = 0; i < numOfVertex; i++)
		{
			face.addIndex(numOfVertex - 1 - i);
		}


		if (ortho)
		{
			for (Iterator iterator = ring.faces.iterator(); iterator.hasNext();)
			{
				Face f = (Face) iterator.next();
				String name = String.valueOf(Log.nextSequence());

				name = strings[146] + name;

				numTexv = mesh.addFaceTexture(f, getContext(), viewTypeName, name, numTexv, layers, ortho,
						horizOffs, maxHoleSize, outlineColour, false, null);

			}
		}

		mesh.finish();

		return mesh;
	}

	public String getHelpText()
	{
		List list = new ArrayList();
		list.addAll(getHelpLines());
		list.add(strings[135]);
		list.add("");

		list.add(strings[53]);
		list.add(strings[57]);
		list.add(strings[139]);
		list.add(strings[75]);
		list.add(strings[15]);
		list.add(strings[5]);
		list.add(strings[142]);
		list.add(strings[73]);
		list.add("");
		list.add("");
		list.add("");

		return String.join("\n", (CharSequence[])list.toArray(new String[0]));
	}


	public static List<String> getHelpLines()
	{
		List list = new ArrayList();
		list.add(strings[36]);
		list.add("");

		list.add(strings[97]);
		list.add(strings[8]);
		list.add(strings[64]);
		list.add(strings[2]);
		list.add(strings[93]);
		list.add(strings[102]);

		list.add(strings[69]);
		list.add(strings[145]);
		list.add(strings[77]);
		list.add(strings[118]);
		list.add(strings[38]);
		list.add(strings[12]);
		list.add(strings[0]);
		list.add(strings[124]);
		list.add(strings[30]);
		list.add(strings[86]);
		list.add(strings[130]);
		list.add(strings[52]);
		list.add(strings[115]);
		list.add(strings[140]);
		list.add(strings[20]);
		list.add(strings[110]);
		list.add(strings[40]);
		list.add(strings[131]);
		list.add(strings[35]);
		list.add(strings[125]);
		list.add(strings[139]);

		list.add(strings[137]);
		list.add(strings[43]);
		list.add(strings[26]);
		list.add(strings[84]);
		list.add(strings[111]);
		list.add(strings[133]);
		list.add(strings[113]);
		list.add(strings[18]);
		list.add(strings[120]);
		list.add(strings[14]);
		list.add(strings[109]);
		list.add(strings[24]);
		list.add(strings[70]);
		list.add(strings[67]);
		list.add(strings[126]);
		list.add(strings[78]);
		list.add(strings[138]);
		list.add(strings[91]);
		list.add(strings[21]);
		list.add(strings[6]);
		list.add(strings[82]);
		list.add(strings[39]);
		list.add(strings[121]);
		list.add(strings[116]);
		list.add(strings[105]);
		list.add(strings[103]);
		list.add(strings[7]);
		list.add(strings[71]);
		list.add(strings[56]);

		list.add(strings[149]);

		list.add(strings[134]);
		list.add(strings[22]);
		list.add(strings[92]);
		list.add(strings[123]);
		list.add(strings[32]);
		list.add(strings[143]);
		list.add(strings[141]);
		list.add(strings[132]);
		list.add(strings[65]);
		list.add(strings[50]);
		list.add(strings[1]);

		list.add("");

		return list;
	}

	public static List<String> getShortcutHelpLines()
	{
		List list = new ArrayList();
		list.add(strings[46]);
		list.add("");

		list.add(strings[34]);
		list.add(strings[61]);
		list.add(strings[96]);
		list.add(strings[76]);
		list.add(strings[108]);
		list.add(strings[79]);
		list.add(strings[3]);
		list.add(strings[144]);
		list.add(strings[48]);
		list.add(strings[101]);
		list.add(strings[44]);
		list.add(strings[128]);
		list.add(strings[50]);
		list.add(strings[148]);
		list.add(strings[106]);
		list.add(strings[60]);
		list.add(strings[112]);
		list.add(strings[144]);
		list.add(strings[27]);
		list.add(strings[37]);
		list.add(strings[33]);
		list.add(strings[128]);
		list.add(strings[50]);
		list.add(strings[10]);
		list.add(strings[25]);
		list.add(strings[23]);
		list.add(strings[144]);
		list.add(strings[100]);
		list.add(strings[58]);
		list.add(strings[37]);
		list.add(strings[95]);
		list.add(strings[59]);
		list.add(strings[51]);
		list.add(strings[104]);
		list.add(strings[128]);
		list.add(strings[47]);
		list.add(strings[122]);
		list.add(strings[50]);
		list.add(strings[41]);
		list.add("");
		return list;
	}


	@Override
	public Transform2 getOrientation()
	{
		return orientation;
	}

	@Override
	public void setOrientation(Transform2 matrix4)
	{
		// Update stored properties
		orientation.set(matrix4);
		inverseOrientation.set(orientation);
		inverseOrientation.invert();
		Transform2 matrix1 = new Transform2(orientation);
		matrix1.mul(baseTransform);

		applyTransform(matrix1);
	}

	@Override
	public boolean supportsUndo() {
		return false;
	}	


	/** The property keys of an extruded shape. */
	public enum Property implements Attribute2
	{
		HEIGHT, AREA, AREAUV, VOLUME, TOP_VERTEX_TABLE;

		@Override
		public String getLabel() { return name().toLowerCase(); }

		@Override
		public ColumnType2 getType() { return this == TOP_VERTEX_TABLE ? ColumnType2.VERTEX_LIST : this == HEIGHT ? ColumnType2.LENGTH : ColumnType2.STRING; }
	}

	// ---------------------------------------------------------------------------------
	// The strings
	// ---------------------------------------------------------------------------------

	private static final String strings[];

	static
	{
		String[] decoded = new String[150];
		int count = 0;
		String data = " Uq8\u0017\u0008RaUW+\u0005\nRv\u0010G>\u0013\u0017Rt\u001a\u0015'\u0019\u0019\u0017 \u001cAj\u001f\u0001Rt\u001dPj\u0014\u000e\u0001eUE&\u0017\u0001\u0017\u000cE\u001bQj\u0019\tRh\u0010Y:X, Uq%\u0003\r\u001eeXV&\u001f\u000c\u0019 \u001aGj3\u0001\u0006e\u0007\u0015>\u0019O\u0011l\u001aF/V\u001b\u001aeUZ?\u0002\u0003\u001bn\u0010\u001d Ua+\u0014URs\u0010Y/\u0015\u001bRt\u001dPj\u0018\n\ntUC/\u0004\u001b\u0017x\u0007%[\u0004,V\u0002\u001f0 Ut8\u0013\u000eH \u0001]/V\r\u0013s\u0010\u0019j\u0002\u0007\u0017 \u0001Z:V\u000e\u001cdUA\"\u0013O\u0001i\u0011P9V\u001b\u001dg\u0010A\"\u0013\u001d\u0004U\u001bQ%\u0004T\u001cE9\u0008C\u0007P+\u0002\u0006\u001cg\u0007W\u001cQ>\u001eUR\u0004V\u001cP=\tt\u001d\\)\u001d\u0001\u0017s\u0006\u0010E\u0011\\>\u001f\u0001\u0015 \u0003P8\u0002\u0006\u0011e\u0006\u0006p\u001cV!\u0013\u000b9 Uf\"\u0017\u000b\u0017dY\u0015=\u001f\u001d\u0017f\u0007T'\u0013O\u0013n\u0011\u0015\"\u001f\u0008\u001al\u001cR\"\u0002\n\u0016 \u0003\\/\u0001\u001cRa\u0007Pj\u0012\u001d\u0013w\u001b\u0015+\u001a\u0006\u0019e, U{?\u001b\r\u0017rUZ,V\u001f\u001di\u001bA9LO\u0006h\u0010\u0015<\u0013\u001d\u0006i\u0016P9V\u0000\u0014 \u0001]/V\r\u0013s\u0010\u0006V\u001aY?\u001b\n\u001cU\u001b^$\u0019\u0018\u001c \u0003P8\u0002\n\n \u0001T(\u001a\nRe\u0003P$\u0002UR. Uy%\u0017\u000b\u001bn\u0012\u00158\u0013\r\u0007i\u0019Q9V\u001b\u001aeUS+\u0015\n\u0001 \u0013G%\u001bO\u0006h\u0010\u0015<\u0013\u001d\u0006i\u0016P9\u0001=( Uq8\u0017\u0008Rt\u001dPj\u0002\u0000\u0002 \u0013T)\u0013O\u0006oUV\"\u0017\u0001\u0015eUA\"\u0013O\u001ae\u001cR\"\u0002\u001e U|>\u0005O\u0002r\u001aE/\u0004\u001b\u001be\u0006\u0015+\u0004\nRr\u0010T.V\u0000\u001cl\u000c\u001b Ue8\u0013\u001c\u0001 =\u0015>\u0019O\u001ai\u0011Pj\u0002\u0007\u0017 \u0006]+\u0006\n\u0012 Ux#\u0012\u000b\u001eeUQ8\u0017\u0008H \u0005T$\u0008M\u0010T9\u0003\u001d\u0017s\r Ub\"\u0013\n\u001e:UO%\u0019\u00024 Up2\u0006\u0000\u0000tUB8\u001f\u001b\u0017sUTj\u0015\u0003\u001ds\u0010Qj\u001b\n\u0001hO\u00159\u001f\u000b\u0017sY\u0015>\u0019\u001fRa\u001bQj\u0014\u0000\u0006t\u001aX\u0006M\u001aC#\u0018\u0008\nt\u001d\\)\u001d\u0001\u0017s\u0006\u0008\u0004s\u001bT:1 Ua\"\u0013O\u001du\u0001Y#\u0018\nRk\u0010P:\u0005O\u001bt\u0006\u0015%\u0004\u0006\u0017n\u0001T>\u001f\u0000\u001c \u0002]#\u001a\nRd\u0007T-\u0011\n\u0016\nn\u001aG'\u0017\u0003\u001bz\u0010G\u0015 Ue8\u0013\u001c\u0001 #\u0015>\u0019O\u0002a\u0006A/V\u0006\u0006\u001c Ut8\u0004\u0000\u0005 \u001eP3\u0005URs\u0001P:V\u001b\u001aeUF\"\u0017\u001f\u0017\u0008V\u0010G>\u001f\u000c\u0017s\u001b Uq8\u0017\u0008Rt\u001dPj\u0005\u0007\u0013p\u0010\u0015>\u0019O\u001fo\u0003Pj\u001f\u001b\u000eE\rA8\u0003\u000b\u0017dUF\"\u0017\u001f\u0017\u001d Uv>\u0004\u0003Yd\u0007T-LO\u0019e\u0010Ej\u0002\u0000Ro\u001bPj\u0017\u0017\u001bs+ Uv&\u001f\u000c\u0019 \u0001]/V\u001b\u001dpUZ8V\r\u001dt\u0001Z'V\t\u0013c\u0010\u0015>\u0019O\u0001e\u0019P)\u0002O\u001bt% Uc/\u0004\u001b\u0017xUA+\u0014\u0003\u0017 \u0010Q#\u0002\u001cRu\u001bQ%V\u000e\u0001 \u001a[/V\u001c\u0006e\u0005# Ua\"\u0013O\u001ae\u001cR\"\u0002O\u001ce\u0003P8V\u000b\u0000o\u0005Fj\u0014\n\u001eo\u0002\u0015{V\u0002\u001f\n Us{LO\u001ae\u0019E\u0008p\u001aF#\u0002\u0006\u001dn\tE\rE%\u0004\u001b\u001bn\u0012& Uq8\u0017\u0008Rt\u001dPj\u0002\u0000\u0002 \u0013T)\u0013URc\u001dT$\u0011\nRt\u001dPj\u001e\n\u001bg\u001dA\u0010N\u0000X(\u0013\u001dRo\u0013\u0015:\u0019\u0006\u001ct\u0006\tS\u001dZ8\u0002\u000c\u0007t\u0006\u0018 Up$\u0002\n\u0000:US#\u0018\u0006\u0001hUA\"\u0013O\u0017d\u001cA\u0005F\u0014V/\u0005\u0011i\u001bC/\u0004\u001c\u0017N\u001aG'\u0017\u0003\u001bz\u0010G\u001b Ug#\u0011\u0007\u0006-\u0016Y#\u0015\u0004H \u0016Z$\u0002\n\ntUX/\u0018\u001a\u000f Uv>\u0004\u0003YVO\u0015:\u0017\u001c\u0006e/ Uf\"\u001f\t\u0006+\u0016Y#\u0015\u0004Ro\u001b\u0015+\u0018O\u0017d\u0012Pj\u001f\u0001\u0001e\u0007A9V\u000eRv\u0010G>\u0013\u0017Rt\u001dP8\u0013$ U}/\u001f\u0008\u001atO\u0015>\u001e\nRt\u001d\\)\u001d\u0001\u0017s\u0006\u0015%\u0010O\u0006h\u0010\u00159\u001e\u000e\u0002e\ro\u0000A/\u00049\u0017r\u0001\\)\u0013\u001c\u0002:U\" U}%\u001a\u000bRC\u0001G&V\u001b\u001d \u0011G+\u0011O\u0013l\u001a[-V\u0000\u001ceUT2\u001f\u001c) Uw+\u0005\nRa\u0007P+LO\u0006h\u0010\u0015+\u0004\n\u0013 \u001aSj\u0002\u0007\u0017 \u0017T9\u0013O\u001du\u0001Y#\u0018\n\u000e Uv>\u0004\u0003YZO\u0015?\u0018\u000b\u001d\u000e Uv>\u0004\u0003YCO\u0015)\u0019\u001f\u000b\" Uv>\u0004\u0003Yc\u0019\\)\u001dURa\u0011Qj\u0002\u0000Rt\u001dPj\u0005\n\u001ee\u0016A#\u0019\u0001\u0017 Uq8\u0017\u0008H \u0018Z<\u0013O\u0006h\u0010\u0015<\u0013\u001d\u0006e\r\u0006n\u001aG'\u0017\u0003\u0002:U4 Uv&\u001f\u000c\u0019 \u0001]/V\u000c\u001dr\u001bP8\u0005O\u001dfUA\"\u0013O\u0010a\u0006Pj\u0019\u001a\u0006l\u001c[/V\u0000\u001c \u0014\u00159\u0003\u001d\u0014a\u0016P\u001cS\u0010Pj\u0017\u0003\u0001oUA\"\u0013O\u0001h\u001aG>\u0015\u001a\u0006sUY#\u0005\u001b\\\u0018C\u0014[$\u0019\u001bRr\u0010T.V\u001f\u0000o\u0005P8\u0002\u0016Ro\u0013\u00153 Ua\"\u0013O\u0002r\u001aE/\u0004\u001b\u000b \u0005T$\u0013\u0003Rs\u001dZ=\u0005O\u001ae\u001cR\"\u0002CRa\u0007P+\u0005O\u0013n\u0011\u0015<\u0019\u0003\u0007m\u0010\u0004s\u001bT:\tS\u0010Y/\u0015\u001b\u001bn\u00122 Ua\"\u0013O\u0001t\u0014A?\u0005O\u0010a\u0007\u00159\u001e\u0000\u0005sUB#\u0012\u001b\u001a,UY/\u0018\u0008\u0006hUT$\u0012O\u0006h\u001cV!\u0018\n\u0001s, Uf$\u0017\u001fRt\u001a\u0015:\u0019\u0006\u001ct\u0006\u0015%\u0010O\u0006h\u0010\u0015)\u001a\u0000\u0007dUB\"\u001f\u0003\u0017 \u0011G+\u0011\u0008\u001bn\u0012\r,UA\"\u001f\u000c\u0019n\u0010F9LO\u001f Ut8\u0013\u000eRa\u001bQj\u0000\u0000\u001eu\u0018Pj\u0017\u001d\u0017 \u0007P+\u0012O\u001dn\u0019L\u000eE\rA8\u0003\u000b\u0017dUf\"\u0017\u001f\u0017";
		int dataLength = " Uq8\u0017\u0008RaUW+\u0005\nRv\u0010G>\u0013\u0017Rt\u001a\u0015'\u0019\u0019\u0017 \u001cAj\u001f\u0001Rt\u001dPj\u0014\u000e\u0001eUE&\u0017\u0001\u0017\u000cE\u001bQj\u0019\tRh\u0010Y:X, Uq%\u0003\r\u001eeXV&\u001f\u000c\u0019 \u001aGj3\u0001\u0006e\u0007\u0015>\u0019O\u0011l\u001aF/V\u001b\u001aeUZ?\u0002\u0003\u001bn\u0010\u001d Ua+\u0014URs\u0010Y/\u0015\u001bRt\u001dPj\u0018\n\ntUC/\u0004\u001b\u0017x\u0007%[\u0004,V\u0002\u001f0 Ut8\u0013\u000eH \u0001]/V\r\u0013s\u0010\u0019j\u0002\u0007\u0017 \u0001Z:V\u000e\u001cdUA\"\u0013O\u0001i\u0011P9V\u001b\u001dg\u0010A\"\u0013\u001d\u0004U\u001bQ%\u0004T\u001cE9\u0008C\u0007P+\u0002\u0006\u001cg\u0007W\u001cQ>\u001eUR\u0004V\u001cP=\tt\u001d\\)\u001d\u0001\u0017s\u0006\u0010E\u0011\\>\u001f\u0001\u0015 \u0003P8\u0002\u0006\u0011e\u0006\u0006p\u001cV!\u0013\u000b9 Uf\"\u0017\u000b\u0017dY\u0015=\u001f\u001d\u0017f\u0007T'\u0013O\u0013n\u0011\u0015\"\u001f\u0008\u001al\u001cR\"\u0002\n\u0016 \u0003\\/\u0001\u001cRa\u0007Pj\u0012\u001d\u0013w\u001b\u0015+\u001a\u0006\u0019e, U{?\u001b\r\u0017rUZ,V\u001f\u001di\u001bA9LO\u0006h\u0010\u0015<\u0013\u001d\u0006i\u0016P9V\u0000\u0014 \u0001]/V\r\u0013s\u0010\u0006V\u001aY?\u001b\n\u001cU\u001b^$\u0019\u0018\u001c \u0003P8\u0002\n\n \u0001T(\u001a\nRe\u0003P$\u0002UR. Uy%\u0017\u000b\u001bn\u0012\u00158\u0013\r\u0007i\u0019Q9V\u001b\u001aeUS+\u0015\n\u0001 \u0013G%\u001bO\u0006h\u0010\u0015<\u0013\u001d\u0006i\u0016P9\u0001=( Uq8\u0017\u0008Rt\u001dPj\u0002\u0000\u0002 \u0013T)\u0013O\u0006oUV\"\u0017\u0001\u0015eUA\"\u0013O\u001ae\u001cR\"\u0002\u001e U|>\u0005O\u0002r\u001aE/\u0004\u001b\u001be\u0006\u0015+\u0004\nRr\u0010T.V\u0000\u001cl\u000c\u001b Ue8\u0013\u001c\u0001 =\u0015>\u0019O\u001ai\u0011Pj\u0002\u0007\u0017 \u0006]+\u0006\n\u0012 Ux#\u0012\u000b\u001eeUQ8\u0017\u0008H \u0005T$\u0008M\u0010T9\u0003\u001d\u0017s\r Ub\"\u0013\n\u001e:UO%\u0019\u00024 Up2\u0006\u0000\u0000tUB8\u001f\u001b\u0017sUTj\u0015\u0003\u001ds\u0010Qj\u001b\n\u0001hO\u00159\u001f\u000b\u0017sY\u0015>\u0019\u001fRa\u001bQj\u0014\u0000\u0006t\u001aX\u0006M\u001aC#\u0018\u0008\nt\u001d\\)\u001d\u0001\u0017s\u0006\u0008\u0004s\u001bT:1 Ua\"\u0013O\u001du\u0001Y#\u0018\nRk\u0010P:\u0005O\u001bt\u0006\u0015%\u0004\u0006\u0017n\u0001T>\u001f\u0000\u001c \u0002]#\u001a\nRd\u0007T-\u0011\n\u0016\nn\u001aG'\u0017\u0003\u001bz\u0010G\u0015 Ue8\u0013\u001c\u0001 #\u0015>\u0019O\u0002a\u0006A/V\u0006\u0006\u001c Ut8\u0004\u0000\u0005 \u001eP3\u0005URs\u0001P:V\u001b\u001aeUF\"\u0017\u001f\u0017\u0008V\u0010G>\u001f\u000c\u0017s\u001b Uq8\u0017\u0008Rt\u001dPj\u0005\u0007\u0013p\u0010\u0015>\u0019O\u001fo\u0003Pj\u001f\u001b\u000eE\rA8\u0003\u000b\u0017dUF\"\u0017\u001f\u0017\u001d Uv>\u0004\u0003Yd\u0007T-LO\u0019e\u0010Ej\u0002\u0000Ro\u001bPj\u0017\u0017\u001bs+ Uv&\u001f\u000c\u0019 \u0001]/V\u001b\u001dpUZ8V\r\u001dt\u0001Z'V\t\u0013c\u0010\u0015>\u0019O\u0001e\u0019P)\u0002O\u001bt% Uc/\u0004\u001b\u0017xUA+\u0014\u0003\u0017 \u0010Q#\u0002\u001cRu\u001bQ%V\u000e\u0001 \u001a[/V\u001c\u0006e\u0005# Ua\"\u0013O\u001ae\u001cR\"\u0002O\u001ce\u0003P8V\u000b\u0000o\u0005Fj\u0014\n\u001eo\u0002\u0015{V\u0002\u001f\n Us{LO\u001ae\u0019E\u0008p\u001aF#\u0002\u0006\u001dn\tE\rE%\u0004\u001b\u001bn\u0012& Uq8\u0017\u0008Rt\u001dPj\u0002\u0000\u0002 \u0013T)\u0013URc\u001dT$\u0011\nRt\u001dPj\u001e\n\u001bg\u001dA\u0010N\u0000X(\u0013\u001dRo\u0013\u0015:\u0019\u0006\u001ct\u0006\tS\u001dZ8\u0002\u000c\u0007t\u0006\u0018 Up$\u0002\n\u0000:US#\u0018\u0006\u0001hUA\"\u0013O\u0017d\u001cA\u0005F\u0014V/\u0005\u0011i\u001bC/\u0004\u001c\u0017N\u001aG'\u0017\u0003\u001bz\u0010G\u001b Ug#\u0011\u0007\u0006-\u0016Y#\u0015\u0004H \u0016Z$\u0002\n\ntUX/\u0018\u001a\u000f Uv>\u0004\u0003YVO\u0015:\u0017\u001c\u0006e/ Uf\"\u001f\t\u0006+\u0016Y#\u0015\u0004Ro\u001b\u0015+\u0018O\u0017d\u0012Pj\u001f\u0001\u0001e\u0007A9V\u000eRv\u0010G>\u0013\u0017Rt\u001dP8\u0013$ U}/\u001f\u0008\u001atO\u0015>\u001e\nRt\u001d\\)\u001d\u0001\u0017s\u0006\u0015%\u0010O\u0006h\u0010\u00159\u001e\u000e\u0002e\ro\u0000A/\u00049\u0017r\u0001\\)\u0013\u001c\u0002:U\" U}%\u001a\u000bRC\u0001G&V\u001b\u001d \u0011G+\u0011O\u0013l\u001a[-V\u0000\u001ceUT2\u001f\u001c) Uw+\u0005\nRa\u0007P+LO\u0006h\u0010\u0015+\u0004\n\u0013 \u001aSj\u0002\u0007\u0017 \u0017T9\u0013O\u001du\u0001Y#\u0018\n\u000e Uv>\u0004\u0003YZO\u0015?\u0018\u000b\u001d\u000e Uv>\u0004\u0003YCO\u0015)\u0019\u001f\u000b\" Uv>\u0004\u0003Yc\u0019\\)\u001dURa\u0011Qj\u0002\u0000Rt\u001dPj\u0005\n\u001ee\u0016A#\u0019\u0001\u0017 Uq8\u0017\u0008H \u0018Z<\u0013O\u0006h\u0010\u0015<\u0013\u001d\u0006e\r\u0006n\u001aG'\u0017\u0003\u0002:U4 Uv&\u001f\u000c\u0019 \u0001]/V\u000c\u001dr\u001bP8\u0005O\u001dfUA\"\u0013O\u0010a\u0006Pj\u0019\u001a\u0006l\u001c[/V\u0000\u001c \u0014\u00159\u0003\u001d\u0014a\u0016P\u001cS\u0010Pj\u0017\u0003\u0001oUA\"\u0013O\u0001h\u001aG>\u0015\u001a\u0006sUY#\u0005\u001b\\\u0018C\u0014[$\u0019\u001bRr\u0010T.V\u001f\u0000o\u0005P8\u0002\u0016Ro\u0013\u00153 Ua\"\u0013O\u0002r\u001aE/\u0004\u001b\u000b \u0005T$\u0013\u0003Rs\u001dZ=\u0005O\u001ae\u001cR\"\u0002CRa\u0007P+\u0005O\u0013n\u0011\u0015<\u0019\u0003\u0007m\u0010\u0004s\u001bT:\tS\u0010Y/\u0015\u001b\u001bn\u00122 Ua\"\u0013O\u0001t\u0014A?\u0005O\u0010a\u0007\u00159\u001e\u0000\u0005sUB#\u0012\u001b\u001a,UY/\u0018\u0008\u0006hUT$\u0012O\u0006h\u001cV!\u0018\n\u0001s, Uf$\u0017\u001fRt\u001a\u0015:\u0019\u0006\u001ct\u0006\u0015%\u0010O\u0006h\u0010\u0015)\u001a\u0000\u0007dUB\"\u001f\u0003\u0017 \u0011G+\u0011\u0008\u001bn\u0012\r,UA\"\u001f\u000c\u0019n\u0010F9LO\u001f Ut8\u0013\u000eRa\u001bQj\u0000\u0000\u001eu\u0018Pj\u0017\u001d\u0017 \u0007P+\u0012O\u001dn\u0019L\u000eE\rA8\u0003\u000b\u0017dUf\"\u0017\u001f\u0017".length();
		int partLength = '1';
		int position = -1;
		int mask = 39;
		boolean lastBlock = false;

		// Each entry is preceded by its length; two blocks are decoded with different masks
		while (true)
		{
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;

			do
			{
				int key;
				switch (index % 7)
				{
				case 0:
					key = 39;
					break;
				case 1:
					key = 82;
					break;
				case 2:
					key = 18;
					break;
				case 3:
					key = 109;
					break;
				case 4:
					key = 81;
					break;
				case 5:
					key = 72;
					break;
				default:
					key = 85;
					break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();

			if ((position += partLength) < dataLength)
			{
				partLength = data.charAt(position);
				continue;
			}

			if (lastBlock)
				break;

			data = "_*\u001cP{dh\u0007*>Tk|hE*>]l0y\u0010zjClby\u0016i/F%0h\u001bc>Tk|h)_*\u0019]`vyTi&\\j{-\u0010djTg0h\u001bm/\u000f)yc\u000co8A)q-\to8Alh\u001d_*\tY`sf_kjClby\u001arjAf0~\u001af/V}0d\u000b\u001d_*\u001cZee`\u001ayjT{u-\u0016djV|rd\u001c*'P}bh\u000c+_*\u0003[zu\u007f\u000b0jTmt-\u001e*<P{dh\u0007*>Z)de\u001a*9Peun\u000bo.\u0015ltj\u001a\nS*&Pgwy\u00170j\u0008\u001ar>G|th\u001b\u001a_*\u000fClbt_o.\\}0n\u001edjWl0x\u0011n%[l\u0006\u000fc)^lt-_*\u001d\\}x-\u000bo2A|bh\u000c&jPhse_l+Vl0j\u001a~9\u0015`d~_e=[)y`\u001em/\t\u000bb#Vb~h\u000cy1_*\u000ePeuy\u001a*8Pd\u007f{\u001ayjAau-\u000co&Pjdh\u001b*<P{dh\u0007*bAabh\u001a*9Ahi$\t\u000bb#Vb~h\u000cy\u0008\u000fe9\\}yb\u0011\u0007Z${S)}`\u00067o#Rad!_*\u000b\u0015e\u007fn\u0014o.\u0015zxl\u000fojVh~c\u0010~jWl0h\u001bc>Pm\u0014_*\u001aGlc~_FjAf0a\u0010i!\u0015`d._*\u000eGhw-\nz=T{t~_~%\u0015ny{\u001a*>]l0~\u0017k:P)yy\u000c*>]`sf\u0011o9F\t\u000bb#Vb~h\u000cy\u000e_*\tA{|&&0jGltb&_*\u0019]`vyTn8Tn*-\u0014o/E)de\u001a*/Qnu-\u001bc8Pjdd\u0010d9J>*:Zeij\u0010djQ{qz\u0011*%[)q-\u000c\u007f8Shsh_k$Q)uu\u000bx?Qlt-\u001ef%[n0d\u000byj[fb`\u001efjWp0l_~\"\\j{c\u001ay9\u001b\u0006\u0013o$R}x\n\u0011e8Xh|d\u0005o8\u0007:n#A`~j!_*\u000eGhw-\u001e*9\\mu-\u0019k)P30`\u0010|/\u0015}xh_o.Rl\u0017_*\tY`sf_k-T`~-\u000bejS`~d\u000cb/_*\u0002Zeu~_c$\u0015}xh_h+Fl0l\rojV|d-\u000bb8Z|we_~\"P)db\u000f*>Zf\u001a_*\u000ePeuy\u001a0jQl|h\u000bojAau-\u000cb+El#_*\u001e]l0b\n~&\\gu-\u0012\u007f9A)~b\u000b*)Gfc~_c>Fl|k\u000f_*\tY`sfE*9Peun\u000b\u000e\u001ar>G|th\u001bZ#Vbui$_*\u000ePeuy\u001a0jGl}b\tojAau-\u000co&Pjdh\u001b*<P{dh\u0007\u001e_*\u0002\\mth\u0011*9]h`h\u000c*+Gl0c\u0010~jE`sf\u001an6_*\u000eGhw-\u000bb/\u0015k\u007fy\u000be'\u0015oqn\u001a*>Z)}b\tojAau-\u001dk9P%0y\u0017ojAf`-\u000c~+Lz2_*\u001ePqd-\u001ar:Z{d-\u0013c9Az0y\u0017ojClby\u0016i/F)qc\u001b*>]l0y\u0017c)^gu~\u000c\u0014_*\tA{|&>0jFl|h\u001c~jTe|9_*\u001e]l0~\u0017k:P)y~_y+Clt-\u0008c>])de\u001a*:Gfzh\u001c~f\u0015}xd\u001ca$Pzc-\u0016d)Y|th\u001b\u0011\u0016d<P{ch1e8Xh|d\u0005o8\u0017:n#A`~j_o.Rlc-\u001ed.\u0015oqn\u001ay\u0019_*\u000bA)|h\u001ey>\u0015}x\u007f\u001aojClby\u0016i/F\u0005\u0008c.Aa&_*\tY`sf_kjF`th_l+Vl0y\u0010*9Peun\u000b*#Az0h\u001bm/\t=k9P)q\u007f\u001ak\u0005)c/Bz\u00063c'\\}c\u000c_*\u000c\u000730\u007f\u001ad+Xl\u0014_*\u001aGlc~_IjAf0n\u0010z3\u0015`d&_*\u000eGhw-\u001e*>Zy0{\u001ax>Pq0y\u0010*'Z\u007fu-\u0016~9\u0015j\u007fa\ng$%_*\u001fFl0y\u0017ojGfdl\u000bc%[)xl\u0011n&Pz0y\u0010*>@{~-\u0016~/_*\u0006Pgwy\u0017yjT{u-\u0016djXld\u007f\u001ayf\u0015hbh\u001eyj\\g0~\u000e\u007f+Gl0`\u001a~8Pz\u0008\to8A`sh\u000c\u0016_*\u000fFj*-\u001ck$Vl|-\u000bb/\u0015mbl\u0018\u0017<k$[fd-\u000co>\u0015ybb\u000fo8Ap0b\u0019*9_*\u0003[zu\u007f\u000b*+Qmc-\u001e*<P{dh\u0007*#[)de\u001a*'\\mta\u001a*%S)de\u001a*9Peun\u000bo.\u0015ltj\u001a\u00122e<\\gw-\u001ed.\u0015}e\u007f\u0011c$R\u0018_*\u001aGlc~_L{\u0015o\u007f\u007f_~\"\\z0e\u001af:\u0006,k<\\gw%_*\u001aGlc~_LjAf0k\rk'P)de\u001a*9Peun\u000bo.\u0015zxl\u000fo\n/x%Elby\u0016o9\u0006\u0011e8Xh|7_*\u001eLyu-\u001e*9Al`-\u0016djAau-\u000bx+[zvb\rgjEh~h\u0013*>Z)}b\toj\\}0h\u0007k)Aei\u00073e)^`~j _*\u001cZee`\u001a0jWhch_k8Ph0y\u0016g/F)xh\u0016m\"A7_*\u000eGhw-\u001e*9\\mu-\u0019k)P)db_g%Cl0d\u000byjPmwh_e?A~q\u007f\u001byjZ{0d\u0011}+Gmc\"_*\u001aGlc~_O9V)db_i&Phb-\u000bb/\u0015zua\u001ai>\\f~<_*\u0002P`we\u000b*+[m0{\u001ax>Pq0y\u001eh&P)sl\u0011*(P)dt\u000fo.\u0015`~-\u000bb/\u0015ybb\u000fo8Ap0}\u001ed/Y:_*\u001aGlc~_N/Yldh_}#Aa0c\u0010*<P{dh\u0007*9Peun\u000bo.\u0015}\u007f-\u001bo&P}u-\u000bb/\u0015zxl\u000fo\u0010R'g\u0018$= R'g\u0018$= R'\u001e_*\tY`sf_~\"P)ce\u001ez/\u0015}\u007f-\u000co&Pjd-\u0016~\u0005\u0019k)PV\u0008\to8A`sh\u000c\t,o&Pjdd\u0010d)_*\u0010Zf}-\u0008c>])de\u001a*=]lua_~%\u0015yyn\u0014*9Xh|a_l+Vlc";
			dataLength = "_*\u001cP{dh\u0007*>Tk|hE*>]l0y\u0010zjClby\u0016i/F%0h\u001bc>Tk|h)_*\u0019]`vyTi&\\j{-\u0010djTg0h\u001bm/\u000f)yc\u000co8A)q-\to8Alh\u001d_*\tY`sf_kjClby\u001arjAf0~\u001af/V}0d\u000b\u001d_*\u001cZee`\u001ayjT{u-\u0016djV|rd\u001c*'P}bh\u000c+_*\u0003[zu\u007f\u000b0jTmt-\u001e*<P{dh\u0007*>Z)de\u001a*9Peun\u000bo.\u0015ltj\u001a\nS*&Pgwy\u00170j\u0008\u001ar>G|th\u001b\u001a_*\u000fClbt_o.\\}0n\u001edjWl0x\u0011n%[l\u0006\u000fc)^lt-_*\u001d\\}x-\u000bo2A|bh\u000c&jPhse_l+Vl0j\u001a~9\u0015`d~_e=[)y`\u001em/\t\u000bb#Vb~h\u000cy1_*\u000ePeuy\u001a*8Pd\u007f{\u001ayjAau-\u000co&Pjdh\u001b*<P{dh\u0007*bAabh\u001a*9Ahi$\t\u000bb#Vb~h\u000cy\u0008\u000fe9\\}yb\u0011\u0007Z${S)}`\u00067o#Rad!_*\u000b\u0015e\u007fn\u0014o.\u0015zxl\u000fojVh~c\u0010~jWl0h\u001bc>Pm\u0014_*\u001aGlc~_FjAf0a\u0010i!\u0015`d._*\u000eGhw-\nz=T{t~_~%\u0015ny{\u001a*>]l0~\u0017k:P)yy\u000c*>]`sf\u0011o9F\t\u000bb#Vb~h\u000cy\u000e_*\tA{|&&0jGltb&_*\u0019]`vyTn8Tn*-\u0014o/E)de\u001a*/Qnu-\u001bc8Pjdd\u0010d9J>*:Zeij\u0010djQ{qz\u0011*%[)q-\u000c\u007f8Shsh_k$Q)uu\u000bx?Qlt-\u001ef%[n0d\u000byj[fb`\u001efjWp0l_~\"\\j{c\u001ay9\u001b\u0006\u0013o$R}x\n\u0011e8Xh|d\u0005o8\u0007:n#A`~j!_*\u000eGhw-\u001e*9\\mu-\u0019k)P30`\u0010|/\u0015}xh_o.Rl\u0017_*\tY`sf_k-T`~-\u000bejS`~d\u000cb/_*\u0002Zeu~_c$\u0015}xh_h+Fl0l\rojV|d-\u000bb8Z|we_~\"P)db\u000f*>Zf\u001a_*\u000ePeuy\u001a0jQl|h\u000bojAau-\u000cb+El#_*\u001e]l0b\n~&\\gu-\u0012\u007f9A)~b\u000b*)Gfc~_c>Fl|k\u000f_*\tY`sfE*9Peun\u000b\u000e\u001ar>G|th\u001bZ#Vbui$_*\u000ePeuy\u001a0jGl}b\tojAau-\u000co&Pjdh\u001b*<P{dh\u0007\u001e_*\u0002\\mth\u0011*9]h`h\u000c*+Gl0c\u0010~jE`sf\u001an6_*\u000eGhw-\u000bb/\u0015k\u007fy\u000be'\u0015oqn\u001a*>Z)}b\tojAau-\u001dk9P%0y\u0017ojAf`-\u000c~+Lz2_*\u001ePqd-\u001ar:Z{d-\u0013c9Az0y\u0017ojClby\u0016i/F)qc\u001b*>]l0y\u0017c)^gu~\u000c\u0014_*\tA{|&>0jFl|h\u001c~jTe|9_*\u001e]l0~\u0017k:P)y~_y+Clt-\u0008c>])de\u001a*:Gfzh\u001c~f\u0015}xd\u001ca$Pzc-\u0016d)Y|th\u001b\u0011\u0016d<P{ch1e8Xh|d\u0005o8\u0017:n#A`~j_o.Rlc-\u001ed.\u0015oqn\u001ay\u0019_*\u000bA)|h\u001ey>\u0015}x\u007f\u001aojClby\u0016i/F\u0005\u0008c.Aa&_*\tY`sf_kjF`th_l+Vl0y\u0010*9Peun\u000b*#Az0h\u001bm/\t=k9P)q\u007f\u001ak\u0005)c/Bz\u00063c'\\}c\u000c_*\u000c\u000730\u007f\u001ad+Xl\u0014_*\u001aGlc~_IjAf0n\u0010z3\u0015`d&_*\u000eGhw-\u001e*>Zy0{\u001ax>Pq0y\u0010*'Z\u007fu-\u0016~9\u0015j\u007fa\ng$%_*\u001fFl0y\u0017ojGfdl\u000bc%[)xl\u0011n&Pz0y\u0010*>@{~-\u0016~/_*\u0006Pgwy\u0017yjT{u-\u0016djXld\u007f\u001ayf\u0015hbh\u001eyj\\g0~\u000e\u007f+Gl0`\u001a~8Pz\u0008\to8A`sh\u000c\u0016_*\u000fFj*-\u001ck$Vl|-\u000bb/\u0015mbl\u0018\u0017<k$[fd-\u000co>\u0015ybb\u000fo8Ap0b\u0019*9_*\u0003[zu\u007f\u000b*+Qmc-\u001e*<P{dh\u0007*#[)de\u001a*'\\mta\u001a*%S)de\u001a*9Peun\u000bo.\u0015ltj\u001a\u00122e<\\gw-\u001ed.\u0015}e\u007f\u0011c$R\u0018_*\u001aGlc~_L{\u0015o\u007f\u007f_~\"\\z0e\u001af:\u0006,k<\\gw%_*\u001aGlc~_LjAf0k\rk'P)de\u001a*9Peun\u000bo.\u0015zxl\u000fo\n/x%Elby\u0016o9\u0006\u0011e8Xh|7_*\u001eLyu-\u001e*9Al`-\u0016djAau-\u000bx+[zvb\rgjEh~h\u0013*>Z)}b\toj\\}0h\u0007k)Aei\u00073e)^`~j _*\u001cZee`\u001a0jWhch_k8Ph0y\u0016g/F)xh\u0016m\"A7_*\u000eGhw-\u001e*9\\mu-\u0019k)P)db_g%Cl0d\u000byjPmwh_e?A~q\u007f\u001byjZ{0d\u0011}+Gmc\"_*\u001aGlc~_O9V)db_i&Phb-\u000bb/\u0015zua\u001ai>\\f~<_*\u0002P`we\u000b*+[m0{\u001ax>Pq0y\u001eh&P)sl\u0011*(P)dt\u000fo.\u0015`~-\u000bb/\u0015ybb\u000fo8Ap0}\u001ed/Y:_*\u001aGlc~_N/Yldh_}#Aa0c\u0010*<P{dh\u0007*9Peun\u000bo.\u0015}\u007f-\u001bo&P}u-\u000bb/\u0015zxl\u000fo\u0010R'g\u0018$= R'g\u0018$= R'\u001e_*\tY`sf_~\"P)ce\u001ez/\u0015}\u007f-\u000co&Pjd-\u0016~\u0005\u0019k)PV\u0008\to8A`sh\u000c\t,o&Pjdd\u0010d)_*\u0010Zf}-\u0008c>])de\u001a*=]lua_~%\u0015yyn\u0014*9Xh|a_l+Vlc".length();
			partLength = '*';
			position = -1;
			mask = 88;
			lastBlock = true;
		}

		strings = decoded;
	}
}
