package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class SettingsFrame extends JFrame
		implements KeyHandler, MouseListener {
	private JPanel contentPanel;
			
	private Workspace owner = null;
	
	private Clock clock;
	
	Chart listener = null;
	
	private Note note = null;

	private static final String[] labels;
	static {
		String[] strings = new String[37];
		int count = 0;
		String encoded = "ba\u001aE\u0014\u0000\u0002z]\u0004\u001db\u0006\u0018\u000eBe\u0018JQ]\u0010\u0011,\u0013T\u001e\u001bH\tbo\u001aR\u0014\u0014D\u001b \u0008Be\u0018JQ\\\u0010\u0010\u0008Be\u0018JQ]\u0010\u0010\u0008Ie\u0018V_\u001c^F\u0016UoTR\u0019\t\u0010Qr\u0011U\u0014\u0002D\u0001m\u001bK\u0014\u0002D\u0001\u0004oo\u0000C\u0004oo\u0000C\u0002nK\u0003oo\u0003\u0008Be\u0018JQ^\u0010\u0011\u000eBe\u0018JQ\\\u0010\u0010,\u0013T\u001e\u001bH\u000czg\u0006I\u00061k|[)},\u0008zg\u0006I\u00061k|\u001aQr\u0011U\u0002L~NwTR\u001eLCDtTO\u0005\u001f\u0010Ui\u0019CQ\u0004z]/{\u000fVi\u0000N\u001e\u0019D\u0001s\u0015P\u0018\u0002W\u000f\u0005ui\u0000J\u0014\u0006\u001dh\u0000K\u001dR\u0008Be\u0018JQ\\\u0010\u0011\u0008Be\u0018JQ]\u0010\u0011\u0008Be\u0018JQ_\u0010\u0011\u000f\u001dbJh\u001e\u0018U\u001d/\u0016\u0018M\u000eB\u001f\u0018@n\u0010\u0006\u0001\u001eURsTi:LDN \u0007G\u0007\t\u0010HtZ\u0008z]/A\u0003\u0003G|\u0004\u001db\u0006\u0018\u0007@c\u0000O\u001e\u0002C\u0007\u001d/\u001cR\u001c\u0000\u000e\u0005rt\u0015T\u0005\u0006zg\u0006I\u00061\u0019ba\u001aE\u0014\u0000\u0010Bl\u001bU\u0014\u001f\u0010Uh\u0011\u0006\u0006\u0005^Eo\u0003\u0006\u0005oo\u0000C\u0002\u001cuy\u0004CQ\u0018XD \u0000O\u0005\u0000U\u0001o\u0012\u0006\u0005\u0004U\u0001n\u001bR\u0014@\u0010";
		int length = encoded.length();
		char chunkLength = 6;
		int index = -1;
		int key = 45;
		boolean lastPart = false;
		// Each chunk is XOR-decoded with the key and a seven-step mask.
		while (true) {
			index++;
			char[] sChars = encoded.substring(index, index + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 12;
					break;
				case 1:
					mask = 45;
					break;
				case 2:
					mask = 89;
					break;
				case 3:
					mask = 11;
					break;
				case 4:
					mask = 92;
					break;
				case 5:
					mask = 65;
					break;
				default:
					mask = 29;
					break;
				}
				sChars[pos] = (char) (sChars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < sChars.length);
			strings[count++] = new String(sChars).intern();
			if ((index += chunkLength) < length) {
				chunkLength = encoded.charAt(index);
				continue;
			}
			if (lastPart) {
				labels = strings;
				break;
			}
			encoded = " \u0007z(3>rsNq6|y";
			length = encoded.length();
			chunkLength = 13;
			index = -1;
			key = 79;
			lastPart = true;
		}
	}
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new MainLauncher2());
	}

	/**
	 * Create the frame.
	 */
	public SettingsFrame(Workspace owner, Chart listener) {
		setTitle(labels[10]);

		contentPanel = new JPanel();
		this.owner = owner;
		this.listener = listener;
		if(this.listener==null) {
			return;
		}
		
		JPanel panel = new JPanel();
		contentPanel.setLayout(new MigLayout("", labels[32],
				labels[16]));
		contentPanel.add(panel, labels[36]);
		setContentPane(contentPanel);
		
		this.addWindowFocusListener(
			new OwnerWindowFocusListener(this,owner));
		
		if (this.listener.getSelectionCount() == 1) {
			note = (Note) this.listener.getSelection();
		}

		panel.setLayout(
			new MigLayout("", labels[27],
				labels[18]));
		panel.setBorder(new TitledBorder(
			new EtchedBorder(
				EtchedBorder.LOWERED,
				Color.DARK_GRAY, null),
			labels[9], TitledBorder.CENTER,
			TitledBorder.TOP, null, null));
		{
			JLabel lblClassName = new JLabel(labels[20]);
			panel.add(lblClassName, labels[22]);
		}

		final JTextField classNameTextField = new JTextField();

		classNameTextField.setText(note==null?""
				:note.getTitle());
		classNameTextField.setColumns(10);
		panel.add(classNameTextField, labels[3]);

		{
			JLabel lblStart = new JLabel(labels[31]);
			panel.add(lblStart, labels[5]);
		}
		{
			JButton clockedButton =	new JButton(labels[12]);
			panel.add(clockedButton, labels[6]);
			clockedButton.addActionListener(e 
					-> {
				this.clock = new Clock(
					2,note==null
					?new Date()
					:note.getStart()
							.getTime());
			});
		}
		{
			JPanel buttonPane = new JPanel();
			contentPanel.add(buttonPane, labels[14]);
			{
				JButton okButton = new JButton(labels[11]);
				okButton.addActionListener(
						e -> {
					String className = classNameTextField
							.getText();
					if (note == null) {
						note = new Note();
					}
					note.setTitle(className);
					note.getStart()
							.setTime(
								clock.getDate());
					note.getEnd()
							.setTime(
								clock.getDate());
					SettingsFrame.this.listener
							.saveNote(note);
					SettingsFrame.this.setVisible(false);
				});
				buttonPane.setLayout(new MigLayout("", labels[15],
						labels[1]));
				buttonPane.add(okButton, labels[23]);
			}
			{
				JButton cancelButton = new JButton(
						labels[0]);
				cancelButton.addActionListener(
						e -> {
					SettingsFrame.this.setVisible(false);
				});
				buttonPane.add(cancelButton, labels[13]);
			}
			{
				Message2 messages = new Message2(describe());
				JButton selectionButton =
					ButtonFactory.createButton(null,
						labels[7], labels[7],
						labels[7], labels[7],
						labels[29], null,
						new SelectionListener(this,""),
						messages,
						32);
				selectionButton.setSelected(false);
				buttonPane.add(selectionButton, labels[24]);
			}
		}
		setAlwaysOnTop(true);
		this.setBounds(100,100,450,300);
		this.setPreferredSize(
			new Dimension(400,200));
		this.setLocationRelativeTo(null);
		setDefaultCloseOperation(
			WindowConstants.DISPOSE_ON_CLOSE);
		setVisible(true);
		pack();
	}

	public String describe() {
		String detail = labels[34];
		StringBuilder builder
			= new StringBuilder(labels[21] + labels[25]);
		if(detail!=null) {
			builder.append(
				labels[4] + detail +
				labels[28]);
		}
		builder.append(labels[35])
		.append(labels[17])
		.append(labels[8])
		.append(labels[26])
		.append(labels[2])
		.append(labels[33])
		.append(labels[19])
		.append(labels[30]);
		return builder.toString();
	}
	
	@Override
	public boolean handleKey(KeyEvent e) {
		switch(e.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		}
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
}
