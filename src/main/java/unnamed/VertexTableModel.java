package unnamed;

import javax.swing.table.DefaultTableModel;

/**
 * The rows of the vertex table: number, position and distance from the vertex before. The editor fills
 * them from its shape; the user selects rows, the cells are not typed in.
 */
class VertexTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	final VertexListEditor editor;

	VertexTableModel(VertexListEditor editor, Object[][] data, String[] columnNames) {
		super(data, columnNames);
		this.editor = editor;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
