package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ConflictDialog extends JDialog {
	private final JPanel contentPanel = new JPanel();
	private JLabel messageLabel;

	public void setMessage(String name, String path) {
		messageLabel.setText(Messages.format(strings[11], name));
	}

	ConflictChoice result = ConflictChoice.NOTHING;

	public ConflictChoice getResult() { return result; }

	ActionListener closeListener = new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ConflictDialog.this.dispatchEvent(new WindowEvent(ConflictDialog.this, WindowEvent.WINDOW_CLOSING));
					}
					};

	public ConflictDialog(Frame owner, String name, String path) {
		super(owner, "", true);
		buildLayout(name, path);
	}

	public void buildLayout(String name, String path) {
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(closeListener, stroke, JComponent.WHEN_FOCUSED);

		setType(Window.Type.UTILITY);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle(Messages.format(strings[12]));
		setModal(true);
		setBounds(100, 100, 447, 357);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[30]);
		contentPanel.setLayout(new MigLayout("", strings[14], strings[3]));
		messageLabel = new JLabel(Messages.format(strings[34], name, path));
		messageLabel.setFont(new Font(strings[9], Font.BOLD, 11));
		contentPanel.add(messageLabel, strings[29]);
		JLabel lblNewLabel_2 = new JLabel(Messages.format(strings[15]));
		contentPanel.add(lblNewLabel_2, strings[24]);
		JLabel lblNewLabel_1_1 = new JLabel(Messages.format(strings[8]));
		String[] keyChoices = EditorTransforms.getStrings();
		lblNewLabel_1_1.setFont(new Font(strings[4], Font.BOLD, 11));
		contentPanel.add(lblNewLabel_1_1, strings[36]);
		JButton textArea_1 = new JButton(Messages.format(strings[27]));
		textArea_1.setHorizontalAlignment(SwingConstants.LEFT);
		textArea_1.setIcon(IconLoader.load(strings[32], strings[22], 32));
		contentPanel.add(textArea_1, strings[1]);
		textArea_1.addActionListener(e -> {
			result = ConflictChoice.SKIP;
			dispose();

		});

		JButton btnNewButton = new JButton(Messages.format(strings[28]));
		btnNewButton.setHorizontalAlignment(SwingConstants.LEFT);
		btnNewButton.setIcon(IconLoader.load(strings[18], strings[6], 32));
		contentPanel.add(btnNewButton, strings[20]);
		btnNewButton.addActionListener(e -> {
			result = ConflictChoice.REPLACE;
			dispose();
		});

		JLabel lblNewLabel_1_1_1 = new JLabel(Messages.format(strings[5]));
		lblNewLabel_1_1_1.setFont(new Font(strings[4], Font.BOLD, 11));
		contentPanel.add(lblNewLabel_1_1_1, strings[26]);

		JButton btnNewButton_1 = new JButton(Messages.format(strings[16]));
		btnNewButton_1.setHorizontalAlignment(SwingConstants.LEFT);
		btnNewButton_1.setIcon(IconLoader.load(strings[18], strings[10], 32));
		contentPanel.add(btnNewButton_1, strings[13]);
		btnNewButton_1.addActionListener(e -> {
			result = ConflictChoice.SKIPALL;
			dispose();
		});
		JButton btnNewButton_2 = new JButton(Messages.format(strings[21]));
		btnNewButton_2.setHorizontalAlignment(SwingConstants.LEFT);
		btnNewButton_2.setIcon(IconLoader.load(strings[18], strings[31], 32));
		contentPanel.add(btnNewButton_2, strings[33]);
		btnNewButton_2.addActionListener(e -> {
			result = ConflictChoice.REPLACEALL;
			dispose();
		});
		{
			JPanel buttonPane = new JPanel();
			getContentPane().add(buttonPane, strings[2]);
				JButton cancelButton = new JButton(Messages.format(strings[19]));
				cancelButton.setIcon(IconLoader.load(strings[23], strings[17], 32));
				cancelButton.addActionListener(e -> {
						result = ConflictChoice.CANCEL;
						dispose();
					});
			buttonPane.setLayout(new MigLayout("", strings[25], strings[7]));
			cancelButton.setActionCommand(strings[35]);
			buttonPane.add(cancelButton, strings[0]);
		}
		addWindowListener(new CancelOnCloseListener(this));
		pack();
		if (keyChoices != null) {
			IntArrays.consume(new int[4]);
		}
	}
    private static final String[] strings;
    // Decodes the class's string table.
    static {
        String[] values = new String[37];
        int index = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char width = '!';
        int pos = -1;
        l1: while (true) {
            int seed = 40;
            pos++;
            String chunk = source.substring(pos, pos + width);
            int state = -1;
            while (true) {
                int mode = state;
                int spare = state;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int k = 0;
                int end = charCount;
                char[] chars1 = chars;
                int seed2 = seed;
                int more;
                if (charCount <= 1) {
                    more = 0;
                } else {
                    more = 1;
                }
                while (true) {
                    if (more != 0) {
                        int end2 = end;
                        char[] chars2 = chars1;
                        int pos2 = seed2;
                        end = end2;
                        if (end2 <= k) {
                            String str = new String(chars1).intern();
                            int slot = end;
                            switch (mode) {
                                case 0:
                                    values[index++] = str;
                                    if ((pos += width) < sourceLength) {
                                        width = source.charAt(pos);
                                        break;
                                    }
                                    strings = values;
                                    break l1;
                                default:
                                    values[index++] = str;
                                    if ((pos += width) < sourceLength) {
                                        width = source.charAt(pos);
                                        continue l1;
                                    }
                                    source = "";
                                    sourceLength = "".length();
                                    width = '\u0006';
                                    pos = -1;
                                    break;
                            }
                            seed = 84;
                            pos++;
                            chunk = source.substring(pos, pos + width);
                            state = 0;
                            break;
                        }
                        more = 0;
                        continue;
                    }
                    int end2 = seed2;
                    char[] chars2 = chars1;
                    int pos2 = k;
                    while (true) {
                        char[] chars3 = chars2;
                        int slot = pos2;
                        int seed3 = end2;
                        char ch = chars2[pos2];
                        int mask;
                        switch (k % 7) {
                            case 0:
                                mask = 74;
                                break;
                            case 1:
                                mask = 37;
                                break;
                            case 2:
                                mask = 118;
                                break;
                            case 3:
                                mask = 20;
                                break;
                            case 4:
                                mask = 70;
                                break;
                            case 5:
                                mask = 61;
                                break;
                            default:
                                mask = 35;
                                break;
                        }
                        chars3[slot] = (char) (ch ^ (seed3 ^ mask));
                        k++;
                        if (seed2 != 0) {
                            more = 1;
                            break;
                        }
                        end2 = seed2;
                        chars2 = chars1;
                        pos2 = seed2;
                    }
                }
            }
        }
    }
}
