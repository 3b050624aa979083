package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class TaskTablePanelTest
{
    private static BackgroundTask task(String name, String description)
    {
        BackgroundTask task = new BackgroundTask();
        task.setName(name);
        task.setDescription(description);
        return task;
    }

    @Test
    void listsTheTasksOfTheChainWithTheirColumnValues()
    {
        String[] columns = { "key=name;label=Name;required=true", "key=description;label=Description" };
        TaskTablePanel panel = new TaskTablePanel(null, columns, null);
        List<BackgroundTask> tasks = new ArrayList<>();
        tasks.add(task("Scan", "Step 1"));
        tasks.add(task(null, "no name: left out"));
        tasks.add(task("Mesh", "Step 2"));
        List<String> names = new ArrayList<>();
        names.add("Scan");
        names.add("Mesh");

        panel.populate(new TaskChain(tasks, names, 4));

        DefaultTableModel model = panel.getTableModel();
        assertEquals(3, model.getColumnCount());
        assertEquals("Task", model.getColumnName(0));
        assertEquals("Description", model.getColumnName(2));
        assertEquals(2, model.getRowCount());
        assertEquals("Scan", model.getValueAt(0, 1));
        assertEquals("Step 2", model.getValueAt(1, 2));
        assertFalse(model.isCellEditable(0, 1));
    }
}
