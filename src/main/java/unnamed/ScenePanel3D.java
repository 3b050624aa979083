package unnamed;

import model.ClipMode;

import geometry.Direction;
import geometry.Location;
import geometry.Point32;
import geometry.ScreenPoint;
import unnamed.Transform3;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.TransformGroup;

public class ScenePanel3D extends BaseView implements ActionListener, ModelListener2, DetectionListener, ChangeListener3
{
	private static final String[] strings;
	public static final double
		DEFAULT_SCALE = 0.25;
	private static final double
		CAMERA_OFFSET = 10.0;
	public static final String
		DEFAULT_TITLE,
		DEFAULT_ID;
	// Decodes the class's string table.
	static
	{
		String[] decoded = new String[21];
		int count = 0;
		String blob = "3$}hIM5)#ln\u0005\u0013$}hI\u00050(qhX\u0005\u0006\u0015WHx\u0005\u0013$}hI\u001b\u0004\"tcX\u0006b4/}&_\u0006.%$lcHC-\"-}eX\\\u0005\u000e(jrD\n)4wjM\u0017+/)6\t\u0013\u0002[Re,\u000c\u001f\u001e\t\u0013\u0002[Re,\u000c\u001f\u001e\u000c3$}hIM /2vb_\u00053$}hI\t\u0013\u0002[Re,\u000c\u001f\u001d\u0003(.l\u0006\u0004\"tcX\u0006\t3$}hI1-/3\t\u0013\u0002[Re,\u000c\u001f\u001d\u000c3$}hIM*%.\u007fnX\u0006\u0003\"vrI\u0011\u0004\u0002\u0006[M";
		int blobLength = blob.length();
		char chunkLength = '\u000b';
		int pos = -1;
		int key = 103;
		boolean lastBlob = false;
		while (true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch (j % 7)
				{
				case 0: mask = 39; break;
				case 1: mask = 32; break;
				case 2: mask = 127; break;
				case 3: mask = 97; break;
				case 4: mask = 75; break;
				case 5: mask = 4; break;
				default: mask = 37; break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			}
			while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < blobLength)
			{
				chunkLength = blob.charAt(pos);
				continue;
			}
			if (lastBlob) break;
			lastBlob = true;
			blob = "Ml8<\u0007_";
			blobLength = blob.length();
			chunkLength = '\u0006';
			pos = -1;
			key = 41;
		}
		strings = decoded;
		DEFAULT_ID = strings[11];
		DEFAULT_TITLE = strings[1];
	}
	private int[] bounds = new int[2];
	private int width;
	private int height;
	private TransformGroup rootGroup;
	private BranchGroup contentGroup;
	private SceneSurface sceneNode;
	InfoPanel listener;
	private ToolbarPanel2 toolbar;
	private MainFrame2 selection;
	private ViewEventHandler eventHandler;
	private BaseObject target = null;
	private int detailLevel = 1;
	public static final int
		SMALL_GAP    = 5,
		MODE_A = 1,
			TOOL_A = 1,
		MODE_B = 2,
			TOOL_B = 2;
	private int mode = MODE_A;
	private int style = TOOL_B;
	private boolean
		showAxes = true
	,	showGrid = true
	,	showLabels = false
	,	showNormals = false
	,	snapEnabled = false;
	public boolean
		isSnapEnabled()
	{
		return snapEnabled;
	}
	/** Height of a person's eyes above the ground */
	public static final double HUMAN_HEIGHT = 1.7;
	/** Whether the camera walks (keeps its height) rather than flies */
	private boolean walking = false;
	public boolean
		isWalking()
	{
		return walking;
	}
	public void
		toggleWalking()
	{
		walking = !walking;
	}
	/** Puts the eye at a person's height above the ground, where it stands. */
	public void
		resetToHumanHeight()
	{
		org.jogamp.java3d.Transform3D matrix = new org.jogamp.java3d.Transform3D(getCamera().getMatrix());
		org.jogamp.vecmath.Vector3d eye = new org.jogamp.vecmath.Vector3d();
		matrix.get(eye);
		eye.z = HUMAN_HEIGHT;
		matrix.setTranslation(eye);
		org.jogamp.vecmath.Matrix4d m = new org.jogamp.vecmath.Matrix4d();
		matrix.get(m);
		getCamera().setMatrix(m, this, true);
	}
	public void
		setSnapEnabled(boolean snapEnabled)
	{
		if (this.snapEnabled == snapEnabled) return;
		this.snapEnabled = snapEnabled;
		rebuild(true);
		fitCamera();
	}
	public BaseObject
		getTarget()
	{
		return target;
	}
	public boolean
		isPivotVisible()
	{
		return Mode3.showPivot;
	}

	public boolean
		isShowAxes()
	{
		return showAxes;
	}
	public void
		setShowAxes(boolean showAxes)
	{
		this.showAxes = showAxes;
	}
	public boolean
		isShowGrid()
	{
		return showGrid;
	}
	public void
		setShowGrid(boolean showGrid)
	{
		this.showGrid = showGrid;
	}
	public boolean
		isShowLabels()
	{
		return showLabels;
	}
	public void
		setShowLabels(boolean showLabels)
	{
		this.showLabels = showLabels;
	}
	public boolean
		isShowNormals()
	{
		return showNormals;
	}
	public void
		setShowNormals(boolean showNormals)
	{
		this.showNormals = showNormals;
	}
	public int
		getDetailLevel()
	{
		return detailLevel;
	}
	public void
		setDetailLevel(int detailLevel)
	{
		this.detailLevel = detailLevel;
	}
	public int
		getMode()
	{
		return mode;
	}
	public void
		setMode(int mode)
	{
		this.mode = mode;
	}
	public int
		getStyle()
	{
		return style;
	}
	public void
		setStyle(int style)
	{
		this.style = style;
	}
	public void
		setListener(InfoPanel listener)
	{
		this.listener = listener;
	}
	public void
		setPivotVisible(boolean pivotVisible)
	{
		Mode3.showPivot = pivotVisible;
		if (target != null) target.refreshPivot();
		selection.refreshInfo(target);
	}
	public boolean
		isReady()
	{
		if ((sceneNode != null) && (sceneNode.isReady())) return true;
		return false;
	}
	public SceneSurface
		getSceneNode()
	{
		return sceneNode;
	}
	public ScenePanel3D(MainFrame2 selection, AppContext3 controller, boolean includeToolbar)
	{
		super(controller, false, true, Pick.VIEW3D);
		int[] fitMargins = ToolbarPanel2.getMarks();
		width = 500;
		height = 500;
		String[] clsMsg = ScenePanel3D.strings;
		getCanvas().setRotateEnabled(false);
		getCanvas().setZoomEnabled(false);
		setDockable(false);
		autoFit = false;
		setShowRuler(false);
		setShowLegend(false);
		setShowOverlay(false);
		toolMode = ToolMode.MANUAL;
		setTitleKey(clsMsg[4]);
		setViewId(clsMsg[11]);
		this.selection = selection;
		PropertyMap dialogProps = getContext().getSettings();
		// Override defaults from the stored preferences.
		if (dialogProps.containsKey(clsMsg[10]))
			bounds = dialogProps.getValue(clsMsg[10], int[].class);
		width = dialogProps.getInt(clsMsg[0], 500);
		height = dialogProps.getInt(clsMsg[17], 500);
		getCanvas().setRenderStyle(RenderStyle.ESON);
		getCanvas().setAntialiasing(false);
		setLockCamera(true);
		setShowCompass(false);
		setFixedProjection(true);
		setShowStatus(false);
		setScaleMode(ScaleMode.CHANGE_SCREEN_SCALE);
		eventHandler = new ViewEventHandler(this);
		AppContext3.instance().addListener(eventHandler);
		initScene(includeToolbar);
		setBounds(bounds[0], bounds[1], width, height);
		setViewPreset(ViewPreset.BIRDS_EYE);
		if (Session2.current() != null)
		{
			fitMargins = new int[4];
			ToolbarPanel2.setMarks(fitMargins);
		}
	}
	private void
		initScene(boolean includeToolbar)
	{
		TransformGroup cameraNode = universe.getViewTransformGroup();
		String[] clsMsg = ScenePanel3D.strings;
		rootGroup = ShapeFactory.createTransformGroup(clsMsg[15], true);
		rootGroup.setCapability(18);
		cameraNode.addChild(rootGroup);
		contentGroup = new BranchGroup();
		contentGroup.setPickable(true);
		contentGroup.setCapability(17);
		contentGroup.setCapability(13);
		contentGroup.setCapability(14);
		rootGroup.addChild(contentGroup);
		int[] fitMargins = ToolbarPanel2.getMarks();
		sceneNode = new SceneSurface();
		contentGroup.addChild(sceneNode);
		universe.setFrontClipDistance(0.01);
		universe.setBackClipDistance(1000.0);
		universe.setViewExtent(Mode3.viewExtent, Mode3.viewExtent);
		universe.setAutoClip(false);
		universe.setProjection(ProjectionType.ORTHOGRAPHIC);
		universe.getView().setScreenScale(DEFAULT_SCALE);
		getCanvas().setPickEnabled(false);
		getCanvas().startRendering();
		toolbar = new ToolbarPanel2(this);
		if (includeToolbar)
		{
			setLayout(new BorderLayout());
			JToolBar bar = toolbar.getToolBar();
			add(clsMsg[6], bar);
			add(clsMsg[20], getCanvas());
			toolbar.refresh();
		}
		if (!includeToolbar || (fitMargins == null))
		{
			setLayout(new BorderLayout());
			add(clsMsg[18], getCanvas());
		}
		if (getSidePanel() != null)
		{
			getSidePanel().setVisible(false);
		}
		toolbar.refresh();
		Coordinates k = new Coordinates();
		k.setAxes(new Vector3(1.0, 0.0, 0.0), new Vector3(0.0, 0.0, -1.0), false, false);
		Transform3 eyeTrans;
		eyeTrans = k.toTransform();
		universe.setViewTransform(eyeTrans, null, false);
		Point32 eyePt     = new Point32();
		Vector3 lookDir = new Vector3();
		Vector3 vpDir  = new Vector3();
		universe.getViewGeometry(vpDir, eyePt, lookDir, null);
		Point32 lookPt = new Point32(eyePt);
		lookPt.add(vpDir);
		lookDir.z = +1;
		universe.lookAt(eyePt, null, lookPt, null, lookDir, null, true, true);
	}
	@Override
	public DragMode
		getToolMode()
	{
		return DragMode.TRANSLATE;
	}
	@Override
	protected DragMode
		getToolForEvent(InputEvent2 e)
	{
		if (e == null) return null;
		return DragMode.TRANSLATE;
	}
	@Override
	public void
		actionPerformed(ActionEvent event)
	{
	}
	public void
		addToSelection()
	{
		if (target == null) return;
		if (selection == null) return;
		if (!target.hasFlag((byte)2))
			return;
		List<BaseObject> pendingExport = new ArrayList<BaseObject>();
		pendingExport.add(target);
		selection.startExport(pendingExport);
	}
	public void
		selectNode()
	{
		if (target == null) return;
		if (selection == null) return;
		if (!target.hasFlag((byte)2))
			return;
		selection.showNode(target);
	}
	public void
		deselectNode()
	{
		if (target == null) return;
		if (selection == null) return;
		if (!target.hasFlag((byte)2))
			return;
		selection.hideNode(target);
	}
	public void
		commitEdit()
	{
		if (target == null) return;
		if (target.isDirty())
			target.save();
	}
	public void
		confirmDelete()
	{
		if (target == null) return;
		String[] clsMsg = ScenePanel3D.strings;
		Message2 msg = new Message2(clsMsg[5]);
		Message2 capMsg = new Message2(clsMsg[14]);
		if (JOptionPane.showConfirmDialog(
			this
		,	msg.toString()
		,	capMsg.toString()
		,	JOptionPane.OK_CANCEL_OPTION)
			!=
			JOptionPane.OK_OPTION)
			return;
		target.setRemoved(true);
	}
	public void
		resetView()
	{
		universe.setProjection(ProjectionType.ORTHOGRAPHIC);
		rebuild(false);
		fitCamera();
		if (this.listener != null)
		{
			listener.setItem(target);
		}
		universe.updateView();
		return;

	}
	public void
		refresh(boolean isNewGeometry, boolean fitCamera)
	{
		rebuild(isNewGeometry);
		if (fitCamera) fitCamera();
	}
	public void
		rebuild(boolean centerCamera)
	{
		universe.getLayers().forEachItem((Consumer<ViewCanvasItem>)j ->
		j.clearHighlights());
		if (target != null)
		{
			String s = getViewName();
			if ((s.hashCode() == 2107865439 && s.equals(strings[9]))
				|| (s.hashCode() == 2107865440 && s.equals(strings[16])))
			{
			   	Box2 scaleObject = target.getClipBox();
			   	if (scaleObject != null)
			   	if (scaleObject.isActive())
			   	{
			AppContext6 surrogate = target.getFrame();
			Model defaultClient = target.getFrame().getModel();
			if (defaultClient != null)
	   		{
				Coordinates k = EditorTransforms.selectTransform(target, getViewName(), snapEnabled);
				Vector3 n = k == null ? null : k.getNormal();
				if (n != null)
				{
					Transform3 tr = Vectors.identity();
					// Push the highlight back along the view normal.
					double depth = -2 * 50;
					tr.setTranslation(new Vector3(depth * n.x, depth * n.y, depth * n.z));
					String viewName = getViewName();
				SelectionHighlight inst = new SelectionHighlight(defaultClient, tr, true, strings[7] + viewName);
				inst.setClip(scaleObject, ClipMode.ISOLATE);
				universe.getLayers().forFrame(surrogate).addHighlight(inst, true);
				}
				}
				
			   		}
			}
		}
		sceneNode.update(target, getViewName(), isShowGrid(), isShowNormals(), isShowLabels(), isSnapEnabled(), centerCamera);
	}
	public void
		updateAfterChange()
	{
		sceneNode.load(target, getViewName(), isShowGrid(), isShowNormals(), isShowLabels(), isSnapEnabled());
		toolbar.refresh();
		if (this.listener != null) listener.setItem(target);
		if (target != null) AppContext4.instance().nodeChanged(target);
	}
	public String
		getViewName()
	{
		return mode == MODE_A ?
				detailLevel == 1 ? strings[3] : strings[19] 
			: style == TOOL_B ?
				strings[8] : strings[12];
	}
	private void
		moveCameraTo(Point32 eyePt, Point32 lookPt)
	{
		if (target == null) return;
		Coordinates k = EditorTransforms.selectTransform(target, getViewName(), isSnapEnabled());
		if (k == null) return;
		Direction hull = k.getUp();
		Transform3 viewTransform = universe.computeLookAt(eyePt, null, lookPt, null, new Vector3(hull), target.getFrame());
		if (viewTransform == null) return;
		universe.setViewTransform(viewTransform, null, false);
	}
	/**
	 * Places the camera in front of the target's origin, looking along its view direction.
	 */
	public void
		fitCamera()
	{
		if (target == null) return;
		Coordinates k = EditorTransforms.selectTransform(target, getViewName(), isSnapEnabled());
		if (k == null) return;
		Location eyePt0 = k.getOrigin();
		Direction hull = k.getViewDirection();
		Point32 eyePt = new Point32(eyePt0);
		Point32 lookPt = Projector.locationToWorld(eyePt0, target.getFrame());
		Point32 eyePtW = Projector.pointToWorld(eyePt, target.getFrame());
		Vector3 eyePtV = Projector.directionToWorld(hull, target.getFrame());
		eyePtW.x += CAMERA_OFFSET * eyePtV.x;
		eyePtW.y += CAMERA_OFFSET * eyePtV.y;
		eyePtW.z += CAMERA_OFFSET * eyePtV.z;
		moveCameraTo(eyePtW, new Point32(lookPt));
		return;
	}
	@Override
	public PickHit
		pickAt(int x, int y, InputState mask, boolean doSpecial, boolean onlyHandles, int axes, boolean picking)
	{
		if (!new EditorTransforms(universe).isAvailable()) return null;
		AppContext6 sys_ = null;
		new ScreenPoint(x, y);
		if ((sceneNode == null) || (target == null))
			return null;
		PropertyMap result = sceneNode.probe(getCanvas(), x, y);
		String[] clsMsg = ScenePanel3D.strings;
		boolean hit = result == null ? false :
			result.getBoolean(clsMsg[13], false);
		if (!hit) return null;
		Point32 ptOut = (Point32)result.get(clsMsg[2]);
		sys_ = target.getFrame();
		Projector.pointToWorld(ptOut, sys_);
		return new PickHit(new GeometryNode(ptOut));
	}
	@Override
	protected void
		onShown()
	{
		super.onShown();
		SwingUtilities.invokeLater(new LayoutTask(this));
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void
		onSelectionEvent(ChangeEvent3 event)
	{
		SelectionEventType eventType = event.getType();
		Set<Body> surrogates;
		switch (eventType)
		{
		case SELECTION_CHANGED:
			target = null;
			surrogates = event.getItems();
			if (!CollectionUtil.isEmpty(surrogates))
			if (surrogates.size() == 1)
			{
				Body item = (Body)CollectionUtil.first(surrogates);
				target = item instanceof BaseObject ? (BaseObject)item : null;
			}
			rebuild(false);
			fitCamera();
			toolbar.refresh();
			if (listener != null) listener.setItem(target);
			selection.updateActions();
			break;
		}
	}

	/** A change of the item shown loads its scene anew and draws the item anew (left out once hidden), unless the change is silent. */
	@Override
	public void
		onItemEvent(ChangeEvent4 event)
	{
		if (target != null && event.getBody() == target && !event.isSilent())
		{
			updateAfterChange();
			redraw(target);
		}
	}

	/** Runs the view on the item again: its scene is loaded anew, as when its detection has finished. */
	public void
		run()
	{
		sceneNode.load(target, getViewName(), isShowGrid(), isShowNormals(), isShowLabels(), isSnapEnabled());
		fitCamera();
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void
		onEvent(ValueEvent pe)
	{
		BaseObject _target = pe.getSource();
		if (target != _target) return;
		switch (pe.getHolder())
		{
		case DETECTION_FINISHED:
			sceneNode.load(target, getViewName(), isShowGrid(), isShowNormals(), isShowLabels(), isSnapEnabled());
	       	fitCamera();
			break;
		}
	}

}
