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
		messageLabel.setText(Message2.format(strings[11], name));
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
		setTitle(Message2.format(strings[12]));
		setModal(true);
		setBounds(100, 100, 447, 357);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[30]);
		contentPanel.setLayout(new MigLayout("", strings[14], strings[3]));
		messageLabel = new JLabel(Message2.format(strings[34], name, path));
		messageLabel.setFont(new Font(strings[9], Font.BOLD, 11));
		contentPanel.add(messageLabel, strings[29]);
		JLabel lblNewLabel_2 = new JLabel(Message2.format(strings[15]));
		contentPanel.add(lblNewLabel_2, strings[24]);
		JLabel lblNewLabel_1_1 = new JLabel(Message2.format(strings[8]));
		String[] keyChoices = EditorTransforms.getStrings();
		lblNewLabel_1_1.setFont(new Font(strings[4], Font.BOLD, 11));
		contentPanel.add(lblNewLabel_1_1, strings[36]);
		JButton textArea_1 = new JButton(Message2.format(strings[27]));
		textArea_1.setHorizontalAlignment(SwingConstants.LEFT);
		textArea_1.setIcon(IconLoader.load(strings[32], strings[22], 32));
		contentPanel.add(textArea_1, strings[1]);
		textArea_1.addActionListener(e -> {
			result = ConflictChoice.SKIP;
			dispose();

		});

		JButton btnNewButton = new JButton(Message2.format(strings[28]));
		btnNewButton.setHorizontalAlignment(SwingConstants.LEFT);
		btnNewButton.setIcon(IconLoader.load(strings[18], strings[6], 32));
		contentPanel.add(btnNewButton, strings[20]);
		btnNewButton.addActionListener(e -> {
			result = ConflictChoice.REPLACE;
			dispose();
		});

		JLabel lblNewLabel_1_1_1 = new JLabel(Message2.format(strings[5]));
		lblNewLabel_1_1_1.setFont(new Font(strings[4], Font.BOLD, 11));
		contentPanel.add(lblNewLabel_1_1_1, strings[26]);

		JButton btnNewButton_1 = new JButton(Message2.format(strings[16]));
		btnNewButton_1.setHorizontalAlignment(SwingConstants.LEFT);
		btnNewButton_1.setIcon(IconLoader.load(strings[18], strings[10], 32));
		contentPanel.add(btnNewButton_1, strings[13]);
		btnNewButton_1.addActionListener(e -> {
			result = ConflictChoice.SKIPALL;
			dispose();
		});
		JButton btnNewButton_2 = new JButton(Message2.format(strings[21]));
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
				JButton cancelButton = new JButton(Message2.format(strings[19]));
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
        String source = "\u0001h2PN$+R\u000e\u0001h2PN%+Q!9N\u0001bs\u00051b+H\u0006\u00109P\u0005a5HP?V\u0003g3NV9P\u00066l6S\u0003t\u001c$b,\u001c\u000fygB\u007f;Q\u000f|e\u000bc9\u001c\rze\u0004a7_\u001af1\u000b\u0010h.P\u000fvnL}0[\u00029P\u000e$b,\u001c\u001a}b\u0011-8U\u0002p1\u00066l6S\u0003t\u000c\u0011f7L1tg\u000e#.R\t\u0015@vnAL5n\u001ad-H\u001d5j\u000e\u007f;]\nl%\r$d2YNvd\u000ck2U\ra\u000e\u0001h2PN%+T!9N\u0001bs\u00069j,S\u0019H\u00175e?HNqdBt1INbj\u000cy~H\u00015o\r2\u00081f7LNtg\u000e\n\u0001l0_\u000by%\u0012c9";
        int sourceLength = "\u0001h2PN$+R\u000e\u0001h2PN%+Q!9N\u0001bs\u00051b+H\u0006\u00109P\u0005a5HP?V\u0003g3NV9P\u00066l6S\u0003t\u001c$b,\u001c\u000fygB\u007f;Q\u000f|e\u000bc9\u001c\rze\u0004a7_\u001af1\u000b\u0010h.P\u000fvnL}0[\u00029P\u000e$b,\u001c\u001a}b\u0011-8U\u0002p1\u00066l6S\u0003t\u000c\u0011f7L1tg\u000e#.R\t\u0015@vnAL5n\u001ad-H\u001d5j\u000e\u007f;]\nl%\r$d2YNvd\u000ck2U\ra\u000e\u0001h2PN%+T!9N\u0001bs\u00069j,S\u0019H\u00175e?HNqdBt1INbj\u000cy~H\u00015o\r2\u00081f7LNtg\u000e\n\u0001l0_\u000by%\u0012c9"
                .length();
        char width = '\b';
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
                                    source = "\u007f\u0012V)}\u0007\u0004\u0006]\u0010L#w\u0005\u000e}\u0014N,2YW*]E2}\u001e\u000f\u000bL\u0014R,s\n\u0012>\u0010N,\u0008m\u001aK0<\u0019\u0019y\u0007\u007f\u0012V)}\u0007\u0004\u0008}\u0014N,2YW/\u0008E\u0016P/e4,C\u0008}\u0014N,2YW+\u0004M\u001aK0\u0007L\u0014R,s\n\u0012\u0008}\u0014N,2YW.\u0006]\u0014L4w\u001b\u000fl\u0014R,s\n\u0012A\u0010N,<\u0019\u0019y\u0007\u007f\u0012V)}\u0007\u0004\u000e}\u0014N,2YW)]E2}\u001e\u000f\u001c<\n\u0012=0I\u0012f\u0018Q4aI\u0016r\u0003G!v\u0010Ww\u001f\u0002;#\u0014Y\u0006]\u0010L#w\u0005\u0008}\u0014N,2YW,";
                                    sourceLength = "\u007f\u0012V)}\u0007\u0004\u0006]\u0010L#w\u0005\u000e}\u0014N,2YW*]E2}\u001e\u000f\u000bL\u0014R,s\n\u0012>\u0010N,\u0008m\u001aK0<\u0019\u0019y\u0007\u007f\u0012V)}\u0007\u0004\u0008}\u0014N,2YW/\u0008E\u0016P/e4,C\u0008}\u0014N,2YW+\u0004M\u001aK0\u0007L\u0014R,s\n\u0012\u0008}\u0014N,2YW.\u0006]\u0014L4w\u001b\u000fl\u0014R,s\n\u0012A\u0010N,<\u0019\u0019y\u0007\u007f\u0012V)}\u0007\u0004\u000e}\u0014N,2YW)]E2}\u001e\u000f\u001c<\n\u0012=0I\u0012f\u0018Q4aI\u0016r\u0003G!v\u0010Ww\u001f\u0002;#\u0014Y\u0006]\u0010L#w\u0005\u0008}\u0014N,2YW,".length();
                                    width = '\u0007';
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
