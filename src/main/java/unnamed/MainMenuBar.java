package unnamed;

import java.awt.AWTException;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import app.calibration.FisheyeMatcher;
import bibliothek.gui.DockController;
import bibliothek.gui.dock.SplitDockStation;
import bibliothek.gui.dock.title.DockTitleFactory;
import bibliothek.gui.dock.title.DockTitleRequest;
import model.PatchMode;

/**
 * The menu bar of the main window: one item for each window, dialog and tool of the program. Each item
 * creates its window on the open project, the host and the main window, as the window's own code asks.
 */
public class MainMenuBar extends JMenuBar {

    private final MainWindow window;
    private final AppHost host;

    public MainMenuBar(MainWindow window, AppHost host) {
        this.window = window;
        this.host = host;
        add(createViewMenu());
        add(createImportMenu());
        add(createModelMenu());
        add(createToolsMenu());
        add(createDataMenu());
        add(createSettingsMenu());
        add(createHelpMenu());
    }

    /** An item named {@code name} (tests find it by that name) that runs the action. */
    static JMenuItem item(JMenu menu, String name, String text, Runnable action) {
        JMenuItem item = new JMenuItem(Message2.format(text));
        item.setName(name);
        item.addActionListener(e -> action.run());
        menu.add(item);
        return item;
    }

    /** Work window and views. */
    private JMenu createViewMenu() {
        JMenu menu = new JMenu(Message2.format("View"));
        item(menu, "workWindow", "Work window", () -> new MainFrame2(host, Config.defaults, window.getLabel(),
                new PropertyMap()).setVisible(true));
        item(menu, "viewer3d", "3D view", () -> {
            ViewerDockable dock = new ViewerDockable(host, window.getLabel(), null, 0, "viewer3d");
            ModelListener2 shows = dock.getViewer().getCanvas().getSceneListener();
            host.addListener((ModelListener2) event -> {   // each new selection is shown and framed as the first one below
                shows.onSelectionEvent(event);
                dock.getViewer().fitView();
            });
            dock.getViewer().showItems(selection(), AppContext4.getCurrent(), true);
            dock.getViewer().fitView();
            showDock(dock);
        });
        item(menu, "povView", "Point of view", () -> showDock(new DockableView(host, 1, "pov")));
        item(menu, "navWidget", "Navigation buttons", () -> {
            for (BaseView view : BaseView.getOpenViews()) {
                if (SwingUtilities.isDescendingFrom(view, window)) {
                    NavWidget.create(view, List.of(ModelType.values()), ViewAnchor.CENTER);
                }
            }
        });
        item(menu, "toolPanel", "Direction tool", () -> {
            if (selectedBody("Direction tool") != null) {
                showDialog(new ToolPanel(new Message2("Direction"), true, true, ColumnType2.DIRECTION3, State.ENABLED, null));
            }
        });
        item(menu, "vertexList", "Vertices", () -> {
            VertexListEditor editor = new VertexListEditor(
                    new ListContext("points", "", ColumnType2.VERTEX_LIST, State.ENABLED));
            editor.setTarget(AppContext4.getCurrentBody());
            showDialog(editor.getComponent());
            editor.accept(editor.getDefaultValue());
        });
        item(menu, "measure", "Measure", () -> {
            Body body = selectedBody("Measure");
            if (body == null) {
                return;
            }
            DialogHost dialog = new DialogHost(window);
            dialog.setLayout(new FlowLayout());
            BoundingBox bounds = body.getBounds();
            MeasureEditor editor = new MeasureEditor(dialog, LengthUnit.METRE.of(2 * bounds.getExtent()), body.getColor(), null);
            // the item takes the length as its largest size, its other sizes in proportion, and the colour
            editor.addChangeListener(e -> {
                double scale = editor.getValue().convertTo(LengthUnit.METRE).doubleValue() / (2 * bounds.getExtent());
                body.applyDimensions(new double[] { bounds.getWidth() * scale, bounds.getHeight() * scale,
                        bounds.getDepth() * scale }, true, true);
                body.setColor(editor.getColor(), true, true);
            });
            editor.buildPanel((JPanel) dialog.getContentPane(), null);
            dialog.pack();
            dialog.setVisible(true);
        });
        item(menu, "position", "Position", () -> new PositionDialog(window, AppContext4.getCurrentBody() != null
                ? new BodyDocument(AppContext4.getCurrentBody()) : null, AppContext4.getCurrent(), DialogMode.FREE).setVisible(true));
        item(menu, "elements", "Elements", () -> {
            Body body = selectedBody("Elements");
            if (body != null) {
                new EditDialog(body, window).setVisible(true);
            }
        });
        item(menu, "pickElement", "Choose the element of the item", () -> {
            Body body = selectedBody("Item picker");
            if (body != null && body.getMeta() != null) {
                new ItemPickerDialog(body.getMeta(), window).setVisible(true);
            }
        });
        return menu;
    }

    /** The selected item of the main window's table; without one, tells the user to select an item first and gives null. */
    private Body selectedBody(String tool) {
        Body body = AppContext4.getCurrentBody();
        if (body == null) {
            host.show(new Message2(tool), new Message2("Select an item first"), MessageType.INFORMATION, null);
        }
        return body;
    }

    /** The selected item of the main window's table, as a set. */
    private Set<Body> selection() {
        Body body = AppContext4.getCurrentBody();
        return body != null ? Set.of(body) : Set.of();
    }

    /** Shows a dockable in a station of its own, in a window beside the main window. */
    private void showDock(BaseDockable dock) {
        SplitDockStation station = new SplitDockStation();
        DockController controller = new DockController();
        // the title of the view: coloured by the state its text begins with (Error, Loading, Live, Locked)
        controller.getDockTitleManager().registerDefault(SplitDockStation.TITLE_ID, new DockTitleFactory() {
            @Override
            public void install(DockTitleRequest request) {
            }

            @Override
            public void request(DockTitleRequest request) {
                request.answer(new TextDockTitle(request.getTarget(), request.getVersion(), new TitleHighlighter()));
            }

            @Override
            public void uninstall(DockTitleRequest request) {
            }
        });
        controller.add(station);
        station.drop(dock);
        // the layer the station paints over its dockables would cut away a 3D view's heavyweight canvas
        station.getComponent(0).setMixingCutoutShape(new Rectangle());
        JFrame frame = new JFrame(dock.getTitleText());
        frame.add(station);
        frame.setSize(800, 600);
        frame.setLocationRelativeTo(window);
        frame.setVisible(true);
    }

    /** Shows the component in a dialog of the main window. */
    private void showDialog(JComponent component) {
        DialogHost dialog = new DialogHost(window);
        dialog.add(component);
        dialog.pack();
        dialog.setVisible(true);
    }

    /** Import of files and lists, library records. */
    private JMenu createImportMenu() {
        JMenu menu = new JMenu(Message2.format("Import"));
        item(menu, "import.review", "Import folder", () -> ImportDialog.show(host));
        item(menu, "import.panel", "Import panel", () -> showDock(new ImportPanel(host.getContext(), new bibliothek.util.Path("import"), new PropertyMap())));
        item(menu, "import.models", "Import models", () -> ImportDialog2.openImportDialog(window, host, AppContext2.getInstance()));
        item(menu, "import.list", "Import a list of records", () -> new ListImporter(AppContext4.getCurrent(), null).show(window));
        item(menu, "import.names", "Check names against a CSV file", () -> new DuplicateNameCheck(AppContext4.getCurrent(), null).show(window));
        item(menu, "import.library", "Library", () -> new LibraryBrowserDialog(window, host, AppContext2.getInstance(), null).setVisible(true));
        item(menu, "import.record", "Record of the selected item", () -> {
            if (window.getSelectedItem() != null) {
                new RecordEditDialog(window, AppContext.getInstance(), window.getSelectedItem().getMeta()).showAndGet();
            }
        });
        item(menu, "import.station", "New station", () -> new ShowSettingsAction(workWindow(), null).actionPerformed(null));
        return menu;
    }

    /** Point clouds into the project and the items built from them. */
    private JMenu createModelMenu() {
        JMenu menu = new JMenu(Message2.format("Model"));
        item(menu, "model.importCloud", "Import a point cloud", () -> {
            File file = FileChooserDialog.open(DialogMode2.OPEN_ONE, project().toFile(), null,
                    List.of(ImportService.createFilter(new Message2("Point clouds"))), null, new Message2("Import a point cloud")).getFirstFile();
            if (file != null) {
                host.importFiles(List.of(file));
            }
        });
        item(menu, "model.detect", "Detect a cylinder", withCloud(() -> {
            Context2 ctx = new Context2();
            ctx.constraints = new ArrayList<>(List.of(project().getLoader().getContent()));
            ctx.origin = seed();
            ctx.owner = project();
            ctx.options = new ShapeOptions().setVerbose(true).setPaired(true).setInward(true);   // grown along the pipe from the seed
            ctx.bounds = project().getExporter().bundle();
            ctx.label = "Cylinder {0}\"";   // a found bond's label (its name): its diameter in inches
            ShapeBuilder.build(ctx, 1, null);
            project().itemsChanged();   // the found item, named and grown, is saved
        }));
        item(menu, "model.batch", "Detect from the seed", withCloud(() -> {
            AppContext6 project = project();
            BatchProcessTask task = new BatchProcessTask(project, List.of(new javafx.util.Pair<>(seed(), project)),
                    null, false, 0, true, true, false, true, host.getPanel()) {
                @Override
                public Integer doInBackground() {
                    Integer result = super.doInBackground();
                    // the tubes found, named, are saved when the run ends: Cancel stops it before its next seed, and the
                    // tube being built is finished, named and saved as a finished run's
                    SwingUtilities.invokeLater(project::itemsChanged);
                    return result;
                }
            };
            task.setMonitor(host.getPanel());   // the main window's progress cell shows the run and cancels it
            AppContext4.instance().submit(task, null);   // as the context menu starts its workers
        }));
        item(menu, "model.trace", "Trace a member", withCloud(() -> TraceBuilder.startTaskFor(seed(), project().getExporter().bundle().getItem(), host.getPanel())));
        item(menu, "model.cut", "Cut the surfaces of the current item", withCloud(() -> new SurfaceCutTask(host.getPanel(), project().getLoader().getModel(),
                project(), project().getExporter().getCurrent(true)).execute()));
        item(menu, "model.settings", "Detection settings", () -> showDialog(new SettingsPanel3()));
        return menu;
    }

    /** The action, run when the open project has a point cloud; else the user is told to import one first. */
    private Runnable withCloud(Runnable action) {
        return () -> {
            PointCloudImport cloud = cloud();
            if (cloud != null && cloud.getLoader() != null) {
                project().setLoader(cloud.getLoader());   // the items and their tasks work on the project's loader: the cloud meant
            }
            if (project().getLoader() != null) {
                action.run();
            } else {
                host.show(new Message2("Point cloud"), new Message2("Import a point cloud first."), MessageType.WARNING, null);
            }
        };
    }

    /** The selected point cloud, else the project's cloud nearest the centre of the selected item; null without a selection. */
    private PointCloudImport cloud() {
        Body body = window.getSelectedItem();
        if (body == null || body instanceof PointCloudImport) {
            return (PointCloudImport) body;
        }
        geometry.Point32 centre = body.getBounds().getCenter();
        return bodies(PointCloudImport.class).stream().min(Comparator.comparingDouble(cloud -> cloud.getBounds().distanceTo(centre))).orElse(null);
    }

    /** The bodies of the open project's items that are of the type. */
    private static <T extends Body> List<T> bodies(Class<T> type) {
        List<T> bodies = new ArrayList<>();
        project().getExporter().getRoot().forEachItem(body -> {
            if (type.isInstance(body)) {
                bodies.add(type.cast(body));
            }
        });
        return bodies;
    }

    /** Runs the action in the background; a failure is logged and shown. */
    private void inBackground(Runnable action) {
        CompletableFuture.runAsync(action).exceptionally(e -> {
            Log.logger.error(Log.stackTraceOf(e));
            SwingUtilities.invokeLater(() -> host.show(new Message2("Error"), new Message2(String.valueOf(e.getCause())), MessageType.ERROR, null));
            return null;
        });
    }

    /** The open project. */
    private static AppContext6 project() {
        return AppContext5.getInstance().getActive();
    }

    /** Where a detection starts: the point of the cloud nearest the centre of its points, on its surface as a user picks it. */
    private static geometry.Point32 seed() {
        geometry.Point32 centre = project().getLoader().getModel().getBounds(true).getCenter();
        float[] points = project().getLoader().getModel().getPoints();
        geometry.Point32 seed = centre;
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i + 2 < points.length; i += 3) {
            geometry.Point32 point = new geometry.Point32(points[i], points[i + 1], points[i + 2]);
            double distance = point.distance(centre);
            if (distance < nearest) {
                nearest = distance;
                seed = point;
            }
        }
        project().getLoader().getModel().getPlacement().transform(seed);   // in the view, where the user picks it
        return seed;
    }

    /** Stitching, calibration, sequences, timers and capture. */
    private JMenu createToolsMenu() {
        JMenu menu = new JMenu(Message2.format("Tools"));
        item(menu, "tools.stitch", "Stitch export", () -> new BatchProcessWorker(null, new ExportItem(window.getLabel(), DataRecord2.findIn(project().getFolder()))).execute());
        item(menu, "tools.stitchSelected", "Stitch the selected records", () -> {
            if (window.getSelectedItem() instanceof ZoomConfig body) {
                body.getRecords().forEach(record -> new ItemCheckWorker(record).execute());
            }
        });
        item(menu, "tools.fisheye", "Fisheye calibration", () -> new Thread(FisheyeMatcher::run, "fisheye").start());
        item(menu, "tools.workWindow", "Work window of the sequences", () -> workWindow().setVisible(true));
        item(menu, "tools.sequence", "New sequence", () -> new CreateChildAction(workWindow(), null).actionPerformed(null));
        item(menu, "tools.placements", "Placements of the selected item", () -> {
            Body body = selectedBody("Placements");
            if (body != null) {
                workWindow();   // the item set hands its chart to the work window's player
                ItemSetDialog.show(body);
            }
        });
        item(menu, "tools.timer", "Player", () -> {
            // the player shows the last sequence made, as the item set dialog hands it its chart
            Workspace session = workWindow().getSession();
            HelpManager manager = workWindow().getHelpManager();
            manager.showChart(session.getCharts().isEmpty() ? null : session.getCharts().get(session.getCharts().size() - 1), false,
                    session.getOrigin(), session.getFocus(), session.getDirection());
            manager.getTimerDialog().setVisible(true);
        });
        item(menu, "tools.profile", "Pose of the first step", () -> {
            List<Chart> charts = workWindow().getSession().getCharts();
            if (!charts.isEmpty() && !charts.get(charts.size() - 1).getAccounts().isEmpty()) {
                new ProfileFrame(workWindow(), charts.get(charts.size() - 1).getAccounts().get(0)).setVisible(true);
            }
        });
        item(menu, "tools.capture", "Capture the view", () -> {
            try {
                new CaptureDialog(window, window.getDetailPanel(), host).setVisible(true);
            } catch (AWTException e) {
                Log.logger.error(Log.stackTraceOf(e));
            }
        });
        return menu;
    }

    /**
     * The work window of the sequences: the open one on the open project's folder, else one on a workspace of the open project,
     * which starts with the project's sequence that new ones are added to. The project's items that its workspace lacks are
     * added to its documents.
     */
    private static MainWindow2 workWindow() {
        Projector project = AppContext4.getInstance().getProjector();
        if (MainWindow2.getInstance() == null || !MainWindow2.getInstance().getSession().getLocation().equals(Paths.get(project.getDefaultDir()))) {
            MainWindow2 work = new MainWindow2(project.getName(), new Workspace(project.getName(), project.getProductVersion(),
                    Paths.get(project.getDefaultDir())));
            work.helpManager = new HelpManager();
            work.session.addSequence(new SequenceDialog(project.getName(), work, null));
        }
        List<Document2> documents = MainWindow2.getInstance().getSession().getObjects();
        project().getExporter().getRoot().forEachItem(body -> {
            if (documents.stream().noneMatch(document -> document.getShape() == body)) {
                documents.add(new BodyDocument(body));
            }
        });
        return MainWindow2.getInstance();
    }

    /** Scans and exports, OpenCL, reports. */
    private JMenu createDataMenu() {
        JMenu menu = new JMenu(Message2.format("Data"));
        item(menu, "data.devices", "OpenCL devices", () -> showDialog(new DevicePanel()));
        item(menu, "data.patch", "Patch settings", () -> PatchSettingsDialog.open(window, PatchMode.VIRTUAL, false));
        item(menu, "data.panorama", "Panorama of the point cloud", withCloud(() -> inBackground(() -> {
            // as the image import dialog renders the virtual scan: the image goes beside the project, named after it
            AppContext6 project = project();
            project.getHighlight().setSource(project.getLoader().getModel());
            RenderResult result = new OpenClRenderer(null, project).render(null, app.image.Vector3d._2K,
                    ProgressFactory.create("Panorama"));
            if (result.hasImage()) {
                // written in the background, its progress in the main window's progress cell
                new ImageSaveTask(host.getPanel(), result.getImage(), project.getFolder().resolve(
                        project.getFolder().getFileName() + OpenClRenderer.imageFormat.getExtension()).toString()).execute();
            }
        })));
        item(menu, "data.tiles", "Tiles of the surface at the selection", withCloud(() -> inBackground(() -> {
            Coordinates frame = new Coordinates();
            frame.setOrigin(window.getSelectedItem() != null ? window.getSelectedItem().getBounds().getCenter() : seed());
            frame.setDirection(new geometry.Vector3(0, 0, 1), false);
            TileRenderer tiles = new TileRenderer(null);
            tiles.setSource(frame, project());
            tiles.setBounds(frame);
            tiles.addChild((ModelFileContent) project().getLoader().getContent());
            tiles.setWidthScale(1);
            tiles.setHeightScale(1);
            tiles.setInsetX(1);
            tiles.setInsetY(1);
            tiles.width = 1;
            tiles.height = 1;
            tiles.steps = 20;
            tiles.directory = project().getFolder();
            tiles.baseName = "tile";
            tiles.renderVariants(false, 0, null, TileRenderer.MODE_A, 1, 1, true, false, "", 0, 1, false, 0, new boolean[] {true, true}, null);
        })));
        item(menu, "data.exportClipped", "Export the clipped point cloud", withCloud(() -> {
            if (window.getSelectedItem() instanceof PointCloudImport cloud) {
                cloud.reloadFromDisk();
            }
        }));
        item(menu, "data.e57", "E57 scans", () -> {
            File file = FileChooserDialog.show(DialogMode2.OPEN_ONE, project().toFile(), null, List.of("e57")).getFirstFile();
            if (file != null) {
                FileTable table = new FileTable();
                for (ModelPart part : BufferPool.create(file, false).getParts(null)) {
                    table.getModel2().addEntry(new E57ScanItem(table, file, part.getTitle(), part.getTitle(), (int) file.length(), false));
                }
                showDialog(new JScrollPane(table.getTable()));
            }
        });
        item(menu, "data.report", "Issues of the report", () -> new ReportFrame(window, project().getReport() != null
                ? project().getReport() : new Controller(project().getPath(), 1)).show());   // the last imported list's issues
        item(menu, "data.page", "Export the report page", () -> new PageExporter(project()).export());
        item(menu, "data.package", "Save the project package", () -> CompletableFuture.runAsync(() -> new ReportArchiver(
                project().getExporter().getRoot(), null, project().getFolder().resolve(project().getFolder().getFileName()).toFile(), null,
                AppContext4.getInstance().getProjector(), null, false, window.getLabel(), ConfigFlags.getFooter(), null,
                project().getAuthor(), null, host.getDisplayName(), false, null).execute()));
        return menu;
    }

    private JMenu createSettingsMenu() {
        JMenu menu = new JMenu(Message2.format("Settings"));
        item(menu, "settings.preferences", "Preferences", () -> new SettingsDialog(window, host.getConfiguration()).setVisible(true));
        item(menu, "settings.display3d", "3D display quality", () -> {
            // the display quality, and the performance options of the 3D views below it
            JPanel panel = new JPanel(new java.awt.BorderLayout());
            panel.add(new SettingsPanel2(AppContext4.getCurrent()), java.awt.BorderLayout.NORTH);
            panel.add(Dispatcher3.toComponent(new PerfOptions().getPanelItems()), java.awt.BorderLayout.CENTER);
            showDialog(panel);
        });
        item(menu, "settings.note", "Note", () -> {
            // a note of the last sequence chart of the work window's workspace (a chart of notes when it has none)
            Workspace session = workWindow().getSession();
            if (session.getCharts().isEmpty()) {
                session.updateChart(new Chart(null, "notes", "Notes", System.currentTimeMillis(), null));
            }
            new SettingsFrame(session, session.getCharts().get(session.getCharts().size() - 1));
        });
        return menu;
    }

    private JMenu createHelpMenu() {
        JMenu menu = new JMenu(Message2.format("Help"));
        item(menu, "help.licence", "Licence", () -> new LicenseDialog(window, AppContext2.getInstance()).showCentered(window));
        item(menu, "help.features", "Features by licence", () -> new MainLauncher().run());
        item(menu, "help.about", "About", () -> new ProductInfoDialog(host, window, AppContext2.getInstance()).setVisible(true));
        item(menu, "help.log", "Log", () -> {
            Path log = AppContext.getInstance().getLogFile();
            try {
                new LogDialog(Message2.format("Log"), log.toString(), Files.readString(log), window).setVisible(true);
            } catch (IOException e) {
                Log.logger.error(Log.stackTraceOf(e));
            }
        });
        item(menu, "help.start", "Start page", WebViewRegion::showWindow);
        item(menu, "help.page", "Project page", () -> {
            HtmlPageView page = new HtmlPageView(null, host);
            if (page.openNode(null, null, null, true) && page.getComponent() != null) {
                showDialog(page.getComponent());
            }
        });
        item(menu, "help.media", "Media preview", () -> {
            // the media of the selected source, else of the open project's source; it follows the selection
            MediaPreviewDialog preview = new MediaPreviewDialog(window);
            host.addListener(preview);
            preview.showSource(window.getSelectedItem() instanceof MediaSource source ? source : mediaSource());
        });
        return menu;
    }

    /** The open project's media source: the first it holds, else a new one kept in it as the point-of-view panel keeps the source of dropped files. */
    private static MediaSource mediaSource() {
        List<MediaSource> sources = bodies(MediaSource.class);
        if (sources.isEmpty()) {
            sources.add(new MediaSource(AppContext4.getInstance().getWorkspace(), AppContext4.getInstance().getProject()));
            sources.get(0).setName(Message2.format("Media"), false);   // its row in the tree
            Bundle bundle = project().getExporter().bundle();
            AppContext4.getInstance().getProject().getContent().add(sources.get(0), bundle, new StyleSpec(false, true, false), true, -1, null);
            bundle.getManager().fire(ChangeType.GROUP_MODIFIED, bundle, false);
        }
        return sources.get(0);
    }
}
