package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class IconRowRenderer extends NodeIconRenderer {

    ImageIcon badgeIcon = null;

    private static final String[] rowStrings;
    static {
        // the strings are stored encoded and decoded once when the class loads
        String[] buffer = new String[9];
        int count = 0;

        String s = "g\u00003]\t_\u0012.LuO)^\u0002\u0004u\u00043]\u0006C\u0011!]r\u0012\u0008o\u00164Hu\u0013<T\u0007o\t/Jl\u0004=\to\u0017%Hc\u000e7\\\u001c";
        int sLength = s.length();
        int cLength = 4;
        int ss = -1;
        int k = 30;
        boolean secondPart = false;
        while (true) {
            ++ss;
            char[] chars = s.substring(ss, ss + cLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                case 0:
                    mask = 46;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 25;
                    break;
                case 5:
                    mask = 127;
                    break;
                default:
                    mask = 71;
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
            s = ";Pf\u001e;\\{\u0001U\u0004;_q\n";
            sLength = s.length();
            cLength = 9;
            ss = -1;
            k = 74;
            secondPart = true;
        }

        rowStrings = buffer;
    }

    public IconRowRenderer(AbstractDragTreeTable owner, PropertyMap iconCache, List<String> iconNames, String textKey, ImageIcon badgeIcon, int labelWidth) {
        super(owner, iconCache, iconNames, textKey, labelWidth);
        this.badgeIcon = badgeIcon;
    }

    @Override
    protected JComponent buildIcons(ObjectTransferable ot) {
    try {
        JComponent c = new JPanel( new BorderLayout() );
        c.setOpaque(true);
        JPanel p = new JPanel();
        p.setOpaque(false);
        
        List labels = new ArrayList<>();

        RatingBar labelBar = new RatingBar(this, badgeIcon);
        labels.add(labelBar);
        p.add(labelBar);
        
        iconNames.iterator().forEachRemaining((String s) -> {
            JLabel iconLabel = new JLabel(new ImageIcon() );
            iconLabel.setVisible(false);
            iconLabel.setBorder(new EmptyBorder(2, 0, 0, 0) );
            labels.add(iconLabel);
            p.add(iconLabel);
        });
        
        c.add(p, rowStrings[0]);
        p.setBorder(new EmptyBorder(-3, 0, 0, 0) );
        setBorder(labelBorder);
        updateBadge(ot, labelBar);
        addOwnerBadge(ot, c);
        setIconsOnLabels(ot, labels);
        c.setOpaque(false);
        return c;
    }
    catch (Exception ex) {
        throw ex;
        }
    }

    private void addOwnerBadge(ObjectTransferable ot, JComponent c) {
        if (ot != null) {
            Drawable d = ot.getSource();
            if (d instanceof ItemWrapper wrapper && wrapper.getRef() instanceof ListFactory lFactory) {
                AppContext6 owningContext = lFactory.getKey();
                if (AppContext4.getCurrent() == owningContext) {
                    JLabel lbl = new JLabel(IconLoader.create(rowStrings[3], rowStrings[1], 12));
                    c.add(lbl, rowStrings[2]);
                    lbl.setVisible(true);
                    lbl.setBorder(new EmptyBorder(0, 5, 0, 5) );
                }
            }
        }
    }

    private void setIconsOnLabels(ObjectTransferable ot, List<JLabel> labels) {
        
        int[] flag = AbstractDragTreeTable.getFlags();
        // with flags set, the first pass runs without the bounds check;
        // the first label is the rating bar
        for (int i = 0; (i == 0 && flag != null) || i < iconNames.size(); i++) {
            String s = iconNames.get(i);
            setIconOnLabel(ot, labels.get(1 + i), s);
        }
    }

    private void updateBadge(ObjectTransferable ot, RatingBar labelBar) {
    try {
        labelBar.setVisible(false);
        if (ot != null) {
            Drawable d = ot.getSource();
            if (d instanceof Bundle) {
                Bundle w = (Bundle)d;
                ItemInfo info = w.getInfo();

                if (info != null) {
                    labelBar.setStars(info.getStars());
                    labelBar.setSelected(AppContext4.selected() == info);
                    labelBar.setDetail(info.getDetail() );
                    labelBar.setInteractive(true);
                    labelBar.setVisible(true);
                }
            }
        }
    }
    catch (Exception ex) {
        throw ex;
        }
    }

    @Override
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
            icon = pMap != null ? pMap.get(key, ImageIcon.class) : null;
        }
        catch (Exception ex) {
            keyExist = false;
        }
        switch ((key != null && keyExist && icon != null) ? 1 : 0) {
        case 1:
            iconLabel.setIcon(decorateIcon(ot, key, icon, pMap));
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
    
    private ImageIcon decorateIcon(ObjectTransferable ot, Object key, ImageIcon icon, PropertyMap pMap) {
        ImageIcon result = icon;
        if (ot.getSource() instanceof Body) {
            Body b = (Body)ot.getSource();
            boolean bNew = b.isNew();
            boolean bLocked = b.isLocked();
            boolean bStarred = b.isStarred();
            boolean bArchived = b.isArchived();
            boolean bReadOnly = b.getMeta().isReadOnly();

            if (bNew) {
                key = key + rowStrings[8];
            }

            if (bLocked) {
                key = key + rowStrings[5];
            }
            
            if (bStarred) {
                key = key + rowStrings[4];
            }
            
            if (bArchived) {
                key = key + rowStrings[7];
            }
            
            if (bReadOnly) {
                key = key + rowStrings[6];
            }
            
            result = pMap.get(key, ImageIcon.class);

            if (result == null) {
                pMap.put(key, IconLoader.compose(icon, key.toString()));
                result = pMap.get(key, ImageIcon.class);
            }
        }
        return result;
    }


    @Override
    protected void configure(CellStyle style, ObjectTransferable ot) {
        if (ot == null) {
            return;
        }

        Drawable d = ot.getSource();
        boolean applyStyle = false;
        AppContext6 context = AppContext4.getCurrent();

        switch (applyStyle(d, style, applyStyle, context) ? 1 : 0) {
        case 1:
            style.font = labelFont.deriveFont(Font.BOLD);
        }

        if (d instanceof ItemWrapper wrapper && wrapper.getRef() instanceof ListFactory lFactory
                && context == lFactory.getKey()) {
            style.font = labelFont.deriveFont(Font.BOLD, 15F);
        }
    }

    private boolean applyStyle(Drawable d, CellStyle style, boolean applyStyle, AppContext6 context) {
        int[] flag = AbstractDragTreeTable.getFlags();
        if (d instanceof Bundle) {
            Bundle w = (Bundle)d;
            if (w.isActive()) {
                style.font = labelFont.deriveFont(Font.BOLD);
                if (w.getContext() == context) {
                    style.foreground = Color.RED;
                    if (flag == null) {
                        return applyStyle;
                    }
                }

                style.foreground = Color.ORANGE;
                if (flag == null) {
                    return applyStyle;
                }
            }

            if (w.isFlagged()) {
                applyStyle = true;
            }

            if ((w.getInfo() != null) && !w.getInfo().isDone()) {
                applyStyle = true;
            }

            if (w.getInfo() != null) {
                style.progress = w.getInfo().getProgress();
                style.showProgress = !w.getInfo().isDone();
            }
        }

        return applyStyle;
    }
}
