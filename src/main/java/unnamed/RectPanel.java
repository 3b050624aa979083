package unnamed;

import annotations.Localized;
import annotations.NonNull;

import geometry.Body;
import geometry.Coordinate;
import geometry.Point2d;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.apache.logging.log4j.Logger;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;


public class RectPanel extends BaseObject {

	public static final int TYPE_ID = 3501;

	private static final float SNAP_RATIO = 0.15f;

	private boolean autoFit = true;

	private int divisions = 1;
	private List<Point3f> outerPoints = new ArrayList<>();
	private List<Point3f> innerPoints = new ArrayList<>();

	private List<Point3f> corners = null;

	private Surface surface;

	protected List<Integer> surfaceIndices = null;

	private String label = null;

    private double firstEdgeLength = 0;
    private double secondEdgeLength = 0;

	private List<Point32> anchorPoints = null;
	private Coordinates localFrame = null;

	{
		setColor(AppearanceFactory.LIGHT_GRAY_COLOR, false, false);
	}

	public RectPanel() {
	}

	public RectPanel(AppContext3 appContext, AppContext6 cacheKey) {
		super(appContext, cacheKey);
	}

	@Override
	public void attach(AppContext3 appContext, AppContext6 cacheKey) {
		super.attach(appContext, cacheKey);
	}

	@Override
	public void applySettings(KeyedLineLog settings) {
		super.applySettings(settings);

		if (properties == null) {
			return;
		}

		String defaultLabel = (String) properties.getValue(strings[74]);
        if (getLabel() == null || getLabel().isEmpty()) {
            setLabel(defaultLabel, false);
        }
		label = defaultLabel;

		if (baseCoordinates != null) {
			corners = baseCoordinates.transformPoints(0.0, 0.0, 0.0, width, height);
			surface = new Plane(corners.get(0), corners.get(1), corners.get(2));
            surfaceIndices = surface.getBoundary(true);
		}
	}

	public Surface getSurface() {
		return surface;
	}

    @Override
    public void readAnchors() {
        super.readAnchors();

		firstEdgeLength = 0;
		secondEdgeLength = 0;

		anchorPoints = null;
		localFrame = null;

		if (!hasAnchorData()) {
			return;
		}

		String value = (String) settings.getValue(strings[61]);
		anchorPoints = new ArrayList<>();

		// each anchor is stored as "-x z y"
		String[] parts = value.trim().split(" ");
		int index = 0;

		anchorPoints.add(new Point32(
				-Double.parseDouble(parts[index].trim()),
				Double.parseDouble(parts[index + 2].trim()),
				Double.parseDouble(parts[index + 1].trim())
		));
		index += 3;

		anchorPoints.add(new Point32(
				-Double.parseDouble(parts[index].trim()),
				Double.parseDouble(parts[index + 2].trim()),
				Double.parseDouble(parts[index + 1].trim())
		));
		index += 3;

		anchorPoints.add(new Point32(
				-Double.parseDouble(parts[index].trim()),
				Double.parseDouble(parts[index + 2].trim()),
				Double.parseDouble(parts[index + 1].trim())
		));
		index += 3;

		anchorPoints.add(new Point32(
				-Double.parseDouble(parts[index].trim()),
				Double.parseDouble(parts[index + 2].trim()),
				Double.parseDouble(parts[index + 1].trim())
		));
		index += 3;

		firstEdgeLength = VectorMath.distance((Coordinate) anchorPoints.get(0), (Coordinate) anchorPoints.get(1));
		secondEdgeLength = VectorMath.distance((Coordinate) anchorPoints.get(1), (Coordinate) anchorPoints.get(2));

		localFrame = new Coordinates();

		Vector3 firstEdgeDirection = new Vector3(
				anchorPoints.get(1).x - anchorPoints.get(0).x,
				anchorPoints.get(1).y - anchorPoints.get(0).y,
				anchorPoints.get(1).z - anchorPoints.get(0).z
		);
		firstEdgeDirection.normalize();

		Vector3 secondEdgeDirection = new Vector3(
				anchorPoints.get(2).x - anchorPoints.get(1).x,
				anchorPoints.get(2).y - anchorPoints.get(1).y,
				anchorPoints.get(2).z - anchorPoints.get(1).z
		);
		secondEdgeDirection.normalize();

		Vector3 crossProduct1 = VectorMath.cross(firstEdgeDirection, secondEdgeDirection);
		Vector3 crossProduct2 = VectorMath.cross(crossProduct1, firstEdgeDirection);

		localFrame.setFrame(firstEdgeDirection, crossProduct2, false, false);
		localFrame.setOrigin((Tuple3d) VectorMath.midpoint(
				new Point32(anchorPoints.get(0)),
				new Point32(anchorPoints.get(2))
		));
    }

	@Override
	public PropertyMap buildProperties() {
		PropertyMap result = new PropertyMap();
		fillProperties(result, -1, getTypeName(), baseCoordinates, width, height, targetCoordinates, getFrame());
		if (targetCoordinates != null) {
			Vector3 xDirection = targetCoordinates.transformVector(width, 0.0, 0.0);
			Vector3 yDirection = targetCoordinates.transformVector(0.0, height, 0.0);
			double xLength = baseCoordinates.vectorLength(xDirection.x, xDirection.y, xDirection.z);
			double yLength = baseCoordinates.vectorLength(yDirection.x, yDirection.y, yDirection.z);
			result.put(CellAddress.buildKey(strings[66], -1, -1, false, false, false, false, false), Double.valueOf(xLength));
			result.put(CellAddress.buildKey(strings[69], -1, -1, false, false, false, false, false), Double.valueOf(yLength));
		}
		if (strings[1].equals(getTypeName())) {
			BaseObject associatedPanel = ItemTexts.find(this);
			if (associatedPanel != null && associatedPanel instanceof RectPanel && strings[1].equals(associatedPanel.getTypeName())) {
				RectPanel associatedRectangle = (RectPanel) associatedPanel;
				PropertyMap calibrationProperties = GeometryUtil.buildOverlayProperties(
						baseCoordinates, associatedRectangle.getBasis(),
						targetCoordinates,
						associatedRectangle.getCoordinates(1), width, height,
						associatedRectangle.getScaledWidth(), associatedRectangle.getScaledHeight(),
						getFrame()
				);
				if (calibrationProperties != null) {
					result.merge(calibrationProperties);
				}
			}
		}
		return result;
	}

	@Override
	public int computeStatus() {
		if (!hasAnchorData()) {
			if (getStatus() == 0) {
				return 1;
			}
			return -1;
		}
		if (!ImageQuadFinder.rangesMatch(width, height, firstEdgeLength, secondEdgeLength, ItemTexts.sizeTolerance)) {
			return 0;
		}
		return 1;
	}

	@Override
	public void layoutCorners(Coordinates transform, double width, double height) {
		if (corners.size() != 4) {
			return;
		}

		double halfWidth = getScaledWidth();
		double halfHeight = getScaledHeight();

		List<Point3f> activeVertices = transform.transformPoints(0.0, 0.0, 0.0, halfWidth, halfHeight);

		int swapOption = 0;

		if (halfWidth != halfHeight) {
			double[] sumsOfSquares = new double[2];

			for (int swapOption2 = 0; swapOption2 < 2; swapOption2++) {
				sumsOfSquares[swapOption2] = 0.0D;

				for (int j = 0; j < 4; j++) {
					double dist = VectorMath.distance(activeVertices.get((j + (2 * swapOption2)) % 4), corners.get(j));

					sumsOfSquares[swapOption2] += dist * dist;
				}

				sumsOfSquares[swapOption2] /= 4.0D;
			}

			swapOption = 0;
			if (sumsOfSquares[1] < sumsOfSquares[0]) {
				swapOption = 2;
			}
		} else {
			double[] sumsOfSquares = new double[4];

			for (int swapOption2 = 0; swapOption2 < 4; swapOption2++) {
				sumsOfSquares[swapOption2] = 0.0D;

				for (int j = 0; j < 4; j++) {
					double dist = VectorMath.distance(activeVertices.get((j + swapOption2) % 4), corners.get(j));

					sumsOfSquares[swapOption2] += dist * dist;
				}

				sumsOfSquares[swapOption2] /= 4.0D;
			}

			double minValue = sumsOfSquares[swapOption];

			for (int swapOption2 = 1; swapOption2 < 4; swapOption2++) {
				if (sumsOfSquares[swapOption2] < minValue) {
					swapOption = swapOption2;
					minValue = sumsOfSquares[swapOption2];
				}
			}
		}

		vertices = new ArrayList<>();

		for (int index = 0; index < 4; index++) {
			vertices.add(activeVertices.get((index + swapOption) % 4));
		}

		divisions = 1;

		rebuildGeometry();

		savedState = currentState;
		closed = true;
		markChanged(ChangeType.ITEM_MODIFIED, true);
	}

	@Override
	public List<Point3f> getCorners() {
		return corners;
	}

	@Override
	public List<Point3f> getVertices() {
		return vertices;
	}

	@Override
	public boolean acceptsInput(ConstraintDragger dragger, AppearanceProvider appearance) {
		if (isLocked()) {
			return false;
		}

		return true;
	}

	@Override
	public boolean handlePointer(ConstraintDragger dragger, AppearanceProvider appearance, InputEvent2 event, int viewId, int pressure, Point32 realCoords, boolean isClick, DataRecord2 geometryProxy) {
		boolean changed = false;

		EditorTransforms frameProxy = new EditorTransforms(appearance);
		int frameId = frameProxy.spanStart;
		Coordinates activeTransform = frameProxy.hasEditor() ? frameProxy.getTransform(this) : targetCoordinates;

		HandleFrame handleProxy = new HandleFrame(appearance, new Point2d(viewId, pressure), new Point2d(event.dx, event.dy), getFrame());

		Point32 v1 = handleProxy.getStart();
		Point32 v2 = handleProxy.getEnd();

		List<Point3f> activeVertices = vertices;

		if ((dragger != null ? dragger.getParent() : null) == null) {
			return changed;
		}

		Point32 localP1 = activeTransform.toLocal(v1);
		Point32 localP2 = activeTransform.toLocal(v2);

		Vector3 dragVector = activeTransform.transformVector(
			localP2.x - localP1.x,
			localP2.y - localP1.y,
			0.0
		);

		switch (frameId) {
			case 2:
				changed = moveSegment(dragger, activeTransform, v1, v2, false);
				break;
			default:
				changed = moveSegment(dragger, activeTransform, v1, v2, dragger.getHandle() != null && dragger.getHandle().enabledFlag);
		}

		if (changed) {
			invalidate();
			refresh();
			rebuildGeometry();
		}

		return changed;
	}

	private void initFrame() {
		targetCoordinates = new Coordinates();
	}

	@Override
	public void rebuildGeometry() {
		super.rebuildGeometry();

		outerPoints.clear();
		innerPoints.clear();

		targetCoordinates = null;

		double offsetSize = getBaseScale();

		if (vertices != null && vertices.size() > 3) {
			List<Point3f> planePoints = new ArrayList<>();
			planePoints.add(getPoint(0));
			planePoints.add(getPoint(1));
			planePoints.add(getPoint(2));

			Vector3 normal = Contour.normal(planePoints);
			Body normalBody = (normal != null ? new Body(normal) : null);

			if (VectorMath.dot(normalBody, baseCoordinates.getZAxis()) < 0.0) {
				normalBody.negate();
			}

			Body firstAxis = VectorMath.direction(getPoint(0), getPoint(1));
			Body secondAxis = VectorMath.direction(getPoint(1), getPoint(2));

			double baseOffset = offsetSize * divisions;

			for (int index = 0; index < 4; index++) {
				outerPoints.add(new Point3f(
						(float) (getPoint(index).x - baseOffset * normalBody.x),
						(float) (getPoint(index).y - baseOffset * normalBody.y),
						(float) (getPoint(index).z - baseOffset * normalBody.z)
				));
			}

			for (int index = 0; index < 4; index++) {
				innerPoints.add(new Point3f(
						getPoint(index).x,
						getPoint(index).y,
						getPoint(index).z
				));
			}

			if (firstAxis != null && secondAxis != null) {
				Body currentXAxis = baseCoordinates.getXAxis();
				Body currentYAxis = baseCoordinates.getYAxis();

				if (VectorMath.dot(firstAxis, currentXAxis) < 0.0 || VectorMath.dot(secondAxis, currentYAxis) < 0.0) {
					firstAxis.negate();
					secondAxis.negate();
				}

				initFrame();

				targetCoordinates.setFrame(new Vector3(firstAxis), new Vector3(secondAxis), false, false);
				targetCoordinates.setOrigin((Tuple3f) VectorMath.midpoint(getPoint(0), getPoint(2)));

				double minX = Double.POSITIVE_INFINITY;
				double minY = Double.POSITIVE_INFINITY;
				double minZ = Double.POSITIVE_INFINITY;

				double maxX = Double.NEGATIVE_INFINITY;
				double maxY = Double.NEGATIVE_INFINITY;
				double maxZ = Double.NEGATIVE_INFINITY;

				for (Point3f worldPt : vertices) {
					Point3f localPt = targetCoordinates.toLocal(worldPt);
					if (localPt.x < minX) {
						minX = localPt.x;
					}
					if (localPt.y < minY) {
						minY = localPt.y;
					}
					if (localPt.z < minZ) {
						minZ = localPt.z;
					}
					if (localPt.x > maxX) {
						maxX = localPt.x;
					}
					if (localPt.y > maxY) {
						maxY = localPt.y;
					}
					if (localPt.z > maxZ) {
						maxZ = localPt.z;
					}
				}

				SNAP_RATIO_TARGET = SNAP_RATIO * (float) Math.max(maxX - minX, Math.max(maxY - minY, maxZ - minZ));
			}

			updateBounds();
		}
	}

	@Override
	public void addToScene(BranchGroup scene, AppearanceProvider appearance, RenderOptions state) {
		buildSceneGroup(scene, appearance, ItemTexts.showProjection, true, true, true, false, false, true);
		addBaseGeometry(scene, appearance);
	}

	private boolean buildSceneGroup(BranchGroup scene, AppearanceProvider appearance, boolean fillSurface, boolean drawGrid, boolean allowTransparency, boolean bright, boolean scaledDown, boolean ignoreCoords, boolean textured) {
		boolean plain = scaledDown ? false : hasArrow();
		boolean scaleIndicator = scaledDown ? false : hasLabels();

		String centerText = ignoreCoords || appearance == null ? "" : formatValue(appearance.getZoom());

		return GeometryUtil.addGeometry(scene,
			baseCoordinates, targetCoordinates, width, height, depth, width, height, depth,
			appearance, fillSurface, drawGrid, allowTransparency, bright,
			getSurfaceColor(),
			centerText,
			textured, plain, scaleIndicator,
			getSelectedColor(true), getColor(), getLastIndex(),
			getTypeName(), divisions);
	}

	private Point32 getCornerPoint(int index) {
		if (targetCoordinates == null) {
			return null;
		}

		if (index == 0) {
			return targetCoordinates.pointAt(-0.5 * width, -0.5 * height, 0.0);
		}

		if (index == 1) {
			return targetCoordinates.pointAt(+0.5 * width, -0.5 * height, 0.0);
		}

		if (index == 2) {
			return targetCoordinates.pointAt(+0.5 * width, +0.5 * height, 0.0);
		}

		if (index == 3) {
			return targetCoordinates.pointAt(-0.5 * width, +0.5 * height, 0.0);
		}

		return null;
	}

	@Override
	public void paintOverlay(AppearanceProvider appearance, Graphics2D g) {
		paintBase(appearance, g);

		NodeContext pathContext = NodeContext.current();
		Color markerColor = AppearanceFactory.vertexColorOr(HandleKind.SELECTED_VERTEX, "", getColor(), null);

		ConstraintDragger dragger = ConstraintDragger.getInstance();

		List<Point32> drawVertices = toPoints(vertices);

		if (CollectionUtil.isEmpty(drawVertices) || baseCoordinates == null) {
			paintLabels(appearance, g);
			return;
		}

		EditorTransforms frame = new EditorTransforms(appearance);
		int frameId = frame.spanStart;

		if (frame.hasEditor()) {
			for (int index = 0; index < drawVertices.size(); index++) {
				int markerSize = index == getLastIndex() ? 12 : 6;
				Composite markerComposite = index == getLastIndex() ? AppearanceFactory.selectedComposite : AppearanceFactory.hoveredComposite;

				Painter.drawMarker(
					drawVertices.get(index), markerSize, appearance, g, getColor(), markerColor, true, true, markerComposite
				);
			}

			switch (frameId) {
				case 1:
					if (!dragger.active) {
						if (strings[1].equals(getTypeName())) {
							Painter.drawLine(drawVertices.get(0), drawVertices.get(1), 0.01, Color.white, appearance, g);
						} else {
							for (int index = 0; index < drawVertices.size(); index++) {
								if (index < drawVertices.size() - 1 || drawVertices.size() == 4) {
									Painter.drawLine(
										drawVertices.get(index), drawVertices.get((index + 1) % vertices.size()),
										0.01, Color.white, appearance, g
									);
								}
							}
						}

						if (getSelectedIndex() != -1) {
							Painter.drawSelection(
								getVertexPoint(getSelectedIndex()), null,
								pathContext.getNode(), getSelectionColor(HandleKind.SELECTED),
								appearance, g
							);
						}

						if (baseCoordinates != null && ItemTexts.showProjection) {
							for (int index = 0; index < vertices.size(); index++) {
								if (!strings[1].equals(getTypeName()) || index == 0 || index == 1) {
									Point32 currentVertex = getCornerPoint(index);
									Point3f currentCorner = corners.get(index);

									Point32 projectedVertex = baseCoordinates.toLocal(currentVertex);
									Point32 localCorner = baseCoordinates.pointAt(projectedVertex.x, projectedVertex.y, 0.0);

									drawEdge(new Point3f(localCorner), currentCorner, baseCoordinates, appearance, g, Color.cyan);
								}
							}

							if (corners != null && closed && vertices.size() > 2 && !strings[1].equals(getTypeName())) {
								Point3f worldInnerCenter = VectorMath.midpoint(vertices.get(0), vertices.get(2));
								Point3f worldOuterCenter = VectorMath.midpoint(corners.get(0), corners.get(2));

								Point32 localInnerCenter = baseCoordinates.toLocal(new Point32(worldInnerCenter));
								Point32 localProjectedCenter = baseCoordinates.pointAt(localInnerCenter.x, localInnerCenter.y, 0.0);

								drawEdge(new Point3f(localProjectedCenter), worldOuterCenter, baseCoordinates, appearance, g, Color.cyan);
							}
						}
					}
					break;

				case 2:
					if (!dragger.active && baseCoordinates != null && ItemTexts.showProjection) {
						BoundingBox bounds = BoundingBox.fromFrame(targetCoordinates, baseCoordinates, width, height);

						if (BoundingBox.isFinite(bounds)) {
							double minX = bounds.getMin().x;
							double minY = bounds.getMin().y;
							double minZ = bounds.getMin().z;

							double maxX = bounds.getMax().x;
							double maxY = bounds.getMax().y;
							double maxZ = bounds.getMax().z;

							if (!strings[1].equals(getTypeName())) {
								Point32 p1 = baseCoordinates.pointAt(minX, minY, minZ);
								Point32 p2 = baseCoordinates.pointAt(minX, minY, maxZ);
								drawEdge(new Point3f(p1), new Point3f(p2), baseCoordinates, appearance, g, Color.cyan);

								Point32 p3 = baseCoordinates.pointAt(minX, maxY, minZ);
								Point32 p4 = baseCoordinates.pointAt(minX, maxY, maxZ);
								drawEdge(new Point3f(p3), new Point3f(p4), baseCoordinates, appearance, g, Color.cyan);

								Point32 p5 = baseCoordinates.pointAt(maxX, maxY, minZ);
								Point32 p6 = baseCoordinates.pointAt(maxX, maxY, maxZ);
								drawEdge(new Point3f(p5), new Point3f(p6), baseCoordinates, appearance, g, Color.cyan);

								Point32 p7 = baseCoordinates.pointAt(maxX, minY, minZ);
								Point32 p8 = baseCoordinates.pointAt(maxX, minY, maxZ);
								drawEdge(new Point3f(p7), new Point3f(p8), baseCoordinates, appearance, g, Color.cyan);
							} else {
								Point32 p1 = baseCoordinates.pointAt(minX, minY, minZ);
								Point32 p2 = baseCoordinates.pointAt(minX, minY, maxZ);
								drawEdge(new Point3f(p1), new Point3f(p2), baseCoordinates, appearance, g, Color.cyan);

								Point32 p3 = baseCoordinates.pointAt(maxX, maxY, minZ);
								Point32 p4 = baseCoordinates.pointAt(maxX, maxY, maxZ);
								drawEdge(new Point3f(p3), new Point3f(p4), baseCoordinates, appearance, g, Color.cyan);
							}
						}
					}
					break;

				default:
					break;
			}

			paintLabels(appearance, g);
			return;
		}

		if (isMultiple() && getCount() > 1) {
			for (int index = 0; index < drawVertices.size(); index++) {
				int markerSize = index == getLastIndex() ? 12 : 6;
				Composite markerComposite = index == getLastIndex() ? AppearanceFactory.selectedComposite : AppearanceFactory.hoveredComposite;

				Painter.drawMarker(
					drawVertices.get(index), markerSize, appearance, g, getColor(), markerColor, true, true, markerComposite
				);

				if (!dragger.active && (index < drawVertices.size() - 1 || drawVertices.size() == 4)) {
					Painter.drawLine(
						drawVertices.get(index), drawVertices.get((index + 1) % vertices.size()),
						0.01, Color.white, appearance, g
					);
				}
			}

			if (!dragger.active && getSelectedIndex() != -1) {
				Painter.drawSelection(
					getVertexPoint(getSelectedIndex()), null,
					pathContext.getNode(), getSelectionColor(HandleKind.SELECTED),
					appearance, g
				);
			}
		}

		paintLabels(appearance, g);
	}

	/**
	 * The three corners placed make the panel: the first two its first edge, the third the far side; the panel is
	 * placed at its centre, its axes along the edges.
	 */
	@Override
	public void onPlacePoint(ConstraintDragger dragger, AppearanceProvider view, Point32 position, Vector3 direction,
			DataRecord2 info, boolean finishing) {
		super.onPlacePoint(dragger, view, position, direction, info, finishing);
		if (controlPoints.size() < 3) {
			return;
		}
		Point3f first = controlPoints.get(0);
		Point3f second = controlPoints.get(1);
		Point3f third = controlPoints.get(2);
		width = VectorMath.distance(first, second);
		height = VectorMath.distance(second, third);
		Coordinates frame = new Coordinates();
		frame.setAxes(new Vector3(second.x - first.x, second.y - first.y, second.z - first.z),
				new Vector3(third.x - second.x, third.y - second.y, third.z - second.z), false, false);
		frame.setOrigin((Tuple3f) VectorMath.midpoint(first, third));
		setMatrix(frame.toTransform());
		placeCorners();
	}

	@Override
	public boolean isPlaced() {
		return vertices != null;
	}

	/** The corners of the panel of its size, about the centre of its placement. */
	private void placeCorners() {
		baseCoordinates = new Coordinates(getMatrix());
		vertices = baseCoordinates.transformPoints(0.0, 0.0, 0.0, 0.5 * width, 0.5 * height);
		applySettings(null);
		rebuildGeometry();
	}

	@Override
	public List<String> describeState() {
		List<String> results = super.describeState();
		String autoIndicatorKey = strings[63];
		results.add(autoIndicatorKey + divisions);
		String autoFlag = autoFit ? "1" : "0";
		results.add(strings[50] + autoFlag);
		if (vertices != null) {
			results.add(strings[8] + strings[99] + width);
			results.add(strings[62] + strings[99] + height);
		}
		return results;
	}

	@Override
	public void parseState(List<String> tokens, Account context) {
		super.parseState(tokens, context);
		autoFit = true;
		for (String token : tokens) {
			String[] parts = token.split(strings[99]);
			String name = parts[0];
			String data = "";
			if (parts.length == 2) {
				data = parts[1];
			}
			switch (name.hashCode()) {
				case -1578572442:
					if (name.equals(strings[20])) {
						divisions = Integer.parseInt(data.trim());
					}
					break;
				case -646308862:
					if (name.equals(strings[33])) {
						if (data.trim().equals("1")) {
							autoFit = true;
						} else {
							autoFit = false;
						}
					}
					break;
			}
			if (name.equals(strings[8])) {
				width = Double.parseDouble(data.trim());
			} else if (name.equals(strings[62])) {
				height = Double.parseDouble(data.trim());
				placeCorners();   // a placed panel: its size and its placement (the matrix line)
			}
		}
		applySettings(null);
		rebuildGeometry();
		readAnchors();
	}

	@Override
	public int getTypeId() {
		return TYPE_ID;
	}

	@Override
	public double distanceTo(double x, double y, double z) {
		if (closed) {
			return super.distanceTo(x, y, z);
		}

		if (surface != null && surface.isValid()) {
			return surface.distanceTo(x, y, z);
		}

		return Double.POSITIVE_INFINITY;
	}

	@Override
	public BoundingBox getBoundingBox() {
		if (closed && !CollectionUtil.isEmpty(vertices)) {
			return BoxFactory.create(vertices);
		}

		return BoxFactory.create(corners);
	}

	@Override
	public List<Point32> getPickPoints(Point32 data) {
		if (closed) {
			return super.getPickPoints(data);
		}

		List<Point32> results = new ArrayList<>();

		for (Point3f currentPoint : corners) {
			results.add(new Point32(currentPoint));
		}

		return results;
	}

	@Override
	public boolean intersects(BoundingBox box) {
		Classification classification = classify(box);
		return classification == Classification.INCLUDED || classification == Classification.PARTIALLY;
	}

	@Override
	public Classification classify(BoundingBox box) {
		if (closed) {
			return super.classify(box);
		}

		if (surface == null || !surface.isValid()) {
			return Classification.EXCLUDED;
		}

		Classification result = box.classify(surface, surfaceIndices, null);

		if (result == Classification.INCLUDED || result == Classification.PARTIALLY) {
			return Classification.PARTIALLY;
		}

		return Classification.EXCLUDED;
	}

	@Override
	public String getLabel() {
		if (!CollectionUtil.isEmpty(names)) {
			return names.get(0);
		}

		if (label != null) {
			return label;
		}

		return "";
	}

	@Override
	public int pickHandle() {
		int handle = checkKey(NumericKey.find(strings[8]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[62]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[52]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[18]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[51]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[43]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[31]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[64]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[87]));
		if (handle != 1) {
			return handle;
		}

		handle = checkKey(NumericKey.find(strings[0]));
		if (handle != 1) {
			return handle;
		}

		return 1;
	}

	@Override
	@Localized
	public String getDisplayName() {
		String typeName = getTypeName();

		switch (typeName.hashCode()) {
			case 2507666:
				if (typeName.equals(strings[1])) {
					return strings[48];
				}
				break;
			case 76880356:
				if (typeName.equals(strings[19])) {
					return strings[89];
				}
				break;
		}

		return super.getDisplayName();
	}

	@Override
	@Localized
	public String getDescription() {
		String typeName = getTypeName();

		switch (typeName.hashCode()) {
			case 2507666:
				if (typeName.equals(strings[1])) {
					return Message2.format(strings[104], new Object[0]);
				}
				break;
			case 76880356:
				if (typeName.equals(strings[15])) {
					return Message2.format(strings[46], new Object[0]);
				}
				break;
		}

		return Message2.format(strings[77], new Object[0]);
	}

	@Override
	public PropertyMap applyProperties(String concept, PropertyMap attrs) {
		PropertyMap result = super.applyProperties(concept, attrs);
		TileRenderer fit = (TileRenderer) result.getValue(strings[80]);

		if (getTypeName().equals(strings[1])) {
			fit.setWidthScale(ItemTexts.rectWidthScale);
			fit.setHeightScale(ItemTexts.rectHeightScale);
			fit.setInsetX(ItemTexts.rectInsetX);
			fit.setInsetY(ItemTexts.rectInsetY);
			fit.fixed = true;
			fit.flipped = false;
			fit.setStage(2);
			fit.renderStyle = RenderStyle.STANDARD;
			fit.strict = true;
			fit.closed2 = isClosedMode() ? ItemTexts.rectClosedMode : false;
			fit.passes = ItemTexts.rectPasses;
			fit.margin = ItemTexts.rectMargin;
			fit.cellCount = ItemTexts.rectCellCount;
			return result;
		}

		fit.setInsetX(ItemTexts.defaultInsetX);
		fit.setInsetY(ItemTexts.defaultInsetY);
		fit.setWidthScale(ItemTexts.defaultWidthScale);
		fit.setHeightScale(ItemTexts.defaultHeightScale);

		String defaultFileName = (String) getAttribute(strings[53]);
		if (defaultFileName != null) {
			List<BaseObject> items = ItemTexts.findAll(defaultFileName);
			if (items != null) {
				boolean readyForEmptyContext = true;
				BoundingBox rangeBox = new BoundingBox();

				for (BaseObject item : items) {
					if (!(item instanceof RectPanel) ||
							item != this && !((RectPanel) item).getBasis().isAligned(baseCoordinates, ItemTexts.angleTolerance, 0.05)) {
						readyForEmptyContext = false;
						break;
					}

					for (Point3f corner : ((RectPanel) item).getCorners()) {
						rangeBox.include(new Point32(baseCoordinates.toLocal(corner)));
					}
				}

				if (readyForEmptyContext && rangeBox.isValid()) {
					double requiredWidth = 2.0 * rangeBox.getExtentX();
					double requiredHeight = 2.0 * rangeBox.getExtentY();

					fit.setWidthScale(Math.max(requiredWidth / width, ItemTexts.defaultWidthScale));
					fit.setHeightScale(Math.max(requiredHeight / height, ItemTexts.defaultHeightScale));
				}
			}
		}

		fit.minSize = 0;
		fit.fixed = false;
		fit.flipped = true;
		fit.setStage(2);
		fit.renderStyle = RenderStyle.STANDARD;
		fit.closed2 = isClosedMode() ? ItemTexts.defaultStrict : false;
		fit.passes = ItemTexts.defaultPasses;
		fit.margin = ItemTexts.defaultMargin;
		fit.cellCount = ItemTexts.defaultCellCount;
		return result;
	}

	@Override
	public boolean refreshSize() {
		layoutCorners(getBasis(), getScaledWidth(), getScaledHeight());
		return true;
	}

	@Override
	public int findNearestVertex(int viewId, int pressure, AppearanceProvider appearance, Point32 data, double threshold) {
		if (CollectionUtil.isEmpty(vertices)) {
			return -1;
		}

		return PickUtil.nearestVertex(viewId, pressure, toPoints(vertices), null, true, appearance, threshold);
	}

	@Override
	public int findNearestEdge(int viewId, int pressure, AppearanceProvider appearance, Point32 data, double threshold) {
		if (CollectionUtil.isEmpty(vertices)) {
			return -1;
		}

		return PickUtil.nearestEdge(viewId, pressure, toPoints(vertices), null, appearance, threshold);
	}

	@Override
	public PropertyMap exportPoints() {
		PropertyMap results = super.exportPoints();

		if (vertices == null) {
			return results;
		}

		List<Point3f> points = new ArrayList<Point3f>();

		for (int index = 0; index < vertices.size(); index++) {
			points.add(new Point3f(getPoint(index)));
		}

		results.put(strings[91], points);
		return results;
	}

	@Override
	public void loadVertices(DrawContext context, Transform transform) {
		List<Point3f> points = (List<Point3f>) context.getValue(strings[2]);
		List<Point3f> actualVertices = GeometryUtil.readVertices(points, transform);

		if (actualVertices == null) {
			return;
		}

		vertices = actualVertices;

		refresh();
		rebuildGeometry();
		invalidate();
	}

	@Override
	public void writeState(@NonNull DataSink state) {
		super.writeState(state);

		try {
			state.getStream().writeInt(divisions);
			state.getStream().writeBoolean(autoFit);
		} catch (Exception e) {
			Log.logger.error(Log.formatException(e));
		}
	}

	@Override
	public boolean readState(DataInputStream state, String version, String nestedVersion) {
		super.readState(state, version, nestedVersion);

		String actualVersion = strings[14];

		if (version != null) {
			actualVersion = version;
		}

		actualVersion = actualVersion.trim().toLowerCase();

		try {
			divisions = state.readInt();
			autoFit = state.readBoolean();

			applySettings(null);
			rebuildGeometry();
			readAnchors();

			return true;
		} catch (Exception e) {
			Log.logger.debug(Log.formatException(e));
		}

		return false;
	}

	@Override
	public Map<Attribute2, String> getPropertyNames() {
		Map<Attribute2, String> results = super.getPropertyNames();

		results.put(CenterKey.CENTER_X, strings[109]);
		results.put(CenterKey.CENTER_Y, strings[67]);
		results.put(CenterKey.CENTER_Z, strings[56]);
		results.put(ShapeKey.DIR_X_X, strings[13]);
		results.put(ShapeKey.DIR_X_Y, strings[86]);
		results.put(ShapeKey.DIR_X_Z, strings[92]);
		results.put(ShapeKey.DIR_Y_X, strings[29]);
		results.put(ShapeKey.DIR_Y_Y, strings[22]);
		results.put(ShapeKey.DIR_Y_Z, strings[23]);
		results.put(ShapeKey.DIR_Z_X, strings[105]);
		results.put(ShapeKey.DIR_Z_Y, strings[54]);
		results.put(ShapeKey.DIR_Z_Z, strings[6]);
		results.put(ShapeKey.WIDTH, strings[24]);
		results.put(ShapeKey.DEPTH, strings[79]);
		results.put(ShapeKey.HEIGHT, strings[108]);

		return results;
	}

	@Override
	public Map<Attribute2, String> getPropertyValues() {
		Map<Attribute2, String> results = super.getPropertyValues();
		Coordinates transform = getCoordinates(1);

		if (transform != null) {
			Point3f center = transform.getCenter();

			AppContext6 exportContext = getFrame();
			ProjectNode node = NodeContext.current().getNode();

			Point32 reportedCenter = Projector.project(center.toDoublePoint(), exportContext, node);

			Body firstAxis = transform.getXAxis();
			Body secondAxis = transform.getYAxis();
			Body thirdAxis = transform.getZAxis();

			Vector3 reportedFirstAxis = Projector.project(firstAxis.toVector(), exportContext, node);
			Vector3 reportedSecondAxis = Projector.project(secondAxis.toVector(), exportContext, node);
			Vector3 reportedThirdAxis = Projector.project(thirdAxis.toVector(), exportContext, node);

			ReportExporter.putFormattedValue(CenterKey.CENTER_X, Double.valueOf(reportedCenter.x), results);
			ReportExporter.putFormattedValue(CenterKey.CENTER_Y, Double.valueOf(reportedCenter.y), results);
			ReportExporter.putFormattedValue(CenterKey.CENTER_Z, Double.valueOf(reportedCenter.z), results);

			ReportExporter.putFormattedValue(ShapeKey.DIR_X_X, Double.valueOf(reportedFirstAxis.x), results);
			ReportExporter.putFormattedValue(ShapeKey.DIR_X_Y, Double.valueOf(reportedFirstAxis.y), results);
			ReportExporter.putFormattedValue(ShapeKey.DIR_X_Z, Double.valueOf(reportedFirstAxis.z), results);

			ReportExporter.putFormattedValue(ShapeKey.DIR_Y_X, Double.valueOf(reportedSecondAxis.x), results);
			ReportExporter.putFormattedValue(ShapeKey.DIR_Y_Y, Double.valueOf(reportedSecondAxis.y), results);
			ReportExporter.putFormattedValue(ShapeKey.DIR_Y_Z, Double.valueOf(reportedSecondAxis.z), results);

			ReportExporter.putFormattedValue(ShapeKey.DIR_Z_X, Double.valueOf(reportedThirdAxis.x), results);
			ReportExporter.putFormattedValue(ShapeKey.DIR_Z_Y, Double.valueOf(reportedThirdAxis.y), results);
			ReportExporter.putFormattedValue(ShapeKey.DIR_Z_Z, Double.valueOf(reportedThirdAxis.z), results);

			ReportExporter.putFormattedValue(ShapeKey.WIDTH, Double.valueOf(width), results);
			ReportExporter.putFormattedValue(ShapeKey.HEIGHT, Double.valueOf(height), results);
			ReportExporter.putFormattedValue(ShapeKey.DEPTH, Double.valueOf(depth), results);
		}

		return results;
	}

	@Override
	public boolean commitEdits() {
		String typeName = getTypeName();

		if (!strings[19].equals(typeName) && !strings[1].equals(typeName)) {
			return false;
		}

		if (!isReady()) {
			return false;
		}

		if (targetCoordinates == null) {
			return false;
		}

		ImageInfo info = getImageInfo();
		if (info == null) {
			return false;
		}

		Coordinates cropFrame = getCoordinates();

		BufferedImage image = getPrimaryImage(1).getImage();
		if (image == null) {
			return false;
		}

		int imagePixelWidth = image.getWidth();
		double pixelSize = info.width / imagePixelWidth;

		boolean fitted = fitImage(image, pixelSize, cropFrame, targetCoordinates, vertices, width, height, typeName);

		if (!fitted) {
			return false;
		}

		if (anchorPoints != null && settings != null && getStatus() == 1) {
			Point32 paneOrigin = targetCoordinates.getPosition();

			Vector3 paneHorizontal = targetCoordinates.getNormal();
			Vector3 paneVertical = cropFrame.getNormal();

			List<Point3f> newAnchors = new ArrayList<>();

			for (Point32 savedAnchor : anchorPoints) {
				newAnchors.add(new Point3f(savedAnchor));
			}

			GeometryUtil.updateAnchors(
					paneHorizontal,
					paneOrigin,
					paneVertical,
					newAnchors,
					firstEdgeLength,
					secondEdgeLength,
					0.0
			);

			anchorPoints.clear();

			for (Point3f worldPt : newAnchors) {
				anchorPoints.add(new Point32(worldPt));
			}

			double scale = 1000.0;
			String buffer = "";

			// stored as "-x z y", rounded to three decimals
			for (Point32 anchorPoint : anchorPoints) {
				double roundedX = Math.round(anchorPoint.x * scale) / scale;
				double roundedY = Math.round(anchorPoint.y * scale) / scale;
				double roundedZ = Math.round(anchorPoint.z * scale) / scale;

				String currentPoint = "";
				currentPoint += -roundedX;
				currentPoint += " ";
				currentPoint += roundedZ;
				currentPoint += " ";
				currentPoint += roundedY;

				if (buffer.equals("")) {
					buffer = currentPoint;
				} else {
					buffer = buffer + " " + currentPoint;
				}
			}

			settings.put((Object) strings[90], (Object) buffer);

			readAnchors();
		}

		refresh();
		rebuildGeometry();

		return true;
	}

	private static boolean fitImage(BufferedImage image, double pixelSize, Coordinates sceneTransform, Coordinates localTransform, List<Point3f> borderVertices, double width, double height, String typeName) {
		if (localTransform == null || sceneTransform == null || borderVertices == null || image == null) {
			return false;
		}

		Point2d topSize = null;
		Point2d bottomSize = null;

		if (strings[1].equals(typeName)) {
			topSize = new Point2d(0.5 * width + ItemTexts.frameMargin + ItemTexts.frameBorder, 0.5 * height + ItemTexts.frameMargin + ItemTexts.frameBorder);
			bottomSize = new Point2d(0.5 * width + ItemTexts.frameMargin, 0.5 * height + ItemTexts.frameMargin);
		} else {
			if (width < 2.0 * ItemTexts.minimumInset) {
				return false;
			}

			if (height < 2.0 * ItemTexts.minimumInset) {
				return false;
			}

			topSize = new Point2d(0.5 * width - ItemTexts.minimumInset, 0.5 * height - ItemTexts.minimumInset);
		}

		return GeometryUtil.fitImageToArea(image, pixelSize,
				sceneTransform, ItemTexts.fitMode, localTransform, borderVertices,
				width, height, 0.0,
				topSize, bottomSize);
	}

	@Override
	@Deprecated
	public String getLegacyType() {
		String typeName = getTypeName();

		if (strings[41].equals(typeName) && ItemTexts.find(this) != null) {
			typeName = strings[30];
		}

		return typeName;
	}

	@Override
	public String getSizeLabel() {
		String typeName = getLegacyType();

		switch (typeName.hashCode()) {
			case 2507666:
				if (!typeName.equals(strings[1])) {
					break;
				}
				return strings[65];

			case 76880356:
				if (!typeName.equals(strings[19])) {
					break;
				}
				if (width == height) {
					String result = "";

					result += String.valueOf((int) Math.max(width * 1000.0, height * 1000.0));
					return result;
				}

				return strings[68] + String.valueOf((int) Math.min(width * 1000.0, height * 1000.0));

			case -262230914:
				if (!typeName.equals(strings[25])) {
					break;
				}
				return strings[34];
		}

		return "";
	}

	@Override
	public Stream<Attribute2> streamPropertyKeys() {
		return Stream.concat(
				super.streamPropertyKeys(),
				Stream.of(ShapeKey.values())
		);
	}

	@Override
	public Object getProperty(Attribute2 key) {
		ShapeKey shapeKey = key.find(ShapeKey.class);

		if (shapeKey == null) {
			return super.getProperty(key);
		}

		switch (shapeKey) {
			case WIDTH:
			case HEIGHT:
			case DEPTH:
			case DIR_X_X:
			case DIR_X_Y:
			case DIR_X_Z:
			case DIR_Y_X:
			case DIR_Y_Y:
			case DIR_Y_Z:
			case DIR_Z_X:
			case DIR_Z_Y:
			case DIR_Z_Z:
		}

		Logger logger = Log.logger;
		String objectTypeName = getClass().getSimpleName();
		String keyLabel = String.valueOf(key);

		logger.error(strings[93] + objectTypeName + strings[83] + keyLabel + "");
		return null;
	}

	@Override
	public boolean setProperty(Attribute2 key, Object value, boolean doRefresh) {
		ShapeKey shapeKey = key.find(ShapeKey.class);

		if (shapeKey == null) {
			return super.setProperty(key, value, doRefresh);
		}

		switch (shapeKey) {
			case WIDTH:
			case HEIGHT:
			case DEPTH:
			case DIR_X_X:
			case DIR_X_Y:
			case DIR_X_Z:
			case DIR_Y_X:
			case DIR_Y_Y:
            case DIR_Y_Z:
        }

		Logger logger = Log.logger;
		String objectTypeName = getClass().getSimpleName();
		String keyLabel = String.valueOf(key);

		logger.error(strings[38] + objectTypeName + strings[101] + keyLabel + "");
		return false;
	}

	@Override
	public List<Pair<String, String>> buildSummary(String locale) {
		List<Pair<String, String>> results = new ArrayList<>();

		results.add(new Pair(strings[106], getPrimaryValue()));

		List<String> keys = new ArrayList<>();
		keys.add(strings[37]);
		keys.add(strings[98]);

		for (String key : keys) {
			String currentValue = getPropertyValue(key);
			results.add(new Pair(key, currentValue != null ? currentValue : ""));
		}

		results.add(new Pair(strings[16], getMinValue()));
		results.add(new Pair(strings[57], getMaxValue()));

		String sizeString = "";
		String typeName = getTypeName();

		switch (typeName.hashCode()) {
			case 2507666:
				if (typeName.equals(strings[1])) {
					sizeString = (int) (1000.0 * width) + " x " + (int) (1000.0 * height) + " x " + (int) (1000.0 * depth);
				}
				break;
			case 76880356:
				if (typeName.equals(strings[19])) {
					sizeString = (int) (1000.0 * width) + " x " + (int) (1000.0 * height);
				}
				break;
		}

		results.add(new Pair(strings[3], sizeString));

		String resolvedName = resolveString(strings[73]);
		results.add(new Pair(strings[88], resolvedName));

		typeName = getTypeName();

		switch (typeName.hashCode()) {
			case 2507666:
				if (typeName.equals(strings[1])) {
					results.add(new Pair(strings[10], resolveString(strings[21])));
					results.add(new Pair(strings[7], resolveString(strings[4])));
					results.add(new Pair(strings[47], resolveString(strings[60])));
					results.add(new Pair(strings[12], resolveString(strings[59])));
					results.add(new Pair(strings[102], resolveString(strings[5])));
					results.add(new Pair(strings[26], resolveString(strings[55])));
					results.add(new Pair(strings[70], resolveString(strings[71])));
					results.add(new Pair(strings[11], resolveString(strings[78])));
					results.add(new Pair(strings[72], resolveString(strings[27])));
					results.add(new Pair(strings[103], resolveString(strings[96])));
					results.add(new Pair(strings[9], resolveString(strings[97])));
					results.add(new Pair(strings[17], resolveString(strings[82])));
					results.add(new Pair(strings[40], resolveString(strings[42])));
				}
				break;
			case 76880356:
				if (typeName.equals(strings[19])) {
					results.add(new Pair(strings[81], resolveString(strings[100])));
					results.add(new Pair(strings[35], resolveString(strings[45])));
					results.add(new Pair(strings[28], resolveString(strings[84])));
					results.add(new Pair(strings[85], resolveString(strings[95])));
					results.add(new Pair(strings[75], resolveString(strings[76])));
					results.add(new Pair(strings[36], resolveString(strings[39])));
					results.add(new Pair(strings[49], resolveString(strings[94])));
					results.add(new Pair(strings[44], resolveString(strings[32])));
					results.add(new Pair(strings[58], resolveString(strings[107])));
				}
				break;
			default:
				break;
		}

		return results;
	}

	private static final String[] strings;

	static {
		String[] decoded = new String[110];
		int count = 0;
		String data = "|OxX\u0001&\u0008kE:Y\u00167\u0012`\u0004Za]q\u0006xO}S\u00074\u0004[InX\u000feEuN\u00065\u0003l\u000e|X\u001a \u000e|\u0010lEbT\u00123\u000fgN:U\u0016.\u0001`T\u0008R\u0000uE\u001a4FR\u000fEEuN\u00065\u0003l\u0000|X\u001a \u000e|\u0005\u007fIpI\u001b\u000cNRuP\u0016g\u000biRsT\u001d\u000eEEuN\u00065\u0003l\u0000cT\u00173\u000e\u0008GFrN\u00163FQ\u000f_IpI\u001bg\u0002mV}\\\u0007.\tf\u0008P\u0000uE\u001a4FP\u00039\u000e$\u0005XAzX\u001f\u0003EIz\u000cNRuP\u0016g\u0004gRpX\u0001\u0008gFrN\u00163Hp\u0005XAzX\u001f\tlIbT\u0000.\tfS\u000eeEuN\u00065\u0003l\u000ecT\u00173\u000e\u0008Q\u0000uE\u001a4FQ\u0008Q\u0000uE\u001a4FR\u0005_IpI\u001b\u000cLOa_\u001f\"FnRuP\u0016\u000fLEdI\u001bg\u0002mV}\\\u0007.\tf\u0008gFrN\u00163Hr\u000f_IpI\u001bg\u0002mV}\\\u0007.\tf\u0008Q\u0000uE\u001a4FP\u000cLOa_\u001f\"FnRuP\u0016\u0005iNsQ\u0016\u0005iNsQ\u0016\u0007iU`R\u0015.\u0012\u0004XA}O\u000fEEuN\u00065\u0003l\u0000|X\u001a \u000e|\u0008GFrN\u00163FQ\tZErX\u0001\"\u0008kE\u001bKAzS\u001c3F{E`\u001d\u0007/\u0003(PfR\u0003\"\u0014|Y4R\u0015g\u0008gFrN\u00163Hq\u0007KHq^\u0018\"\u0002\u0005NRuP\u0016\u0007kHq^\u0018\"\u0002\u0008gFrN\u00163Hr\u0005INsQ\u0016\u000feEuN\u00065\u0003l\u000e|X\u001a \u000e|+I\u0000rQ\u00123FxAzX\u001fg\u0011aT|\u001d\u0015(\u0013z\u0000wR\u0001)\u0003zS4\\\u001d#FiN4T\u001e&\u0001m\u000eEEuN\u00065\u0003l\u0000pX\u00033\u000e\u0004ZA}Q\u0008GFrN\u00163FR\u0008iU`R\u0015.\u00125\u0008gFrN\u00163Hq\u0005lEdI\u001b\u0004nIxX\u0008R\u0000uE\u001a4FQ\u000flEbT\u00123\u000fgN:Y\u00167\u0012`\u0008KEzI\u00165FR\u0003EAl\u0007KHq^\u0018\"\u0002\u000flEbT\u00123\u000fgN:J\u001a#\u0012`\u000eeEuN\u00065\u0003l\u000epX\u00033\u000e\u0007iNwU\u001c5\u0015\u0006`E}Z\u001b3\nlIbT\u0000.\tfS)\u000f|OxX\u0001&\u0008kE:J\u001a#\u0012`\u0004ZA}Q\u0008dEzZ\u0007/Hp\u0008KEzI\u00165FQ\u0004eIz\u001d\u0008dEzZ\u0007/Hq\u0008GFrN\u00163FP\u0008gFrN\u00163Hp\u0008GFrN\u00163FR\u0006{TuI\u00064\u0005dAvX\u001f\u0008GFrN\u00163FP\u0008gFrN\u00163Hp\u0013I\u0000rR\u00065KkOfS\u00165FxAzX\u001f\u0008gFrN\u00163Hq\u0005LEdI\u001b\u0008zEzY\u00165\u0003z\u000eEEuN\u00065\u0003l\u0000cT\u00173\u000e\u000cnRuP\u0016i\u0004gRpX\u0001\u00022\u0000\u000flEbT\u00123\u000fgN:J\u001a#\u0012`\u0010@E}Z\u001b3FlEbT\u00123\u000fgN\u0008P\u0000uE\u001a4FQ\u0010|OxX\u0001&\u0008kE:U\u0016.\u0001`T\u0006[TuI\u00064\u0005XAzX\u001f\u0007iNwU\u001c5\u0015\u0006xO}S\u00074\u0008P\u0000uE\u001a4FR\u001cKAzS\u001c3FzEuYS3\u000em\u0000dO\u001c7\u0003zTm\u001d\u001c!F\u0008gFrN\u00163Hr\u0010lEbT\u00123\u000fgN:U\u0016.\u0001`T\u0005iNsQ\u0016\u000cnRuP\u0016i\u000biRsT\u001d\u0008KOyP\u0016)\u0012{\u00015\u000eeEuN\u00065\u0003l\u000ecT\u00173\u000e\u00022\u0000\u0010@E}Z\u001b3FlEbT\u00123\u000fgN\u0005INsQ\u0016\u001dI\u0000f\\\u001a+FgF4O\u0016$\u0012iNsH\u001f&\u0014(Sq^\u0007.\tf\u0008R\u0000uE\u001a4FP\u0004FAyX\u0007kHq^\u0018\"\u0002\u0006@E}Z\u001b3";
		int dataLength = "|OxX\u0001&\u0008kE:Y\u00167\u0012`\u0004Za]q\u0006xO}S\u00074\u0004[InX\u000feEuN\u00065\u0003l\u000e|X\u001a \u000e|\u0010lEbT\u00123\u000fgN:U\u0016.\u0001`T\u0008R\u0000uE\u001a4FR\u000fEEuN\u00065\u0003l\u0000|X\u001a \u000e|\u0005\u007fIpI\u001b\u000cNRuP\u0016g\u000biRsT\u001d\u000eEEuN\u00065\u0003l\u0000cT\u00173\u000e\u0008GFrN\u00163FQ\u000f_IpI\u001bg\u0002mV}\\\u0007.\tf\u0008P\u0000uE\u001a4FP\u00039\u000e$\u0005XAzX\u001f\u0003EIz\u000cNRuP\u0016g\u0004gRpX\u0001\u0008gFrN\u00163Hp\u0005XAzX\u001f\tlIbT\u0000.\tfS\u000eeEuN\u00065\u0003l\u000ecT\u00173\u000e\u0008Q\u0000uE\u001a4FQ\u0008Q\u0000uE\u001a4FR\u0005_IpI\u001b\u000cLOa_\u001f\"FnRuP\u0016\u000fLEdI\u001bg\u0002mV}\\\u0007.\tf\u0008gFrN\u00163Hr\u000f_IpI\u001bg\u0002mV}\\\u0007.\tf\u0008Q\u0000uE\u001a4FP\u000cLOa_\u001f\"FnRuP\u0016\u0005iNsQ\u0016\u0005iNsQ\u0016\u0007iU`R\u0015.\u0012\u0004XA}O\u000fEEuN\u00065\u0003l\u0000|X\u001a \u000e|\u0008GFrN\u00163FQ\tZErX\u0001\"\u0008kE\u001bKAzS\u001c3F{E`\u001d\u0007/\u0003(PfR\u0003\"\u0014|Y4R\u0015g\u0008gFrN\u00163Hq\u0007KHq^\u0018\"\u0002\u0005NRuP\u0016\u0007kHq^\u0018\"\u0002\u0008gFrN\u00163Hr\u0005INsQ\u0016\u000feEuN\u00065\u0003l\u000e|X\u001a \u000e|+I\u0000rQ\u00123FxAzX\u001fg\u0011aT|\u001d\u0015(\u0013z\u0000wR\u0001)\u0003zS4\\\u001d#FiN4T\u001e&\u0001m\u000eEEuN\u00065\u0003l\u0000pX\u00033\u000e\u0004ZA}Q\u0008GFrN\u00163FR\u0008iU`R\u0015.\u00125\u0008gFrN\u00163Hq\u0005lEdI\u001b\u0004nIxX\u0008R\u0000uE\u001a4FQ\u000flEbT\u00123\u000fgN:Y\u00167\u0012`\u0008KEzI\u00165FR\u0003EAl\u0007KHq^\u0018\"\u0002\u000flEbT\u00123\u000fgN:J\u001a#\u0012`\u000eeEuN\u00065\u0003l\u000epX\u00033\u000e\u0007iNwU\u001c5\u0015\u0006`E}Z\u001b3\nlIbT\u0000.\tfS)\u000f|OxX\u0001&\u0008kE:J\u001a#\u0012`\u0004ZA}Q\u0008dEzZ\u0007/Hp\u0008KEzI\u00165FQ\u0004eIz\u001d\u0008dEzZ\u0007/Hq\u0008GFrN\u00163FP\u0008gFrN\u00163Hp\u0008GFrN\u00163FR\u0006{TuI\u00064\u0005dAvX\u001f\u0008GFrN\u00163FP\u0008gFrN\u00163Hp\u0013I\u0000rR\u00065KkOfS\u00165FxAzX\u001f\u0008gFrN\u00163Hq\u0005LEdI\u001b\u0008zEzY\u00165\u0003z\u000eEEuN\u00065\u0003l\u0000cT\u00173\u000e\u000cnRuP\u0016i\u0004gRpX\u0001\u00022\u0000\u000flEbT\u00123\u000fgN:J\u001a#\u0012`\u0010@E}Z\u001b3FlEbT\u00123\u000fgN\u0008P\u0000uE\u001a4FQ\u0010|OxX\u0001&\u0008kE:U\u0016.\u0001`T\u0006[TuI\u00064\u0005XAzX\u001f\u0007iNwU\u001c5\u0015\u0006xO}S\u00074\u0008P\u0000uE\u001a4FR\u001cKAzS\u001c3FzEuYS3\u000em\u0000dO\u001c7\u0003zTm\u001d\u001c!F\u0008gFrN\u00163Hr\u0010lEbT\u00123\u000fgN:U\u0016.\u0001`T\u0005iNsQ\u0016\u000cnRuP\u0016i\u000biRsT\u001d\u0008KOyP\u0016)\u0012{\u00015\u000eeEuN\u00065\u0003l\u000ecT\u00173\u000e\u00022\u0000\u0010@E}Z\u001b3FlEbT\u00123\u000fgN\u0005INsQ\u0016\u001dI\u0000f\\\u001a+FgF4O\u0016$\u0012iNsH\u001f&\u0014(Sq^\u0007.\tf\u0008R\u0000uE\u001a4FP\u0004FAyX\u0007kHq^\u0018\"\u0002\u0006@E}Z\u001b3".length();
		char chunkLength = '\u000f';
		int position = -1;
		outerLoop:
		while (true) {
			int seed = 118;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int mode = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int charIndex = 0;
				do {
					int key;
					switch (charIndex % 7) {
						case 0:
							key = 126;
							break;
						case 1:
							key = 86;
							break;
						case 2:
							key = 98;
							break;
						case 3:
							key = 75;
							break;
						case 4:
							key = 5;
							break;
						case 5:
							key = 49;
							break;
						default:
							key = 16;
							break;
					}
					chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ key));
					charIndex++;
				} while (charIndex < chars.length);
				String value = new String(chars).intern();
				switch (mode) {
					case 0:
						decoded[count++] = value;
						if ((position += chunkLength) < dataLength) {
							chunkLength = data.charAt(position);
							break;
						}
						strings = decoded;
						break outerLoop;
					default:
						decoded[count++] = value;
						if ((position += chunkLength) < dataLength) {
							chunkLength = data.charAt(position);
							continue outerLoop;
						}
						data = "|rM~!\u0002qg";
						dataLength = "|rM~!\u0002qg".length();
						chunkLength = '\u0008';
						position = -1;
						break;
				}
				seed = 65;
				position++;
				chunk = data.substring(position, position + chunkLength);
				mode = 0;
			}
		}
	}
}
