package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class ContextMenus {
    public static final String DEFAULT_ICON_NAME;
    private static final String[] strings;

    static {
        // Unpacks the encoded text table: every chunk after the first is preceded by its length
        String[] decoded = new String[27];
        int count = 0;
        String packed = "\u0015L<\u0016\u000c?B!\u001b@S\u0012\u0008W+\u001f@\u0014(K=\u0004\u0005^\\[W:\u0016\u0005G[\u0018W'\u0001@D\u0018\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u0017L1\u0012QR\u001c\u000bM5\u001a\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u001fQ3\u0004\u0008XT\u001d\r\"\u001dB\u00120F7\u0003\u0005CZ\u001e\u0003?\u0016KB\u0012\u0014S7\u001d\u0018\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u0016B\"^JY\u001c\u000bM5\u0006\u001fL&\u0007@S\u000f(K=\u0004\u0005^\\[W:\u0016\u0005ZS\u000b\u0018\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u001fB!\u001b@S\u001c\u000bM5\n3J6\u0016\u0005^\\[\u0010\u0016\u000f3J6\u0016\u0005^\\[W:\u0016\u0005ZS\u000b\u0007^Pr[\u0000D\u001b\u0007\u001fF4\u0012P[F\rHgr\u001cUC[\u0014M!]\u000b\u0019\u0019\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u0014S&\u001aJYAUS<\u0014\u0004?Q3\u0004\u000b+O3\u001aK\u0017A\u000fZ>\u0016\u0006\u001fB!\u001b@S\u0019\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u0016B\"^JQTUS<\u0014\u0017\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001dHG\u007f\u001cK\u0019B\u0015D\u0017\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u0008W+\u001f@\u0019B\u0015D\u0018\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001dHG\u007f\u001cCQ\u001c\u000bM5\u000c?L&\u0007@S\u0012\u0008W+\u001f@\n(K=\u0004\u0005^\\[\u0010\u0016\u0019\u0012@=\u001dV\u0018S\u0018W;\u001cKD\u001d\u001fQ3\u0004\u0008X\\US<\u0014";
        int key = 6;
        int length = '\u0004';
        int pos = -1;
        boolean secondBlock = false;

        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + length).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 37;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 117;
                        break;
                    case 4:
                        mask = 35;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 52;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            decoded[count++] = new String(chars).intern();

            pos += length;
            if (pos < packed.length()) {
                length = packed.charAt(pos);
            } else if (!secondBlock) {
                packed = "z\t7X\u000f\u0006WZ\u0014vA";
                key = 67;
                length = '\u000b';
                pos = -1;
                secondBlock = true;
            } else {
                break;
            }
        }

        strings = decoded;
        DEFAULT_ICON_NAME = strings[21];
    }

    public static void addVisibilityItems(List<MenuEntry> items, ItemInfo itemInfo) {
        if ((AppContext3.getInstance() == null) || (itemInfo == null)) {
            return;
        }

        Boolean restore_drawn_in_main  = itemInfo.isDrawnInMain();
        Boolean restore_drawn_in_map  = itemInfo.isDrawnInMap();
        Boolean restore_drawn_in_legend = itemInfo.isDrawnInLegend();
        Boolean restore_show_labels_in_main = itemInfo.isShowLabelsInMain();
        Boolean restore_show_labels_in_map = itemInfo.isShowLabelsInMap();

        Message2 firstStyle = new Message2(strings[1]);
        Runnable r =  () -> {
            // Hide the item while its elements are changed, then restore the saved state
            itemInfo.setDisplayState(false, false, false,
                    restore_show_labels_in_main, restore_show_labels_in_map, true);
            itemInfo.forEachElement(item -> item.setStyleName(strings[18]));

            itemInfo.setDisplayState(restore_drawn_in_main, restore_drawn_in_map, restore_drawn_in_legend,
                    restore_show_labels_in_main, restore_show_labels_in_map, true);
        };
        items.add(new MenuEntry2(firstStyle, strings[9], r));

        Message2 secondStyle = new Message2(strings[23]);
        r = () -> {
            itemInfo.setDisplayState(false, false, false,
                    restore_show_labels_in_main, restore_show_labels_in_map, true);
            itemInfo.forEachElement(item -> item.setStyleName(strings[7]));

            itemInfo.setDisplayState(restore_drawn_in_main, restore_drawn_in_map, restore_drawn_in_legend,
                    restore_show_labels_in_main, restore_show_labels_in_map, true);
        };
        items.add(new MenuEntry2(secondStyle, strings[21], r));

        Message2 none = new Message2(strings[17]);
        r = () -> {
            itemInfo.setDisplayState(false, false, false,
                    restore_show_labels_in_main, restore_show_labels_in_map, true);
            itemInfo.forEachElement(item -> item.setStyleName(""));

            itemInfo.setDisplayState(restore_drawn_in_main, restore_drawn_in_map, restore_drawn_in_legend,
                    restore_show_labels_in_main, restore_show_labels_in_map, true);
        };
        items.add(new MenuEntry2(none, strings[21], r));

        items.add(new MenuSeparator());
    }

    //region --------- Drawn Options ---------
    public static void addDrawnItems(List<MenuEntry> items, Constraint2 constraint) {
        AppContext3 ca = AppContext3.getInstance();
        if (ca == null) { return; }

        Message2 on = new Message2(strings[16]);
        Runnable r = () -> constraint.setProperty(PropertyKey.DRAWN, true, true);
        items.add(new MenuEntry2(on, false, strings[25], r));

        Message2 off = new Message2( strings[26]);
        r = () -> constraint.setProperty(PropertyKey.DRAWN, false, true);
        items.add(new MenuEntry2(off,  false, strings[4], r));

        Message2 applyText = new Message2(strings[2]);

        r = () -> ca.open(constraint, null, false, ColorDefaults.waterReflections);

        items.add(new MenuEntry2(applyText,true, strings[3], r));

        items.add(new MenuSeparator());
    }
    //endregion

    //region -------- Drawn In Map --------------

    public static void addDrawnInMapItems(List<MenuEntry> items, Constraint2 constraint) {
        Message2 on = new Message2(strings[8]);
        Runnable r = () -> constraint.setProperty(PropertyKey.DRAWN_IN_MAP, true, true);
        items.add(new MenuEntry2(on, false, strings[6], r));

        Message2 off = new Message2(strings[11]);
        r = () -> constraint.setProperty(PropertyKey.DRAWN_IN_MAP, false, true);
        items.add(new MenuEntry2(off, false, strings[19],r));

        DistanceFieldUtils.addRefreshItem(constraint, false, items);

        items.add(new MenuSeparator());
    }
    //endregion

    //region -------- Drawn In 3D --------------

    public static void add3DItems(List<MenuEntry> items, ItemInfo itemInfo) {
        AppContext3 ca = AppContext3.getInstance();
        if ((ca == null) || !ca.is3DEnabled()) { return; }

        Message2 advConf = new Message2(strings[14]);
        Options item = ca.getOptions();
        if (item != null) {
            Runnable r = () -> ca.open(itemInfo, item, null);
            items.add(new MenuEntry2(advConf, false, strings[15], r));
        }

        Message2 on = new Message2(strings[24]);
        Runnable r = () -> itemInfo.setProperty(PropertyKey.DRAWN_IN_3D, true, true);
        items.add(new MenuEntry2(on, false, strings[20], r));

        Message2 off = new Message2(strings[10]);
        r = () -> itemInfo.setProperty(PropertyKey.DRAWN_IN_3D, false, true);
        items.add(new MenuEntry2(off,false, strings[22], r));

        items.add(new MenuSeparator());
    }
    //endregion

    //region ---------- Layers ---------------------
    public static void addLayerItems(ItemInfo itemInfo, List<MenuEntry> items) {
        addSubmenu(itemInfo, items, itemInfo.getName(), null);
    }
    //endregion

    //region -------------- Info ---------------------
    public static void addInfoItems(Body itemInfo, List<MenuEntry> items) {
        addSubmenu(itemInfo, items, String.format(strings[12], itemInfo.getName(), itemInfo.getInfo()), getIcon(itemInfo));
    }
    //endregion

    //region --------- Helpers ----------------------
    private static void addSubmenu(Constraint2 constraint, List<MenuEntry> items, String submenuName, ImageIcon icon) {
        SubMenu submenu = MenuUtils.createSubmenu(new BlankMessage(submenuName), icon);
        items.add(submenu);

        Details tmpPopupMenu = new Details();
        tmpPopupMenu.setAutoHide(false);
        constraint.fillMenu(tmpPopupMenu, constraint);
        submenu.setItems(reorderItems(tmpPopupMenu.getItems()));
    }

    private static List<MenuEntry> reorderItems(@NonNull List<MenuEntry> items) {
        List<MenuEntry> footers = new ArrayList<>();

        List<MenuEntry> orderedItems = new ArrayList<>();

        for (MenuEntry item : items) {
            if (item.isFooter()) {
                footers.add(item);
            } else {
                orderedItems.add(item);
            }
        }

        if (! items.isEmpty()) {
            orderedItems.add(new MenuSeparator());
        }
        addFooter(orderedItems);
        orderedItems.addAll(footers);

        return orderedItems;
    }

    private static void addFooter(@NonNull List<MenuEntry> items) {

        Message2 text = new Message2(strings[5]);
        ToggleMenuEntry footer = ToggleMenuEntry.create(text, text,
                (ignored) -> MenuPanel.getSetting(),
                MenuPanel::applySetting).withStyle(EntryStyle.DEFAULT);

        ((MenuEntry2) footer).setEnabled(true);

        items.add(footer);
    }



    @NonNull
    private static String lookupText(@NonNull Body body) {
        String category = body.getCategory();
        if (category.equals(strings[0])) {
            category = strings[13];
        }

        AppContext3 context = AppContext3.getInstance();
        if (context == null) {
            return "";
        } else {
            return (String) context.getIconMapping().lookup(category);
        }
    }

    @Nullable
    public static ImageIcon getIcon(@NonNull Body body) {
        return IconLoader.load("", lookupText(body), 16);
    }
    //endregion

}
