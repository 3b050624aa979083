package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public class LogDialog extends JDialog {
	private static final String[] textTable;

	// string table unpacked from two runs of length-prefixed, xor-masked segments
	static {
		String[] table = new String[13];
		int count = 0;
		String[] sources = { "o2\u0001ixJ\u001dx?\n=iYtGw\nsy]c\u000c \u0006iu\u0018pM%\u0001ts_t\u0002\u0016o6\u0001srL'[%\u0006ix\u0018sD2Oqr_=\u000c\u0003`8\u0008\u0013U.\u0016d0uJ\u00013\u000b=Up=A:Unn\u0005b8\u001diu\u0006o2\u0001ixJ\u0005\u007f8\u001aiu\nh2\u001b|tTt\u000ciQ", "\u0003x\\Jk_uV(\u000f\u0015s-\u0012k.\u001a.\u001f\"\u0015|}_4H%\u000e`gEs\u0005|(\u0013}k\n{!\u0008ogGg\u001fzB" };
		int[] firstLengths = { '\u0006', '\n' };
		int[] keys = { 15, 28 };
		int[] mask = { 35, 88, 96, 18, 18, 55, 8 };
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

	public static final Dimension compactSize = new Dimension(350, 100);
	public static final Dimension expandedSize = new Dimension(350, 250);
	public static final Dimension collapsedSize = new Dimension(350, 100);
	public static final Dimension maxSize = new Dimension(800, 600);
	public static final Dimension preferredSize = new Dimension(350, 80);

	private JScrollPane detailScroll;
	private JTextArea detailArea;

	public LogDialog(String title, String summary, String detail, Window relativeComponent) {
		super(relativeComponent, Dialog.ModalityType.APPLICATION_MODAL);

		String[] texts = Flags.getDefaults();

		if (relativeComponent != null) {
			setLocationRelativeTo(relativeComponent);
		}
		// set close action
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeAction, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// set size
		setMinimumSize(compactSize);
		setTitle(title);

		// create components
		JTextArea textArea = new JTextArea();
		textArea.setEditable(false);
		if (summary != null) {
			textArea.setText(summary);
			if (texts == null) {
				textArea.setText("");
			}
		} else {
			textArea.setText("");
		}

		String[] l = textTable;
		JButton closeButton = new JButton(l[11]);
		JButton detailButton = new JButton(l[8]);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(closeButton);
		buttonPanel.add(detailButton);

		JPanel northPanel = new JPanel();
		northPanel.setLayout(new BorderLayout());
		northPanel.add(textArea, l[6]);
		northPanel.add(buttonPanel, l[7]);

		// add components
		Container c = getContentPane();
		c.add(northPanel, l[5]);

		detailScroll = new JScrollPane();
		c.add(detailScroll, l[0]);

		detailArea = new JTextArea();
		detailArea.setEditable(false);
		if (detail != null) {
			detailArea.setText(detail);
			if (texts == null) {
				detailArea.setText("");
			}
		} else {
			detailArea.setText("");
		}
		detailScroll.setViewportView(detailArea);
		detailScroll.setVisible(false);

		// add action
		closeButton.addActionListener(e -> setVisible(false));

		buttonPanel.registerKeyboardAction(e -> closeButton.doClick(), KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,
				0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		detailButton.addActionListener(e -> {
			String[] text = Flags.getDefaults();
			if (detailScroll.isVisible()) {
				detailScroll.setVisible(false);
				detailButton.setText(l[12]);
				// compact
				setMinimumSize(collapsedSize);
				if( text == null) {
					detailScroll.setVisible(true);
					detailButton.setText(l[9]);
					// expanded
					setMinimumSize(expandedSize);
					setMaximumSize(maxSize);
				}
			} else {
				detailScroll.setVisible(true);
				detailButton.setText(l[9]);
				// expanded
				setMinimumSize(expandedSize);
				setMaximumSize(maxSize);
			}
			setPreferredSize(preferredSize);
			revalidate();
			repaint();
			pack(); // 大きさは自動調整にする
		});

		scrollToTop();
	}

	ActionListener escapeAction = e -> {
		setVisible(false);
	};

	public void scrollToTop() {
		detailArea.setCaretPosition(0);
	}

	public void writeLog(String name) {
		Path p = AppContext.current().getLogFile().getParent();
		Date d = new Date();
		String s = new SimpleDateFormat(textTable[4]).format(d).replace(":", "-").replace(" ", "_");
		String fileName;
		fileName = name + "_" + s + ReportExporter.elementFormatI.getFileSuffix();
		try (PrintWriter ps = new PrintWriter(new FileWriter(p.resolve(fileName).toFile(), true))) {
			ps.println(detailArea.getText());
			ps.flush();
		} catch (IOException e) {
			Log.logger.error(textTable[2]+e.getMessage());
			Log.logger.error(Log.describe(e));
		}

	}

	public static void main(String[] args) {
		String[] strings = textTable;
		String summary = strings[1];
		String detail = strings[10];
		LogDialog d = new LogDialog(strings[3], summary, detail, null);
		d.setVisible(true);
	}
}
