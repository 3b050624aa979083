package unnamed;

import geometry.Coordinates;
import geometry.Point32;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class PasswordPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTextField passwordField;
	private JTextField inputField;
	private JTextField hostField;
	PasswordPanel self;
	private static int initValue;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new PanelLauncher());
	}

	private JTextField portField;
	private JTable table;
	private static final String[] STRINGS;

	// Decodes the obfuscated string table in two parts, each chunk prefixed by its length.
	static {
		String[] strings = new String[83];
		int count = 0;
		String data = ">@vY\u0006oTi\t}GI(\u000c\u000e\u0006xAh}\u0002/:WuB{\u0004)\u0008>@vY\u0006lTm\u0008>@vY\u0006oTm\u000b\rDiFQ0\u00069\u000b4\u001b\u0006\u0006BhZQ\u0002\u0008>@vY\u0006oTm\u0007<Fn\\I1\u0007\u0008>@vY\u0006oTm\u000c\u001eJuGB6\u001a<Q\u007fF\u001c\u000e>@vY\u0006oTl\t}GI(\u000c\u0002\u0006x\u0008>@vY\u0006oTm\u0006\u0014Kj@Re\u0002\u0006x\u0008>@vY\u0006oTm\u0006\u0018KnG_e\u0008>@vY\u0006lTm\u0006\u0006BhZQ\u0002\u0007<Fn\\I1\u0007\u0002\u0006x\u0008>@vY\u0006mTm\u0008>@vY\u0006oTm\u0005\u0011@lPJ\u000e\u0006xAh}\u0002/:WuB{\u0004)\u0008\u0006BhZQ\u0002/\u0000\u0002\u0006x\r>@vY\u0006oTn\t}GI(\r>@vY\u0006oTn\t}GI(\u0008>@vY\u0006nTm\u0005\u0015JiA\u001c\u0006\u0006BhZQ\u0002\u00084KiPR,Th\u0008>@vY\u0006oTo\u00078\\\u007f\u001bV1\u0013\u000e>@vY\u0006oTo\t}GI(\u000c\u00084KiPR,Tm\u0006\u0006xAh}\u0002\u0002\u0012n\u0008\u0006xART0\u0003\u0000\n\u0006xAh}\u0002/\u0000~G\u0012>M\u007fVM\u0000\u00078I\u007fVR:\u0010sUtR\u0008>@vY\u0006nTm\u000e>@vY\u0006nTm\t}GI(\u000c\u0004\u0006xAh\u0005\u000f@{Q_\u0008\u0006xART0\u0003\u0000\u0004\u001cPnZ\u0008>@vY\u0006kTm\t\rDiFQ0\u00069\u001f\u0008>@vY\u0006mTm\u0004\u0006xAh\u000e8\\\u007fjE3\u001b.@~\u001bV1\u0013\r>@vY\u0006oTl\t}GI(\t>M\u007fVMq\u00043B\u000e>@vY\u0006oTi\t}GI(\u000c\u0008\u0006BhZQ\u0002/\u0000\u000e>@vY\u0006oTl\t}GI(\u000c\u0004\u0008V\u007fG\u0008\u0006xAh}\u0002/\u0000\u000e>@vY\u0006oTm\t}GI(\u000c\u0004\u0015JiA\t\t\\jP\u00067\u0011/@\r>@vY\u0006oTm\t}GI(\u0002\u0006x\u0008>@vY\u0006nTm\u000e>@vY\u0006oTo\t}GI(\u000c\u0004\tLwP\n\u0006xART0\u0003\u0000~G\u0004\rJhA\u000e>@vY\u0006oTm\t}GI(\u000c\u0002\u0006x\u000e>@vY\u0006oTl\t}GI(\u000c\u0001~\u0008>@vY\u0006nTm\u0005\rJhA\u001c\u0008>@vY\u0006nTm\u0008>@vY\u0006mTm\r>@vY\u0006oTl\t}GI(\u0008>@vY\u0006oTm\u0008>@vY\u0006oTm\u0005\u0014Kj@R";
		int dataLength = ">@vY\u0006oTi\t}GI(\u000c\u000e\u0006xAh}\u0002/:WuB{\u0004)\u0008>@vY\u0006lTm\u0008>@vY\u0006oTm\u000b\rDiFQ0\u00069\u000b4\u001b\u0006\u0006BhZQ\u0002\u0008>@vY\u0006oTm\u0007<Fn\\I1\u0007\u0008>@vY\u0006oTm\u000c\u001eJuGB6\u001a<Q\u007fF\u001c\u000e>@vY\u0006oTl\t}GI(\u000c\u0002\u0006x\u0008>@vY\u0006oTm\u0006\u0014Kj@Re\u0002\u0006x\u0008>@vY\u0006oTm\u0006\u0018KnG_e\u0008>@vY\u0006lTm\u0006\u0006BhZQ\u0002\u0007<Fn\\I1\u0007\u0002\u0006x\u0008>@vY\u0006mTm\u0008>@vY\u0006oTm\u0005\u0011@lPJ\u000e\u0006xAh}\u0002/:WuB{\u0004)\u0008\u0006BhZQ\u0002/\u0000\u0002\u0006x\r>@vY\u0006oTn\t}GI(\r>@vY\u0006oTn\t}GI(\u0008>@vY\u0006nTm\u0005\u0015JiA\u001c\u0006\u0006BhZQ\u0002\u00084KiPR,Th\u0008>@vY\u0006oTo\u00078\\\u007f\u001bV1\u0013\u000e>@vY\u0006oTo\t}GI(\u000c\u00084KiPR,Tm\u0006\u0006xAh}\u0002\u0002\u0012n\u0008\u0006xART0\u0003\u0000\n\u0006xAh}\u0002/\u0000~G\u0012>M\u007fVM\u0000\u00078I\u007fVR:\u0010sUtR\u0008>@vY\u0006nTm\u000e>@vY\u0006nTm\t}GI(\u000c\u0004\u0006xAh\u0005\u000f@{Q_\u0008\u0006xART0\u0003\u0000\u0004\u001cPnZ\u0008>@vY\u0006kTm\t\rDiFQ0\u00069\u001f\u0008>@vY\u0006mTm\u0004\u0006xAh\u000e8\\\u007fjE3\u001b.@~\u001bV1\u0013\r>@vY\u0006oTl\t}GI(\t>M\u007fVMq\u00043B\u000e>@vY\u0006oTi\t}GI(\u000c\u0008\u0006BhZQ\u0002/\u0000\u000e>@vY\u0006oTl\t}GI(\u000c\u0004\u0008V\u007fG\u0008\u0006xAh}\u0002/\u0000\u000e>@vY\u0006oTm\t}GI(\u000c\u0004\u0015JiA\t\t\\jP\u00067\u0011/@\r>@vY\u0006oTm\t}GI(\u0002\u0006x\u0008>@vY\u0006nTm\u000e>@vY\u0006oTo\t}GI(\u000c\u0004\tLwP\n\u0006xART0\u0003\u0000~G\u0004\rJhA\u000e>@vY\u0006oTm\t}GI(\u000c\u0002\u0006x\u000e>@vY\u0006oTl\t}GI(\u000c\u0001~\u0008>@vY\u0006nTm\u0005\rJhA\u001c\u0008>@vY\u0006nTm\u0008>@vY\u0006mTm\r>@vY\u0006oTl\t}GI(\u0008>@vY\u0006oTm\u0008>@vY\u0006oTm\u0005\u0014Kj@R".length();
		char chunkLength = '\u000e';
		int position = -1;
		int key = 101;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 56;
						break;
					case 1:
						mask = 64;
						break;
					case 2:
						mask = 127;
						break;
					case 3:
						mask = 80;
						break;
					case 4:
						mask = 67;
						break;
					case 5:
						mask = 58;
						break;
					default:
						mask = 17;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "O\u001f6\u0019\u0018gN";
			dataLength = "O\u001f6\u0019\u0018gN".length();
			chunkLength = '\u0007';
			position = -1;
			key = 58;
			lastPart = true;
		}
		STRINGS = strings;
		initValue = 400;
	}

	/**
	 * Create the panel.
	 */
	public PasswordPanel() {
		self = this;
		setLayout(new MigLayout(STRINGS[32], STRINGS[18], STRINGS[1]));
		
		JPanel buttonPanel = new JPanel();
		add(buttonPanel, STRINGS[70]);
		buttonPanel.setLayout(new MigLayout(STRINGS[36], STRINGS[68], STRINGS[11]));
		
		JPanel panel_1 = new JPanel();
		buttonPanel.add(panel_1, STRINGS[80]);
		panel_1.add(new JToggleButton(""));
		
		JPanel panel_2 = new JPanel();
		buttonPanel.add(panel_2, STRINGS[74]);
		panel_2.setLayout(new MigLayout("", STRINGS[59], STRINGS[14]));
		panel_2.add(new JToggleButton(""), STRINGS[12]);
		panel_2.add(new JToggleButton(""), STRINGS[29]);
		panel_2.add(new JToggleButton(""), STRINGS[77]);
		
		JButton updButton = new JButton("");
		int flag = FlowState.value();
		panel_2.add(updButton, STRINGS[2]);
		buttonPanel.add(new JCheckBox(STRINGS[47]), STRINGS[50]);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		add(mainPanel, STRINGS[78]);
		mainPanel.setLayout(new MigLayout("", STRINGS[5], STRINGS[24]));
		
		JPanel panel_3 = new JPanel();
		mainPanel.add(panel_3, STRINGS[60]);
		panel_3.setLayout(new MigLayout(STRINGS[36], STRINGS[39], STRINGS[71]));
		
		JLabel hostLabel = new JLabel(STRINGS[30]);
		panel_3.add(hostLabel, STRINGS[22]);
		
		hostField = new JTextField();
		hostField.setColumns(10);
		panel_3.add(hostField, STRINGS[43]);
		
		JPanel portPanel = new JPanel();
		mainPanel.add(portPanel, STRINGS[57]);
		portPanel.setLayout(new MigLayout(STRINGS[36], STRINGS[31], STRINGS[51]));
		
		JLabel portLabel = new JLabel(STRINGS[75]);
		portPanel.add(portLabel, STRINGS[15]);
		
		portField = new JTextField();
		portField.setColumns(10);
		portPanel.add(portField, STRINGS[72]);
		
		JPanel panel_4 = new JPanel();
		mainPanel.add(panel_4, STRINGS[66]);
		panel_4.setLayout(new MigLayout(STRINGS[36], STRINGS[31], STRINGS[44]));
		
		JPanel panel_5 = new JPanel();
		panel_4.add(panel_5, STRINGS[63]);
		panel_5.setLayout(new MigLayout(STRINGS[36], STRINGS[56], STRINGS[26]));
		
		JLabel passwordLabel = new JLabel(STRINGS[49]);
		panel_5.add(passwordLabel, STRINGS[6]);
		
		JToggleButton hideButton = new JToggleButton("");
		panel_5.add(hideButton, STRINGS[65]);
		hideButton.setHorizontalTextPosition(SwingConstants.LEFT);
		hideButton.setHorizontalAlignment(SwingConstants.RIGHT);
		hideButton.setMargin(new Insets(0, 0, 0, 0));
		hideButton.setBorderPainted(false);
		hideButton.setFocusPainted(false);
		hideButton.setContentAreaFilled(false);
		hideButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		hideButton.setIcon(IconLoader.loadIcon(STRINGS[19], STRINGS[34], 16));
		hideButton.setSelectedIcon(IconLoader.loadIcon(STRINGS[7], STRINGS[52], 16));
		
		passwordField = new JTextField();
		panel_4.add(passwordField, STRINGS[53]);
		passwordField.setColumns(10);
		
		JPanel panel_6 = new JPanel();
		mainPanel.add(panel_6, STRINGS[27]);
		panel_6.setLayout(new MigLayout(STRINGS[36], STRINGS[31], STRINGS[46]));
		
		JPanel panel_8 = new JPanel();
		panel_6.add(panel_8, STRINGS[63]);
		panel_8.setLayout(new MigLayout(STRINGS[36], STRINGS[25], STRINGS[64]));
		
		JLabel inputLabel = new JLabel(STRINGS[13]);
		inputLabel.setHorizontalAlignment(SwingConstants.LEFT);
		panel_8.add(inputLabel, STRINGS[8]);
		
		JToggleButton validateButton = new JToggleButton("");
		panel_8.add(validateButton, STRINGS[76]);
		validateButton.setMargin(new Insets(0, 0, 0, 0));
		validateButton.setHorizontalTextPosition(SwingConstants.LEFT);
		validateButton.setHorizontalAlignment(SwingConstants.RIGHT);
		validateButton.setFocusPainted(false);
		validateButton.setContentAreaFilled(false);
		validateButton.setBorderPainted(false);
		validateButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		validateButton.setIcon(IconLoader.loadIcon(STRINGS[7], STRINGS[54], 16));
		validateButton.setSelectedIcon(IconLoader.loadIcon(STRINGS[7], STRINGS[41], 16));
		
		final JTextArea textArea = new JTextArea();
		textArea.setText(STRINGS[62]);
		textArea.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		panel_6.add(textArea, STRINGS[53]);
		
		JPanel panel_7 = new JPanel();
		mainPanel.add(panel_7, STRINGS[55]);
		panel_7.setLayout(new MigLayout(STRINGS[36], STRINGS[31], STRINGS[37]));
		
		JLabel entryLabel = new JLabel(STRINGS[16]);
		panel_7.add(entryLabel, STRINGS[3]);
		
		inputField = new JTextField();
		inputField.setColumns(10);
		panel_7.add(inputField, STRINGS[10]);
		
		JButton passwordButton = new JButton(STRINGS[4]);
		panel_7.add(passwordButton, STRINGS[33]);
		
		JPanel panel_9 = new JPanel();
		add(panel_9, STRINGS[35]);
		panel_9.setLayout(new MigLayout("", STRINGS[31], STRINGS[51]));
		
		JLabel coordinatesLabel = new JLabel(STRINGS[9]);
		panel_9.add(coordinatesLabel, STRINGS[79]);
		
		BaseTool spTool = new BaseTool(Message2.blank, false, ColumnType2.POSITION3, State.ENABLED, null);
		panel_9.add(spTool, STRINGS[53]);
		spTool.setCoordinates((Coordinates) new Point32(500480.123, 600879.345, 7000.678));
		
		JPanel logsPanel = new JPanel();
		add(logsPanel, STRINGS[28]);
		logsPanel.setLayout(new MigLayout("", STRINGS[5], STRINGS[5]));
		
		JScrollPane scrollPane = new JScrollPane();
		logsPanel.add(scrollPane, STRINGS[63]);
		
		table = new JTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setBackground(SystemColor.controlLtHighlight);
		table.setBorder(null);
		table.setCellSelectionEnabled(true);
		table.setModel(new PanelTableModel(this,
			new Object[][] {
				{null, null, null, null, ""},
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null},
			},
			new String[] {
				STRINGS[73], STRINGS[67], STRINGS[82], STRINGS[23], STRINGS[38]
			}
		));
		table.getColumnModel().getColumn(0).setPreferredWidth(25);
		table.getColumnModel().getColumn(0).setMinWidth(25);
		table.getColumnModel().getColumn(0).setMaxWidth(25);
		table.getColumnModel().getColumn(1).setPreferredWidth(60);
		table.getColumnModel().getColumn(2).setPreferredWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(4).setResizable(false);
		table.getColumnModel().getColumn(4).setPreferredWidth(40);
		table.getColumnModel().getColumn(4).setMinWidth(25);
		table.getColumnModel().getColumn(4).setMaxWidth(40);
		scrollPane.setViewportView(table);
		
		JPanel panel_10 = new JPanel();
		add(panel_10, STRINGS[0]);
		panel_10.setLayout(new MigLayout("", STRINGS[40], STRINGS[20]));
		
		JLabel label_1 = new JLabel(STRINGS[61]);
		panel_10.add(label_1, STRINGS[79]);
		JLabel label_2 = new JLabel(STRINGS[69]);
		panel_10.add(label_2, STRINGS[42]);
		JLabel label_3 = new JLabel(STRINGS[58]);
		panel_10.add(label_3, STRINGS[21]);
		JLabel label_4 = new JLabel(STRINGS[81]);
		panel_10.add(label_4, STRINGS[17]);
		JLabel label_5 = new JLabel(STRINGS[45]);
		panel_10.add(label_5, STRINGS[48]);
		
		if (flag != 0) {
			FlowCounters.store(new int[4]);
		}
	}

}
