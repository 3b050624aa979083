package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ListPanel2
extends JPanel {
    private JButton button;
    private JComboBox comboBox;
    private JPanel listPanel;
    private JPanel infoPanel;
    private JPanel buttonPanel;
    private JScrollPane scrollPane;
    private static String[] sharedStrings;
    private static final String[] strings;

    public ListPanel2() {
        this.setBorder(new BevelBorder(0, null, null, null, null));
        String[] stringArray = ListPanel2.strings;
        this.setLayout(new MigLayout("", stringArray[3], stringArray[1]));
        this.infoPanel = new JPanel();
        this.infoPanel.setBorder(new EtchedBorder(1, null, null));
        this.add((Component)this.infoPanel, stringArray[9]);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setHorizontalScrollBarPolicy(31);
        this.scrollPane.setVerticalScrollBarPolicy(22);
        this.add((Component)this.scrollPane, stringArray[10]);
        this.listPanel = new JPanel();
        this.scrollPane.setViewportView(this.listPanel);
        this.listPanel.setLayout(new BoxLayout(this.listPanel, 1));
        this.buttonPanel = new JPanel();
        this.add((Component)this.buttonPanel, stringArray[7]);
        this.buttonPanel.setLayout(new MigLayout("", stringArray[4], stringArray[5]));
        this.comboBox = new JComboBox();
        this.buttonPanel.add((Component)this.comboBox, stringArray[11]);
        this.button = new JButton(Message2.format(stringArray[2], new Object[0]));
        this.buttonPanel.add((Component)this.button, stringArray[6]);
        JLabel jLabel = new JLabel(stringArray[8]);
        jLabel.setToolTipText(stringArray[0]);
        this.infoPanel.add(jLabel);
    }

    public Component applySize(Dimension dimension) {
        this.setPreferredSize(dimension);
        this.setMaximumSize(dimension);
        this.scrollPane.setMaximumSize(new Dimension((int)dimension.getWidth(), 0x7FFFFFFF));
        this.listPanel.setMaximumSize(new Dimension(this.scrollPane.getViewport().getWidth(), 0x7FFFFFFF));
        this.listPanel.getPreferredSize();
        this.getPreferredSize();
        this.revalidate();
        this.repaint();
        return this;
    }

    public JButton getButton() {
        return this.button;
    }

    public JComboBox<String> getComboBox() {
        return this.comboBox;
    }

    public JPanel getListPanel() {
        return this.listPanel;
    }

    public JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    public static void setSharedStrings(String[] stringArray) {
        sharedStrings = stringArray;
    }

    public static String[] getSharedStrings() {
        return sharedStrings;
    }

    static {
        // Decodes the string table.
        String[] stringArray = new String[12];
        int n = 0;
        String string = "\u0016v \u001fZMH<j4\n\u001fS\n\u0014D\u000e\n\u0008OZ\u0012B\u0008\u0003\u000e}1\u0006\u0014~'\u0002\r}\u0008\u0014~'\u0002\r}v\u0012\u0002\u0014D\u0008,|9\u0001Z\u0011\r\u007f\u000e,|9\u0001Z\u0010\r}52\u001f\u0015WU\r\u0001v!\u0004\u001cIN.m<\u0002\u0014S\u000e,|9\u0001Z\u0010\r\u007f52\u001f\u0015WU\r,|9\u0001Z\u0010\r~52\u001f\u0015W";
        int n2 = string.length();
        char c = '\r';
        ListPanel2.setSharedStrings(null);
        int n3 = -1;
        block0: while (true) {
            int n4 = 101;
            n3++;
            String string2 = string.substring(n3, n3 + c);
            int n5 = -1;
            while (true) {
                char[] cArray = string2.toCharArray();
                int n6 = cArray.length;
                int n7 = 0;
                int n8 = n4;
                boolean bl = n6 > 1;
                while (true) {
                    if (bl) {
                        if (n6 <= n7) {
                            String string3 = new String(cArray).intern();
                            switch (n5) {
                                case 0: {
                                    stringArray[n++] = string3;
                                    if ((n3 += c) < n2) {
                                        c = string.charAt(n3);
                                        break;
                                    }
                                    strings = stringArray;
                                    break block0;
                                }
                                default: {
                                    stringArray[n++] = string3;
                                    if ((n3 += c) < n2) {
                                        c = string.charAt(n3);
                                        continue block0;
                                    }
                                    string = "\u001bK\u000e6m':H\u0002\u0005(\"`b";
                                    n2 = string.length();
                                    c = '\u000e';
                                    n3 = -1;
                                    break;
                                }
                            }
                            n4 = 82;
                            n3++;
                            string2 = string.substring(n3, n3 + c);
                            n5 = 0;
                            break;
                        }
                        bl = false;
                        continue;
                    }
                    int n9 = n8;
                    int n10 = n7;
                    while (true) {
                        char c2 = cArray[n10];
                        int n11;
                        switch (n7 % 7) {
                            case 0: {
                                n11 = 42;
                                break;
                            }
                            case 1: {
                                n11 = 124;
                                break;
                            }
                            case 2: {
                                n11 = 48;
                                break;
                            }
                            case 3: {
                                n11 = 8;
                                break;
                            }
                            case 4: {
                                n11 = 31;
                                break;
                            }
                            case 5: {
                                n11 = 69;
                                break;
                            }
                            default: {
                                n11 = 72;
                                break;
                            }
                        }
                        cArray[n10] = (char)(c2 ^ (n9 ^ n11));
                        n7++;
                        if (n8 != 0) {
                            bl = true;
                            break;
                        }
                        n9 = n8;
                        n10 = n8;
                    }
                }
            }
        }
    }
}
