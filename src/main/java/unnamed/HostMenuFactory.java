package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The context menus of the running host: the menu of the items selected in a view or the tree (MenuItemFactory),
 * and the menu of a station or project of the work window (ExportActions, with the entries ObfuscatedMenus' clip
 * menu lists).
 */
class HostMenuFactory extends MenuFactory {

    private final AppHost host;

    HostMenuFactory(AppHost host) {
        super(host);
        this.host = host;
    }

    @Override
    public List<MenuEntry> getMainItems(PopupMenu menu) {
        return getPopupItems(menu);
    }

    @Override
    public List<MenuEntry> getHeaderItems(PopupMenu menu) {
        return new ArrayList<>();
    }

    @Override
    public List<MenuEntry> getPopupItems(PopupMenu menu) {
        if (menu.getSelectedObject() instanceof Geometry3 station) {
            return getStationItems(station);
        }
        return MenuItemFactory.buildMenuItems(menu, host);
    }

    @Override
    public List<MenuEntry> getAlternateItems(PopupMenu menu) {
        return MenuItemFactory.buildMenuItems(menu, host);
    }

    private static List<MenuEntry> getStationItems(Geometry3 station) {
        MainWindow2 window = MainWindow2.getInstance();
        Workspace workspace = window != null ? window.getSession() : null;
        List<MenuEntry> list = new ArrayList<>();
        list.add(createItem(new Message2("Stations..."), "", false, true, () -> ExportActions.showDialog(workspace, station)));
        list.add(createItem(new Message2("Edit..."), "", false, true, () -> ExportActions.openEditor(window, station)));
        if (Feature.MY4D_EXTENDED.isEnabled()) {
            list.add(createItem(new Message2("Remove"), "", false, true, () -> ExportActions.removeEntry(workspace, station)));
            list.add(createItem(new Message2("Export..."), "", false, true, () -> ExportActions.exportToFile(window, station)));
        }
        list.add(createItem(new Message2("Delete"), "", false, true, () -> ExportActions.deleteWithConfirm(window, station)));
        return list;
    }
}
