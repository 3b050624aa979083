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
        String packed = "";
        int key = 6;
        int length = '\u0015';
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
                packed = "";
                key = 67;
                length = '\u001d';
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

        r = () -> ca.applyColorDefaults(constraint, null, false, ColorDefaults.waterReflections);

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

        DistanceFieldUtils.addItems(constraint, false, items);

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
            Runnable r = () -> ca.showOptions(itemInfo, item, null);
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

        ((AbstractMenuEntry) footer).setEnabled(true);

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
