package unnamed;

import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class ProductInfoDialog extends JDialog implements KeyHandler{

	private AppHost windowRegistry = null;
	private static final long serialVersionUID = -1544412928926339905L;
	private AppContext2 projectContext;
	Window parentWindow=null;
    ActionListener escapeAction=this::onEscape;	
	private static final String[] strings;
	
	// Decodes the packed string table: each chunk is prefixed by its length and XOR-masked.
	static
	{
		String[] decoded = new String[22];
		int count = 0;
		
		String packed = "\u0013\"\u00179\r?\t\u0010&\u001dv\u00137K\"y\u0006\u0013\"\u00179\r?\u001004\u0008x\r'L21\t3\u0019p\\(.\u0008\u000b*\u001c3\u000e=Z}\u0010\u0017\"\u00113\u000cp]& \u00141\u00121J)'\u0015b0@:\u00010Xzf\u000cp\u00031J)7\r/]{L/\t,_&\u00121U\" \u000b9\u0012d\u001f3+\u001av\u0010,P#6\u001c\"@:Z3\"\u0016:\u0013~^5&_8\u000f*\u001f4+\u0010!\u000e\u0005\u0012\u00179{X\u000f\u00120\u001a$@:V5&\u001c\"\u000f,F}\u0003bqO\u0005\u0006!\u0010#\u0014\u0005\u000f,\u000c\"Z\n\u0003*\r3\u0003*P5:E\u0008\u0011&\r%\t1Qg\u0005\r\"\t7Z\u0002}c\u0008\u000e-\u000c\"\u00012S}\u0014+*\u001c3\u000e=Z\u0007.\u0006%\u0015,I\":Q5\u000f3\u0005\u00056\u0016:\u0004\u0006\u0013\"\u00179\r?";
		int packedLength = packed.length();
		char chunkLength = '\u0006';
		int pos = -1;
		int seed = 118;
		int mode = -1;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 49;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 32;
					break;
				case 4:
					key = 22;
					break;
				case 5:
					key = 40;
					break;
				default:
					key = 73;
					break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (mode == 0) {
				break;
			}
			packed = "\u000e?\n$\u0010\"";
			packedLength = packed.length();
			chunkLength = '\u0006';
			pos = -1;
			seed = 107;
			mode = 0;
		}
		strings = decoded;
	}

	/**
	 * Create the dialog.
	 */
	public ProductInfoDialog(AppHost wr,Window owner, AppContext2 ac) {
		super(owner,Dialog.ModalityType.APPLICATION_MODAL);
		this.windowRegistry = wr;
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		String dialogKey = SettingsDialog2.getSessionTag();
		windowRegistry.registerWindow(this);
		
		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
		this.getRootPane().registerKeyboardAction(escapeAction, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
		this.addComponentListener(new DialogResizeListener(this));
		parentWindow=owner;
		setResizable(false);
		setTitle(BundleMessage.lookupOrKey(strings[11]));
		projectContext=ac;
		getContentPane().setLayout(null);
		
		
		{
			JPanel panel = new JPanel();
			panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			panel.setBackground(UIManager.getColor(strings[5]));
			panel.setBounds(10, 102, 528, 256);
			getContentPane().add(panel);
			panel.setLayout(null);
			
			Projector projector = AppContext5.getInstance().getProjector();
			if(projector!=null) {
				addDetailLabels(panel, projector);
				if(dialogKey==null) {
					StateTable.set(new int[4]);
					Log.LOGGER.warn(strings[7]);
				}
			} else {
				Log.LOGGER.warn(strings[7]);
			}
			
			Projector project = AppContext5.getInstance().getProjector();
			Path productPath = projectContext.getDisplayPath(project,false);
			JLabel productInstallDirLabel = new JLabel(productPath.toString());
			productInstallDirLabel.setToolTipText(productPath.toString());
			SwingStyles.addPathMouseListener(this, productInstallDirLabel, productPath);
			productInstallDirLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
			productInstallDirLabel.setBounds(62, 205, 342, 14);
			panel.add(productInstallDirLabel);
				
			JLabel lblHost = new JLabel(BundleMessage.lookupOrKey(strings[12]));
			lblHost.setBounds(10, 116, 56, 14);
			panel.add(lblHost);
			
			lblHost.setFont(new Font(strings[20], Font.PLAIN, 10));
			
			JLabel productHostText = new JLabel((String) null);
			productHostText.setBounds(62, 116, 342, 14);
			panel.add(productHostText);
			productHostText.setFont(new Font(strings[20], Font.PLAIN, 10));
			
			
			
			

			JLabel lblUserDirectory = new JLabel(BundleMessage.lookupOrKey(strings[9]));
			lblUserDirectory.setFont(new Font(strings[20], Font.PLAIN, 10));
			lblUserDirectory.setBounds(10, 133, 56, 14);
			panel.add(lblUserDirectory);
			
			JLabel lblProductWebsite = new JLabel(BundleMessage.lookupOrKey(strings[1]));
			lblProductWebsite.setFont(new Font(strings[20], Font.PLAIN, 10));
			lblProductWebsite.setBounds(10, 150, 95, 14);
			panel.add(lblProductWebsite);
			
			String appWebSite_txt = strings[3];
			JLabel appWebSiteLabel = new JLabel(appWebSite_txt);
			appWebSiteLabel.addMouseListener(new UrlLinkListener(this, appWebSite_txt));
			appWebSiteLabel.setForeground(SwingStyles.getAccentColor());
			appWebSiteLabel.setFont(new Font(strings[20], Font.ITALIC, 10));
			appWebSiteLabel.setBounds(98, 150, 112, 14);
			panel.add(appWebSiteLabel);
			

			JLabel licenseNameLabel = new JLabel(BundleMessage.lookupOrKey(strings[4]));
			licenseNameLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
			licenseNameLabel.setBounds(10, 223, 95, 14);
			panel.add(licenseNameLabel);
			
			String licence_txt = strings[18];
			JLabel licenceNameLabel = new JLabel(licence_txt );
			licenceNameLabel.addMouseListener(new EmailLinkListener(this, licence_txt));
			licenceNameLabel.setForeground(SwingStyles.getAccentColor());
			licenceNameLabel.setFont(new Font(strings[20], Font.ITALIC, 10));
			licenceNameLabel.setBounds(98, 223, 112, 14);
			panel.add(licenceNameLabel);

			String dir = this.projectContext.getRootPath().toString();
			JLabel userDirectoryInfoLabel = new JLabel(dir);
			userDirectoryInfoLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
			userDirectoryInfoLabel.setBounds(62, 133, 342, 14);
			panel.add(userDirectoryInfoLabel);
		}
			
		{
			JPanel panel = new JPanel();
			panel.setBorder(null);
			panel.setBounds(10, 11, 528, 92);
			getContentPane().add(panel);
			panel.setLayout(null);

			JLabel versionLabel = new JLabel();
			versionLabel.setText(BundleMessage.lookupOrKey(strings[14]) + BuildInfo.getVersionString() + " "  + BuildInfo.getBuildDate());
			versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			versionLabel.setFont(new Font(strings[0], Font.PLAIN, 10));
			versionLabel.setBounds(32, 68, 486, 24);
			panel.add(versionLabel);
			

			JLabel label = new JLabel("");
			label.setHorizontalAlignment(SwingConstants.CENTER);
			
	
			label.setIcon(ResourceLocator.getResourceIcon(false));
			label.setBounds(0, 0, 528, 72);
			panel.add(label);
					
		}
		
		this.setSize(552, 395);
		this.setLocationRelativeTo(parentWindow);
	}

	private void addDetailLabels(JPanel panel, Projector project) {
		JLabel productNameLabel = new JLabel(project.getProductName());
		productNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		productNameLabel.setFont(new Font(strings[2], Font.BOLD, 14));
		productNameLabel.setBounds(10, 8, 528, 18);
		panel.add(productNameLabel);
		
		JLabel productVersionLabel = new JLabel(project.getProductVersion());
		productVersionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		productVersionLabel.setFont(new Font(strings[0], Font.BOLD, 14));
		productVersionLabel.setBounds(10, 28, 528, 18);
		panel.add(productVersionLabel);
		
		JLabel productTradeMarkLabel_1 = new JLabel(project.getTradeMark());
		productTradeMarkLabel_1.setHorizontalAlignment(SwingConstants.CENTER);
		productTradeMarkLabel_1.setFont(new Font(strings[0], Font.BOLD, 14));
		productTradeMarkLabel_1.setBounds(10, 48, 528, 18);
		panel.add(productTradeMarkLabel_1);
		
		String s = BundleMessage.lookupOrKey(strings[19]);
		String s1 = project.getBuildImage();
		String s2 = s + strings[16] + s1;
		JLabel productBuildImageLabel = new JLabel(s2);
		productBuildImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		productBuildImageLabel.setFont(new Font(strings[0], Font.BOLD, 14));
		productBuildImageLabel.setBounds(10, 68, 528, 18);
		panel.add(productBuildImageLabel);
		
		JLabel installDirNameLabel = new JLabel(BundleMessage.lookupOrKey(strings[15]));
		installDirNameLabel.setFont(new Font(strings[21], Font.PLAIN, 10));
		installDirNameLabel.setBounds(10, 178, 56, 14);
		panel.add(installDirNameLabel);

		JLabel javaVersionLabel = new JLabel(BundleMessage.lookupOrKey(strings[17]));
		javaVersionLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
		javaVersionLabel.setBounds(10, 191, 56, 14);
		panel.add(javaVersionLabel);
	
		JLabel productInstallDirLabel = new JLabel(BundleMessage.lookupOrKey(strings[13]));
		productInstallDirLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
		productInstallDirLabel.setBounds(10, 205, 56, 14);
		panel.add(productInstallDirLabel);
		
		JLabel javaVersionInfoLabel = new JLabel(projectContext.getJavaVersion());
		javaVersionInfoLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
		javaVersionInfoLabel.setBounds(62, 178, 276, 14);
		panel.add(javaVersionInfoLabel);


		Path productName = project.getInstallDir();

		JLabel productInstallDirInfoLabel = new JLabel(productName.toString());
		productInstallDirInfoLabel.setToolTipText(productName.toString());
		SwingStyles.addPathMouseListener(this, productInstallDirInfoLabel, productName);
		productInstallDirInfoLabel.setFont(new Font(strings[20], Font.PLAIN, 10));
		productInstallDirInfoLabel.setBounds(62, 191, 342, 14);
		panel.add(productInstallDirInfoLabel);
	}
    
    public static void openBrowserUrl(String href, String l, String c) throws IOException, URISyntaxException{
        String uri = String.format(strings[6], href, urlEncode(l), urlEncode(c));
        try {
            Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
            if(desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(uri));
            }
        } catch (IOException ex) {
            throw ex;
        }
    }
    
    private static final String urlEncode(String uriPart) {
        try {
            return URLEncoder.encode(uriPart, strings[8]).replace("+", strings[10]);
        } catch(UnsupportedEncodingException ex) { 
            throw new RuntimeException(ex);
        }
    }    
	
	@Override
	public void dispose() {
		windowRegistry.unregisterWindow(this);
		super.dispose();
	}

	@Override
	public boolean handleKey(KeyEvent event) {
		return true;
	}
	
	private void onEscape(ActionEvent e) {
		this.dispose();
	}
}
