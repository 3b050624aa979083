package unnamed;

/**
 * A table of the main window whose rows can be added, edited and removed from menus.
 */
public interface TreeTableOwner {

    void addNew(MainWindow2 window);

    void editSelected(MainWindow2 window);

    void removeSelected(MainWindow2 window);

    void openAccount(MainWindow2 window, Account2 account);

    void openPage(MainWindow2 window, Chart chart);
}
