package unnamed;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import net.miginfocom.swing.MigLayout;

public class MessageDialog extends JDialog implements KeyHandler {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Constantes
    
	private static final String defaultText;
	private static final long serialVersionUID = 1L;
	private static final String[] STRINGS;

	// Decodes the packed string table
	static {
		String[] decoded = new String[28];
		int count = 0;
		String packed = "EI0<\u0005\nv\u0002Sq\u0001(\u0005K@,<\u0001\rkI/#D]39\u0000$=\u000b\u001a\u0004KC36\u0006SK1 \u00130\u000ekI/#D]3:\u0000$=\u000b\u001ak\u0008kI/#D]38\u0008kI/#D_38\u000ekI/#D]38\u0000$=\u000b\u001ak\u0013G\\&!D\u0019{m\u000c/ \u0003Mug@'*\u0016%KM-!\u000b\u00193kC36D\u0019{m\u000c7*\u001c\u00193|Cc;\u000c\u00083k@*?\u0006\u0002rzH\u0008kI/#D\\38 KC3&\u0001\u001e3|D&o\u0010\u0008k|\u000c7 D\u0019{m\u000c #\r\u001dqgM1+\u0004AB% \u000ekI/#D]38\u0000$=\u000b\u001ak\u0008kI/#DY38\u001a'E..\u0003\u0008`'E  \n\u001e<i\\3b\r\u000e|f\u00023!\u0003\u0008aB0*\u0010\u001e3=\u000eSq\u0018\u0012?0Ho^,896N\u0006SK1 \u00130\u0002Sq\u0008aB0*\u0010\u001e38\u0007LI7.\r\u0001`\u0011G\\&!D\u0019{m\u000c/ \u0003Mua@&\u0006\\M+ \t\u000c";
		int packedLength = "EI0<\u0005\nv\u0002Sq\u0001(\u0005K@,<\u0001\rkI/#D]39\u0000$=\u000b\u001a\u0004KC36\u0006SK1 \u00130\u000ekI/#D]3:\u0000$=\u000b\u001ak\u0008kI/#D]38\u0008kI/#D_38\u000ekI/#D]38\u0000$=\u000b\u001ak\u0013G\\&!D\u0019{m\u000c/ \u0003Mug@'*\u0016%KM-!\u000b\u00193kC36D\u0019{m\u000c7*\u001c\u00193|Cc;\u000c\u00083k@*?\u0006\u0002rzH\u0008kI/#D\\38 KC3&\u0001\u001e3|D&o\u0010\u0008k|\u000c7 D\u0019{m\u000c #\r\u001dqgM1+\u0004AB% \u000ekI/#D]38\u0000$=\u000b\u001ak\u0008kI/#DY38\u001a'E..\u0003\u0008`'E  \n\u001e<i\\3b\r\u000e|f\u00023!\u0003\u0008aB0*\u0010\u001e3=\u000eSq\u0018\u0012?0Ho^,896N\u0006SK1 \u00130\u0002Sq\u0008aB0*\u0010\u001e38\u0007LI7.\r\u0001`\u0011G\\&!D\u0019{m\u000c/ \u0003Mua@&\u0006\\M+ \t\u000c".length();
		char segmentLength = '\u0007';
		int position = -1;
		int key = 90;
		boolean secondPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 82;
						break;
					case 1:
						mask = 118;
						break;
					case 2:
						mask = 25;
						break;
					case 3:
						mask = 21;
						break;
					case 4:
						mask = 62;
						break;
					case 5:
						mask = 55;
						break;
					default:
						mask = 73;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "~\\5\u0005;/IxZ3";
			packedLength = "~\\5\u0005;/IxZ3".length();
			segmentLength = '\n';
			position = -1;
			key = 119;
			secondPart = true;
		}
		STRINGS = decoded;
		defaultText = STRINGS[24];
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Atributos

	private JTextArea textArea;
	private JScrollPane scrollPane;

	private ActionListener escapeListener = event -> dispose();
	
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// Construtor	
	
	/**
	 * Create the dialog.
	 */
	public MessageDialog(Window owner, String title, String message, String text) {
		super(owner, ModalityType.MODELESS);
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		
		if(CollectionUtil.isEmpty(title)) {
			title = STRINGS[0];
		}
		setTitle(title);
		
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		getRootPane().registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(KeySourceDialog.class.getResource(STRINGS[18])));
		
		getContentPane().setLayout(new MigLayout(STRINGS[19], STRINGS[6], STRINGS[27]));

		{
			JPanel panel = new JPanel();
			getContentPane().add(panel, STRINGS[16]);
			panel.setLayout(new MigLayout("", STRINGS[21], STRINGS[22]));
						
			{
				JLabel lblInfo = new JLabel(STRINGS[15]);
				lblInfo.setFont(new Font(STRINGS[26], Font.BOLD, 12));
				lblInfo.setText(STRINGS[2] + message);
				panel.add(lblInfo, STRINGS[10]);
			}
		}
		

		{
			scrollPane = new JScrollPane();
			getContentPane().add(scrollPane, STRINGS[4]);
			
			
			{
				textArea = new JTextArea();
				textArea.setLineWrap(true);
				textArea.setEditable(false);
				textArea.setText(text);
				scrollPane.setViewportView(textArea);
			}
		}
		
		addButtons(text);
		
		scrollToTop();
		
		setMinimumSize(new Dimension(800, 600));
		setPreferredSize(new Dimension(100, 800));
		setLocationRelativeTo(owner);
	}
	
	private void addButtons(String text) {
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, STRINGS[7]);
			buttonPane.setLayout(new MigLayout(STRINGS[23], STRINGS[20], STRINGS[1]));
			
			JButton btnCopy = new JButton(Message2.format(STRINGS[5]));
			buttonPane.add(btnCopy, STRINGS[8]);
			btnCopy.setToolTipText(STRINGS[14]);
			String userLogDir = Environment.getUserLogDir();
			btnCopy.addActionListener(event -> {
				try {
					StringSelection stringSelection = new StringSelection(text);
					Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
				} catch(Exception e2) {
					Log.logger.error(STRINGS[12]);
				}
			});
			
			JButton btnOpenLogs = new JButton(Message2.format(STRINGS[25]));
			buttonPane.add(btnOpenLogs, STRINGS[13]);
			
			JButton btnOpenLogDir = new JButton(Message2.format(STRINGS[11]));
			buttonPane.add(btnOpenLogDir, STRINGS[9]);
			
			File[] logs = Log.findLogFiles(Log.logDirectory, 1);
			if (logs.length == 0) {
				btnOpenLogs.setEnabled(false);
				btnOpenLogDir.setEnabled(false);
			}
			
			if (logs.length != 0 || userLogDir != null) {
				btnOpenLogs.addActionListener(event -> Browser.open(logs[0]));
				
				btnOpenLogDir.addActionListener(event -> Browser.open(logs[0].getParentFile()));
			}
			
			{
				JButton btnClose = new JButton(Message2.format(STRINGS[3]));
				buttonPane.add(btnClose, STRINGS[17]);
				btnClose.addActionListener(event -> {
					setVisible(false);
				});
			}
		}
	}
	
	public void scrollToTop() {
		textArea.setCaretPosition(0);
	}
	
	@Override
	public void dispose() {
		AppHost appHost = AppHost.getInstance();
		if(appHost != null) {
			appHost.removeKeyHandler(this);
		}
		super.dispose();
	}
	
	@Override
	public void setVisible(boolean b) {
		AppHost appHost = AppHost.getInstance();
		if(appHost != null) {
			appHost.addKeyHandler(this);
		}
		super.setVisible(b);
	}

	@Override 
	public boolean handleKey(KeyEvent event) {
		return isActive();
	}

}
