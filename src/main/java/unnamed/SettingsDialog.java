package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Position;

import net.miginfocom.swing.MigLayout;

public class SettingsDialog extends JDialog implements EventHandler, KeyHandler
{

	private static final long serialVersionUID = 1L;
	
	ActionListener escapeAction = (e) -> { onClose(); };
	private final @NonNull AppContext7 appContext;
	private final @NonNull AppContext2 appContext2;
	
	private boolean ready                      = false;
	@Deprecated boolean updating               = false;
	boolean cacheChanged                       = false;
	boolean pathChanged                        = false;
	boolean dirChanged                         = false;
	private JButton applyButton;
	boolean modified							= false;
	protected JList<?> pageList =null;
	protected int lastPageIndex = 0;
	
	@SuppressWarnings("unused")
	protected ListSelectionListener pageSelectionListener = null;
		
		
	// GUI
	private final @NonNull JTabbedPane tabs;
	private JTextField totalField                = null;
	private JTextField statusField               = null;
	private JTextField displayField              = null;
	private JTextField pathField                 = null;
	private JCheckBox enableCheck                = null;
	private JButton clearButton                  = null;
	private JButton browseButton = null;	
	        
	// Second path (If Cache enabled)
	private JTextField secondPathField           = null;
	private JLabel statusLabel                   = null;
	private JPanel cachePanel                    = null;
	private GroupedComboBox languageSelector = null;
	private String savedLanguage                 = "";
	public String language                       = "";      
	
	// Directory share dir
	private JCheckBox dirCheck                   = null;
	private JLabel dirLabel                      = null;
	private JTextField dirField                  = null;
	private JCheckBox sharingOption1             = null;     
	private JCheckBox sharingOption2             = null;
	private static int selectedTab = 0;

	// Bindings
	@SuppressWarnings("unused")
	private JCheckBox bindingCheck               = null;
	private JCheckBox interfaceCheck             = null;
	                   
	// General                                                        
	@SuppressWarnings("unused")
	private JLabel generalLabel = null;
	
	// Project Cache path
	private JTextField cacheField                = null;
	private JLabel cacheIconLabel                = null;
	
	// Sharing directory
	private JLabel sharingLabel                  = null;
	private JTextField sharingField              = null;
	private JLabel sharingIconLabel              = null;
	private JLabel sharingTitle                  = null;
	                              
	private final @NonNull JPanel contentPanel;
	private JPanel themePanel;                   
	
	@SuppressWarnings("unused")
	private PathChooserPanel pathChooser;
	private String themeName                = ThemeManager.currentThemeName;
	
	@Nullable                 
	private BaseFileWatcher cacheHandle;
	
	@SuppressWarnings("unused")
	private JTextField currentDirField;
	
	@SuppressWarnings("unused")
	private JLabel notifyLabel;
	
	// Themes
	private JRadioButton lightRadio;
	private JRadioButton defaultRadio;
	@SuppressWarnings("unused")
	private JRadioButton darkRadio;
	@NonNull private List<Callable<Boolean>> validators = new ArrayList<>();
	@NonNull private final Path baseDir;
	
	@SuppressWarnings("unused")
	private JLabel extraLabel;
	private JPanel interfacePanel;
	
	private static final String[] strings;
	
	// Select the first list entry matching the prefix
	public void selectMatch(String match) {
		try {
			int idx = pageList.getNextMatch(match, 0, Position.Bias.Forward);
			if (idx != -1) {
				pageList.setSelectedIndex(idx);
			}
			else {
				pageList.clearSelection();  // trigger listener
			}
		} catch (Exception e) { Log.logger.error(e); }
	}
	
	/**
	 * Validate the fields and update the state of the controls
	 */
	public void updateState() {
		boolean ok = true;
		boolean projectFound = false;
		if (!ready) return;
		
		// Set cursor to busy
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getProfile().getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// Validate paths
		Log.trace(asString(32));
		if (!updating) {
			updating = true;

			// Validate status field
			if (statusField.getText().trim() != "") {
				LocalProject project = appContext2.getWorkspace();
				JLabel pathLabel   = new JLabel();
				JLabel secondLabel = new JLabel();
				if (project != null) {
					pathLabel.setIcon(IconLoader.load(asString(99), asString(146),14));
					pathLabel.setToolTipText(BundleMessage.lookupOrKey(asString(68)));
					statusLabel.setText(project.getName() + asString(55) + project.getDescription());
					statusLabel.setToolTipText(null);
					statusField.setToolTipText(null);
					secondLabel.setVisible(true);
					secondLabel.setToolTipText(TooltipText.of(project));
					projectFound = true;
				}
				else {
					pathLabel.setIcon(IconLoader.load(asString(99), asString(38),14));
					pathLabel.setToolTipText(BundleMessage.lookupOrKey(asString(95)));
					statusLabel.setForeground(Color.RED);
					statusLabel.setToolTipText(BundleMessage.lookupOrKey(asString(187)));
					statusField.setForeground(Color.RED);
					statusField.setToolTipText(BundleMessage.lookupOrKey(asString(187)));
					secondLabel.setVisible(false);
				}
			}
			
			// Cache Path -----------------------            
			Boolean current  = false;
			boolean enabled = (!totalField.getText().trim().equals("")) ? true : false;
			
			if (enabled && projectFound) {
				// Enabled Path
				JLabel enableLabel = new JLabel();
				if (enableCheck.isSelected()) {
					clearButton.setEnabled(true);
					pathField.setEnabled(true);
					browseButton.setEnabled(true);
					enableLabel.setVisible(true);
					current = PathChooserPanel.validatePath(pathField, enableLabel, "", "", false,false);
					if (current == null) { ok = false; }
				}
				else {
					enableLabel.setVisible(false);
					clearButton.setEnabled(false);
					pathField.setEnabled(false);
					browseButton.setEnabled(false);
				}

				// Alt Cache Path ------------------------
				JLabel secondLabel = new JLabel();
				secondLabel.setVisible(true);
				current = PathChooserPanel.validatePath(secondPathField, secondLabel, "", "", false,false);
				// If check enabled
				if (pathChanged && current == null) {
					ok = false;
				}
			}

			Boolean exists = true;

			// Cache Field ---------------
			exists = PathChooserPanel.validatePath(cacheField, cacheIconLabel, "", "", false,false);
			if (cacheChanged && exists == null) { ok = false; }

			// Directory Sharing --------------
			exists = PathChooserPanel.validatePath(sharingField, sharingIconLabel, "", "", true,false);
			if (dirChanged && exists == null) { ok = false; }

			updating = false;
		}
		applyButton.setEnabled(false);
		if (modified && ok) {
			applyButton.setEnabled(true);
		}
		
		// Turn off busy
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getProfile().getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Refresh tabs icons only
	 */
	public void refreshTabIcons()
	{   
		selectedTab = tabs.getSelectedIndex();
		SettingsTab tab;
		String sub    = "";
		
		for (int i = 0; i < tabs.getTabCount(); i++) {	
			// If active tab
			if (i != selectedTab) {
				sub = asString(188);
			} else {
				sub = asString(122);
			}
			
			// Set tab icon for the active or inactive state
			tab = SettingsTab.forIndex(i);
			if (tab != null) {
				ImageIcon icon = IconLoader.load(
					asString(99) + sub,
						tab.getIconName(), 24);
				tabs.setIconAt(i, icon);
			}
		}
		// Refresh the component
		tabs.repaint();
	}
	
	/**
	 * Select tab for current Setting Dialog instance, if tab is legitimately found, 
	 * otherwise do nothing. Return this instance as fluent.
	 * @param tabIndex to select
	 * @return this
	 */
	@NonNull public SettingsDialog selectTab(int tabIndex) {
		if ((tabIndex > -1 ) && (tabIndex < tabs.getTabCount())) {
			selectedTab = tabIndex;
			tabs.setSelectedIndex(selectedTab);
		}
		return this;
	}
	
	/**
	 * Construct instance
	 * @param window to reference parent
	 * @param context to reference
	 */
	public SettingsDialog(Window window, @NonNull AppContext7 context) {
		super(window,ModalityType.APPLICATION_MODAL);
		
		addWindowListener(new ClosingPageListener(this));
		LocaleManager.addListener(new ObservableRefresher(this));
		getContentPane().setLayout(new MigLayout("", asString(9), asString(67)));
		
		// Internal attributes
		contentPanel            = createMainPanel();         // Main content panel
		tabs                    = new JTabbedPane(SwingConstants.TOP);
		appContext              = Objects.requireNonNull(context, asString(158));       // Pass into and confirm not null
		appContext2             = context.getSettings();
		baseDir                 = appContext2.getSharingPath();    // Set base directory
		
		try {
			// Configure listener
			KeyStroke escape    = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
			getRootPane().registerKeyboardAction(escapeAction,escape,
					JComponent.WHEN_IN_FOCUSED_WINDOW);
			
			// Initial Setup ------------------
			setSize(650,720);
			this.setResizable(true);
			Log.logger.debug(asString(156));
	
			// Assemble layout --------------------------
			contentPanel.add(tabs);
			tabs.setFocusable(false);
			tabs.addChangeListener(new VisibilityRefreshListener(this));
			String fontName = asString(169);
			
			
			// Create application controls --------------
			applyButton = createButtons(fontName);
			
			// Create content ui's  -------------------
			tabs.addTab(SettingsTab.GENERAL.getTitle(), SettingsTab.GENERAL.getIcon(), createGeneralTab(fontName),null);                    
			tabs.addTab(SettingsTab.SHARING.getTitle(), SettingsTab.SHARING.getIcon(), createSharingTab(fontName), null);            
			tabs.addTab(SettingsTab.BINDINGS.getTitle(), SettingsTab.BINDINGS.getIcon(), createBindingsTab(), null);           
			tabs.addTab(SettingsTab.INTERFACE.getTitle(), SettingsTab.INTERFACE.getIcon(), createInterfaceTab(fontName),null);            
			tabs.addTab(SettingsTab.SYSTEM.getTitle(), SettingsTab.SYSTEM.getIcon(),createSystemTab(),null);        
	
			// Load and restore current settings from profile data -----------------
			loadSettings();
	
			// Configure UI and Settings ------------------------------
			refreshFields();
			initLanguage();
			ready 	  = true;
			modified = false;
	
			selectTab(selectedTab);
			setLocationRelativeTo(window);
		}
		catch (Exception e) {
			Log.logger.error(BundleMessage.lookupOrKey(asString(126)) + e.getMessage());
			Log.logger.error(Log.stackTrace(e));
		}
	} 
	
		// Main panel
		private JPanel createMainPanel() {
			JPanel temp = new JPanel();
			temp.setLayout(new BorderLayout(0, 0));
			getContentPane().add(temp,asString(141));
			return temp;
		}
	
		// Pane with setup factories for ui generation and admin ------
		private MouseSettingsPanel createBindingsTab() {
			MouseSettingsPanel panel = new MouseSettingsPanel(getProfile(),this::markDirty);
			Callable<Boolean> runner =  panel::confirmAndSave;
			this.validators.add(runner);
			return panel;
		}
		
		// Provide mechanism for controlled processing 
		public boolean validateInputs() {
			for (Callable<Boolean> t : validators) {
				try {
					// Only a true call is valid
					if (!Boolean.TRUE.equals(t.call())) return false;
				}
				catch (Exception e) { Log.logger.error(Log.stackTrace(e)); return false; }
			}
			return true;
		}
	
	/**
	 * Create general section
	 * @param appFont to try and use
	 * @return new panel
	 */
	private JPanel createGeneralTab(String appFont) {
		
		JPanel generalPanel = new JPanel();
		
		cachePanel = new JPanel();
		cachePanel.setPreferredSize(new Dimension(503,90));
		
		// Cache ------------------------------------------
		JLabel cacheLabel = new JLabel(BundleMessage.lookupOrKey(asString(13)));
		cacheLabel.setOpaque(true);
		cacheLabel.setFont(cacheLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));  
		generalPanel.setLayout(new MigLayout("", asString(36), asString(168)));
		cachePanel.setBorder(new LabelBorder(cacheLabel, cachePanel, BorderFactory.createEtchedBorder()));
		generalPanel.add(cachePanel,asString(157));
		cachePanel.setLayout(new MigLayout("", asString(183), asString(120)));
	
		// Current path label
		JLabel currentLabel = new JLabel(
				BundleMessage.lookupOrKey(asString(0)));
		currentLabel.setToolTipText(BundleMessage.lookupOrKey(asString(33)));
		cachePanel .add(currentLabel,asString(28));
		currentLabel.setFont(new Font(appFont, Font.ITALIC, 11));
	
		// Display field
		displayField = new JTextField();
		cachePanel.add(displayField,asString(25));
		displayField.setEnabled(false);
		displayField.setEditable(false);
		displayField.setToolTipText(BundleMessage.lookupOrKey(asString(96)));
		displayField.setFont(new Font(appFont, Font.PLAIN, 11));
		displayField.setColumns(10);
		displayField.setBorder(BorderFactory.createCompoundBorder(
				displayField.getBorder(), 
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
	
		// Enable Cache checkbox
		enableCheck = new JCheckBox(BundleMessage.lookupOrKey(asString(149)));
		enableCheck.setEnabled(false);        // Disable until first save
		cachePanel.add(enableCheck,asString(56));
		enableCheck.addActionListener(e->{ if (!updating) { modified = true; updateState(); } });
	
		String hint = BundleMessage.lookupOrKey(asString(101));
		enableCheck.setToolTipText(asString(116) + hint + asString(26));
		enableCheck.setFont(new Font(appFont, Font.PLAIN, 11));
	
		// Path Field
		pathField = new JTextField();
		pathField .setToolTipText(BundleMessage.lookupOrKey(asString(60)));
		pathField.addKeyListener(new PathKeyListener2(this));
		cachePanel.add(pathField,asString(88));
		pathField.setEnabled(false);
		pathField.setFont(new Font(appFont, Font.PLAIN, 11));
		pathField.setColumns(10);
		pathField.setBorder( BorderFactory.createCompoundBorder(
			pathField.getBorder(), 
			BorderFactory.createEmptyBorder(0, 5, 0, 0)));  
		
		// Browse Button
		browseButton = new JButton("");
		browseButton.setIcon(IconLoader.load(asString(50),
				asString(62), 24));
		cachePanel.add(browseButton,asString(175));
		browseButton.addActionListener(e->{
			// Load current path
			File fx = new File(pathField.getText());
	
			// Choose folder ui
			ExportFileChooser chooser = new ExportFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			chooser.setCurrentDirectory(fx.getAbsoluteFile());
			chooser.setSelectedFile(fx.getAbsoluteFile());
			chooser.setDialogTitle(
					BundleMessage.lookupOrKey(asString(145)));
			chooser.setApproveButtonText(BundleMessage.lookupOrKey(asString(23)));

			int returnVal = chooser.showOpenDialog(this);
			requestFocus();
			switch (returnVal) {
			case JFileChooser.APPROVE_OPTION:
				File selectedFile = chooser.getSelectedFile();
				if (selectedFile != null) {
					if (chooser.getSelectedFile().exists()) {
						selectedFile  = chooser.getSelectedFile();
					} else {
						// Otherwise use parent
						selectedFile = new File(chooser.getSelectedFile().getParent());
					}
	
					modified = true;
					pathField.setText(selectedFile.getAbsolutePath());
					pathField .setToolTipText(pathField.getText());
				}
				break;
			case JFileChooser.CANCEL_OPTION:
				break;
			default:
	
				}
				chooser.removeAll();
		});
	
		browseButton.setEnabled(false);
	
		secondPathField = new JTextField();
		secondPathField.addKeyListener(new ValueKeyListener(this));
	
		JLabel pathLabel = new JLabel(
				BundleMessage.lookupOrKey(asString(86)));
		cachePanel.add(pathLabel,asString(117));
		pathLabel.setToolTipText(null);
		pathLabel.setFont(new Font(appFont, Font.ITALIC, 11));
		cachePanel.add(secondPathField,asString(165));
		secondPathField.setToolTipText(BundleMessage.lookupOrKey(asString(132)));
		secondPathField.setFont(new Font(appFont, Font.PLAIN, 11));
		secondPathField.setColumns(10);
		secondPathField.setBorder( BorderFactory.createCompoundBorder(
				secondPathField.getBorder(), 
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		
		// Validate paths
		JLabel validCacheLabel = new JLabel("");
		validCacheLabel.setIcon(
				IconLoader.load(asString(99),
				asString(133), 14));
		validCacheLabel.setHorizontalAlignment(SwingConstants.CENTER);
		validCacheLabel.setFont(new Font(appFont, Font.PLAIN, 11));
		cachePanel.add(validCacheLabel,asString(142));
	
		JLabel validPathLabel = new JLabel("");
		validPathLabel.setIcon(IconLoader
					.load(asString(99), 
							asString(146), 14));
		validPathLabel.setHorizontalAlignment(SwingConstants.CENTER);
		validPathLabel.setFont(new Font(appFont, Font.PLAIN, 11));
		cachePanel.add(validPathLabel,asString(11));
	
	
		JLabel validUserLabel = new JLabel("");
		validUserLabel.setIcon(
				IconLoader.load(asString(99),
				asString(146), 14));
	
		validUserLabel.setHorizontalAlignment(SwingConstants.CENTER);
		validUserLabel.setFont(new Font(appFont, Font.PLAIN, 11));
		cachePanel.add(validUserLabel,asString(78));
	
		JButton secondBrowseButton = new JButton();
		secondBrowseButton.setIcon(
				IconLoader.load(asString(99),
				asString(155), 24));
		secondBrowseButton.setMaximumSize(new Dimension(30, 30));
	
		secondBrowseButton.setEnabled(!appContext2.isSecondPathLocked());
		cachePanel.add(secondBrowseButton,asString(177));
	
		clearButton = new JButton(BundleMessage.lookupOrKey(asString(47)));
		cachePanel.add(clearButton,asString(150));
		clearButton.setEnabled(false);
	
		secondBrowseButton.addActionListener(e->{
			String firstPath = secondPathField.getText();
			File fx = new File(firstPath);
	
			// Choose folder ui
			ExportFileChooser chooser = new ExportFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			chooser.setCurrentDirectory(fx.getAbsoluteFile());
			chooser.setSelectedFile(fx.getAbsoluteFile());
			chooser.setDialogTitle(
					BundleMessage.lookupOrKey(asString(110)));
			chooser.setApproveButtonText(
					BundleMessage.lookupOrKey(asString(119)));
	
			int returnVal = chooser.showOpenDialog(this);
			requestFocus();
			switch (returnVal) {
			case JFileChooser.APPROVE_OPTION:
				File selectedFile = chooser.getSelectedFile();
				if (selectedFile != null) {
					if (chooser.getSelectedFile().exists()) {
						selectedFile  = chooser.getSelectedFile();
					} else {
						// Otherwise use parent
						selectedFile = new File(chooser.getSelectedFile().getParent());
					}
	
					modified = true;
					pathChanged = true;
					secondPathField.setText(selectedFile.getAbsolutePath());
					secondPathField  .setToolTipText(secondPathField.getText());
				}
				break;
			case JFileChooser.CANCEL_OPTION:
				break;
			default:
	
			}
	
			chooser.removeAll();
		});
	
		// Global settings --------------------
		JPanel globalPanel = new JPanel();
		globalPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalPanel.add(globalPanel,asString(71));
		globalPanel.setLayout(new MigLayout("", asString(189), asString(40)));
	
		JLabel globalLabel = new JLabel("");
		globalPanel.add(globalLabel,asString(173));
		globalLabel.setIcon(
				IconLoader.load(asString(99),
				asString(3), 24));
		globalLabel.setHorizontalAlignment(SwingConstants.CENTER);
		globalLabel.setFont(new Font(appFont, Font.PLAIN, 11));
	
		statusLabel = new JLabel(asString(174));
		globalPanel.add(statusLabel,asString(113));
		statusLabel.setFont(new Font(appFont, Font.BOLD, 11));
	
		validCacheLabel = new JLabel("");
		globalPanel.add(validCacheLabel,asString(54));
		validCacheLabel.setIcon(IconLoader.load(
				asString(99), 
				asString(146), 14));
	
		validCacheLabel.setHorizontalAlignment(SwingConstants.CENTER);
		validCacheLabel.setFont(new Font(appFont, Font.PLAIN, 11));
	
		statusField = new JTextField("");
		globalPanel.add(statusField,asString(42));
		statusField.setEnabled(false);
		statusField.setEditable(false);
		statusField.setFont(new Font(appFont, Font.PLAIN, 11));
		statusField.setColumns(10);
		statusField.setBorder(BorderFactory.createCompoundBorder(
				statusField.getBorder(), 
				BorderFactory.createEmptyBorder(0, 5, 0, 0)));
		
		Projector projector = AppContext5.getInstance().getActiveView();

		// Projector chooser
		pathChooser = new PathChooserPanel(
				this,
				appContext2.getStartPath().toString(), projector != null ? projector.getDefaultDir() : null, Message2.format(asString(103)), "", asString(92),
				true,true,false);
		globalPanel.add(pathChooser,asString(57));
		SwingStyles.setEnabledRecursive(pathChooser, false);
	
		// Global Cache --------------------------
		JPanel globalCachePanel = new JPanel();
		globalCachePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		generalPanel.add(globalCachePanel,asString(51));
		globalCachePanel.setLayout(new MigLayout("", asString(83), asString(20)));
	
		generalLabel = new JLabel("");
		globalCachePanel.add(generalLabel,asString(49));
		generalLabel.setFont(new Font(appFont, Font.PLAIN, 11));
	
		JLabel totalLabel = new JLabel(
				BundleMessage.lookupOrKey(asString(151)));
		globalCachePanel.add(totalLabel,asString(65));
		totalLabel.setFont(new Font(appFont, Font.PLAIN, 11));
	
		totalField = new JTextField();
		globalCachePanel.add(totalField,asString(7));
		totalField.setEditable(false);
		totalField.setToolTipText(BundleMessage.lookupOrKey(asString(112))
				);
		totalField.setFont(new Font(appFont, Font.BOLD, 14));
		totalField.setColumns(10);
	
		JTextField usedSpaceField = new JTextField();
		globalCachePanel.add(usedSpaceField,asString(44));
		usedSpaceField.setEditable(false);
		usedSpaceField.setEnabled(false);
		usedSpaceField.setColumns(10);
	
		// Option table
		JPanel optionPanel = new JPanel();
		optionPanel.setBorder(new TitledBorder(UIManager.getBorder(asString(76)), BundleMessage.lookupOrKey(asString(90)), TitledBorder.LEADING, TitledBorder.TOP, null));
		optionPanel.setLayout(new MigLayout(asString(69), asString(139), asString(163)));
	
		sharingOption1 = new JCheckBox(BundleMessage.lookupOrKey(asString(140)));
		sharingOption1.setEnabled(false);
		sharingOption1.addActionListener((e)->{ markDirty(); });
		optionPanel.add(sharingOption1,asString(87));
	
		sharingOption2 = new JCheckBox(BundleMessage.lookupOrKey(asString(73)));
		sharingOption2.setEnabled(false);
		sharingOption2.addActionListener((e) -> { markDirty(); });
		sharingOption2.setSelected(false);
		optionPanel.add(sharingOption2,asString(136));
		generalPanel.add(optionPanel,asString(14));
	
		return generalPanel;
	}
	
	// Create Sharing options pane
	private Component createSharingTab(String fontName) {
		
		JPanel sharingPanel = new JPanel();
		sharingPanel.setLayout(new MigLayout("", asString(22), asString(35)));
		
		// Cache ------------------------------------------
		JPanel cachePanel = new JPanel();
		cachePanel.setPreferredSize(new Dimension(503,90));
		cachePanel.setBounds(3, 339, 581, 119);
		
		JLabel cacheLabel = new JLabel(BundleMessage.lookupOrKey(asString(43)));
		cacheLabel.setOpaque(true);
		cacheLabel.setFont(cacheLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));  
		cachePanel.setBorder(new LabelBorder(cacheLabel, cachePanel, BorderFactory.createEtchedBorder()));
		sharingPanel.add(cachePanel,asString(141));
		cachePanel.setLayout(new MigLayout(asString(153), asString(19), asString(179)));
	
		// Cache label
		sharingLabel = new JLabel(BundleMessage.lookupOrKey(asString(6)));
		sharingLabel.setToolTipText(asString(161));
		sharingLabel.setFont(new Font(fontName, Font.ITALIC, 11));
		cachePanel.add(sharingLabel,asString(63));
	
		// Cache label icon
		cacheIconLabel = new JLabel("");
		cacheIconLabel.setIcon(IconLoader.load(asString(99), asString(146), 14));
		cacheIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		cacheIconLabel.setFont(new Font(fontName, Font.PLAIN, 11));
		cachePanel.add(cacheIconLabel,asString(29));
	
		// Field
		cacheField = new JTextField();
		cacheField.addKeyListener(new CacheKeyListener(this));
		cacheField.setFont(new Font(fontName, Font.PLAIN, 11));
		cacheField.setColumns(10);
		cacheField.setBorder( BorderFactory.createCompoundBorder(
			secondPathField.getBorder(), 
			BorderFactory.createEmptyBorder(0, 5, 0, 0)));  
		cachePanel.add(cacheField,asString(66));
	
		// Browse button
		JButton sharedDirBrowseButton = new JButton("");
		cachePanel.add(sharedDirBrowseButton,asString(4));
		sharedDirBrowseButton.setMaximumSize(new Dimension(30, 30));
		sharedDirBrowseButton.setIcon(IconLoader.load(asString(99),
				asString(155), 24));
	
		// Update browse button state
		sharedDirBrowseButton.setEnabled(!appContext2.isCachePathLocked());
	
		sharedDirBrowseButton.addActionListener(e->{ 
	
			appContext.getController().beforeDialog();
			File dirChooser = new File(cacheField.getText());
			Message2 title = new Message2(asString(2));
			File selectedFile = FileChooserDialog.choose(DialogMode2.OPEN_ONE, dirChooser, title);
			requestFocus();
			if (selectedFile != null) {
				if (!selectedFile.exists()) {
					selectedFile = selectedFile.getParentFile();
				}
				cacheField.setText(selectedFile.getAbsolutePath());
				// User is changing cache 
				modified = true;
				cacheChanged = true;
				updateState();
			}
		});
		
		// Shared Directory -------------------------------
		JPanel sharedDirPanel = new JPanel();
	
		cachePanel.add(sharedDirPanel,asString(135));
		sharedDirPanel.setLayout(new MigLayout(asString(153), asString(59), asString(5)));
	
		dirCheck = new JCheckBox(BundleMessage.lookupOrKey(asString(84)));
		dirCheck.setEnabled(false);
		sharedDirPanel.add(dirCheck,asString(15));
	
		dirLabel = new JLabel(BundleMessage
						.lookupOrKey(asString(125)));
		sharedDirPanel.add(dirLabel,asString(111));
	
		dirField = new JTextField();
		dirField.addKeyListener(new DirKeyListener(this));
		sharedDirPanel.add(dirField,asString(12));
		dirField.setColumns(10);
	
		// Sharing
		JPanel sharingPanel2 = new JPanel();
		sharingPanel2.setPreferredSize(new Dimension(503,90));
		sharingPanel2.setBounds(3, 339, 581, 119);
	
		JLabel sharingLabel2 = new JLabel(BundleMessage.lookupOrKey(asString(182)));
		sharingLabel2.setOpaque(true);
		sharingLabel2.setFont(sharingLabel2.getFont().deriveFont(Font.BOLD | Font.ITALIC));  
		sharingPanel2.setBorder(new LabelBorder(sharingLabel2, sharingPanel2, BorderFactory.createEtchedBorder()));
		sharingPanel.add(sharingPanel2,asString(71));
		sharingPanel2.setLayout(new MigLayout(asString(153), asString(34), asString(127)));
	
		sharingTitle = new JLabel(BundleMessage.lookupOrKey(asString(79)));
		sharingTitle.setToolTipText(asString(164));
		sharingTitle.setFont(new Font(fontName, Font.ITALIC, 11));
		sharingPanel2.add(sharingTitle,asString(80));
	
		// Field icon
		sharingIconLabel = new JLabel();
		sharingIconLabel.setIcon(IconLoader
					.load(asString(99), 
							asString(146), 14));
	
		sharingIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		sharingPanel2.add(sharingIconLabel,asString(89));
	
		sharingField = new JTextField();
		sharingField.addKeyListener(new SharingKeyListener(this));
		sharingField.setFont(new Font(fontName, Font.PLAIN, 11));
		sharingField.setColumns(10);
		sharingField.setBorder( BorderFactory.createCompoundBorder(
			secondPathField.getBorder(), 
			BorderFactory.createEmptyBorder(0, 5, 0, 0)));  
	
		sharingPanel2.add(sharingField,asString(66));
	
		// Browse button
		JButton sharingBrowseAnchor = new JButton("");
	
		sharingPanel2.add(sharingBrowseAnchor,asString(98));
		sharingBrowseAnchor.setMaximumSize(new Dimension(30, 30));
		sharingBrowseAnchor.setIcon(IconLoader.load(asString(99),asString(155), 24));
	
		// Update browse button state
		sharingBrowseAnchor.setEnabled(!appContext2.isSharingPathLocked());
	
		// Current Dir
		AppHost appHost =  AppHost.getInstance();
		
		// Show the current directory if available
		if (appHost.getCurrentWatch() != null ) {
			JLabel wcLabel = new JLabel(BundleMessage.lookupOrKey(asString(91)));
			sharingPanel2 .add(wcLabel,asString(148));
			currentDirField = new JTextField();
			currentDirField.setEditable(false);
			currentDirField.setText(appHost.getFileWatcher().getTarget().getPath().toString());
			sharingPanel2.add(currentDirField,asString(143));
			currentDirField.setColumns(10);
		}
	
		sharingBrowseAnchor.addActionListener(e ->{ 
			appContext.getController().beforeDialog();
			File selectedDir = new File(sharingField.getText());
			Message2 title = new Message2(asString(152));
			File chosenDir = FileChooserDialog.choose(DialogMode2.OPEN_ONE,
					selectedDir, title);
	
			// If there is is a selection
			requestFocus();
			if (chosenDir != null) {
				// If selection does not stand, use parent
				if (!chosenDir.exists()) {
					chosenDir = chosenDir.getParentFile();
				}
				sharingField.setText(chosenDir.getAbsolutePath());
			}
			// Flag as modified
			modified = true;
			dirChanged = true;
			updateState();
		});
	
		return sharingPanel;
	}
	
	private Component createInterfaceTab(String fontName){
	
		JPanel interfacePanel 	 = new JPanel();
		interfacePanel.setLayout(new MigLayout("", asString(131), asString(77)));
		populateInterface(interfacePanel, fontName);
		
		// Add interface pane config
		addInterfaceSection(interfacePanel);
		return interfacePanel;
	}
	
	/**
	 * Add interface pane configuration factories
	 * implemented within this class only
	 * @param interfacePanel
	 */
	@SuppressWarnings("deprecation")
	protected void addInterfaceSection(JPanel interfacePanel) {
		addCustomizeSection(interfacePanel);
		addOptionCheckBox();
	}
	
	/**
	 * Add panel of controls for customization
	 * @param interfacePanel to modify
	 */
	protected void addCustomizeSection(JPanel interfacePanel) {
	
		// Customizable
		this.interfacePanel = new JPanel();
		
		interfacePanel.add(this.interfacePanel,asString(104));
		this.interfacePanel.setLayout(new MigLayout("", asString(10), asString(124)));
		TitledBorder viewTitledBorder = SwingStyles.createTitledBorder(
				asString(81),
				Color.GRAY, 2,new Font(asString(147),Font.BOLD,
						14));
		this.interfacePanel.setBorder(viewTitledBorder);
		// the colours, sizes and sharpening of the images, kept in the preferences
		this.interfacePanel.add(new ImageAdjustPanel(appContext), "cell 0 1");
	}
	
	// Synchronize theme Radio's
	 protected void selectThemeRadio() {
		if (appContext.getThemeMode() == 16) {
			lightRadio.setSelected(true);
		} else if (appContext.getThemeMode() == 48) {
			darkRadio.setSelected(true);
		} else {
			defaultRadio.setSelected(true);
		}
	} 
	
	// Add the theme configuration radio buttons
	protected void addThemeRadios() {
		ButtonGroup group = new ButtonGroup();
		lightRadio = new JRadioButton(
				BundleMessage.lookupOrKey(asString(123)));
		themePanel.add(lightRadio,asString(144));
	
		defaultRadio = new JRadioButton(
				BundleMessage.lookupOrKey(asString(172)));
		themePanel.add(defaultRadio,asString(160));
	
		darkRadio = new JRadioButton(
				BundleMessage.lookupOrKey(asString(138)));
		themePanel.add(darkRadio,asString(39));
	
		group.add(lightRadio);
		group.add(defaultRadio);
		group.add(darkRadio);
		lightRadio.addActionListener(this::onThemeChanged);
		defaultRadio.addActionListener(this::onThemeChanged);
		darkRadio.addActionListener(this::onThemeChanged);
		selectThemeRadio();
	}
	
	// Bind checkbox
	@SuppressWarnings("unused")
	protected void addBindingCheckBox() {
		bindingCheck = new JCheckBox(BundleMessage.lookupOrKey(
				asString(181)));
		bindingCheck.setEnabled(false);
		bindingCheck.setSelected(true);
		themePanel.add(bindingCheck,asString(185));
	}
	
	// Tooltip toggle checkbox
	protected void addFlagCheckBox() {
		JCheckBox inkLabel = new JCheckBox(
				BundleMessage.lookupOrKey(asString(134)));
		inkLabel.addActionListener(createTooltipListener(inkLabel));
		inkLabel.setSelected(true);
		themePanel.add(inkLabel,asString(45));
	}
	
	protected void addNoticeLabel() {
		// Notice
		notifyLabel = new JLabel(BundleMessage.lookupOrKey(
				asString(121)));
		themePanel.add(notifyLabel,asString(107));
	}
	
	// Interface option checkbox
	@SuppressWarnings("unused")
	protected void addOptionCheckBox() {
		interfaceCheck = new JCheckBox(
				BundleMessage.lookupOrKey(asString(105)));
		interfaceCheck.addActionListener(createToggleListener());
		interfaceCheck.setSelected(appContext2.isInterfaceOption());
		interfacePanel.add(interfaceCheck,asString(94));
	}
	
	// Option toggle listener
	private ActionListener createToggleListener() {
		return e-> {
			markDirty();
		};
	}
	
	// Toggle tool tip 
	protected ActionListener createTooltipListener(JCheckBox inkLabel) {
		return e -> {
			markDirty();
			ToolTipManager tipManager = ToolTipManager.sharedInstance();
			tipManager.setEnabled(inkLabel.isSelected());
		};
	}
	
	protected void populateInterface(JPanel interfacePanel,String appFont) {
		addGroupPanel(interfacePanel);
		addHintLabel();
		addLanguageSelector();
		addFlagCheckBox();
		addBindingCheckBox();
		addListSection(appFont);
		addNoticeLabel();
		addThemeRadios();
	}
	
	// Config panel
	protected void addGroupPanel(JPanel interfacePanel) {
		// Group panel
		themePanel = new JPanel();
		interfacePanel.add(themePanel,asString(17));
		themePanel.setLayout(new MigLayout("", asString(118), asString(180)));
		TitledBorder outerBorder = SwingStyles.createTitledBorder(
				asString(108), 
				Color.GRAY, 2,
				new Font(asString(167),
						Font.BOLD, 
						14));
		themePanel.setBorder(outerBorder);
	}
	
	/// Language combo box
	protected void addLanguageSelector() {
		languageSelector = new GroupedComboBox();
		languageSelector.addActionListener(createLanguageListener());
		themePanel .add(languageSelector,asString(109));
	}
	
	/// Language label
	protected void addHintLabel() {
		JLabel langLabel = new JLabel(BundleMessage
				.lookupOrKey(
						asString(1)));
		themePanel.add(langLabel,asString(166));
	}
	
	// Handle list changes
	protected ActionListener createLanguageListener() {
		// Listen to combo changes
		return e -> {
			if (ready == false) return;
			String langName = languageSelector.getSelectedCode();
			language = langName;
			String localeCat = langName; // without country
			Locale locale = new Locale.Builder().setLanguage(localeCat).build();
			BundleMessage.applyLocale(locale);
			LocaleManager.setLocale(locale);
			String msgOne = BundleMessage.lookupOrKey(
					asString(48));
	
			CollectionUtil.reset();
			String title = BundleMessage.lookupOrKey(
					asString(64));
			JOptionPane.showMessageDialog(this,
					msgOne, title,JOptionPane.INFORMATION_MESSAGE);                 
			markDirty();
			initLanguage();
		};
	}
	
	/// Add label and/or list 
	protected void addListSection(String fontName) {
		addListLabel();
		addPageList(fontName);
	}
	
	protected void addPageList(String fontName) {
		// pageList - list to select the look and feel of the interface
		pageList = new JList<Object>(ThemeManager.themeClassNames);
		pageList.setFont(new Font(fontName, Font.PLAIN, 12));
		pageList.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		pageList.setSelectedIndex(0);
		pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		pageSelectionListener = createListListener();
		pageList.addListSelectionListener(pageSelectionListener);
		themePanel.add(pageList,asString(93));
	}
	
	protected void addListLabel() {
		JLabel pageLabel =  new JLabel(BundleMessage
				.lookupOrKey(
						asString(129)));
		themePanel.add(pageLabel,asString(85));
	}
	
	// Create change handler
	protected ListSelectionListener createListListener() {
		return (e) -> {
			if (e.getValueIsAdjusting()) return;
			if (!updating) modified =  true;
			if (pageList.getSelectedIndex() != -1)  {
				if (lastPageIndex != pageList.getSelectedIndex()) {
					markDirty();
					lastPageIndex = pageList.getSelectedIndex();
				}
				else return;
			
				// Preview the theme name on the interface
				SwingUtilities.invokeLater(() -> {
					applyLookAndFeel();
				});
			}
			else
				pageList.setSelectedIndex(lastPageIndex);
			
		};
	}
	
	// Panel for controls ------------------------------------
	private JButton createButtons(String fontName) {
		
		JPanel controlPanel = new JPanel();
		controlPanel.setBorder(null);
		controlPanel.setBounds(0, 513, 589, 37);
		
		JButton applyButton = new JButton(
				BundleMessage.lookupOrKey(asString(75)));
	
		applyButton.setIcon(IconLoader.load(asString(99), asString(146), 24));
		applyButton.setFont(new Font(fontName, Font.BOLD, 11));
		applyButton.addActionListener(
				event->{ closeDialog(true); });
	
		// Cancel/Exit controls -----------------------
		JButton cancelButton = new JButton(
				BundleMessage.lookupOrKey(asString(74)));
		cancelButton.addActionListener(event -> { onClose(); });
	
		controlPanel.setLayout(new MigLayout("", asString(176), asString(184)));
		cancelButton.setIcon(IconLoader
				.load(asString(99),
				asString(70), 24));
		cancelButton.setActionCommand(asString(30));
		controlPanel.add(cancelButton,asString(141));
	
		applyButton.setActionCommand(asString(61));
		controlPanel.add(applyButton,asString(154));
		getRootPane().setDefaultButton(applyButton);
		getContentPane().add(controlPanel,asString(71));
		return applyButton;
	}
	                                                   
	// Create System Panel  ------------------------------------
	private JPanel createSystemTab() {
		// Create list 
		JPanel listPanel = new JPanel();
		listPanel.setBorder(new TitledBorder(UIManager.getBorder(asString(159)), BundleMessage.lookupOrKey(asString(24)), TitledBorder.LEADING, TitledBorder.TOP, null));
		listPanel.setLayout(new LayoutBuilder()
				.withColumns(asString(31))
				.withRows(asString(82)).build());
	
		// Options -------------
	
		// Local context
		JRadioButton localContext = new JRadioButton(BundleMessage.lookupOrKey(asString(52)));
		localContext.setSelected(true);
		listPanel.add(localContext,asString(16));
	
		JRadioButton relativeContext = new JRadioButton(BundleMessage.lookupOrKey(asString(130)));
		relativeContext.setEnabled(false);
		listPanel.add(relativeContext,asString(186));
	
		// Controls
		listPanel.add(new JLabel(BundleMessage.lookupOrKey(asString(114))),asString(53));
		listPanel.add(new JLabel(asString(72)),asString(137));
		JTextField upField = new JTextField();
		upField.setEnabled(false);
		upField.setText("");
		upField.setHorizontalAlignment(SwingConstants.RIGHT);
		upField.setColumns(10);
		listPanel.add(upField,asString(97));
	
		listPanel.add(new JLabel(asString(170)),asString(41));
	
		JTextField downField = new JTextField();
		downField.setEnabled(false);
		downField.setText("");
		downField.setHorizontalAlignment(SwingConstants.RIGHT);
		downField.setColumns(10);
		listPanel.add(downField,asString(21));
	
		listPanel.add(new JLabel(asString(106)),asString(178));
	
		JTextField keyField = new JTextField();
		keyField.setEnabled(false);
		keyField.setText("");
		keyField.setHorizontalAlignment(SwingConstants.RIGHT);
		keyField.setColumns(10);
		listPanel.add(keyField,asString(102));
	
		JCheckBox linkCheck = new JCheckBox(BundleMessage.lookupOrKey(asString(115)));
		linkCheck.setEnabled(false);
		listPanel.add(linkCheck,asString(27));
	
		// History table
		HistoryPanel historyPanel = null;
		historyPanel = new HistoryPanel();
		listPanel.add(historyPanel,asString(37));
		return listPanel;
	}
	
	public void onThemeChanged(ActionEvent event) {
		// Change to dark mode
		if (darkRadio.isSelected()) {
			if (appContext.getThemeMode() == 48) { return; }
			appContext.setThemeMode(48);
		}
		else if (lightRadio.isSelected()) {
			// Light Mode
			if (appContext.getThemeMode() == 16) { return; }
			appContext.setThemeMode(16);
		} else {
			if (appContext.getThemeMode() == 32) { return; }
			appContext.setThemeMode(32);
		}
	
		// Apply UI changes immediately
		AppContext2.storeThemeMode(appContext.getThemeMode());
		appContext.reloadTheme();
		appContext.refreshComponents();
		
		String themeName = ThemeManager.getThemeName();
		ThemeManager.setTheme(ThemeManager.themeNames[8]);
		ThemeManager.setTheme(themeName);
		appContext.refreshLayout();
		SwingUtilities.updateComponentTreeUI(appContext.getMainFrame());
		
		// Mark as dirty
		markDirty();
	}
	
	/**
	 * Unregister the dialog, then dispose it.
	 */
	@Override
	public void dispose() {
		appContext.getController().unregister(this);
		super.dispose();
	}
	
	/**
	 * Set state to visible
	 * @param visible True if visible, false otherwise
	 */
	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			appContext.getController().register(this);
		}
		else { 
			appContext.getController().unregister(this);
		}
		super.setVisible(visible);
	}
	
	/**
	 * Mark dialog as dirty
	 * and enable apply button
	 */
	public void markDirty() {
		if (!updating) {
			modified = true;
			if (applyButton != null) {
				applyButton.setEnabled(true);
			}
		}
	}
	
	/**
	 * Synchronize settings from profile  
	 */
	public void loadSettings() {
		updating = true;
		try {
			Projector projector = AppContext5.getInstance().getActiveView();
			modified = false;
			cacheChanged = false;
			pathChanged = false;
			applyButton.setEnabled(false);
			if (savedLanguage.isEmpty()) {
				savedLanguage = AppContext2.getLanguage();
			}
			
			// Force no modification
			language = savedLanguage;
	
			pathField.setText(appContext2.getLocalPath(projector));
			pathField.setToolTipText(pathField.getText());
			enableCheck.setSelected(appContext2.isCacheEnabled());
	
			secondPathField.setText(appContext2.getSecondPath(projector).toString());
			secondPathField.setToolTipText(secondPathField.getText());
			AppContext6 appContext = AppContext4.getCurrent();
			pathChooser.setPathFromString(appContext.getPath().toString());
	
			// Populate fields also shared dir
			String dir = appContext2.getDirName();
			if (dir.isEmpty()) {
				dir = appContext2.getDisplayName();
			}
			dirField.setText(dir);
	
			sharingOption1.setSelected(false);
			sharingOption2.setSelected(false);
		} catch (Exception e) { Log.logger.error(Log.stackTrace(e)); }
		
		// Populate simple field data
		refreshFields();
	}
	
	/**
	 * Save settings to profile
	 * @return true if saved
	 */
	private boolean saveSettings() {
		// Validate and assign ui
		if (!validateInputs()) { return false; }
		String message = Message2.format(asString(128));
		String errorMessage = "";
	
		// Test out new cache path
		File cachePath = new File(pathField.getText());
		if (!cachePath.exists()) {
			try {
				cachePath.mkdirs();
			} catch (Exception e) {
				errorMessage += "\n" + message + cachePath.getAbsolutePath();
				Log.logger.error(errorMessage);
			}
		}
	
		File aliasPath = new File(secondPathField.getText());
		if (!aliasPath.exists()) {
			try {
				aliasPath.mkdirs();
			} catch (Exception e) {
				errorMessage += "\n" + message + aliasPath.getAbsolutePath();
				Log.logger.error(errorMessage);
			} 
		}
		
		if (!aliasPath.exists()) {
			try {
				aliasPath.mkdirs();
			} catch (Exception e) {
				errorMessage += "\n" + message + aliasPath.getAbsolutePath();
				Log.logger.error(errorMessage);
			}
		}
	
		// Save to profile
		appContext2.setLocalPath(pathField.getText());
		appContext2.setCacheEnabled(String.valueOf(enableCheck.isSelected()));
	
		if (!appContext2.isSecondPathLocked()) {
			appContext2.setSecondPath(secondPathField.getText());
		}
		
		if (!cacheField.getText().equalsIgnoreCase(
				appContext2.getCachePath().toString())) {
			// Attempt to create cache
			File cacheField = new File(this.cacheField.getText());
			if (!cacheField.exists()) {
				try {
					cacheField.mkdirs();
					// Save caches
					appContext2.setCachePath(this.cacheField .getText());
				} catch (Exception e) {
					errorMessage += "\n" + message + "\n" + cacheField.getAbsolutePath();
					Log.logger.error(errorMessage);
				}
			}
			else {
				appContext2.setCachePath(this.cacheField .getText());
			}
		}
	
		appContext2.setDirEnabled(String.valueOf(dirCheck.isSelected()));
		if (!appContext2.isDirNameLocked()) {
			appContext2.setDirName(dirField.getText());
		}
		// Handle shared directory request
		if (!sharingField.getText().equalsIgnoreCase(
				appContext2.getSharingPath().toString())) {
			File cacheField = new File(sharingField.getText());
			if (!cacheField.exists()) {
				errorMessage += "\n" + Message2.format(asString(100)) + "\n" + cacheField.getAbsolutePath();
	
				Log.logger.error(errorMessage);
			}
			else {
				appContext2.setSharingPath(sharingField.getText());
			}
		}
		
		AppContext3 appContext3 = getProfile().getController();
		appContext3.setOption1(sharingOption1.isSelected());
		appContext3.setOption2(sharingOption2.isSelected());
		savedLanguage = AppContext2.getLanguage();
	
		if (errorMessage.isEmpty())
			return true;
		else {
			JOptionPane.showMessageDialog(this, errorMessage,
					asString(58),
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
	
	/**
	 * @param save true to save settings
	 */
	private void closeDialog(boolean save) {
		if (save) {
			// If setting failed, don't let the dialog close
			if (!saveSettings()) {
				// Let user deal with the problem on the failing tab
				setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
				return;
			} else {
				// Apply language change
				if (!language.equals(savedLanguage)) {
					AppContext2.setLanguage(language);
				}
			}
			
			if (themeName != null) {
				appContext2.setThemeName(themeName);
			}
			appContext2.setInterfaceOption(interfaceCheck.isSelected());
			
			Projector projector = AppContext5.getInstance().getActiveView();
			File sharePath = appContext2.getSharingPath().toFile();
			AppHost appHost = AppHost.getInstance();
			
			cacheHandle = null;
			
			if (appHost != null) {
				cacheHandle = appHost.getFileWatcher();
			}
			
			if (cacheHandle != null) {	
				OpResult opResult = cacheHandle.watch(sharePath);
				if (opResult == OpResult.SUCCESS) {
					cacheHandle.reset(baseDir);
				}
			}
			appContext2.save();
			appContext2.saveFor(projector);
		}
		else {
			loadSettings();
		} modified = false;
		dispose();
	}
	
	final void onClose() {
		int result = 1;
		if (modified) {
			String closeMessage = BundleMessage.lookupOrKey(asString(171));
			String title = BundleMessage.lookupOrKey(asString(18));
			result = JOptionPane.showConfirmDialog(this,
					closeMessage, title,
					JOptionPane.YES_NO_CANCEL_OPTION);
		}
		switch (result) {
		case JOptionPane.YES_OPTION:
			closeDialog(true);
			break;
		case JOptionPane.NO_OPTION:
			closeDialog(false);
			break;
		case JOptionPane.CANCEL_OPTION:
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			break;
		default:
		}
	}
	
	/**
	 * Apply the look and feel to system
	 */
	public void applyLookAndFeel() {
		try {
			// Reset the current theme
			ThemeManager.setTheme(ThemeManager.themeNames[8]);
				ThemeManager.applyThemeByIndex(lastPageIndex);
					themeName = ThemeManager.getThemeName();
						appContext.reloadTheme();
						appContext.refreshComponents();
						appContext.refreshLayout();
	
						SwingUtilities.updateComponentTreeUI(appContext.getMainFrame());
	
						for (Window window : Window.getWindows()) {
							if (window.isDisplayable()) {
								SwingUtilities.updateComponentTreeUI(window);
							}
						}
						pack();
			markDirty();
		} catch (Exception ex) { 
			Log.logger.debug(Log.stackTrace(ex));
		}
	}
	
	/**
	 * Scroll a list to lead item
	 * @param list to scroll
	 */
	public void scrollToLead(JList<?> list)
	{
		int lead = list.getLeadSelectionIndex();
		Rectangle leadRect = list.getCellBounds(lead, lead);
		if (leadRect != null) {
			list.scrollRectToVisible(leadRect);
		}
	}
	
	/**
	 * Handle events
	 * @param event Data received as parameter
	 */
	@Override
	public void onEvent(EventData event)
	{
		modified = true;
		updateState();
	}
	
	/**
	 * Refresh fields to resources and data  
	 */
	private void refreshFields() {
		// Update title
		setTitle(BundleMessage.lookupOrKey(asString(8)));
		generalLabel
				.setText(BundleMessage.lookupOrKey(asString(162)));
		Projector projector = AppContext5.getInstance().getActiveView();
	
		// General Tab
		totalField.setText(appContext2.getDisplayName());
		displayField.setText(appContext2.getDisplayPath(projector,false).toString());
		pathField.setText(appContext2.getLocalPath(projector));
		enableCheck.setSelected(appContext2.isCacheEnabled());
		secondPathField.setText(appContext2.getSecondPath(projector)
				.toString());
		secondPathField.setEnabled(!appContext2.isSecondPathLocked());
	
		cacheField.setText(appContext2.getCachePath().toString());
		// Update disable state
		cacheField.setEnabled(!appContext2.isCachePathLocked());
		cacheField.setToolTipText(cacheField.getText());
	
		// Sharing options
		dirCheck.setSelected(appContext2.isDirEnabled());
		dirField.setText(appContext2.getDirName());
		dirField.setEnabled(!appContext2.isDirNameLocked());
	
		// Supported dir
		sharingField.setText(appContext2.getSharingPath().toString());
		// Update state
		sharingField.setEnabled(!appContext2.isSharingPathLocked());
		sharingField.setToolTipText(sharingField.getText());
		updating = false;
		updateState();
	}
	
	/**
	 * Initialize language
	 */
	private void initLanguage() {
		updating = true;
		String lang = BundleMessage.getLocale().getLanguage();
		if (lang.equals("")) {
			lang = asString(46);
		}
		languageSelector.selectByCode(lang);
		updateState();
		updating = false;
	}
	
	/**
	 * Make dialog visible and bring to front of screen
	 */
	public void bringToFront() {
		setVisible(true);  this.toFront();
	}
	
	@Override
	public boolean handleKey(KeyEvent event) { return true;  }
	protected AppContext7 getProfile() { return appContext; }
	
	// Entry of the decoded string table
	private static String asString(int index) {
		return strings[index];
	}
	
	static {
		String[] decoded = new String[190];
		int decoded_idx = 0;
		String key = "\t\u0019o3*gUj\u001c|5'3\t\u0006\rs&:hF/V\u0017\t\u0004r.<l\u0001>\u0004xa,hB\"\t=' eE/\u001e\n-\u0000r#.e\u000f:\u0002z\u0008)\tq-o:\u0001z\u0002\u00111\r\t\r~)*)G%\u0000y$=3\u000f)\tq-o;\u0001z@=&=fV2\u000b\u001a\u001ex'*{D$\u000fx2\u000b\u0011\u000bo.8%G#\u0000q\u001c\u000b\u0011\u000bo.8%G#\u0000q\u001c\u0008)\tq-o:\u0001x\u000f)\tq-o;\u0001z@=&=fV2\u0005\t\r~)*\u0008)\tq-o9\u0001y\u0008)\tq-o9\u0001z\u000c)\tq-o9\u0001zL/a~\u000e)\tq-o9\u0001z@=&=fV\u000b\u001a\u001ex'*{D$\u000fx2\u0011\u00111F\u001c\u0014nS%\u001b1'&eM\u00177@\u0002\u00111\u0008)\tq-o8\u0001~\u000b\u0011\u000bo.8%G#\u0000q\u001c\u0006\u0019\tq$,}\u0006\u0019\u0015n5*d\u0013)\tq-o8\u0001zL.a~%\u0001-\u001er67\u0007vCu5\"e\u001f\u000c)\tq-o9\u0001|L/a~\u0008)\tq-o9\u0001z\u0008)\tq-o8\u0001z\u0006)\rs\"*e\r\u00111F&=fVf\nt-#T\u0014\u001c\rq(+hU#\u0002za;aDj\u001c|5'z\u001e\u001e\u0004xa)fM.\toa;aDj\u000f|\"'l\u0001#\u001f=(!)O%\u001b\u0011\u00111F\u001c\u0014nS%\u001b1'&eM\u00177@\u0004\u00111F\u001c\u000b\u0011\u000bo.8%G#\u0000q\u001c\u0012)\tq-o9\u0001}L/a~%\u0001-\u001er6\t/\u001eo.='Q$\u000b\t-\rm-*oUjY\u0004\u00111F\u001c\u0008)\tq-o9\u0001~\u000f)\tq-o:\u0001z@=&=fV2\r\u001a\u001er+*jUj\u000f|\"'l\u0008)\tq-o:\u0001z\u000c)\tq-o9\u0001{L/a~\u0002/\u0002\u0005\t\u0000x ='\u001e\u0004xa#hO-\u0019|&*)B\"\rs&*z\u0001+\u0018=5'l\u0001$\te5ozU+\u001eio\u0008)\tq-o9\u0001z\u0007+\u000fi( gR\u000f)\tq-o9\u0001x@=&=fV2\r\u0006\u0003~ #)B%\u0002i$7}\u000c)\tq-o9\u0001xL/a~\u0008)\tq-o;\u0001z\u0003jA=\u0008)\tq-o9\u0001{\u0013)\tq-o8\u0001{L.a~%\u0001-\u001er67\u000b\u001a\u001ex'*{D$\u000fx2\u000f\u00111F\u001c\u0014nS%\u001b1'&eM\u0017\u000c\t\r~)*)G%\u0000y$=\u0005+\u001cm-6\u0008%\u001cx/ayO-\u0008)\tq-o9\u0001z\u0008\u0006\rs&:hF/\u0008)\tq-o8\u0001z\u000f)\tq-o;\u0001z@=&=fV2\r\u0011\u000bo.8%G#\u0000q\u001c\u0014T\u0014\u001e\u0004xa?{N \t~5o`Rj\nr4!m\u0008#\u0002n$;z\u0001\u007f\n)\rs\"*e\u000f:\u0002z\u000f)\tq-o9\u0001{@=&=fV2\u0003\u001f\u001c'\u000f\u0019\u0004|3*)U\"\t=\".jI/\u0006\t\rs\"*e\u0005\u000b\u001cm-6\u0013\u001e\u0005i-*mc%\u001ey$='C%\u001ey$=\u0004\u00111F\u001c\u0008)\tq-o:\u0001y\u000e\u0019\u0004|3*m\u0001,\u0003q%*{\u001b\u0008)\tq-o9\u0001z\t\t\u0019n5 dH0\t\u0014\u00111F\u001c\u0014Tz\u00177@\u001a\u0012R|\u0011\u000bo.8T\u0011\u00111F\u001c\u0014nS%\u001b1'&eM\u00177@\u000e\u0019\u0004|3*)@j\nr-+lS\r)\tq-o9\u0001y@=5 y\u000f\u000b\u0000i$=g@>\t=1.}Ip\u0008)\tq-o9\u0001z\u000f)\tq-o8\u0001{@=&=fV2\u0008)\tq-o8\u0001z\u0007\u0005\u001ci( gR\u000c\u001d\ri\"'lEj\u0002r6u\u0019\u001e\u0004xa)fM.\toa o\u0001>\u0004xa?{N \t~5\u000e)\tq-o8\u0001y@=&=fV\u0008)\tq-o9\u0001z\n\u0004\u0003=1=fK/\u000fi\u0017\u001e\u0004xa,hB\"\t=' eE/\u001e=(!)T9\t\u0008)\tq-o8\u0001y\u0008)\tq-o:\u0001z\u0007+\u000fi( gR!\u001e\u0004xa<a@8\tya)fM.\toa+fD9Ls.;)D2\u0005n5u+\u0001\tx1<)B%\u001ct$<)N,Li)*)L%\u0008x-<)N$Li)&z\u0001)\u0003p1:}D8\u0008)\tq-o8\u0001\u007f\u000e\u001a\u001er+*jUj\nr-+lS\u000e)\tq-o9\u0001{@=&=fV\u001b\u0019\u0004r6o}I/Lx9;lO.\tya&gU/\u001e{ ,l\u0004\u0001\td{\u000c)\tq-o9\u0001~L/a~\n\u000b\u001cm$.{@$\u000fx\u000f)\tq-o8\u0001z@=&=fV2\u001b\t\u0004r.<l\u0001>\u0004xa.eU/\u001es ;l\u0001,\u0003q%*{\u0008)\tq-o8\u0001z\u001c\u001e\u0004xa!hL/Lr'o}I/Lz- k@&L~ ,aD\u0008)\tq-o8\u0001z\u0005\u001a\u0003o5<\u0004\u0006\u0005s*\u0006v\u0004i,#7\u0008)\tq-o9\u0001x\r\u00111F&=fVf\nt-#T\u0006\u0019\tq$,}\u0008\u00111F\u001c\u0014Tz\u0017+\u0019\u0003p$ojI+\u0002z$<)U+\u0007xa*oG/\u000fia.}\u0001>\u0004xa!lY>Ln5.{Ud\u0007e\r~5&\u007fD\u0005\u0006\u0005z);\u0002\u00111\u0005\u0004\rp$u\u001e\t\rs/ }\u0001(\u0019t-+)U\"\t=1=lG/\u001ex/,lRpL\u0004\u00111F\u001c\u001a\t\rs/ }\u0001)\u001ex ;l\u0001>\u0004xa)fM.\to{o\u000e\u0006\u0003r*ohO.L{$*e\u001b\u0010\u0018\tq ;`W/L~.!}D2\u0018\u000b\u0011\u000bo.8%G#\u0000q\u001c&\u001e\u0004xa)fM.\toa:zD.Lj)&eDj\u0018u$oj@)\u0004xa&z\u0001%\n{\u000b)\rh5&fOd\u001cs&\u000e\u0019\u0004r6o}N%\u0000=5&yR\u0012)\tq-o9\u0001{L)a~%\u0001-\u001er6\u0008)\tq-o9\u0001{\u0008)\tq-o9\u0001y\u0004\u000e\ro*\u000b\u0011\u000bo.8%G#\u0000q\u001c\u0018\u0019\u0004|3*)U\"\t=1=fK/\u000fia<}@>\u0019n\u000e)\tq-o9\u0001z@=&=fV\u0008)\tq-o:\u0001{\u0013)\tq-o;\u0001{L/a~%\u0001-\u001er67\u0015)\tq-o9\u0001\u007fL/a~%\u00019\u001cq(;)\u0012\u0017\t\u0004r.<l\u0001>\u0004xa,hB\"\t=' eE/\u001e\u0006%\u000731!n\u0006\u000e\u0005|- n\u000c)\tq-o9\u0001{L/a~\u0010\u000f\u0002|##l\u0001>\u0004xa,hB\"\t\u0008)\tq-o8\u0001y\r\r\u0000r#.e\u0001)\r~)*3\u0018\t\u0004r.<l\u0001>\u0004xa<a@8\tya)fM.\to\u0008#\u0002n$;z\u0001\u007f\u0008)\tq-o8\u0001z\u0008%\u001cx/ayO-\u001f\u0008\u0019t-+`O-Li)*)Q8\t{$=lO)\tna+`@&\u0003z\u000f)\tq-o9\u0001z@=&=fV2\u0007)\u0003s5*qU\u0013\u001e\u0005i-*mc%\u001ey$='C%\u001ey$=\t-\rm-*oUjY\u001f\u001d\u0004x3*)U\"\t=1=fK/\u000fia,hB\"\t=(<)J/\u001ci\u0006\r\u0000r#.e\u0004\u00111F\u001c#\u001e\u0004xa)fM.\toa8hU)\u0004x%ooN8Ln).{D.L{(#lR\u000f)\tq-o8\u0001x@=&=fV2\u0008)\tq-o9\u0001z\u0006\u000e\u0005|- n\u0008\u00111F\u001c\u0014Tz\u0017\u0006\u000e\u0005|- n\u0005\u000e\u0003j/u\u0011\u0019\rk$o}I/L~).gF/\u001f\"\u0007\u000e\t{ :eU\u000c)\tq-o9\u0001zL,a}\u0008\u001a\u001er+*jUp\u0008)\tq-o;\u0001{\u0008:\u0019n)\u0014Tz\u0017\u0008)\tq-o;\u0001x\u0008)\tq-o9\u0001\u007f\u0004\u00111F\u001c\u000c\u00111F\u001c\u0014Tz\u00177@\u001a\u0012\u0015\u0001\tx1o}I/Lv$6)C#\u0002y(!nR\r\u0019\u0004|3*m\u0001,\u0003q%*{\u0011\u00111F&=fVf\nt-#Tz\u00177@\u0002\u00111\u000c)\tq-o9\u0001xL/a~\u000c)\tq-o9\u0001{L/a~\u0012\u0004\u0003=1=fK/\u000fia&z\u0001%\u001cx/\te\u0005s ,}H<\t";
		int n = key.length();
		char c = '\r';
		int pos = -1;
		int mask = 57;
		boolean lastBlock = false;
		while (true) {
			pos++;
			char[] chars = key.substring(pos, pos + c).toCharArray();
			int i1 = 0;
			do {
				int k;
				switch (i1 % 7) {
				case 0: k = 115; break;
				case 1: k = 85; break;
				case 2: k = 36; break;
				case 3: k = 120; break;
				case 4: k = 118; break;
				case 5: k = 48; break;
				default: k = 24; break;
				}
				chars[i1] = (char) (chars[i1] ^ (mask ^ k));
				i1++;
			} while (i1 < chars.length);
			decoded[decoded_idx++] = (new String(chars)).intern();
			if ((pos += c) < n) {
				c = key.charAt(pos);
				continue;
			}
			if (lastBlock) {
				break;
			}
			key = "\u0008(_\u0005\rMc4\u0007k/zvQ?\u0019Y";
			n = key.length();
			c = '\u0011';
			pos = -1;
			mask = 32;
			lastBlock = true;
		}
		strings = decoded;
	}
}
