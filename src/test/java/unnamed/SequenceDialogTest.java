package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;
import geometry.Transform2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SequenceDialogTest {

    /** A document of the workspace that the steps refer to. */
    static Document2 document(String name) {
        Transform2 t = new Transform2();
        t.setIdentity();
        return new Document2() {
            public String getName() { return name; }
            public String getId() { return name; }
            public List<ElementSpec> getItems() { return new ArrayList<>(); }
            public boolean needsRefresh() { return false; }
            public void refresh() { }
            public Body getShape() { return null; }
            public BoundingBox getBounds() { return null; }
            public PropertyMap getProperties() { return new PropertyMap(); }
            public Transform2 getTransform() { return t; }
            public Transform2 getGlobalTransform() { return t; }
            public void applyTransform(geometry.Transform transform, PropertyMap state, boolean undoable, boolean animate, boolean notify) { }
        };
    }

    /** The projection of a shown scene: user coordinates are taken as they are, view points are seen from 10 above. */
    static void showScene() {
        AppContext4.getInstance().setProjector((Projector) Proxy.newProxyInstance(Projector.class.getClassLoader(),
                new Class<?>[] {Projector.class}, (proxy, m, args) -> !m.getName().equals("project") ? null
                        : args.length == 4 ? new Point32((Double) args[0], (Double) args[1], (Double) args[2])
                        : new Counter(((Counter) args[0]).x, ((Counter) args[0]).y, ((Counter) args[0]).z + 10)));
    }

    static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                find((Container) child, type, found);
            }
        }
        return found;
    }

    static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, new ArrayList<>()).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /** The sequences window of a site whose workspace holds the document "pump". */
    static MainWindow2 siteWithPump(Path dir) {
        new AppContext3();
        showScene();
        Workspace ws = new Workspace("site", "1", dir);
        ws.getObjects().add(document("pump"));
        return new MainWindow2("sequences", ws);
    }

    @Test
    void editedSequenceWithItsStepsIsAppliedToTheDocument(@TempDir Path dir) throws Exception {
        MainWindow2 window = siteWithPump(dir);
        Workspace ws = window.getSession();
        SequenceDialog[] dialog = new SequenceDialog[1];
        SwingUtilities.invokeAndWait(() -> {
            dialog[0] = new SequenceDialog("New sequence", window, null);
            button(dialog[0], "Edit the step").doClick();
            List<JTextField> fields = find(dialog[0].getContentPane(), JTextField.class, new ArrayList<>());
            fields.get(0).setText("walk round");       // the sequence's name
            fields.get(1).setText("step");            // the step's name
            fields.get(2).setText("2");               // its duration, in the unit beside
            find(dialog[0].getContentPane(), JComboBox.class, new ArrayList<>()).stream()
                    .filter(c -> c.getItemAt(0) == TimeUnit2.MILLISECONDS).findFirst().get().setSelectedItem(TimeUnit2.SECONDS);
            button(dialog[0], "Add row").doClick();
            button(dialog[0], "Add row").doClick();
            for (JRadioButton r : find(dialog[0].transformPanel, JRadioButton.class, new ArrayList<>())) {
                r.setSelected("Camera".equals(r.getText()));
            }
            dialog[0].okButton.doClick();
        });

        assertEquals(2, dialog[0].tableModel.getRowCount());
        assertEquals("pump", dialog[0].tableModel.getValueAt(1, 2));
        Chart chart = ws.getCharts().get(0);
        assertEquals("walk round", chart.getName());
        assertEquals(Interpolation.Sequenceur_Camera, chart.getInterpolation());
        assertEquals(2, chart.getAccounts().size());
        assertEquals("step", chart.getAccounts().get(0).getName());
        assertEquals(2000000, chart.getAccounts().get(0).getDuration());   // in microseconds
        assertSame(ws.getObjects().get(0), chart.getAccounts().get(1).getDocument());
        assertTrue(ws.isModified());

        Timer yes = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    button((JDialog) w, "Yes").doClick();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        SwingUtilities.invokeAndWait(() -> {                  // right-click a row's name to remove it
            dialog[0].table.changeSelection(0, 0, false, false);
            yes.start();
            new CellActionMouseListener(dialog[0]).mousePressed(new java.awt.event.MouseEvent(dialog[0].table,
                    java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON3));
        });
        assertEquals(1, dialog[0].tableModel.getRowCount());
        assertEquals(1, chart.getAccounts().size());
        dialog[0].dispose();
        window.dispose();
    }

    /** A step's object chosen in the list: an object without items leaves the step's item list empty. */
    @Test
    void choosingAnObjectWithoutItemsEmptiesTheItemList(@TempDir Path dir) throws Exception {
        MainWindow2 window = siteWithPump(dir);
        SwingUtilities.invokeAndWait(() -> {
            SequenceDialog dialog = new SequenceDialog("New sequence", window, null);
            button(dialog, "Edit the step").doClick();
            find(dialog.getContentPane(), JComboBox.class, new ArrayList<>()).stream()
                    .filter(c -> "pump".equals(c.getItemAt(0))).findFirst().get().setSelectedItem("pump");
            assertEquals(0, find(dialog.getContentPane(), ObjectPropertiesPanel.class, new ArrayList<>()).get(0).itemCombo.getItemCount());
        });
        window.dispose();
    }

    @Test
    void newSequenceNeedsASequenceAndATemplate(@TempDir Path dir) throws Exception {
        new AppContext3();
        showScene();
        Workspace ws = new Workspace("site", "1", dir);
        MainWindow2 window = new MainWindow2("sequences", ws);
        List<String> told = new ArrayList<>();
        Timer close = new Timer(200, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    told.add(find((JDialog) w, JLabel.class, new ArrayList<>()).get(0).getText());
                    w.dispose();
                    ((Timer) e.getSource()).stop();
                }
            }
        });
        close.start();
        CreateChildAction action = new CreateChildAction(window, "New sequence");
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
        assertEquals(List.of("There is no sequence to add to."), told);
        assertTrue(ws.getSequences().isEmpty());

        ws.getTemplates().add(document("walk"));
        SwingUtilities.invokeAndWait(() -> ws.addSequence(new SequenceDialog("First", window, null)));
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
        assertEquals(2, ws.getSequences().size());
        assertTrue(ws.getSequences().get(1).isVisible());
        for (SequenceDialog d : ws.getSequences()) {
            d.dispose();
        }
        window.dispose();
    }
}
