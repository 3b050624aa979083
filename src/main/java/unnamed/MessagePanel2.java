package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

public class MessagePanel2
extends JPanel
implements MessageView {
    private static final long serialVersionUID = 7318150672720215839L;
    private static final String iconBase;
    private static final String hintText;
    private List<String> items = new ArrayList<String>();
    @NonNull
    private EventDispatcher2 listener;
    private int index = -1;
    private static final ItemKind notificationType;
    private JLabel titleLabel;
    private JLabel subtitleLabel;
    private JButton actionButton;
    private JButton dismissButton;
    private JButton primaryButton;
    private JTextArea bodyArea;
    private JLabel detailLabel;
    private JButton moreButton;
    private ItemState displayMode = ItemState.HOVER;
    private static volatile int[] ordinalMap;
    private static final String[] strings;

    public MessagePanel2(@NonNull EventDispatcher2 dispatcher) {
        this.setBorder(new BevelBorder(0, null, null, null, null));
        this.listener = dispatcher;
        this.items.add(strings[17]);
        this.items.add(strings[31]);
        String[] stringArray = ListPanel2.getSharedStrings();
        LineBorder lineBorder = new LineBorder(new Color(0, 0, 0), 2, true);
        EtchedBorder etchedBorder = new EtchedBorder(1, null, null);
        this.setBorder(etchedBorder);
        this.setLayout(new MigLayout(strings[6], strings[11], strings[22]));
        String[] stringArray2 = strings;
        JPanel jPanel = new JPanel();
        jPanel.setBorder(new BevelBorder(0, null, null, null, null));
        this.add((Component)jPanel, stringArray2[34]);
        jPanel.setLayout(new MigLayout(stringArray2[35], stringArray2[26], stringArray2[8]));
        JLabel jLabel = new JLabel();
        jLabel.setIcon(IconLoader.getIcon(stringArray2[21], stringArray2[19], 14));
        jPanel.add((Component)jLabel, stringArray2[33]);
        this.titleLabel = new JLabel(stringArray2[36]);
        this.titleLabel.setFont(new Font(stringArray2[9], 1, 11));
        jPanel.add((Component)this.titleLabel, stringArray2[32]);
        this.primaryButton = new JButton();
        this.primaryButton.addActionListener(actionEvent -> dispatcher.select(this));
        this.primaryButton.setIcon(IconLoader.getIcon(strings[21], strings[3], 16));
        this.primaryButton.setMaximumSize(new Dimension(40, 40));
        if (this.listener != null) {
            this.primaryButton.addActionListener(this.listener.select(this));
        }
        String[] stringArray4 = strings;
        jPanel.add(this.primaryButton, stringArray4[39]);
        JLabel jLabel2 = new JLabel();
        String string = DateUtils.currentDate();
        this.moreButton = new JButton("");
        this.moreButton.addActionListener(actionEvent -> {});
        this.moreButton.setIcon(IconLoader.getIcon(stringArray4[30], stringArray4[27], 16));
        this.moreButton.setMaximumSize(new Dimension(40, 40));
        this.moreButton.setMargin(new Insets(0, 0, 0, 0));
        jPanel.add(this.moreButton, stringArray4[12]);
        jLabel2.setText(string);
        jPanel.setBackground(null);
        jPanel.add((Component)jLabel2, stringArray4[23]);
        this.detailLabel = new JLabel(stringArray4[40]);
        jPanel.add((Component)this.detailLabel, stringArray4[0]);
        JPanel jPanel2 = new JPanel();
        JToggleButton jToggleButton = new JToggleButton();
        jToggleButton.setIcon(IconLoader.getIcon(stringArray4[21], stringArray4[20], 16));
        jToggleButton.setMaximumSize(new Dimension(40, 30));
        jToggleButton.setToolTipText(Message2.format(stringArray4[28], new Object[0]));
        jToggleButton.addActionListener(actionEvent -> {
            String[] sharedStrings = ListPanel2.getSharedStrings();
            jPanel2.setVisible(jToggleButton.isSelected());
            if (jToggleButton.isSelected()) {
                this.setBorder(lineBorder);
                if (sharedStrings != null) {
                    this.setBorder(etchedBorder);
                }
            } else {
                this.setBorder(etchedBorder);
            }
            if (this.displayMode == ItemState.HOVER) {
                AppHost.getInstance().getEvents().notifyChanged(this);
            }
        });
        jPanel.add(jToggleButton, stringArray4[4]);
        this.add(jPanel2, stringArray4[15]);
        jPanel2.setLayout(new MigLayout(stringArray4[35], stringArray4[29], stringArray4[25]));
        JPanel jPanel3 = new JPanel();
        jPanel2.add(jPanel3, stringArray4[14]);
        jPanel3.setLayout(new MigLayout(stringArray4[35], stringArray4[41], stringArray4[2]));
        this.subtitleLabel = new JLabel(stringArray4[16]);
        jPanel3.add((Component)this.subtitleLabel, stringArray4[5]);
        this.dismissButton = new JButton();
        this.dismissButton.setIcon(IconLoader.getIcon(stringArray4[21], stringArray4[42], 16));
        this.actionButton = new JButton();
        this.actionButton.setIcon(IconLoader.getIcon(stringArray4[21], stringArray4[38], 16));
        jPanel3.add(this.actionButton, stringArray4[24]);
        jPanel3.add((Component)this.dismissButton, stringArray4[1]);
        JScrollPane jScrollPane = new JScrollPane();
        jScrollPane.setHorizontalScrollBarPolicy(31);
        jPanel2.add(jScrollPane, stringArray4[18]);
        this.bodyArea = new JTextArea();
        this.bodyArea.setWrapStyleWord(true);
        this.bodyArea.setLineWrap(true);
        this.bodyArea.setText(stringArray4[7]);
        this.bodyArea.setEditable(false);
        this.bodyArea.setToolTipText(stringArray4[37]);
        jScrollPane.setViewportView(this.bodyArea);
        jPanel2.setVisible(this.primaryButton.isSelected());
        if (stringArray != null) {
            Session2.setState(new int[4]);
        }
    }

    @Override
    public void setTitle(String string) {
        String string2 = TextUtils.truncate(string, 24);
        this.titleLabel.setText(string2);
        this.notifyListener();
    }

    @Override
    public String getTitle() {
        return this.titleLabel.getText();
    }

    public void setSubtitle(String string) {
        this.subtitleLabel.setText(strings[13] + string);
    }

    public void setDetail(String string) {
        this.detailLabel.setText(string);
    }

    public void setBody(String string) {
        this.bodyArea.setText(string);
    }

    public void addActionButtonListener(ActionListener actionListener) {
        this.actionButton.addActionListener(actionListener);
    }

    public void setActionButtonTooltip(String string) {
        this.actionButton.setToolTipText(string);
    }

    public Component getActionButton() {
        return this.actionButton;
    }

    public void addDismissListener(ActionListener actionListener) {
        this.dismissButton.addActionListener(actionListener);
    }

    public void setDismissTooltip(String string) {
        this.dismissButton.setToolTipText(string);
    }

    public Component getDismissButton() {
        return this.dismissButton;
    }

    public void addMoreListener(ActionListener actionListener) {
        this.moreButton.addActionListener(actionListener);
    }

    public void setMoreTooltip(String string) {
        this.moreButton.setToolTipText(string);
    }

    public Component getMoreButton() {
        return this.moreButton;
    }

    @Override
    public void setIndex(int n) {
        this.index = n;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    @Override
    public ItemKind getType() {
        return notificationType;
    }

    @Override
    public JPanel configure(ItemState itemState) {
        String[] stringArray = ListPanel2.getSharedStrings();
        this.displayMode = itemState;
        switch (MessagePanel2.modeSwitchTable()[this.displayMode.ordinal()]) {
            case 1: {
                this.getButton().setText("");
                this.getButton().setIcon(null);
                if (stringArray == null) break;
            }
            case 2: {
                this.getButton().setText("");
                this.getButton().setIcon(IconLoader.getIcon(strings[10], strings[43], 16));
            }
        }
        this.setAlignmentX(0.0f);
        this.getPreferredSize();
        this.setOpaque(false);
        return this;
    }

    @Override
    public void notifyListener() {
        this.listener.refresh();
    }

    @Override
    public AbstractButton getButton() {
        return this.primaryButton;
    }

    @Override
    public List<String> getItems() {
        return this.items;
    }

    @Override
    public void addItem(String string) {
        this.items.add(string);
    }

    @Override
    public void addItems(String[] object) {
        String[] stringArray = ListPanel2.getSharedStrings();
        int n = object.length;
        int n2 = 0;
        boolean bl = stringArray == null;
        while (true) {
            if (bl) {
                if (n2 >= n) {
                    return;
                }
                bl = false;
                continue;
            }
            String string = object[n2];
            this.items.add(string);
            ++n2;
            bl = true;
        }
    }

    @Override
    public void removeItems(String[] object) {
        String[] stringArray = ListPanel2.getSharedStrings();
        int n = object.length;
        int n2 = 0;
        boolean bl = stringArray == null;
        while (true) {
            if (bl) {
                if (n2 >= n) {
                    return;
                }
                bl = false;
                continue;
            }
            String string = object[n2];
            this.items.remove(string);
            ++n2;
            bl = true;
        }
    }

    @Override
    public void removeItem(String string) {
        this.items.remove(string);
    }

    @Override
    public void dismiss() {
        this.listener.handle(this);
    }

    @Override
    @Nullable
    public KeyedLineLog getInfo() {
        return null;
    }

    @Override
    public void addInfo(String string, String string2) {
    }

    @Override
    public void setMessage(String string) {
        this.setBody(string);
    }

    // Maps each display mode to its case number in setMode.
    static int[] modeSwitchTable() {
        int[] nArray;
        int[] nArray2 = ordinalMap;
        if (nArray2 != null) {
            return nArray2;
        }
        nArray = new int[ItemState.values().length];
        try {
            nArray[ItemState.HOVER.ordinal()] = 1;
        }
        catch (NoSuchFieldError nSFE) {
        }
        try {
            nArray[ItemState.LIST.ordinal()] = 2;
        }
        catch (NoSuchFieldError nSFE) {
        }
        ordinalMap = nArray;
        return nArray;
    }

    static {
        // Decodes the string table.
        String[] stringArray = new String[44];
        int n = 0;
        String string = "q.R&.~\u0003\"\u0008q.R&.y\u0003\"\u0002I\u0016\u0008};[$ ;Mu\u0008q.R&.}\u0003\"\u000eq.R&.{\u0003\"gY8a<[\u0008{%M/z8\u0003 \n\\$\u001e.k?B{'M\u0002I\u0016\u0006F*V%c*\u0007s(J#a%P\u0006I,L%y\u0016\u0008q.R&.x\u0003\"\u000eA>\\9m9Jb?W%`q\u0003\u000eq.R&.{\u0003\"gY8a<[\u0018q.R&.{\u0003#gY8a<\u000fz\"Z/c$Gwk\r\u000cA>\\9m9Jb?W%`\u000c\\$J#h\"@s?W%`\rq.R&.{\u0003#gY8a<\u000b\u007f.M9o,F<;P-\nw3N+`/\rb%Y\u0007s(J#a%P\u0004I\u0016e\u0017\u0008q.R&.\u007f\u0003\"\u0008q.R&.z\u0003\"\u0008I\u0016e-|$TO\u0012I\u0016e-|$TO\u0010c\u0011S\u0010~I\u0016e\u0017\u0008\u007f$L/ ;Mu\u0010A#Q=.?KwkZ/z*J~8\u0006I,L%y\u0016\u0007s(J#a%P\u000cA>\\9m9Jb?W%`\u000eq.R&.z\u0003\"gY8a<[\u0008q.R&.{\u0003\"\u000eq.R&.{\u0003\"gY8a<[\u0008{%M/z8\u0003\"\u000c\\$J#h\"@s?W%`\u001bV.J+g'P2$Xjz#F2%Q>g-Jq*J#a%\u0006} \u0010:`,\u0008q.R&.y\u0003\"\u00012\nI,L%y\u0016xO\u0010c\nq*P)k'\rb%Y";
        int n2 = string.length();
        char c = '\b';
        int n3 = -1;
        block0: while (true) {
            int n4 = 12;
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
                                    String[] stringArray2 = strings;
                                    iconBase = stringArray2[21];
                                    hintText = stringArray2[35];
                                    notificationType = ItemKind.SUBSCRIPTIONNOTIFICATION;
                                    break block0;
                                }
                                default: {
                                    stringArray[n++] = string3;
                                    if ((n3 += c) < n2) {
                                        c = string.charAt(n3);
                                        continue block0;
                                    }
                                    string = "\"d\u0004{\u007fd\u0012*";
                                    n2 = string.length();
                                    c = '\b';
                                    n3 = -1;
                                    break;
                                }
                            }
                            n4 = 83;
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
                                n11 = 30;
                                break;
                            }
                            case 1: {
                                n11 = 71;
                                break;
                            }
                            case 2: {
                                n11 = 50;
                                break;
                            }
                            case 3: {
                                n11 = 70;
                                break;
                            }
                            case 4: {
                                n11 = 2;
                                break;
                            }
                            case 5: {
                                n11 = 71;
                                break;
                            }
                            default: {
                                n11 = 47;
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
