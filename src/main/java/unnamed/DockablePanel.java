package unnamed;

import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.event.MenuListener;

/**
 * A dockable panel of the main window (the import panel): a tool bar on top, the menu bar of the
 * panel below it. Subclasses fill the tool bar and the menus; the steps run in the order
 * initComponents, initLayout, createToolBar, createMenuBuilder, installComponents.
 */
public abstract class DockablePanel extends BaseDockable {

	/** The views of the program the menus of the panel work on */
	protected final AppContext7 menuContext;

	/** Holds the tool bar (index 0) and the menu bar (index 1) */
	private JPanel contentPanel;

	protected JToolBar toolBar;

	protected MenuBuilder menuBuilder;

	protected DockablePanel(final AppContext7 context, final Path id, final PropertyMap map) {
		super(context.getHost(), id);
		this.menuContext = context;
		initializeDockable();
	}

	protected void initComponents() {
		contentPanel = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
	}

	protected void initLayout() {
		setLayout(new BorderLayout());
		add(contentPanel, BorderLayout.NORTH);
	}

	protected JToolBar createToolBar() {
		final JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setAlignmentX(Component.LEFT_ALIGNMENT);
		return bar;
	}

	protected MenuBuilder createMenuBuilder(final PropertyMap map) {
		return new MenuBuilder();
	}

	/** Puts the tool bar into the panel; the menu bar follows it once built. */
	protected void installComponents() {
		contentPanel.add(toolBar);
	}

	protected DockActionSource createActionOffers() {
		return createActionSource();
	}

	public JPanel getContentPanel() {
		return contentPanel;
	}

	/** @return where the layout of the panel is stored */
	protected java.nio.file.Path getDefaultPath() {
		return super.getStoragePath();
	}

	@Override
	protected java.nio.file.Path getStoragePath() {
		return getDefaultPath();
	}

	/** @return the name of the panel in the menus of the main window */
	public String getLabel() {
		return getDefaultTitle();
	}

	/** Collects the menus of the panel and puts them into its menu bar. */
	public static class MenuBuilder {

		private final List<JMenu> menus = new ArrayList<>();

		/** The menu bar once built, null before */
		private JMenuBar menuBar = null;

		public void add(final JMenu menu, final AppContext7 context, final MenuListener listener) {
			menu.addMenuListener(listener);
			menus.add(menu);
		}

		public void build() {
			menuBar = new JMenuBar();
			menuBar.setAlignmentX(Component.LEFT_ALIGNMENT);
			for (final JMenu menu : menus) {
				menuBar.add(menu);
			}
		}

		public JMenuBar getMenuBar() {
			return menuBar;
		}

		public JComponent getComponent() {
			return menuBar;
		}
	}
}
