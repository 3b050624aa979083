package unnamed;

/**
 * Settings the item menus share: the keys last chosen, newest first.
 */
public class Settings {

    /** The keys last chosen for an item, newest first; empty entries are skipped. */
    public static String[] recentItems = new String[0];
}
