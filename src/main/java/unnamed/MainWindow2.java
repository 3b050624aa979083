package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The main window of the sequence planner: the open workspace, its tables, the calendar and the
 * player that shows a sequence. The actions of its menus reach the workspace through it.
 */
public class MainWindow2 extends JFrame {

    static final FileFilter xmlFilter = new FileNameExtensionFilter("XML (*.xml)", "xml");
    static final FileFilter csvFilter = new FileNameExtensionFilter("CSV (*.csv)", "csv");
    static final FileFilter imageFilter = new FileNameExtensionFilter("Session images (*.xml)", "xml");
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
    TreeMenuPanel stationsTable;
    ColumnMenuPanel elementsTable;

    public MainWindow2(String title, Workspace session) {
        super(title);
        this.session = session;
        instance = this;
        // the calendars of the workspace: the period shown, and the moment picked in it
        calendarView = new CalendarPanel();
        summaryPanel = new CalendarPanel();
        calendarView.setTimeline(session.getTimeline());
        session.addListener(calendarView);
        JPanel calendars = new JPanel(new GridLayout(2, 1));
        calendars.add(summaryPanel);
        calendars.add(calendarView);
        getContentPane().add(calendars, BorderLayout.EAST);
        // the tables of the workspace: its stations (a station's row opens its menu)
        ObservableNode stations = new ObservableNode(session, AppContext3.getInstance(), session.getGroups());
        session.addListener(stations);
        stationsTable = new TreeMenuPanel(stations, new TreeModel(stations.createTree(), new String[] { "Name" }), null, null, false, 20,
                null, null, null, null);
        stations.addListener(stationsTable);
        // its sequences with their steps (a step's row selects its item, and opens its menu)
        historyTable = new ProjectTreePanel(session, new TreeModel(session.createTree(), new String[] { "Name" }), null, null, false, 20,
                null, null, null, null);
        session.addListener(historyTable);
        // and their elements: the tree of the charts that the workspace's chart events keep
        TreeEventSource charts = new TreeEventSource(session, AppContext3.getInstance(), session.getCharts());
        session.addListener(charts);
        elementsTable = new ColumnMenuPanel(charts::buildPath, new TreeModel(charts.buildPath(), new String[] { "Name", "Title" }), null,
                null, false, 20, null, null, null, null);
        session.addListener(elementsTable);
        // each table's rows drawn with the name of what they show
        stationsTable.setTreeCellRenderer(new ScaledIconTreeCellRenderer(new PropertyMap(), new ArrayList<>(), "Name", 200, 20));
        historyTable.setTreeCellRenderer(new IconTreeCellRenderer(new PropertyMap(), new ArrayList<>(), "Name", null, 200));
        elementsTable.setTreeCellRenderer(new TreeItemRenderer(new ArrayList<>(), "Name", 200, 16));
        JTabbedPane tables = new JTabbedPane();
        tables.addTab(Message2.format("Stations"), new JScrollPane(stationsTable));
        tables.addTab(Message2.format("Sequences"), new JScrollPane(historyTable));
        tables.addTab(Message2.format("Elements"), new JScrollPane(elementsTable));
        getContentPane().add(tables, BorderLayout.CENTER);
        alwaysOnTopButton.setAction(new AlwaysOnTopAction(this, Message2.format("Keep on top"), this));
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(alwaysOnTopButton);
        getContentPane().add(bar, BorderLayout.NORTH);
        setJMenuBar(createMenuBar());
        new RefreshAction4(this, "").actionPerformed(null);
        pack();
    }

    /** The menus of the window: its files (load, import, back up, export) and its view. */
    private JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        JMenu file = new JMenu(new NoOpAction2(this, Message2.format("File")));
        item(file, "work.load", new LoadFileAction(this, Message2.format("Load files"), this));
        item(file, "work.import", new ImportFileAction(this, Message2.format("Import a file"), this));
        item(file, "work.backup", new BackupAction(this, Message2.format("Back up"), this));
        item(file, "work.exportList", new ExportListAction(this, Message2.format("Export the records"), this));
        JMenuItem probe = file.add(Message2.format("Probe the sample"));
        probe.setName("work.probe");
        probe.addActionListener(e -> {
            // the sample last probed, else a new one of the workspace
            Geometry3 sample = session.getCurrentSample();
            if (sample == null) {
                sample = session.createProject();
                session.addSample(sample);
            }
            new ProbeFrame(session, sample).setVisible(true);
        });
        menuBar.add(file);
        JMenu view = new JMenu(new NoOpAction2(this, Message2.format("View")));
        item(view, "work.refresh", new RefreshAction(this, Message2.format("Refresh")));
        item(view, "work.period", new RefreshAction4(this, Message2.format("This month")));
        item(view, "work.remove", new RemoveItemAction(this, Message2.format("Remove a station"), this));
        menuBar.add(view);
        return menuBar;
    }

    private static void item(JMenu menu, String name, Action action) {
        JMenuItem item = menu.add(action);
        item.setName(name);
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
