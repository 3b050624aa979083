package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class NodeIconRenderer extends DefaultTreeCellRenderer {

    static final Font labelFont;
    static final Color labelForeground;
    static final Color labelBackground;

    private static final Icon closedIcon;
    private static final Icon openIcon;

    PropertyMap iconCache;
    List<String> iconNames;
    String textKey;
    int labelWidth;
    AbstractDragTreeTable owner;

    protected Border labelBorder = BorderFactory.createEmptyBorder(-1, 0, 0, 0);
    protected Border panelBorder = BorderFactory.createEmptyBorder(-1, 0, 0, 0);

    private static final String[] strings;
    static {
        // the strings are stored encoded and decoded once when the class loads
        String[] buffer = new String[5];
        int count = 0;

        String s = "7*\u0006\u0004n\u000f\u0014xUQaPZ/yUP\u0006PY.\u0005'x_C7\r\u0014xUQa\\F%dyW ]";
        int sLength = s.length();
        int cLength = 5;
        int ss = -1;
        int k = 126;
        boolean secondPart = false;
        while (true) {
            ++ss;
            char[] chars = s.substring(ss, ss + cLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 78;
                    break;
                case 3:
                    mask = 74;
                    break;
                case 4:
                    mask = 49;
                    break;
                case 5:
                    mask = 77;
                    break;
                default:
                    mask = 72;
                    break;
                }
                chars[i] = (char)(chars[i] ^ (k ^ mask));
                ++i;
            } while (i < chars.length);
            buffer[count++] = new String(chars).intern();

            if ((ss += cLength) < sLength) {
                cLength = s.charAt(ss);
                continue;
            }
            if (secondPart) {
                break;
            }
            s = "p6\u0016\u000bx@\u000b|-C\u0015y\u0001\u00013-\u000b\u0002<\u0016\u0004\u007f,\u0006GgP\u001836\u0005G}@\u001e\"$";
            sLength = s.length();
            cLength = 37;
            ss = -1;
            k = 45;
            secondPart = true;
        }

        strings = buffer;
    }
    static {
        labelFont = new JLabel(" ").getFont();
        labelBackground = new JLabel(" ").getBackground();
        labelForeground = new JLabel(" ").getForeground();

        closedIcon = (Icon)UIManager.get(strings[1]);
        openIcon = (Icon)UIManager.get(strings[3]);
    }

    public NodeIconRenderer(AbstractDragTreeTable owner, PropertyMap iconCache, List<String> iconNames, String textKey, int labelWidth) {
        this.iconCache = iconCache;
        this.iconNames = iconNames;
        this.textKey = textKey;
        this.labelWidth = labelWidth;
        this.owner = owner;
        setOpenIcon(openIcon);
        setClosedIcon(closedIcon);
    }

    protected JComponent buildIcons(ObjectTransferable ot) {
        int[] flag = AbstractDragTreeTable.getFlags();
        Box iconsPanel = Box.createHorizontalBox();
        iconsPanel.setOpaque(false);

        // with flags set, the first pass runs without the bounds check
        for (int i = 0; (i == 0 && flag != null) || i < iconNames.size(); i++) {
            String fileName = iconNames.get(i);
            try {
                Object key = ot.getData(fileName);

                if (key != null) {
                    ImageIcon icon = iconCache.get(fileName, PropertyMap.class).get(key, ImageIcon.class);

                    if (icon != null) {
                        JLabel iconLabel = new JLabel(icon);
                        if (i > 0) {
                            iconsPanel.add(Box.createHorizontalStrut(5));
                        }
                        iconsPanel.add(iconLabel);
                    }
                }
            }
            catch (Exception ex) {
            }
        }

        int h = getHeight();
        if (h == 0) {
            h = 25;
        }

        try {
            Object data = ot.getData(textKey);
            if (data != null) {
                JLabel textLbl = new JLabel(data.toString());
                textLbl.setPreferredSize(new Dimension(labelWidth, h));
                if (iconsPanel.getComponentCount() > 0) {
                    iconsPanel.add(Box.createHorizontalStrut(5));
                }
                iconsPanel.add(textLbl);
            }
        }
        catch (Exception ex) {
            String s;
            s = MessageFormat.format(strings[4], textKey, ot.getClass().getName());
            Log.v.error(s);
        }

        return iconsPanel;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
        ObjectTransferable ot = (ObjectTransferable)((MutableTreeTableNode)value).getUserObject();
        JComponent c = buildIcons(ot);
        decorate(ot, c);
        return c;
    }

    private void decorate(ObjectTransferable ot, JComponent c) {
        fillFromUserObject(ot, c);
    }

    protected void addInfoLabel(CellStyle style, JComponent c) {

        int[] flag = AbstractDragTreeTable.getFlags();
        if (style.showProgress) {
            JProgressBar progressBar = new JProgressBar(0, 100);
            progressBar.setValue((int) (style.progress * 100));
            progressBar.setString(style.text);
            progressBar.setStringPainted(true);
            progressBar.setForeground(Color.GREEN);
            c.add(progressBar, strings[0]);
            if (flag == null) {
                return;
            }
        }

        JLabel textLbl = new JLabel(" ");
        textLbl.setPreferredSize(new Dimension(labelWidth, 0));
        textLbl.setBorder(labelBorder);
        textLbl.setFont(style.font);
        textLbl.setBackground(labelBackground);
        textLbl.setForeground(style.foreground);
        textLbl.setText(style.text);
        c.add(textLbl, strings[2]);
    }

    protected void setIconOnLabel(ObjectTransferable ot, JLabel iconLabel, String fileName) {
    try {
        Object key = null;
        PropertyMap pMap = null;
        ImageIcon icon = null;
        boolean keyExist = false;
        try {
            key = ot.getData(fileName);
            keyExist = true;
            pMap = (PropertyMap)iconCache.get(fileName);
            icon = (pMap != null) ? pMap.get(key, ImageIcon.class) : null;
        }
        catch (Exception ex) {
            keyExist = false;
        }

        switch ((key != null && keyExist && icon != null) ? 1 : 0) {
            case 1:
                iconLabel.setIcon(icon);
                iconLabel.setVisible(true);
                break;

            case 0:
                iconLabel.setVisible(false);
        }
    }
    catch (Exception ex) {
        throw ex;
        }
    }

    private void fillFromUserObject(ObjectTransferable ot, JComponent c) {

        CellStyle style = new CellStyle();

        try {
        Object o;
        try {
            if (Feature.TOUCH_SCREEN.isEnabled()) {
                try {
                    if (ot.getSource() instanceof ExportItem) {
                        style.font = style.font.deriveFont(ColorDefaults.exposureTarget);
                    }
                }
                catch (Exception ex) {
                    throw ex;
                }
            }
        }
        catch (Exception ex) {
            throw ex;
        }

        try {
            o = ot != null ? ot.getData(textKey) : null;
        }
        catch (Exception ex) {
            throw ex;
            }
            if (o != null) {
                style.text = o.toString();
            }

            configure(style, ot);
        }
        catch (Exception ex) {
            Log.v.error(ex);
        }

        addInfoLabel(style, c);
    }

    protected void configure(CellStyle s, ObjectTransferable ot) {}
}
