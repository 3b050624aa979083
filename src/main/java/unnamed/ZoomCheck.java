package unnamed;

/**
 * Checks whether an item can be pinned: it must belong to an account.
 */
public class ZoomCheck {

    private final ZoomConfig item;

    public ZoomCheck(ZoomConfig item) {
        this.item = item;
    }

    /** @return the account of the item, or null when it has none and cannot be pinned */
    public Account check() {
        return item.getAccount();
    }
}
