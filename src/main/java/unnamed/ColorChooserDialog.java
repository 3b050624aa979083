package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class ColorChooserDialog extends JDialog {

	private static final long	serialVersionUID	= 1L;
	JPanel						contentPanel;
	private JFrame				frame				= null;
	private static final String[] strings;

	static {
		// Decodes the string table: two blobs of XOR-masked chunks, every chunk after the first prefixed by its length
		String[] blobs = { "\u000bj\u00150@WUX#\u001e.\u000f\u00102\u0002n\u000f=\u0018I\u0006\u001ff\u0017;N\u0004\u001a\u0004`\u000b?\u0008\u0008\u001a\u001bj\u000br$\u0002\u0013\tz\u0015(3\u0010\u0014\u001cl\u0011\u001f\u0008\u0008\u001a\u001bj\u000b\u000c\u0001\t\u0010\u0004", "A!JyTT\u0015\u0018\u0006s(KsWz\u0006s(KsWz" };
		int[] firstLengths = { 13, 8 };
		int[] keys = { 101, 37 };
		int[] mask = { 13, 106, 28, 57, 5, 2, 16 };
		String[] decoded = new String[5];
		int count = 0;
		for (int blob = 0; blob < blobs.length; blob++) {
			String data = blobs[blob];
			int chunkLength = firstLengths[blob];
			int pos = 0;
			while (true) {
				char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
				int charIx = 0;
				do {
					chars[charIx] = (char) (chars[charIx] ^ (keys[blob] ^ mask[charIx % 7]));
					charIx++;
				} while (charIx < chars.length);
				decoded[count++] = new String(chars).intern();
				pos += chunkLength;
				if (pos >= data.length()) {
					break;
				}
				chunkLength = data.charAt(pos);
				pos++;
			}
		}
		strings = decoded;
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(() -> {
            try {
                ColorChooserDialog dialog = new ColorChooserDialog();
                dialog.setVisible(true);
            } catch (Exception e) {
                Log.logger.error(e);
            }
        });
	}

	/**
	 * is the cursor pointer inside this object?
	 * 
	 * @param item
	 *            - the object to be checked
	 * @return - true if the object is under pointer
	 */
	public static boolean isPointerOver(final Component item) {
		Point point = MouseInfo.getPointerInfo().getLocation();
		Rectangle comp = item.getBounds();
		comp.setLocation(item.getLocationOnScreen());
		return comp.contains(point);
	}
	/**
	 * Create the dialog.
	 */
	public ColorChooserDialog() {
		int counter = Session.getCounter();
		setUndecorated(true);
		setResizable(false);
		setType(Type.UTILITY);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 421, 120);
		contentPanel = new JPanel();
		contentPanel.addMouseListener(new MouseHandler2(this));
		contentPanel.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, Color.black));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout(strings[2], strings[3], strings[4]));
		{
			JColorChooser jcc = new JColorChooser();
			AbstractColorChooserPanel ccp[] = new AbstractColorChooserPanel[jcc.getChooserPanels().length];
			ccp[0] = findChooserPanel(jcc, strings[1]);
			jcc.getSelectionModel().addChangeListener((ChangeEvent arg0) -> {
            });
			contentPanel.add(ccp[0], strings[0]);
			if (Session2.getCurrent() != null) {
				Session.setCounter(counter + 1);
			}
		}
	}

	/**
	 * Find the chooser panel whose class has the given name.
	 * 
	 * @param jcc
	 *            - the color chooser to search
	 * @param panelName
	 *            - the fully qualified class name of the panel
	 * @return the matching panel, or null if none matches
	 */
	public static AbstractColorChooserPanel findChooserPanel(final JColorChooser jcc, final String panelName) {
		AbstractColorChooserPanel[] pnl = jcc.getChooserPanels();
		for (int panelIx = 0; panelIx < pnl.length; panelIx++) {
			if (pnl[panelIx].getClass().getName().equals(panelName)) {
				return pnl[panelIx];
			}
		}
		return null;
	}
}
