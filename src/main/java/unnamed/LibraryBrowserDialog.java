package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;

import org.jogamp.java3d.BranchGroup;

/** Browsing window that displays library entries and their details. */
public class LibraryBrowserDialog extends JDialog implements EventHandler, LibraryListener, PropertyChangeListener {
	/** Serialization version identifier. */
	private static final long serialVersionUID = 1L;

	/** Listener that handles Escape key to close the dialog. */
	ActionListener escapeListener = this::onEscapePressed;

	/** Tracks whether the dialog has pending unsaved changes. */
	private boolean dirty = false;

	/** The application host that owns this dialog. */
	private AppHost context = null;

	/** Shared resource locator cached from the constructor. */
	static ResourceLocator sharedState;

	/** Application settings providing the folder path. */
	private AppContext2 settings;

	/** When {@code true}, suppress modification tracking during programmatic updates. */
	boolean suppressChanges = false;

	/** Chooser panel for selecting the library folder to browse. */
	private PathChooserPanel folderChooser;

	/** Optional panel that is hidden when the dialog closes. */
	JPanel optionsPanel;

	/** Panel showing details of the currently selected library entry. */
	private LibraryInfoPanel detailPanel;

	/** Last folder path that was opened, used to detect path changes. */
	private Path currentPath = AppPaths.UNSET;

	/** Source of library load notifications. */
	protected LibraryEventSource mediaObserver = null;

	/** The library currently being browsed, or {@code null} if none is loaded. */
	private Library library = null;

	/** Whether a library has been fully loaded and is ready for use. */
	private boolean loaded = false;

	/** Panel providing search and filter controls, reset when the dialog closes. */
	private FilterPanel filterPanel = null;

	/** Options pane used to render the 3D library model. */
	private BaseView optionsPane;

	/** Exported constant taken from the decoded label table. */
	public static final String configKey;

	/** Cached metadata for the currently loaded library. */
	private ItemInfo libraryInfo;

	/** Creates a new library browser dialog as a child of the given window. */
	public LibraryBrowserDialog(Window owner, AppHost host, AppContext2 appSettings, ResourceLocator locator) {
		super(owner, Dialog.ModalityType.MODELESS);

		Image icon = Toolkit.getDefaultToolkit().getImage(LibraryBrowserDialog.class.getResource(s(2)));
		this.setIconImage(icon);
		this.addWindowListener(new ClosingWindowListener(this));
		this.addComponentListener(new ComponentResizeListener(this));

		LibraryBrowserDialog.sharedState = locator;
		this.context = host;
		this.settings = appSettings;

		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(this.escapeListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

		this.setTitle(s(12));

		host.openFolder(appSettings.getFolder());

		// Listen for library load notifications from the host
		this.mediaObserver = host.getLibraryEvents();
		this.mediaObserver.addListener(this);

		this.optionsPane = this.createOptionsPane();
		this.context.addView(optionsPane);

		// Create main panel with filter controls and the library table
		JPanel tablePanel = this.createTablePanel();

		// Create library info panel (full detail view)
		this.detailPanel = new LibraryInfoPanel(this);

		// Create left panel with options and library info
		JSplitPane leftPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, optionsPane, detailPanel);
		leftPanel.addPropertyChangeListener(s(9), new OwnerPropertyListener(this));
		leftPanel.setOneTouchExpandable(true);
		leftPanel.setContinuousLayout(true);

		// Create split pane between library table and options/info panel
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tablePanel, leftPanel);
		splitPane.addPropertyChangeListener(s(10), new OwnerPropertyWatcher(this));
		splitPane.setOneTouchExpandable(true);
		splitPane.setContinuousLayout(true);
		splitPane.setDividerLocation(0.6);
		splitPane.setResizeWeight(0.25);
		getContentPane().add(s(8), splitPane);

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.pack();

		// Set default size for the dialog
		this.setSize(800, 500);

		this.setLocationRelativeTo(host.getMainWindow());
	}

	/** Builds the table panel with the filter controls and library entry table. */
	private JPanel createTablePanel() {
		String id = SettingsDialog2.getId();

		LibraryTable table = this.context.getLibraryTable();
		JPanel p = new JPanel(new BorderLayout());

		if (table == null) {
			Log.logger.error(s(14));
			if (id != null) {
				return p;
			}
		}

		table.applySettings(context.getTableSettings());
		table.setAutoCreateRowSorter(true);

		// Add filter panel for the table's columns
		String[] columnNames = this.context.getColumnNames();
		FilterPanel filters = new FilterPanel(this.context, columnNames);
		filters.attachTo(table);
		p.add(filters, s(3));

		// Wrap table in scroll pane
		JScrollPane scrollPane = new JScrollPane(table);
		p.add(scrollPane, s(13));

		return p;
	}

	/** Creates the options pane used to render the 3D library model. */
	private BaseView createOptionsPane() {
		Options o = new PickSuppressView(this, context, ToolMode.MANUAL, true, null);
		o.setSubtitle(s(11));
		o.setOutlinesVisible(false);
		o.setResolutionOptions(Resolution.SCAN, false, true);
		o.setResolutionOptions(Resolution.UHD, false, true);
		o.setResolutionOptions(Resolution.SCANUHD, false, true);
		o.setPanoramaToggleVisible(false);
		o.setQuadrantButtonsVisible(false);
		o.setSecondaryButtonsVisible(false);
		o.setExtraButtonsVisible(false);

		o.setMinimumSize(new Dimension(300, 300));

		o.setFooterKey(s(16));
		o.setHelpKey(s(7));

		// Zooms the scene to the bounds of the loaded library
		Consumer<InputEvent2> baseAction = event -> {
		BoundingBox bb = library.getBounds();
		if (!BoundingBox.isValid(bb)) return;
		o.getCanvas().zoomTo(bb, libraryInfo.getOrientation(), true);
		};
		NavWidget.withButton(null, o, s(4), s(15), s(0), baseAction).setShortcutEnabled(true);

		// Set default render style to ESON
		o.getCanvas().setRenderStyle(RenderStyle.ESON);

		return o;
	}

	/** Updates the 3D scene with all visible library items. */
	public void refresh() {
		if (library == null || libraryInfo == null) {
			return;
		}

		// Update library with current UI values
		library.update(detailPanel.getHeaderValues());
		library.update(detailPanel.getDetailValues());
		library.update(detailPanel.getOptionValues());

		// Refresh the scene
		updateScene(true);
	}

	/** Converts all visible library items to 3D representations and displays them. */
	private void updateScene(boolean resetCamera) {
		// Collect the scene groups of the items
		Set<BranchGroup> actors = new HashSet<>();

		if (libraryInfo == null) {
			applyToScene(actors, library.hasOwnTransform() ? null : CoordinateConverter.getTransform(), resetCamera);
			return;
		}

		// Add all visible items
		libraryInfo.forEachItem(body -> {
			RenderOptions o = ShapeFactory.create(body, optionsPane.getCanvas());
			if (o == null || o.group == null) { return; }
			actors.add(o.group);
		});

		applyToScene(actors, library.hasOwnTransform() ? null : CoordinateConverter.getTransform(), resetCamera);
	}

	/** Applies actors and transform to the options pane's scene, optionally zooming to the library bounds. */
	private void applyToScene(Collection<BranchGroup> actors, geometry.Transform transform, boolean world) {
		optionsPane.getCanvas().getContent().setGroups(actors, transform);

		if (world) {
		BoundingBox bb = library.getBounds();
		if (!BoundingBox.isValid(bb)) return;
			optionsPane.getCanvas().zoomTo(bb, libraryInfo.getOrientation(), true);
		}
	}

	/** Returns {@code true} if a library has been successfully loaded. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Returns the currently loaded library, or {@code null}. */
	public Library getLibrary() {
		return library;
	}

	/** Checks if the folder selection has changed and opens the new folder if necessary. */
	public void checkPathChanged() {
		if (!folderChooser.getPath().equals(currentPath)) {
			currentPath = folderChooser.getPath();
			this.openPath(currentPath);
		}
	}

	/** Opens the given folder path and delegates to the host to load its library. */
	public void openPath(Path p) {
		context.openFolder(p);
	}

	/** Resets the dialog to its initial state, restoring the folder path from settings. */
	final void resetState() {
		try {
			suppressChanges = true;

			dirty = false;

			this.folderChooser.setActive(false);

			this.folderChooser.setPath(settings.getFolder());

			suppressChanges = false;
		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	/** Closes the dialog, prompting for confirmation if there are unsaved changes. */
	final void closeDialog() {
		int v = JOptionPane.YES_OPTION;
		if (this.dirty) {
			v = JOptionPane.showConfirmDialog(this, s(5), s(6), JOptionPane.OK_CANCEL_OPTION);
		}
		if (v == JOptionPane.YES_OPTION) {
			this.dirty = false;
			this.loaded = false;

			if (this.optionsPanel != null) {
				this.optionsPanel.setVisible(false);
			}
			settings.restore(AppContext5.getInstance().getDefaults());

			if (this.filterPanel != null) {
				this.filterPanel.resetFilter();
			}

			this.setDialogVisible(false);

			context.onBrowserClosed();
		}
		this.dispose();
	}

	/** Sets the visibility of this dialog and its options pane. */
	public void setDialogVisible(boolean v) {
		this.optionsPane.setViewActive(v);
		this.setVisible(v);

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	@Override
	public void onEvent(EventData evt) {
		if (!this.suppressChanges) dirty = true;

		// Handle folder changes
		this.checkPathChanged();
	}

	@Override
	public void onLibraryLoaded(LibraryEvent evt) {
		setLibrary((Library) evt.getPayload());
		updateScene(true);
	}

	@Override
	public void onLibraryChanged(LibraryEvent evt) {
	}

	@Override
	public void onLibraryRemoved(LibraryEvent evt) {
	}

	private void setLibrary(Library library) {
		try {
			Path filePath = this.settings.getFolder();

			// Initialize currentPath on first file load
			try {
				if (currentPath.equals(AppPaths.UNSET)) {
					currentPath = filePath;
				}
			} catch (Exception e) {
				throw passThrough(e);
			}

			ItemInfo libraryInfo;
			try {
				this.library = library;
				this.detailPanel.setLibrary(this.library);
				libraryInfo = this.library != null ? library.getInfo() : null;
			} catch (Exception e) {
				throw passThrough(e);
			}
			this.libraryInfo = libraryInfo;

			this.loaded = true;

		} catch (Exception e) {
			Log.logger.debug(Log.describe(e));
			this.loaded = false;
		}
	}

	/** Handles the Escape key by closing the dialog. */
	private void onEscapePressed(ActionEvent e) {
		this.closeDialog();
	}

	/** Returns the given exception unchanged so it can be rethrown. */
	private static Exception passThrough(Exception e) {
		return e;
	}

	private static final String[] labels;

	static {
		String[] table = new String[17];
		int count = 0;
		String packed = "\r\u0019\u0019\u0010pmp\u0015\u0004\u0017\u000fV^v\u0001\u0013\u0004S_o~\u000e\u001b\u001f\u0014\u000fNs`5\u0004\u0019\n\\dk X\u001f\u001b\u001cHdjX\u001f\u0015\u0012Ar6\u0016\u0006\u0006PFbv\u0019[\u0005\u0010NmuY\u0006\u0018\u001a\u00059\u0019\u0004\tG\u0013-\u0019\u0019\u0010\u000fuvW\u0002\u001e\u0018\u000fmp\u0015\u0004\u0017\u000fV+3\u001f\u0005\u001eNs}W\u0002\u001e\u0018\u000ftw\u0004\u0017\u0000\u0018K!z\u001f\u0017\u0018\u001aJr9\u0018\u0010V\tGd9\u001b\u001f\u0014\u000fNs`H\u000f\"\u0018\u0005\u001cYd}W\u0015\u001e\u001cAf|\u0004&3\u0004\u0017\u001a\u000fuvW\u0002\u0003\u000fA!m\u001f\u0013V\u0010@e|\u001bZV\u000eLsv\u001b\u001aV\t@!c\u0018\u0019\u001b\u00064\u0013\u0018\tJs";
		int packedLength = packed.length();
		char chunkLength = 0x15;
		int offset = -1;
		int key = 0x3d;
		boolean secondBlock = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			// Each character is masked with the key and a seven-step pattern
			do {
				chars[pos] = (char) (chars[pos] ^ (key ^ (pos % 7 == 0 ? 0x4a : (pos % 7 == 1 ? 0x4b : (pos % 7 == 2 ? 0x4b : (pos % 7 == 3 ? 0x40 : (pos % 7 == 4 ? 0x12 : (pos % 7 == 5 ? 0x3c : 0x24))))))));
				pos++;
			} while (pos < chars.length);
			table[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondBlock) {
				break;
			}
			packed = "HD[O\u0010?0`BNG\u00003-B\u000fHD[O\u0010?0`BNG\u00003-B\u000f`DOT\u0015(;\u000c]_C\u00023'[\u0007`DOT\u0015(;\u0006oHCR\u0011(\"xEH\u0006\u00183 ^L__T.#NAH\u0006\u001d)bBBY\u0006\u0015,#EALD\u0018?\u0010VBBK+6+N_LT\rt2BJ\u0011bB\rJ\u001d80M_T\u0006\u00185#HHI";
			packedLength = packed.length();
			chunkLength = 0x0f;
			offset = -1;
			key = 0x66;
			secondBlock = true;
		}
		labels = table;
		configKey = labels[1];
	}

	/** Returns the string constant at the given index from the decoded label table. */
	private static String s(int i) { return labels[i]; }
}
