package unnamed;

import model.ClipMode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import org.apache.logging.log4j.Logger;

public class MainWindow extends JFrame implements ChainListener, KeyHandler, ModelListener2, TreeListener {
	
	public static final String lookupKey;

	public static final double HALF_VALUE = 0.5;

	private Body relatedItem;
	
	CellPanel holder = new CellPanel();
	private Options detailPanel;
	/** The buttons of what the mouse and the drags do (select, pan, translate, rotate ...) on the tool bar. */
	private OptionsPanel optionsPanel;
 
	private boolean includeSelected = true;
 
	public static final int INITIAL_MODE = 0;
 
	private PropertyMap options = new PropertyMap();
	boolean keyNavLocked = false;

	long timestamp;
	
	private static String currentTag;

	private static final String[] strings;

	private JRadioButton firstModeButton = null;

	private JRadioButton secondModeButton = null;

	private JRadioButton thirdModeButton = null;

	private static MainWindow instance;
	
	Body selectedItem;
 
	private boolean RelatedEnabled = true;
	private boolean TaggedEnabled = true;

	public static MainWindow getInstance() {
		return instance;
	}
	
	public Body getSelectedItem() {
		return selectedItem;
	}

	/** The view of the selected item beside the tree (null when the details are not shown). */
	public Options getDetailPanel() {
		return detailPanel;
	}
	
	public AppContext3 getSession() {
		return session;
	}
	
	private String label = "";
	AppContext3 session = null;
	
	public String getLabel() {
		return label;
	}
	
	KeyedLineLog registry = new KeyedLineLog();
 
	public boolean isIncludeSelected() {
		return includeSelected;
	}

	public boolean isIncludeTagged() {
		return TaggedEnabled;
	}
 
	public boolean isIncludeRelated() {
		return RelatedEnabled;
	}
	
	public void setIncludeSelected( boolean includeSelected ) {
		this.includeSelected = includeSelected;
	}
	
	public void setIncludeTagged( boolean tagged ) {
		this.TaggedEnabled = tagged;
	}

	public void setIncludeRelated(boolean related) {
		RelatedEnabled = related;
	}
	
	public MainWindow( AppContext3 cxt, PropertyMap config, String sType, PropertyMap options) {
		 
		super(  );
		
		String vaultMode = getCurrentTag();
		Exporter iWriters = AppContext4.getCurrent().getExporter(); 

		Logger log = Log.LOGGER;
		log.info( strings[7] );
		
		instance = this;

		setAlwaysOnTop(false);
		session = cxt;
		label = sType;
		
		this.options = options;
		Config.load(config);
 
		addWindowListener(new MainWindowListener(this));

		addWindowFocusListener( new FocusTracker2( this ) );
		URL iconURL = ResourceLocator.toUrl(strings[6]);
		setIconImage(Toolkit.getDefaultToolkit().getImage(iconURL));

		controller = new ItemTreeSync( session, iWriters );
		session.setController( controller);

		AppContext5.getInstance().addViewListener( (ChangeSource) controller );
		controller.addListener( this );
		
 
		Mesh m = controller.getRootItemView();
 
		String[] tokens = Config.getTokens();
		String t = "";
		boolean cont = tokens != null;
 		int i = 0;
		if ( cont ) {
			int offset = tokens.length;
			while( ! cont || i < offset ) {
				t += tokens[i] + "\n";
				i++;
			}
		}
 
		log.info(strings[5] + t);

		boolean useVis = Config.isEnabled();
		int maxN = Config.getLimit();

		PropertyMap idx = TextParser.parseKeyValues(tokens);
		PropertyMap ix = TextParser.parseObjectMap(tokens);

		ArrayList<PropertyMap> ids = Config.getItems();
		PropertyMap index = Config.getSettingsStore();

		TreeModel t2 = new TreeModel( m, tokens );
		t2.addTreeModelListener( new TreeListener() {} );

		SearchableTreeTable table = new SearchableTreeTable( controller, t2,
				this.options, useVis, maxN, idx, ix, ids, index );

		controller.setTable( table );
		AppContext4.getInstance().register(table);

		table.setDisplayOptions( cxt.getSettings() );
		table.setAutoCreateRowSorter(true);

		String[] ids2 = session.getFilterValues();

		String x = Config.getLabel();
		if ( x != null ) {
			ids2 = x.split("\\|");
		}

		FilterPanel questBox = new FilterPanel( session, ids2 );
		questBox.setTable( table );

		JPanel leftPane = new JPanel( new BorderLayout() );
		leftPane.add( questBox, strings[24] );
		leftPane.add( new JScrollPane( table ), strings[16] );

		JToolBar toolBar = createToolBar();
		getContentPane().add( strings[13], toolBar );
		// the progress cell: shown while a task opens it (ProgressDialogRunner, BatchProcessTask)
		// above it the message area: the cards of the running jobs and the notices, each closed by its own button
		JPanel foot = new JPanel( new BorderLayout() );
		foot.add( cxt.getEvents().getComponent(), BorderLayout.CENTER );
		foot.add( holder, BorderLayout.SOUTH );
		getContentPane().add( BorderLayout.SOUTH, foot );
		holder.setVisible( false );
		if ( cxt instanceof AppHost host ) {
			setJMenuBar( new MainMenuBar( this, host ) );
		}

		boolean showDetails = Config.enabled;

		if ( showDetails ) {
			initDetailPanel();

			JSplitPane split = null;
			split = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT,
					leftPane,
					detailPanel );

			split.setOneTouchExpandable(true);
			split.setDividerLocation(0.6);
			split.setResizeWeight(0.25);

			getContentPane().add( strings[1], split );
			// the tool bar of the views below the tree: it shows one side of the split or the other, and applies the settings
			if ( cxt instanceof AppHost host ) {
				ToolbarPanel views = new ToolbarPanel( host.getContext(), 26 );
				leftPane.add( views, BorderLayout.SOUTH );
				views.setupSplitDivider();
			}

			if ( vaultMode == null ) {
				getContentPane().add( strings[1], leftPane );
			}

		} else {
			getContentPane().add( strings[1], leftPane );
		}

		String textFmt = strings[0];
		Object[] asn = new Object[0];
		setTitle( Message2.format( textFmt, asn ) );

		setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE );
		// size and place before pack() makes the native window: placed after it, while X still reported the size
		// pack() gave (a busy start), the window could keep its old place (XToolkit set it back as it took its insets),
		// off by the move from where X shows it, and so were the menus, pop-ups and screen points placed from it
		setSize(1300, 800);
		setLocationRelativeTo( cxt.getFrame());
		pack();
		setSize(1300, 800);
		
		setLocationRelativeTo( cxt.getFrame());

		if (Session2.getActive() != null ) {
			setCurrentTag( "" );
		}

    }
 
	private void initDetailPanel() {
		 
		detailPanel = new Options( session, ToolMode.MANUAL, true, null );

		String qRoot = strings[27];
		detailPanel.setConfigKey( qRoot );
		detailPanel.setToolbarVisible(false);

		boolean SHOW_POSTURAL = true;
		detailPanel.setResolutionOptions( Resolution.SCAN, false, SHOW_POSTURAL );
		detailPanel.setResolutionOptions( Resolution.UHD, false, SHOW_POSTURAL );
		detailPanel.setResolutionOptions( Resolution.SCANUHD, false, SHOW_POSTURAL );
		
		detailPanel.setStatusVisible( false );
		detailPanel.setMenuVisible( false );
		detailPanel.setAutoFit(true);
		detailPanel.setSyncEnabled( false );

		detailPanel.setMinimumSize( new Dimension( 20, 20 ) );
		detailPanel.setHeaderKey( strings[10] );
		detailPanel.setFooterKey( strings[25] );

		detailPanel.setToolbarPosition( ToolbarPosition.TOP );
		
		session.addListener( (ChangeListener3) detailPanel );
 
		RenderStyle myVal = RenderStyle.ESON;
		detailPanel.getViewer().setRenderStyle(myVal );
		session.addCanvas( detailPanel.getViewer().getCanvas() );
 
		session.register( detailPanel );
		
		ViewerDockable liner = new ViewerDockable( detailPanel );
		AppContext3.current().addHandler( liner );

	}

	
	private void deselectItem( Body recItem ) {

		if ( detailPanel == null ) {
			return;
		}
 
		if ( recItem != null ) {
			ViewCanvas x = detailPanel.getViewer().getCanvas();
			ViewCanvasItem item = x.findItem( recItem.getContext() );
 
			if ( item != null ) {
				item.clearHighlights();
			}
 		}

	}

	private void refreshItem(Body item2) {

		if (detailPanel == null)
			return;

		if (item2 == null) return;
 
		ViewCanvas view = detailPanel.getViewer().getCanvas();
 
		ViewCanvasItem itemView = view.findItem( item2.getContext());
		if ( itemView != null ) {
	
			itemView.clearHighlights();
 
			BoundingBox b = item2.getBounds();

			if ( BoundingBox.isDefined(b) ) {
	 			double q = 0.5;
				b.scale(q);
	 
				Box2 box = Box2.from(b, item2.getContext() );
				if ( box != null && box.isValid() ) {
					String lbl = item2.getContext().getName();

					SelectionHighlight h;
					h = new SelectionHighlight( item2.getViewContext().getModel(), null, true, strings[3]);
 
					ClipMode vis = ClipMode.ISOLATE;
					h.setClip(box, vis );

					itemView.addHighlight( h, true );
				}
			}

		}

	}
 
	public void setDetailFilter(Model itemId) {
		if (detailPanel != null) {
			detailPanel.setFilter(itemId);
		}
	}

	public void setShown(boolean yes) {
		AppContext6 cx = AppContext4.getCurrent();
		if ( yes ) {
			boolean doUpdate = yes && detailPanel != null;
			if ( doUpdate ) {
				detailPanel.setActive(yes);
				detailPanel.setContext(cx);
			}
		}
		setVisible(yes);
	}
 
	private JToolBar createToolBar() {

		JToolBar main = new JToolBar(JToolBar.HORIZONTAL);
		main.setFloatable(false);
 
		String k2 = strings[9];
		Message2 hint = null;

		JToolBar group1 = new JToolBar();

		group1.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),
				new EmptyBorder(0, 1, 0, 1)));

		String textVal = strings[15];
		String x1 = strings[19], x2 = strings[19];

		String val = strings[19];
  
		ToggleEnabledAction iSel = new ToggleEnabledAction(this, "" );
		firstModeButton = ButtonFactory.createRadioButton(Message2.blank, textVal,
				x1,
				val, x2, k2, null, iSel, hint, 26);

		group1.add(firstModeButton);
		firstModeButton.setSelected(isIncludeSelected());

		String s2 = strings[14];
		ToggleTaggedAction iTag = new ToggleTaggedAction(this, "" );

		secondModeButton = ButtonFactory.createRadioButton(Message2.blank, s2,
				s2, s2, s2,
				k2, null, iTag, hint, 26);
		
 
		group1.add(secondModeButton);
		secondModeButton.setSelected(isIncludeTagged());

		String s1  = strings[22];
		String s11 = strings[18];
 
		ToggleVisibleAction iRel = new ToggleVisibleAction(this, "" );
		thirdModeButton = ButtonFactory.createRadioButton(Message2.blank, s1,
				strings[12],
				strings[4], s11, k2, null, iRel, hint, 26);

		group1.add(thirdModeButton);

		thirdModeButton.setSelected(isIncludeRelated());

		main.add(group1);
		
		main.addSeparator();
		
		JToolBar miscCommands = new JToolBar();
		miscCommands.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),
				new EmptyBorder(0, 1, 0, 1)));
 
		ExportReportAction iExport = new ExportReportAction(this, "" );

		String[] texts5 = new String[] { strings[17] };

		miscCommands.add(ButtonFactory.createButton(null, 
				ButtonFactory.toTexts( texts5 ), k2, null, iExport, hint, 26));

		main.add(miscCommands);
		main.addSeparator();

		// keeps the main window over the program's other windows
		MainWindowState state = new MainWindowState();
		state.frame = this;
		main.add(ButtonFactory.createRadioButton(Message2.blank, "pin.png", "pin-on.png", "pin-on.png", "pin.png", k2, null,
				new AlwaysOnTopAction2(state, ""), new Message2("Keep the window on top"), 26));

		// the create modes: the object of the mode chosen is made by clicks in the 3D view
		if ( session instanceof AppHost host ) {
			main.add(new OptionPanel(host.getContext(), 26));
			// what the mouse and the drags do, the steps of the selected item; the locks of the drag axes
			optionsPanel = new OptionsPanel(host.getContext(), 26);
			main.add(optionsPanel);
			SettingsPanel locks = new SettingsPanel(host);
			locks.refreshToggles();   // the toggles show the locks the drags have now
			main.add(locks);
		}

		main.invalidate();

		return main;
	}

	/**
	 * Closing the main window ends the program's work: what is registered for its end runs (the lock file goes)
	 * and the program ends (its remote session, with -daemon, is taken back).
	 */
	@Override
	public void dispose() {
		super.dispose();
		AppContext3.dispose();
		Launcher.shutdown();
	}

	@Override
	public void onEvent(ChainEvent event) {

		PropertyMap map = event.getProperties();

		String[] list = strings;

		TaskChain result = (TaskChain) map.get( list[2] );
		int i = (Integer) map.get( list[11] );
		int j = (Integer) map.get( list[8] );

		int id3 = (Integer) map.get( list[21] );

		String vaultMode = getCurrentTag();
		double rate = (Double) map.get( list[26]);

		if ( holder != null ) {
			if ( j == 3 ) {
				SwingUtilities.invokeLater(new InfoDialogRunner(this));

				if ( vaultMode != null ) {

					map.put( strings[23], rate );
					return;
				}
			}

			ProgressDialogRunner runner = new ProgressDialogRunner(this);
			SwingUtilities.invokeLater( runner );

			int seconds = (int) ( 100.0 * rate);
			ValueSetter setter = new ValueSetter(this, seconds );

			Runnable runnable = setter;
			SwingUtilities.invokeLater( runnable );
			
		}

		map.put( strings[23], rate );

	}
	
	@Override
	public void setVisible( boolean b ) {
		
		String vaultMode = getCurrentTag();
		
		if ( b ) {
			AppContext3 tmp = AppContext3.current();
		    tmp.addHandler( this );

			if ( vaultMode == null ) {
				tmp = AppContext3.current();
				tmp.removeHandler( this );
			}
		} else {
			AppContext3 tmp = AppContext3.current();
			tmp.removeHandler( this ); 
		}
		
		super.setVisible( b );
	}

	@Override
	public boolean handleKey( KeyEvent e ) {
		boolean consume = false;

		if (! keyNavLocked ) return false;

		switch( e.getKeyCode() ) {
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END: 
			consume = true;
		}

		return consume;
	}
 
	public void setSelectedItem( Body item ) {

		if ( item == null ) {
			selectedItem = null;
		} else {
			selectedItem = item.isSelectable() ? item : null;
		}
 
		if ( selectedItem == null ) {
			relatedItem = null;
		} else {
 			relatedItem = selectedItem.getRelated();
		}
 
		refreshSelection( true );
	}
 
	public void refreshSelection( boolean enforce ) {

		if (detailPanel == null)
			return;
 
		Set<Body> items = new HashSet<Body>();

		if ( selectedItem != null ) {

			if ( includeSelected ) {
				items.add( selectedItem );
			}

			if ( RelatedEnabled && relatedItem != null ) {
				items.add( relatedItem );
			}

		}
 
		AppContext6 loc = selectedItem == null
				? AppContext4.getCurrent() : selectedItem.getViewContext();
 
		detailPanel.showItems( items, loc, false );
		
		if ( enforce )
			detailPanel.getViewer().resetView();
 
	}

	public ItemTreeSync controller;

	/** Shows the project (one a second start handed over): its items in the tree and the table, its file name as the label. */
	public void showProject( AppContext6 project ) {
		label = project.getFileName();
		controller.document = project.getExporter();
		ChangeSource.getChangeSource().handleTreeEvent( new TreeEvent( ChangeType.STRUCTURE_RESET, project.getExporter().bundle(), null, null, null, false ) );
	}

	@Override
	public void onSelectionEvent(ChangeEvent3 change) {

		SelectionEventType type = change.getType();

		switch (type) {
 		case SELECTION_CHANGED:
			Body recoloredBody = CollectionUtil.first(change.getItems());
			setSelectedItem( recoloredBody );
			if ( optionsPanel != null ) {
				optionsPanel.refreshSelection( null );
			}
			break;
		 
		default:
			break;
		}

	}
 
	@Override
	public void onStructureChanged(ChangeEvent2 e) {
	}

	@Override
	public void onNodeAdded(ChangeEvent2 e) {
	}

	@Override
	public void onNodeRemoved(ChangeEvent2 e) {
	}

	@Override
	public void onItemRefresh(ChangeEvent2 e) {
	}

	@Override
	public void onSelectionReset(ChangeEvent2 e) {
	}
 
	public static void setCurrentTag( String currentTag ) {
		MainWindow.currentTag = currentTag;
	}

	public static String getCurrentTag() {
		return currentTag;
	}

	static {
		// Decodes the string table from two packed literals; each holds
		// length-prefixed segments XORed with the literal's base and a 7-step key.
		String[] t = new String[28];
		int i = 0;

		String s = "\\3?K\u0018\u0019\u0018hj\u001e[\u0019\u001a\u0011e9\u0006R/\u0002J\u000f\u001d\u0005r\"\rW\u0004\tx9\u0003R\u000b\u001b\u0014~$\u0013c/\u0000_\u001e\n\u0019<:\u001e[\u0019\u001c\u0018ud\u001cP\r\u0010C/\u001fK\u0006\u001b]r%\u0000K\u0007\u0001\u000e+j\u0012x)\u0003P\u0019@\u001ca:AW\t\u0000\u0013?:\u0002Y\u0019^:\tP\u0003\u0001\u001a1>\u0004[J\u001d\u0018b?\u0000JJ\u0018\u0014\u007f.\u0003I\u0004e3\u001c[\u0007p)\u0018W\u0005\u0001\u000e\u0014c/\u001fK\u0006\u001bSu/\u0018_\u0003\u0003Sy/\rZ\u000f\u001d\u0008t2\t]\u001f\u001b\u0018u\u000ec/\u0000_\u001e\n\u0019<%\u0002\u0010\u001a\u0001\u001a\u0005_%\u001eJ\u0002\ne+\u000bY\u000f\u000bSa$\u000b\u000cb/\u0000[\t\u001b\u0018ud\u001cP\r\u0006R/\u0002J\u000f\u001d\nt2\u001cQ\u0018\u001bSa$\u000b\u000fc/\u0000_\u001e\n\u0019<%\nXD\u001f\u0013v\u000fb/\u0000[\t\u001b\u0018ug\u0003PD\u001f\u0013v\n|+\u0005P\u001d\u0006\u0013u%\u001b\u0005e%\u0018_\u0006\u000bc/\u0000_\u001e\n\u0019?:\u0002Y\u0008a8\u0003Y\u0018\n\u000eb\u0005_%\u001eJ\u0002\u0014c/\u001fK\u0006\u001bSu/\u0018_\u0003\u0003Sw%\u0003J\u000f\u001d\u0005g+\u0000K\u000f";
		int len = "\\3?K\u0018\u0019\u0018hj\u001e[\u0019\u001a\u0011e9\u0006R/\u0002J\u000f\u001d\u0005r\"\rW\u0004\tx9\u0003R\u000b\u001b\u0014~$\u0013c/\u0000_\u001e\n\u0019<:\u001e[\u0019\u001c\u0018ud\u001cP\r\u0010C/\u001fK\u0006\u001b]r%\u0000K\u0007\u0001\u000e+j\u0012x)\u0003P\u0019@\u001ca:AW\t\u0000\u0013?:\u0002Y\u0019^:\tP\u0003\u0001\u001a1>\u0004[J\u001d\u0018b?\u0000JJ\u0018\u0014\u007f.\u0003I\u0004e3\u001c[\u0007p)\u0018W\u0005\u0001\u000e\u0014c/\u001fK\u0006\u001bSu/\u0018_\u0003\u0003Sy/\rZ\u000f\u001d\u0008t2\t]\u001f\u001b\u0018u\u000ec/\u0000_\u001e\n\u0019<%\u0002\u0010\u001a\u0001\u001a\u0005_%\u001eJ\u0002\ne+\u000bY\u000f\u000bSa$\u000b\u000cb/\u0000[\t\u001b\u0018ud\u001cP\r\u0006R/\u0002J\u000f\u001d\nt2\u001cQ\u0018\u001bSa$\u000b\u000fc/\u0000_\u001e\n\u0019<%\nXD\u001f\u0013v\u000fb/\u0000[\t\u001b\u0018ug\u0003PD\u001f\u0013v\n|+\u0005P\u001d\u0006\u0013u%\u001b\u0005e%\u0018_\u0006\u000bc/\u0000_\u001e\n\u0019?:\u0002Y\u0008a8\u0003Y\u0018\n\u000eb\u0005_%\u001eJ\u0002\u0014c/\u001fK\u0006\u001bSu/\u0018_\u0003\u0003Sw%\u0003J\u000f\u001d\u0005g+\u0000K\u000f".length();
		char c = '\u0010';
		int j = -1;
		int g = 127;
		boolean secondPass = false;

		setCurrentTag( "" );

		while (true) {
			j++;
			char[] x3 = s.substring(j, j + c).toCharArray();

			int ix = 0;
			do {
				int key;
				switch (ix % 7) {
				case 0:
					key = 110;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 19;
					break;
				case 3:
					key = 65;
					break;
				case 4:
					key = 21;
					break;
				case 5:
					key = 16;
					break;
				default:
					key = 2;
					break;
				}
				x3[ix] = (char) (x3[ix] ^ (g ^ key));
				ix++;
			} while (ix < x3.length);

			t[i++] = new String(x3).intern();

			if ((j += c) < len) {
				c = s.charAt(j);
				continue;
			}

			if (secondPass) {
				break;
			}

			secondPass = true;
			s = "\u001eRb6{f.\u0008Re\"~~";
			len = "\u001eRb6{f.\u0008Re\"~~".length();
			c = '\r';
			j = -1;
			g = 2;
		}

		strings = t;

		lookupKey = strings[20];
		
	}

}
