package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ListNodeRenderer extends NodeIconRenderer {

    private static final String panelConstraint;
    static {
        // the string is stored encoded and decoded once when the class loads
        char[] buffer = "&\u0016W\u0007".toCharArray();
        int k = 102;
        int i = 0;
        do {
            int j;
            switch (i % 7) {
                case 0:
                    j = 23;
                    break;
                case 1:
                    j = 21;
                    break;
                case 2:
                    j = 66;
                    break;
                case 3:
                    j = 21;
                    break;
                case 4:
                    j = 112;
                    break;
                case 5:
                    j = 87;
                    break;
                default:
                    j = 98;
                    break;
            }
            buffer[i] = (char)(buffer[i] ^ (k ^ j));
            ++i;
        } while (i < buffer.length);
        panelConstraint = new String(buffer).intern();
    }

    public ListNodeRenderer(AbstractDragTreeTable owner, PropertyMap iconCache, List<String> iconNames, String textKey, int labelWidth) {
        super(owner, iconCache, iconNames, textKey, labelWidth);
    }

    @Override
    protected JComponent buildIcons(ObjectTransferable ot) {
        JComponent c = new JPanel(new BorderLayout() );
        int[] flag = AbstractDragTreeTable.getFlags();
        c.setOpaque(true);
        JPanel p = new JPanel();
        p.setOpaque(false);
        List<JLabel> labels = new ArrayList<>();

        Iterator<String> iter = iconNames.iterator();
        // with flags set, the first pass runs without the bounds check
        boolean first = true;
        while ((first && flag != null) || iter.hasNext()) {
            first = false;
            iter.next();
            JLabel iconLabel = new JLabel(new ImageIcon());
            iconLabel.setVisible(false);
            labels.add(iconLabel);
            p.add(iconLabel);
        }

        c.add(p, panelConstraint);
        p.setBorder(panelBorder);
        setBorder(labelBorder);

        for (int i = 0; (i == 0 && flag != null) || i < iconNames.size(); i++) {
            String s = iconNames.get(i);
            setIconOnLabel(ot, labels.get(i), s);
        }

        c.setOpaque(false);
        return c;
    }

    @Override
    protected void configure(CellStyle style, ObjectTransferable ot) {
        if (ot == null) {
            return;
        }

        if (ot.getSource() instanceof ItemWrapper wrapper && wrapper.getDetails() instanceof ItemDetails details) {
            ItemInfo info = (details != null)? details.getInfo(): null;
            if (info != null) {
                style.progress = info.getProgress();
                style.showProgress = !info.isDone();
            }
        }
    }
}
