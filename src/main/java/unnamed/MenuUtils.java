package unnamed;

import annotations.NonNull;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.swing.Icon;

public class MenuUtils {
    private static final String warningPattern;

    static {
        // XOR-decodes the stored pattern
        char[] chars = "&>!U]\u001f;\u0016{'A\u000eDf\u0004)*\u0000\t\u000cj\u0005{ N\u0018Dn\u0005:-L\u0018\u0000+\u000e5;R\u0004_+\u001f3*\u0000\u001b\ry\u0018/oO\u0013\u0001+\u0019.!S".toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 124;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 88;
                    break;
                case 3:
                    mask = 55;
                    break;
                case 4:
                    mask = 106;
                    break;
                case 5:
                    mask = 115;
                    break;
                default:
                    mask = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (23 ^ mask));
            i++;
        } while (i < chars.length);
        warningPattern = new String(chars).intern();
    }

    private MenuUtils() {}

    public static Details createDialog(@NonNull PopupMenu menu) {
        Details dialog = new Details();
        dialog.setAutoHide(false);
        dialog.setOwner(menu.getOwner());
        Collection<MenuEntry> items = menu.getItems();
        CollectionUtil.retainMatching(items, (item) -> item != null);
        dialog.setItems(items);

        return dialog;
    }

    public static void runFirstAction(@NonNull PopupMenu menu) {
        Collection<MenuEntry> items = menu.getItems();
        if (CollectionUtil.isEmpty(items)) { return; }

        MenuEntry first = null;

        for (MenuEntry item : items) {
            if ((item == null) || !item.isEnabled() || !item.isVisible()) {
                // Only the first enabled item is triggered. We skip invisible and disabled items.
                continue;
            }

            if (first == null) {
                first = item;
            } else {
                if (Checkpoint.isEnabled()) {
                    Log.menu.warn(MessageFormat.format(warningPattern, menu.getTitle()));
                }
            }

        }

        Runnable runFirst = Optional.ofNullable(first)
                .map(MenuEntry::getAction).orElse(CollectionUtil.EMPTY_ACTION);

        new Thread(runFirst).start();
    }

    public static void addItems(List<MenuEntry> items, MenuEntry... itemsArray) {
        boolean addSeparator = false;
        boolean selected = false;

        for (MenuEntry item : itemsArray ) {
            if (item != null) {
                items.add(item);
                addSeparator = true;
                if (item.isSelected()) {
                    selected = true;
                }
            }
        }

        if (addSeparator) {
            items.add(new MenuSeparator(selected));
        }
    }

    public static void addItems(List<MenuEntry> items, Iterable<MenuEntry> itemsArray) {
        boolean addSeparator = false;

        if (itemsArray != null) {
            for (MenuEntry item : itemsArray ) {
                if (item != null) {
                    items.add(item);
                    addSeparator = true;
                }
            }
        }

        if (addSeparator) {
            items.add(new MenuSeparator());
        }
    }

    public static SubMenu createSubmenu(Message2 title, Icon icon, MenuEntry... subItems) {
        SubMenu submenu = new SubMenu(title, icon);
        return submenu.withItems(subItems);
    }

    public static SubMenu createSubmenu(Message2 title, String iconFileName, MenuEntry... subItems) {
        SubMenu submenu = new SubMenu(title, iconFileName);
        return submenu.withItems(subItems);
    }

    public static MenuSeparator createSeparator() {
        return new MenuSeparator();
    }

}
