package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;

public class MainFrame2 extends JFrame implements ChainListener, KeyHandler {

	private static final String[] strings;
	static {
		String[] decoded = new String[131];
		int count = 0;
		String encoded = "+&K:\t\u0013o'3H\u000b\u0011;T2ZQj/;Z$\u0006+?^8\u0008I\u000c\u00107H%\u001fNkb6A9\u001f\u0013\u0016:Kw\u001dOl7\"]w\u0015[#+&K:\t\u000e\u0016:Kw\u0016Xb$rG#\u001fPp\u000417B1\u00072;@y\nSd(\u0016:Kw\u001fEs- Zw\u001cRo&7\\w\u0019Rv.6\u000e9\u0015I# 7\u000e4\u0008Xb67JmZ\u0005#\"^;\u0003\u00082 A0\u0008Xp1\u0003\u0003\u001ez\u0006\u0011;T2Ze\u0012\u0016:Kw\u001fEs- Zw\u001cRo&7\\w\u0011\u000c=\u000e>\u000eXnb&Aw\u001fEs- Z3.3L2\u0016\u0000@#\"Z>\u0015S843B\"\u001f\u0000`#\"Z>\u0015S8-\"\u00134\u0015Sw#;@$AIz27\u0013$\u000eOj,5\u0015\u0016:Kw\u001cTo'rY6\t\u001dj/\"A%\u000eXg\u000f*7B'TTw'?Z6\u0018Qf1\u0004\u000e\u0017o\u0011\u000f\u0007*^8\u0008I#$;@>\tUf&\u0006\u0005 A\"\nN/.3L2\u0016\u0000M-&K$AKb.'Kj\u0014Rw'!\u00158\n\u0000`-<Z6\u0013Spy&W'\u001f\u0000p6 G9\u001d\u000fb;]w\u0014Rwb3B;\u0015Jf&\r\u0011\"K4\u0013\\ob;Z2\u0017N\u0004\u001d3B#\u0012\u0016:Kw\u0013If/!\u000e;\u001f[wb=[#\u0006\u00017@#\u001fO\u000b\u000b&K:ZIb >K$\u0018\u0011;T2ZQj/;Z$ZReb&F2ZTw'?]\u000707M\"\u0008Nf\u0006\u0011;T2Zd\u00071\"K4\u0013\\o\u0012+1A9\t\u0012b2\"\u0003>\u0019Rml\"@0\u0004\u000e\u001b`\u001c\u0001y\u0014\u0007*^8\u0008I#6:Kw\tXo'1Z>\u0015S\u0006\u0007*^8\u0008I\u0006\u000e7O!\u001fN\u0007\u00107H%\u001fNk\u0016\t7K'ZIk'rY>\u0014Yl5rA9ZIl2/.3L2\u0016\u0000W+&B2AKb.'Kj\u000eTw.7\u00158\n\u0000`-<Z6\u0013Spy&W'\u001f\u0000p6 G9\u001d\u000f;+W.7pg&\rf\u001f\u0017Pp1;.3L2\u0016\u0000G'!M%\u0013Mw+=@l\u000c\\o77\u00133\u001fN`0;^#\u0013Rmy=^j\u0019Rm63G9\t\u0006w;\"Kj\tIq+<I-.3L2\u0016\u0000H+<Jl\u000c\\o77\u0013<\u0013Sgy=^j\u0019Rm63G9\t\u0006w;\"Kj\tIq+<I\u000817Z#\u0013Sd1*.3L2\u0016\u0000W;\"Kl\u000c\\o77\u0013#\u0003Mfy=^j\u001fLv#>\u0015#\u0003Mf\u007f!Z%\u0013Sd\u0005\u000c=\\#\u0012%\u0016:Kw\u001cTo'!\u000e \u001fOfb%\\>\u000eIf,rZ8ZIk'rH8\u0016Yf0r\u000b!>K6\u0014Hsl\"@0\n+&K:\t\u0013q-=Z\u0003:?B\u0004\u000e\u001b`\u001c\u0015b1A\"\u0016Y#,=Zw\u0018X#! K6\u000eXg\u000e+&K:\t\u0013f:1B\"\u001eXg\n2;@z\u0015S-2<I%\u0016:Kw\u001bQw' @6\u000eTu'rG#\u001fPpb;@w\tMf!;O;ZPl&7\u0011\u0016:Kw\u001fEs- Zw\u001c\\j.7J\u0005\u000c=\\#\u0012\r+&K:\t\u0013p27M>\u001bQ\u0004/=J2-.3L2\u0016\u0000M#?Kl\u000c\\o77\u00139\u001bPfy=^j\u0019Rm63G9\t\u0006w;\"Kj\tIq+<I5.3L2\u0016\u0000@#&K0\u0015Ozy$O;\u000fX>!3Z2\u001dRq;iA'G^l,&O>\u0014N86+^2GNw0;@0\u000b\u001a\u001fbwR\u0017-:?B~\u0005\u00003Z4\u0012\u000b\u0011:A Z\u0012#*;J2\n/3G9\u001cOb/7\u001c\u0005\u001d>G9\u0011#\u0001=[;\u001e\u001dm-&\u000e4\u0008Xb67\u000e#\u0012X#'*^8\u0008I#$=B3\u001fO#\u0003#>B\u0004\u000e\u0017o\u0011\u0017\u00107H%\u001fNkb&F2ZNk-%@w\u0013If/!\u000e\u0007*M;\u000fYf&rG#\u001fPp\n+&K:\t\u0013o+<E\r\u0007*^8\u0008I#$=B3\u001fO\u0008\u0016=^w\u000cTf5\u0004\u001d3B;\u000e/3G9\u001cOb/7\u001cy\u000eRs\u00056=Z6\u0016\u000c\u0007*^8\u0008If&rZ8Z\u0014\u0012 A4\u001fNp+<Iw\u000eUfb;Z2\u0017N\u000f\u00107H%\u001fNkb!Z6\u0008If&\u000707L\"\u0013Qg\u0005!:O>\u0014\u0008\u000f+}\"\u0008Kf;!\u0016:Kw\tXo'1Z2\u001e\u001dj67Cw\tXf,rH%\u0015P##0A!\u001f\n+?^8\u0008I-2<I\u0010\u0016:Kw\u0016Tm)7Jw\u0013If/!\u00051&O#\u001f\u000e\u0016:Kw\u001cTo'r@6\u0017X#\u0008+<M;\u000fYf& \u000b<H8\u0008Pb6;A9ZRmb&F2ZNf.7M#\u001fY#+&K:\r\u0016:Kw\u000eRsb;Z2\u0017N\u0006\u000b?^8\u0008I\u0003!!X\u000b+&K:\t\u0013d0=['\u0005\u000e;@<\t\u0015\u00107H%\u001fNkb3B;ZIk'rG#\u001fPp\u0004\u000b\u0006k\u001a\u0006\u00017@#\u001fO\u000b\u000b<H8\u0008Pb6;A9\u000b\u0001\u0001xwR\u0017-!!X~\u0005\u001d>K6\u001c\u0005\u0005\u0000a\u0002*\t\u0011&O%\u000eXgxr\u000543B\"\u001f\u0005\u0010=A#\t\u0004l1]!\u0017\u00107H%\u001fNk+<Iw\u000eUfb;Z2\u0017N-l|\u0011\u0016:Kw\u0013Ps- Zw\u001c\\j.7J\u0010\r\"K9ZIk'rH8\u0016Yf0m\t07]2\u000e\u0013s,5\u0004\u000b\u0006k\u001a\u0019\u0007*^8\u0008I#6:Kw\tXo'1Z2\u001e\u001dj67C$\u0003:?B\u000c\u000b?^8\u0008I#$;B2\t4.3L2\u0016\u0000P- Zw\u0011Xzy$O;\u000fX>1=\\#1Xzy=^j\u0019Rm63G9\t\u0006w;\"Kj\tIq+<I\u001f\u000b&K:ZIb >K$Z\\m&rL8\u001bOgb6K#\u001f^w+=@\u00189bSw\u0013If/!\u000e \u001fOfb K1\u0008Xp*7J\u0008\u0016=^w\u000cTf5\u0007#1Z>\u0015Sp\u0005.7X2\u0016\u0008'*K4\u000fIf&\u0003\u0003\u001eb\n\u000b?^8\u0008Ij,5\u000e\u00046+^2\n'*^8\u0008I-2<I\u0007#1Z>\u0015Sp\n.;C>\u000eN-2<I\t\u000e;]#Z[j.7\u0003!!X";
		int encodedLength = encoded.length();
		int segmentLength = 10;
		int pos = -1;
		int key = 98;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
			int idx = 0;
			// every character is xored with the part key and a mask picked by its position
			do {
				int mask;
				switch (idx % 7) {
					case 0: mask = 32; break;
					case 1: mask = 48; break;
					case 2: mask = 76; break;
					case 3: mask = 53; break;
					case 4: mask = 24; break;
					case 5: mask = 95; break;
					default: mask = 97; break;
				}
				chars[idx] = (char) (chars[idx] ^ (key ^ mask));
				idx++;
			} while (idx < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < encodedLength) {
				// the next segment length is stored in front of the segment
				segmentLength = encoded.charAt(pos);
			} else if (!lastPart) {
				encoded = ";6J(";
				encodedLength = encoded.length();
				segmentLength = 4;
				pos = -1;
				key = 73;
				lastPart = true;
			} else {
				break;
			}
		}
		strings = decoded;
	}

	private static MainFrame2 instance;
	public static MainFrame2 getInstance() {
		return instance;
	}

	private static final String settingsKey = strings[65];
	private static final String defaultIconName = strings[119];
	private static final int ICON_SIZE = 32;
	public static final String appName = strings[83];

	public static final int defaultCloseOp = DO_NOTHING_ON_CLOSE;
	AppContext3 session = null;
	ScenePanel3D treePanel = null;
	private PropertyMap initialSettings = null;
	private TaskChain activeWorker = null;
	KeyedLineLog log = new KeyedLineLog();
	private String projectName = "";
	CellPanel progressDialog = new CellPanel();
	InfoPanel graphPanel = null;
	private PropertyMap options = new PropertyMap();
	boolean topKeysEnabled = false;
	JToggleButton alwaysOnTopToggle = null;
	private Options topPanel;
	long exportStartTime;

	private OptionsDialog exportDialogHelper;

	public AppContext3 getSession() {
		return session;
	}

	public BaseObject getSelectedNode(){
		return treePanel != null ? treePanel.getTarget() : null;
	}

	public PropertyMap getSettings() {
		return options;
	}

	public String getProjectName(){
		return projectName;
	}

	public MainFrame2(AppContext3 session, PropertyMap initialSettings, String projectName, PropertyMap options) {
		instance = this;
		this.options = options;
		this.setAlwaysOnTop(false);
		this.session = session;
		this.projectName = projectName;
		this.initialSettings = initialSettings;
		this.addWindowListener(new ActivatedListener(this));
		this.addWindowFocusListener(new WindowFocusHandler(this));
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.toUrl(strings[32])));
		buildLayout(session);
		ItemTexts.load();
		setTitle(buildTitle());
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		pack();
		setSize(1300,800);
		setLocationRelativeTo(session.getMainWindow());
	}

	private String buildTitle(){
		if(Feature.PLATINE_DETECTION.isEnabled()){
			return Message2.format(strings[116]);
		}
		return Message2.format(strings[27]);
	}

	private void buildLayout(AppContext3 session) {
		JPanel rightPanel = new JPanel(new BorderLayout(8,8));
		rightPanel.setBorder(BorderFactory.createEmptyBorder(8,8,8,8));
		treePanel = new ScenePanel3D(this, session, true);
		treePanel.setMinimumSize(new Dimension(20, 20));
		session.addListener((ChangeListener3)treePanel);
		session.addListener(treePanel.getView().getSceneListener());
		session.addListener(treePanel);
		AppContext4.current().register(treePanel);
		TaskBuilder.register(treePanel);
		JSplitPane middleSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, createUpperTabs(), treePanel);
		middleSplit.setDividerLocation(0.3);
		middleSplit.setOneTouchExpandable(true);
		middleSplit.setResizeWeight(0.25);
		rightPanel.add(middleSplit,strings[98]);
		Exporter exporter = AppContext4.getContext().getExporter();
		JSplitPane mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, createTabbedPane(exporter), rightPanel);
		mainSplit.setOneTouchExpandable(true);
		mainSplit.setDividerLocation(0.6);
		mainSplit.setResizeWeight(0.25);
		getContentPane().add(strings[57], createToolBar());
		getContentPane().add(strings[26], mainSplit);
	}

	private static final Predicate<BaseObject> ALL_TYPES_FILTER = (node)->strings[122].equals(node.getType()) || strings[111].equals(node.getType());
	private static final Predicate<BaseObject> ALT_TYPE_FILTER = node->strings[11].equals(node.getCategory());
	private static final Predicate<BaseObject> ROOT_TYPE_FILTER = node->strings[130].equals(node.getType());
	private static final Predicate<BaseObject> GROUP_TYPE_FILTER = node->strings[102].equals(node.getType());
	private static final Predicate<BaseObject> LEAF_TYPE_FILTER = node->strings[69].equals(node.getType());
	private static final Predicate<BaseObject> SPECIAL_TYPE_FILTER = node->strings[11].equals(node.getType()) && strings[31].equals(node.getAttribute(strings[59]));
	private static final Predicate<BaseObject>  LINK_TYPE_FILTER = node->strings[51].equals(node.getCategory());
	private static final Predicate<BaseObject> EXCLUDED_TYPE_FILTER = node->strings[97].equals(node.getType()) && !strings[89].equals(node.getAttribute(strings[87]));

	private JTabbedPane createTabbedPane(Exporter exporter) {
		List<Predicate<BaseObject>> filters = new ArrayList<>();
		filters.add(ROOT_TYPE_FILTER);
		int marks[] = ToolbarPanel2.getMarks();
		filters.add(GROUP_TYPE_FILTER);
		filters.add(EXCLUDED_TYPE_FILTER);
		filters.add(SPECIAL_TYPE_FILTER);
		filters.add(LINK_TYPE_FILTER);
		filters.add(LEAF_TYPE_FILTER);
		List<String> keys = new ArrayList<>();
		keys.add(strings[49]);
		keys.add(strings[94]);
		keys.add(strings[53]);
		keys.add(strings[58]);
		keys.add(strings[72]);
		keys.add(strings[0]);
		List<String> titles = new ArrayList<>();
		titles.add(Message2.format(strings[105]));
		titles.add(Message2.format(strings[20]));
		titles.add(Message2.format(strings[71]));
		titles.add(Message2.format(strings[23]));
		titles.add(Message2.format(strings[95]));
		titles.add(Message2.format(strings[37]));
		List<String> tips = new ArrayList<>();
		tips.add(Message2.format(strings[91]));
		tips.add(Message2.format(strings[4]));
		tips.add(Message2.format(strings[25]));
		tips.add(Message2.format(strings[55]));
		tips.add(Message2.format(strings[86]));
		tips.add(Message2.format(strings[5]));
		JTabbedPane pane = new JTabbedPane();
		for( int p = 0; p < filters.size(); p++) {
			Predicate<BaseObject> filter = filters.get(p);
			String key = keys.get(p);
			TabContent tabPanel = new TabContent(session, this, filter);
			session.register(tabPanel);
			ChangeSource.getChangeSource().addChangeListener(tabPanel);
			tabPanel.setExporter(exporter);
			Mesh columns = tabPanel.getColumns();
			String[] layout = ItemTexts.getColumns(key);
			boolean flagged = ItemTexts.isFlagged(key);
			int depth = ItemTexts.getDepth(key);
			PropertyMap levels = TextParser.parseObjectMap(layout);
			PropertyMap defaults = TextParser.parseKeyValues(layout);
			ArrayList<PropertyMap> attributes = ItemTexts.getAttributes(key);
			PropertyMap values = ItemTexts.getDefaults(key);
			TreeModel treeModel = new TreeModel(columns, layout);
			treeModel.addTreeModelListener(new TreeListener() {});
			SearchableTreeTable table = new SearchableTreeTable(tabPanel, treeModel, ItemTexts.columnSpec, flagged, depth, levels, defaults, attributes, values);
			tabPanel.setTable(table);
			AppContext4.current().register(table);
			table.setSource(this.session.getDataSource());
			table.setAutoCreateRowSorter(true);
			String[] columnNames = defaultColumns;
			String text = ItemTexts.getExtra(key);
			if (text != null) {
				columnNames = text.split(",");
			}
			FilterPanel filterPanel = new FilterPanel(session, columnNames);
			filterPanel.setTable(table);
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(filterPanel,strings[46]);
			panel.add(new JScrollPane(table),strings[26]);
			ItemTexts.openTabs.add(tabPanel);
			pane.addTab(titles.get(p), null, panel, tips.get(p));
		}
		return pane;
	}

	private static final String[] defaultColumns = new String[]{
			strings[60],
			strings[40],
			strings[45],
			strings[43],
			strings[61],
			strings[42],
			strings[15],
			strings[21],
			strings[115]};
	private JTabbedPane createUpperTabs() {
		JTabbedPane pane = new JTabbedPane();
		createOutputPanel();
		pane.addTab(Message2.format(strings[118]), null, topPanel, Message2.format(strings[84]));
		graphPanel = new InfoPanel(null, this, treePanel);
		pane.addTab(Message2.format(strings[99]), null, new JScrollPane(graphPanel), Message2.format(strings[90]));
		pane.setSelectedIndex(1);
		return pane;
	}

	private void createOutputPanel() {
		topPanel = new HighlightView(this, session, ToolMode.MANUAL, true, null);
		topPanel.setConfigName(strings[76]);
		topPanel.setEditable(false);
		topPanel.setResolutionOptions(Resolution.SCAN, false, true);
		topPanel.setResolutionOptions(Resolution.UHD, false, true);
		topPanel.setResolutionOptions(Resolution.SCANUHD, false, true);
		topPanel.setEnabledState(false);
		topPanel.setShowToolbar(false);
		topPanel.setFitToView(true);
		topPanel.setShowGrid(false);
		topPanel.getView().setShowAxes(false);
		topPanel.setMinimumSize(new Dimension(20, 20));
		topPanel.setTitleKey(strings[74]);
		topPanel.setHelpKey(strings[17]);
		topPanel.setToolbarPosition(ToolbarPosition.TOP);
		session.addListener((ChangeListener3) topPanel);
		topPanel.getView().setRenderStyle(RenderStyle.ESON);
		topPanel.getView().setProjection(ProjectionType.ORTHOGRAPHIC);
		session.addListener(topPanel.getView().getSceneListener());
		session.addListener(topPanel);
	}

	final BaseObject getCurrentNode() {
		return treePanel != null ? treePanel.getTarget() : null;
	}

	public void setActive(boolean active) {
		AppContext6 currentContext = AppContext4.getContext();
		topPanel.setActive(active);
		if (active) topPanel.setContext(currentContext);
		setVisible(active);
		if (treePanel != null) treePanel.setActive(active);
	}

	private JToolBar createToolBar() {
		JToolBar bar = new JToolBar(JToolBar.HORIZONTAL);
		bar.setFloatable(false);
		addToggleButton(bar);
		bar.addSeparator(new Dimension(ICON_SIZE, ICON_SIZE));
		addSearchButton(bar);
		bar.add(new JToolBar.Separator());
		addQuaternaryButton(bar);
		bar.add(new JToolBar.Separator());
		addTertiaryButton(bar);
		bar.add(new JToolBar.Separator());
		addSecondaryButton(bar);
		bar.add(new JToolBar.Separator());
		addPrimaryButton(bar);
		bar.add(new JToolBar.Separator());
		JLabel logo = new JLabel("");
		logo.setBorder(new EmptyBorder(0,20,0,10));
		logo.setMinimumSize(new Dimension(200,30));
		bar.add(logo);
		bar.add(progressDialog);
		progressDialog.setVisible(false);
		String showHide = Message2.format(strings[64]);
		PopupToolbarItem gridToggle = new PopupToolbarItem(bar, SwingStyles.createTitledBorder(Color.BLUE, showHide), true, this::confirmAction);
		return bar;
	}

	private void addPrimaryButton(JToolBar bar) {
		Message2 primaryTooltip = new Message2(strings[112]);
		RefreshAction2 primaryAction = new RefreshAction2(this, "");
		JButton primaryButton = ButtonFactory.createButton(null, ButtonFactory.createIcon(new String[]{strings[125]}), strings[119], null, primaryAction, primaryTooltip, ICON_SIZE);
		primaryButton.setEnabled(Feature.PLATINE_DETECTION.isSupported());
		bar.add(primaryButton);
	}

	private void addSecondaryButton(JToolBar bar) {
		Message2 secondaryTooltip = new Message2(strings[70]);
		CleanupAction secondaryAction = new CleanupAction(this, "");
		JButton secondaryButton = ButtonFactory.createButton(null, ButtonFactory.createIcon(new String[]{strings[48]}), strings[126], null, secondaryAction, secondaryTooltip, ICON_SIZE);
		secondaryButton.setEnabled(Feature.PLATINE_DETECTION.isSupported());
		bar.add(secondaryButton);
	}

	private void addTertiaryButton(JToolBar bar) {
		Message2 tertiaryTooltip = new Message2(strings[96]);
		ResetAction tertiaryAction = new ResetAction(this, "");
		JButton tertiaryButton = ButtonFactory.createButton(null, ButtonFactory.createIcon(new String[]{strings[110]}), strings[119], null, tertiaryAction, tertiaryTooltip, ICON_SIZE);
		tertiaryButton.setEnabled(Feature.PLATINE_DETECTION.isSupported());
		bar.add(tertiaryButton);
	}

	private void addQuaternaryButton(JToolBar bar) {
		Message2 previousTooltip = new Message2(strings[28]);
		HelpAction previousAction = new HelpAction(this, "");
		JButton previousButton = ButtonFactory.createButton(null, ButtonFactory.createIcon(new String[]{strings[127]}), strings[119], null, previousAction, previousTooltip, ICON_SIZE);
		previousButton.setEnabled(Feature.PLATINE_DETECTION.isSupported());
		bar.add(previousButton);
	}

	private boolean confirmAction(String caption, String message) {
		boolean isConfirmed = JOptionPane.showConfirmDialog(this, message, caption, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
		return isConfirmed;
	}

	private void addSearchButton(JToolBar bar) {
		Exporter exporter = AppContext4.getContext().getExporter();
		Message2 searchTooltip = new Message2(strings[114]);
		ExportAction graphAction = new ExportAction(MainFrame2.this, "", exporter);
		JButton searchButton = ButtonFactory.createButton(null, ButtonFactory.createIcon(new String[]{strings[85]}), strings[119], null, graphAction, searchTooltip, ICON_SIZE);
		searchButton.setEnabled(Feature.PLATINE_DETECTION.isSupported());
		bar.add(searchButton);
	}

	private void addToggleButton(JToolBar bar) {
		Message2 toggleTooltip = new Message2(strings[39]);
		ToggleAlwaysOnTopAction toggleAction = new ToggleAlwaysOnTopAction(this, "");
		alwaysOnTopToggle = ButtonFactory.createToggleButton(null, ButtonFactory.createIcon(strings[7], strings[54]), strings[119], null, toggleAction, toggleTooltip, ICON_SIZE);
		alwaysOnTopToggle.setSelected(isAlwaysOnTop());
		bar.add(alwaysOnTopToggle);
	}

	final void exportSelection() {
		int marks[] = ToolbarPanel2.getMarks();
		AppContext6 appContext = AppContext4.getContext();
		if(exportDialogHelper == null) {
			exportDialogHelper = new OptionsDialog(this);
		}
		List<String> output = null;
		while (CollectionUtil.isEmpty(output)) {
			int result = exportDialogHelper.showDialog(this);
			if(result == JOptionPane.CANCEL_OPTION){
				return;
			}
			output = exportDialogHelper.getSelectedOptions();
		}
		Path folderPath = resolveFolder(appContext);
		File dataFile = folderPath.resolve(appContext.getFileName()).toFile();
		ExportFileChooser chooser = new ExportFileChooser(folderPath.toFile());
		chooser.setDialogTitle(Message2.format(strings[35]));
		chooser.setMultiSelectionEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		String result = "";
		export: {
			if (exportDialogHelper.isFirstRadioSelected()) {
				Predicate<BaseObject> filter = null;
				for (String type : output) {
					int level;
					if (type.equals(strings[122])) level = 0;
					else if (type.equals(strings[11])) level = 1;
					else if (type.equals(strings[18])) level = 2;
					else if (type.equals(strings[33])) level = 3;
					else continue;
					// without marks a match also takes every filter after it
					if (level <= 0) {
						filter = filter == null ? ALL_TYPES_FILTER : filter.or(ALL_TYPES_FILTER);
						if(marks != null) continue;
					}
					if (level <= 1) {
						filter = filter == null ? ALT_TYPE_FILTER : filter.or(ALT_TYPE_FILTER);
						if(marks != null) continue;
					}
					if (level <= 2) {
						filter = filter == null ? LEAF_TYPE_FILTER : filter.or(LEAF_TYPE_FILTER);
						if(marks != null) continue;
					}
					filter = filter == null ? LINK_TYPE_FILTER : filter.or(LINK_TYPE_FILTER);
				}
				if (filter == null){
					return;
				}
				chooser.setDialogTitle(Message2.format(strings[128]));
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
				dataFile = chooser.getSelectedFile();
				lastFolders.put(appContext, dataFile.toPath().getParent());
				List<BaseObject> nodes = collectMatching(filter, false, null);
				if (CollectionUtil.isEmpty(nodes)) {
					JOptionPane.showMessageDialog(this, Message2.format(strings[14]));
					return;
				}
				String fileW = dataFile.getAbsolutePath();
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat(strings[41]);
				String dateStr = sdf.format(now);
				String ext = FilenameUtils.getExtension(fileW);
				String edited = FilenameUtils.removeExtension(fileW) + "_" + dateStr + "." + ext;
				if(!AppPaths.isSafePath(edited)){
					JOptionPane.showMessageDialog(this, strings[88] + edited + strings[22]);
					return;
				}
				result = ExportWriter.writeList(nodes, fileW, edited);
				if (result == null) break export;
				JOptionPane.showMessageDialog(this, result);
				if (marks != null) break export;
			}
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setSelectedFile(dataFile);
			if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			dataFile = chooser.getSelectedFile();
			lastFolders.put(appContext, dataFile.toPath().getParent());
			String filterText = chooser.getSelectedFile().getAbsolutePath();
			String exportAffix = strings[106];
			if(filterText.endsWith(exportAffix)) filterText = filterText.substring(0, filterText.length() - exportAffix.length());
			String inspect = strings[34];
			String dbg;
			for(int i = 0; i < output.size(); i++){
				dbg = "";
				String[] outputColumns = null;
				Predicate<BaseObject> filter = null;
				String type = output.get(i);
				if (type.equals(strings[122])) {
					outputColumns = ItemTexts.defaultExportColumns;
					dbg = filterText + strings[75] + exportAffix;
					filter = ALL_TYPES_FILTER;
				} else if (type.equals(strings[11])) {
					dbg = filterText + strings[24] + exportAffix;
					outputColumns = ItemTexts.altExportColumns;
					filter = ALT_TYPE_FILTER;
				} else if (type.equals(strings[18])) {
					dbg = filterText + strings[101] + exportAffix;
					outputColumns = ItemTexts.defaultExportColumns;
					filter = LEAF_TYPE_FILTER;
				} else if (type.equals(strings[51])) {
					dbg = filterText + strings[66] + exportAffix;
					outputColumns = ItemTexts.linkExportColumns;
					filter = LINK_TYPE_FILTER;
				}
				if (!dbg.equals("")) {
					List<BaseObject> nodes = collectMatching(filter, false, null);
					boolean success = ExportWriter.writeWith(nodes, outputColumns, dbg, inspect);
					if (!success) {
						JOptionPane.showMessageDialog(this, Message2.format(strings[56]));
						return;
					}
				}
			}
		}
		if (dataFile != null && CollectionUtil.hasContent(result)) {
			Log.logger.info(strings[78] + dataFile);
			Path host = dataFile.toPath().getParent();
			boolean proceed = JOptionPane.showConfirmDialog(this,
					Message2.format(strings[47]) + host + "\n" +
							Message2.format(strings[109]), strings[36],
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			if (!proceed) return;
			Browser.openFolder(host);
			if (marks != null) return;
		}
		Log.logger.fatal(strings[19]);
	}

	private List<BaseObject> collectMatching(Predicate<BaseObject> filter, boolean ignoreIncluded, Accumulator issueAccumulator) {
		List<BaseObject> matches = new ArrayList<>();
		if(issueAccumulator != null) issueAccumulator.setCount(0);
		forEachTab(node -> {
			int[] marks = ToolbarPanel2.getMarks();
			if (filter != null && filter.test(node)) {
				if(!ignoreIncluded || node.hasFlag((byte) 2)) {
					matches.add(node);
					if (marks != null) return;
				}
				if(issueAccumulator != null) issueAccumulator.increment();
			}
		});
		return matches;
	}

	void forEachTab(Consumer<BaseObject> action) {
		int[] marks = ToolbarPanel2.getMarks();
		Iterator<TabContent> iterator = ItemTexts.openTabs.iterator();
		// without marks the first element is taken unchecked
		for (boolean first = true; (first && marks == null) || iterator.hasNext(); first = false) {
			TabContent pane = iterator.next();
			if(pane == null && marks != null) continue;
			pane.forEachItem(action);
		}
	}

	private void importFiles(File[] files) {
		int marks[] = ToolbarPanel2.getMarks();
		if( files.length > 0 ){
			Exporter xmlCodec = AppContext4.getContext().getExporter();
			for( File file : files ) {
				if(FilenameUtils.getExtension(file.getAbsolutePath()).toLowerCase().equals(strings[50]))
					importFile(xmlCodec, file);
			}
		}
	}

	private Map<AppContext6, Path> lastFolders = new HashMap<>();

	private Path resolveFolder(AppContext6 workspace) {
		AppContext5 folderSource = AppContext5.getContext();
		Path folder = lastFolders.computeIfAbsent(workspace, f -> {
			File directory = folderSource.getFolder(workspace).toFile();
			boolean dirExists = directory.exists() || directory.mkdirs();
			if (!dirExists) {
				String msg = strings[67] + directory.getAbsolutePath();
				Log.logger.error(msg);
				JOptionPane.showMessageDialog(
						MainFrame2.getInstance(),
						strings[8] + directory.getAbsolutePath(),
						strings[73],
						JOptionPane.WARNING_MESSAGE);
				return folderSource.getFallback(workspace, false);
			}
			return directory.toPath();
		});
		File directory = folder.toFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.logger.warn(strings[13] + folder + strings[52]);
		}
		return folder;
	}

	static final FileFilter nativeFileFilter = new FileNameExtensionFilter(
			strings[62], strings[113]);
	static final FileFilter secondaryFileFilter = new FileNameExtensionFilter(
			strings[100], strings[129]);

	void importFile(Exporter exporter, File f) {
		Log.logger.info(strings[123] + f.getName());
		KeyedLineLog logger = new KeyedLineLog();
		String format = correctFormat(f);
		if (format == null) return;
		ItemInfo dacOnly = exporter.getItemInfo(EncodingFactory.DacElements);
		Bundle constraints = dacOnly.getBundle();
		dacOnly.reset();
		boolean success = new FileImporter(this.session, logger)
				.importFile(f.getAbsolutePath(), constraints, null);
		LogDialog dialog = new LogDialog(Message2.format(strings[92]),
				success ?
					Message2.format(strings[16]) :
					Message2.format(strings[108]),
				logger.toText(), this);
		dialog.writeLog(strings[2]);
		dialog.setVisible(true);
	}

	private String correctFormat(File f) {
		String badFormat = f.getName().trim();
		int badPos = badFormat.lastIndexOf(".");
		String format = badFormat.substring(badPos + 1).toLowerCase();
		if (format.equals(strings[50]) || format.equals(strings[93])) {
			return format;
		}
		return null;
	}

	void editSizeLimits() {
		String[] labels = new String[] {
				Message2.format(strings[12]),
				Message2.format(strings[30])
		};
		Integer[] current = new Integer[] {
				ItemTexts.sizeX,
				ItemTexts.sizeY
		};
		Integer[] min = new Integer[] { 0, 0 };
		Integer[] max = new Integer[] { 100, 100 };
		ValuesDialog dialog = new ValuesDialog(Message2.format(strings[1]), true, "", this);
		Integer[] values = dialog.run(labels, current, min, max);
		if (values != null) {
			ItemTexts.sizeX = values[0];
			ItemTexts.sizeY = values[1];
		}
	}

	public void showNode(BaseObject node) {
		if (node == null) return;
		if (node.isRefreshable()) {
			updateNode(node, true, true);
		}
	}

	public void hideNode(BaseObject node) {
		if (node == null) return;
		if (node.isAvailable()) {
			// hidden everywhere, as the tree's Hide does: the views leave it out and the project keeps it
			node.applyFreeze(false, true);
			updateNode(node, true, false);
		}
	}

	public void updateNode(BaseObject node, boolean refresh, boolean rebuild) {
		if(node != null) {
			node.invalidate();
			node.setTimestamp(new Date(), true);
			node.setDirty(false);
			node.markChanged(ChangeType.RECALCULATE_SHAPE, false);
		}
		if (treePanel != null && treePanel.getTarget() == node){
			treePanel.refresh(refresh, rebuild);
		}
		if (graphPanel != null){
			graphPanel.reload();
		}
	}

	public void applyNodeStates(List<BaseObject> nodes, List<PropertyMap> options) {
		int marks[] = ToolbarPanel2.getMarks();
		if (log != null) {
			log.clear();
			log.addValue(strings[63], strings[103] + new Date().toString());
		}
		int src = 0;
		Iterator<BaseObject> iterator = nodes.iterator();
		// without marks the first element is taken unchecked
		for (boolean first = true; (first && marks == null) || iterator.hasNext(); first = false) {
			BaseObject node = iterator.next();
			PropertyMap data = options.get(src);
			PropertyMap settings = (PropertyMap) data.get(strings[44]);
			boolean include = data.getBoolean(strings[9], false);
			if(include) {
				node.applyProperties(settings, include);
			}
			src++;
		}
		if (activeWorker != null)
			activeWorker.dispose();
		activeWorker = TaskBuilder.build(nodes, options, projectName, this.options, log);
		if (activeWorker != null) {
			activeWorker.addListener(this);
			Message2 message = new Message2(strings[79]);
			session.post(message, 0, Message2.blank);
			activeWorker.runFirst();
			// the window of the chain lists its tasks with their progress (the tasks started stay started)
			SwingUtilities.invokeLater(new ConfigWindow(activeWorker));
		}
	}

	public void collectNodeStates(List<BaseObject> selection, boolean recurseSingle, boolean recurseGroups) {
		int marks[] = ToolbarPanel2.getMarks();
		List<BaseObject> oNodes = new ArrayList<>();
		List<PropertyMap> options = new ArrayList<>();
		Iterator<BaseObject> iterator = selection.iterator();
		// without marks the first element is taken unchecked
		for (boolean first = true; (first && marks == null) || iterator.hasNext(); first = false) {
			BaseObject node = iterator.next();
			boolean matchLevel = true;
			boolean dormantState = node.isHidden();
			if (recurseSingle && dormantState) {
				continue;
			}
			if (recurseGroups && !(node instanceof ConfigurableProject && marks != null)) {
				if (node.getLevel() == 0) {
					matchLevel = false;
				}
			}
			if (!matchLevel) {
				continue;
			}
			oNodes.add(node);
			PropertyMap options1 = new PropertyMap();
			options1.put(strings[29], false);
			options1.put(strings[81], false);
			if (node.hasChildren()){
				for (int i = 0; i < 2; i++) {
					options1.put(strings[120] + i, true);
				}
				if (marks == null) {
					options1.put(strings[6], true);
				}
			} else {
				options1.put(strings[6], true);
			}
			options1.put(strings[68], node.getType().equals(strings[122]));
			options.add(options1);
		}
		applyNodeStates(oNodes, options);
	}

	public void startExport(List<BaseObject> selection) {
		exportStartTime = System.currentTimeMillis();
		collectNodeStates(selection, false, false);
	}

	public void processNodes(List<BaseObject> selection, boolean recurseSingle, boolean recurseGroups) {
		progressDialog.setVisible(true);
		progressDialog.setMessage(strings[107]);
		int marks[] = ToolbarPanel2.getMarks();
		progressDialog.setIndeterminate(true);
		int refreshed = 0;
		Log.logger.info(strings[80]);
		Iterator<BaseObject> iterator = selection.iterator();
		// without marks the first element is taken unchecked
		for (boolean first = true; (first && marks == null) || iterator.hasNext(); first = false) {
			BaseObject node = iterator.next();
			boolean matchLevel = true;
			boolean dormantState = node.isHidden();
			boolean select = true;
			if (recurseSingle && dormantState)
				continue;
			if (recurseGroups && !(node instanceof ConfigurableProject && marks != null)) {
				if (node.getLevel() == 0) {
					matchLevel = false;
				}
			}
			if (!matchLevel)
				continue;
			select = node.isAvailable();
			if (!select)
				continue;
			++refreshed;
			updateNode(node, true, false);
		}
		graphPanel.reload();
		Log.logger.info(strings[3]);
		progressDialog.setVisible(false);
		progressDialog.setMessage("");
		Message2 message = new Message2(strings[117], refreshed);
		JOptionPane.showMessageDialog(this, message, Message2.format(strings[38]), JOptionPane.INFORMATION_MESSAGE);
	}

	@Override
	public void onEvent(ChainEvent evt) {
		int marks[] = ToolbarPanel2.getMarks();
		PropertyMap props = evt.getProperties();
		TaskChain worker = (TaskChain) props.get(strings[82]);
		int execCount = ((Integer) props.get(strings[121])).intValue();
		int eventType = ((Integer) props.get(strings[124])).intValue();
		int total = ((Integer) props.get(strings[77])).intValue();
		double value = ((Double) props.get(strings[104])).doubleValue();
		if (progressDialog != null) {
			switch (eventType) {
			case 3: {
				SwingUtilities.invokeLater(new ProgressStart(this));
				SwingUtilities.invokeLater(new ProgressStop(this));
				if(marks != null){
					props.put(strings[10],
							Double.valueOf(value));
					return;
				}
			}
			default: {
				SwingUtilities.invokeLater(new ProgressDone(this));
				SwingUtilities.invokeLater(new ProgressUpdate(this, (int) (100.0 * value)));
			}
			}
		}
		props.put(strings[10], Double.valueOf(value));
	}

	@Override
	public void setVisible(boolean visible) {
		int marks[] = ToolbarPanel2.getMarks();
		if(visible) {
			AppContext3.getRegistry().register(this);
			if(marks == null) AppContext3.getRegistry().unregister(this);
		}else{
			AppContext3.getRegistry().unregister(this);
		}
		super.setVisible(visible);
	}

	@Override
	public boolean handleKey(KeyEvent ke) {
		if (topKeysEnabled) {
			switch (ke.getKeyCode()) {
			case KeyEvent.VK_END:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_DOWN:
				return true;
			}
		}
		return false;
	}

	/** Shows the node in the info panel. */
	public void refreshInfo(BaseObject node) {
		if (graphPanel != null) {
			graphPanel.setItem(node);
		}
	}

	/** Follows the node chosen in the scene panel: the info panel and the top view show it. */
	public void updateActions() {
		refreshInfo(getCurrentNode());
		refreshSelection();
	}

	public void refreshSelection() {
		Body shape = getCurrentNode();
		Set<Body> selection = new HashSet<>();
		if (shape != null) {
			selection.add(shape);
		}
		AppContext6 context = shape != null ? shape
				.getViewContext() : AppContext4
				.getContext();
		topPanel.onSelectionChanged(selection, context, false);
		topPanel.getView().reset();
		if (treePanel != null) {
			treePanel
					.onSelectionChanged(selection, context, false);
		}
	}

	public void lookAtNode(BaseObject node) {
		topPanel.getView().lookAt(node, null, true,
				LookMode.LOOKAT);
		if (treePanel != null) {
			treePanel.getView().lookAt(node, null, true, LookMode.LOOKAT);
		}
	}
}
