package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

public class LicenseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	private static List<DirectoryFolder> licenseFormats;
	private Icon titleIcon = IconLoader.load(STRINGS[93], STRINGS[90], 24);

	AppContext2 application;
	LicenseManager4 license;

	private JButton primaryButton;
	JButton offlineButton;

	private JTextField companyField;
	private JTextField mailField;

	private JPanel productPanel;
	private JPanel userInfoPanel;

	private JTextField dateField;

	private JTextField messageField;
	private JTextField nameField;
	JLabel errorLabel;
	private JPanel buttonPanel;
	private JLabel productLabel;
	private JPanel actionPanel;

	private JButton closeButton;
	private JTextField licenseKeyField;
	private JTextField machineIdField;

	JButton secondaryButton;
	private JTextField licenseIdField;
	private JButton loadLicenseButton;

	static boolean changed;

	private static final String[] STRINGS;

	// decodes the string table
	static {
		String[] decoded = new String[118];
		int count = 0;
		String data = "~N\t\u0016Vpc/\u000fQB\u0006\u001f\u0018#&=X\n\u000f\u0004#&'\u0003iS\u0011\u0012~N\t\u0016Vqc,\u000bVZGl$oD\u0012\u0002\u000e~N\t\u0016Vpc)\u0007\u0002\u0008\u00197;\u000cON\u0014\u000f\u001337=M\n\u0008\u001b\u0008~N\t\u0016Vqc)\u0013IB\u0011\u0016\u0013$\u0001rY\u0001\u001f\u0004n!rY\u0001\u001f\u0004\u0008~N\t\u0016Vpc,\u0008~N\t\u0016Vrc)\nFv>'-\u001d\u0018@p8\u0002Fv\u000fQB\u0006\u001f\u0018#&=E\u0010\u0017\u0014%1'\u0008~N\t\u0016Vpc-\nPD\u000b\u0015\u00050\"~N\u0001\u000cQD\u0004\u001eV,*~N\u000b\u0019\u0013\u0010XE\u0011\u001f\u0004`/tH\u0000\u0014\u0015%m3\u0005\u0006FL\u0017\u0015\u0001\u001d\u0007vN\u001cT\u0006.$\u000cQB\u0006\u001f\u0018#&=M\u000c\u0016\u0013\u0008~N\t\u0016Vsc)\u0013IB\u0011\u0016\u0013$\u0001rY\u0001\u001f\u0004n!rY\u0001\u001f\u0004\nFv>'-'1r\\8\u000cQD\u0004\u001eV,*~N\u000b\u0019\u0013\u0007MY\n\u001e\u0003#7\u00132B\u0006\u0015\u00183lpR\u0016\u000f\u00046&d\u0005\u0015\u0014\u0011\u0006FL\u0017\u0015\u0001\u001d\u0008QB\u0006\u001f\u00183&x\u0005^G\n\t\u0013\u000cQB\u0006\u001f\u00183&y\u000b\u0011\u0015L\u000e~N\t\u0016Vpc-\u0007\u0002\u0008\u00197; 5H\r\u001f\u0015+&y\u000b\u0004\u001d\u0017)-n_E\u000e\u001e%c\u007f^\u000c\u0016\u0012`'|_\u0000S\u0012~N\t\u0016Vqc.\u000bVZGl$oD\u0012\u0002\rQB\u0006\u001f\u0018#&=M\u000c\u0016\u00133\u0010SDE\u000c\u0017,*y\u000b\t\u0013\u0015%-~N\u0008~N\t\u0016Vpc.\u000e~N\t\u0016Vqc,\u0007\u0002\u0008\u00197;\u0008~N\t\u0016Vpc,/ON\u0016\u000e\u001727=_\r\u001fV01rL\u0017\u001b\u001b`-r\\E\u000e\u0019`6nNE\u000e\u001e%csN\u0012Z\u001a) xE\u0006\u001fI\u0011QB\u0006\u001f\u0018#&=J\u0006\u000e\u001f6\"iN\u0001\u0006Fv>'-\u001d\u0012~N\t\u0016Vpc(\u000bQZGl$oD\u0012\u0002\r~N\t\u0016Vpc/\u0007\u0002\u0008\u00197\u0007QB\u0006\u001f\u0018#&\u0019IC\u0000Z\u001a) xE\u0006\u001fV7\"n\u000b\u0017\u001f\u001050xO_Z\u0008~N\t\u0016Vpc-\u0008MY\n\u001e\u0003#7'\u0013QD\u0004\u001eV!cqB\u0006\u001f\u0018#&=M\u000c\u0016\u0013\u0017YJ\u001c\tV,&{_E\u000e\u0019`\"~_\u000c\u000c\u00174&'\u000b\u0007QB\u0006\u001f\u0018#&\u0007^D\u000b\u0014\u0013#7\u0007ON\u0016\u000e\u001727\u0012ON\u0008\u001f\u001b\"&o\u000b\u0008\u0003V#+rB\u0006\u001f\u0008~N\t\u0016Vrc-\u00132B\u0006\u0015\u00183lpR\u0016\u000f\u00046&d\u0005\u0015\u0014\u0011\u0003qB\u0006\u0008tE\u0016\u001f\u00023c-\u0006YB\u0004\u0016\u0019'\u0011~N\t\u0016Vpc/\u000bWZGl$oD\u0012\t~G\n\t\u0013n3sL\u000e~N\t\u0016Vpc.\u0007\u0002\u0008\u00197;\u000e~N\t\u0016Vqc/\u0007\u0002\u0008\u00197;\u0007|H\u0011\u0013\u0019.0\u0008^D\u000b\u000e\u001f.6x\u0006r@K\n\u0018'\u0015QB\u0006\u001f\u0018#&=E\n\u000eV! iB\u0013\u001b\u0002%'\nFv>\u001d\u0004/4@p8\u0003|H\u0011\u000e~N\t\u0016Vqc-\u0007\u0002\u0008\u00197;\u0007N_\u0004\u000e\u00033y\nYN\u0004\u0019\u0002)5|_\u0000\rIY\u0004\u0014\u0005&&o\u000b\u0003\u0015\u0004-\u0008~N\t\u0016Vpc-\u0008~N\t\u0016Vpc-\u000e~N\t\u0016Vpc-\u0007\u0002\u0008\u00197;\u00014\u0002Fv\nSDE\u0016\u001f#&sH\u0000\u0008~N\t\u0016Vpc,$IC\u0000Z\u001a) xE\u0006\u001fV&*qNE\r\u00173csD\u0011Z\u0017#7t]\u0004\u000e\u0013$c5\nYB\u0016\u0019\u0019.-xH\u0011\u0014QB\u0006\u001f\u0018#&=]\u0004\u0016\u001f$\"iB\n\u0014L`\u000e~N\t\u0016Vqc,\u0007\u0002\u0008\u00197;\u0013~N\t\u0016Vpc,\u0007\r\u0013\u0012%.rO\u0000ZE\u0008\\H\u0011\u0013\u0000!7x\u0002Fv\u000cFv>'-\u001d\u0018@p8!+5IC\u0000Z\u00062,zY\u0004\u0017V-6n_E\u0018\u0013`1xX\u0011\u001b\u00044&y\u000b\u0011\u0015V50x\u000b\u0011\u0012\u0013`-x\\E\u0016\u001f#&sH\u0000T\u0008\\H\u0011\u0013\u0000!7x\u00014\u000bqB\u0006\u001f\u0018#&3[\u000b\u001d\u0008tE\u0016\u001f\u00023c(\tHE\t\u0013\u001b)7xO\u0007|H\u0011\u0013\u0019.0,IC\u0000Z\u00122,m[\u0000\u001eV,*~N\u000b\u0019\u0013`%tG\u0000Z\u0001!0=E\n\u000eV! iB\u0013\u001b\u0002%'=\u0003#QB\u0006\u001f\u0018#&=]\u0004\u0016\u001f$o=E\nZ\u0017#7t]\u0004\u000e\u001f/-=E\u0000\u001f\u0012%'\t~G\n\t\u0013n3sL\u000cQD\u0004\u001eV,*~N\u000b\u0019\u0013\u0012~N\t\u0016Vqc-\u000bVZGl$oD\u0012\u0002\u000fYN\u0004\u0019\u0002)5|_\u000c\u0014\u0011nm3\u0012~N\t\u0016Vqc/\u000bVZGl$oD\u0012\u0002\u0008~N\t\u0016Vqc-\u0007ON\u0016\u000e\u001727\u0004XS\u000c\u000e\u0005SJ\u0008\u001fL\u0008~N\t\u0016Vpc-\r\\H\u0011\u0013\u0000!7tE\u0002TXn\u0002Fv\nYN\u0004\u0019\u0002)5|_\u0000\u0008~N\t\u0016Vpc/\u000cON\u0014\u000f\u001337=M\n\u0008\u001b\u000cQB\u0006\u001f\u0018#&=M\u000c\u0016\u0013\u0008Fv>\u001d\u0004/4@\u0008Fv>\u001d\u0004/4@\u0007X\u0006\u0008\u001b\u001f,y\u000cFv>\u001d\u0004/4@p8!+\u0008^D\u0008\n\u0017.:'";
		int dataLength = "~N\t\u0016Vpc/\u000fQB\u0006\u001f\u0018#&=X\n\u000f\u0004#&'\u0003iS\u0011\u0012~N\t\u0016Vqc,\u000bVZGl$oD\u0012\u0002\u000e~N\t\u0016Vpc)\u0007\u0002\u0008\u00197;\u000cON\u0014\u000f\u001337=M\n\u0008\u001b\u0008~N\t\u0016Vqc)\u0013IB\u0011\u0016\u0013$\u0001rY\u0001\u001f\u0004n!rY\u0001\u001f\u0004\u0008~N\t\u0016Vpc,\u0008~N\t\u0016Vrc)\nFv>'-\u001d\u0018@p8\u0002Fv\u000fQB\u0006\u001f\u0018#&=E\u0010\u0017\u0014%1'\u0008~N\t\u0016Vpc-\nPD\u000b\u0015\u00050\"~N\u0001\u000cQD\u0004\u001eV,*~N\u000b\u0019\u0013\u0010XE\u0011\u001f\u0004`/tH\u0000\u0014\u0015%m3\u0005\u0006FL\u0017\u0015\u0001\u001d\u0007vN\u001cT\u0006.$\u000cQB\u0006\u001f\u0018#&=M\u000c\u0016\u0013\u0008~N\t\u0016Vsc)\u0013IB\u0011\u0016\u0013$\u0001rY\u0001\u001f\u0004n!rY\u0001\u001f\u0004\nFv>'-'1r\\8\u000cQD\u0004\u001eV,*~N\u000b\u0019\u0013\u0007MY\n\u001e\u0003#7\u00132B\u0006\u0015\u00183lpR\u0016\u000f\u00046&d\u0005\u0015\u0014\u0011\u0006FL\u0017\u0015\u0001\u001d\u0008QB\u0006\u001f\u00183&x\u0005^G\n\t\u0013\u000cQB\u0006\u001f\u00183&y\u000b\u0011\u0015L\u000e~N\t\u0016Vpc-\u0007\u0002\u0008\u00197; 5H\r\u001f\u0015+&y\u000b\u0004\u001d\u0017)-n_E\u000e\u001e%c\u007f^\u000c\u0016\u0012`'|_\u0000S\u0012~N\t\u0016Vqc.\u000bVZGl$oD\u0012\u0002\rQB\u0006\u001f\u0018#&=M\u000c\u0016\u00133\u0010SDE\u000c\u0017,*y\u000b\t\u0013\u0015%-~N\u0008~N\t\u0016Vpc.\u000e~N\t\u0016Vqc,\u0007\u0002\u0008\u00197;\u0008~N\t\u0016Vpc,/ON\u0016\u000e\u001727=_\r\u001fV01rL\u0017\u001b\u001b`-r\\E\u000e\u0019`6nNE\u000e\u001e%csN\u0012Z\u001a) xE\u0006\u001fI\u0011QB\u0006\u001f\u0018#&=J\u0006\u000e\u001f6\"iN\u0001\u0006Fv>'-\u001d\u0012~N\t\u0016Vpc(\u000bQZGl$oD\u0012\u0002\r~N\t\u0016Vpc/\u0007\u0002\u0008\u00197\u0007QB\u0006\u001f\u0018#&\u0019IC\u0000Z\u001a) xE\u0006\u001fV7\"n\u000b\u0017\u001f\u001050xO_Z\u0008~N\t\u0016Vpc-\u0008MY\n\u001e\u0003#7'\u0013QD\u0004\u001eV!cqB\u0006\u001f\u0018#&=M\u000c\u0016\u0013\u0017YJ\u001c\tV,&{_E\u000e\u0019`\"~_\u000c\u000c\u00174&'\u000b\u0007QB\u0006\u001f\u0018#&\u0007^D\u000b\u0014\u0013#7\u0007ON\u0016\u000e\u001727\u0012ON\u0008\u001f\u001b\"&o\u000b\u0008\u0003V#+rB\u0006\u001f\u0008~N\t\u0016Vrc-\u00132B\u0006\u0015\u00183lpR\u0016\u000f\u00046&d\u0005\u0015\u0014\u0011\u0003qB\u0006\u0008tE\u0016\u001f\u00023c-\u0006YB\u0004\u0016\u0019'\u0011~N\t\u0016Vpc/\u000bWZGl$oD\u0012\t~G\n\t\u0013n3sL\u000e~N\t\u0016Vpc.\u0007\u0002\u0008\u00197;\u000e~N\t\u0016Vqc/\u0007\u0002\u0008\u00197;\u0007|H\u0011\u0013\u0019.0\u0008^D\u000b\u000e\u001f.6x\u0006r@K\n\u0018'\u0015QB\u0006\u001f\u0018#&=E\n\u000eV! iB\u0013\u001b\u0002%'\nFv>\u001d\u0004/4@p8\u0003|H\u0011\u000e~N\t\u0016Vqc-\u0007\u0002\u0008\u00197;\u0007N_\u0004\u000e\u00033y\nYN\u0004\u0019\u0002)5|_\u0000\rIY\u0004\u0014\u0005&&o\u000b\u0003\u0015\u0004-\u0008~N\t\u0016Vpc-\u0008~N\t\u0016Vpc-\u000e~N\t\u0016Vpc-\u0007\u0002\u0008\u00197;\u00014\u0002Fv\nSDE\u0016\u001f#&sH\u0000\u0008~N\t\u0016Vpc,$IC\u0000Z\u001a) xE\u0006\u001fV&*qNE\r\u00173csD\u0011Z\u0017#7t]\u0004\u000e\u0013$c5\nYB\u0016\u0019\u0019.-xH\u0011\u0014QB\u0006\u001f\u0018#&=]\u0004\u0016\u001f$\"iB\n\u0014L`\u000e~N\t\u0016Vqc,\u0007\u0002\u0008\u00197;\u0013~N\t\u0016Vpc,\u0007\r\u0013\u0012%.rO\u0000ZE\u0008\\H\u0011\u0013\u0000!7x\u0002Fv\u000cFv>'-\u001d\u0018@p8!+5IC\u0000Z\u00062,zY\u0004\u0017V-6n_E\u0018\u0013`1xX\u0011\u001b\u00044&y\u000b\u0011\u0015V50x\u000b\u0011\u0012\u0013`-x\\E\u0016\u001f#&sH\u0000T\u0008\\H\u0011\u0013\u0000!7x\u00014\u000bqB\u0006\u001f\u0018#&3[\u000b\u001d\u0008tE\u0016\u001f\u00023c(\tHE\t\u0013\u001b)7xO\u0007|H\u0011\u0013\u0019.0,IC\u0000Z\u00122,m[\u0000\u001eV,*~N\u000b\u0019\u0013`%tG\u0000Z\u0001!0=E\n\u000eV! iB\u0013\u001b\u0002%'=\u0003#QB\u0006\u001f\u0018#&=]\u0004\u0016\u001f$o=E\nZ\u0017#7t]\u0004\u000e\u001f/-=E\u0000\u001f\u0012%'\t~G\n\t\u0013n3sL\u000cQD\u0004\u001eV,*~N\u000b\u0019\u0013\u0012~N\t\u0016Vqc-\u000bVZGl$oD\u0012\u0002\u000fYN\u0004\u0019\u0002)5|_\u000c\u0014\u0011nm3\u0012~N\t\u0016Vqc/\u000bVZGl$oD\u0012\u0002\u0008~N\t\u0016Vqc-\u0007ON\u0016\u000e\u001727\u0004XS\u000c\u000e\u0005SJ\u0008\u001fL\u0008~N\t\u0016Vpc-\r\\H\u0011\u0013\u0000!7tE\u0002TXn\u0002Fv\nYN\u0004\u0019\u0002)5|_\u0000\u0008~N\t\u0016Vpc/\u000cON\u0014\u000f\u001337=M\n\u0008\u001b\u000cQB\u0006\u001f\u0018#&=M\u000c\u0016\u0013\u0008Fv>\u001d\u0004/4@\u0008Fv>\u001d\u0004/4@\u0007X\u0006\u0008\u001b\u001f,y\u000cFv>\u001d\u0004/4@p8!+\u0008^D\u0008\n\u0017.:'".length();
		char chunkLength = '\b';
		int offset = -1;
		table: while (true) {
			int key = 81;
			offset++;
			String chunk = data.substring(offset, offset + chunkLength);
			int segment = -1;
			while (true) {
				int mode = segment;
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				int limit = charCount;
				char[] buffer = chars;
				int chunkKey = key;
				int checkEnd;
				if (charCount <= 1) {
					checkEnd = 0;
				} else {
					checkEnd = 1;
				}
				while (true) {
					if (checkEnd != 0) {
						if (limit <= index) {
							String value = new String(buffer).intern();
							switch (mode) {
							case 0: {
								decoded[count++] = value;
								if ((offset += chunkLength) < dataLength) {
									chunkLength = data.charAt(offset);
									break;
								}
								STRINGS = decoded;
								licenseFormats = List.of( //
										new DirectoryFolder(STRINGS[55]), //
										new DirectoryFolder(STRINGS[67]), //
										new DirectoryFolder(STRINGS[2]) //
								);
								changed = false;
								break table;
							}
							default:
								decoded[count++] = value;
								if ((offset += chunkLength) < dataLength) {
									chunkLength = data.charAt(offset);
									continue table;
								}
								data = "\u000b\u0000F@Wvct";
								dataLength = "\u000b\u0000F@Wvct".length();
								chunkLength = '\b';
								offset = -1;
								break;
							}
							key = 2;
							offset++;
							chunk = data.substring(offset, offset + chunkLength);
							segment = 0;
							break;
						}
						checkEnd = 0;
						continue;
					}
					int charKey = chunkKey;
					char[] target = buffer;
					int position = index;
					while (true) {
						char[] output = target;
						int outputPosition = position;
						int xorKey = charKey;
						char original = target[position];
						int mask;
						switch (index % 7) {
						case 0:
							mask = 76;
							break;
						case 1:
							mask = 122;
							break;
						case 2:
							mask = 52;
							break;
						case 3:
							mask = 43;
							break;
						case 4:
							mask = 39;
							break;
						case 5:
							mask = 17;
							break;
						default:
							mask = 18;
							break;
						}
						output[outputPosition] = (char) (original ^ (xorKey ^ mask));
						index++;
						if (chunkKey != 0) {
							checkEnd = 1;
							break;
						}
						charKey = chunkKey;
						target = buffer;
						position = chunkKey;
					}
				}
			}
		}
	}

	/**
	 * neue Lizenz frisch geprüft bzw erzeugt?
	 */
	public static boolean isChanged() {
		return changed;
	}

	ActionListener escapeAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			closeDialog();
		}
	};

	// --- Dialog ------------------------

	public LicenseDialog(Window owner, AppContext2 app) {
		super(owner, ModalityType.APPLICATION_MODAL);
		application = app;
		license = application.getLicenseManager();
		boolean test = LicenseManager4.isVerbose();

		BufferedImage bi = IconLoader.load(STRINGS[54]);
		if (bi != null)
			setIconImage(bi);

		setResizable(false);
		addComponentListener(new LicenseDialogListener(this));
		addWindowListener(new DialogWindowListener(this));

		buildLayout();
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane().registerKeyboardAction(escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
		if (license.isTransferable()) {
			pack();
			setLocationRelativeTo(owner);
			if (test)
				return;
		}
		closeDialog();
	}

	private ProductType getProductType() {
		LicenseManager3 lic = license.getLicenseStore();
		if (lic == null || lic.getProductType() == null)
			return ProductType.MYSURVEYAPPLICATION;
		return lic.getProductType();
	}

	public void showCentered(JFrame parent) {
		this.setLocationRelativeTo(parent);
		this.setVisible(true);
	}

	@Override
	public void dispose() {
		if (!license.isValid())
			System.exit(-1);
		super.dispose();
	}

	final void refreshView() {
		boolean test = LicenseManager4.isDebug();

		actionPanel.setVisible(true);
		userInfoPanel.setVisible(true);

		licenseIdField.setText(license.getLicenseOwner());

		boolean lic = license.hasLicense();
		setButtonsEnabled(lic);
		updateSecondaryButton(lic);
		if (lic) {
			String code = license.getLicenseCode();
			productLabel.setText(code);

			licenseKeyField.setText(license.getLicenseUser());
			licenseKeyField.setToolTipText(license.getLicenseUser());

			if (!test) {
				updateFields();
				setSize(getWidth(), computeHeight());
				pack();
				return;
			}
		}

		// no valid license
		productLabel.setText(STRINGS[77]);
		messageField.setText(BundleMessage.lookupOrKey(STRINGS[34]));
		messageField.setForeground(Color.red);

		nameField.setText(""); //$NON-NLS-1$
		mailField.setText(""); //$NON-NLS-1$
		companyField.setText(""); //$NON-NLS-1$

		updateFields();
		setSize(getWidth(), computeHeight());
		pack();
	}

	private int computeHeight() {
		int h = 50 + (int) productPanel.getBounds().getMaxY();
		if (userInfoPanel.isVisible())
			h = 50 + (int) userInfoPanel.getBounds().getMaxY();
		return h + buttonPanel.getHeight();
	}

	private void updateFields() {
		boolean test = LicenseManager4.isDebug();

		// license is valid?
		messageField.setText(license.getLicenseMessage());
		state: {
			if (license.isValid()) {
				updateLicenseState();
				if (!test)
					break state;
			}
			String msg = license.getValidationStatus();
			messageField.setText(msg);
			Log.logger.error(STRINGS[81] + msg);
			messageField.setForeground(Color.red);
			updateButtons(ActivationMode.NONE);
			updateSecondaryButton(false);
		}

		if (license.isStoreReady()) {
			String newmsg = messageField.getText() + " " //$NON-NLS-1$
					+ BundleMessage.lookupOrKey(STRINGS[31]);
			messageField.setText(newmsg);
		}
		updateExpiry();
		machineIdField.setText(license.getLicenseNumber());
		nameField.setText(license.getLicenseField(UserInfoField.USER_NAME));
		mailField.setText(license.getLicenseField(UserInfoField.USER_MAIL));
		companyField.setText(license.getLicenseField(UserInfoField.USER_COMPANY));
	}

	private void updateExpiry() {
		boolean test = LicenseManager4.isDebug();

		dateField.setText(license.getExpireDateText());
		// expired
		if (license.isExpired()) {
			dateField.setForeground(Color.RED);
			updateSecondaryButton(false);
			if (!test)
				return;
		}
		// valid
		dateField.setForeground(Color.BLUE);
	}

	private void updateLicenseState() {
		boolean test = LicenseManager4.isDebug();

		// ACTIVATED
		if (license.isActivated()) {
			if (license.getLicenseType() != LicenseType.CRYPTLEX)
				messageField.setText(BundleMessage.lookupOrKey(STRINGS[39]));
			messageField.setForeground(new Color(0, 130, 0));

			updateSecondaryButton(true);
			updateButtons(ActivationMode.DEACTIVATE_LICENSE);
			closeButton.setEnabled(true);
			if (!test)
				return;
		}

		// ACTIVATION NOT NEEDED
		if (license.isActivationNotRequired()) {
			if (license.getLicenseType() != LicenseType.CRYPTLEX)
				messageField.setText(BundleMessage.lookupOrKey(STRINGS[95]));
			messageField.setForeground(new Color(0, 130, 0));
			dateField.setText(BundleMessage.lookupOrKey(STRINGS[92]));
			messageField.setForeground(Color.blue);
			dateField.setForeground(Color.blue);
			updateButtons(ActivationMode.NONE);
			updateSecondaryButton(true);
			closeButton.setEnabled(true);
			if (!test)
				return;
		}

		// NOT ACTIVATED
		if (license.getLicenseType() != LicenseType.CRYPTLEX)
			messageField.setText(BundleMessage.lookupOrKey(STRINGS[65]));

		dateField.setText(BundleMessage.lookupOrKey(STRINGS[48]) //
				+ license.getDaysRemaining((Date) null));
		messageField.setForeground(Color.blue);
		dateField.setForeground(Color.blue);

		updateButtons(ActivationMode.ACTIVATE_LICENSE);
		updateSecondaryButton(false);
	}

	private void updateButtons(ActivationMode mode) {
		boolean test = LicenseManager4.isDebug();
		switch (mode) {
		case ACTIVATE_LICENSE:
			primaryButton
					.setText(license.isOnlineOnly() ? STRINGS[50] : BundleMessage.lookupOrKey(STRINGS[88]));
			primaryButton.setActionCommand(mode.name());
			primaryButton.setVisible(true);
			primaryButton.setEnabled(true);

			secondaryButton.setEnabled(license.isAvailable());
			secondaryButton.setVisible(true);
			secondaryButton.setActionCommand(mode.name());
			secondaryButton.setText(BundleMessage.lookupOrKey(STRINGS[5]));

			loadLicenseButton.setText(BundleMessage.lookupOrKey(STRINGS[97]));
			loadLicenseButton.setEnabled(license.isAvailable());
			loadLicenseButton.setVisible(true);

			if (!test)
				return;
		case DEACTIVATE_LICENSE:
			primaryButton.setActionCommand(mode.name());
			primaryButton.setText(BundleMessage.lookupOrKey(STRINGS[108]));
			primaryButton.setText(license.isOnlineOnly() ? STRINGS[80]
					: BundleMessage.lookupOrKey(STRINGS[70]));

			primaryButton.setEnabled(!license.needsLicenseCheck());
			primaryButton.setVisible(true);

			secondaryButton.setActionCommand(mode.name());
			secondaryButton.setText(BundleMessage.lookupOrKey(STRINGS[71]));
			secondaryButton.setEnabled(license.isReady());
			secondaryButton.setVisible(true);

			loadLicenseButton.setActionCommand(mode.name());
			loadLicenseButton.setText(BundleMessage.lookupOrKey(STRINGS[23]));
			loadLicenseButton.setEnabled(license.isNotCryptlex());
			loadLicenseButton.setVisible(true);
			if (!test)
				return;
		default:
			primaryButton.setActionCommand(ActivationMode.NONE.name());
			primaryButton.setVisible(false);
			primaryButton.setEnabled(false);
			secondaryButton.setActionCommand(ActivationMode.NONE.name());
			secondaryButton.setVisible(false);
			secondaryButton.setEnabled(false);
			loadLicenseButton.setActionCommand(ActivationMode.NONE.name());
			loadLicenseButton.setVisible(false);
			loadLicenseButton.setEnabled(false);
			return;
		}
	}

	// --- Activate ------------------------------

	private void handleActivate(ActionEvent e) {
		boolean test = LicenseManager4.isVerbose();

		boolean success = false;
		if (license.isRegistrationRequired()) {
			success = showRegistrationDialog();
			if (!test)
				success = showActivationDialog();
		} else
			success = showActivationDialog();

		if (success) {
			changed = true;
			refreshView();
		}
	}

	private boolean showRegistrationDialog() {
		// ask for export mode and register if not done yet
		EdfMode savemode = license.getLicenseLevel();

		ExportModeDialog dlg = new ExportModeDialog(this, savemode);
		dlg.setVisible(true);

		if (dlg.getResult() != JOptionPane.OK_OPTION)
			return false;

		license.setLicenseLevel(dlg.getMode());
		return true;
	}

	private boolean showActivationDialog() {
		// key or file import
		KeySourceDialog dlg = new KeySourceDialog(this);
		dlg.setVisible(true);

		if (dlg.getResult() != JOptionPane.OK_OPTION)
			return false;

		String lic = dlg.getEnteredKey();
		if (lic != null) {
			if (!license.loadLicense(lic)) {
				String text = license.getValidationStatus();
				JOptionPane.showMessageDialog(this,
						STRINGS[44] + text,
						STRINGS[43], JOptionPane.ERROR_MESSAGE);
			}
		}
		return true;
	}

	private void onPrimaryClicked(ActionEvent e) {
		boolean test = LicenseManager4.isDebug();
		updateSecondaryButton(false);
		ActivationMode mode = ActivationMode.fromName(primaryButton.getActionCommand());

		switch (mode) {
		case ACTIVATE_LICENSE:
			startActivation(e);
			if (!test)
				return;
		case DEACTIVATE_LICENSE:
			startDeactivation(e);
			return;
		default:
			return;
		}
	}

	private void startActivation(ActionEvent e) {
		setButtonsEnabled(false);
		offlineButton.setEnabled(false);

		new LicenseActivationTask(this).execute();

		errorLabel.setText(BundleMessage.lookupOrKey(STRINGS[106]));
		setButtonsEnabled(false);
		offlineButton.setEnabled(false);
	}

	private void setButtonsEnabled(boolean on) {
		primaryButton.setEnabled(on);
		secondaryButton.setEnabled(on && license.isAvailable());
		loadLicenseButton.setEnabled(on && license.isNotCryptlex());
	}

	private void startDeactivation(ActionEvent e) {
		new LicenseDeactivationTask(this).execute();

		errorLabel.setText(BundleMessage.lookupOrKey(STRINGS[99]));
		setButtonsEnabled(false);
		offlineButton.setEnabled(false);
	}

	private void updateSecondaryButton(boolean hidden) {
		boolean test = LicenseManager4.isDebug();

		final String iconfile = STRINGS[62];
		if (hidden) {
			closeButton.setText(BundleMessage.lookupOrKey(STRINGS[63]));
			closeButton.setIcon(IconLoader.load(iconfile, STRINGS[64], 24));
			if (!test)
				return;
		}

		closeButton.setText(BundleMessage.lookupOrKey(STRINGS[103]));
		closeButton.setIcon(IconLoader.load(iconfile, STRINGS[59], 24));
	}

	final void closeDialog() {
		if (AppContext3.getSession() != null) {
			AppContext3.getSession().close();
		}

		if (license.getLicenseLevel() == EdfMode.UNDEFINED)
			SurveyLauncher.showClickableMessage(this);

		setVisible(false);
	}

	private void confirmRestart() {
		boolean test = LicenseManager4.isDebug();

		if (isChanged() == false)
			return;
		boolean isError = true;
		restart: {
			if (isError) {
				JOptionPane.showMessageDialog(LicenseDialog.this, BundleMessage.lookupOrKey(STRINGS[87]),
						BundleMessage.lookupOrKey(STRINGS[102]),
						JOptionPane.INFORMATION_MESSAGE);
				if (!test)
					break restart;
			}
			if (JOptionPane.showOptionDialog(LicenseDialog.this,
					BundleMessage.lookupOrKey(STRINGS[38]),
					BundleMessage.lookupOrKey(STRINGS[51]),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.INFORMATION_MESSAGE, null,
					null, null) != JOptionPane.NO_OPTION)
				return;
		}
		AppHost control = AppHost.getInstance();
		AppContext7 ctx = (control == null) ? null : control.getContext();
		if (ctx != null)
			ctx.requestRestart();
	}

	// --- Build Dialog Layout ---------------------------------------------

	private void buildLayout() {
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(BundleMessage.lookupOrKey(STRINGS[49]));

		getContentPane().setLayout(new MigLayout("",
				STRINGS[26],
				STRINGS[10]));

		JPanel panel = new JPanel();
		panel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		panel.setLayout(new MigLayout(STRINGS[91],
				STRINGS[76],
				STRINGS[107]));

		// --- icon on left upper side
		JLabel lblNewLabel = new JLabel(""); //$NON-NLS-1$
		BufferedImage titleIcon2 = IconLoader.load(STRINGS[25]);
		if (titleIcon2 != null)
			lblNewLabel.setIcon(new ImageIcon(titleIcon2));
		panel.add(lblNewLabel, STRINGS[105]);
		getContentPane().add(panel, STRINGS[74]);

		// --- hidden check box
		JCheckBox chckbxNewCheckBox = new JCheckBox(BundleMessage.lookupOrKey(STRINGS[52]));
		getContentPane().add(chckbxNewCheckBox, STRINGS[83]);
		chckbxNewCheckBox.setVisible(false);

		buildProductPanel();
		buildUserInfoPanel();
		buildBottomPanel();
	}

	// ----------------------------------------------------------------------------

	private void buildProductPanel() {
		productPanel = new JPanel();
		productPanel.setBorder(new TitledBorder(UIManager
				.getBorder(STRINGS[21]), BundleMessage.lookupOrKey(STRINGS[24]),
				TitledBorder.LEADING, TitledBorder.TOP, null));
		productPanel.setLayout(new MigLayout("", STRINGS[113], //$NON-NLS-1$
				STRINGS[22]));

		JLabel productLabel2 = new JLabel(BundleMessage.lookupOrKey(STRINGS[46]));
		productPanel.add(productLabel2, STRINGS[13]);

		productLabel = new JLabel();
		productLabel.setFont(new Font(STRINGS[57], Font.BOLD, 14));
		productPanel.add(productLabel, STRINGS[101]);

		JLabel licenseeLabel = new JLabel(BundleMessage.lookupOrKey(STRINGS[29]));
		productPanel.add(licenseeLabel, STRINGS[37]);

		licenseIdField = new JTextField();
		licenseIdField.setEnabled(false);
		licenseIdField.setEditable(false);
		licenseIdField.setColumns(10);
		productPanel.add(licenseIdField, STRINGS[82]);

		buildLicensePanel();
		getContentPane().add(productPanel, STRINGS[42]);
	}

	/** Info fields and action buttons */
	private void buildLicensePanel() {
		actionPanel = new JPanel();
		actionPanel.setLayout(new MigLayout(STRINGS[56], STRINGS[115],
				STRINGS[86]));

		JLabel lblNewLabel4 = new JLabel();
		lblNewLabel4.setText(BundleMessage.lookupOrKey(STRINGS[69]));
		actionPanel.add(lblNewLabel4, STRINGS[72]);

		messageField = new JTextField();
		messageField.setEditable(false);
		actionPanel.add(messageField, STRINGS[98]);

		JLabel lblNewLabel9 = new JLabel();
		lblNewLabel9.setText(BundleMessage.lookupOrKey(STRINGS[117]));
		actionPanel.add(lblNewLabel9, STRINGS[78]);

		dateField = new JTextField();
		dateField.setEditable(false);
		actionPanel.add(dateField, STRINGS[3]);

		JLabel machineLabel = new JLabel();
		machineLabel.setText(BundleMessage.lookupOrKey(STRINGS[12]));
		actionPanel.add(machineLabel, STRINGS[109]);

		machineIdField = new JTextField();
		machineIdField.setFont(new Font(STRINGS[14], Font.PLAIN, 11));
		machineIdField.setEditable(false);
		actionPanel.add(machineIdField, STRINGS[100]);

		JLabel lblNewLabel5 = new JLabel();
		lblNewLabel5.setText(BundleMessage.lookupOrKey(STRINGS[1]));
		actionPanel.add(lblNewLabel5, STRINGS[35]);

		licenseKeyField = new JTextField();
		licenseKeyField.setFont(new Font(STRINGS[57], Font.ITALIC, 10));
		licenseKeyField.setEditable(false);
		actionPanel.add(licenseKeyField, STRINGS[32]);

		buildButtons();

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout(STRINGS[56], STRINGS[17], STRINGS[85]));
		errorLabel = new JLabel();
		errorLabel.setForeground(Color.red);
		errorLabel.setText(" "); //$NON-NLS-1$
		panel.add(errorLabel, STRINGS[30]);
		actionPanel.add(panel, STRINGS[41]);

		productPanel.add(actionPanel, STRINGS[58]);
	}

	private void buildButtons() {
		primaryButton = new JButton(BundleMessage.lookupOrKey(STRINGS[84]));
		primaryButton.setFont(new Font(STRINGS[57], Font.BOLD, 11));
		actionPanel.add(primaryButton, STRINGS[6]);
		primaryButton.addActionListener(e -> onPrimaryClicked(e));

		primaryButton.setActionCommand(ActivationMode.ACTIVATE_LICENSE.name());

		secondaryButton = new JButton(BundleMessage.lookupOrKey(STRINGS[110]));
		secondaryButton.addActionListener(e -> openLicenseForm());
		secondaryButton.setFont(new Font(STRINGS[57], Font.BOLD, 11));
		secondaryButton.setActionCommand(ActivationMode.ACTIVATE_LICENSE.name());
		actionPanel.add(secondaryButton, STRINGS[9]);

		loadLicenseButton = new JButton(BundleMessage.lookupOrKey(STRINGS[15]));
		loadLicenseButton.addActionListener(e -> chooseLicenseFile());
		loadLicenseButton.setFont(new Font(STRINGS[57], Font.BOLD, 11));
		loadLicenseButton.setActionCommand(ActivationMode.ACTIVATE_LICENSE.name());
		new ActionButtonBinder(loadLicenseButton, this::onFilesDropped);
		actionPanel.add(loadLicenseButton, STRINGS[20]);
	}

	private void openLicenseForm() {
		String text = ""; //$NON-NLS-1$
		boolean activate = secondaryButton.getActionCommand().equals(ActivationMode.ACTIVATE_LICENSE.name());
		String version = application.getVersion();
		String hardwareID = HardwareID.getHardwareIDFromHostName();

		// sync with LicenseStore
		if (!activate) {
			LicenseFile.remove(license.getLicenseFile(false));
		}
		BugReportDialog helperDlg = null;

		if (this.license.getLicenseType() == LicenseType.CRYPTLEX)
			helperDlg = new CryptlexBugReportDialog(this, activate, version,
					hardwareID, this.license);
		else
			helperDlg = new BugReportDialog(this, activate, version,
					hardwareID, this.license);

		helperDlg.setVisible(true);
		refreshView();
	}

	private void chooseLicenseFile() {
		ExportFileChooser fileChooser = new ExportFileChooser();
		boolean test = LicenseManager4.isVerbose();

		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setDialogTitle(BundleMessage.lookupOrKey(STRINGS[47]));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser
				.addChoosableFileFilter(new FileNameExtensionFilter(BundleMessage.lookupOrKey(STRINGS[33]),
						DirectoryFolder.toExtensions(licenseFormats)));

		boolean done = false;
		File file = null;
		while (!done && file == null) {
			if (fileChooser.showOpenDialog(LicenseDialog.this) == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
				if (test)
					continue;
			}
			done = true;
		}
		if (!done) {
			File lic = fileChooser.getSelectedFile();
			license.loadLicenseFile(lic);
			refreshView();

			if (!license.isActivated()) {
				JOptionPane.showMessageDialog(LicenseDialog.this,
						BundleMessage.lookupOrKey(STRINGS[79]) + license
								.getActivationStatus()
								+ STRINGS[75],
						BundleMessage.lookupOrKey(STRINGS[111]),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void buildBottomPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout(STRINGS[56], STRINGS[66], STRINGS[11]));

		offlineButton = new JButton();
		offlineButton.setIcon(IconLoader.load(STRINGS[62], STRINGS[18],
				24));
		offlineButton.setText(BundleMessage.lookupOrKey(STRINGS[16]));
		offlineButton.setEnabled(!license.isCryptlexOnPremise());
		offlineButton.addActionListener(this::handleActivate);
		buttonPanel.add(offlineButton, STRINGS[45]);

		closeButton = new JButton(BundleMessage.lookupOrKey(STRINGS[28]));
		closeButton.addActionListener(e -> closeDialog());
		closeButton.setIcon(IconLoader.load(STRINGS[62], STRINGS[96],
				24));
		buttonPanel.add(closeButton, STRINGS[53]);

		getContentPane().add(buttonPanel, STRINGS[4]);
	}

	private void buildUserInfoPanel() {
		userInfoPanel = new JPanel();
		userInfoPanel.setBorder(new TitledBorder(UIManager.getBorder(STRINGS[7]),
				BundleMessage.lookupOrKey(STRINGS[27]), TitledBorder.LEADING, TitledBorder.TOP,
				null));
		userInfoPanel.setLayout(new MigLayout("", STRINGS[112], STRINGS[40]));

		JLabel lblNewLabel = new JLabel();
		lblNewLabel.setText(BundleMessage.lookupOrKey(STRINGS[104]));

		nameField = new JTextField();
		nameField.setEditable(false);
		userInfoPanel.add(lblNewLabel, STRINGS[73]);
		userInfoPanel.add(nameField, STRINGS[68]);

		JLabel lblNewLabel2 = new JLabel();
		lblNewLabel2.setText(BundleMessage.lookupOrKey(STRINGS[114]));

		mailField = new JTextField();
		mailField.setEditable(false);
		userInfoPanel.add(lblNewLabel2, STRINGS[8]);
		userInfoPanel.add(mailField, STRINGS[36]);

		JLabel lblNewLabel3 = new JLabel();
		lblNewLabel3.setText(BundleMessage.lookupOrKey(STRINGS[116]));

		companyField = new JTextField();
		companyField.setEditable(false);
		userInfoPanel.add(lblNewLabel3, STRINGS[0]);
		userInfoPanel.add(companyField, STRINGS[61]);

		getContentPane().add(userInfoPanel, STRINGS[60]);

	}

	// --- File drop action
	private void onFilesDropped(File[] files) {
		if (CollectionUtil.isEmpty(files))
			return;
		File file = files[0];

		if (!licenseFormats.contains(DirectoryFolder.fromFile(file)))
			return;

		license.loadLicenseFile(file);
		refreshView();

		if (!license.isActivated()) {
			JOptionPane.showMessageDialog(LicenseDialog.this,
					BundleMessage.lookupOrKey(STRINGS[94]) + license
							.getActivationStatus()
							+ STRINGS[89],
					BundleMessage.lookupOrKey(STRINGS[19]),
					JOptionPane.ERROR_MESSAGE);
		}
	}

}
