package unnamed;

/**
 * Table state of the column menus: there is no current one.
 */
public class Tabletop {

    public static Object getCurrent() {
        return null;
    }

    public static void setFlags(int[] values) {
    }
}
