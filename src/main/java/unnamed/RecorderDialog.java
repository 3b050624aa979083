package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class RecorderDialog extends JDialog {

	public RecorderDialog(Window parent) {
		super(parent, Message2.format(strings[34], new Object[0]));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setSize(new Dimension(410, 450));
		if (parent != null) {
			setLocationRelativeTo(parent);
		}
		
		getContentPane().setLayout(new LayoutSpec("", strings[3], strings[35]).create());

		{
			mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(mainPanel, strings[43]);
			mainPanel.setLayout(new LayoutSpec("", strings[4], strings[11]).create());
			addWindowFocusListener(new FocusListener2(this));
			addComponentListener(new ComboRefreshListener(this));
			
			{
				{
					JPanel panel = new JPanel();
					panel.setBorder(new TitledBorder(null, Message2.format(strings[28], new Object[0]), 4, 2, null, null));
					mainPanel.add(panel, strings[49]);
					panel.setLayout(new MigLayout("", strings[29], strings[7]));
					{
						panel.add(new JLabel(Message2.format(strings[30], new Object[0])), strings[44]);
					}
					
					BaseView[] profiles = BaseView.getOpenViews().toArray(new BaseView[0]);
					for (BaseView profile : profiles) {
						profilesByName.put(profile.getName(), profile);
					}
					
					DefaultComboBoxModel model = new DefaultComboBoxModel<>(profilesByName.keySet().toArray(new String[0]));
					profileBox = new JComboBox<>(model);
					profileBox.addActionListener(e -> selectProfile(profilesByName.get(profileBox.getSelectedItem())));
					panel.add(profileBox, strings[53]);
				}
			
				// path chooser panel
				{
					Projector currentProjector = AppContext5.getInstance().getCurrentProjector();
					String tempName = AppContext.getInstance().getDirectory(currentProjector).resolve(strings[25]).toString();
					fileField = new PathChooserPanel(this, null, null, Message2.format(strings[22], new Object[0]), tempName, strings[12], false, false, true);
					fileField.setTitle(Message2.format(strings[41], new Object[0]));
					fileField.setPathFromString(tempName);
					mainPanel.add(fileField, strings[19]);
				}

				{
					JPanel panel = new JPanel();
					panel.setBorder(new TitledBorder(null, Message2.format(strings[26], new Object[0]), 4, 2, null, null));
					mainPanel.add(panel, strings[6]);
					panel.setLayout(new MigLayout("", strings[14], strings[23]));
					
					{
						JTextArea infoText = new JTextArea(Message2.format(strings[20], new Object[0]));
						infoText.setEditable(false);
						infoText.setOpaque(false);
						infoText.setBorder(null);
						panel.add(infoText, strings[15]);
					}				
				}

				// progress bar
				JPanel panel = new JPanel();
				panel.setLayout(new MigLayout("", strings[24], strings[31]));

				{
					progressBar.setString(Message2.format(strings[32], new Object[0]));
					progressBar.setVisible(false);
					progressBar.setValue(0);
					panel.add(progressBar, strings[49]);
				}
				mainPanel.add(panel, strings[40]);
			
				// recording controls
				{
					JPanel panel2 = new JPanel();
					FlowLayout flowLayout = (FlowLayout) panel2.getLayout();
					flowLayout.setVgap(0);
					flowLayout.setHgap(0);
					mainPanel.add(panel2, strings[38]);
					{
						JPanel panel3 = new JPanel();
						panel2.add(panel3);
						{
							buttonGroup.add(recordButton);
							recordButton.setBounds(new Rectangle(2, 2, 2, 2));
							panel3.add(recordButton);
							recordButton.setPreferredSize(new Dimension(64, 64));
							recordButton.setToolTipText(Message2.format(strings[36], new Object[0]));
							recordButton.setIcon(IconLoader.load(strings[5], strings[8], 64));
							recordButton.setSelectedIcon(IconLoader.load(strings[21], strings[33], 64));
							recordButton.addActionListener(e -> startRecording());
						}
						{
							buttonGroup.add(pauseButton);
							pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
							panel3.add(pauseButton);
							pauseButton.setPreferredSize(new Dimension(64, 64));
							pauseButton.setToolTipText(Message2.format(strings[18], new Object[0]));
							pauseButton.setIcon(IconLoader.load(strings[21], strings[27], 64));
							pauseButton.setSelectedIcon(IconLoader.load(strings[21], strings[0], 64));
							pauseButton.addActionListener(e -> pauseRecording());
						}
						{
							buttonGroup.add(stopButton);
							stopButton.setBounds(new Rectangle(2, 2, 2, 2));
							panel3.add(stopButton);

							stopButton.setPreferredSize(new Dimension(64, 64));
							stopButton.setToolTipText(Message2.format(strings[1], new Object[0]));
							stopButton.setIcon(IconLoader.load(strings[21], strings[9], 64));
							stopButton.setPressedIcon(IconLoader.load(strings[21], strings[42], 64));
							stopButton.addActionListener(e -> finishRecording());
						}
					}
				}
			}
		}
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, strings[48]);
			buttonPane.setLayout(new MigLayout("", strings[17], strings[37]));
			{
				JButton cancelButton = new JButton(Message2.format(strings[16], new Object[0]));
				cancelButton.setActionCommand(strings[45]);
				cancelButton.addActionListener(e -> this.cancelAndClose());
				buttonPane.add(cancelButton, strings[51]);
			}
		}

		addWindowListener(createWindowListener());

		setState(null);
		setVisible(true);
	}

	private WindowAdapter createWindowListener() {
		return new CloseListener(this);
	}

	private final JPanel mainPanel = new JPanel();

	private PathChooserPanel fileField;

	JComboBox<String> profileBox;

	private Recorder recorder;

	private final ButtonGroup buttonGroup = new ButtonGroup();

	private AbstractButton stopButton = new JButton();

	private AbstractButton pauseButton = new JToggleButton();

	private AbstractButton recordButton = new JToggleButton();

	private RecordState state = RecordState.READY;
	
	private void selectProfile(BaseView profile) {
		if (recorder != null && !recorder.getProfile().equals(profile)) {
			recorder.setProfile(profile);
		}
	}

	Map<String, BaseView> profilesByName = new HashMap<>();

	private JProgressBar progressBar = new JProgressBar(0, 100);

	private static final String EMPTY = "";

	protected static final String SUFFIX;

	protected static final String EXTENSION;

	protected static final String BASE_NAME;

	private void setState(RecordState state) {
		if (state != null) {
			this.state = state;
		}

		pauseButton.setVisible(false);
		switch (this.state) {
			case RECORDING:
				recordButton.setEnabled(true);
				recordButton.setDisabledIcon(recordButton.getSelectedIcon());
				pauseButton.setEnabled(true);
				stopButton.setEnabled(true);
				recordButton.setSelected(true);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);

				fileField.setEnabled(false);

				progressBar.setVisible(true);
				progressBar.setStringPainted(true);
				break;
			case PAUSED:
				recordButton.setEnabled(true);
				pauseButton.setEnabled(false);
				stopButton.setEnabled(true);
				recordButton.setSelected(false);
				pauseButton.setSelected(true);
				stopButton.setSelected(false);
				break;
			case FINALIZING:
				progressBar.setVisible(true);
				progressBar.setStringPainted(true);
				setControlsEnabled(false);
				recordButton.setDisabledIcon(recordButton.getIcon());
				recordButton.setSelected(false);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);
				break;
			case REINITIALIZING:
				progressBar.setValue(0);
				progressBar.setVisible(false);
				recordButton.setEnabled(false);
				pauseButton.setEnabled(false);
				stopButton.setEnabled(false);
				recordButton.setSelected(false);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);
				setState(RecordState.READY);
				break;
			case READY:
				profileBox.setEnabled(true);
				fileField.setEnabled(true);
				recordButton.setEnabled(true);
				pauseButton.setEnabled(false);
				stopButton.setEnabled(false);
				recordButton.setSelected(false);
				pauseButton.setSelected(false);
				stopButton.setSelected(false);
				break;
			default:
				Log.LOGGER.error(strings[52]);
		}
		revalidate();
		repaint();
	}

	private void startRecording() {
		if(prepareOutput()) {
			setState(RecordState.RECORDING);
			if(isDebugMode()) return;
		}
		buttonGroup.clearSelection();
	}

	private boolean prepareOutput() {
		Path path = fileField.getPath();
		String profile = profileBox.getSelectedItem().toString(); 
		Path newPath;
		if(path.toFile().isDirectory()) {
			int iterator = 0;
			String filePointer = "";
			File file;
			do {
				String absolutePath = path.toString();
				String extension = strings[13].toLowerCase();
				String baseName = absolutePath + EMPTY + profile + strings[50] + filePointer + EMPTY + extension;
				file = new File(baseName);
				filePointer = EMPTY + ++iterator;
			}
			while(file.exists());
			newPath = Paths.get(file.toString());
			try {
				Files.createDirectories(newPath.getParent());
			} catch (IOException e) {
				e.printStackTrace();
			}
			path = newPath;
		}
		else {
			if(path.toFile().exists()) {
				int iterator = 0;
				String filePointer = EMPTY;
				do {
					File file = new File(FilenameUtils.getFullPath(path.toString()) + EMPTY + FilenameUtils.getBaseName(path.toString()) + filePointer + strings[47]);
					iterator++;
					filePointer = EMPTY + iterator;
					if(!file.exists()) {
						newPath = Paths.get(file.toString());
						path = newPath;
						break;
					}
				}
				while(true);
			}
			else {
				if(!FilenameUtils.getExtension(path.toString()).equalsIgnoreCase(EXTENSION)) {
					if(EMPTY.equals(FilenameUtils.getExtension(path.toString()))) {
						JOptionPane.showMessageDialog(
							RecorderDialog.this,
							Message2.format(strings[39], new Object[0]),
							Message2.format(strings[10], new Object[0]),
							0);
						return false;
					}
					newPath = Paths.get(FilenameUtils.getFullPath(path.toString()) + FilenameUtils.getBaseName(path.toString()) + SUFFIX);
					path = newPath;
				}
			}
		}

		ProgressCallback monitor = (
				Float update, 
				String description) -> {
			if(update != null) {
				progressBar.setIndeterminate(false);
				int integerUpdate = (int) (update * 100);
				progressBar.setValue(integerUpdate);
			}
			else {
				progressBar.setIndeterminate(true);
			}
			if(description != null) {
				progressBar.setString(description);
			}
		};

		if(recorder == null) {
			recorder = new Recorder(profilesByName.get(profile), monitor);
			return recorder.start(path);
		}
		return false;
	}

	private void finishRecording() {
		buttonGroup.clearSelection();
		if(saveRecording()) {
			setState(RecordState.FINALIZING);
			setState(RecordState.REINITIALIZING);
		}
	}

	private boolean saveRecording() {
		if(recorder.stop()) {
			FileDeleter.execute(recorder.getOutputFile().toPath(), true, EMPTY, this);
			recorder = null;
			return true;
		}
		return false;
	}

	private void pauseRecording() {
		setState(RecordState.PAUSED);
		isResumable();
	}

	private boolean isResumable() {
		return false;
	}

	private void cancelAndClose() {
		reset();
		setVisible(false);
	}

	final void reset() {
		if(recorder != null) {
			recorder.stop();
		}
		recorder = null;
		state = RecordState.READY;
	}

	private void setControlsEnabled(boolean enabled) {
		Enumeration<AbstractButton> buttonIt = buttonGroup.getElements();
		while(buttonIt.hasMoreElements()) {
			AbstractButton abstractButton = buttonIt.nextElement();
			abstractButton.setEnabled(enabled);
		}
		profileBox.setEnabled(enabled);
	}
	
	private static final String[] strings;

	private static boolean debugMode;
	
	public static void setDebugMode(boolean mode) {
		debugMode = mode;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}
	
	public static boolean isNotDebugMode() {
		return !isDebugMode();
	}

	// decodes the string table from two length-prefixed, XOR-masked blocks
	static {
		String[] s = new String[55];
		int count = 0;
		String s2 = "z\twh@%&i\u001ckm@\u0004Y\u001cmk\u0004$\u0005r/\u0006Q\u000fptRU\u0006Q\u000fptRU\u0007k\u000bvrJf4\u000ei\rnw\u00058g8DeiJ\u007f?\u0002Q5\u0006x\ratWl\u0004y\u001cmk\u0008X\ratWl\"x\nQ5YF~U\u001cW3_\u0003g\u00186\u0004$%R/\u0006Q\u000fptRU\ri\rnw\u00058g:DeiJ\u007f\u0006I\tlx@d\u0008Q\u000fptRU\u001cW\u0005Z\twh@\u000ei\rnw\u00058g;DeiJ\u007f?N^\u0000g;Sa\"}Hkh\u0005z\"i\u0007p\u007f@lg}\u0000kw@(.~Hkh\u0005{/e\u001fl \u0005x&\u007f\u001bg;Df#*\u001bvtU(0c\u001cj;Q`\"*\nwoQg)yH`~Ig0$\u0007k\u000bvrJf4\n\\\u0001f~J(!c\u0004g\u0002Q5\u0006Q\u000fptRU\rx\ratWl.d\u000f,vU<\u000bC\u0006dtWe&~\u0001mu\u0005z\twh@";
		int chunkLength = 12;
		int key = 44;
		int j = -1;
		boolean secondBlock = false;
		setDebugMode(true);
		while(true) {
			j++;
			char[] chars = s2.substring(j, j + chunkLength).toCharArray();
			int k = 0;
			do {
				int additionalModifier;
				switch(k % 7) {
				case 0:
					additionalModifier = 38;
					break;
				case 1:
					additionalModifier = 68;
					break;
				case 2:
					additionalModifier = 46;
					break;
				case 3:
					additionalModifier = 55;
					break;
				case 4:
					additionalModifier = 9;
					break;
				case 5:
					additionalModifier = 36;
					break;
				default:
					additionalModifier = 107;
				}
				chars[k] = (char) (chars[k] ^ (key ^ additionalModifier));
				k++;
			}
			while(k < chars.length);
			s[count++] = new String(chars).intern();
			j += chunkLength;
			if(j < s2.length()) {
				chunkLength = s2.charAt(j);
				continue;
			}
			if(secondBlock) {
				break;
			}
			s2 = "} FM\u0008p\u0014x]vF\u0011v\u000f} FM$]\t\u000b;FYk[\u0002\u0011\u0002p\u0014\u000cy,@UvM\u000fE.\r\u0014*\rY,@UvMKJ*WSrL\ry,@UvMFJiUSa^\u0008p.QUst=v\u0006y,@UvM\u0002p\u0014\u0016H,OV$\u0019F\u001feBVmN\u0008Si@_j]\u0003Y!{%F[wLFL U_$]\u000eNiEShLFJ'\u0003_|]\u0003E:JUj\u000eH,OV$\u0019F\u0018eDHk^\u001e\u0006d<WJq]\u000cX=LJ)Y\u0014N:P_`\rH,OV$\u0019F\u001beDHk^\u0008H,OV$\u0019F\u001b\u0006h(MYaE\tY,@UvM\u000fE.\u0004\u0005$S\u000e\u000eH,OV$\u0019F\u001aeDHk^\u001e\u000eH,OV$\u0019F\u001beDHk^\u001e\u0001t\u0008H,OV$\u0018F\u001b\u0016~'HTk^\u0008\u000b;FYk[\u0002N;\u0003IpH\u0012N\u000eH,OV$\u0018F\u001beDHk^\u001e\u0003F9\u0017";
			chunkLength = 4;
			key = 13;
			j = -1;
			secondBlock = true;
		}
		strings = s;
		SUFFIX = strings[2];
		EXTENSION = strings[54];
		BASE_NAME = strings[46];
	}
}
