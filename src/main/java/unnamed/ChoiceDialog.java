package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class ChoiceDialog extends JDialog implements ActionListener, PropertyChangeListener, KeyHandler {

	private static final String[] textTable;

	// string table unpacked from two runs of length-prefixed, xor-masked segments
	static {
		String[] table = new String[13];
		int count = 0;
		String[] sources = { "\u0015P5e\u000cBq\"\u00150n\u000bSl|\u0015\n/[)u\u001b`u*@<\u0008\tE-i\u0000X4w\u0010\u0005]6o\u001cS4'[yo\u001fB})[", "]\u0011y=T\u000c3\u0008]\u0011y=T\u000c` \u0006Q\u0000c7^\u000e\u0008]\u0011y=T\u000c`!\u0002]*\u0008]\u0011y=T\u000c`&\u0005d\u0000a!^\u0006Q\u0000c7^\u000e\u0002]*" };
		int[] firstLengths = { '\u0010', '\u0007' };
		int[] keys = { 60, 104 };
		int[] mask = { 122, 9, 101, 60, 83, 10, 40 };
		for (int pass = 0; pass < sources.length; pass++) {
			String packed = sources[pass];
			int length = packed.length();
			int segmentLength = firstLengths[pass];
			int pos = -1;
			while (true) {
				pos++;
				char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
				for (int j = 0; j < chars.length; j++) {
					chars[j] = (char) (chars[j] ^ (keys[pass] ^ mask[j % 7]));
				}
				table[count++] = new String(chars).intern();
				if ((pos += segmentLength) >= length) {
					break;
				}
				segmentLength = packed.charAt(pos);
			}
		}
		textTable = table;
	}

	public JOptionPane getOptionPane() {
		return optionPane;
	}

	private static final String confirmOption = textTable[12];
	private static final String cancelOption = textTable[11];

	JOptionPane optionPane;

	private boolean confirmed = false;
	private Object[] options = { textTable[12], textTable[6] };

	public boolean isConfirmed() {
		return confirmed;
	}

	public int getSelectedIndex() {
		Enumeration<AbstractButton> elements = buttonGroup.getElements();
		int i = 0;
		while (elements.hasMoreElements()) {
			AbstractButton nextElement = elements.nextElement();
			
			AbstractButton item = nextElement;
			
			if (item.isSelected()) {
				return i;
			} else {
				i++;
			}
		}
		return -1;
	}

	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButtonMenuItem[] menuItems = null;


	public ChoiceDialog(Window parent, Component relativeComponent, String title, String borderTitle, String[] names, int select) {
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);

		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);

		setResizable(false);

		setTitle(title);


		Dimension d =relativeComponent ==null ? new Dimension(0,0) :  relativeComponent.getSize();
		if (d != null) {
			setLocationRelativeTo(relativeComponent);

		}


		int x = d.width/2;
		int y = d.height/2;
		int w = 300;

		int h = 300;
		setBounds(x, y, w, h);
		JPanel p = new JPanel(new GridLayout(0, 1));
		p.setBorder(BorderFactory.createTitledBorder(borderTitle));
		for(int i=0;i<names.length;i++) {
			JRadioButton b = new JRadioButton(names[i]);

			p.add(b);
			buttonGroup.add(b);
			if(i == select) {
				b.setSelected(true);
			}
		}



		BufferedImage image = new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB);
		ImageIcon icon = new ImageIcon(image);

		optionPane = new JOptionPane(new JScrollPane(p), JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, icon,
				options, options[0]);


		setContentPane(optionPane);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);


		addWindowListener(new ClosingNullCheckListener(this));

		addComponentListener(new ResizeListener2(this));

		optionPane.addPropertyChangeListener(this);
		if (parent != null) {
			this.setLocationRelativeTo(parent);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}


	@Override
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		if (isVisible() && (e.getSource() == optionPane) && (textTable[10].equals(prop) || textTable[1].equals(prop))) {
			Object value= optionPane.getValue();
			if (value instanceof String) {
				if(textTable[8].equals((String)value)) {
					confirmed = true;
				}
			}
			if (AppContext3.getDialogTracker() != null) {
				AppContext3.getDialogTracker().unregister(this);
			}

			setVisible(false);
		}
	}

	@Override
	public boolean handleKey(KeyEvent e) {
		return isVisible();
	}

	@Override
	public void setVisible(boolean b) {
		if(b) {
			if(AppContext3.getDialogTracker() != null) {
				AppContext3.getDialogTracker().register(this);
			}
		}
		else if(AppContext3.getDialogTracker() != null) {
			AppContext3.getDialogTracker().unregister(this);
		}
		super.setVisible(b);
	}

	public static void main(String[] args) {
		String title = textTable[3];
		String borderTitle = textTable[4];
		String[] names = {textTable[2],textTable[5],textTable[7],textTable[9]};
		final int select = 0;
		ChoiceDialog c = new ChoiceDialog(null,null,title,borderTitle,names,select);
		c.setVisible(true);
		if (!c.isConfirmed()) {
			return;
		}
		int selectedIndex = c.getSelectedIndex();
		System.out.println(textTable[0]+selectedIndex);
	}
}
