package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;

import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class VertexListEditorTest {

    @Test
    void tableListsTheVerticesAndSelectsTheChosenOne() {
        BaseShape shape = new BaseShape();
        shape.setVertices(List.of(new Point32(0, 0, 0), new Point32(3, 4, 0), new Point32(3, 4, 12)));
        VertexListEditor editor = new VertexListEditor(
                new ListContext("points", "", ColumnType2.VERTEX_LIST, State.ENABLED));
        editor.setTarget(shape);
        editor.getComponent();
        editor.accept(editor.getDefaultValue());

        JTable table = editor.table;
        assertEquals(3, table.getRowCount());
        assertEquals("2", table.getValueAt(1, 0));
        // distance from the vertex before: 3-4-5 in the plane, then 12 straight up
        assertEquals("5", table.getValueAt(1, 2));
        assertEquals("12", table.getValueAt(2, 2));

        table.setRowSelectionInterval(2, 2);
        assertEquals(2, shape.getSelectedIndex());
    }
}
