package unnamed;

import geometry.Point32;
import geometry.Transform;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;

/** Dockable mit einer 3D-Ansicht */
public class ViewerDockable extends BaseDockable implements KeyHandler {

	/** Gespeicherte Ansichtsmatrix der 3D-Ansicht. */
	private Transform savedMatrix = null;

	/** Gespeichertes Zentrum der 3D-Ansicht. */
	private Point32 savedCenter = null;

	/** Gespeicherte Entfernung der 3D-Ansicht. */
	private double savedDistance = 20.0;

	/** Gespeicherte Perspektiven-Einstellung der 3D-Ansicht. */
	private Boolean savedPerspective = true;

	/** 3D-Darstellung */
	private Options viewer = null;

	/** Läuft gerade eine Aktivierung oder ein Ladevorgang */
	private boolean running = false;

	/** Schalter in der Toolbar */
	private SimpleSelectableAction toggleAction = null;

	/** Entschlüsselte Texte der Klasse */
	private static final String[] STRINGS;

	static {
		final String[] strings = new String[25];
		int count = 0;
		String data = "%byevRI\u0005\u0003V*-!&b\u007fboYM\u0002n{t?\u0013\u000e\u0006f\u007fpsPK\u001a'}cpVK\u0015sd~q\u00170ha}pKG\u0018`-ewY\u000e\u0005bat|HG\u0019i\u0008\u001ancz1L@\u0011\u0016:hluvRIV|==qIC\u0014b\u007f=/A\u000eS\u000c\u0005byevRI\u0005)}\u007fx \"oh1,x\u000e\u0000nhf?_A\u0003ki1qSZVeh1|PK\u0017uhu\u0007EC-gvYY\u0007\u0017dyxpR]\u00140ha}pK\u000e\u0002oh1lYB\u0013dyxpR\u0008\u0000nhfzN\u001d\u0012\u000b\u001ancz2S@Xwcv\u0007$bkczOF\u000e$b~tk\u001cZ\u001eb-gvYY\u0006\u001aft~jH\t\u0004b~tk\u0012^\u0018`\u0007\u0017dyxpR]\"\"oh1,x\u000e\u0000nhf?_A\u0003ki1qSZVeh1~_Z\u001fqlezX!\"oh1,x\u000e\u0000nhf?RK\u0013c~1kTKVkdrzRM\u0013'v!b\u0002Z'\u00140ha}pK\u000e\u0002oh1lYB\u0013dyxpR\u000f\u0006b\u007fboYM\u0002n{t1L@\u0011-\"oh1,x\u000e\u0000nhf?U]Vhkw?]ZVset?PA\u0001b~e?XK\u0002fd}?PK\u0000ba";
		int dataLength = "%byevRI\u0005\u0003V*-!&b\u007fboYM\u0002n{t?\u0013\u000e\u0006f\u007fpsPK\u001a'}cpVK\u0015sd~q\u00170ha}pKG\u0018`-ewY\u000e\u0005bat|HG\u0019i\u0008\u001ancz1L@\u0011\u0016:hluvRIV|==qIC\u0014b\u007f=/A\u000eS\u000c\u0005byevRI\u0005)}\u007fx \"oh1,x\u000e\u0000nhf?_A\u0003ki1qSZVeh1|PK\u0017uhu\u0007EC-gvYY\u0007\u0017dyxpR]\u00140ha}pK\u000e\u0002oh1lYB\u0013dyxpR\u0008\u0000nhfzN\u001d\u0012\u000b\u001ancz2S@Xwcv\u0007$bkczOF\u000e$b~tk\u001cZ\u001eb-gvYY\u0006\u001aft~jH\t\u0004b~tk\u0012^\u0018`\u0007\u0017dyxpR]\"\"oh1,x\u000e\u0000nhf?_A\u0003ki1qSZVeh1~_Z\u001fqlezX!\"oh1,x\u000e\u0000nhf?RK\u0013c~1kTKVkdrzRM\u0013'v!b\u0002Z'\u00140ha}pK\u000e\u0002oh1lYB\u0013dyxpR\u000f\u0006b\u007fboYM\u0002n{t1L@\u0011-\"oh1,x\u000e\u0000nhf?U]Vhkw?]ZVset?PA\u0001b~e?XK\u0002fd}?PK\u0000ba".length();
		char chunkLength = '\u0008';
		int position = -1;
		int key = 56;
		boolean lastPart = false;
		// Jedem weiteren Block geht seine Länge voraus
		while (true) {
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 63;
					break;
				case 2:
					mask = 53;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 39;
					break;
				case 5:
					mask = 4;
					break;
				default:
					mask = 22;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();

			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			// Zweiter Datenblock mit eigenem Schlüssel
			lastPart = true;
			data = "k\r\u0004\u000c\u0015 )7\u0018\u000c\u0019";
			dataLength = "k\r\u0004\u000c\u0015 )7\u0018\u000c\u0019".length();
			chunkLength = '\u000b';
			position = -1;
			key = 87;
		}
		STRINGS = strings;
	}

	private bibliothek.gui.DockStation lastParent;

	public Options getViewer() {
		return viewer;
	}

	public Options getActiveViewer() {
		return getViewer();
	}

	/** Legt die Ansicht wieder in die Station, aus der sie gelöst wurde */
	public void dock() {
		if (getDockParent() == null && lastParent != null) {
			lastParent.drop(this);
		}
	}

	/** Löst die Ansicht aus ihrer Station */
	public void undock() {
		if (getDockParent() != null) {
			lastParent = getDockParent();
			lastParent.drag(this);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(final boolean running) {
		this.running = running;
	}

	@Override
	protected final DefaultDockActionSource createActionSource() {
		final LocationHint location = new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT_OF_ALL);

		return new DefaultDockActionSource(location);
	}

	/**
	 * Konstruktor
	 * 
	 * @param properties Von der Ansicht abgelieferter Kontext
	 * @param description Beschreibung
	 * @param subtitle Untertitel
	 * @param padding Rand der Ansicht
	 * @param dockId Bezeichner des Dockables
	 */
	public ViewerDockable(
			final AppContext3 properties,
			final String description,
			final String subtitle,
			final int padding,
			final String dockId) {

		super(properties, new Path(dockId));

		initializeDockable();
		final DefaultDockActionSource actions = createActionSource();

		setLayout(new BorderLayout());

		createViewer(description, subtitle, padding);
		addActions(actions);
		setActionOffers(actions);
		properties.addViewer(this);
	}

	/**
	 * Konstruktor für eine vorhandene, schon gezeigte Ansicht: das Dockable hält diese Ansicht, statt eine neue zu
	 * erstellen
	 * 
	 * @param view Vorhandene 3D-Ansicht
	 */
	public ViewerDockable(final Options view) {
		super(view.getContext(), new Path(ViewerDockable.class.getSimpleName()));

		initializeDockable();
		viewer = view;
		view.getContext().addViewer(this);
	}

	/** Pos1 setzt die 3D-Ansicht zurück wie die Schaltfläche in der Toolbar */
	@Override
	public boolean handleKey(final KeyEvent event) {
		if ((viewer == null) || (event.getKeyCode() != KeyEvent.VK_HOME)) {
			return false;
		}
		viewer.reset();
		return true;
	}

	/**
	 * Fügt die Interaktionselemente zum Dockable hinzu
	 * 
	 * @param actions Auflistung der Dockable-Aktionen
	 */
	private void addActions(final DefaultDockActionSource actions) {
		if (!AppContext2.getConfig().isEnabled()) {
			addPrimaryButton(actions);
		}

		addToggleAction(actions);
		addTertiaryButton(actions);
		DockActions.addButtonAction(
				actions,
				STRINGS[16],
				STRINGS[14],
				18,
				evt -> viewer.reset());
		addSecondaryButton(actions);
	}

	/**
	 * Fügt eine Schaltfläche hinzu
	 * 
	 * @param actions Auflistung der Dockable-Aktionen
	 */
	private void addPrimaryButton(final DefaultDockActionSource actions) {
		final SimpleButtonAction action = new SimpleButtonAction();
		action.setText(Message2.format(STRINGS[13], new Object[0]));
		action.setIcon(IconLoader.load("", STRINGS[24], 18));
		action.addActionListener(e -> getContext().refresh());
		actions.add(action);
	}

	/** Schaltergrafikzeichenkette bei geschalteter Ansicht. */
	private String selectedIconName = STRINGS[12];

	/** Schaltergrafikzeichenkette bei ungeschalteter Ansicht. */
	private String iconName = STRINGS[4];

	/**
	 * Erstellt einen Schalter in der Toolbar
	 * 
	 * @param actions Auflistung der Dockable-Aktionen
	 */
	private void addToggleAction(final DefaultDockActionSource actions) {
		toggleAction = new SimpleSelectableAction.Check();
		toggleAction.setText(Message2.format(STRINGS[21], new Object[0]));
		toggleAction.setIcon(IconLoader.load("", iconName, 18));
		toggleAction.setSelectedIcon(IconLoader.load("", selectedIconName, 18));
		toggleAction.addSelectableListener(
				(act, set) -> onToggleChanged());
		actions.add(toggleAction);
	}

	/**
	 * Übernimmt den Schalterzustand in die 3D-Ansicht
	 */
	private void onToggleChanged() {
		final boolean enabled = toggleAction.isSelected();
		viewer.setToggled(enabled);
		updateToggleText();
	}

	/** Aktualisiert den Text des Ansicht-Umschalt-Schalters */
	private void updateToggleText() {
		final String text = toggleAction.isSelected()
				? Message2.format(STRINGS[3], new Object[0])
				: Message2.format(STRINGS[10], new Object[0]);

		toggleAction.setText(text);
	}

	/**
	 * Fügt eine Schaltfläche hinzu
	 * 
	 * @param actions Auflistung der Dockable-Aktionen
	 */
	private void addSecondaryButton(final DefaultDockActionSource actions) {
		final SimpleButtonAction actionSettings = new SimpleButtonAction();
		actionSettings.setText(Message2.format(STRINGS[0], new Object[0]));
		actionSettings.setIcon(IconLoader.load(STRINGS[9], STRINGS[6], 18));
		actionSettings.addActionListener(evt -> toggleWindow());
		actions.add(actionSettings);
	}

	/** Anzeige- und Verbergungsfunktion eines Konfigurationsfensters */
	public void toggleWindow() {
		final SettingsDialog2 dlg = getRegistry().getSettingsDialog();
		dlg.selectTab(2);
		dlg.setLocationRelativeTo(getController().findRootWindow());
		dlg.setVisible(!dlg.isVisible());
	}

	/**
	 * Fügt die dritte Schaltfläche in der Symbolleiste hinzu
	 * 
	 * @param actions Auflistung der Dockable-Aktionen
	 */
	private void addTertiaryButton(final DefaultDockActionSource actions) {
		final SimpleButtonAction action = new SimpleButtonAction();
		action.setText(Message2.format(STRINGS[2], new Object[0]));
		action.setIcon(IconLoader.load(STRINGS[17], STRINGS[22], 18));
		action.addActionListener(this::handleTertiaryAction);
		actions.add(action);
	}

	/** Schaltet die 3D-Ansicht zwischen Perspektive und Parallelprojektion um */
	private void handleTertiaryAction(final ActionEvent event) {
		viewer.setPerspective(!viewer.getPerspective());
	}

	@Override
	public synchronized void activate() {
		if (isRunning()) {
			return;
		}
		setRunning(true);

		SwingUtilities.invokeLater(() -> {
			try {
				super.activate();
			} catch (final Exception e2) {
				Log.LOGGER.error(STRINGS[18]);
				return;
			}

			if (viewer != null) {
				if (viewer.isReady()) {
					viewer.setLoading(false);
					captureViewState();

					// Neue Ansicht einblenden
					viewer.show();
					disposeViewer();
				}
			}

			getRegistry().activateDockable(this, false);
			setRunning(false);
		});
	}

	/** Speichert den Zustand der 3D-Ansicht. */
	public void captureViewState() {
		savedPerspective = viewer.getPerspective();
		final Transform3D matrix = viewer.getCamera().getMatrix();
		savedMatrix = new Transform();
		matrix.get(savedMatrix);

		savedCenter = viewer.getCamera().getCenter(null);
		savedDistance = viewer.getCamera().getDistance();
	}

	@Override
	public void loadViewer() {
		if (isRunning()) {
			return;
		}
		if (!getContext().isLoaded()) {
			return;
		}
		setRunning(true);
		super.loadViewer();
		applyViewState();

		viewer.setLoading(true);
		final CacheKey key = AppContext4.getCacheKey();
		viewer.setCacheKey(key);
		refreshDockable();
		getRegistry().activateDockable(this, true);
		getContext().dispatch(ActionType.UPDATE_3DVIEW, null);
		setRunning(false);
	}

	public boolean isViewerReady() {
		return viewer.isReady();
	}

	@Override
	public String getDefaultTitle() {
		return buildTitle((List<String>) null);
	}

	@Override
	public String getTitleText() {
		final ModelLoader2 loader = ObservableEventHolder.getInstance().getWorkspace().getLoaded(true).stream()
				.map(Projector::getLoader)
				.filter(Objects::nonNull)
				.findAny()
				.orElse(null);

		final List<String> list = getViewer().getTitles(loader != null);
		if ((loader != null) && loader.isSourceValid() && loader.isLoading()) {
			list.add(MessageFormat.format(
					BundleMessage.lookupOrKey(STRINGS[5]),
					Float.valueOf(loader.getScale() * 100.0f)));
		}

		return buildTitle(list);
	}

	/**
	 * Erstellt den Titel aus dem Ansichtstitel und der Textliste
	 * 
	 * @param list Textliste
	 * @return Titel
	 */
	public String buildTitle(final List<String> list) {
		final String ret = getViewer().getTitle() != null
				? getViewer().getTitle()
				: Message2.format(STRINGS[8], new Object[0]);

		if (CollectionUtil.isEmpty(list)) {
			return ret;
		}

		final String text = String.join(STRINGS[20], list);
		return ret + STRINGS[1] + text;
	}

	@Override
	protected boolean isVisibleAllowed() {
		if (!super.isVisibleAllowed()) {
			return false;
		}

		final boolean isLevelHighEnough = getContext().getDetailLevel() != DetailLevel.VERY_LOW;

		final boolean isLoaded = getContext().isLoaded();
		return isLevelHighEnough && isLoaded;
	}

	@Override
	protected boolean canBeShown() {
		if (!getContext().isLoaded()) {
			if (LicenseManager2.isConfigured()) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected java.nio.file.Path getStoragePath() {
		return Paths.get(STRINGS[15], STRINGS[11]);
	}

	@Override
	protected String getDisabledReason() {
		final boolean isLevelHighEnough = getContext().getDetailLevel() != DetailLevel.VERY_LOW;

		if (!isLevelHighEnough) {
			return Message2.format(STRINGS[23], new Object[0]);
		}

		if (!getContext().isLoaded() && !LicenseManager2.isConfigured()) {
			final String licenseFeature = LicenseManager2.getLicenceName();
			return Message2.format(STRINGS[19], licenseFeature);
		}
		return super.getDisabledReason();
	}

	/**
	 * Erstellt die 3D-Ansicht
	 * 
	 * @param title Titel
	 * @param subtitle Untertitel
	 * @param padding Rand der Ansicht
	 */
	private synchronized Options createViewer(final String title, final String subtitle, final int padding) {
		disposeViewer();
		viewer = new Options(getContext(), ToolMode.AUTOMATIC, true, null);
		viewer.setToolbarVisible(false);
		viewer.configure(false, false);
		viewer.setAutoRotate(true);
		viewer.setResolutionOptions(Resolution.SCAN, true, true);
		viewer.setResolutionOptions(Resolution.UHD, true, true);
		viewer.setResolutionOptions(Resolution.SCANUHD, true, true);
		viewer.setLocked(false);
		viewer.setFullscreen(false);
		viewer.setMinimumSize(new Dimension(20, 20));

		viewer.setSessionName(title);
		viewer.setSubtitle(subtitle);
		viewer.setPadding(padding);
		viewer.setAlignment(Alignment.CENTER);

		// Ansicht im Kontext registrieren
		getContext().register(viewer);

		// Ansicht zusätzlich als Änderungs-Listener registrieren
		getContext().register((ChangeListener3) viewer);

		viewer.getCamera().attach();

		add(viewer);
		return viewer;
	}

	/** Erstellt die 3D-Ansicht neu und überträgt den gespeicherten Ansichtszustand. */
	public void applyViewState() {
		if (viewer != null) {
			if (savedMatrix == null) {
				savedMatrix = new Transform();
			}

			viewer.getCamera().getMatrix().get(savedMatrix);
			savedCenter = viewer.getCamera().getCenter(null);
			savedDistance = viewer.getCamera().getDistance();
		}
		// Apply saved settings to new viewer.
		createViewer(
				viewer != null ? viewer.getSessionName() : null,
				viewer != null ? viewer.getTitle() : null,
				viewer != null ? viewer.getPadding() : -1);
		if (savedMatrix != null) {
			viewer.getCamera().setMatrix(savedMatrix, null, false);
		}
		if (savedCenter != null) {
			viewer.getCamera().setCenter(savedCenter, null);
		}

		viewer.getCamera().setDistance((float) savedDistance);
		if (savedPerspective != null) {
			viewer.getCamera().applyPerspective(true, () -> viewer.setPerspective(savedPerspective.booleanValue()));
		}
	}

	/** Entsorgt eine 3D-Ansicht. */
	private synchronized void disposeViewer() {
		if (viewer == null) {
			return;
		}

		// Anzeige deregistrieren
		viewer.close();

		// Viewer als Änderungs-Listener deregistrieren
		getContext().unregister(viewer);
		getContext().unregister((ChangeListener3) viewer);

		viewer.getCamera().detach();

		// Inhalt des Dockables leeren
		try {
			getContentPane().removeAll();
		} catch (final Exception e) {
			Log.LOGGER.error(STRINGS[7]);
		}
	}

	@Override
	public BaseView getDisplayable() {
		return getViewer();
	}

	@Override
	public Component getDisplayComponent() {
		return getActiveViewer();
	}
}
