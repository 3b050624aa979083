package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * DockableView is a <i>Dockable</i> that wraps a 'Point of View' panel ({@link PovPanel}).
 */
public class DockableView extends BaseDockable implements StateLoadable, Lifecycle {

  private static final String EMPTY_TITLE = "";

  private static final String EMPTY_NAME = "";

  private static final String LABEL_PREFIX;

  private static final String TOOLTIP_KEY;

  private static final String ICON_KEY;

  private static final String TITLE_KEY;

  /** current controller reference */
  @Nullable private PovPanel controller = null;

  /** set while the action states are synced, so the action listeners ignore the changes */
  boolean updating;

  /** button to show lock/unlock to the current location */
  @Nullable private SimpleSelectableAction lockAction = null;

  /** current lock status */
  private boolean editable = false;

  /** 'pin' toggle button */
  SimpleSelectableAction pinAction = null;

  /** current pin status */
  private boolean pinned;

  /** current pin capability */
  private boolean canPin;

  /** 'hide' toggle button to hide this view */
  SimpleSelectableAction hideAction = null;

  /** current hide status (from PovPanel.isLockedToLocation) */
  private boolean hidden;

  /** toggle button to show or hide the POV window */
  SimpleSelectableAction dockAction = null;

  /** dock status (inverse of PovPanel.isPovVisible) */
  private boolean docked;

  /** history navigation button */
  private SimpleButtonAction nextButton;

  /** history navigation button */
  private SimpleButtonAction previousButton;

  /** remembered place where this view was */
  private PovLocation savedItem;

  /** prefix of the property key holding the storage path of this dockable */
  private String layoutKey;

  public DockableView(
      final @NonNull AppContext3 context, final int identifier, final String layoutKey) {
    super(context, new Path(texts[33] + identifier));
    this.pinned = false;
    this.canPin = false;
    this.hideAction = null;
    this.hidden = false;
    this.dockAction = null;
    this.docked = true;
    this.updating = false;
    this.layoutKey = layoutKey;
    setLayout(new BorderLayout());
    initializeDockable();
    final DefaultDockActionSource actions = createActionSource();
    addActions(actions);
    setActionOffers(actions);
    setController(new PovPanel(null, getContext(), true, false));
  }

  private void addActions(final DefaultDockActionSource actions) {
    if (Feature.TOUCH_SCREEN.isEnabled()) {
      return;
    }
    addPinAction(actions);
    addLockAction(actions);
    addReloadAction(actions);
    addLayoutAction(actions);
    addActionButton(actions);
    addNavigationButtons(actions);
  }

  /**
   * @return a new, empty action source placed left of all other actions
   */
  @Override
  protected final DefaultDockActionSource createActionSource() {
    return new DefaultDockActionSource(
        new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT_OF_ALL));
  }

  /**
   * Remembers the current location of the view, clears it and deactivates the view.
   */
  public void reloadSavedItem() {
    if (!hasController()) {
      Log.LOGGER.error(texts[6]);
    } else {
      savedItem = getPovPanel().getCurrentLocation();
      getPovPanel().showLocation(null, null, null, false, 0.0D, null, true);
    }
    deactivateSafely();
  }

  public void setController(final @Nullable PovPanel controller) {
    if (hasController()) {
      getPovPanel().removeEventListener(this);
    }
    if (controller != null) {
      controller.addEventListener(this);
      add(controller);
    }
    this.controller = controller;
    updateTitle();
    refreshActions();
  }

  public void updateTitle() {
    if (!hasController()) {
      setTitleText(EMPTY_TITLE);
      return;
    }
    final PovLocation location = getPovPanel().getCurrentLocation();
    if (location == null) {
      setTitleText(getPovPanel().getTitle() + texts[39]);
      return;
    }
    String controllerStatus = getPovPanel().getTypeName();
    String title = controllerStatus + texts[9] + location.getId();
    if (AppContext5.hasMultipleContexts()) {
      title = AppContext5.contextOf((Object) location).getFileName() + texts[22] + title;
    }
    title = getPovPanel().getTitle() + texts[28] + title;

    final Object color = getPovPanel().getTitleColor();
    if (color != null) {
      final String colorString = String.valueOf(color);
      title += texts[30] + colorString + "";
    }
    title += " " + (getPovPanel().isReady() ? "" : "");
    setTitleText(title);
  }

  private void stepForward() {
    if (hasController()) {
      getPovPanel().onZoomChanged(1);
    }
  }

  private void stepBack() {
    if (hasController()) {
      getPovPanel().onZoomChanged(-1);
    }
  }

  /**
   * Refreshes (pin, lock, etc.) status from inner PovPanel.
   */
  public void refreshState() {
    final PovPanel controller = getPovPanel();
    if (controller == null) {
      return;
    }

    final PovLocation location = controller.getCurrentLocation();
    if (location == null) {
      return;
    }
    final boolean navigating = controller.canNavigate();

    this.canPin = location.supports(NameFormat.GROUND_LEVEL, false) && !navigating;
    this.pinned = getCanPin() && controller.hasColorView();
    if (pinAction != null) {
      pinAction.setEnabled(getCanPin());
    }
    if (dockAction != null) {
      docked = !controller.isVisibleFlag();
    }
    this.hidden = controller.isLockedToLocation();
    this.editable = location.supports(NameFormat.EDITABLE, false) && !navigating;
    if (lockAction != null) {
      lockAction.setEnabled(getEditable());
    }
  }

  /**
   * Update the menu button actions and caption from the current state.
   */
  public void refreshActions() {
    updating = true;
    try {
      if (!Feature.TOUCH_SCREEN.isEnabled()) {
        refreshState();
        syncActionSelection();
      }
      updateTitle();
    } catch (final Exception exc) {
      Log.LOGGER.error(exc.getStackTrace());
    }
    updating = false;
  }

  /** Sync local status */
  private void syncActionSelection() {
    if (lockAction != null) {
      lockAction.setSelected(isLocked());
    }
    if (pinAction != null) {
      pinAction.setSelected(pinned);
    }
    if (dockAction != null) {
      dockAction.setSelected(!docked);
    }
    if (hideAction != null) {
      hideAction.setSelected(hidden);
    }
  }

  /**
   * Adds the two history navigation buttons.
   * @param actions the set of DockActions upon which the buttons should go
   */
  private void addNavigationButtons(final DefaultDockActionSource actions) {
    final ActionListener actionFlipBack = event -> stepForward();
    final ActionListener actionFlipForward = event -> stepBack();
    final String nextIcon = texts[32];
    final String nextLabel = texts[17];
    nextButton =
        DockActions.addButtonAction(actions, nextIcon, nextLabel, 18, actionFlipBack);
    final String prevIcon = texts[42];
    final String prevLabel = texts[10];
    previousButton =
        DockActions.addButtonAction(actions, prevIcon, prevLabel, 18, actionFlipForward);
  }

  private void addReloadAction(final DefaultDockActionSource actions) {
    final ActionListener actionRestore = event -> getPovPanel().onOpenStateChanged(true);
    final String reloadLayout = texts[11];
    final String reloadLayoutTooltip = texts[4];
    DockActions.addButtonAction(
        actions, reloadLayout, reloadLayoutTooltip, 18, actionRestore);
  }

  private void addLayoutAction(final DefaultDockActionSource actions) {
    final ActionListener actionShow = event -> showCurrentLocation();
    final PropertyMap provider = getContext().getSettings();
    final String showLocation = provider.getString((Object) texts[24], texts[7]);
    final String showLocationTooltip = texts[37];
    DockActions.addButtonAction(
        actions, showLocation, showLocationTooltip, 18, actionShow);
  }

  private void showCurrentLocation() {
    final PovPanel controller = getPovPanel();
    final PovLocation item = (controller != null) ? controller.getCurrentLocation() : null;
    if (item != null) {
      AppContext4.getInstance().showItem(item);
    }
  }

  /**
   * adds a button representing the panel lock functionality
   *
   * @param actions the set of DockActions upon which the lock button should go
   */
  private void addLockAction(final DefaultDockActionSource actions) {
    lockAction = new SimpleSelectableAction.Check();
    lockAction.setText(Message2.format(texts[25], new Object[0]));
    lockAction.setIcon(IconLoader.getSmartIcon(texts[13], texts[26], 18));
    lockAction.setSelectedIcon(IconLoader.getSmartIcon(texts[13], texts[20], 18));
    updating = true;
    lockAction.setSelected(false);
    updating = false;
    lockAction.addSelectableListener((action, dockables) -> {
      if (!updating) {
        setLockState(lockAction.isSelected());
      }
    });
    actions.add(lockAction);
  }

  /**
   * sets the lock state for the current panel.
   *
   * @param canEdit true for locking, false for unlocking
   */
  private void setLockState(final boolean canEdit) {
    if (canEdit && !getEditable()) {
      return;
    }
    if (getPovPanel().canNavigate()) {
      refreshActions();
      return;
    }
    NameFormat format = getPovPanel().currentFormat();
    if (format == null) {
      Log.LOGGER.error(texts[23]);
      format = NameFormat.GROUND_LEVEL;
    }
    final NameFormat newFormat = format.withLocked(canEdit);
    refreshActions();
    if (newFormat != null) {
      getPovPanel().setView(newFormat, false, false);
    }
  }

  /**
   * Toggle lock state
   */
  public void toggleLock() {
    setLockState(
        (getPovPanel().currentFormat() == null) || !getPovPanel().currentFormat().isLocked());
  }

  private boolean isLocked() {
    return (controller != null) && controller.hasFullView();
  }

  /**
   * adds a button representing the view pinning functionality
   *
   * @param actions the set of DockActions upon which the pin button should go
   */
  private void addPinAction(final DefaultDockActionSource actions) {
    pinAction = new SimpleSelectableAction.Check();
    pinAction.setText(
        Message2.format(texts[5], new Object[0]));
    pinAction.setIcon(IconLoader.getSmartIcon(texts[13], texts[29], 18));
    pinAction.setSelectedIcon(IconLoader.getSmartIcon(texts[13], texts[1], 18));
    pinAction.addSelectableListener(new PinListener(this));
    actions.add(pinAction);
  }

  /**
   * sets the pin state for the current panel.
   *
   * @param isPinned true for pinning, false for unpinning
   */
  public void setPinned(final boolean isPinned) {
    if (isPinned && !getCanPin()) {
      return;
    }
    if (getPovPanel().canNavigate()) {
      refreshActions();
      return;
    }
    NameFormat format = getPovPanel().currentFormat();
    if (format == null) {
      Log.LOGGER.error(texts[3]);
      format = NameFormat.GROUND_LEVEL;
    }
    if (isPinned && format.isPinned()) {
      return;
    }
    final NameFormat newFormat = format.withPinToggled();
    refreshActions();
    if (newFormat != null) {
      getPovPanel().setView(newFormat, false, false);
    }
  }

  /**
   * Pin toggle
   */
  public void togglePinned() {
    setPinned(
        (getPovPanel().currentFormat() != null)
            && !(getPovPanel().currentFormat().isPinned()));
  }

  /**
   * adds a button representing the 'hide' functionality
   *
   * @param actions the set of DockActions upon which the hide button should go
   */
  private void addHideAction(final DefaultDockActionSource actions) {
    hideAction = new SimpleSelectableAction.Check();
    hideAction.setText(Message2.format(texts[27], new Object[0]));
    hideAction.setIcon(IconLoader.getSmartIcon(texts[12], texts[0], 18));
    hideAction.setSelectedIcon(IconLoader.getSmartIcon(texts[13], texts[2], 18));
    hideAction.addSelectableListener(new HideListener(this));
    actions.add(hideAction);
  }

  /**
   * sets the hide state for the current panel.
   *
   * @param isHidden true for hiding, false for unhiding
   */
  public void setHidden(final boolean isHidden) {
    getPovPanel().setLocked(isHidden);
    refreshActions();
  }

  /**
   * hide toggle
   */
  public void toggleHidden() {
    setHidden(!hidden);
  }

  /**
   * adds a sideways button
   *
   * @param actions the set of DockActions upon which the mode button should go
   */
  private void addAutoHideAction(final DefaultDockActionSource actions) {
    dockAction = new SimpleSelectableAction.Check();
    dockAction.setText(
        Message2.format(texts[36], new Object[0]));
    dockAction.setIcon(IconLoader.getSmartIcon(texts[13], texts[15], 18));
    dockAction.setSelectedIcon(IconLoader.getSmartIcon(texts[13], texts[19], 18));
    dockAction.addSelectableListener(new AutoHideListener(this));
    actions.add(dockAction);
  }

  private void addActionButton(final DefaultDockActionSource actions) {
    final SimpleButtonAction action = new SimpleButtonAction();
    action.setText(Message2.format(texts[40], new Object[0]));
    action.setIcon(IconLoader.getSmartIcon(texts[13], texts[16], 18));
    action.addActionListener(this::onButtonPressed);
    actions.add(action);
  }

  /** Shows or hides the settings window. */
  private void onButtonPressed(final ActionEvent event) {
    final SettingsDialog2 dlg = getRegistry().getSettingsDialog();
    dlg.setLocationRelativeTo(getPovPanel());
    dlg.setVisible(!dlg.isVisible());
  }

  /**
   * sets the docked state; the POV window is shown when not docked.
   *
   * @param state the new docked state
   */
  public void setDocked(final boolean state) {
    docked = state;
    getPovPanel().setPovVisible(!docked);
    refreshActions();
  }

  /**
   * Docking toggle
   */
  public void toggleDocked() {
    setDocked(!docked);
  }

  @Override
  public synchronized void deactivate() {
    super.deactivate();
    if (hasController() && getPovPanel().isOpen()) {
      getPovPanel().onOpenStateChanged(false);
      getPovPanel().onClose();
    }
  }

  @Override
  public void activate() {
    openSavedItem(true);
  }

  /**
   * Activates the view and brings it to the front.
   *
   * @param updateController whether to set the item in the controller
   * @return false if no item could be found
   */
  public synchronized boolean openSavedItem(final boolean updateController) {
    PovLocation item = savedItem;
    if ((item == null) && updateController) {
      final AppContext5 context = AppContext5.getCurrent();
      item = (PovPanel.getActivePanel() != null) ? PovPanel.getActivePanel().getCurrentLocation() : null;
      if (item == null) {
        Log.LOGGER.error(texts[31]);
        return false;
      } else {
        Log.LOGGER.warn(
            texts[34] + item.getId());
      }
    }
    super.activate();
    getPovPanel().onOpenStateChanged(true);
    getDockParent().setFrontDockable(this);
    getContext().perform(ActionType.SET_POV_PANEL, this);
    if (updateController) {
      getPovPanel().showLocation(item, null, null, false, null, null, true);
    }
    return true;
  }

  /**
   * Updates the history buttons and refreshes the view on view events.
   *
   * @param event the view event
   */
  @Override
  public void handleEvent(final EventKind event) {
    final String textForward = Message2.format(texts[14], new Object[0]);
    final String textBackward = Message2.format(texts[35], new Object[0]);
    switch (event) {
      case EVT_TYPE_HISTORY_CHANGE:
        final String[] prevItems = getPovPanel().getBackHistoryNames();
        if (prevItems.length == 0) {
          previousButton.setEnabled(false);
          previousButton.setText(textBackward);
          previousButton.setTooltip(null);
        } else {
          previousButton.setEnabled(true);
          previousButton.setText(textBackward + texts[38] + prevItems[0]);
          previousButton.setTooltip(textBackward + texts[38] + prevItems[0]);
        }

        final String[] nextItems = getPovPanel().getForwardHistoryNames();
        if (nextItems.length == 0) {
          nextButton.setEnabled(false);
          nextButton.setText(textForward);
          nextButton.setTooltip(null);
        } else {
          nextButton.setEnabled(true);
          nextButton.setText(textForward + texts[38] + nextItems[0]);
          nextButton.setTooltip(textForward + texts[38] + nextItems[0]);
        }
        break;
      case EVT_TYPE_IMAGE_OK:
      case EVT_TYPE_FINISHED:
        final PovPanel panel = getPovPanel();
        if (panel != null) {
          panel.getViewer().getRenderer().refresh();
          refreshActions();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Loads the controller state from XML and opens or deactivates the view accordingly.
   */
  public boolean loadState(final Element node, final BackgroundTask task) {
    final PovPanel controllerPanel = getPovPanel();

    if (controllerPanel == null) {
      return false;
    } else {
      controllerPanel.loadFromXml(node, task);
      updateTitle();
      refreshActions();

      if (controllerPanel.isOpen()) {
        openSavedItem(false);
      } else {
        deactivateSafely();
      }
    }
    return true;
  }

  private void deactivateSafely() {
    try {
      if (!SwingUtilities.isEventDispatchThread()) {
        SwingUtilities.invokeAndWait(this::deactivate);
      } else {
        deactivate();
      }
    } catch (final InvocationTargetException e) {
      Log.LOGGER.error(e.toString());
    } catch (final InterruptedException e) {
      Log.LOGGER.error(e.toString());
      Thread.currentThread().interrupt();
    }
  }

  public String describe() {
    String ret = "";
    final PovPanel povPanel = getPovPanel();
    if (povPanel != null) {
      final PovLocation item = povPanel.getCurrentLocation();
      if (item != null) {
        ret =
            texts[8] + item.getId() + "";
      }
    }
    return ret;
  }

  @Nullable
  public PovPanel getPovPanel() {
    return controller;
  }

  protected boolean hasController() {
    return getPovPanel() != null;
  }

  public PovPanel currentController() {
    return getPovPanel();
  }

  public boolean getEditable() {
    return editable;
  }

  public boolean getPinned() {
    return pinned;
  }

  public boolean getCanPin() {
    return canPin;
  }

  /**
   * @return the storage path configured for this dockable, or null if none is set
   */
  @Override
  protected java.nio.file.Path getStoragePath() {
    final Object itemPath =
        getContext().getSettings().get(getLayoutKey() + texts[18]);
    return (itemPath == null) ? null : Paths.get(itemPath.toString());
  }

  /**
   * @return the layout properties key to store controller data
   */
  private String getLayoutKey() {
    return layoutKey;
  }

  @Override
  @Nullable
  public BaseView getStateSource() {
    return getPovPanel();
  }

  /**
   * @return the component being used as the content for this dockable
   */
  @Override
  public Component getDisplayComponent() {
    return currentController();
  }

  private static final String[] texts;

  static {
    final String[] strings = new String[43];

    int tableIndex = 0;

    String text = "ZdN^\u0012C\u0003U\nBdDUYWCBcM\nZdN_Y]CBcM\u0015\\b\nU]^\u0008\u0012kEIQR\u0019\u0012yE\u001bLZ\u0003\u0006`hFT]W\u0003bdD\u0012\\b\nK]]\u0008^-^T\u001cA\u0008^bK_\n^bIZHVCBcM\n~bIZHZ\u0002\\7\n\u0003\u0012 \n\u0008b\u007fOMU\\\u0018A\n@hFT]WCBcM\u0004DdOL\u0004DdOL\u0007tbXL]A\t\u0008VbIP\u0012C\u0003U\u000b]}^RS]\u001e\u001c}D\\\u0004|hRO\u0005\u001c}KOT\nGcNT_XCBcM\n^bIPYWCBcM";
    int textSize = text.length();
    char chosenCipher = 8;
    int position = -1;
    int key = 27;
    boolean lastBlock = false;

    // each entry is a length char followed by that many chars, masked with the block key
    while (true) {
      position++;
      final char[] symbols = text.substring(position, position + chosenCipher).toCharArray();
      int i = 0;
      do {
        final int mask;
        switch (i % 7) {
          case 0:
            mask = 41;
            break;
          case 1:
            mask = 22;
            break;
          case 2:
            mask = 49;
            break;
          case 3:
            mask = 32;
            break;
          case 4:
            mask = 39;
            break;
          case 5:
            mask = 40;
            break;
          default:
            mask = 118;
            break;
        }
        symbols[i] ^= key ^ mask;
        i++;
      } while (i < symbols.length);
      strings[tableIndex++] = new String(symbols).intern();
      position += chosenCipher;
      if (position < textSize) {
        chosenCipher = text.charAt(position);
      } else if (!lastBlock) {
        text = "h]vf\u0002;\u001e\u0016oQ9fnm;!Xvzba*!Jv(co=j\u0011h]vf!s6nIUgla*hQw\u0004MQzc\u000ctPuglk;e\u0010ifh\u0004IW}m\u0003!B9\u0007qWw&\u007fn9\u0008!]vd`u,!\u0017oQ9kzr,dPm(ft;l\u001emg/s6nI\u0008o[a|!p0f\u0004qQoW\u001arVv\u007ffn9!Jqm/c+sL|f{ 7u[t2/\u0004C_zc\u0004EQzc\u0011RVv\u007f/t6d\u001eugla*hQw\u0002;\u001e\u000e!\u0016wg/l1b_ma`nw\u0007NNma`n-\u0005uWmdj\u000cqL|~fo+r\u0010ifh";
        textSize = text.length();
        chosenCipher = 4;
        position = -1;
        key = 40;
        lastBlock = true;
      } else {
        break;
      }
    }

    texts = strings;

    TITLE_KEY = strings[41];
    LABEL_PREFIX = strings[10];
    TOOLTIP_KEY = strings[17];
    ICON_KEY = strings[21];
  }
}
