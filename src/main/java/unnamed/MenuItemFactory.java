package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MenuItemFactory {

    public static List<MenuEntry> buildMenuItems(@NonNull PopupMenu popupMenu, @NonNull AppHost host) {
        List<MenuEntry> items = new ArrayList<>();
        ItemSource itemSource;
        if ((itemSource = popupMenu.getSource()) instanceof ItemCollection) {
            ItemCollection sourceList;
            List<Constraint2> items2 = (sourceList = (ItemCollection) itemSource).getItems();
            if (items2.stream().allMatch(item ->
                    !item.isDeleted() &&
                            (!(item instanceof ItemInfo) || (!EncodingFactory.RecycleBin.includes((ItemInfo) item)))))  {
                ContextMenuBuilder.buildMenu(items, items2, popupMenu, null);
            }
            if (hasRemovableItem(items2)) {
                items.add(new MenuEntry2(new Message2(strings[1]), false, strings[0],
                        () -> Dispatcher3.dispatch(sourceList)));
            }
        }
        return items;
    }

    private static boolean hasRemovableItem(List<Constraint2> items) {
        return items.stream().anyMatch(item -> {
            if (item == null)
                return false;
            boolean a = false;
            boolean c = false;
            boolean d = false;
            if (item instanceof ItemInfo) {
                a = ((ItemInfo)item).isProtected();
                d = EncodingFactory.ImportedFiles.includes((ItemInfo)item);
                c = EncodingFactory.RecycleBin.includes((ItemInfo)item);
            }
            return (item.getState(EncodingFactory.ImportedFiles) == 1 ||
                    d ||
                    (!item.isContainer() && !a) ||
                    (item.isContainer() && item.isDeleted()) ||
                    c);
        });
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "\u007fH'.\u0008\u001b\u0014u_!/\u0015GZrN$%\u000fQ[fE/\u0006DN%/\rQ";
        int length = encoded.length();
        char chunkLength = '\u0018';
        int index = -1;
        while (true) {
            index++;
            char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            // the first character is always decoded before the length is checked
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 101;
                        break;
                    case 2:
                        mask = 6;
                        break;
                    case 3:
                        mask = 14;
                        break;
                    case 4:
                        mask = 53;
                        break;
                    case 5:
                        mask = 122;
                        break;
                    default:
                        mask = 59;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (78 ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((index += chunkLength) < length) {
                chunkLength = encoded.charAt(index);
                continue;
            }
            break;
        }
        strings = decoded;
    }
}
