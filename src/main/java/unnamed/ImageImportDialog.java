package unnamed;

import annotations.NonNull;

import annotations.Nullable;

import geometry.Cursor2;

import geometry.Point32;

import geometry.Transform;

import geometry.Vector3;

import app.image.Vector3d;

import image.io.ImageLoader;

import model.ImportProject;

import model.PatchMode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ImageImportDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = 2980663771578329442L;

	private static final FileNameExtensionFilter imageFileFilter;

	private final JPanel contentPanel = new DialogPanel(this);
	/**
	 * Properties to be applied to the scene.
	 */
	@NonNull
	private final ImportProject project;

	private int panelHeight = 450;
	private int panelWidth = 400;
	// how much space will the image take to display
	private int viewWidth = 800;
	private double[] offset = new double[] { 0.0, 0.0, 0.0 };
	double rotationAngle = Math.PI;
	private JButton sourceButton;
	private JButton analysisButton;
	private JButton runButton;
	private JButton closeButton;
	private JComboBox<Path> sceneCombo;
	private JPanel sourcePanel;
	private JPanel analysisPanel;
	JPanel rotationPanel;
	private JLabel viewLabel;
	private JLabel countLabel;
	private JLabel sizeLabel;
	JTextField pathField;
	private JTextField sizeField;
	private JTextField nameField;
	private JTextField[] dimensionFields = new JTextField[3];
	private JTextField outputField;
	private JTextArea descriptionArea;
	private ImageCanvas imageView;
	@NonNull
	private RenderResult state;
	/**
	 * Loaded image file
	 */
	private File imageFile = null;
	protected JButton exportButton;
	private JButton previewButton;
	private JCheckBox keepTempCheck;
	/**
	 * 0 - nothing done
	 * 1 - preview done
	 * 2 - processing & conversion done
	 */
	private int stage = 0;
	private JComboBox<String> viewTypeCombo;
	private MouseAdapter imageMouseListener;
	private boolean imageLoaded = false;
	private File lastDirectory = Paths.get(strings[70]).toFile();
	private JButton settingsButton;
	private ExportItem selectedScene;
	PointMarker pointOfInterest;
	private int sceneIndex;
	private final DropTarget dropTarget = new PathDropTarget(this);
	private final InputVerifier inputVerifier = new ValidatingVerifier(this);
	private JCheckBox deleteOnCloseCheck;
	private SceneNode pendingScene;
	private static final String[] strings;

	static {
		// decodes the packed string table
		final String[] decoded = new String[115];
		int count = 0;
		String packed = "]2m\u0005W6f^\u001e\u000fl2qY\u0018[\u001bU>oY\u0018NVD\u0011u>uU\u0002\u000fH@+u_\u0004HH\u000bq/\u000fF:mZJ\u001e\u001b\u0014s!Q\u0018@L]\u000fl2`Q\u000f\u000fOJ0!Z\u000b]\\@\u0005B-nA\u0012\u0014l2qY\u0018[\u001bS6sB\u001fNW\u0005,bS\u0004J\u0005W6f^\u001e\tw0uW\u001eFTKe\u000eu>oY\u0018NVD\u007fh[\u000bH^\u0005L2`Q\u000f\u0006f:oB\u000f]\u0007D<u_\u0005AH\u0003\u000bq/\u0004r:rB\u0019f7nY\u0019J\u001bQ7d\u0016\u001aNUJ-`[\u000b\u000fRH>fS\u0005v<dX\u000f\u0013V/`XJ\u001d\u0017\u00058sY\u001dW\u0017\u0005(sW\u001a\nh0oY\u0019_ZF:e\u0008~\u0002Zk1r`x\u0006f>oU\u000fC\n~\u0002Zk1r`x\u0004\\\rV/`XJ\u001d\u0017\u00058sY\u001dW\u0005L2`Q\u000f\u000bv<dX\u000f\u000f]L3d\u000c\u0005W6f^\u001e\u000cV4hFF\u000fHU>o\u0016X\u000bB-nA\u0012\u0003\u001bR-`F\u0005W6f^\u001e\rq>sQ\u000f[\u001bV<dX\u000f\u0015\u0005f3nE\u000f\u0003O/f\u000ba:rU\u0018FKQ6nX\u0005W6f^\u001e\u0007u-d@\u0003JL#q7d\u0016\u0018JHJ3tB\u0003@U\u00050g\u0016\u001eG^\u0005-dX\u000eJI@;!@\u0003JL\u0005k>lSP\u0002|e\u000bB-nA\u0012\u0003\u001bR-`F\u0013V/`XJ\u001d\u0017\u00058sY\u001dW\u0017\u0005(sW\u001a\u0001\u0095\u0006v0tD\tJ\u0006l2`Q\u000f\\\u000b~8sY\u001d\u0003]L3mk\u0007c0mR\u000f]\u0001\u0003Q6g\u000f~\u0002ZQ\u0018@L\t9hZ\u0006r`x\u0005W6f^\u001e\u0007D<u_\u0005AH\u0006f>oU\u000fC\u0006l2qY\u0018[\u0004~\u0002Zk\u0005B-nA\u0012\u000ca:rU\u0018FKQ6nXP\u0005W6f^\u001e\u0014n:dFJ[^H/nD\u000b]B\u00059hZ\u000f\\";
		int packedLength = packed.length();
		char partLength = '\u0003';
		int key = 116;
		boolean lastPart = false;
		int pos = -1;

		while (true) {
			pos++;
			final char[] chars = packed.substring(pos, pos + partLength).toCharArray();
			int i = 0;

			do {
				final int mask;

				switch (i % 7) {
					case 0:
						mask = 81;
						break;
					case 1:
						mask = 43;
						break;
					case 2:
						mask = 117;
						break;
					case 3:
						mask = 66;
						break;
					case 4:
						mask = 30;
						break;
					case 5:
						mask = 91;
						break;
					default:
						mask = 79;
						break;
				}

				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);

			decoded[count++] = new String(chars).intern();

			if ((pos += partLength) < packedLength) {
				partLength = packed.charAt(pos);
				continue;
			}

			if (lastPart) {
				break;
			}

			// switch to the second packed block
			packed = ">\u007f<\rT\u0011\u001a\u0019e*\u001c\u0004\u0008\u0018\nv*\u0004\u001fx)\u001e\u0003E?a\u0016(y \u0017W\u0004U\u001fy*XK\u0014\u0001\u001bd;XB\u0008\u0019\u000e\u0005\u000cc \u000f\\\u001d?y&\u000b\u0004\u0008\u0018\nv*XJ\u0004\u0010\u000fbo-l%U\u0018d?\u0008K\u0013\u0001E\u0008\u0008t#\u0014\u0004PU[\u0005\u0019x(\u0010P\u000f\u0008t#\u0014\u0004QU[=o\nM\u0006\u001d\u001f\u00020L\u000c'~.\u001c\u0004\u0017\u001c\u000efaV\n\t\u000cp?\u0014A\u0007\u0001K$# t*\u0008\u0004\u0015\u001d\u000e1)\u0011H\u0004\u0006K|.\u001cAA\u0002\u0003x#\u001d\u0004\u0013\u0010\u0005u*\nM\u000f\u0012\u0001E\u0017?y*XT\u0000\u001b\u0004c.\u0015EA\u001c\u0006p(\u001d\u0004\u0007\u001c\u0007t\u0006\"|.\u001fA[\"?y*XB\u000e\u0019\u000ft=XP\t\u0010Kb,\u001dJ\u0004U\u0002bo\u000fV\u0008\u0001\u001ft!XP\u000e\u000b\u000cc \u000f\\MU\u001cc.\u0008\u00060L\u0014%\u007f<\u0007$d;\u0008Q\u0015O\u0005\u000cc \u000f\\\u000f\u0008t#\u0014\u0004QUZ=o\nM\u0006\u001d\u001f\u0004\u001cc.\u0008\u0008\u0008t#\u0014\u0004SUY&?y*XJ\u0000\u0018\u000e1&\u000b\u0004\u0000\u0019\u0019t.\u001c]A\u0000\u0018t+XK\u0013U\u0005~;XR\u0000\u0019\u0002ua\u000b\u000cc \u000f\\MU\u001cc.\u0008\u0001E\u000f0L\u0014\u001fV\u000e\u0002Gw&\u0014H<.6)0L\u0014\u001fV\u000e\u0002Gw&\u0014H<.6J(\nK\u0016Y\rx#\u0014y:(0v=\u0017SM\u0013\u0002}#%\u007f<\u000f=x*\u000f\u0004\u0015\u0007\n\u007f<\u001eK\u0013\u0018\u0018\u000b$d;\u0008Q\u0015U\rx#\u001d\u00069t!\u001cA\u0013\u0006\u0004d;\u0008Q\u0015%/t#\u001dP\u0004U\u001fy*XT\u000e\u001c\u0005eo\u0017BA\u001c\u0005e*\nA\u0012\u0001K~!XG\r\u001a\u0018t\"?y*XM\u000c\u0014\u000cto\u001eK\u0013\u0018\neo\u0011WA\u001b\u0004eo\u000bQ\u0011\u0005\u0004c;\u001d@O\u000c\u0008t#\u0014\u0004QUY1}X\u0015\u0003\u001b\u007f(\u000f0L\u0014\u001fV\u000e\u0002Gw&\u0014H<.6\u0013\"|?\u0017V\u0015\u001c\u0005vo\u000cL\u0004U\u0018r*\u0016A\u0006/x.\u0014K\u0006\u0006\u0004d;\u0008Q\u0015\u0015*u+XT\u000e\u001c\u0005eo\u0017BA\u001c\u0005e*\nA\u0012\u0001\u0006\u0004za\u0008J\u0006\u000b\u001bc*\u000eM\u0004\u0002Ea!\u001f\u0004\u0001a*\u001f\u0004\u001cc.\u0008\u0013\u0018a.\u0016\u0004SYKv=\u0017S\u0019YKf=\u0019T\u00021+\n\u0008p!\u001bA\r[\u001b\u007f(\n=x*\u000f\u0004\u0015\u000c\u001btu\u00169t!\u001cA\u0013U\n1<\u0015E\r\u0019Ka=\u001dR\u0008\u0010\u001c\u0005\u000cc \u000f\\\u0006$w)\u000bA\u0015\u0007\u001bc*\u000eM\u0004\u0002\u0006$w)\u000bA\u0015\u0005\u000cc \u000f\\\u00068t#\u001dG\u0015\u00023+";
			packedLength = packed.length();
			partLength = '\u0011';
			key = 58;
			lastPart = true;
			pos = -1;
		}

		strings = decoded;
		imageFileFilter = new FileNameExtensionFilter(strings[43], strings[32], strings[101], strings[93],
			strings[46], strings[58]);
	}

	@Override
	public boolean handleKey(KeyEvent e) {
		if (!isActive())
			return false;
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			startProcessing(false);
		return true;
	}

	/**
	 * Returns offset of the point cloud geometry.
	 */
	public Point32 getOffset() {
		return new Point32(offset);
	}

	public ImageImportDialog(@Nullable Frame window, Transform view, FileType viewType, @Nullable ExportItem
		scene, String sceneName) {
		super(window, "", false);
		this.project = ImportProject.create(scene != null ? scene.getDocument() :
			AppContext4.getInstance().getActiveDocument(),
			view, viewType, Vector3d._8K, sceneName,
			false, false);

		contentPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
		contentPanel.setMinimumSize(new Dimension(panelWidth, panelHeight));
		selectedScene = scene;
		// no source has been supplied
		this.state = RenderResult.of(Outcome.UNKNOWN);
		// and now initialize the dialog
		setMinimumSize(new Dimension(panelWidth + 10, panelHeight));
		updateTitle(viewType);
		getContentPane().setLayout(new BorderLayout(0, 0));
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[15]);
		contentPanel.setLayout(new MigLayout("",
			strings[44],
			strings[22]));
		buildSourcePanel();
		buildAnalysisPanel();
		buildDimensionPanel();
		imageView = new ImageCanvas(null, "",
			strings[110], new Color(
			0x80, 0x80, 0x80));
		imageView.setPreferredSize(new Dimension(viewWidth, panelHeight));
		buildRotationPanel();
		buildButtonPanel();
		refreshFields(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public ImageImportDialog(final Frame window, final Transform view, final FileType viewType, final String sceneName) {
		this(window, view, viewType, null, sceneName);
	}

	public ImageImportDialog(Frame window, Transform view, SceneNode storage) {
		this(window, view, FileType.POI, null, storage.getName());
		pendingScene = storage;
	}

	@NonNull
	private AppContext3 getAppContext() {
		return AppContext3.getInstance();
	}

	private void updateTitle(FileType viewType) {
		String message = null;

		switch (viewType) {
			case VIRTUAL:
				message = strings[7];
				break;
			case POI:
				message = strings[98];
				break;
			default:
				message = strings[2];
		}

		message = BundleMessage.lookupOrKey(message);
		setTitle(message);
	}

	private void buildSourcePanel() {
		sourcePanel =
			new JPanel();
		sourcePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
			null,
			null), BundleMessage.lookupOrKey(strings[42]), TitledBorder.LEADING, TitledBorder.TOP,
			null, null));
		contentPanel.add(sourcePanel, strings[82]);
		sourcePanel.setLayout(new MigLayout("",
			strings[84],
			strings[20]));
		final String sourcePathMessage = project.isVirtual() ?
			strings[25] :
			BundleMessage.lookupOrKey(strings[72]);
		final FileType viewType = getViewType();

		// Source path
		if (viewType != FileType.POI) {
			// we are not adding a point of interest
			// so there is a source of some image
			final JLabel sourcePathLabel =
				new JLabel(sourcePathMessage);
			sourcePanel.add(sourcePathLabel, strings[48]);
			pathField =
				new JTextField();
			pathField.setToolTipText(BundleMessage.lookupOrKey(strings[71]));
			pathField.setDropTarget(dropTarget);
			pathField.setInputVerifier(inputVerifier);
			pathField.setFont(new Font(strings[19], Font.PLAIN,
				11));
			pathField.setColumns(10);
			pathField.setEditable(false);
			sourcePanel.add(pathField, strings[77]);
			// track changes of the path
			pathField.getDocument().addDocumentListener(new PathDocumentListener(this));
			sourceButton = buildSourceButton();
			sourcePanel.add(sourceButton, strings[79]);
		}

		// Size
		JLabel sizeLabel = new JLabel(BundleMessage.lookupOrKey(strings[45]));
		sourcePanel.add(sizeLabel, strings[29]);
		sizeField =
			new JTextField(project.getDirectory().toString());
		sizeField.setToolTipText(BundleMessage.lookupOrKey(strings[73]));
		sizeField.setEditable(false);
		sizeField.setFont(new Font(strings[96], Font.PLAIN,
			11));
		sizeField.setColumns(10);
		sourcePanel.add(sizeField, strings[18]);
		// Name
		final JLabel nameLabel = new JLabel(BundleMessage.lookupOrKey(strings[37]));
		sourcePanel.add(nameLabel, strings[1]);
		nameField =
			new JTextField("");
		sourcePanel.add(nameField, strings[40]);
		nameField.setInputVerifier(inputVerifier);
		nameField.setFont(new Font(strings[96], Font.PLAIN,
			11));
		nameField.setColumns(10);

		if (viewType == FileType.POI) {
			// we are adding point of interest
			deleteOnCloseCheck = new JCheckBox(Message2.format(strings[90], new Object[0]));
			sourcePanel.add(deleteOnCloseCheck, strings[27]);
			deleteOnCloseCheck.setSelected(true);
			return;
		}

		// View type
		final JLabel viewLabel = new JLabel(strings[106]);
		sourcePanel.add(viewLabel, strings[26]);
		viewTypeCombo =
			new JComboBox<String>(Vector3d.names());
		viewTypeCombo.setToolTipText(BundleMessage.lookupOrKey(strings[36]));
		sourcePanel.add(viewTypeCombo, strings[23]);
	}

	private void buildAnalysisPanel() {
		analysisPanel =
			new JPanel();
		analysisPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
			null,
			null), BundleMessage.lookupOrKey(strings[33]), TitledBorder.LEADING, TitledBorder.TOP,
			null, null));
		contentPanel.add(analysisPanel, strings[28]);
		analysisPanel.setLayout(new MigLayout("",
			strings[47],
			strings[52]));
		viewLabel = new JLabel(BundleMessage.lookupOrKey(strings[54]));
		analysisPanel.add(viewLabel, strings[64]);
		descriptionArea =
			new JTextArea();
		analysisPanel.add(descriptionArea, strings[103]);
		// output
		countLabel = new JLabel(BundleMessage.lookupOrKey(strings[76]));
		analysisPanel.add(countLabel, strings[55]);
		outputField =
			new JTextField();
		analysisPanel.add(outputField, strings[6]);
		outputField.setColumns(10);

		analysisButton = buildAnalysisButton();
		analysisPanel.add(analysisButton, strings[102]);
	}

	private void buildDimensionPanel() {
		// initialize the dimension field
		final DecimalFormat fmt =
			(DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
		final DecimalFormatSymbols fmtSymbols = new DecimalFormatSymbols();
		fmtSymbols.setDecimalSeparator('.');
		fmt.setDecimalFormatSymbols(fmtSymbols);

		for (int i = 0; i < 3; i++) {
			dimensionFields[i] = new JFormattedTextField(fmt);
		}

		final JPanel dimensionPanel = new JPanel();
		dimensionPanel.setLayout(new MigLayout("",
			strings[85],
			strings[66]));
		dimensionPanel.add(new JLabel(BundleMessage.lookupOrKey(strings[114])), strings[34]);
		dimensionPanel.add(dimensionFields[0], strings[108]);
		dimensionPanel.add(new JLabel(BundleMessage.lookupOrKey(strings[38])), strings[8]);
		dimensionPanel.add(dimensionFields[1], strings[53]);
		dimensionPanel.add(new JLabel(BundleMessage.lookupOrKey(strings[104])), strings[26]);
		dimensionPanel.add(dimensionFields[2], strings[112]);
		dimensionPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
			null,
			null), BundleMessage.lookupOrKey(strings[111]), TitledBorder.LEADING, TitledBorder.TOP,
			null, null));
		exportButton = new JButton(BundleMessage.lookupOrKey(strings[67]));
		dimensionPanel.add(exportButton, strings[68]);
		exportButton.addActionListener(e -> chooseFiles());
		// add the whole dimension panel
		dimensionPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
			null,
			null), BundleMessage.lookupOrKey(strings[109]), TitledBorder.LEADING, TitledBorder.TOP,
			null, null));
		contentPanel.add(dimensionPanel,
			strings[74]);
	}

	private void chooseFiles() {
		final List<ExtensionFilter> extFilterList = new ArrayList<ExtensionFilter>();
		extFilterList.add(new ExtensionFilter(strings[86],
			strings[0]));
		final FileSelection fcPath =
			FileChooserDialog.choose(DialogMode2.OPEN_MULTIPLE, null, extFilterList);

		if (fcPath == null || !fcPath.hasFiles()) {
			return;
		}

		final Path selectedPath = fcPath.getFirstFile().toPath();

		if (CollectionUtil.isEmpty(selectedPath)) {
			return;
		}

		final Transform loadedView = Vectors.load(selectedPath);
		Transform newView = Projector.createTransform(
			null,
			AppContext4.getCurrentView(),
			true);
		final Transform temp = Vectors.invert(newView);
		newView = Vectors.multiply(new Transform[] { newView, loadedView, temp });
		project.setTransform(newView);
		refreshFields(false);
		onSettingsChanged();
	}

	private void buildRotationPanel() {
		final boolean virtualMode = project.isVirtual();
		rotationPanel = new JPanel();
		rotationPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
			null,
			null), BundleMessage.lookupOrKey(strings[17]), TitledBorder.LEADING, TitledBorder.TOP,
			null, null));
		contentPanel.add(rotationPanel,
			strings[39]);
		rotationPanel.setLayout(new MigLayout("",
			strings[94],
			strings[75]));
		// rotation angle
		final JLabel rotationLabel = new JLabel(virtualMode ? "" : BundleMessage.lookupOrKey(strings[9]));
		rotationLabel.setEnabled(!virtualMode);
		rotationPanel.add(rotationLabel, strings[65]);
		// angle display
		sizeLabel =
			new JLabel("");
		sizeLabel.setEnabled(!virtualMode);
		rotationPanel.add(sizeLabel, strings[63]);
		// this needs to be set after sizeLabel was created
		setRotationLabel(VectorMath.toDegrees(rotationAngle));
		JLabel sceneLabel = new JLabel(BundleMessage.lookupOrKey(strings[30]));
		rotationPanel.add(sceneLabel, strings[78]);
		keepTempCheck = new JCheckBox(BundleMessage.lookupOrKey(strings[56]), true);
		keepTempCheck.setToolTipText(BundleMessage.lookupOrKey(strings[69]));
		keepTempCheck.setEnabled(virtualMode);
		keepTempCheck.addActionListener(e -> onSettingsChanged());
		keepTempCheck.setSelected(true);
		rotationPanel.add(keepTempCheck, strings[92]);
		settingsButton = new JButton(BundleMessage.lookupOrKey(strings[3]));
		settingsButton.addActionListener(e -> {
			final boolean result = PatchSettingsDialog.open(
				SwingUtilities.getWindowAncestor(ImageImportDialog.this),
				PatchMode.VIRTUAL, false);

			if (result) {
				onSettingsChanged();
			}
		});
		exportButton.setEnabled( virtualMode);
		settingsButton.setEnabled(virtualMode);
		rotationPanel.add(settingsButton, strings[80]);
		keepTempCheck.addActionListener(e -> onSettingsChanged());
		this.setSceneModel(new SceneComboModel(this, project.getScenePaths()));
		sceneCombo.addActionListener(e -> {
			sceneIndex = ((JComboBox) e.getSource()).getSelectedIndex();
			updateValidity();
		});
		rotationPanel.add(sceneCombo, strings[4]);
	}

	protected void setSceneModel(SceneComboModel comboBoxModel) {
		sceneCombo = new JComboBox<Path>();
		sceneCombo.setModel(comboBoxModel);
		sceneCombo.setInputVerifier(inputVerifier);

		if (comboBoxModel.getSize() == 0) {
			// nothing to do here
			return;
		}

		if (selectedScene == null)
			sceneCombo.setSelectedIndex(0);
		// select the entry of the preselected scene
		selectScene(selectedScene);
	}

	private void buildButtonPanel() {
		final boolean virtualMode = project.isVirtual();

		final JPanel buttonPane = new JPanel();
		contentPanel.add(buttonPane, strings[61]);
		runButton = new JButton();
		runButton.setIcon(IconLoader.load(strings[13],
			strings[99], 12));
		updateRunButton();
		runButton.addActionListener(e -> {
			if (virtualMode && stage < 2) {
				final Vector3d type = getSelectedSceneType();
				processScene(type, 2);
			} else {
				startProcessing(true);
			}
		});
		buttonPane.add(runButton, strings[34]);
		closeButton = new JButton(Message2.format(strings[50], new Object[0]));
		closeButton.setIcon(IconLoader.load(strings[49],
			strings[105], 12));
		closeButton.addActionListener(e -> startProcessing(false));
		buttonPane.add(closeButton, strings[8]);
		previewButton =
			new JButton(Message2.format(strings[35], new Object[0]));
		previewButton.setToolTipText(Message2.format(strings[107], new Object[0]));
		previewButton.setIcon(IconLoader.load(strings[49],
			strings[100], 16));
		previewButton.setEnabled( virtualMode);
		previewButton.addActionListener(e -> processScene(Vector3d._2K, 1));
		buttonPane.add(previewButton);
	}

	private void onSettingsChanged() {
		if (stage >= 2) {
			stage = 1;
		}

		updateRunButton();
	}

	private void updateRunButton() {
		final boolean virtualMode = project.isVirtual();

		if (virtualMode && stage < 2) {
			runButton.setText(strings[88]);
		} else {
			runButton.setText(BundleMessage.lookupOrKey(strings[51]));
		}

		project.setKeepTemporary(keepTempCheck.isSelected());
	}

	private void setViewEnabled(final int stage) {
		setDefaultCloseOperation(stage == 0 ? DISPOSE_ON_CLOSE :
			DO_NOTHING_ON_CLOSE);
		runButton.setEnabled(stage == 0);

		if (settingsButton != null) {
			settingsButton.setEnabled(stage == 0);
		}

		if (viewTypeCombo != null) {
			viewTypeCombo.setEnabled(stage == 0);
		}

		keepTempCheck.setEnabled( stage == 0);
		previewButton.setEnabled( stage == 0);
		closeButton.setText(Message2.format(stage == 0 ? strings[31] : strings[21],
			new Object[0]));
	}

	private Vector3d getSelectedSceneType() {
		return Vector3d.values()[viewTypeCombo.getSelectedIndex()];
	}

	private void processScene(Vector3d sceneType, int nextStage) {
		project.setResolution(sceneType);
		computeScene(sceneType)
		.thenAcceptAsync((result) -> {
			if (project.getRenderer() == null) {
				return;
			}

			if (result.hasImage()) {
				stage = nextStage;
			}

			updateRunButton();
		}, SwingUtilities::invokeLater);
	}

	private CompletableFuture<RenderResult> computeScene(Vector3d type) {

		setViewEnabled( 1);
		return project.render().thenApplyAsync(this::onImageLoaded, SwingUtilities::invokeLater);
	}

	private RenderResult onImageLoaded(final RenderResult result) {
		setViewEnabled(0);
		this.state = result;
		refreshFields( false);
		return result;
	}

	/**
	 * Initializes the UI by supplied information
	 */
	private void refreshFields(boolean firstCall) {
		final boolean virtualMode = project.isVirtual();
		final boolean poi = (getViewType() == FileType.POI);
		String sceneName = project.getName();

		// source path and name
		if (firstCall) {
			checkName( false, sceneName);
			final Path virtualUserCloudPathName =
				project
				.getDirectory()
				.resolve(sceneName + OpenClRenderer.imageFormat.getExtension());
			nameField.setText(sceneName);
			// following depend on a virtual mode vs. not
			if (viewTypeCombo != null) {
				if (virtualMode) {
					viewTypeCombo.setSelectedItem(project.getSceneType().getLabel());
					viewTypeCombo.addActionListener(e -> onSettingsChanged());
				} else {
					viewTypeCombo.setSelectedIndex(0);
					viewTypeCombo.setEnabled(false);
				}
			}

			if (pathField != null) {
				pathField.setText(virtualMode ? virtualUserCloudPathName.toString() : "");
			}
		}

		if (sourceButton != null)
			sourceButton.setEnabled( !virtualMode);

		final OpenClRenderer sourceImageRepresentation = project.getRenderer();

		if (sourceImageRepresentation != null) {
			final Point32 center = new Point32();
			sourceImageRepresentation.getTransform().transform(center);
			final Point32 aPreviousAdd = Projector.toGlobal(center,
				(Projector) null,
				(Item) null);
			offset[0] = (float) aPreviousAdd.x;
			offset[1] = (float) aPreviousAdd.y;
			offset[2] = (float) aPreviousAdd.z;
			BufferedImage image = state.hasImage() ? state.getImage() : null;

			if (image != null) {
				loadImage(image, null, false);
			}

			addScene(center);
		}

		// offset part
		for (int i = 0; i < 3; i++) {
			dimensionFields[i].setText(Double.toString(offset[i]));
			dimensionFields[i].setInputVerifier(inputVerifier);
			// offsets are editable only for non-virtual scenes that are not points of interest
			dimensionFields[i].setEnabled(!virtualMode && !poi);
		}

		updateValidity();
		pack();
	}

	public boolean addScene(Point32 sourceMean) {
		ExportItem userCurrentCloud = project.getCurrentScene();

		if (userCurrentCloud == null) {
			userCurrentCloud = SceneLocator.findNearest(sourceMean);
		}

		if (selectedScene == null && userCurrentCloud != null) {
			selectedScene = userCurrentCloud;
			sceneCombo.setSelectedItem(selectedScene.getPath(false));

			return true;
		}

		return false;
	}

	final void resizeToContent() {
		Dimension packedSize = contentPanel.getLayout().minimumLayoutSize(contentPanel);
		packedSize.width = getSize().width;
		packedSize.height += 35;

		SwingUtilities.invokeLater(() -> setSize(packedSize));
	}

	final void updateValidity() {
		boolean enabled = true;

		for (int i = 0; i < 3; i++) {
			final String text = dimensionFields[i].getText();

			if (text.isEmpty()) {
				enabled = false;
				break;
			}

			final Number number = NumberParser.parse(text);
			offset[i] = number.doubleValue();
		}

		final String sceneName = nameField.getText();
		final Path scenePath = Paths.get(pathField != null ?
			pathField.getText() :
			strings[83]);
		project.setName(sceneName);
		final boolean virtualMode = (getViewType() == FileType.VIRTUAL ||
			getViewType() == FileType.POI);

		if (sceneName.isEmpty() ||
			(!virtualMode && sizeLabel.getText().isEmpty()) ||
			scenePath.toString().isEmpty() ||
			CollectionUtil.isEmpty((Path) sceneCombo.getSelectedItem())) {
			enabled = false;
		}

		runButton.setEnabled(enabled);
	}

	private JButton buildSourceButton() {
		final JButton sourceButton = new JButton(strings[59]);
		sourceButton.setToolTipText(BundleMessage.lookupOrKey(strings[16]));
		sourceButton.addActionListener(e -> showFileChooser(e,
			BundleMessage.lookupOrKey(strings[10]), lastDirectory, strings[24]));
		return sourceButton;
	}

	private JButton buildAnalysisButton() {
		final JButton analysisButton = new JButton(strings[14]);
		analysisButton.setToolTipText(BundleMessage.lookupOrKey(strings[60]));
		analysisButton.addActionListener(e -> showFileChooser(e,
			BundleMessage.lookupOrKey(strings[87]), lastDirectory, strings[89]));
		return analysisButton;
	}

	private boolean showFileChooser(final ActionEvent ev, final String title,
		final File startDir,
		final String mode) {
		final JFileChooser fc =
			new ExportFileChooser(startDir);
		fc.setDialogTitle(title);
		fc.setMultiSelectionEnabled(true);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

		if (mode.equals(strings[11])) {
			fc.addChoosableFileFilter(imageFileFilter);
		}

		fc.setAcceptAllFileFilterUsed(true);
		final int returnVal =
			fc.showDialog(this, BundleMessage.lookupOrKey(strings[113]));

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			final File newFile = fc.getSelectedFile();

			if (mode.equals(strings[24])) {
				if (!loadImageFile(newFile.toPath())) {
					return false;
				}
			} else if (mode.equals(strings[97])) {
				final String fileName = newFile.getAbsolutePath();
				outputField.setText(fileName);
			}

			lastDirectory = newFile;
		}

		return true;
	}

	@Override
	public void setVisible(final boolean b) {
		AppContext3 ctx = getAppContext();

		if (b) {
			ctx.addDialog(this);
		} else {
			ctx.removeDialog(this);
		}

		super.setVisible(b);
	}

	/**
	 * Loads a panorama image from the given file; images at the UHD width
	 * or wider need UHD support.
	 */
	private boolean loadImageFile(final Path inputImageFile) {
		if (CollectionUtil.isEmpty(inputImageFile)) {
			return false;
		}

		final BufferedImage rawImage = ImageLoader.load(inputImageFile).getImage();
		// UHD test
		if (rawImage.getWidth() >= ImageLimits.uhdWidth()) {
			// uhd
			AppContext3 ctx = getAppContext();

			if (!ctx.isUhdEnabled()) {
				JOptionPane.showMessageDialog(this, strings[62],
					strings[5], JOptionPane.INFORMATION_MESSAGE);
				return false;
			}

			project.setFileType(FileType.UHD);
		} else {
			// regular pano
			project.setFileType(FileType.PANO);
		}

		return loadImage(rawImage, inputImageFile, true);
	}

	FileType getViewType() {
		return project.getFileType();
	}

	private boolean loadImage(@Nullable final BufferedImage inputImage,
		@Nullable final Path resourcePath,
		boolean isPanorama) {
		if (inputImage == null) {
			return false;
		}

		if (resourcePath != null)
			imageFile = resourcePath.toFile();

		final BufferedImage rawImage = inputImage;
		state.setImage(rawImage);

		if (!ImportProject.isSupportedImage(rawImage)) {
			JOptionPane.showMessageDialog(this, strings[91],
				strings[57],
				JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		if (!imageLoaded) {
			imageView.setSize(viewWidth, getHeight());
			setMinimumSize(new Dimension(viewWidth + panelWidth, panelHeight));
			getContentPane().add(imageView, strings[12]);
			imageLoaded = true;
		}

		imageView.setImage(ImageUtil.convert(rawImage));

		if (isPanorama) {
			if (pointOfInterest != null) {
				imageView.clearMarkers();
			}

			pointOfInterest = new PointMarker(rawImage);
			pointOfInterest.setPosition(
				new Cursor2(
					rawImage.getWidth() / 2, rawImage.getHeight() / 2));
			imageView.addMarker(0, pointOfInterest, true);

			if (imageMouseListener != null) {
				imageView.removeMouseListener(imageMouseListener);
			}

			imageMouseListener = new ImageClickListener(this, rawImage);
		} else {
			pointOfInterest = null;
			imageView.clearMarkers();
			imageMouseListener = null;
		}

		imageView.addMouseListener(imageMouseListener);

		if (!project.isVirtual()) {
			// this is not virtual user space mode, so
			// we take the loaded image as the main project representation
			String sceneName =
				FilenameUtils.getBaseName(resourcePath.getFileName().toString());
			nameField.setText(sceneName);
			viewTypeCombo.setSelectedIndex(ResizeMode.forHeight(state.getImage()
				.getHeight()).ordinal() - 1);
			pathField.setText(resourcePath.toString());
		}

		updateValidity();
		setLocationRelativeTo(getParent());
		revalidate();
		pack();
		return true;
	}

	private void setRotationLabel(final double angle) {
		final boolean projectImage = (getViewType() == FileType.VIRTUAL ||
			getViewType() == FileType.POI);

		// virtual scenes and points of interest show no angle
		if (!projectImage) {
			final DecimalFormat format =
				new DecimalFormat();
			format.setMaximumFractionDigits(2);
			format.setMinimumFractionDigits(2);
			format.setDecimalSeparatorAlwaysShown(true);
			final String ad = format.format(angle);

			if (sizeLabel != null) {
				sizeLabel.setText(ad + strings[41]);
			}
		}
	}

	private CompletableFuture<Void> startProcessing(final boolean isOkOrCancel) {
		final boolean preview = project.getRunningTasks() != 0;

		if (isOkOrCancel) {
			final LoadListener waitHandler = ProgressFactory.create(strings[95]);
			final ExportItem scene = getSelectedScene();
			final CompletableFuture<?> handle =
				project.process(state, imageFile, scene, isOkOrCancel, waitHandler);
			setViewEnabled(2);
			applyTransform();

			if (handle == null) {
				finishProcessing(waitHandler);
				return (CompletableFuture<Void>) handle;
			}

			handle.thenRunAsync(() -> finishProcessing(waitHandler));
			return (CompletableFuture<Void>) handle;
		} else if (preview) {
			setViewEnabled(0);
			return CompletableFuture.completedFuture(null);
		} else {
			if (imageView != null && imageMouseListener != null) {
				imageView.removeMouseListener(imageMouseListener);
			}
			dispose();
			return CompletableFuture.completedFuture(null);
		}
	}

	private void applyTransform() {
		// store import metadata
		project.setDescription(descriptionArea.getText()).setOutputPath(
			outputField.getText());
		if (project.isVirtual())
			return;

		final Transform viewOffset = Vectors.identity();

		final double fixMeRotAngle = VectorMath.normalizeAngle(rotationAngle);
		viewOffset.rotZ(fixMeRotAngle);

		final Transform scanAlignment =
			CoordinateConverter.convert(viewOffset);
		final Point32 sceneOffset = Projector.toLocal(
			getOffset(), (Item) null, (Projector) null);
		scanAlignment.setTranslation(new Vector3(sceneOffset));

		project.setTransform(scanAlignment);
	}

	protected void selectScene(final ExportItem item) {
		this.sceneIndex = project.getScenes().indexOf(item);
		sceneCombo.setSelectedIndex(this.sceneIndex);
	}

	protected ExportItem getSelectedScene() {
		final List<ExportItem> scenes = project.getScenes();

		if (sceneIndex < scenes.size() && sceneIndex != -1)
			return scenes.get(sceneIndex);

		return null;
	}

	private void finishProcessing(@NonNull final LoadListener waitHandle) {
		final boolean cloudCreated =
			project.getOutcome() == Outcome.SUCCESS;
		setViewEnabled(0);
		waitHandle.setRunning(false);

		if ( !cloudCreated) {
			// error
			return;
		}

		if (imageView != null && imageMouseListener != null) {
			imageView.removeMouseListener(imageMouseListener);
		}

		dispose();
		// the check box exists only for points of interest
		commitScene(pendingScene, deleteOnCloseCheck != null && deleteOnCloseCheck.isSelected());
	}

	/**
	 * Adds the pending scene to the application, or removes it when it
	 * should not be kept.
	 */
	private static boolean commitScene(SceneNode pendingScene,
		boolean stay) {
		if (pendingScene == null) {
			return true;
		}

		AppContext3 ctx = AppContext3.getInstance();

		if (stay && ctx != null) {
			ctx.addNode(pendingScene);
		} else {
			// the POI has not been intentionally created
			pendingScene.remove(false, true);
		}

		return true;
	}

	private boolean checkName(final boolean virtualMode, String sceneName) {
		if (project.validateName(virtualMode, sceneName)) {
			return true;
		} else {
			JOptionPane.showMessageDialog(null,
				strings[81]);
			return false;
		}
	}
}
