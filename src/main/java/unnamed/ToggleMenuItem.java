/*
 * Menu item that mirrors a MenuModel: a single left press passes the inverted checked state to the
 * model's callback, then rereads the label and check mark from the model.
 */
package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;

// 切换菜单项：通过回调反向更新模型并同步文本与勾选状态。
final class ToggleMenuItem extends JCheckBoxMenuItem {

	final MenuModel source;

	ToggleMenuItem(MenuModel source) {
		this.source = source;
		syncFromModel();
	}

	// 从模型同步文本与勾选状态。
	private void syncFromModel() {
		setText(source.getLabel());
		setSelected(source.isChecked());
	}

	@Override
	protected void processMouseEvent(MouseEvent event) {
		if (event.getID() == MouseEvent.MOUSE_PRESSED
				&& event.getClickCount() == 1
				&& event.getButton() == MouseEvent.BUTTON1) {
			boolean selected = !source.isChecked();
			if (source.onToggle != null) {
				source.onToggle.accept(selected);
			}
			syncFromModel();
			return;
		}
		// Every release is dropped, so the superclass never runs its own click handling on it.
		if (event.getID() != MouseEvent.MOUSE_RELEASED) {
			super.processMouseEvent(event);
		}
	}

}
