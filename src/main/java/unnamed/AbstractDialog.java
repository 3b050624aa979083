package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A dialog box with a content panel and a bar of buttons.
 */
public abstract class AbstractDialog implements ColumnFactory{

	ActionListener escapeListener = this::handleEscape;

	private final ObserverList observers = new ObserverList();

	private static final String[] labels;

	// the labels are stored encoded and decoded once when the class is loaded
	static {
		final String[] decoded = new String[10];
		final int count = decodeInto("C#kznvtp\u0005F-rgb\u0005F-rgb\u0002Z\t\u0002[-\u0006V'igoe\u0006V'igoe\u0006V#ipo{\u0003L't", '\b', 1, decoded, 0);
		decodeInto("\u0004D\u0000\u0014\u0016\n]", '\u0007', 114, decoded, count);
		labels = decoded;
	}

	private JDialog dialog;
	private JComponent contentPanel;
	private Box buttonBar;

	/**
	 * Splits a blob of length-prefixed chunks and decodes each chunk into {@code out}, starting at {@code count}.
	 * @return the next free index in {@code out}
	 */
	private static int decodeInto(final String blob, final char firstLength, final int key, final String[] out, int count) {
		final int blobLength = blob.length();
		char chunkLength = firstLength;
		int start = 0;
		while (true) {
			out[count++] = decode(blob.substring(start, start + chunkLength), key);
			start += chunkLength;
			if (start >= blobLength) {
				return count;
			}
			chunkLength = blob.charAt(start);
			start++;
		}
	}

	private static String decode(final String chunk, final int key) {
		final char[] chars = chunk.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			final int mask;
			switch (i % 7) {
				case 0:
					mask = 20;
					break;
				case 1:
					mask = 67;
					break;
				case 2:
					mask = 6;
					break;
				case 3:
					mask = 18;
					break;
				case 4:
					mask = 11;
					break;
				case 5:
					mask = 22;
					break;
				default:
					mask = 1;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

	/**
	 * Shows a dialog.
	 * @param parent for modal dialog
	 */
	public void show(final Window parent) {
		contentPanel = Dispatcher3.build(createComponents());
		buttonBar = Box.createHorizontalBox();
		dialog = new JDialog(parent, getTitle(), getModalityType());
		dialog.setLayout(new BorderLayout());
		dialog.setLocationRelativeTo(parent); //center
		dialog.setDefaultCloseOperation(getButtonType().getCloseOperation());
		dialog.add(contentPanel, labels[5]);
		dialog.add(buttonBar, labels[1]);
		dialog.setMinimumSize(getMinimumSize());

		registerEscapeKey();

		refreshContent();
		dialog.pack();
		dialog.setVisible(true);
	}

	public void registerEscapeKey() {
		final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		dialog.getRootPane().registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	protected Dimension getMinimumSize() {
		return new Dimension(500, 1);
	}

	protected void layoutButtons() {

		buttonBar.removeAll();

		switch (getButtonType()) {
			case NONE:
			case NONE_CLOSE:
				break;
			case OK:
			case OK_CLOSE:
				buttonBar.add(createOkButton());
				break;
			case YES_NO:
			case YES_NO_CANCEL:
				buttonBar.add(createNoButton());
				buttonBar.add(createApplyButton());
				break;
			case VALIDATE_CANCEL:
				buttonBar.add(createYesButton());
				buttonBar.add(createCancelButton());
				break;
			default:
		}

	}

	protected JButton createCancelButton() {
		return createButton(labels[0], createValidateAction(), null, canConfirm());
	}

	protected JButton createOkButton() {
		return createButton(labels[3], createValidateAction(), null, canConfirm());
	}

	protected JButton createApplyButton() {
		return createButton(labels[8], createValidateAction(), null, canConfirm());
	}

	/**
	 * Decides whether the buttons with the validate action are enabled.
	 * @return true if enabled
	 */
	protected abstract boolean canConfirm();

	protected JButton createYesButton() {
		return createButton(labels[7], createEscapeAction(), null);
	}

	protected JButton createNoButton() {
		return createButton(labels[4], createEscapeAction(), null);
	}

	protected JButton createButton(final String label, final Action action, final String iconKey) {
		return createButton(label, action, iconKey, true);
	}

	protected JButton createButton(final String label, final Action action, final String iconKey, final boolean enabled) {
		final JButton b = ButtonFactory.createButton(keyOf(label), iconOf(iconKey), action);
		b.setEnabled(enabled);
		return b;
	}

	protected Message2 keyOf(final String label) {
		return new Message2(labels[9] + label);
	}

	protected Message2 iconOf(final String iconKey) {
		return iconKey == null || !Message2.isTranslatable(iconKey) ? null : new Message2(iconKey);
	}

	@Override
	public boolean setAttribute(final Attribute2 attribute, final Object value, final boolean userInput) {
		final boolean success =  ColumnFactory.super.setAttribute(attribute, value, userInput);
		notifyObservers(attribute, value);
		SwingUtilities.invokeLater(this::refreshContent);
		return success;
	}

	protected void refreshContent() {
		if (dialog != null) {
			dialog.remove(contentPanel);
			dialog.remove(buttonBar);
			layoutButtons();
			dialog.add(contentPanel, labels[6]);
			dialog.add(buttonBar, labels[2]);
			dialog.validate();
			dialog.repaint(10);
		}
	}


	//------- dialog properties

	protected abstract DialogButtons getButtonType();

	/**
	 * @return whether the parent window will still be active while this dialog shows
	 */
	protected Dialog.ModalityType getModalityType() {
		return isModal() ? Dialog.ModalityType.APPLICATION_MODAL : Dialog.ModalityType.MODELESS;
	}

	public boolean isModal() {
		return true;
	}

	public String getTitle() {
		return new Message2(getTitleKey(), getTitleArgs()).toString();
	}

	protected Object[] getTitleArgs() {
		return new Object[0];
	}

	protected abstract String getTitleKey();


	//-----------------------------------------------------------------------------------

	protected Item2[] createComponents() {
		final List<Attribute2> attributes = getPropertyKeys().toList();
		return ColumnType2.createPanels(attributes.toArray(new Attribute2[attributes.size()]), this);
	}

	/**
	 * Does nothing by default.
	 */
	public void onShow() {

	}

	//--------------------------------------- on close -----------------------------


	/**
	 * Called by the escape key and by the escape action of the buttons.
	 */
	private void doEscape() {
		onClose();
		hide();
	}

	/**
	 * Called before the dialog is hidden by the escape action.
	 */
	protected void onClose() {

	}

	private void doValidate() {
		if (shouldClose()) {
			hide();
		}
		else shake();
	}

	private void shake() {
		final Point pos = dialog.getLocationOnScreen();
		final int amount = 10;
		final Point p1 = new Point(pos.x + amount, pos.y + amount);
		final Point p2 = new Point(pos.x - amount, pos.y - amount);
		for (int i = 0; i < 5; i++) {
			dialog.setLocation(p1);
			dialog.setLocation(p2);
			try {
				Thread.sleep(10);
			} catch (final InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		dialog.setLocation(pos);
	}

	/**
	 * If true, the dialog is hidden on validation, otherwise it shakes.
	 */
	protected abstract boolean shouldClose();

	protected void hide() {
		if (dialog != null) dialog.setVisible(false);
		dialog = null;
	}

	private Action createEscapeAction() {
		return ButtonFactory.createAction(this::doEscape);
	}

	private Action createValidateAction() {
		return ButtonFactory.createAction(this::doValidate);
	}

	//------------------ OBSERVERS ------------------------

	@Override
	public void addObserver(final Attribute2 attribute, final Observer observer) {
		observers.add(attribute, observer);
	}

	@Override
	public void removeObserver(final Attribute2 attribute, final Observer observer) {
		observers.remove(attribute, observer);
	}

	@Override
	public void notifyObservers(final Attribute2 attribute, final Object value) {
		observers.notifyObservers(attribute, value);
	}

	//-------------------------- LISTENERS ---------------------------------------

	private void handleEscape(final ActionEvent ev) {
		doEscape();
	}

}
