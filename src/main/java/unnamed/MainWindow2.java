package unnamed;

import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The main window of the sequence planner: the open workspace, its tables, the calendar and the
 * player that shows a sequence. The actions of its menus reach the workspace through it.
 */
public class MainWindow2 extends JFrame {

    static final FileFilter xmlFilter = new FileNameExtensionFilter("XML (*.xml)", "xml");
    static final FileFilter csvFilter = new FileNameExtensionFilter("CSV (*.csv)", "csv");
    static final FileFilter imageFilter = new FileNameExtensionFilter("Images (*.png, *.jpg)", "png", "jpg", "jpeg");
    static final FileFilter archiveFilter = new FileNameExtensionFilter("Archive (*.zip)", "zip");
    static final FileFilter logFilter = new FileNameExtensionFilter("Log (*.log)", "log");

    private static MainWindow2 instance;

    Workspace session;
    HelpManager helpManager;
    CalendarPanel calendarView;
    CalendarPanel summaryPanel;
    JToggleButton alwaysOnTopButton = new JToggleButton();
    boolean loaded;
    private ProjectTreePanel historyTable;
    private TreeTableOwner reportsTable;
    private TreeTableOwner ledgerTable;
    private TreeTableOwner itemsTable;

    public MainWindow2(String title, Workspace session) {
        super(title);
        this.session = session;
        instance = this;
    }

    public static MainWindow2 getInstance() {
        return instance;
    }

    /**
     * Shows a changed document: the open main window draws it again.
     */
    public static void dispatch(Document2 document) {
        if (instance != null && document != null) {
            instance.repaint();
        }
    }

    public Workspace getSession() {
        return session;
    }

    public HelpManager getHelpManager() {
        return helpManager;
    }

    public ProjectTreePanel getHistoryTable() {
        return historyTable;
    }

    public TreeTableOwner getReportsTable() {
        return reportsTable;
    }

    public TreeTableOwner getLedgerTable() {
        return ledgerTable;
    }

    public TreeTableOwner getItemsTable() {
        return itemsTable;
    }
}
