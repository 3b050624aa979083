package unnamed;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
 * Helps the context menus to find where they were opened.
 */
public class MenuHelper {

    /** @return the kind of view that holds the component: its view mode, the tree, else UNKNOWN */
    public static Pick pickFor(Component component) {
        BaseView view = component instanceof BaseView v ? v
                : (BaseView) SwingUtilities.getAncestorOfClass(BaseView.class, component);
        if (view != null)
            return view.getViewMode();
        if (component instanceof TreeDropPanel
                || SwingUtilities.getAncestorOfClass(TreeDropPanel.class, component) != null)
            return Pick.GROUP_BROWSER;
        return Pick.UNKNOWN;
    }
}
