package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.treetable.MutableTreeTableNode;

public class IconTreeCellRenderer extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = 1L;
    private static final Icon closedIcon;
    private static final Icon openIcon;
    private Border labelBorder;
    private Border panelBorder;
    JPanel panel;
    PropertyMap resolver;
    List<String> keys;
    String key;
    int width;
    ImageIcon defaultIcon;
    JLabel textLabel;
    List<JLabel> iconLabels;
    private static final String[] strings;
    
    public IconTreeCellRenderer(PropertyMap resolver, List<String> keys, String key, ImageIcon defaultIcon, int width) {
        super();
        final Session2[] state = ScaledIconTreeCellRenderer.getState();
        this.labelBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
        this.panelBorder = BorderFactory.createEmptyBorder(-3, 0, 0, 0);
        this.defaultIcon = null;
        this.iconLabels = new ArrayList<JLabel>();
        this.resolver = resolver;
        this.keys = keys;
        this.key = key;
        this.width = width;
        this.defaultIcon = defaultIcon;
        this.panel = new JPanel(new BorderLayout());
        this.panel.setOpaque(true);
        final JPanel row = new JPanel();
        row.setOpaque(false);
        final StatusIcon icon = new StatusIcon(this, this.defaultIcon);
        this.iconLabels.add(icon);
        row.add(icon);
        if (state == null) {
            Session2.update(new int[2]);
        }
        for (final String key2 : this.keys) {
            final JLabel label = new JLabel(new ImageIcon());
            this.iconLabels.add(label);
            row.add(label);
        }
        this.panel.add(row, unnamed.IconTreeCellRenderer.strings[3]);
        (this.textLabel = new JLabel(" ")).setPreferredSize(new Dimension(width, 0));
        this.textLabel.setBorder(this.labelBorder);
        row.setBorder(this.panelBorder);
        this.setBorder(this.labelBorder);
        this.panel.add(this.textLabel, unnamed.IconTreeCellRenderer.strings[2]);
    }
    
    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        final Session2[] state = ScaledIconTreeCellRenderer.getState();
        super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
        final ObjectTransferable othe = (ObjectTransferable)((MutableTreeTableNode)value).getUserObject();
        for (final JLabel ll : this.iconLabels) {
            ll.setVisible(false);
        }
        final StatusIcon sico = (StatusIcon)this.iconLabels.get(0);
        sico.setVisible(false);
        if (othe.getSource() instanceof Bundle) {
            final Bundle bb = (Bundle)othe.getSource();
            final ItemInfo ii = bb.getInfo();
            if (ii != null) {
                sico.setValue(ii.getValue());
                if (bb.isBold()) {
                    sico.setActive(true);
                    if (state == null) {
                        sico.setActive(false);
                    }
                }
                else {
                    sico.setActive(false);
                }
                sico.setHighlighted(true);
                sico.setVisible(true);
            }
        }
        // label 0 is the status icon, the key icons follow it
        int i = 1;
        for (final String key : this.keys) {
            final JLabel ll2 = this.iconLabels.get(i);
            Object data = null;
            boolean available = true;
            try {
                data = othe.getData(key);
            }
            catch (Exception e1) {
            available = false;
        }
            ImageIcon ii = null;
            if (data != null && available) {
                ii = (ImageIcon)((PropertyMap)this.resolver.get(key)).get(data);
                if (ii != null) {
                    ll2.setIcon(ii);
                    ll2.setVisible(true);
                }
            }
            ++i;
        }
        this.setOpenIcon(unnamed.IconTreeCellRenderer.openIcon);
        this.setClosedIcon(unnamed.IconTreeCellRenderer.closedIcon);
        this.panel.setOpaque(false);
        Object data2 = null;
        try {
            data2 = othe.getData(this.key);
        }
        catch (Exception e2) {
        Log.logger.debug(Log.describe(e2));
    }
        if (data2 != null) {
            this.textLabel.setText(data2.toString());
            final Font font = this.textLabel.getFont();
            this.textLabel.setFont(font.deriveFont(0));
            if (othe.getSource() instanceof Bundle) {
                final Bundle bb = (Bundle)othe.getSource();
                if (bb.isBold()) {
                    this.textLabel.setFont(font.deriveFont(1));
                }
            }
        }
        else {
            this.textLabel.setText(" ");
        }
        return this.panel;
}
    
    static {
        final String[] array = new String[4];
        final int count = unpack("\t;LJF>\u00182:LK!>\u001b3\r\t;LJF2\u00048'`L\u00073\u0006\u001e,G[\r/", (char) 15, 75, array, 0);
        unpack("+\r{z", (char) 4, 106, array, count);
        strings = array;
        closedIcon = (Icon)UIManager.get(unnamed.IconTreeCellRenderer.strings[0]);
        openIcon = (Icon)UIManager.get(unnamed.IconTreeCellRenderer.strings[1]);
    }

    /**
     * Splits a packed string into chunks, each preceded by its length character
     * (the first length is given), unmasks every chunk and stores it from {@code count} on.
     * Returns the new count.
     */
    private static int unpack(final String packed, final char firstLength, final int seed, final String[] out, int count) {
        final int length = packed.length();
        char chunkLength = firstLength;
        int index = -1;
        while (true) {
            index++;
            final char[] chars = packed.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                chars[pos] ^= seed ^ mask(pos);
                pos++;
            } while (pos < chars.length);
            out[count++] = new String(chars).intern();
            if ((index += chunkLength) >= length) {
                return count;
            }
            chunkLength = packed.charAt(index);
        }
    }

    private static int mask(final int pos) {
        switch (pos % 7) {
            case 0:
                return 22;
            case 1:
                return 2;
            case 2:
                return 98;
            case 3:
                return 100;
            case 4:
                return 35;
            case 5:
                return 22;
            default:
                return 63;
        }
    }
}
