package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the popup menu entries for the object selected in a {@link PopupMenu}.
 * Each factory method returns a {@link List} of {@link MenuEntry} items built via {@link MenuFactory}.
 */
public class ObfuscatedMenus {

    private static final String[] strings;

    // Decodes the menu label strings.
    static {
        String[] decoded = new String[41];
        int index = 0;
        String encoded = ":%\u0012\u0000jA`\u000b,5\u001a\u0000-\u0000 \u000coUZ\u0006-$\u0016\u001b2\n\u0006;$\u0017\u00110\n\u000f:%\u0012\u0000d\u001b&\u001aa\t\u00114\u0000<\u000b\u0007:%\u0012\u0000jA`\n;$\u000f\u0015-\u0003=QoU\u0011-$\u0016\u001b2\nn\u000b)\u001eT6\n>\u00103\u000f\u0015\u0016\"\u0014\u001a7@/\u001c5\u0012\u001b*\u001ca\u001e%\u001fZ4\u0001)\u0019,)\u0014\u0003d\u001b&\u001aa\u000b\u0015#\nn\u0016/\u001d\u001b6\u0002/\u000b(\u0014\u001a\u0003\u0004q\u0006\n;$\u000f\u0015-\u0003=QoU\u000b6/\u001d\u001b6\u0002/\u000b(\u0014\u001a\u000b,$\u000f\u0000-\u0001)\u000coUZ\r01\u001e\u001ad\u001b&\u001aa\u000b\u0015#\n\u0007:%\u0012\u0000jA`\r/3\u0014\u0004!\u001d:\u0016$\u0008ZjA\u000e8.[\u0000+O:\u0017$[\u0004%\u0008+\u0011-$\u0016\u001b2\nn\u000b)\u001eT6\n>\u00103\u000f\u0010<)\u0014\u001b7\nn\u001ea\u000b\u0015#\n`Qo\u0018\u0016\"\u0014\u001a7@/\u001c5\u0012\u001b*\u001ca\r$\u000b\u001b6\u001b`\u000f/\u001c\u00197(\u001f\u0011d\u001b&\u001aa\u000b\u0015#\nn\u0016/\u001d\u001b6\u0002/\u000b(\u0014\u001a\n1$\u000cT6\n>\u00103\u000f\u00081$\u000cT0\u000e=\u0014\u000e,)\u0014\u0003d\u001b&\u001aa\u0012\u0000!\u0002=\u000f:%\u0012\u0000d\u001b&\u001aa\t\u00114\u0000<\u000b\t1$\u000cT!\u0001:\r8\u001201\u001e\u001ad\u0006 _5\u0013\u0011d\u0003+\u001b&\u001e\u0006\u0014;$\u0017\u00110\nn\u000b)\u001eT7\n\"\u001a\"\u000f\u001d+\u0001\u000e8.[\u0000+O:\u0017$[\u0004%\u0008+\u000b6/\u001d\u001b6\u0002/\u000b(\u0014\u001a\t-$\u0016\u001b2\n`Qo\t:9\u000b\u001b6\u001b`Qo\n1$\u000cT6\n>\u00103\u000f\u000e:%\u0012\u0000d\u001b&\u001aa\u001e\u001a0\u001d7\t:9\u000b\u001b6\u001b`Qo\u001001\u001e\u001ad\u001b&\u001aa\u001a\u0017'\u0000;\u00115\u0010-$\u0008\u0000+\u001d+_5\u0013\u0011d\u001f/\u0018$\u0003\u0004q\u0006\u0004,)\u0014\u0003";
        int encodedLength = encoded.length();
        char shift = '\u0007';
        int position = -1;
        outer: while (true) {
            int seed = 29;
            position++;
            String chunk = encoded.substring(position, position + shift);
            int state = -1;
            while (true) {
                int mode = state;
                int stateCopy = state;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int j = 0;
                int n = charCount;
                char[] buf = chars;
                int currentSeed = seed;
                int needMore;
                if (charCount <= 1) needMore = 0; else needMore = 1;
                while (true) {
                    if (needMore != 0) {
                        int bound = n;
                        char[] buf2 = buf;
                        int idx = currentSeed;
                        n = bound;
                        if (bound <= j) {
                            String str = new String(buf).intern();
                            int tmp = n;
                            switch (mode) {
                                case 0:
                                    decoded[index++] = str;
                                    if ((position += shift) < encodedLength) {
                                        shift = encoded.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[index++] = str;
                                    if ((position += shift) < encodedLength) {
                                        shift = encoded.charAt(position);
                                        continue outer;
                                    }
                                    encoded = "G^qkFkKg\u0004>1";
                                    encodedLength = encoded.length();
                                    position = -1;
                                    shift = '\u000b';
                                    break;
                            }
                            position++;
                            seed = 118;
                            chunk = encoded.substring(position, position + shift);
                            state = 0;
                            break;
                        }
                        needMore = 0;
                        continue;
                    }
                    int bound = currentSeed;
                    char[] buf2 = buf;
                    int idx = j;
                    while (true) {
                        char[] buf3 = buf2;
                        int tmp = idx;
                        int key = bound;
                        char ch = buf2[idx];
                        int keyByte;
                        switch (j % 7) {
                            case 0: keyByte = 98; break;
                            case 1: keyByte = 92; break;
                            case 2: keyByte = 102; break;
                            case 3: keyByte = 105; break;
                            case 4: keyByte = 89; break;
                            case 5: keyByte = 114; break;
                            default: keyByte = 83; break;
                        }
                        buf3[tmp] = (char)(ch ^ (key ^ keyByte));
                        j++;
                        if (currentSeed != 0) break;
                        bound = currentSeed;
                        buf2 = buf;
                        idx = currentSeed;
                    }
                    needMore = 1;
                }
            }
        }
    }

    /**
     * Creates the menu entries acting on the reports table of the main window.
     * Requires an active {@link MainWindow2}; returns {@code null} if absent.
     *
     * @param menu the originating popup menu (must not be null)
     * @param host the application host providing access to the main window (must not be null)
     * @return the list of menu entries, or {@code null} if the main window is unavailable
     */
    public static List<MenuEntry> createSectionMenu(@NonNull PopupMenu menu, @NonNull AppHost host) {
        MainWindow2 window = host.getMainWindow();
        if (window == null) return null;
        List list = new ArrayList();
        list.add(MenuFactory.createItem(strings[33], strings[20], true, false, () -> window.getReportsTable().addNew(window)));
        list.add(MenuFactory.createItem(strings[25], strings[20], true, false, () -> window.getReportsTable().editSelected(window)));
        list.add(MenuFactory.createItem(strings[7], strings[20], true, false, () -> window.getReportsTable().removeSelected(window)));
        return list;
    }

    /**
     * Creates the menu entries for a selected {@link Geometry3}.
     *
     * @param menu the originating popup menu (must not be null)
     * @param host the application host providing access to the main window (must not be null)
     * @return the list of menu entries, empty if nothing is selected
     */
    public static List<MenuEntry> createClipMenu(@NonNull PopupMenu menu, @NonNull AppHost host) {
        List list = new ArrayList();
        Geometry3 geometry = (Geometry3) menu.getSelectedObject();
        if (geometry == null) return list;
        MainWindow2 window = host.getMainWindow();
        Workspace workspace = window != null ? window.getSession() : null;
        list.add(MenuFactory.createItem(strings[1], "", true, false, () -> ExportActions.showDialog(workspace, geometry)));
        list.add(MenuFactory.createItem(strings[0], "", true, false, () -> ExportActions.openEditor(window, geometry)));
        if (Feature.MY4D_EXTENDED.isEnabled()) {
            list.add(MenuFactory.createItem(strings[2], "", true, false, () -> ExportActions.removeEntry(workspace, geometry)));
            list.add(MenuFactory.createItem(strings[35], "", true, false, () -> ExportActions.exportToFile(window, geometry)));
        }
        list.add(MenuFactory.createItem(strings[3], "", true, false, () -> ExportActions.deleteWithConfirm(window, geometry)));
        return list;
    }

    /**
     * Creates the menu entries for a selected {@link Account2}. When the extended feature is
     * enabled and the menu comes from a {@link ProjectTreePanel}, a reduced menu is returned.
     * Returns {@code null} if the main window or the selected account is unavailable.
     *
     * @param menu the originating popup menu (must not be null)
     * @param host the application host providing access to the main window (must not be null)
     * @return the list of menu entries, or {@code null} when context is missing
     */
    public static List<MenuEntry> createTrackMenu(@NonNull PopupMenu menu, @NonNull AppHost host) {
        MainWindow2 window = host.getMainWindow();
        if (window == null) return null;
        Workspace workspace = window.getSession();
        Account2 account = (Account2) menu.getSelectedObject();
        if (account == null) return null;
        if (Feature.MY4D_EXTENDED.isEnabled() && menu.getSource() instanceof ProjectTreePanel) {
            return createSoundMenu(window, account);
        }
        List list = new ArrayList();
        list.add(MenuFactory.createItem(strings[36], "", true, false, () -> window.getLedgerTable().openAccount(window, account)));
        list.add(MenuFactory.createItem(strings[29], "", true, false, () -> PageActions.scrollToPage(window, (Element2) account)));
        list.add(MenuFactory.createItem(strings[28], "", true, false, () -> PageActions.deleteSelection(window, account)));
        if (workspace != null) {
            list.add(MenuFactory.createItem(strings[40], "", true, false, () -> ExportActions.showDialog(workspace, account.getGeometry())));
        }
        list.add(MenuFactory.createItem(strings[15], "", true, false, () -> PageActions.showEditDialog(window, account)));
        list.add(MenuFactory.createItem(strings[31], "", true, false, () -> PageActions.confirmRemove(window, account)));
        list.add(MenuFactory.createItem(strings[30], "", true, false, () -> PageActions.showInfoDialog(window, account)));
        if (Feature.MY4D_EXTENDED.isEnabled()) {
            Document2 document = account.getDocument();
            if (document instanceof Body || document instanceof ItemInfo) {
                list.add(MenuFactory.createItem(strings[6], "", true, false, () -> PageActions.showDetailsDialog(window, account)));
                list.add(MenuFactory.createItem(strings[13], "", true, false, () -> PageActions.showSettingsDialog(window, account)));
            }
        }
        return list;
    }

    private static List<MenuEntry> createSoundMenu(@NonNull MainWindow2 window, @NonNull Account2 account) {
        List list = new ArrayList();
        ProjectTreePanel projectTree = window.getHistoryTable();
        new AccountFormatter().format(strings[10], account);
        list.add(MenuFactory.createItem(strings[5], "", true, false, () -> projectTree.showEditDialog(window, account)));
        new AccountFormatter().format(strings[38], account);
        list.add(MenuFactory.createItem(strings[11], "", true, false, () -> projectTree.showDetailDialog(window, account)));
        list.add(MenuFactory.createItem(strings[12], "", true, false, () -> PageActions.showInfoDialog(window, account)));
        list.add(MenuFactory.createItem(strings[3], "", true, false, () -> PageActions.confirmDelete(window, account)));
        return list;
    }

    /**
     * Creates the menu entries for a selected {@link Chart}.
     * Returns {@code null} if the main window or the selected chart is unavailable.
     *
     * @param menu the originating popup menu (must not be null)
     * @param host the application host providing access to the main window (must not be null)
     * @return the list of menu entries, or {@code null} when context is missing
     */
    public static List<MenuEntry> createNoteMenu(@NonNull PopupMenu menu, @NonNull AppHost host) {
        String stamp = Workspace.getTimestamp();
        MainWindow2 window = host.getMainWindow();
        if (window == null) return null;
        Workspace workspace = window.getSession();
        Chart chart = (Chart) menu.getSelectedObject();
        if (chart == null) return null;
        List list = new ArrayList();
        list.add(MenuFactory.createItem(strings[14], "", true, false, () -> PageActions.openPageFrame(window, chart)));
        list.add(MenuFactory.createItem(strings[19], "", true, false, () -> PageActions.showPagePicker(window, chart)));
        list.add(MenuFactory.createItem(strings[16], "", true, false, () -> PageActions.openPropertiesDialog(window, chart)));
        list.add(MenuFactory.createItem(strings[27], "", true, false, () -> window.getLedgerTable().openPage(window, chart)));
        list.add(MenuFactory.createItem(strings[17], "", true, false, () -> PageActions.scrollToPage(window, (Element2) chart)));
        list.add(MenuFactory.createItem(strings[0], "", true, false, () -> PageActions.showAddDialog(window, chart)));
        if (workspace != null) {
            list.add(MenuFactory.createItem(strings[37], "", true, false, () -> PageActions.restorePage(workspace, chart)));
        }
        if (Feature.MY4D_EXTENDED.isEnabled()) {
            list.add(MenuFactory.createItem(strings[32], "", true, false, () -> PageActions.exportToFile(window, chart)));
        }
        list.add(MenuFactory.createItem(strings[3], "", true, false, () -> PageActions.confirmDeletePage(window, chart)));
        String infoLabel = chart.isVisible()
                ? (stamp != null ? strings[9] : strings[21])
                : strings[9];
        list.add(MenuFactory.createItem(infoLabel, "", true, false, () -> PageActions.showPageInfo(window, chart, !chart.isVisible())));
        list.add(MenuFactory.createItem(strings[39], "", true, false, () -> chart.setVisible(null, true)));
        return list;
    }

    /**
     * Creates the menu entries for a selected {@link DateRow}. The task entry is only added
     * if {@code dateRow.isEditable()}.
     * Returns {@code null} when the selected row, the reports table or the session is missing.
     *
     * @param menu the originating popup menu (must not be null)
     * @param host the application host providing access to the main window (must not be null)
     * @return the list of menu entries, or {@code null} when context is missing
     */
    public static List<MenuEntry> createAutomationMenu(@NonNull PopupMenu menu, @NonNull AppHost host) {
        List list = new ArrayList();
        MainWindow2 window = host.getMainWindow();
        if (window == null) return null;
        Workspace workspace = window.getSession();
        DateRow dateRow = (DateRow) menu.getSelectedObject();
        if (dateRow == null) return null;
        list.add(MenuFactory.createItem(strings[22], strings[8], true, false, () -> window.getReportsTable().addNew(window)));
        list.add(MenuFactory.createItem(strings[4], strings[20], true, false, () -> window.getReportsTable().editSelected(window)));
        list.add(MenuFactory.createItem(strings[18], strings[20], true, false, () -> window.getReportsTable().removeSelected(window)));
        list.add(MenuFactory.createItem(strings[34], "", true, false, () -> window.getReportsTable().editSelected(window, dateRow)));
        list.add(MenuFactory.createItem(strings[26], "", true, false, () -> window.getReportsTable().addNew(window, dateRow)));
        if (dateRow.getEntries().size() > 0) {
            list.add(MenuFactory.createItem(strings[24], "", true, false, () -> window.getItemsTable().openDetails(window, dateRow)));
        }
        if (dateRow.isEditable()) {
            TreeTableOwner treeTableOwner = window.getReportsTable();
            if (treeTableOwner == null) return null;
            if (workspace == null) return null;
            list.add(new MenuEntry2(new BlankMessage(strings[23]), "", () -> treeTableOwner.addTask(workspace, (TimelineTask)dateRow)));
        }
        return list;
    }
}
