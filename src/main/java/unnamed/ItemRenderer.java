package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

//显示三元字符串数组项：名称，悬停提示为第二个元素
class ItemRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String[] item = (String[]) value;
		super.getListCellRendererComponent(list, item == null ? "" : item[0], index, isSelected, cellHasFocus);
		setToolTipText(item == null ? null : item[1]);
		return this;
	}
}
