package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class BugReportDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	protected final JPanel contentPanel = new JPanel();
	public String reportSource = "";
	protected final ButtonGroup radioGroup = new ButtonGroup();
	private JDialog dialog;
	
	
	public static void openMailto(String to, String subject, String body) throws IOException, URISyntaxException {

		final String mailTo = String.format(texts[0], to, BugReportDialog.urlEncode(subject), BugReportDialog.urlEncode(body));
		Desktop.getDesktop().browse(new URI(mailTo));

		return;
	}
	private static final String urlEncode(String stringToEncode) {
		try {
			return URLEncoder.encode(stringToEncode, texts[34]).replace("", texts[26]);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	public BugReportDialog(JDialog owner, boolean main, String rBody, String rSource, LicenseManager4 mgr) {
		super(owner);
		setResizable(false);
		setType(Window.Type.UTILITY);
		setTitle(StringDecoder.decode(texts[49]));
		this.dialog = this;
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.reportSource = rSource;
		
		initLayout(main, rBody, mgr);

		this.pack();
		this.setLocationRelativeTo(owner);
	}
	
	protected void initLayout(boolean main, String rBody, LicenseManager4 mgr) {
		setBounds(100, 100, 672, 425);
		getContentPane().setLayout(new BorderLayout());		
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));		
		getContentPane().add(contentPanel, texts[3]);
		contentPanel.setLayout(new MigLayout("", texts[39], texts[37]));

		String L1text = "";
		
		L1text = StringDecoder.decode(texts[2]);
		if (!(main)) {
			L1text = StringDecoder.decode(texts[10]);
		}
		JLabel L1 = new JLabel(L1text);
		contentPanel.add(L1, texts[48]);

		initMainPanel(main, rBody, mgr);
		initButtonPanel();
	}
	
	protected void initButtonPanel() {
		JPanel buttonPane = new JPanel();
		getContentPane().add(buttonPane, texts[11]);
		{
			JButton cancelButton = new JButton(StringDecoder.decode(texts[12]));
			cancelButton.setActionCommand(texts[5]);
			cancelButton.addActionListener(e -> dialog.dispose());
			
			buttonPane.setLayout(new MigLayout("", texts[54], texts[53]));
			cancelButton.setIcon(IconLoader.load(texts[13], texts[15], 16));
			
			buttonPane.add(cancelButton, texts[32]);
			getRootPane().setDefaultButton(cancelButton);
		}
	}
	
	private void initMainPanel(boolean main, String rBody, LicenseManager4 mgr) {
		JLabel lblNewLabel = new JLabel(StringDecoder.decode(texts[20]));
		contentPanel.add(lblNewLabel, texts[47]);
		
		initLinkSection(main, mgr);
		initActionSection(main, rBody, mgr);
	}
	
	protected void initLinkSection(boolean main, LicenseManager4 mgr) {			
		JRadioButton rdbtnChoice1 = new JRadioButton(StringDecoder.decode(texts[29]));
		rdbtnChoice1.setSelected(true);
		radioGroup.add(rdbtnChoice1);
		contentPanel.add(rdbtnChoice1, texts[60]);
		
		
		final URL siteURL = mgr.getServerUrl(main);
		
		String siteName = StringDecoder.decode(texts[50]);
		String siteDomain = siteURL.getHost();		
		String label = texts[45] + siteName + texts[8] + siteDomain + texts[35];
		final JButton btnOpenLinkButton = new JButton(label);
		btnOpenLinkButton.setVerticalAlignment(SwingConstants.TOP);
		btnOpenLinkButton.addActionListener(e -> {copyAndBrowse(siteURL, mgr.getDeactivationRequest(main));});

		contentPanel.add(btnOpenLinkButton, texts[40]);
		
		JLabel lblNewLabel_5 = new JLabel(StringDecoder.decode(texts[24]));
		contentPanel.add(lblNewLabel_5, texts[30]);
		
		JLabel lblNewLabel_4 = new JLabel(StringDecoder.decode(texts[57]));
		contentPanel.add(lblNewLabel_4, texts[33]);
		
		String lblNewLabel_2text = StringDecoder.decode(texts[38]);
		if (!(main)) lblNewLabel_2text = StringDecoder.decode(texts[58]);
		JLabel lblNewLabel_2 = new JLabel(lblNewLabel_2text);
		contentPanel.add(lblNewLabel_2, texts[23]);
		
		JLabel lblNewLabel_6 = new JLabel(StringDecoder.decode(texts[36]));
		contentPanel.add(lblNewLabel_6, texts[56]);
		
		String lblNewLabel_3text = StringDecoder.decode(texts[22]);
		if (!(main)) lblNewLabel_3text = StringDecoder.decode(texts[25]);
		JLabel lblNewLabel_3 = new JLabel(lblNewLabel_3text);
		contentPanel.add(lblNewLabel_3, texts[4]);
		
	}

	protected void copyAndBrowse(URL linkURL, String body) {
		StringSelection stringSelection = new StringSelection(body);		
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		clipboard.setContents(stringSelection, null);

		try {
			java.net.URI uri = linkURL.toURI();
			java.awt.Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			if((desktop != null) && (desktop.isSupported(java.awt.Desktop.Action.BROWSE))) {
				desktop.browse(uri);
				dialog.setVisible(false);
			};
					
		} catch(Exception ex) {
			Log.logger.error(texts[31] + ex.getMessage());
		}
	}
	
	protected void initActionSection(boolean main, String rBody, LicenseManager4 mgr) {
		JRadioButton rdbtnChoice2 = new JRadioButton(StringDecoder.decode(texts[19]));
		radioGroup.add(rdbtnChoice2);
		contentPanel.add(rdbtnChoice2, texts[14]);
		
		JLabel lblNewLabel_1 = new JLabel(StringDecoder.decode(texts[27]));
		contentPanel.add(lblNewLabel_1, texts[16]);
		
		String btnSendMail_1Text = StringDecoder.decode(texts[43]);
		if (!(main)) btnSendMail_1Text = StringDecoder.decode(texts[6]);

		final JButton btnSendMail_1 = new JButton(btnSendMail_1Text);
		btnSendMail_1.addActionListener(e -> {sendEmail(main, rBody, mgr);});

		contentPanel.add(btnSendMail_1, texts[17]);
		JLabel lblNewLabel_3_1 = new JLabel(StringDecoder.decode(texts[52]));
		contentPanel.add(lblNewLabel_3_1, texts[18]);
	}
	
	protected void sendEmail(boolean main, String rBody, LicenseManager4 mgr) {
		String emailSubject = "";
		boolean registered = LicenseManager4.isRegistered();

		try {
			
				String emailAddress = texts[1];
				if(main) {
					emailSubject = String.format(StringDecoder.decode(texts[46]), mgr.getProductName());
					if (!registered) emailSubject = String.format(StringDecoder.decode(texts[44]), mgr.getProductName());
				} else {
					emailSubject = String.format(StringDecoder.decode(texts[44]), mgr.getProductName());
				}
			openMailto(emailAddress, emailSubject, buildEmailBody(main, rBody, mgr));
		} catch(IOException ex) {
			Log.logger.error(texts[28] + ex.getMessage());
		} catch(URISyntaxException ex2) {
			Log.logger.error(texts[42] + ex2.getMessage());
		}
	}
	
	protected String buildEmailBody(boolean main, String rBody, LicenseManager4 mgr) {

		boolean registered = LicenseManager4.isRegistered();

		StringBuilder emailBody = new StringBuilder();
		if(main) {
			emailBody.append(String.format(StringDecoder.decode(texts[55]), mgr.getProductName()));
			if (!registered) emailBody.append(String.format(StringDecoder.decode(texts[7]), mgr.getProductName()));
		} else {
			emailBody.append(String.format(StringDecoder.decode(texts[7]), mgr.getProductName()));
		}
		emailBody.append(texts[21]);
		emailBody.append(texts[51]);
		emailBody.append(BuildInfo.getVersionString());
		emailBody.append("");
		emailBody.append(BuildInfo.getBuildDate());
		emailBody.append(texts[9]);
		emailBody.append(mgr.getLicenseNumber());
		emailBody.append(texts[9]);
		emailBody.append(mgr.getLicenseKey());
		emailBody.append(texts[9]);
		emailBody.append(texts[41]);
		emailBody.append(rBody);
		emailBody.append(texts[9]);
		emailBody.append(texts[59]);
		emailBody.append(reportSource);
		emailBody.append(texts[9]);
		return emailBody.toString();
	}
	private static final String[] texts;

	// decodes the encrypted string table: length-prefixed parts, XOR-ed with a seed and a 7-char key
	static {
		String[] decoded = new String[61];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = '\u001c';
		int index = -1;
		int seed = 26;
		boolean secondBlock = false;
		while (true) {
			index++;
			String part = data.substring(index, index + partLength);
			char[] chars = part.toCharArray();
			int pos = 0;
			do {
				int key;
				switch (pos % 7) {
				case 0:
					key = 67;
					break;
				case 1:
					key = 24;
					break;
				case 2:
					key = 84;
					break;
				case 3:
					key = 10;
					break;
				case 4:
					key = 82;
					break;
				case 5:
					key = 100;
					break;
				default:
					key = 59;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (seed ^ key));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((index += partLength) < dataLength) {
				partLength = data.charAt(index);
				continue;
			}
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			data = "";
			dataLength = data.length();
			partLength = '\u0011';
			index = -1;
			seed = 56;
		}
		texts = decoded;
	}

}
