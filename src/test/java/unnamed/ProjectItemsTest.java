package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectItemsTest {

    @TempDir
    Path folder;

    @AfterEach
    void close() throws Exception {
        MainMenuSupport.closeAll();
    }

    /** A sphere of that name added to the group "found" of the open project's document. */
    private static SphereItem add(String name) throws Exception {
        return MainMenuSupport.onEdt(() -> {
            AppContext6 project = AppContext4.getCurrent();
            Bundle group = project.getExporter().bundle().resolvePath(new String[] {"found"}, true, false, true, true);
            SphereItem sphere = new SphereItem(AppContext3.getInstance(), project);
            sphere.setName(name, false);
            sphere.register(group.getItem(), group, false, true, false, false);
            return sphere;
        });
    }

    @Test
    void itemsOfTheDocumentShowInTheTableComeBackAfterReopeningAndAreFiltered() throws Exception {
        MainWindow window = MainMenuSupport.open(folder);
        add("ball");
        SphereItem cube = add("cube");
        assertEquals(List.of("found", "ball", "cube"), MainMenuSupport.rows(window));
        MainMenuSupport.onEdt(() -> {
            cube.remove();
            return null;
        });
        assertEquals(List.of("found", "ball"), MainMenuSupport.rows(window));
        add("cone");

        MainMenuSupport.closeAll();
        window = MainMenuSupport.open(folder);
        assertEquals(List.of("found", "ball", "cone"), MainMenuSupport.rows(window));

        FilterPanel filter = MainMenuSupport.findComponent(window, FilterPanel.class);
        MainMenuSupport.onEdt(() -> {
            MainMenuSupport.findComponent(filter, JTextField.class).setText("con");
            MainMenuSupport.findComponent(filter, JButton.class).doClick();
            return null;
        });
        assertEquals(List.of("found", "cone"), MainMenuSupport.rows(window));
    }
}
