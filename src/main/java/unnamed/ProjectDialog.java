package unnamed;

import annotations.NonNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.miginfocom.swing.MigLayout;

public class ProjectDialog extends JDialog implements PathListener {

    private static final long serialVersionUID = 1L;

	public LocalProject getProject() {
		return project;
	}

	public String getProjectName() {
		return projectName;
	}

	public UUID getProjectUuid() {
		return projectUuid;
	}

	private static final String[] STRINGS;
	private static final String ICON_PATH;
	private static final String FONT_NAME;
	private final AppContext context;
	private final ProfileCatalog backups;
	private LocalProject project = null;
	private String projectName = "";
	private String displayName = "";
	private String chosenPath;
	public boolean confirmed = false;
	private UUID projectUuid = null;
	private boolean ready;
	private final JPanel mainPanel = new JPanel();
	private JButton okButton;
	private JButton cancelButton;
	private JComboBox<Instance> projectCombo;
	private JTextField nameField;
	private JTextField newPathField;
	private JTextField existingPathField;
	private JRadioButton newProjectRadio;
	private JRadioButton existingProjectRadio;
	private JLabel projectLabel;
	private JLabel statusIcon;
	private JLabel targetIcon;
	private JLabel newPathIcon;
	private JLabel existingProjectIcon;
	private JLabel infoIcon;
	private JLabel versionLabel;
	private JLabel nameLabel;
	private JButton browseButton;
	private GroupedComboBox languageSelector;
	private String language = "";

	public String selectedLanguage = "";
    ActionListener closeListener = (close) -> setVisible(false);
	private final ButtonGroup typeGroup = new ButtonGroup();
	private JPanel newProjectPanel;
	private JPanel existingProjectPanel;
    private JPanel comboPanel;
	private JLabel titleLabel;
	private JButton chooseFolderButton;
	private JButton chooseFileButton;
	private boolean registryAvailable;
	private boolean advancedMode;

	// Decodes the encoded string table from its two blocks.
	static {
		String[] table = new String[119];
		int count = decodeBlock("'{kDw\u007f*t2`Z8:r\u000c\u0010vb\u0008'?e.{d\\w\u0010\u0007vhG$(*%>wZ8'o'j\u000f\u0001fn[#$d#>aG;)o6\u0011\u0007vhG$(*0vb\u00081\"f {u\u001b\u0007vhG$(*%>wZ8'o'j'\u00006)|%pdM3d\u0008-ptM#>*t\u0008'{kDw|*t\u000e\u001fC\\u\u000c*x+iZs\n\u0016W\u0012-}hF$bk4n*A4\"djniO\u0012-}hF$bk4n*A4\"djniO\u001f\u0010vb\u00081$f!>n[w#e0>f\u0008'?e.{d\\w+c({)\u0008'{kDwy*u\u001a\u0010vb\u00081\"f {u\u0008 $f(>eMw.x!\u007fsM3\u0005\u0017qr\\?\u0013\u000bnbFw,*4lhB2.~dxnD2\u0008'{kDw|*t\u0008-ptM#>*t\u0010\u0007vhG$(*%>wZ8'o'j\u0011'{kDw}*v>4\u0008fam6qp\u0007\u0006knD3w*\u0008-paGy=d#\u0002\u001fC\u0008'{kDw}*t\u0008'{kDw~*u\u0006\u0010\u007foG:,\u001d\u0010vb\u00081\"f {u\u00088+*0vb\u00089(}dnuG=(i0\u0002!p\n4lhX2?~-{t\u0019\u0007vhG$(*0vb\u0008'?e.{d\\w+e(zbZ\u000e'{kDw\u007f*t2`Z8:r\u0008'{kDw|*t\u0010\u0002qkL2?**qs\u00082 z0g\n\"qkL2?$4p`\u0006\u0007lbI#(\u0012\tgT]%;o=>\"[2)c0whF\u0006\u001fyuG \u0010\u000c\u001fC\\u\u000c*x+iZs\n\u000e\u0011mb\u0008>9*%p~_645\n\u001fC\\O%\"}\u0019EZ\u0011\u0010vb\u00089,g!>n[w(g4j~\u0008'{kDw~*t\u000c'{kDw\u007f*t>4\u0008f\u000c\u0010vb\u0008'?e.{d\\w\u0005\u0001luG%\n\nq'X%\"`!}s\u0019\nq'X%\"`!}s\u0008>#*0vn[w+e(zbZ\t!luG%cz*y\u0001d\u0005\n\u007fjMm\u0018\u0010vb\u00081\"f {u\u0008>>**qs\u00082 z0g=\n\n{p\u00081\"f {u\u0007*{p\u0006'#m\u0006\u0010\u007foG:,\u0006\u0007\u007fiK2!!\u0010vb\u00081\"f {u\u00088+*%p'M/$y0wiOw=x+tbK#\u0017\u0010vb\u00089,g!>hNw9b!>wZ8'o'j\u0001d\n'\u007fiK2!$4p`\u0006\u0007lbI#(", '\u000e', 51, table, 0);
		decodeBlock("U3'Mtg#e>0Mqi!o46Mpmov)+\u0019fm!\u0007`86\u0004}f<\u0015O4b\u001fwo&r/'\u001fwloq)-\u0007wk;\rb>.\u000128o3w%\u001f}\u007f\u001bB3-\u0002amo`{2\u001f}b*b/bEsl9`5!\u0008v!\u0017U3'M|i\"d{-\u000b2|'d{2\u001f}b*b/\u0011!,+\u0001~(-d{!\u001fwi;d?l\u0002Z\u0006\nZ\u0006\u0019\n`g8\\\u0000\u001f\u0011B3-\u0002amou3'Mtg#e>0\u0008b>.\u000128o1\u0006B>,\u0019wz\u0004Z\u0006\u00190\ng4.\twzaq5%\u0008b>.\u000128o1\tT\u0015\u0006(TA\u0001D\u001f\u001dU3'Mtg#e>0M}nou3'M|m8!+0\u0002xm,u\nZ\u0006\u00190Io=n,\u001f\u0002N\u0010\u000eb>.\u000128o0w%\u001f}\u007f7\u0002N\u0010 B3-\u0002amou3'Mtg#e>0M}nou3'Mbz k>!\u0019\u0008b>.\u00012:o1\u0019B3-\u0002amou3'Mbz k>!\u00192n m?'\u001f\u0012b>.\u000128o0{qM#$(s45\u0015\u0005O:/\u0008(\u0006B:,\u000ewd\td)0\u0002`&?o<\u000fD#+\u001efa!f{$\u0002~l*s\u0008b>.\u00012:o2\rQ)-\u0007wk;!=+\u0001w{\u0008W>0\u001e{g!!#!:.\u001fwi+x{'\u0015{{;r{#\u0003v(8h7.Mpmon+'\u0003wla\u0002Z\u0006\nO>5Mtg#e>0\u000eb>.\u000129o1w%\u001f}\u007f7\u0011U3'Mtg#e>0Mwp&r/1\nZ\u0006\u00190Io=n,\u001f\u0002N\u0010\u0008g2.\u0008<x!f\u0007o>5Cbf(\u0006B:,\u000ewd!U3'Mtg#e>0M}no`5b\u0008ja<u2,\n2x=n1'\u000ef\tQ)-\u0007wk;;{\nO>5Mtg#e>0\u0007C.+\u0001v2o\u000eb>.\u000128o1w%\u001f}\u007f7\u0006n0l\u001d|o\u0015b>.\u00012:o1w#\u0001{o!y{0\u0004u`;\u0002N\u0010\u0011b>.\u000128o0{qM#$(s45\u0006n0l\u001d|o\u0008Z\u0006\u00190IU\u0014\\\u0008b>.\u000128o1\u0014U3'Mbz k>!\u00192a<!)'\u000cvq\u0008h51\u0008f{o1\u0007`86\u0004}f<\u0013N+'\u00032ioq)-\u0007wk;!=+\u0001w\u0008b>.\u000128o1", '\u001c', 118, table, count);
		STRINGS = table;
		ICON_PATH = STRINGS[116];
		FONT_NAME = STRINGS[53];
	}

	private static int decodeBlock(String block, int firstLength, int key, String[] table, int count) {
		int length = block.length();
		int segmentLength = firstLength;
		int index = -1;
		while (true) {
			index++;
			char[] chars = block.substring(index, index + segmentLength).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 7) {
				case 0:
					mask = 119;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 52;
					break;
				case 3:
					mask = 27;
					break;
				case 4:
					mask = 100;
					break;
				case 5:
					mask = 126;
					break;
				default:
					mask = 57;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}
			table[count++] = new String(chars).intern();
			index += segmentLength;
			if (index >= length) {
				return count;
			}
			segmentLength = block.charAt(index);
		}
	}


    public ProjectDialog(AppContext context, ProfileCatalog backups) {
		this(context, backups, null);
	}

    public ProjectDialog(AppContext context, ProfileCatalog backups, LocalProject initialProject) {
        super(null, Dialog.ModalityType.TOOLKIT_MODAL);
        this.context = context;
        this.backups = backups;
        this.advancedMode = AppContext3.query(AppContext3::readFlag, false);
        if (initialProject != null) {
            this.project = initialProject;
            this.registryAvailable = false;
        } else {
            this.registryAvailable = true; 
        }
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(closeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        setResizable(false);
        Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
        String icon = advancedMode ? STRINGS[9] : STRINGS[10];
        setIconImage(defaultToolkit.getImage(ResourceLocator.toUrl(icon)));
        if (registryAvailable) {
            List<Instance> backupResults = backups.sorted();
            Workspace appImage = ObservableEventHolder.getInstance().getWorkspace(); 
            if (appImage != null) {
                String name = appImage.getName();
                String version = appImage.getVersion();
                displayName = name + STRINGS[48] + version;
            } else if (CollectionUtil.isEmpty(backupResults)) {
                displayName = BundleMessage.lookupOrKey(STRINGS[62]);
            } else {
                Instance installed = backupResults.get(0);
                String name = installed.getDirectoryName();
                String version = installed.resolveName();
                displayName = name + STRINGS[48] + version;
            }
        } else {
            String directoryName = project.getName();
            String version = project.getVersion();
            displayName = directoryName + STRINGS[48] + version;
        }
        projectUuid = UUID.randomUUID();
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        String title = advancedMode ? BundleMessage.lookupOrKey(STRINGS[5]) : BundleMessage.lookupOrKey(STRINGS[2]);
        setTitle(title);
        setBounds(100, 100, 747, 439);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int left = (screenSize.width - getWidth()) / 2;
        int top = (screenSize.height - getHeight()) / 2;
        setLocation(left, top);
        getContentPane().setLayout(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainPanel, STRINGS[71]);
        mainPanel.setLayout(new MigLayout("", STRINGS[36], STRINGS[77]));
        initHeaderPanel();
        initProjectPanel();      
        initOptionsPanel();
        initButtons();
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        ready = true;
        updateVisibility();
        refreshTexts();        
        languageSelector.selectByCode(language);
        setVisible(true);
    }

    private void initHeaderPanel() {
        JPanel headerPanel = new JPanel();
        mainPanel.add(headerPanel, STRINGS[106]);
        headerPanel.setLayout(new MigLayout(BundleMessage.lookupOrKey(STRINGS[17]), STRINGS[68], STRINGS[67]));
        JLabel backupIcon = new JLabel("");
        backupIcon.setHorizontalAlignment(SwingConstants.CENTER);
        backupIcon.setIcon(ResourceLocator.getResourceIcon(true));
        headerPanel.add(backupIcon, STRINGS[113]);
        titleLabel = new JLabel("");
        titleLabel.setFont(new Font(FONT_NAME, Font.ITALIC, 9));
        titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headerPanel.add(titleLabel, STRINGS[31]);
        versionLabel = new JLabel("");
    	String version = BuildInfo.getVersionString();  
        String build = BuildInfo.getBuildDate(); 
        versionLabel.setText(STRINGS[91] + version + " " + build + " ");
        versionLabel.setToolTipText(BundleMessage.lookupOrKey(STRINGS[105]) + context.getBuildInfo());
        versionLabel.setFont(new Font(FONT_NAME, Font.ITALIC, 9));
        versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        headerPanel.add(versionLabel, STRINGS[108]);
    }

    private void initProjectPanel() {
        comboPanel = new JPanel();
    	mainPanel.add(comboPanel, STRINGS[79]);
    	comboPanel.setLayout(new MigLayout("", STRINGS[8], STRINGS[72]));
    	infoIcon = new JLabel("");
    	comboPanel.add(infoIcon, STRINGS[23]);
    	infoIcon.addMouseListener(new InfoIconListener(this));
    	infoIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[21], 16));
    	String name = this.displayName; 
        projectLabel = new JLabel(STRINGS[103] + name);
		comboPanel.add(projectLabel, STRINGS[42]);
		projectLabel.setAlignmentX(4.0F);
    	projectLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        projectLabel.setFont(new Font(FONT_NAME, Font.BOLD, 12));
        statusIcon = new JLabel("");
        comboPanel.add(statusIcon, STRINGS[16]);
        statusIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
        initProjectCombo();
        chooseFolderButton = new JButton("", IconLoader.load(ICON_PATH, STRINGS[33], 16));      
        chooseFolderButton.addActionListener(e->chooseProjectFolder());
        comboPanel.add(chooseFolderButton, STRINGS[24]);
		chooseFolderButton.setEnabled(registryAvailable);
		if (!advancedMode) {
			return;
		}
		chooseFileButton = new JButton("", IconLoader.load(ICON_PATH, STRINGS[99], 16));
		chooseFileButton.addActionListener(e->{ 
			if (!chooseProjectFile()) {
				showError();			
			}
			});
		chooseFileButton.setEnabled(registryAvailable);
		if (!Feature.MSCREATOR.isAvailable()) {
	    	return;
		}
		comboPanel.add(chooseFileButton, STRINGS[12]);
    }

	private void showError() {
		String message = BundleMessage.lookupOrKey(STRINGS[11]); 		
		Log.logger.error(message);
		JOptionPane.showMessageDialog(this, message, STRINGS[44], JOptionPane.ERROR_MESSAGE);
	}

      private void initOptionsPanel() {
        JPanel editPanel = new JPanel();
    	editPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    	mainPanel.add(editPanel, STRINGS[63]);
    	editPanel.setLayout(new MigLayout("", STRINGS[39], STRINGS[112]));
    	initNamePanel(editPanel);
    	initLanguagePanel(editPanel);
        newProjectPanel = new JPanel();        
    	editPanel.add(newProjectPanel, STRINGS[110]);
    	newProjectPanel.setLayout(new MigLayout(STRINGS[115], STRINGS[97], STRINGS[22]));
    	newProjectRadio = new JRadioButton(BundleMessage.lookupOrKey(STRINGS[104]));
    	newProjectPanel.add(newProjectRadio, STRINGS[74]);
        typeGroup.add(newProjectRadio);
        newProjectRadio.addActionListener(e -> {
            newPathField.setEnabled(newProjectRadio.isSelected());
            updateOptions(true);
        });
          
        newProjectRadio.setFont(new Font(FONT_NAME, Font.ITALIC, 11));
        newProjectRadio.setVerticalAlignment(SwingConstants.TOP);
        newProjectRadio.setText(BundleMessage.lookupOrKey(STRINGS[94]));
        newPathIcon = new JLabel("");
        newProjectPanel.add(newPathIcon, STRINGS[7]);	
        newPathIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
        newPathField = new JTextField("");
        styleField(newPathField, STRINGS[76]);
        newProjectPanel.add(newPathField, STRINGS[0]);
        existingProjectPanel = new JPanel();
		editPanel.add(existingProjectPanel, STRINGS[19]);
        existingProjectPanel.setLayout(new MigLayout(STRINGS[6], STRINGS[37], STRINGS[93]));
        existingProjectRadio = new JRadioButton(BundleMessage.lookupOrKey(STRINGS[88]));
        existingProjectPanel.add(existingProjectRadio, STRINGS[70]);
        existingProjectRadio.addActionListener(e -> {
            existingPathField.setEnabled(existingProjectRadio.isSelected());
            updateOptions(true);
        });
        existingProjectRadio.setSelected(true);
        typeGroup.add(existingProjectRadio);
        existingProjectRadio.setFont(new Font(FONT_NAME, Font.ITALIC, 11));
        existingProjectRadio.setVerticalAlignment(SwingConstants.TOP);
        existingProjectIcon = new JLabel("");
        existingProjectIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
        existingProjectPanel.add(existingProjectIcon, STRINGS[16]);
        existingPathField = new JTextField("");
        styleField(existingPathField, STRINGS[55]);
        existingProjectPanel.add(existingPathField, STRINGS[30]);
        browseButton = new JButton("");
        browseButton.setIcon(IconLoader.load(ICON_PATH, STRINGS[73], 16));
        existingProjectPanel.add(browseButton, STRINGS[41]);
        browseButton.setToolTipText(BundleMessage.lookupOrKey(STRINGS[4]));
        browseButton.addActionListener(e->chooseDirectory());
        targetIcon = new JLabel("");
        targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
        editPanel.add(targetIcon, STRINGS[89]);
    }
    
	private void chooseDirectory() {
		String path = existingPathField.getText(); 
		File home = new File(path);
		ExportFileChooser fc = new ExportFileChooser(home);
		
		fc.setDialogTitle(BundleMessage.lookupOrKey(STRINGS[69]));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		int response = fc.showOpenDialog(this);
		File selected = null;
		if (response == JFileChooser.APPROVE_OPTION) {
			selected = fc.getSelectedFile();
		}
 		if (selected == null) {
 			return;
 		}
 		chosenPath = selected.getAbsolutePath();
 		refreshPathFields();
		updateOptions(true);
 	}

	private void initNamePanel(JPanel editPanel) {
		nameField = new JTextField("");
        nameField.setHorizontalAlignment(SwingConstants.CENTER);
        nameField.setToolTipText(BundleMessage.lookupOrKey(STRINGS[56]));
        nameField.addKeyListener(new NameKeyListener(this));
        nameLabel = new JLabel(BundleMessage.lookupOrKey(STRINGS[49]));
        nameLabel.setFont(new Font(FONT_NAME, Font.BOLD, 12));
        editPanel.add(nameLabel, STRINGS[118]);
        String backupName = backups.getFileName();    
        String defaultName = context.getDefaultProjectPath();
        if (CollectionUtil.isBlank(backupName)) {
        	nameField.setText(defaultName);
        } else {
        	nameField.setText(backupName);
        }
        nameField.setFont(new Font(FONT_NAME, Font.BOLD, 14));
        nameField.setColumns(10);
        editPanel.add(nameField, STRINGS[95]);
	}

	private void initLanguagePanel(JPanel editPanel) {
		languageSelector = new GroupedComboBox();
        languageSelector.setVisible(true);     
        languageSelector.addActionListener(e->{
    		if (ready) {
				selectedLanguage = languageSelector.getSelectedCode();
    			Locale locale = new Locale(selectedLanguage);
				BundleMessage.applyLocale(locale);
    			LocaleManager.setLocale(locale);
				refreshTexts();
    		}
    	});
        editPanel.add(languageSelector, STRINGS[82]);
	}

	private void styleField(JTextField textField, String tiptext) {
		textField.setEditable(false);
        textField.setBorder(null);
        textField.setBackground(null);
        textField.setOpaque(false);

        textField.setFont(new Font(STRINGS[25], Font.PLAIN, 11));
        textField.setColumns(10);
        textField.setToolTipText(BundleMessage.lookupOrKey(tiptext));
	}

	private void initButtons() {
		JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        getContentPane().add(buttonPanel, STRINGS[14]);
        cancelButton = new JButton(BundleMessage.lookupOrKey(STRINGS[86]),
                IconLoader.load(ICON_PATH, STRINGS[58], 12));
        cancelButton.addActionListener(e -> {
            projectName = ""; 
        	project = null;
            confirmed = false;
            setVisible(false);
            dispose();
        });
        cancelButton.setFont(new Font(FONT_NAME, Font.PLAIN, 14));
        cancelButton.setActionCommand(STRINGS[54]);
        buttonPanel.add(cancelButton);
        String label = advancedMode ? BundleMessage.lookupOrKey(STRINGS[59]) : BundleMessage.lookupOrKey(STRINGS[80]);
        okButton = new JButton(label, IconLoader.load(ICON_PATH, STRINGS[107], 12));
        okButton.addActionListener(e -> confirmSelection());
        okButton.setFont(new Font(FONT_NAME, Font.BOLD, 14));
        okButton.setEnabled(false);

        okButton.setActionCommand(STRINGS[98]);
        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);
	}

	private void initProjectCombo() {
		projectCombo = new JComboBox<>();
        projectCombo.setEditable(registryAvailable);
        projectCombo.setEnabled(registryAvailable);      
        comboPanel.add(projectCombo, STRINGS[84]);
        loadProjects();		
	}

	private void loadProjects() {
		Vector<Instance> vector = new Vector<>();       
        if (registryAvailable) {
        	projectCombo.setRenderer(new BasicComboBoxRenderer());
        	projectCombo.setEditor(new ComboItemEditor());
            projectCombo.addActionListener(e -> refreshState());
            new FocusBinding(comboPanel, (PathCallback) this::setProjectPath);
            new FocusBinding(projectCombo, (PathCallback) this::setProjectPath);
            List<Instance> locations = backups.sorted();
            if (locations != null) {
            	for (Instance ii : locations) {
            		vector.add(ii);
            	}
            }
        } else {
        	Instance result = backups.findOrCreate(context.getCurrentContext(), project);
        	if (result != null) {
        		vector.add(result);
        	}
        }
        ComboBoxModel<Instance> newModel = new DefaultComboBoxModel<>(vector);
        projectCombo.setModel(newModel);

        if (!vector.isEmpty()) {
        	projectCombo.setSelectedIndex(0);
        }
	}
	
	private void setProjectPath(String path) {
		if (CollectionUtil.isBlank(path)) {
			return;
		}
		selectProject(Paths.get(path));
	}
	
	private void selectProject(Path p) {
		this.project = LocalProject.openProject(p, false);
		boolean newProject = backups.findOrCreate(context.getCurrentContext(), this.project) == null;
		Instance result = backups.findOrCreate(context.getCurrentContext(), this.project);
		result.setPrefix(this.project.getDescriptor());
		if (!newProject) {
			chosenPath = result.getLabel();
			newProjectRadio.setSelected(result.isEnabled());
			existingProjectRadio.setSelected(!result.isEnabled());
		}

		ready = false;
		try {
			projectCombo.removeItem(result);
			projectCombo.insertItemAt(result,0);
		} finally {
			ready = true;
		}
		projectCombo.setSelectedIndex(0);
	}	

	private boolean chooseProjectFile() {
        Path path = getSelectedPath(); 
        File selected = FileChooserDialog.choose(DialogMode2.OPEN_ONE, path.toFile(), new Message2(STRINGS[15]));
        if (selected == null) {
        	return false;
        }
        if (CacheKey.lookup(selected.toPath(), LocalProject.class, LocalProject.basePath) == null) {
        	return false;
        }
        openProject(LocalProject.findProjectFile(selected, false));
 		return true;
	}
	
	private void openProject(File selectedFile) {
		if (selectedFile == null) {
			return;
		}
        this.project = LocalProject.openProject(selectedFile.toPath(), true);
        Path path = selectedFile.toPath().getParent();
        projectCombo.getEditor().setItem(path.toString());
        selectProject(path);
        project.ensureLoaded();
        refreshPathFields();
	}
	
	private boolean chooseProjectFolder() {
        Path path = getSelectedPath(); 
        FileSelection selection = null;
    	List<ExtensionFilter> fileFilters = new ArrayList<>();
        ExtensionFilter projectFilter = new ExtensionFilter(BundleMessage.lookupOrKey(STRINGS[90]),
                new String[] { STRINGS[28] });
        fileFilters.add(projectFilter);
        selection = FileChooserDialog.open(DialogMode2.OPEN_ONE, path.toFile(), "", fileFilters, null, new Message2(STRINGS[83]));
        if (!selection.hasFiles()) {
        	return false;
        }
        File selected = selection.getFirstFile();
        if (selected.isDirectory()) {
        	selected = LocalProject.findProjectFile(selected, false);
        }
 		openProject(selected);
 		return true;
	}

	private boolean isProjectFolder(Path path) {
		if (CollectionUtil.isEmpty(path)) {
			return false;
		}
		File test = path.toFile();
		if (!test.isDirectory()) {
			return false;
		}
		File selectedFile = LocalProject.findProjectFile(test, false);
		return selectedFile != null && selectedFile.exists();
	}

	private boolean validatePath() {
		Path test = getSelectedPath();
		if (isProjectFolder(test)) {
			selectProject(test);
			project.ensureLoaded();
	        refreshPathFields();
			return true;
		}
		return false;
	}

	@NonNull
	private Path getSelectedPath() {
        Instance selectedEntry = getSelectedEntry();
        Path search = Paths.get(projectCombo.getEditor().getItem().toString());
		if (!CollectionUtil.isEmpty(search)) {
        	return search;
		}
        if (selectedEntry != null) {
        	return selectedEntry.getRootPath();
        }
        return AppPaths.EMPTY;
	}

	private Instance getSelectedEntry() {
        Instance selectedEntry = null;        
        Object selectedItem = projectCombo.getSelectedItem();
        if (selectedItem instanceof Instance) {
        	selectedEntry = (Instance) selectedItem;
        }
		return selectedEntry;
	}

    private void updateStatus(boolean loaded) {
    	String message;
    	Color statusColor;

    	if (loaded) {
    		message = BundleMessage.lookupOrKey(STRINGS[114]);
    		statusColor = Color.BLACK;
    		statusIcon.setIcon(IconLoader.load(STRINGS[61], STRINGS[111], 12));
	    	String name = project.getName();
	    	String version = project.getVersion();
	    	displayName = name + STRINGS[57] + version;
	    	infoIcon.setVisible(true);
	    	infoIcon.setToolTipText(project.getDescription());
    	} else {
    		message = BundleMessage.lookupOrKey(STRINGS[46]);
    		statusColor = Color.RED;
    		statusIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[47], 12));
    		displayName =  BundleMessage.lookupOrKey(STRINGS[45]);
        	infoIcon.setVisible(false);

    	}
    	statusIcon.setToolTipText(message);
        projectLabel.setForeground(statusColor);
    	projectLabel.setText(displayName);
        projectLabel.setToolTipText(message);
        projectCombo.setForeground(statusColor);
        projectCombo.setToolTipText(message);
      }
    
	private void updateVisibility() {
		if (!ready) {
			return;
		}
    	nameField.setEditable(!context.isReadOnly());
		boolean selectedExisting = context.isSelectedExisting(project);
    	newProjectRadio.setSelected(selectedExisting);
    	if (selectedExisting) {
    		existingProjectPanel.setVisible(!context.isHidden());
    	} else {
    		newProjectPanel.setVisible(!context.isHidden());
    	}
	}

	private void refreshState() {
		if (!ready) {
			return;
		}
		newPathField.setEnabled(newProjectRadio.isSelected());
        existingPathField.setEnabled(existingProjectRadio.isSelected());
        browseButton.setEnabled(existingProjectRadio.isSelected());
		boolean ready = validatePath();
		updateStatus(ready);
		refreshPathFields();
		boolean validateName = validateName();
		boolean optionsReady = updateOptions(ready && validateName);
		okButton.setEnabled(ready && validateName && optionsReady); 
	}

	final void onPathChanged() {
	    boolean validName = validateName();
	    boolean projectLoaded = validName && isProjectFolder(getSelectedPath());
	    updateOptions(projectLoaded);
	}

	private boolean updateOptions(boolean ready) {
		boolean wouldProceed = false;
		if (!this.ready) {
			return wouldProceed;
		}
		newPathField.setEnabled(newProjectRadio.isSelected());
		existingPathField.setEnabled(existingProjectRadio.isSelected());
		browseButton.setEnabled(existingProjectRadio.isSelected());
		if (ready) {
			newProjectRadio.setEnabled(true);
			existingProjectRadio.setEnabled(true);
        	boolean newSelected = newProjectRadio.isSelected();
			newPathIcon.setVisible(newSelected);
			existingProjectIcon.setVisible(!newSelected);
			boolean existingSelected = !newSelected;
			updateExistingFields(existingSelected); 
			if (newSelected) { 
				wouldProceed = updatePathIcon(newSelected, newPathIcon);
				okButton.setEnabled(wouldProceed);
				return wouldProceed;
			}
			wouldProceed = updatePathIcon(newSelected, existingProjectIcon);
			okButton.setEnabled(wouldProceed);
			return wouldProceed;
		}
		wouldProceed = false;	
		newProjectRadio.setEnabled(false);
		newPathField.setEnabled(false);
		newPathIcon.setVisible(false);
		existingProjectRadio.setEnabled(false);
		existingPathField.setEnabled(false);
		browseButton.setEnabled(false);
		existingProjectIcon.setVisible(false);
		okButton.setEnabled(wouldProceed);
		return wouldProceed;
	}

	private void updateExistingFields(boolean existingSelected) {
	   if (existingSelected) {
		   newPathField.setEnabled(false);
		   newPathIcon.setVisible(false);
	   } else {
		   existingPathField.setEnabled(false);
		   browseButton.setEnabled(false);
		   existingProjectIcon.setVisible(false);
	   }
	}

	private boolean updatePathIcon(boolean calcProjectPath, JLabel targetIcon) {
		boolean exists = false;
		File targetDirectory = null;
		if (calcProjectPath) {
			targetDirectory = getProjectPath().toFile();
		} else {
			targetDirectory = getTargetPath().toFile();
		}
    	if (targetDirectory != null) {
    		okButton.setText(advancedMode ? BundleMessage.lookupOrKey(STRINGS[34]) : BundleMessage.lookupOrKey(STRINGS[78]));
    		if (targetDirectory.exists()) {
        		targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
        		targetIcon.setToolTipText(BundleMessage.lookupOrKey(STRINGS[96]));
        		okButton.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
        		exists = targetDirectory.canWrite();
    		} else {
    			targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[52], 12));
        		targetIcon.setToolTipText(BundleMessage.lookupOrKey(STRINGS[13]));
        		okButton.setIcon(IconLoader.load(ICON_PATH, STRINGS[52], 12)); 
        		exists = true; 
    		}
    	}
    	if (!exists) {
    		targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[87], 12));
    		targetIcon.setToolTipText(BundleMessage.lookupOrKey(STRINGS[60]));
    	}
    	return exists;
	}

	private boolean validateName() {
		boolean proceed = false;
    	String candidate = nameField.getText();
        if (candidate.trim().equals("")) {
        	targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[87], 12));
        	targetIcon.setToolTipText(BundleMessage.lookupOrKey(STRINGS[40]));
        	return proceed;
        }
        else {
        	projectName = AppPaths.normalize(candidate);
        	context.setProjectName(projectName);
            nameField.setText(projectName);
            if (this.project != null
                    && ProfileCatalog.fileExists(context.getProjectsDir(), context.getDefaultFileName(), this.project)) {
                targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[107], 12));
                targetIcon.setToolTipText(BundleMessage.lookupOrKey(STRINGS[1]) + projectName + BundleMessage.lookupOrKey(STRINGS[92]));
            } else {
            	targetIcon.setIcon(IconLoader.load(ICON_PATH, STRINGS[100], 12));
            	targetIcon.setToolTipText(BundleMessage.lookupOrKey(STRINGS[43]) + projectName + BundleMessage.lookupOrKey(STRINGS[66]));
            }
            proceed = true;
        }
        refreshPathFields();
        return proceed;
	}

	private void refreshPathFields() {
		existingPathField.setText(getTargetPath().toString());
		newPathField.setText(getProjectPath().toString());
	}

	private Path getProjectPath() {
		Path projectPath = AppPaths.EMPTY; 
		if (project == null) {
			return projectPath;
		}
	    projectPath = context.resolveProjectPath(project, false, project.getDescriptor().toString());
		return projectPath;
	}

	private Path getTargetPath() {
		String pathText = getPathText();
		return context.resolveProjectPath(project, false, pathText);
	}

	private String getPathText() {
		return (!CollectionUtil.isBlank(chosenPath)) ? chosenPath : context.getDefaultPath();
	}
	
	private void refreshTexts() {
        language = Message2.getLocale().getLanguage();
        if (language.equals("")) {
        	language = STRINGS[27];
        }
        selectedLanguage = language;
        String title = advancedMode ? BundleMessage.lookupOrKey(STRINGS[64]) :
        	BundleMessage.lookupOrKey(STRINGS[18]);
		setTitle(title);
	    String prefix = BundleMessage.lookupOrKey(STRINGS[35]);
	    LicenseManager4 settings = context.getCurrentContext().getLicenseManager();
		if (settings != null) {
		    EdfMode level = settings.getLicenseLevel();
		    prefix = String.format(prefix, Message2.format(level.getKey()) + " ");
		} else {
			prefix = String.format(prefix, Message2.format(STRINGS[75]) + " ");
		}
    	titleLabel.setText(prefix);
        versionLabel.setToolTipText(BundleMessage.lookupOrKey(STRINGS[20]) + context.getBuildInfo());
        chooseFolderButton.setToolTipText(BundleMessage.lookupOrKey(STRINGS[29]));
        if (chooseFileButton != null) {
        	chooseFileButton.setToolTipText(BundleMessage.lookupOrKey(STRINGS[117]));
        }
        nameField.setToolTipText(BundleMessage.lookupOrKey(STRINGS[65]));
        nameLabel.setText(BundleMessage.lookupOrKey(STRINGS[85]));
        newPathField.setToolTipText(BundleMessage.lookupOrKey(STRINGS[26]));
        browseButton.setToolTipText(BundleMessage.lookupOrKey(STRINGS[81]));
        existingPathField.setToolTipText(BundleMessage.lookupOrKey(STRINGS[102]));
        cancelButton.setText(BundleMessage.lookupOrKey(STRINGS[101]));
        okButton.setText(BundleMessage.lookupOrKey(STRINGS[109]));
        newProjectRadio.setText(BundleMessage.lookupOrKey(STRINGS[51]));
        existingProjectRadio.setText(BundleMessage.lookupOrKey(STRINGS[3]));
        refreshState();
	}
	
	private void confirmSelection() {
	    try {		
	    	if (!CollectionUtil.isBlank(selectedLanguage)) {
	    		AppContext.setLanguage(selectedLanguage);
	    	}
	        context.prepareLaunch();
	        projectName = nameField.getText().trim();
	        backups.setFileName(projectName);
	    	Path p = newProjectRadio.isSelected() ? getProjectPath() : getTargetPath();    	
	    	File f = p.toFile();
	    	if (!f.exists()) {
	    		f.mkdirs();
    		} else if ((f.list().length  > 0) &&
        			context.allowsNonEmptyFolder()) { 
    			String message = BundleMessage.lookupOrKey(STRINGS[50]) + "\n" +
    					p + "\n" + 
    					BundleMessage.lookupOrKey(STRINGS[38]);
    			System.out.println(message);
    			int response = JOptionPane.showConfirmDialog(this,  message,
    					BundleMessage.lookupOrKey(STRINGS[32]), JOptionPane.OK_CANCEL_OPTION);
    			if (response == JOptionPane.CANCEL_OPTION) {
    				p = AppPaths.EMPTY;
    			}
    		}
    		if (!CollectionUtil.isEmpty(p)) {
    			backups.setFileName(projectName);
    			Instance commitedBackup = backups.findOrCreate(context.getCurrentContext(), this.project);
    			commitedBackup.setInstallPath(p);
    			commitedBackup.setEnabled(newProjectRadio.isSelected());
    			if (newProjectRadio.isSelected()) {
    				context.setStoredPath(ConfigKey.PROJECT_PATH.getKey());
    			} else {
	    			String pathText = getPathText();
    				context.setStoredPath(pathText);
	    			commitedBackup.setLabel(pathText);
    			}
    			confirmed = true;
				setVisible(false);
				dispose();
    		}
	    } catch (HeadlessException e) { 
	        setVisible(false);
	        Log.logger.debug(Log.stackTrace(e));
	        System.exit(-1);
	    }
	}

	@Override
	public void onEvent(PathEvent event) {} 
}
