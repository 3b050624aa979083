package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class TextInfoFrame extends JFrame {

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new TextInfoFrameLauncher());
	}

	/**
	 * Create the frame.
	 */
	public TextInfoFrame() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPanel);
		{
			textPane = new JTextPane();
			textPane.setContentType(strings[0]);
			textPane.setEditable(false);
			textPane.setOpaque(false);
			contentPanel.add(textPane, strings[1]);
		}
		{
			JTextArea textArea = new JTextArea();
			contentPanel.add(textArea, strings[5]);
		}
		{
			JButton btnNewButton = new JButton(strings[6]);
			btnNewButton.addActionListener(new CommandListener(this));
			contentPanel.add(btnNewButton, strings[4]);
		}
	}
	private JPanel contentPanel;

	public void setMessage(String message) {
		textPane.setMaximumSize(new Dimension(100, 50));
		
		String current = strings[2] + message + strings[3];
		textPane.setText(current);
	}
	private JTextPane textPane;

	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] decoded = new String[7];
		int count = 0;
		String data = "Uib*-w}L`\u0005och*j\u000c\u001ddn3n!5Cc~'<\u000e\u001d#x1ff7\u001d#r*os7\u0005rco*j\u0006bit*gm";
		int dataLength = data.length();
		int chunkLength = '\t';
		int position = -1;
		int key = 99;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 66;
					break;
				case 1:
					mask = 111;
					break;
				case 2:
					mask = 121;
					break;
				case 3:
					mask = 61;
					break;
				case 4:
					mask = 97;
					break;
				case 5:
					mask = 124;
					break;
				default:
					mask = 106;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			lastPart = true;
			data = "\u0018\u000e\u001fC";
			dataLength = data.length();
			chunkLength = '\u0004';
			position = -1;
			key = 9;
		}
		strings = decoded;
	}
}
