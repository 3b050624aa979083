package unnamed;

import java.awt.Component;
import java.util.function.BiPredicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * The last button of a toolbar: its popup lists the other buttons of the bar (by their
 * tooltips), to show or hide each one. Hiding a button is confirmed first when asked.
 */
public class PopupToolbarItem extends JButton {
	private static final long serialVersionUID = 1L;

	private final JToolBar bar;
	private final boolean confirmHide;
	private final BiPredicate<String, String> confirm;
	private final JPopupMenu popup = new JPopupMenu();

	/**
	 * Adds the item to the end of the bar.
	 *
	 * @param border border of the popup, with its title
	 * @param confirmHide whether hiding a button asks first
	 * @param confirm asks the user (caption, message), true when confirmed
	 */
	public PopupToolbarItem(JToolBar bar, Border border, boolean confirmHide, BiPredicate<String, String> confirm) {
		super("\u25BE");
		this.bar = bar;
		this.confirmHide = confirmHide;
		this.confirm = confirm;
		popup.setBorder(border);
		setFocusable(false);
		addActionListener(e -> showPopup());
		bar.add(this);
	}

	private void showPopup() {
		popup.removeAll();
		for (Component c : bar.getComponents()) {
			if (c == this || !(c instanceof AbstractButton)) {
				continue;
			}
			AbstractButton button = (AbstractButton) c;
			String text = button.getToolTipText();
			JCheckBoxMenuItem item = new ClampedCheckBoxMenuItem(text, button.getIcon());
			item.setSelected(button.isVisible());
			item.addActionListener(e -> {
				boolean shown = item.isSelected();
				String caption = popup.getBorder() instanceof TitledBorder ? ((TitledBorder) popup.getBorder()).getTitle() : "";
				if (!shown && confirmHide && !confirm.test(caption, text)) {
					item.setSelected(true);
					return;
				}
				button.setVisible(shown);
				bar.revalidate();
			});
			popup.add(item);
		}
		popup.show(this, 0, getHeight());
	}
}
