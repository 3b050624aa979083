package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

//显示项目：名称，悬停提示为路径
class ListRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		LocalProject project = (LocalProject) value;
		super.getListCellRendererComponent(list, project == null ? "" : project.getName(), index, isSelected, cellHasFocus);
		setToolTipText(project == null ? null : project.getPath());
		return this;
	}
}
