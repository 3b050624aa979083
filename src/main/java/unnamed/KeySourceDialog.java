package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class KeySourceDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	// dialog constants
	private static final int OK = 0;
	private static final int CANCEL = 2;

	// encoded text table, decoded once when the class loads
	private static final String[] STRINGS;
	private static final String STORED_TEXT;

	static {
		String[] decoded = new String[59];
		int count = 0;
		String encoded = "<\u001a_|sFbe\u0006\u000e)wD\\h\u0006\u0016\u0015BzbY\u0004mD\u0014)\u000e6\u0011@u'\u0004beXKkhB:\u00126\u0011@u'\u0004bgT\u001f96\u0019%'\u001b[a#\u0014\u0001XqhG+/\u0015Xph[b:\u001a\u000cmoPb9\u001dO|iV'u\u0007IkqP0\u0015\u0010\u001aX|u\u00156=\u0011\u000cunV';\u0017I9lP;\u0006\u000e\u0013^vph\u0002\u001a?\u000c\u0019\u001dO|iV'u\u001fI`=\u00086\u0011@u'\u0005be\u0006\u0016\u0015BzbY\u000b\u0006\u0011^obGb\u0000&`#\u000e6\u0011@u'\u0005bdXKkhB:\u00126\u0011@u'\u0004bfT\u001f96\u0019%'\u001b[a\u000e6\u0011@u'\u0005bgXKkhB:\u000c\u000e)w~uZ5\u0008/qBZ\u00086\u0011@u'\u0005bf\u00074\u0017Xph[1\r\u0019\u001dO|iV'u\u0012^vj\u000f\u00196\u0011@u'\u0005bgXKkhB:y\u001cE}bX-1\u0011\u000c*\u000c6\u0011@u'\u0005bdT\u001896\u00196\u0011@u'\u0005bdXKkhB:y\u001cE}bX-1\u0011\u000c*\n\u0016\u0018E|iAb<\u0010\u0016\u00156\u0011@u'\u0005beXMunR,-T^p`]6\u0006\u000e\u0013^vph\u0006:\u001f\u0002iiR\u0006\u000e\u0013^vph\u000e6\u0011@u'\u0005beXKkhB:\u0006\u0011\u001dMuhR\u0005\u0005\u001b^m=\u0002\u001a?\u00086\u0011@u'\u0006be\u0004\u000e)wD\u00086\u0011@u'\u0005bg\u000e6\u0011@u'\u0004beXKkhB:\u0013z\u001dOviFm8\r_luC',Z\\w`\u00086\u0011@u'\u0007be\n\u0018\u001bBvtE#6\u0011H\u000b\u0019\u001dO|iV'u\u001fI`\u0008<\u001a_|sFbe\u0006\u000e\u0013^vph\r6\u0011@u'\u0005bdXKkhB\u0004\u000e)wD\u00086\u0011@u'\u0005be\u0002\u000e)\u0008\u000e)w~uZ5\u0008\u0010}\u0007XvuP&u\u0018Ezb[!0]\u00086\u0011@u'\u0005be\u0002\u000e)\u00086\u0011@u'\u0005be\u0015\u0011\u0011ZpdPb4\u0001XqhG+/\u0015Xph[x\n6\u0015BzbYl%\u001aK\u0008\u000e)wD\\h\u0019\u0008\u00086\u0011@u'\u0004be\u0002\u000e)\u000e6\u0011@u'\u0005beXKkhB:";
		int encodedLength = "<\u001a_|sFbe\u0006\u000e)wD\\h\u0006\u0016\u0015BzbY\u0004mD\u0014)\u000e6\u0011@u'\u0004beXKkhB:\u00126\u0011@u'\u0004bgT\u001f96\u0019%'\u001b[a#\u0014\u0001XqhG+/\u0015Xph[b:\u001a\u000cmoPb9\u001dO|iV'u\u0007IkqP0\u0015\u0010\u001aX|u\u00156=\u0011\u000cunV';\u0017I9lP;\u0006\u000e\u0013^vph\u0002\u001a?\u000c\u0019\u001dO|iV'u\u001fI`=\u00086\u0011@u'\u0005be\u0006\u0016\u0015BzbY\u000b\u0006\u0011^obGb\u0000&`#\u000e6\u0011@u'\u0005bdXKkhB:\u00126\u0011@u'\u0004bfT\u001f96\u0019%'\u001b[a\u000e6\u0011@u'\u0005bgXKkhB:\u000c\u000e)w~uZ5\u0008/qBZ\u00086\u0011@u'\u0005bf\u00074\u0017Xph[1\r\u0019\u001dO|iV'u\u0012^vj\u000f\u00196\u0011@u'\u0005bgXKkhB:y\u001cE}bX-1\u0011\u000c*\u000c6\u0011@u'\u0005bdT\u001896\u00196\u0011@u'\u0005bdXKkhB:y\u001cE}bX-1\u0011\u000c*\n\u0016\u0018E|iAb<\u0010\u0016\u00156\u0011@u'\u0005beXMunR,-T^p`]6\u0006\u000e\u0013^vph\u0006:\u001f\u0002iiR\u0006\u000e\u0013^vph\u000e6\u0011@u'\u0005beXKkhB:\u0006\u0011\u001dMuhR\u0005\u0005\u001b^m=\u0002\u001a?\u00086\u0011@u'\u0006be\u0004\u000e)wD\u00086\u0011@u'\u0005bg\u000e6\u0011@u'\u0004beXKkhB:\u0013z\u001dOviFm8\r_luC',Z\\w`\u00086\u0011@u'\u0007be\n\u0018\u001bBvtE#6\u0011H\u000b\u0019\u001dO|iV'u\u001fI`\u0008<\u001a_|sFbe\u0006\u000e\u0013^vph\r6\u0011@u'\u0005bdXKkhB\u0004\u000e)wD\u00086\u0011@u'\u0005be\u0002\u000e)\u0008\u000e)w~uZ5\u0008\u0010}\u0007XvuP&u\u0018Ezb[!0]\u00086\u0011@u'\u0005be\u0002\u000e)\u00086\u0011@u'\u0005be\u0015\u0011\u0011ZpdPb4\u0001XqhG+/\u0015Xph[x\n6\u0015BzbYl%\u001aK\u0008\u000e)wD\\h\u0019\u0008\u00086\u0011@u'\u0004be\u0002\u000e)\u000e6\u0011@u'\u0005beXKkhB:".length();
		int chunkLength = 8;
		int position = -1;
		int key = 51;
		boolean secondPart = false;
		int[] mask = {102, 71, 31, 42, 52, 6, 113};
		while (true) {
			position++;
			String chunk = encoded.substring(position, position + chunkLength);
			char[] chars = chunk.toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < encodedLength) {
				// each following chunk is prefixed by its length
				chunkLength = encoded.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			encoded = "#\u0004ZiqE";
			encodedLength = "#\u0004ZiqE".length();
			chunkLength = 6;
			position = -1;
			key = 30;
			secondPart = true;
		}
		STRINGS = decoded;
		STORED_TEXT = STRINGS[48];
	}

	// ui components
	private JPanel sourcePanel;
	private HeaderPanel infoPanel;
	private JPanel buttonPanel;
	private JPanel mainPanel;
	private JPanel enterKeyPanel;
	private JPanel queryServerPanel;
	private JComboBox<KeySource> sourceCombo;
	JButton okButton; // visibility accessed by listener
	JTextField keyField; // visibility accessed by listener

	// dialog members
	private KeySource selectedSource = null;
	private int result = CANCEL;
	private String enteredKey = "";

	// method for dialog caller to retreive chosen action
	public int getResult() {
		return result;
	}
	public String getEnteredKey() {
		return enteredKey;
	}

	// method to dismiss dialog with cancel result
	ActionListener cancelListener = (ActionEvent arg0) -> {
		cancel();
	};
	private JTextField serverUrlField;
	private JTextField portField;

	/**
	 * Constructs the body of the dialog.
	 * 
	 * @param parent the parent window
	 */
	public KeySourceDialog(Window parent) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		initWindow(parent);
		initMainPanel();
		updateVisibility();
	}

	/**
	 * Initializes the main window elements and settings.
	 * 
	 * @param parent the parent window
	 */
	private void initWindow(Window parent) {
		setResizable(false);

		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(cancelListener, escape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		BufferedImage icon = IconLoader.loadImage(STRINGS[37]);
		if(icon != null) setIconImage(icon);

		addWindowListener(new DialogCloseListener(this));
		setTitle(Message2.format(STRINGS[40], new Object[0]));
		setSize(509, 339);
		getContentPane().setLayout(new MigLayout("", STRINGS[26], STRINGS[58]));

		infoPanel = new HeaderPanel();
		getContentPane().add(infoPanel, STRINGS[57]);

		setLocationRelativeTo(parent);
		pack();
	}

	/**
	 * Sets up the main panel and its components.
	 */
	private void initMainPanel() {
		// dialog body panel
		mainPanel = new JPanel();
		mainPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		getContentPane().add(mainPanel, STRINGS[43]);
		mainPanel.setLayout(new MigLayout("", STRINGS[42], STRINGS[1]));

		// setup all the layouts
		initSourcePanel();
		initButtonPanel();

		getContentPane().add(buttonPanel, STRINGS[16]);
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Initializes the chooser for the encryption key source.
	 */
	private void initSourcePanel() {
		sourcePanel = new JPanel();
		mainPanel.add(sourcePanel, STRINGS[29]);
		sourcePanel.setLayout(new MigLayout(STRINGS[41], STRINGS[47], STRINGS[50]));

		// label
		JLabel sourcePrompt_1 = new JLabel(Message2.format(STRINGS[20], new Object[0]));
		sourcePanel.add(sourcePrompt_1, STRINGS[45]);

		// key source choice
		sourceCombo = new JComboBox<>();
		sourceCombo.addActionListener(event -> {
			selectedSource = (KeySource) sourceCombo.getSelectedItem();
			updateVisibility();
		});
		sourceCombo.setModel(new DefaultComboBoxModel<>(KeySource.values()));
		sourcePanel.add(sourceCombo, STRINGS[36]);

		// enter key panel
		initEnterKeyPanel();
		mainPanel.add(enterKeyPanel, STRINGS[23]);

		// server query panel
		initQueryServerPanel();
		mainPanel.add(queryServerPanel, STRINGS[21]);
	}

	/**
	 * Constructs the enter key component panel.
	 */
	private void initEnterKeyPanel() {
		enterKeyPanel = new JPanel();
		enterKeyPanel.setLayout(new MigLayout("", STRINGS[28], STRINGS[44]));

		// instruction label
		JLabel lblNewLabel_2 = new JLabel(Message2.format(STRINGS[10], new Object[0]));
		enterKeyPanel.add(lblNewLabel_2, STRINGS[11]);

		// key text field
		keyField = new JTextField();
		keyField.addFocusListener(new FieldFocusListener(this));
		keyField.getDocument().addDocumentListener(new FieldTextListener(this));
		keyField.setHorizontalAlignment(JTextField.CENTER);
		keyField.setText(STRINGS[7]);
		keyField.setFont(new Font(STRINGS[39], Font.PLAIN, 11));
		enterKeyPanel.add(keyField, STRINGS[14]);
		keyField.setColumns(10);
	}

	private void initQueryServerPanel() {
		queryServerPanel = new JPanel();
		queryServerPanel.setLayout(new MigLayout("", STRINGS[17], STRINGS[54]));

		JLabel clientUrlLbl = 
				new JLabel(Message2.format(STRINGS[13], new Object[0]));
		queryServerPanel.add(clientUrlLbl, STRINGS[49]);
		
		serverUrlField = new JTextField();
		queryServerPanel.add(serverUrlField, STRINGS[4]);
		serverUrlField.setColumns(10);
		
		JLabel portLabel = new JLabel(STRINGS[31]);
		queryServerPanel.add(portLabel, STRINGS[38]);
		
		portField = new JTextField();
		portField.setHorizontalAlignment(SwingConstants.CENTER);
		portField.setText(STRINGS[3]);
		portField.setColumns(10);
		queryServerPanel.add(portField, STRINGS[33]);
		
		JLabel authorizeLabel = new JLabel(Message2.format(STRINGS[6], new Object[0]));
		queryServerPanel.add(authorizeLabel, STRINGS[22]);
		
		JLabel deviceAuthLabel = new JLabel(Message2.format(STRINGS[52], new Object[0]));
		queryServerPanel.add(deviceAuthLabel, STRINGS[35]);
		
		JComboBox<String> authCodeSelection = new JComboBox<>();
		queryServerPanel.add(authCodeSelection, STRINGS[5]);
		
		JLabel clientIdLabel = new JLabel(Message2.format(STRINGS[24], new Object[0]));
		queryServerPanel.add(clientIdLabel, STRINGS[18]);
		
		JComboBox<String> clientIdSelection = new JComboBox<>();
		queryServerPanel.add(clientIdSelection, STRINGS[15]);
	}

	/**
	 * Creates a panel containing the dialog buttons.
	 */
	private void initButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		buttonPanel.setLayout(new MigLayout(STRINGS[0], STRINGS[8], STRINGS[46]));

		JPanel panel = new JPanel();
		buttonPanel.add(panel, STRINGS[25]);
		panel.setLayout(new MigLayout(STRINGS[41], STRINGS[34], STRINGS[56]));

		// cancel button
		String btnLbl = STRINGS[19];
		JButton btnNewButton = new JButton(Message2.format(STRINGS[12], new Object[0]));
		btnNewButton.setActionCommand(STRINGS[2]);
		btnNewButton.setIcon(IconLoader.loadIcon(btnLbl, STRINGS[53], 16));
		btnNewButton.addActionListener(event -> cancel());
		panel.add(btnNewButton, STRINGS[51]);

		// ok button
		okButton = new JButton(Message2.format(STRINGS[9], new Object[0]));
		okButton.setFont(new Font(STRINGS[30], Font.BOLD, 11));
		okButton.setActionCommand(STRINGS[32]);
		okButton.setIcon(IconLoader.loadIcon(btnLbl, STRINGS[27], 16));
		okButton.addActionListener(event -> {
			KeySourceDialog.this.confirm();
		});
		panel.add(okButton, STRINGS[55]);
	}

	/**
	 * Updates the components to only show those that are relevant to the current source option.
	 */
	private void updateVisibility() {
		
		// components for mode "Enter key"
		enterKeyPanel.setVisible(false);

		// components for mode "Server query"
		queryServerPanel.setVisible(false);

		// general components
		sourcePanel.setVisible(true);
		if (selectedSource == null)
			selectedSource = (KeySource) sourceCombo.getSelectedItem();
		okButton.setEnabled(false);

		// determine which panel to use
		enterKeyPanel.setVisible(selectedSource == KeySource.ENTER_KEY);
		queryServerPanel.setVisible(selectedSource == KeySource.QUERY_SERVER);

		// the server query components are shown but not usable
		if (selectedSource == KeySource.QUERY_SERVER) {
			for (Component c : queryServerPanel.getComponents()) {
				c.setEnabled(false);
			}
		}

		pack();
	}

	/**
	 * Handles actions when the user chooses the "OK" button.
	 */
	private void confirm() {
		result = OK;
		setVisible(false);

		// only the enter key mode provides a typed key
		if (selectedSource == KeySource.ENTER_KEY)
			enteredKey = keyField.getText();
	}

	/**
	 * Handles actions when the user chooses the "Cancel" button.
	 */
	final void cancel() {
		result = CANCEL;
		setVisible(false);
	}
}
