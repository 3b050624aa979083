package unnamed;

import annotations.NonNull;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class TimerDialog extends JFrame {

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new TimerDialogLauncher());
	}

	final HelpManager controller;
	
	private final Map<String, String> texts;
	
	private final Map<String, String> icons;

	/**
	 * Create the dialog.
	 */
	public TimerDialog(final @NonNull HelpManager defaultManager, String cap, Map<String, String> defaultTexts, Map<String, String> defaultIcons) {
		
		controller = defaultManager;
		texts = defaultTexts;
		icons = defaultIcons;
		
		setAlwaysOnTop(true);
		setTitle(cap);
		
		initWindowListener();
		
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		setBounds(100, 100, 450, 300);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[40], strings[34]));
				{
					JPanel buttonPane = new JPanel();
					contentPanel.add(buttonPane, strings[13]);
					buttonPane.setLayout(new MigLayout("", strings[8], strings[35]));
					{
						JToolBar createToolBar = createToolBar();
						toolbarPanel.add(createToolBar);
						contentPanel.add(toolbarPanel, strings[31]);
						
					}
				}
				
				TimeUnit2[] durationUnits = TimeUnit2.values();
				
				String[] labels = new String[durationUnits.length];
				for (int i = 0; i < durationUnits.length; i++) {
					labels[i] = durationUnits[i].name();
				}
				
				valueSpinner = new ColorSlider(strings[10], 1, 60, 1);
				valueSpinner.addActionListener(e -> {
						
						int currentVal = valueSpinner.getValue();
						controller.setDuration(currentVal);
						
						double convert = currentVal;
						
						// the first unit is milliseconds, shown in seconds
						if (unitSpinner.getValue() == 0) {
							convert = convert / 1000.;
						}
						
						String unitText = getUnitText();
						String current = strings[6] + convert + " " + unitText + strings[29];
						statusLabel.setText(current);
				});
				contentPanel.add(valueSpinner, strings[11]);
				
				unitSpinner = new ColorSlider(strings[1],	labels,	TimeUnit2.SECONDS.ordinal());
				controller.setDurationUnit(TimeUnit2.SECONDS); //sekunden ist default
				unitSpinner.addActionListener(e -> {
						
						TimeUnit2 selectedItem = durationUnits[unitSpinner.getValue()];
						
						// reset the value and adapt the maximum to the selected unit
						valueSpinner.setValue(1);
						if (selectedItem == TimeUnit2.MILLISECONDS) {
							valueSpinner.setMaximum(1000);
						}
						
						if (selectedItem == TimeUnit2.SECONDS || selectedItem == TimeUnit2.MINUTES) {
							valueSpinner.setMaximum(60);
						}
						if (selectedItem == TimeUnit2.HOURS) {
							valueSpinner.setMaximum(24);
						}
						if (selectedItem == TimeUnit2.DAY) {
							valueSpinner.setMaximum(31);
						}
						
						controller.setDurationUnit(selectedItem);
						
						double convert = valueSpinner.getValue();
						if (unitSpinner.getValue() == 0) {
							convert = convert / 1000.;
						}
						
						String unitText = getUnitText();
						String current = strings[6] + convert + " " + unitText + strings[49];
						statusLabel.setText(current);
						
				});
				contentPanel.add(unitSpinner, strings[47]);
				
				String current = strings[0];
				statusLabel = new JLabel(current);
				contentPanel.add(statusLabel, strings[25]);
				{
					JPanel buttonPane = new JPanel();
					buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
					getContentPane().add(buttonPane, strings[45]);
					{
						JButton okButton = new JButton(strings[27]);
						okButton.setActionCommand(strings[43]);
						okButton.addActionListener(e -> setVisible(false));
						buttonPane.add(okButton);
						getRootPane().setDefaultButton(okButton);
					}
					{
						JButton cancelButton = new JButton(strings[19]);
						cancelButton.setActionCommand(strings[2]);
						cancelButton.addActionListener(e -> setVisible(false));
						buttonPane.add(cancelButton);
					}
				}
	}

	protected void initWindowListener() {
		addWindowListener(new ClosingDisposeListener(this));
	}
	
	private final JPanel contentPanel = new JPanel();
	
	private final JPanel toolbarPanel = new JPanel();
	
	JButton playButton = null;
	JButton pauseButton = null;
	private JButton stopButton = null;
	JButton prevButton = null;
	JButton repeatButton = null;
	private JButton nextButton = null;
	
	final String titleText = strings[12];
	final String hintText = strings[28];
	
	private JToolBar createToolBar() {
		
		JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
				
				toolBar.setFloatable(false);
				{
					String playActionCommand = "";
					String playText = texts.get(strings[3]);
					String playIcon = icons.get(strings[41]);
					Message2 playMessage = new Message2(strings[24]);
			JButton b = playButton = ButtonFactory.createButton(null, playText, playText,
			playText, playText, playIcon,
					null,
					new PlayAction(this, playActionCommand),
					playMessage,
					32);
			b.setSelected(false); // immer aus
			toolBar.add(b);
				}
				{
		String pauseActionCommand = "";
					String pauseText = texts.get(strings[33]);
					String pauseIcon = icons.get(strings[15]);
					Message2 pauseMessage = new Message2(strings[36]);
					JButton b = pauseButton = ButtonFactory.createButton(null, pauseText, pauseText,
			pauseText, pauseText, pauseIcon,
					null,
					new PauseAction(this, pauseActionCommand),
					pauseMessage, 32);
			b.setSelected(false); // immer aus
			toolBar.add(b);
				}
				{
		String stopActionCommand = "";
					String stopText = texts.get(strings[7]);
					String stopIcon = icons.get(strings[30]);
					Message2 stopMessage = new Message2(strings[17]);
					JButton b = stopButton = ButtonFactory.createButton(null, stopText, stopText,
			stopText, stopText, stopIcon,
					null,
					new StopAction(this, stopActionCommand),
					stopMessage, 32);
			b.setSelected(false); // immer aus
			toolBar.add(b);
				}
				{
		String previousActionCommand = "";
					String previousText = texts.get(strings[46]);
					String previousIcon = icons.get(strings[23]);
					Message2 previousMessage = new Message2(strings[22]);
					JButton b = prevButton = ButtonFactory.createButton(null, previousText, previousText,
			previousText, previousText, previousIcon,
					null,
					new PreviousAction(this, previousActionCommand),
					previousMessage, 32);
			b.setSelected(false); // immer aus
			toolBar.add(b);
				}
				{
		String repeatActionCommand = "";
					String repeatText = texts.get(strings[9]);
					String repeatIcon = icons.get(strings[26]);
					Message2 repeatMessage = new Message2(strings[32]);
					JButton b = repeatButton = ButtonFactory.createButton(null, repeatText, repeatText,
			repeatText, repeatText, repeatIcon,
					null,
					new RepeatAction(this, repeatActionCommand),
					repeatMessage, 32);
			b.setSelected(true);
			toolBar.add(b);
				}
				{
		String nextActionCommand = "";
					String nextText = texts.get(strings[4]);
					String nextIcon = icons.get(strings[37]);
					Message2 nextMessage = new Message2(strings[16]);
					JButton b = nextButton = ButtonFactory.createButton(null, nextText, nextText,
			nextText, nextText, nextIcon,
					null,
					new NextAction(this, nextActionCommand),
					nextMessage, 32);
			b.setSelected(false); // immer aus
			toolBar.add(b);
				}
		return toolBar;
	}
	
	private JLabel statusLabel;
	
	private ColorSlider unitSpinner;
	
	private ColorSlider valueSpinner;
	
	/**
	 * @return the label of the selected unit, singular when the value is 1
	 */
	public String getUnitText() {
		
		String unitText = "";
		if (unitSpinner.getValue() == 0) {
			unitText = valueSpinner.getValue() == 1 ? strings[44] : strings[18];
		}
		if (unitSpinner.getValue() == 1) {
			unitText = valueSpinner.getValue() == 1 ? strings[48] : strings[20];
		}
		if (unitSpinner.getValue() == 2) {
			unitText = valueSpinner.getValue() == 1 ? strings[14] : strings[5];
		}
		if (unitSpinner.getValue() == 3) {
			unitText = valueSpinner.getValue() == 1 ? strings[42] : strings[38];
		}
		if (unitSpinner.getValue() == 4) {
			unitText = valueSpinner.getValue() == 1 ? strings[39] : strings[21];
		}
		return unitText;
	}

	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] decoded = new String[50];
		int count = 0;
		String data = "\u001e@Yk}:\u0017;\u0014\r?/?\u00134ACj/<\u0013%\u000e^zj<\u0004\u0002@Dz\u0006\u0014OCmj \u0004'BLw\u00049KUz\u0007:GC{{)\u0005\n\u001e@Yk}:\u0017;\u0014\r\u0004$ZB~\u0006\u000cI_ax\u0011\u0006%K]kn8\u0005\u0001OA{j\u000e4KAb/|Ve\u0002J|`;\u000e\u0006\u0007BLwj>\u000e4KAb/|Vg\u0002J|`;\u000e\u0006:GC{{)\u0005'OX}j\t\u0019KUz/?\u00022^\u0004\u0004ZB~\u0007$KNaa(\u0005\u0006\u0014OCmj \u0007$KNaa(\u0005\u00043OT}\r\u0007\\Hxf#\u0003$\u000e^zj<\u0008'\\Hxf#\u0003$\u0011\u0007BLw/8\u001e2\u000e^k~9\u00139MH";
		int dataLength = data.length();
		int chunkLength = '\u001b';
		int position = -1;
		int key = 39;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 112;
					break;
				case 1:
					mask = 9;
					break;
				case 2:
					mask = 10;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 40;
					break;
				case 5:
					mask = 107;
					break;
				default:
					mask = 81;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "!^Tw:iCv\u00060^H~{-\u0002\rp3\u0012WYbiy\u0017*^\u0018hn<\u00131\u001bW}:-\u000b'\u001bK~k,\u0006,X];u7\u0006bZ^o\u007f+C6S];u-\u000b'I\tbK]i:*\u0017'K\u00041OWk\u000e!^Tw:iCs\u0017_iu.\u001b\u0013\u0010^H~{-C6S];i<\u00127^Vx\u007f\u00052ZMh\u007f\u000c\u0019fcFA\u00048\u001f`e@G\u0002\u0019f\u0005\u0012ZMh\u007f\u0004,^@o\u0005*TMii\u0003&ZA\u0006\u0019\\Jtm\u0004\u00042WYb\u0004*TMi\u0002\rp\u00061^[tt=\u0015!^Tw:iCw\u0017Yws>\r:\u001bJr}1\u0017\u00082I]ms6\u00161\u000e!^Tw:iCq\u0017_iu.\u001b\u00061^[tt=\tbK]i:*\u0017'K";
			dataLength = data.length();
			chunkLength = '\b';
			position = -1;
			key = 50;
		}
		strings = decoded;
	}
}
