package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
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

public class ScaledIconTreeCellRenderer extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = 1L;
    private static final Icon closedIcon;
    private static final Icon openIcon;
    private Border labelBorder;
    JPanel panel;
    PropertyMap resolver;
    List<String> keys;
    String key;
    int width;
    int rowHeight;
    JLabel textLabel;
    List<JLabel> iconLabels;
    private static Session2[] state;
    private static final String[] strings;
    
    public ScaledIconTreeCellRenderer(final PropertyMap resolver, final List<String> keys, final String key, final int width, final int rowHeight) {
        this.labelBorder = BorderFactory.createEmptyBorder(-2, 0, 0, 0);
        this.rowHeight = 16;
        this.iconLabels = new ArrayList<JLabel>();
        this.resolver = resolver;
        this.keys = keys;
        this.key = key;
        this.width = width;
        this.rowHeight = rowHeight;
        this.panel = new JPanel(new BorderLayout());
        this.panel.setOpaque(true);
        final JPanel row = new JPanel();
        row.setOpaque(false);
        for (final String key2 : this.keys) {
            final JLabel il = new JLabel(new ImageIcon());
            this.iconLabels.add(il);
            row.add(il);
        }
        this.panel.add(row, unnamed.ScaledIconTreeCellRenderer.strings[1]);
        (this.textLabel = new JLabel(" ")).setPreferredSize(new Dimension(width, 0));
        this.panel.add(this.textLabel, unnamed.ScaledIconTreeCellRenderer.strings[0]);
        if (Session2.current() != null) {
            setState(new Session2[4]);
        }
    }
    
    @Override
    public Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean sel, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, leaf, expanded, leaf, row, hasFocus);
        final ObjectTransferable othe = (ObjectTransferable)((MutableTreeTableNode)value).getUserObject();
        for (final JLabel la : this.iconLabels) {
            la.setVisible(false);
        }
        this.rowHeight = tree.getRowHeight();
        int i = 0;
        for (final String key : this.keys) {
            final JLabel label = this.iconLabels.get(i);
            Object data = null;
            boolean success = true;
            try {
                data = othe.getData(key);
            }
            catch (Exception e) {
            success = false;
        }
            if (data != null && success) {
                final ImageIcon ico = (ImageIcon)((PropertyMap)this.resolver.get(key)).get(data);
                if (ico != null) {
                    // icons are scaled to fit the current row height
                    final Image img = ico.getImage();
                    final ImageIcon newImg = new ImageIcon(img.getScaledInstance(this.rowHeight - 5, this.rowHeight - 5, 4));
                    label.setBorder(this.labelBorder);
                    label.setIcon(newImg);
                    label.setVisible(true);
                }
            }
            ++i;
        }
        this.setOpenIcon(ScaledIconTreeCellRenderer.openIcon);
        this.setClosedIcon(ScaledIconTreeCellRenderer.closedIcon);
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
        }
        return this.panel;
}
    
    public void setRowHeight(final int h) {
        this.rowHeight = h;
    }
    
    public static void setState(final Session2[] state) {
        ScaledIconTreeCellRenderer.state = state;
    }
    
    public static Session2[] getState() {
        return ScaledIconTreeCellRenderer.state;
    }
    
    static {
        final String[] array = new String[4];
        setState(new Session2[3]);
        final int count = unpack("C:{o\u0006W:fo/2\u000f@-m~d#({,m\u007f\u0003#+z", (char) 4, 117, array, 0);
        unpack("6[\u001b\u0008\u0012YB\u0007G7\u000eSX", (char) 13, 3, array, count);
        strings = array;
        closedIcon = (Icon)UIManager.get(ScaledIconTreeCellRenderer.strings[2]);
        openIcon = (Icon)UIManager.get(ScaledIconTreeCellRenderer.strings[3]);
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
                return 97;
            case 1:
                return 42;
            case 2:
                return 125;
            case 3:
                return 110;
            case 4:
                return 63;
            case 5:
                return 53;
            default:
                return 49;
        }
    }
}
