package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The context menus of the running host: the menu of the items selected in a view or the tree (MenuItemFactory),
 * the menu of a station or project of the work window (ExportActions, with the entries ObfuscatedMenus' clip
 * menu lists) and the menu of a step of its sequences.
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
        if (menu.getSelectedObject() instanceof Account2 step) {
            return getStepItems(menu, step);
        }
        return MenuItemFactory.buildMenuItems(menu, host);
    }

    @Override
    public List<MenuEntry> getAlternateItems(PopupMenu menu) {
        return MenuItemFactory.buildMenuItems(menu, host);
    }

    /**
     * The menu of a step of a sequence (an account): in the work window's history table with the extended feature, its edit
     * and details dialogs (ObfuscatedMenus' sound menu), else its bookings and the stations of its geometry (of its track menu).
     */
    private static List<MenuEntry> getStepItems(PopupMenu menu, Account2 step) {
        MainWindow2 window = MainWindow2.getInstance();
        List<MenuEntry> list = new ArrayList<>();
        if (Feature.MY4D_EXTENDED.isEnabled() && menu.getComponent() instanceof ProjectTreePanel history) {
            list.add(createItem(new Message2("Edit..."), "", false, true, () -> history.showEditDialog(window, step)));
            list.add(createItem(new Message2("Details..."), "", false, true, () -> history.showDetailDialog(window, step)));
        } else {
            // the step's bookings (the records of the ledger that ObfuscatedMenus opens for the account)
            list.add(createItem(new Message2("Open the account"), "", false, true,
                    () -> new RecordPanel(step.getName(), window, step).setVisible(true)));
            if (step.getGeometry() != null) {
                list.add(createItem(new Message2("Stations..."), "", false, true, () -> ExportActions.showDialog(window.getSession(), step.getGeometry())));
            }
        }
        return list;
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
