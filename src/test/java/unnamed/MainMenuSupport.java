package unnamed;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Starts the program behind the licence as Launcher.runWithPath goes on once a licence is accepted
 * (messages, workspace, AppHost.execute) and clicks the main window's menu items as a user does.
 */
final class MainMenuSupport {

    private MainMenuSupport() {
    }

    /**
     * Opens the main window on a project in the folder; returns it. Closing it does not end the tests' program
     * (see {@link #keepRunning}).
     */
    static MainWindow open(Path folder) throws Exception {
        return keepRunning(start(folder));
    }

    /**
     * Opens the main window on a project in the folder as the program does; returns it once the event thread shows it
     * at the place the program gave it (the screen positions of its views are read from there).
     */
    static MainWindow start(Path folder) throws Exception {
        new Launcher();
        BundleMessage.init();
        AppHost host = new AppHost();
        host.prepare();
        AppContext6 project = new AppContext6(folder);
        AppContext5.resolveProject(project, AppContext2.getInstance(), null);
        if (host.execute(AppContext2.getInstance(), project, new HashMap<>()) != ExitCode.SUCCESS) {
            throw new IllegalStateException("the main window did not open");
        }
        MainWindow window = MainWindow.getInstance();
        for (int i = 0; i < 100 && !onEdt(() -> window.isShowing() && window.getLocationOnScreen().equals(window.getLocation())); i++) {
            Thread.sleep(100);
        }
        return window;
    }

    /** The window's menu item of that name. */
    static JMenuItem item(JFrame window, String name) {
        JMenuItem found = find(window.getJMenuBar(), name);
        if (found == null) {
            throw new IllegalArgumentException("no menu item " + name);
        }
        return found;
    }

    private static JMenuItem find(MenuElement element, String name) {
        if (element instanceof JMenuItem item && name.equals(item.getName())) {
            return item;
        }
        for (MenuElement sub : element.getSubElements()) {
            JMenuItem found = find(sub, name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the item later on the event thread (a modal dialog it opens does not block the test). */
    static void click(JFrame window, String name) {
        JMenuItem item = item(window, name);
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Waits up to ten seconds for a showing window of that type, or a component of that type in one (the newest). */
    static <T extends Component> T waitFor(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            AtomicReference<T> found = new AtomicReference<>();
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    T component = w.isShowing() ? findComponent(w, type) : null;
                    if (component != null) {
                        found.set(component);
                    }
                }
            });
            if (found.get() != null) {
                return found.get();
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    /** Chooses the file in the file dialog that opens (waits up to ten seconds for it). */
    static void choose(File file) throws Exception {
        for (int i = 0; i < 100; i++) {
            boolean chosen = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    JFileChooser chooser = w.isShowing() ? findComponent(w, JFileChooser.class) : null;
                    if (chooser != null) {
                        chooser.setSelectedFiles(new File[] { file });
                        chooser.approveSelection();
                        return true;
                    }
                }
                return false;
            });
            if (chosen) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no file dialog");
    }

    /** The first component of that type under the parent (depth first), or null. */
    static <T extends Component> T findComponent(Component parent, Class<T> type) {
        return findComponent(parent, type, c -> true);
    }

    /** The first component of that type under the parent (depth first) that passes the test, or null. */
    static <T extends Component> T findComponent(Component parent, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(parent) && test.test(type.cast(parent))) {
            return type.cast(parent);
        }
        if (parent instanceof java.awt.Container container) {
            for (Component child : container.getComponents()) {
                T found = findComponent(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button under the container whose text or tool tip is the text, or null. */
    static AbstractButton button(Component container, String text) {
        return findComponent(container, AbstractButton.class, b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
    }

    /** The bodies of the open project's items that are of the type, in the order of its tree. */
    static <T extends Body> List<T> bodies(Class<T> type) {
        return bodies(AppContext5.getInstance().getActive(), type);
    }

    /** The bodies of the project's items that are of the type, in the order of its tree. */
    static <T extends Body> List<T> bodies(AppContext6 project, Class<T> type) {
        List<T> bodies = new ArrayList<>();
        project.getExporter().getRoot().forEachItem(body -> {
            if (type.isInstance(body)) {
                bodies.add(type.cast(body));
            }
        });
        return bodies;
    }

    /** Selects the body's row in the main window's tree table, as a user clicks it (once the tree shows it: up to ten seconds). */
    static void select(MainWindow window, Body body) throws Exception {
        SearchableTreeTable table = findComponent(window, SearchableTreeTable.class);
        for (int i = 0; i < 100 && !onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if (table.getItemForPath(table.getPathForRow(row)) == body) {
                    table.changeSelection(row, 0, false, false);
                    return true;
                }
            }
            return false;
        }); i++) {
            Thread.sleep(100);
        }
    }

    /** The names in the rows of the main window's tree table, below the row of the document's root. */
    static List<Object> rows(MainWindow window) throws Exception {
        SearchableTreeTable table = findComponent(window, SearchableTreeTable.class);
        return onEdt(() -> {
            List<Object> names = new ArrayList<>();
            for (int row = 1; row < table.getRowCount(); row++) {
                names.add(table.getValueAt(row, 0));
            }
            return names;
        });
    }

    /**
     * Imports the file through Model > Import a point cloud (its file dialog); returns its cloud once it is in the
     * project (named after the file) with its points loaded.
     */
    static PointCloudImport importCloud(MainWindow window, Path file) throws Exception {
        click(window, "model.importCloud");
        choose(file.toFile());
        for (int i = 0; i < 300; i++) {
            for (PointCloudImport cloud : bodies(PointCloudImport.class)) {
                if (file.getFileName().toString().equals(cloud.getName())) {
                    return loaded(cloud);
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no point cloud of " + file);
    }

    /** The cloud, once its points are loaded (a project's clouds load in the background); waits up to 30 seconds. */
    static PointCloudImport loaded(PointCloudImport cloud) throws Exception {
        for (int i = 0; i < 300 && (cloud.getNumPoints() == 0 || cloud.getCache().getModel() == null); i++) {
            Thread.sleep(100);
        }
        return cloud;
    }

    /** The point cache of the points (x y z lines) as the import writes it (Hierarchy.importCloud), named name.cache in the folder. */
    static Path cache(Path folder, String name, CharSequence xyz) throws Exception {
        Path cache = folder.resolve(name + ".cache");
        if (!Hierarchy.importCloud(Files.writeString(folder.resolve(name + ".xyz"), xyz), FileFormat.XYZ, folder.resolve(name + ".tmp"),
                cache, new BoundingBox(), null, 1, null)) {
            throw new IllegalStateException("no points in " + name);
        }
        return cache;
    }

    /**
     * Imports a floor of points (2 m x 2 m at z = 0, floor.xyz in the folder) and selects it, so that the main
     * window's 3D view shows it; returns once the view has fitted it (its eye stays where it is).
     */
    static PointCloudImport showFloor(MainWindow window, Path folder) throws Exception {
        StringBuilder xyz = new StringBuilder();
        for (int i = 0; i <= 20; i++) {
            for (int j = 0; j <= 20; j++) {
                xyz.append(i * 0.1).append(' ').append(j * 0.1).append(" 0\n");
            }
        }
        PointCloudImport floor = importCloud(window, Files.writeString(folder.resolve("floor.xyz"), xyz));
        select(window, floor);
        settledEye(findComponent(window, ViewCanvas.class));
        return floor;
    }

    /** The eye of the canvas once it stays put over drawn frames: the view has drawn what the program set up. */
    static geometry.Point32 settledEye(ViewCanvas canvas) throws Exception {
        geometry.Point32 eye = null;
        while (!onEdt(() -> canvas.getEye(null)).equals(eye)) {
            eye = onEdt(() -> canvas.getEye(null));
            drawn(canvas);
        }
        return eye;
    }

    /**
     * Waits until the canvas has drawn twice after the events waiting now (a selection, a layout): then its picture, and
     * the eye and the screen positions it gives, are those of what the program has set up.
     */
    static void drawn(ViewCanvas canvas) throws Exception {
        AtomicInteger frames = new AtomicInteger();
        onEdt(() -> {
            canvas.addRenderListener(phase -> {
                if (phase == RenderPhase.POST_RENDER) {
                    frames.incrementAndGet();
                }
                return false;
            });
            return null;
        });
        for (int i = 0; i < 300 && frames.get() < 2; i++) {
            canvas.updateView();
            Thread.sleep(50);
        }
    }

    /** Chooses the option panel's button of the create mode (its action command) and clicks the points of the ground in the 3D view. */
    static void place(MainWindow window, String action, geometry.Point32... points) throws Exception {
        OptionPanel panel = findComponent(window, OptionPanel.class);
        ViewCanvas canvas = findComponent(window, ViewCanvas.class);
        onEdt(() -> {
            findComponent(panel, AbstractButton.class, b -> "select".equals(b.getActionCommand())).doClick();
            findComponent(panel, AbstractButton.class, b -> action.equals(b.getActionCommand())).doClick();
            for (geometry.Point32 point : points) {
                geometry.Point2d p = canvas.toScreen(point);
                canvas.dispatchEvent(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        System.currentTimeMillis(), 0, (int) Math.round(p.x), (int) Math.round(p.y), 1, false,
                        java.awt.event.MouseEvent.BUTTON1));
            }
            return null;
        });
    }

    /** Drops the files at the point of the component through its own drop target, as a drag from the desktop ends there. */
    static void drop(Component component, Point at, List<File> files) throws Exception {
        Transferable dragged = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] { DataFlavor.javaFileListFlavor }; }
            public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
            public Object getTransferData(DataFlavor flavor) { return files; }
        };
        DropTarget target = component.getDropTarget();
        SwingUtilities.invokeAndWait(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), at, DnDConstants.ACTION_COPY,
                DnDConstants.ACTION_COPY) {
            @Override
            public Transferable getTransferable() {
                return dragged;   // the desktop's files (a drop without a native drag has no transfer of its own)
            }
        }));
    }

    /** Runs on the event thread and returns the result. */
    static <T> T onEdt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                error.set(e);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Takes from the main window the end of the program that closing it brings (the tests' program runs on). */
    static <T extends Window> T keepRunning(T window) {
        for (WindowListener listener : window.getWindowListeners()) {
            if (listener instanceof ClosedExitListener) {
                window.removeWindowListener(listener);
            }
        }
        return window;
    }

    /** Closes every window; the tests' program runs on. */
    static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                keepRunning(w).dispose();
            }
        });
    }
}
