package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectDialogTest {

    private static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container inner) {
                all(inner, type, found);
            }
        }
        return found;
    }

    @Test
    void okOnTheGivenProjectStoresItUnderTheTypedName(@TempDir Path home) throws Exception {
        BundleMessage.init(); // as the launcher does
        AppContext context = AppContext.getInstance();
        Path before = context.getUserDir();
        context.setBaseDirectory(home);
        Path site = Files.createDirectory(home.resolve("site"));
        LocalProject.openProject(site, true).save();
        ProfileCatalog catalog = new ProfileCatalog("1.0", "tester");
        List<String> asked = new ArrayList<>();
        Timer user = new Timer(300, e -> {
            for (Window w : Window.getWindows()) {
                JOptionPane question = w.isShowing() ? CollectionUtil.first(all(w, JOptionPane.class, new ArrayList<>())) : null;
                if (question != null) {
                    asked.add(question.getMessage().toString());
                    question.setValue(JOptionPane.OK_OPTION);   // use the folder although it is not empty
                } else if (w.isShowing() && w instanceof ProjectDialog dialog && asked.isEmpty()) {
                    JTextField name = all(dialog.getContentPane(), JTextField.class, new ArrayList<>()).get(0);
                    name.setText("North wall");
                    name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_L, 'l'));
                    for (JButton b : all(dialog.getContentPane(), JButton.class, new ArrayList<>())) {
                        if ("OK".equals(b.getText()) && b.isEnabled()) {
                            SwingUtilities.invokeLater(b::doClick);
                        }
                    }
                }
            }
        });
        user.start();
        LocalProject[] chosen = new LocalProject[1];
        try {
            SwingUtilities.invokeAndWait(() -> chosen[0] = new AppHost().chooseProject(context, catalog,
                LocalProject.openProject(site, false)));
        } finally {
            user.stop();
            context.setBaseDirectory(before);
        }
        assertEquals(site, chosen[0].getFolder());
        assertTrue(asked.get(0).startsWith("The folder is not empty:\n" + site), asked.toString());
        assertEquals("North wall", catalog.getFileName());
        Instance stored = catalog.findOrCreate(context.getCurrentContext(), chosen[0]);
        assertEquals(site, stored.getInstallPath());
        assertTrue(stored.isEnabled());   // a new folder, not an existing one
        // an entry kept without a project is found by its id in any case, for a project too
        Instance plain = catalog.put(new Instance("wall", null));
        assertSame(plain, catalog.find("wall", chosen[0]));
    }
}
