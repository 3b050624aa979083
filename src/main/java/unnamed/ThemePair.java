/*
 * Pairs an ItemInfo with a Bundle, taking the item's own bundle when only the item is given.
 * Construction rejects a null item, so getItem and getColor can rely on a non-null key.
 */
package unnamed;

import java.awt.Color;
import java.util.Objects;

import javafx.util.Pair;

public class ThemePair extends Pair<ItemInfo, Bundle> {
    private static final String missingItemMessage;

    // Decodes the message used when the item is missing.
    static {
        char[] chars = "\u0016uCs[N9/=K&AN|,rRsP_|,hJ?"
                .toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 86;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 24;
                    break;
                case 4:
                    mask = 121;
                    break;
                case 5:
                    mask = 113;
                    break;
                default:
                    mask = 23;
                    break;
            }
            // Each character is XORed with 75 XOR a mask chosen by index modulo 7, so characters
            // 0, 7 and 14 share one mask.
            chars[index] = (char) (chars[index] ^ (75 ^ mask));
            index++;
        } while (index < chars.length);
        missingItemMessage = new String(chars).intern();
    }

    static Bundle valueFrom(ItemInfo item) {
        // A null item gives a null bundle here, so the one-argument constructor still reaches the
        // null check rather than failing first.
        return item!=null ? item.getBundle() : null;
    }

    public ItemInfo getItem() {
        return getKey();
    }

    public Bundle getOther() {
        return getValue();
    }

    public Color getColor() {
        return getItem().getColor();
    }

    public ThemePair(ItemInfo item, Bundle other) {
        super(item, other);
        // This check runs after super because Java requires the super call first. A null item
        // throws NullPointerException carrying the decoded message.
        Objects.requireNonNull(item , missingItemMessage);
    }

    public ThemePair(ItemInfo item) {
        this(item, valueFrom(item));
    }
}
