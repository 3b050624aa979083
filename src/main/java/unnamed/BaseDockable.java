package unnamed;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.util.Path;

import java.awt.Component;

/**
 * The base of the program's dockables (3D view, point-of-view view): a DockingFrames dockable that
 * knows the context of its view, its identifier, whether it is shown and why it may be disabled.
 */
public abstract class BaseDockable extends DefaultDockable {

	/** Context of the view shown in the dockable */
	private final AppContext3 context;

	/** Identifier of the dockable */
	private final Path id;

	/** Whether the dockable is shown */
	private boolean active = false;

	protected BaseDockable(final AppContext3 context, final Path id) {
		this.context = context;
		this.id = id;
	}

	public AppContext3 getContext() {
		return context;
	}

	/** The registry of the program: the context all views share. */
	public AppContext3 getRegistry() {
		return AppContext3.getRegistry();
	}

	public Path getId() {
		return id;
	}

	public boolean isActive() {
		return active;
	}

	/** Gives the dockable its identifier as factory id. */
	protected void initializeDockable() {
		setFactoryID(id.toString());
	}

	/** @return the source of the actions shown in the dockable's title */
	protected DefaultDockActionSource createActionSource() {
		return new DefaultDockActionSource();
	}

	/** Shows the dockable. */
	public synchronized void activate() {
		active = true;
		refreshDockable();
	}

	/** Hides the dockable. */
	public synchronized void deactivate() {
		active = false;
	}

	/** Loads the view of the dockable: the title is set again. */
	public void loadViewer() {
		refreshDockable();
	}

	/** Takes over the current title. */
	public void refreshDockable() {
		setTitleText(getTitleText());
	}

	public String getDefaultTitle() {
		return id.getLastSegment();
	}

	/** @return whether the dockable may be shown now */
	protected boolean isVisibleAllowed() {
		return canBeShown();
	}

	protected boolean canBeShown() {
		return true;
	}

	/** @return where the layout of the dockable is stored */
	protected java.nio.file.Path getStoragePath() {
		return java.nio.file.Paths.get(id.toString());
	}

	/** @return why the dockable cannot be shown, or null */
	protected String getDisabledReason() {
		return null;
	}

	/** @return the view shown in the dockable */
	public BaseView getDisplayable() {
		return null;
	}

	public Component getDisplayComponent() {
		return getDisplayable();
	}
}
