package unnamed;

import geometry.Coordinate;
import geometry.Point2d;
import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.DoubleSummaryStatistics;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import org.jogamp.java3d.BoundingSphere;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.DirectionalLight;
import org.jogamp.java3d.J3DGraphics2D;
import org.jogamp.java3d.Locale;
import org.jogamp.java3d.PhysicalBody;
import org.jogamp.java3d.PhysicalEnvironment;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.View;
import org.jogamp.java3d.ViewPlatform;
import org.jogamp.java3d.VirtualUniverse;
import org.jogamp.java3d.utils.picking.PickCanvas;
import org.jogamp.java3d.utils.picking.PickIntersection;
import org.jogamp.java3d.utils.picking.PickResult;
import org.jogamp.java3d.utils.universe.SimpleUniverse;
import org.jogamp.vecmath.Point3d;

/**
 * The Java3D canvas of a view and the universe it looks into: the camera (the transform group above
 * the view platform), the projection and clip distances, the layers each source shows in the view,
 * and the conversions between screen and world that the shapes of the view ask for.
 */
public class ViewCanvas extends ShaderCanvas implements AppearanceProvider {

	/** What each source (a frame of the program) shows in this view. */
	public static class Layers {
		private final Map<Object, ViewCanvasItem> items = new LinkedHashMap<>();

		/** The layer of the frame, made when it is first asked for. */
		public synchronized ViewCanvasItem forFrame(Object frame) {
			return items.computeIfAbsent(frame, f -> new ViewCanvasItem());
		}

		public synchronized ViewCanvasItem find(Object frame) {
			return items.get(frame);
		}

		public synchronized void forEachItem(Consumer<ViewCanvasItem> action) {
			new ArrayList<>(items.values()).forEach(action);
		}
	}

	/** The groups the view shows of its own (a browser's model), placed by one transform. */
	public static class Content {
		private final BranchGroup branch = new BranchGroup();
		private final TransformGroup placement = ShapeFactory.createTransformGroup("content", true);

		Content() {
			branch.addChild(placement);
		}

		/** Shows the groups in place of those shown before; without a transform they stay as they are. */
		public synchronized void setGroups(Collection<BranchGroup> groups, geometry.Transform transform) {
			placement.removeAllChildren();
			placement.setTransform(new Transform3D(transform != null ? transform : new geometry.Transform()));
			groups.forEach(placement::addChild);
		}
	}

	private volatile BufferedImage backgroundImage;
	private final BaseView project;
	private final Locale locale = new Locale(new VirtualUniverse());
	private final BranchGroup viewBranch = new BranchGroup();
	private final TransformGroup viewTransform = new TransformGroup();
	private final Layers layers = new Layers();
	private final Scene scene = new Scene();
	private final Content content = new Content();
	private final AppearanceFactory appearances = new AppearanceFactory();
	private final List<RenderScheduler> schedulers = new ArrayList<>();
	private RenderStyle renderStyle = RenderStyle.STANDARD;
	private boolean rotateEnabled = true;
	private boolean zoomEnabled = true;
	private boolean panEnabled = true;
	private boolean showGrid = true;
	private int insetX;
	private int insetY;
	private boolean pickEnabled = true;
	private boolean autoClip = true;
	private boolean showAxes = true;
	private double extentX = 1.0;
	private double extentY = 1.0;
	private int mouseX;
	private int mouseY;

	/** Whether the views stop updating what they show (performance options). */
	public static final AtomicBoolean freezeUpdate = new AtomicBoolean(false);
	private static boolean showFrustum;
	private static boolean colorizeNodes;
	private final PointLimit settings;
	private ProjectionMode projectionMode = ProjectionMode.BOUNDING_BOX_INTERSECTS_FRUSTUM;
	private TraversalOrder strategy = TraversalOrder.BREADTH_FIRST;
	private int rangeStart = 0;
	private int rangeEnd = 50;
	private boolean oldSort;
	/** Times of the frames and of their drawing, in milliseconds. */
	private final DoubleSummaryStatistics frameStats = new DoubleSummaryStatistics();
	private final DoubleSummaryStatistics renderStats = new DoubleSummaryStatistics();
	/** The last frame times, in nanoseconds, for the histogram. */
	private final Deque<Long> frameTimes = new ArrayDeque<>();
	private final List<RenderListener> renderListeners = new ArrayList<>();
	private long renderStart;
	private long lastFrame;

	public ViewCanvas(BaseView project) {
		super(SimpleUniverse.getPreferredConfiguration());
		this.project = project;
		this.settings = new PointLimit(project);
		viewTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		viewTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		viewTransform.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		viewTransform.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		viewTransform.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
		ViewPlatform platform = new ViewPlatform();
		viewTransform.addChild(platform);
		// a light from the camera for the lit materials of the shapes (AppearanceFactory.createMaterial)
		DirectionalLight light = new DirectionalLight();
		light.setInfluencingBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
		viewTransform.addChild(light);
		viewBranch.addChild(viewTransform);
		View view = new View();
		view.setPhysicalBody(new PhysicalBody());
		view.setPhysicalEnvironment(new PhysicalEnvironment());
		view.addCanvas3D(this);
		view.attachViewPlatform(platform);
		// the wheel turned towards the user takes the eye farther, at the zoom speed and in the direction of the 3D mouse settings
		addMouseWheelListener(e -> {
			// a wheel that resized an edited sphere (WheelZoomListener) is not the view's
			if (zoomEnabled && !e.isConsumed()) {
				project.getCamera().zoom(Math.pow(1.0 + Mouse3DSettings.getZoomSpeed() / 20.0,
						Mouse3DSettings.isZoomInverted() ? -e.getWheelRotation() : e.getWheelRotation()));
			}
		});
		// a click while the option panel's create mode is set places the next point of the object it makes
		addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				project.place(e);
			}
		});
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				mouseX = e.getX();
				mouseY = e.getY();
			}
		});
	}

	/** This viewer's AWT canvas: the viewer draws itself. */
	public ViewCanvas getCanvas() {
		return this;
	}

	/** The camera: the transform group the view platform hangs from. */
	public TransformGroup getViewTransformGroup() {
		return viewTransform;
	}

	public Layers getLayers() {
		return layers;
	}

	/** The layer the frame shows in this view, or null while it shows nothing. */
	public ViewCanvasItem findItem(Object frame) {
		return layers.find(frame);
	}

	/** Puts the camera and the scene into the universe (once) and starts drawing. */
	public void startRendering() {
		if (!viewBranch.isLive()) {
			locale.addBranchGraph(viewBranch);
			locale.addBranchGraph(scene.getRoot());
			locale.addBranchGraph(content.branch);
		}
		startRenderer();
	}

	public void setFrontClipDistance(double distance) {
		getView().setFrontClipDistance(distance);
	}

	public void setBackClipDistance(double distance) {
		getView().setBackClipDistance(distance);
	}

	/** The width and height of the world the view shows at once. */
	public void setViewExtent(double width, double height) {
		extentX = width;
		extentY = height;
	}

	/** Whether the clip planes follow the eye (true) or stay at the distances set. */
	public void setAutoClip(boolean autoClip) {
		this.autoClip = autoClip;
		getView().setFrontClipPolicy(autoClip ? View.VIRTUAL_EYE : View.PHYSICAL_EYE);
		getView().setBackClipPolicy(autoClip ? View.VIRTUAL_EYE : View.PHYSICAL_EYE);
	}

	public void setProjection(ProjectionType projection) {
		getView().setProjectionPolicy(projection == ProjectionType.ORTHOGRAPHIC
				? View.PARALLEL_PROJECTION : View.PERSPECTIVE_PROJECTION);
	}

	public void setRenderStyle(RenderStyle renderStyle) {
		this.renderStyle = renderStyle;
	}

	public RenderStyle getRenderStyle() {
		return renderStyle;
	}

	public void setAntialiasing(boolean antialiasing) {
		getView().setSceneAntialiasingEnable(antialiasing);
	}

	public void setRotateEnabled(boolean rotateEnabled) {
		this.rotateEnabled = rotateEnabled;
	}

	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void setPanEnabled(boolean panEnabled) {
		this.panEnabled = panEnabled;
	}

	/** Whether the mouse moves the camera at all: rotation, zoom and picks. */
	public void setInteractive(boolean interactive) {
		rotateEnabled = interactive;
		zoomEnabled = interactive;
		pickEnabled = interactive;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	/** The margins, in pixels, kept free at the sides and at the top and bottom. */
	public void setInsets(int horizontal, int vertical) {
		insetX = horizontal;
		insetY = vertical;
	}

	/** Puts the camera at the position (in the frame), turned as it is. */
	public void setTarget(Point32 position, Object frame) {
		Transform3D t = new Transform3D();
		viewTransform.getTransform(t);
		t.setTranslation(new org.jogamp.vecmath.Vector3d(position));
		viewTransform.setTransform(t);
	}

	/** The field of view of the camera, in radians. */
	public double getFov() {
		return getView().getFieldOfView();
	}

	public void setFov(double fov) {
		getView().setFieldOfView(fov);
	}

	/** The field of view a new camera has (Java3D's 45 degrees). */
	public double getDefaultFov() {
		return Math.PI / 4.0;
	}

	public void setPickEnabled(boolean pickEnabled) {
		this.pickEnabled = pickEnabled;
	}

	/** Places the camera; the view argument names another view than this (null: this one). */
	public void setViewTransform(Transform3 transform, Object view, boolean animate) {
		project.getCamera().setMatrix(transform, view, animate);
	}

	/** The camera back at its start, looking down -z at the origin; a view that fits itself then fits what it shows. */
	public void resetView() {
		project.getCamera().reset();
		if (project.autoFit) {
			project.fitView();
		}
		updateView();
	}

	public void reset() {
		resetView();
	}

	public void setShowAxes(boolean showAxes) {
		this.showAxes = showAxes;
	}

	/** Shows the selection of the program in the view as it changes. */
	public ModelListener2 getSceneListener() {
		return event -> {
			if (event.getType() == SelectionEventType.SELECTION_CHANGED) {
				Body first = event.getItems().isEmpty() ? null : event.getItems().iterator().next();
				project.onSelectionChanged(event.getItems(), first != null ? first.getViewContext() : null, false);
			}
		};
	}

	/** Turns the camera, from where it looks now, to the centre of the body's bounds, far enough to see it whole. */
	public void lookAt(Body body, Object view, boolean redraw, LookMode mode) {
		BoundingBox bounds = body == null ? null : body.getBounds();
		if (mode != LookMode.LOOKAT || !BoundingBox.isValid(bounds)) {
			return;
		}
		Vector3 direction = new Vector3();
		Vector3 up = new Vector3();
		getViewGeometry(direction, null, up, view);
		Point32 center = bounds.getCenter();
		Point32 eye = new Point32(center);
		eye.scaleAdd(-2.0 * Math.max(bounds.getExtent(), 1.0), direction, center);
		lookAt(eye, null, center, null, up, null, redraw, false);
	}

	/** Turns the camera to the point from the side it looks from; a positive distance places it that far from it. */
	public void focus(Point32 point, Projector projector, double distance) {
		project.getCamera().centerOn(point, false);
		if (distance > 0) {
			project.getCamera().setDistance(distance);
		}
	}

	public Content getContent() {
		return content;
	}

	/** Puts the camera, in its present view direction and with the given up vector, far enough from the centre of the bounds to see them whole. */
	public void zoomTo(BoundingBox bounds, Vector3 up, boolean animate) {
		Vector3 direction = new Vector3();
		getViewGeometry(direction, null, null, null);
		Point32 center = bounds.getCenter();
		Point32 eye = new Point32(center);
		eye.scaleAdd(-2.0 * Math.max(bounds.getExtent(), 1.0), direction, center);
		lookAt(eye, null, center, null, up, null, true, animate);
	}

	/** Reads the camera: its view direction, eye and up vector. */
	public void getViewGeometry(Vector3 direction, Point32 eye, Vector3 up, Object view) {
		Transform3D t = new Transform3D();
		viewTransform.getTransform(t);
		if (direction != null) {
			direction.set(0, 0, -1);
			t.transform(direction);
		}
		if (eye != null) {
			eye.set(0, 0, 0);
			t.transform(eye);
		}
		if (up != null) {
			up.set(0, 1, 0);
			t.transform(up);
		}
	}

	/** The camera transform of an eye looking at the center with the given up vector. */
	public Transform3 computeLookAt(Point32 eye, Object eyeFrame, Point32 center, Object centerFrame, Vector3 up,
			Object frame) {
		Transform3D t = new Transform3D();
		t.lookAt(eye, center, up);
		t.invert();
		Transform3 result = new Transform3();
		t.get(result);
		return result;
	}

	/** Puts the camera at the eye, looking at the center; redraws when asked. */
	public void lookAt(Point32 eye, Object eyeFrame, Point32 center, Object centerFrame, Vector3 up, Object frame,
			boolean redraw, boolean animate) {
		project.getCamera().setCenter(center, frame);
		project.getCamera().setDistance(eye.distance(center));
		setViewTransform(computeLookAt(eye, eyeFrame, center, centerFrame, up, frame), null, animate);
		if (redraw) {
			updateView();
		}
	}

	public void updateView() {
		getView().repaint();
	}

	/** @return how far from the mouse (in world units at the picked depth) a pick of that kind may hit */
	public double getTolerance(PickTolerance tolerance) {
		return PickHelper.TOLERANCE;
	}

	/** Shows the picture behind the scene (a flat location's picture); null shows none. */
	public void setBackgroundImage(BufferedImage image) {
		backgroundImage = image;
		updateView();
	}

	@Override
	public void preRender() {
		renderStart = System.nanoTime();
		BufferedImage background = backgroundImage;
		if (background != null) {
			J3DGraphics2D g2 = getGraphics2D();
			g2.drawImage(background, 0, 0, getWidth(), getHeight(), null);
			g2.flush(false);
		}
		for (RenderListener listener : new ArrayList<>(renderListeners)) {
			listener.onRenderPhase(RenderPhase.PRE_RENDER);
		}
	}

	public void addRenderListener(RenderListener listener) {
		renderListeners.add(listener);
	}

	@Override
	public void postRender() {
		long now = System.nanoTime();
		if (lastFrame != 0L) {
			frameStats.accept((now - lastFrame) / 1000000.0);
			renderStats.accept((now - renderStart) / 1000000.0);
			synchronized (frameTimes) {
				frameTimes.addLast(now - lastFrame);
				if (frameTimes.size() > 1000) {
					frameTimes.removeFirst();
				}
			}
		}
		lastFrame = now;
		for (RenderListener listener : new ArrayList<>(renderListeners)) {
			listener.onRenderPhase(RenderPhase.POST_RENDER);
		}
		J3DGraphics2D g2 = getGraphics2D();
		for (RenderScheduler scheduler : new ArrayList<>(schedulers)) {
			if (scheduler.matchesCanvas(project)) {
				scheduler.paintSpinner(g2, project.getViewMode(), project);
			}
		}
		g2.flush(false);
	}

	// --- AppearanceProvider ---

	@Override
	public boolean isActive() {
		return project.isViewActive();
	}

	@Override
	public void refresh() {
		updateView();
	}

	@Override
	public void register(RenderScheduler scheduler) {
		schedulers.add(scheduler);
	}

	@Override
	public String getViewKey() {
		return project.getName();
	}

	/** The world width the view shows at once. */
	@Override
	public double getZoom() {
		return extentX;
	}

	@Override
	public Point32 getEye(Object view) {
		Point3d eye = new Point3d();
		getCenterEyeInImagePlate(eye);
		Transform3D t = new Transform3D();
		getImagePlateToVworld(t);
		t.transform(eye);
		return new Point32(eye);
	}

	@Override
	public Point32 getEyePosition(Object view) {
		return getEye(view);
	}

	@Override
	public Point32 getCursorPoint(Object view) {
		return pick(mouseX, mouseY);
	}

	@Override
	public MouseState getMouseState() {
		return new MouseState(new java.awt.Point(mouseX, mouseY), pick(mouseX, mouseY));
	}

	@Override
	public Vector3 getViewRay(int x, int y, Object view) {
		Vector3 ray = new Vector3();
		if (getView().getProjectionPolicy() == View.PARALLEL_PROJECTION) {
			getViewGeometry(ray, null, null, view);
		} else {
			ray.sub(pick(x, y), getEye(view));
		}
		ray.normalize();
		return ray;
	}

	@Override
	public void readViewVectors(Vector3 direction, Point32 eye, Vector3 up, Object view) {
		getViewGeometry(direction, eye, up, view);
	}

	@Override
	public void project(Vector3 direction, Point32 center, Vector3 up, Object view) {
		getViewGeometry(direction, center, up, view);
	}

	@Override
	public Point2d project(Coordinate position) {
		return toScreen(position);
	}

	@Override
	public Point2d toScreen(Point32 position) {
		return toScreen((Coordinate) position);
	}

	@Override
	public Point2d toScreen(Coordinate position) {
		Point3d p = new Point3d(position);
		Transform3D t = new Transform3D();
		getVworldToImagePlate(t);
		t.transform(p);
		Point2d screen = new Point2d();
		getPixelLocationFromImagePlate(p, screen);
		return screen;
	}

	/** The world point on the image plate under the pixel. */
	@Override
	public Point32 pick(int x, int y) {
		Point3d p = new Point3d();
		getPixelLocationInImagePlate(x, y, p);
		Transform3D t = new Transform3D();
		getImagePlateToVworld(t);
		t.transform(p);
		return new Point32(p);
	}

	/** The world size of one pixel at the point. */
	@Override
	public double sizeEnhanced(Point32 screenPoint, Object view) {
		Point2d s = toScreen(screenPoint);
		int x = (int) Math.round(s.x);
		int y = (int) Math.round(s.y);
		double pixel = pick(x, y).distance(pick(x + 1, y));
		if (getView().getProjectionPolicy() == View.PARALLEL_PROJECTION) {
			return pixel;
		}
		Point32 eye = getEye(view);
		return pixel * eye.distance(screenPoint) / eye.distance(pick(x, y));
	}

	@Override
	public PickCanvas getPickCanvas() {
		return pickEnabled ? new PickCanvas(this, scene.getRoot()) : null;
	}

	@Override
	public Point32 getHitPoint(PickResult result) {
		PickIntersection hit = result.getClosestIntersection(getEye(null));
		return hit == null ? null : new Point32(hit.getPointCoordinatesVW());
	}

	@Override
	public AppearanceFactory factory() {
		return appearances;
	}

	@Override
	public BaseView getProject() {
		return project;
	}

	@Override
	public Scene getScene() {
		return scene;
	}

	// --- performance options ---

	/** The viewer draws itself. */
	public ViewCanvas getRenderer() {
		return this;
	}

	/**
	 * Draws the histogram of the last frame times between from and to (nanoseconds) into a square image
	 * of the given size: bars, or points of the given size; spikes (0 to 1) is the share of the highest
	 * count cut off the top; log counts on a log scale. A null colour draws in dark grey.
	 */
	public BufferedImage render(int size, Color color, boolean points, int pointSize, double spikes, long from,
			long to, boolean log) {
		double[] bins = new double[size];
		synchronized (frameTimes) {
			for (long time : frameTimes) {
				if (time >= from && time < to) {
					bins[(int) ((time - from) * size / (to - from))]++;
				}
			}
		}
		double max = 0.0;
		for (int i = 0; i < size; i++) {
			bins[i] = log ? Math.log1p(bins[i]) : bins[i];
			max = Math.max(max, bins[i]);
		}
		double top = Math.max(1.0, max * (1.0 - spikes));
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color == null ? Color.DARK_GRAY : color);
		for (int x = 0; x < size; x++) {
			int h = (int) Math.round(Math.min(bins[x], top) * size / top);
			if (h == 0) {
				continue;
			}
			if (points) {
				g.fillRect(x, size - h, pointSize, pointSize);
			} else {
				g.fillRect(x, size - h, 1, h);
			}
		}
		g.dispose();
		return image;
	}

	public PointLimit getSettings() {
		return settings;
	}

	public ProjectionMode getProjectionMode() {
		return projectionMode;
	}

	public void setProjectionMode(ProjectionMode projectionMode, boolean refresh) {
		this.projectionMode = projectionMode;
		if (refresh) {
			refresh();
		}
	}

	public TraversalOrder getStrategy() {
		return strategy;
	}

	public void setStrategy(TraversalOrder strategy) {
		this.strategy = strategy;
	}

	public int getRangeStart() {
		return rangeStart;
	}

	public void setRangeStart(int rangeStart) {
		this.rangeStart = rangeStart;
	}

	public int getRangeEnd() {
		return rangeEnd;
	}

	public void setRangeEnd(int rangeEnd) {
		this.rangeEnd = rangeEnd;
	}

	public boolean isOldSort() {
		return oldSort;
	}

	public void setOldSort(boolean oldSort) {
		this.oldSort = oldSort;
	}

	public DoubleSummaryStatistics getFrameStats() {
		return frameStats;
	}

	public DoubleSummaryStatistics getRenderStats() {
		return renderStats;
	}

	/** Lays the view out again after its settings changed. */
	public void updateLayout() {
		project.revalidate();
		project.repaint();
	}

	public static boolean isShowFrustum() {
		return showFrustum;
	}

	public static void setShowFrustum(boolean showFrustum) {
		ViewCanvas.showFrustum = showFrustum;
	}

	public static boolean isColorizeNodes() {
		return colorizeNodes;
	}

	public static void setColorizeNodes(boolean colorizeNodes) {
		ViewCanvas.colorizeNodes = colorizeNodes;
	}
}
