package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class Screen extends JDialog {
	
	private static final long serialVersionUID = 2689925427179519182L;
	
	ActionListener cancelListener = this::onCancelEvent;
	
	JFrame parentFrame;
	AppContext7 context;
	private AppContext2 settings;
	private GroupedComboBox languageBox;
	private boolean ready = false;
	private JDialog self;
	private JButton confirmButton;
	boolean unsaved = false;
	private JCheckBox checkBox;
	private String language = "";
	public String selectedLocale = "";
	public boolean saved = false;
	private static final String[] strings;
	static {
		String[] values = new String[17];
		int count = 0;
		String data = "=@\u0013 nTy+%i\u0000+Mt#go\u001adP\u007f#\u0008>jW{3&k\u0017\u0008>jW{3&k\u0017\u0007\u0011dWz/5a\u0002\u0017e\u0007\u0013hMu))\u007f\u0008>jW{3&k\u0017\u0006\u001d`\u0017l( ";
		int length = data.length();
		char chunkLength = (char) 2;
		int pos = -1;
		int key = 6;
		boolean secondPart = false;
		while (true) {
			pos++;
			char[] c = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 116;
						break;
					case 1:
						mask = 13;
						break;
					case 2:
						mask = 63;
						break;
					case 3:
						mask = 26;
						break;
					case 4:
						mask = 64;
						break;
					case 5:
						mask = 65;
						break;
					default:
						mask = 10;
						break;
				}
				c[index] = (char) (c[index] ^ (key ^ mask));
				index++;
			} while (index < c.length);
			values[count++] = new String(c).intern();
			pos += chunkLength;
			if (pos < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) break;
			
			//switch to the second block
			secondPart = true;
			data = "l)\u000e6t./^\"\u0010\u0004\u000b@<\u001d)/\".E!\u000b!\u0002x\u0005\nl\u0013MiX_x\u0007\u0015!\u0004@<\u001d)\u0013e+\u0011<n`,En\u00081f\"*_!\u0015:f\u001f|+\u0019)#v!Rn\u00108me<V)\u0019ypj&@ \\;fd&E+C\u0005E'\u001b1w";
			length = data.length();
			chunkLength = (char) 11;
			pos = -1;
			key = 67;
		}
		strings = values;
	}
	
	public Screen(AppContext7 context, Frame parent, String language) {
		
		//set parameters
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		setType(Window.Type.UTILITY);
		setResizable(false);
		
		//instance
		self = this;
		
		setSize(278, 175);
		
		//store context
		this.context = context;
		
		//try to use reference
		if (this.context != null)
			this.parentFrame = this.context.getFrame();
		
		//if parent frame useable, possible override
		if (parent != null)
			this.parentFrame = (JFrame) parent;
		
		//store locale settings
		this.language = language;
		this.selectedLocale = this.language;
		
		//attach listeners
		addWindowListener(new ClosingScreenListener(this));
		addComponentListener(new DialogResizeListener2(this));
		addWindowFocusListener(new WindowFocusHandler2(this));
		
		// add keystroke handlers
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.getRootPane().registerKeyboardAction(cancelListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		//fetch settings
		if (this.context != null)
			this.settings = this.context.getSettings();
		
		String[] s = strings;
		
		//set text
		this.setTitle(BundleMessage.lookupOrKey(s[3]));
		
		//set layout
		getContentPane().setLayout(new MigLayout("", s[9], s[12]));
		
		//add components
		languageBox = new GroupedComboBox();
		languageBox.addActionListener(ev -> {
			if (ready) {
				
				//read locale selection
				String[] entry = (String[]) languageBox.getSelectedItem();
				//field location
				selectedLocale = entry[2];
				
				//apply swapped text
				Locale locale = new Locale(selectedLocale);
				BundleMessage.applyLocale(locale);
				LocaleManager.setActiveLocale(locale);
				
				//swap language
				this.updateTexts();
			}
		});
		getContentPane().add(languageBox, s[10]);
		
		checkBox = new JCheckBox(BundleMessage.lookupOrKey(s[1]));
		getContentPane().add(checkBox, s[13]);
		
		checkBox.setSelected(true);
		
		confirmButton = new JButton(BundleMessage.lookupOrKey(s[0]));
		getContentPane().add(confirmButton, s[16]);
		confirmButton.addActionListener(ev -> {
			Screen.this.accept();
		});
		
		//button icon
		confirmButton.setIcon(IconLoader.load(s[6], s[8], 12));
		confirmButton.setActionCommand(s[4]);
		
		//adding button spacing
		Border obr = confirmButton.getBorder();
		EmptyBorder ebr = new EmptyBorder(2, 20, 2, 20);
		confirmButton.setBorder(ebr);
		confirmButton.setBorder(new CompoundBorder(obr, ebr));
		
		//set as default
		this.getRootPane().setDefaultButton(confirmButton);
		
		//set as ready
		this.ready = true;
		
	}
	
	// refreshes the texts in the selected language
	private void updateTexts() {
		String[] s = strings;
		String m = BundleMessage.lookupOrKey(s[2]);
		// window title
		self.setTitle(m);
		checkBox.setText(BundleMessage.lookupOrKey(s[14]));
		confirmButton.setText(BundleMessage.lookupOrKey(s[11]));
	}
	
	private void accept() {
		onDispose();
		
		//store selection
		if (this.settings != null) {
			AppContext2.setLanguage(this.selectedLocale);
			this.settings.commit();
		}
		
		//clear flags
		this.unsaved = false;
		this.saved = true;
		
		//close
		setVisible(false);
		if (this.context != null) this.context.getHost().reload();
	}
	
	final void cancel() {
		String sessionTag = SettingsDialog2.getSessionTag();
		int choice = 0;
		
		if (this.unsaved) {
			//prompt user
			String m = BundleMessage.lookupOrKey(strings[15]);
			
			choice = JOptionPane.showConfirmDialog(self, m,
					BundleMessage.lookupOrKey(strings[7]),
					JOptionPane.OK_CANCEL_OPTION);
		}
		if (choice == JOptionPane.CANCEL_OPTION) {
			//stay visible
			this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			if (sessionTag != null) return;
		}
		
		if (choice == JOptionPane.YES_OPTION) {
			//revert locale
			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			this.unsaved = false;
			this.selectedLocale = this.language;
			
			//pull locale
			Locale locale = new Locale(this.language);
			BundleMessage.applyLocale(locale);
			LocaleManager.resetLocale(locale);
			
			//clear flag, indicate cancelled
			this.saved = false;
			//close
			setVisible(false);
			if (this.context != null) this.context.getHost().reload();
		}
	}
	
	private void onDispose() {
	}
	
	final void selectLanguage() {
		//select current
		if (this.language.equals("")) this.language = strings[5];
		
		this.languageBox.selectByCode(this.language);
	}
	
	private void onCancelEvent(ActionEvent e) {
		//cancel dialog
		this.cancel();
	}
}
