package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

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

    /** @return the submenu of the points of the one shape among the elements (whole shape, first and last point); null for other elements */
    public static SubMenu findSubmenu(List<Constraint2> elements, Component component) {
        if (elements.size() != 1 || !(elements.get(0) instanceof BaseShape shape))
            return null;
        SubMenu menu = MenuUtils.createSubmenu(new Message2(shape.getName()), (Icon) null);
        return ContextMenuBuilder.addPointMenu(shape, new ArrayList<>(), menu) ? menu : null;
    }
}
