package unnamed;

/**
 * Drawing switch of the appearance factory: off, so a selected handle keeps its selected look.
 */
public class Drawing {

    public static boolean isEnabled() {
        return false;
    }
}
