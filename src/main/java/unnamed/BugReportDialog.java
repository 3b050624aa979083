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
			return URLEncoder.encode(stringToEncode, texts[34]).replace("+", texts[26]);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	public BugReportDialog(JDialog owner, boolean main, String rBody, String rSource, LicenseManager4 mgr) {
		super(owner);
		setResizable(false);
		setType(Window.Type.UTILITY);
		setTitle(BundleMessage.lookupOrKey(texts[49]));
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
		
		L1text = BundleMessage.lookupOrKey(texts[2]);
		if (!(main)) {
			L1text = BundleMessage.lookupOrKey(texts[10]);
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
			JButton cancelButton = new JButton(BundleMessage.lookupOrKey(texts[12]));
			cancelButton.setActionCommand(texts[5]);
			cancelButton.addActionListener(e -> dialog.dispose());
			
			buttonPane.setLayout(new MigLayout("", texts[54], texts[53]));
			cancelButton.setIcon(IconLoader.load(texts[13], texts[15], 16));
			
			buttonPane.add(cancelButton, texts[32]);
			getRootPane().setDefaultButton(cancelButton);
		}
	}
	
	private void initMainPanel(boolean main, String rBody, LicenseManager4 mgr) {
		JLabel lblNewLabel = new JLabel(BundleMessage.lookupOrKey(texts[20]));
		contentPanel.add(lblNewLabel, texts[47]);
		
		initLinkSection(main, mgr);
		initActionSection(main, rBody, mgr);
	}
	
	protected void initLinkSection(boolean main, LicenseManager4 mgr) {			
		JRadioButton rdbtnChoice1 = new JRadioButton(BundleMessage.lookupOrKey(texts[29]));
		rdbtnChoice1.setSelected(true);
		radioGroup.add(rdbtnChoice1);
		contentPanel.add(rdbtnChoice1, texts[60]);
		
		
		final URL siteURL = mgr.getServerUrl(main);
		
		String siteName = BundleMessage.lookupOrKey(texts[50]);
		String siteDomain = siteURL.getHost();		
		String label = texts[45] + siteName + texts[8] + siteDomain + texts[35];
		final JButton btnOpenLinkButton = new JButton(label);
		btnOpenLinkButton.setVerticalAlignment(SwingConstants.TOP);
		btnOpenLinkButton.addActionListener(e -> {copyAndBrowse(siteURL, mgr.getDeactivationRequest(main));});

		contentPanel.add(btnOpenLinkButton, texts[40]);
		
		JLabel lblNewLabel_5 = new JLabel(BundleMessage.lookupOrKey(texts[24]));
		contentPanel.add(lblNewLabel_5, texts[30]);
		
		JLabel lblNewLabel_4 = new JLabel(BundleMessage.lookupOrKey(texts[57]));
		contentPanel.add(lblNewLabel_4, texts[33]);
		
		String lblNewLabel_2text = BundleMessage.lookupOrKey(texts[38]);
		if (!(main)) lblNewLabel_2text = BundleMessage.lookupOrKey(texts[58]);
		JLabel lblNewLabel_2 = new JLabel(lblNewLabel_2text);
		contentPanel.add(lblNewLabel_2, texts[23]);
		
		JLabel lblNewLabel_6 = new JLabel(BundleMessage.lookupOrKey(texts[36]));
		contentPanel.add(lblNewLabel_6, texts[56]);
		
		String lblNewLabel_3text = BundleMessage.lookupOrKey(texts[22]);
		if (!(main)) lblNewLabel_3text = BundleMessage.lookupOrKey(texts[25]);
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
		JRadioButton rdbtnChoice2 = new JRadioButton(BundleMessage.lookupOrKey(texts[19]));
		radioGroup.add(rdbtnChoice2);
		contentPanel.add(rdbtnChoice2, texts[14]);
		
		JLabel lblNewLabel_1 = new JLabel(BundleMessage.lookupOrKey(texts[27]));
		contentPanel.add(lblNewLabel_1, texts[16]);
		
		String btnSendMail_1Text = BundleMessage.lookupOrKey(texts[43]);
		if (!(main)) btnSendMail_1Text = BundleMessage.lookupOrKey(texts[6]);

		final JButton btnSendMail_1 = new JButton(btnSendMail_1Text);
		btnSendMail_1.addActionListener(e -> {sendEmail(main, rBody, mgr);});

		contentPanel.add(btnSendMail_1, texts[17]);
		JLabel lblNewLabel_3_1 = new JLabel(BundleMessage.lookupOrKey(texts[52]));
		contentPanel.add(lblNewLabel_3_1, texts[18]);
	}
	
	protected void sendEmail(boolean main, String rBody, LicenseManager4 mgr) {
		String emailSubject = "";
		boolean registered = LicenseManager4.isRegistered();

		try {
			
				String emailAddress = texts[1];
				if(main) {
					emailSubject = String.format(BundleMessage.lookupOrKey(texts[46]), mgr.getProductName());
					if (!registered) emailSubject = String.format(BundleMessage.lookupOrKey(texts[44]), mgr.getProductName());
				} else {
					emailSubject = String.format(BundleMessage.lookupOrKey(texts[44]), mgr.getProductName());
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
			emailBody.append(String.format(BundleMessage.lookupOrKey(texts[55]), mgr.getProductName()));
			if (!registered) emailBody.append(String.format(BundleMessage.lookupOrKey(texts[7]), mgr.getProductName()));
		} else {
			emailBody.append(String.format(BundleMessage.lookupOrKey(texts[7]), mgr.getProductName()));
		}
		emailBody.append(texts[21]);
		emailBody.append(texts[51]);
		emailBody.append(BuildInfo.getVersionString());
		emailBody.append(" ");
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
		String data = "4c'|<\u0011\u001b|qqc=\u001cK<a:-m\r\u0007;m*iu[R\u0014*w>`'\u000cU\u0019o7c=\u000cW<{`s'\u0013P\rmnq+\nH/c:uh\nI<\"\"y+\u001bO:gn\u007f&^@yo/s \u0017O<\"9y<\u0016N,vny&\nD+l+dd^B1m!c-^N7gn\u007f.^U1g=uh\t@ qt\u0006\u001ag d-\u000c\u0008:g\"|hO\u0001n\u0006\u001ac s-\u0012'\ng th\nI<\"*u)\u001dU0t/d!\u0011Oyp+a=\u001bR-\",ih\u001b\u000c4c'|2\tn+q;\u001b\u0001=g/s<\u0017W8v+0<\u0016Dy'=0$\u0017B<l-uh\u0011Gyv&y;^B6o>e<\u001bSw\u0002y*\u0001SR\rmnt-\u001fB-k8q<\u001b\u0001-j+0$\u0017B<l-uh\u0011Oycn})\u001dI0l+0?\u0017U1m;dh\u0017O-g<~-\n\rya&\u007f'\rDym uh\u0011Gyv&u;\u001b\u0001.c7cr\u0005\nm;d \u0005\u001an!c-\u00078a:y'\u0010R\u0008:g\"|hN\u0001a\t:n!c-PQ7e\u0008:g\"|hO\u0001a\u0008:g\"|hO\u0001`\t:g\"|hO\u0001h2\t\u001b{nue\u0013@0n5\rj+0:\u001bP,g=dh\u0016N5f=0<\u0016H*\"#q+\u0016H7gich\u0017Eyc th\u0007N,pn|!\u001dD7a+>\u0002S\u00089m,n\\'\u001fEyv&uh\u0012H:g s-^G0n+01\u0011Typ+s-\u0017W<\"9y<\u0016\u0001~N!q,^M0a+~+\u001b\u0006w\u0008:g\"|hO\u0001l1h,nD \u001b\u0001;w:d'\u0010\u0001:m>y-\r\u0001-j+0:\u001bP,g=dh\nNyv&uh\u001dM0r,\u007f)\u000cE0m,nD \u001b\u00015k-u&\u001dDyk=0<\u0016D7\"(b-\u001b\u0001?m<0)\u0010N-j+bh\u0013@:j'~-P\u0003|0~-\rj+0%\u001fH5\"&\u007f$\u001aRyv&uh\u000cD(w+c<D\u0001*g th\u0017Uyc=0!\n\u00010q`\u001e\u001ac ~'\n\u00016r+~h\nI<\"#q!\u0012\u0001)p!w:\u001fLc\"\u001c\rj<\u007f=\u0019Iyv&uh\u0012H:g s-^V<`nc!\nD\u0008:g\"|hO\u0001j\u0019\u001ac ~'\n\u00016r+~h\nI<\",b'\tR<pt0\u0015:g\"|hN\u0001i./|!\u0019O!\"<y/\u0016U\u0008:g\"|hO\u0001m\u0005\u000cV\u0008=p\u0001p\u0011j,nC-\u0010Eyv&uh\u0018N+o`\u0016\u0002_\u0015M\u0013#z\u0004Y\u0013K\u0015%|\u0002_\u0015M\u0013#z\u0004.k,n@)\rU<\":x-^S<s;u;\n\u00010l:\u007fh\nI<\"/s<\u0017W8v'\u007f&^G6p#>\u0008\u0002_\u0015w:\u0011V\u0004\u0008:g\"|hO\u0001k\u0015\u0018r>|!\u001d@-k!~h\u0008D+q'\u007f&D\u0001\u0012\u001bc*0%\u001fH5\"/t,\u000cD*qt0%\ng th\nI<\"/s<\u0017W8v'\u007f&^S<s;u;\n\u0001;{nue\u0013@0n\u001f|qn|!\u001dD7a+0,\u001b@:v'f)\nH6lnb-\u000fT<q:\u0005\u0016r+~h\u001d|qn|!\u001dD7a+0)\u001dU0t/d!\u0011Oyp+a=\u001bR-\u000c:g\"|hN\u0001h\"|0y\u000c:g\"|hN\u0001i\"|0y\u000f\u0015k-u&\u001dDyp+a=\u001bR-\u0010-j+0$\u0017B<l-uh\rH-g\t\u000fg<c!\u0011Oc\";\rj+~h\u0012N8fnd \u001b\u00015k-u&\u001dDyd'|-^X6wnb-\u001dD0t+0?\u0017U1\"i\\'\u001fEyn's-\u0010B<%`\u0002\u0002_\u0006\u0002e<\u007f?#0\tn+q;\u001b\u00018a:y>\u001fU<\":x-^\u0004*\"\"y+\u001bO:gn\u007f.^U1k=0+\u0011L)w:u:P\u0008:g\"|hO\u0001o.y\"nq&\u001a\u00016r+~;^U1gn|!\u001dD7a+08\u001fF<\"'~h\u0007N,pnr:\u0011V*g<>0k,n@)\rU<\":x-^S<s;u;\n\u00010l:\u007fh\nI<\"*u)\u001dU0t/d!\u0011Oyd!b%P\r\u0011c<t?\u001fS<\"\u0007Tr^";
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
			data = "\u0018E\u0000^Jl#I";
			dataLength = data.length();
			partLength = '\b';
			index = -1;
			seed = 56;
		}
		texts = decoded;
	}

}
