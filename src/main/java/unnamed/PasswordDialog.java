package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	JPasswordField passwordField;
	private Component owner;
	private int maxLength = 8;
	
	//Character that displays in the password field
	private final char bulletChar = '\u2022';
	
	ActionListener cancelAction = arg0 -> {
		passwordField.setText("");
		closeDialog();
	};
	
	private static final String[] stringTable;

	// Decodes the dialog's string table
	static {
		String[] table = new String[34];
		int count = 0;
		String data = "\u0002iEL\u0006B\u0005>m\u001eH\u0000\u0008=c\u0018O\u001fJ?\t\u0008\u000eg\u0007PH\u0014m]\u0002\"I\u0008\u000eg\u0007PH\u0015m]\u0006.c\u0005_\rI\n\u000ec\u0005_\rIc\u001dl\u000c\u0006)k\nP\u0007B\u0008\u000eg\u0007PH\u0015m]\u0007\u0008{\u000e\u0012\u0018K*\u0011\u000eg\u0007PH\u0015m\\\"X\u001cY\t*\u001fm\u001c\u0008\u0001m\u0008WFU#\n\u000f\u0008{\u000ec\u0018W(\u001eq\u000eXFU#\n\u00086_0[\u001aJ:0\u00026_\u0007\u000ca\u001fU\u0007K>\u000e6e\u0019S\u001f\t?\u0004e\u0003H5~\u0010\u0008\u0004l\u0018Y\u001cVm]\u0006)k\nP\u0007B\n m\u0005S\u001bU,\u000eg\u000f\u0007\u000ca\u001fU\u0007K>\u0006.c\u0005_\rI\u0008\u000eg\u0007PH\u0017m]\u000e\u000eg\u0007PH\u0015m].\u000cN\u0007R5\u0008=c\u0018O\u001fJ?\t\n6_0[\u001aJ:0Y6\u0012(l\u001fY\u001a@)Mr\nO\u001bR\"\u001ffQ\u001c\u0010!k\u0008Y\u0006F(Mr\nO\u001bR\"\u001ff\u00066e\u0019S\u001fx\u00026_\u0006.g\u0005H\rW\u0002\"I";
		int dataLength = "\u0002iEL\u0006B\u0005>m\u001eH\u0000\u0008=c\u0018O\u001fJ?\t\u0008\u000eg\u0007PH\u0014m]\u0002\"I\u0008\u000eg\u0007PH\u0015m]\u0006.c\u0005_\rI\n\u000ec\u0005_\rIc\u001dl\u000c\u0006)k\nP\u0007B\u0008\u000eg\u0007PH\u0015m]\u0007\u0008{\u000e\u0012\u0018K*\u0011\u000eg\u0007PH\u0015m\\\"X\u001cY\t*\u001fm\u001c\u0008\u0001m\u0008WFU#\n\u000f\u0008{\u000ec\u0018W(\u001eq\u000eXFU#\n\u00086_0[\u001aJ:0\u00026_\u0007\u000ca\u001fU\u0007K>\u000e6e\u0019S\u001f\t?\u0004e\u0003H5~\u0010\u0008\u0004l\u0018Y\u001cVm]\u0006)k\nP\u0007B\n m\u0005S\u001bU,\u000eg\u000f\u0007\u000ca\u001fU\u0007K>\u0006.c\u0005_\rI\u0008\u000eg\u0007PH\u0017m]\u000e\u000eg\u0007PH\u0015m].\u000cN\u0007R5\u0008=c\u0018O\u001fJ?\t\n6_0[\u001aJ:0Y6\u0012(l\u001fY\u001a@)Mr\nO\u001bR\"\u001ffQ\u001c\u0010!k\u0008Y\u0006F(Mr\nO\u001bR\"\u001ff\u00066e\u0019S\u001fx\u00026_\u0006.g\u0005H\rW\u0002\"I".length();
		int segmentLength = 6;
		int position = -1;
		int mask = 1;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 108;
					break;
				case 1:
					key = 3;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 61;
					break;
				case 4:
					key = 105;
					break;
				case 5:
					key = 36;
					break;
				default:
					key = 76;
					break;
				}
				chars[index] = (char) (chars[index] ^ (mask ^ key));
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < dataLength) {
				segmentLength = data.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			data = "d\rm:\"~\u00077";
			dataLength = "d\rm:\"~\u00077".length();
			segmentLength = 8;
			position = -1;
			mask = 107;
			secondPart = true;
		}
		stringTable = table;
	}
	
	public String getPassword() {
		return String.valueOf(passwordField.getPassword());
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			PasswordDialog dialog = new PasswordDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			String enteredPassword = dialog.askPassword();
			JOptionPane.showMessageDialog(null, stringTable[27] + enteredPassword, stringTable[25], JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	/**
	 * Create the dialog.
	 * @param window the owner window
	 */
	public PasswordDialog(Window window) {
		
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		setTitle(stringTable[28]);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		owner = window;
		
		setType(Type.UTILITY);
		setResizable(false);
		
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(cancelAction, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		addWindowListener(
			new PasswordDialogWindowListener(this));
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, stringTable[31]);
		boolean flag = LicenseManager4.isDebug();
		contentPanel.setLayout(new MigLayout("", stringTable[26], stringTable[14]));
		
		JLabel lblNewLabel = new JLabel("");
		lblNewLabel.setIcon(IconLoader.loadIcon(stringTable[16], stringTable[12], 24));
		contentPanel.add(lblNewLabel, stringTable[9]);
		
		JLabel lblNewLabel_1 = new JLabel(stringTable[2]);
		lblNewLabel_1.setFont(new Font(stringTable[8], Font.BOLD, 16));
		
		contentPanel.add(lblNewLabel_1, stringTable[33]);
		
		JButton showPasswordButton = new JButton("");
		showPasswordButton.addMouseListener(
			new ShowPasswordMouseListener(this));
		contentPanel.add(showPasswordButton, stringTable[23]);
		showPasswordButton.setContentAreaFilled(false);
		showPasswordButton.setBorder(null);
		
		
		showPasswordButton.setIcon(IconLoader.loadIcon(stringTable[21], stringTable[10], 24));
		showPasswordButton.setPressedIcon(IconLoader.loadIcon(stringTable[21], stringTable[13], 24));
	
		
		JPanel panel = new JPanel();
		contentPanel.add(panel, stringTable[11]);
		panel.setLayout(new MigLayout(stringTable[18], stringTable[29], stringTable[30]));
		
		passwordField = new JPasswordField();
		passwordField.setEchoChar(bulletChar);
		passwordField.setText("");
		passwordField.addActionListener(arg0 -> closeDialog());
		passwordField.setHorizontalAlignment(SwingConstants.CENTER);
		passwordField.setFont(new Font(stringTable[20], Font.BOLD, 40));
		passwordField.setText("");
		
		SwingStyles.addTextChangeListener(passwordField, this::enforceMaxLength);
		
		panel.add(passwordField, stringTable[24]);
		passwordField.setColumns(10);
		
		JPanel buttonPane = new JPanel();
		getContentPane().add(buttonPane, stringTable[1]);
		buttonPane.setLayout(new MigLayout("", stringTable[17], stringTable[15]));
		{
			JButton cancelButton = new JButton(stringTable[6]);
			cancelButton.addActionListener(arg0 -> {
				passwordField.setText("");
				closeDialog();
			});
			cancelButton.setActionCommand(stringTable[22]);
			cancelButton.setIcon(IconLoader.loadIcon(stringTable[21], stringTable[7], 16));
			buttonPane.add(cancelButton, stringTable[5]);
		}
		{
			JButton okButton = new JButton(stringTable[32]);
			okButton.addActionListener(arg0 -> closeDialog());
			okButton.setFont(new Font(stringTable[19], Font.BOLD, 14));
			okButton.setActionCommand(stringTable[4]);
			okButton.setIcon(IconLoader.loadIcon(stringTable[21], stringTable[0], 16));
			buttonPane.add(okButton, stringTable[3]);
			getRootPane().setDefaultButton(okButton);
		}
		
		passwordField.setText("");
		pack();
		if (Session2.current() != null) {
			LicenseManager4.setDebug(!flag);
		}
	}

	private void enforceMaxLength(ChangeEvent evt) {
		JTextField source = (JTextField) evt.getSource();
		if (source != null) {
			String text = source.getText();
			if (text.length() > maxLength) {
				// the field cannot change while it tells of a change: it is cut right after
				SwingUtilities.invokeLater(() -> source.setText(text.substring(0, maxLength)));
			}
		}
	}
	
	public String askPassword() {
		
		setLocationRelativeTo(owner);
		setVisible(true);
		
		return getPassword();
	}
	
	final void closeDialog() {
		setVisible(false);
		dispose();
	}
	
}
