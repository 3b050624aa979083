package unnamed;

import java.awt.Color;
import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import geometry.Transform;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * One file to import: its options, what reports its progress, and what its
 * load counted. As a tree-table node its user object is the dragged item.
 */
public class TaskContext extends DefaultMutableTreeTableNode {

    private final AppHost controller;
    private final File source;
    private File file;
    private Bundle bundle;
    private BackgroundTask task;
    private CellPanel listener;
    private Transform transform;
    private int fileCount;
    private int directoryCount;
    private int percent;

    private boolean subfolders;
    private boolean hidden;
    private boolean scanned;
    private boolean recursive;
    private boolean traversed;
    private boolean copyRequired;
    private boolean enabledFlag;
    private boolean locked;
    private boolean dirty;
    private boolean keepNames;
    private boolean caseFlag;
    private boolean silent;
    private boolean verbose;
    private boolean deleteEmptyItems;
    private boolean pruneEmpty;
    private Boolean flagTrue;
    private boolean deleteUnusedFaceIds;
    private int importMode;
    private Consumer<ItemInfo> callback;
    private final KeyedLineLog config = new KeyedLineLog();

    public TaskContext(AppHost controller, File file) {

        this.controller = controller;
        this.source = file;
        this.file = file;
    }

    /** A row of a tree table: its user object is the item it shows. */
    public TaskContext(ObjectTransferable content) {
        this(null, null);
        setUserObject(content);
    }

    /**
     * Only folders keep their structure when imported.
     */
    public static boolean isEligibleFile(File file) {
        return file.isDirectory();
    }

    /**
     * Loads the file into an item tree: the CAD engine is a plug-in, loaded (with its libraries and its licence
     * checked) by the plug-in manager before its reader reads the file.
     */
    public ItemInfo loadItem() {
        if (!PluginManager.INSTANCE.loadPlugin(CadExchangeImporter.class.getName())) {
            return null;
        }
        return new CadExchangeImporter.CadReaderPlugin().load(this);
    }

    /**
     * The runner this import belongs to reports its progress.
     */
    public void attach(BatchTaskRunner runner) {

        this.task = runner;
        this.listener = runner.getListener();
    }

    public void setPercent(int percent) {

        this.percent = percent;
        if (this.listener != null) {
            this.listener.setValue(percent);
        }
    }

    public void recordCounts(int fileCount, int directoryCount) {

        this.fileCount = fileCount;
        this.directoryCount = directoryCount;
    }

    /**
     * True when this node or one above it is one of the nodes.
     */
    public boolean containsAny(List<TaskContext> nodes) {

        for (TreeTableNode node = this; node != null; node = node.getParent()) {
            if (nodes.contains(node)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A node takes dropped nodes when it may have children and is not one of them.
     */
    public boolean canAccept(List<TaskContext> nodes) {
        return getAllowsChildren() && !containsAny(nodes);
    }

    public ObjectTransferable getTransferable() {
        return (ObjectTransferable) getUserObject();
    }

    public File getSource() {
        return source;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /** The format that reads the file, or null when none does. */
    public FileProcessor getProcessor() {
        for (DataFormat format : DataFormat.values()) {
            if (format.matches(file)) {
                return format;
            }
        }
        return null;
    }

    /** The project the read data goes into: that of the destination bundle. */
    public AppContext6 getWriter() {
        return bundle == null ? null : bundle.getContext();
    }

    /** The report of the job, line by line under keys. */
    public KeyedLineLog getConfig() {
        return config;
    }

    /** Where the job's messages go; its progress goes to the panel too, when there is one. */
    public LoadListener getLogSink() {
        return listener == null ? ConflictPolicy.defaultListener : ConflictPolicy.defaultListener.derive(listener);
    }

    public BackgroundTask getTask() {
        return task;
    }

    public CellPanel getListener() {
        return listener;
    }

    public CellPanel getPanel() {
        return listener;
    }

    /** the settings of the import: the task's own */
    public TaskContext getSettings() {
        return this;
    }

    public boolean isDeleteUnusedFaceIds() {
        return deleteUnusedFaceIds;
    }

    public int getImportMode() {
        return importMode;
    }

    /** the bundle the loaded item goes below */
    public Bundle getDestination() {
        return bundle;
    }

    /** hears of the loaded item, null when none does */
    public Consumer<ItemInfo> getCallback() {
        return callback;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle getProperties() {
        return bundle;
    }

    public void setBounds(Bundle bundle) {
        this.bundle = bundle;
    }

    public AppContext3 getContext() {
        return controller;
    }

    public AppContext3 getDocument() {
        return getContext();
    }

    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getDirectoryCount() {
        return directoryCount;
    }

    public void setFlags(boolean silent, boolean verbose, boolean deleteEmptyItems) {

        this.silent = silent;
        this.verbose = verbose;
        this.deleteEmptyItems = deleteEmptyItems;
    }

    public boolean isSilent() {
        return silent;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isDeleteEmptyItems() {
        return deleteEmptyItems;
    }

    public boolean isPruneEmpty() {
        return pruneEmpty;
    }

    /**
     * The import already runs off the event thread: the model loads in it.
     */
    public boolean isSynchronous() {
        return true;
    }

    public void setSubfolders(boolean subfolders) {
        this.subfolders = subfolders;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public void setTraversed(boolean traversed) {
        this.traversed = traversed;
    }

    public void setCopyRequired(boolean copyRequired) {
        this.copyRequired = copyRequired;
    }

    public void setEnabledFlag(boolean enabledFlag) {
        this.enabledFlag = enabledFlag;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setKeepNames(boolean keepNames) {
        this.keepNames = keepNames;
    }

    public void setCaseFlag(boolean caseFlag) {
        this.caseFlag = caseFlag;
    }

    public void setFlagTrue(Boolean flagTrue) {
        this.flagTrue = flagTrue;
    }
}
