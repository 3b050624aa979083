package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.junit.jupiter.api.Test;

class NodeIconRendererTest {

    private static List<JLabel> labels(Container c) {
        List<JLabel> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                found.add((JLabel) child);
            }
        }
        return found;
    }

    @Test
    void rowShowsTheIconOfEachKeyAndTheName() {
        ImageIcon unlocked = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        PropertyMap lockIcons = new PropertyMap();
        lockIcons.put(false, unlocked);
        PropertyMap icons = new PropertyMap();
        icons.put("locked", lockIcons);
        NodeIconRenderer renderer = new NodeIconRenderer(null, icons, List.of("locked", "hidden"), "name", 120);
        Body pump = new Body();
        pump.setName("pump", false);

        Component row = renderer.getTreeCellRendererComponent(new JTree(),
                new DefaultMutableTreeTableNode(new ObjectTransferable(pump)), false, false, true, 0, false);

        List<JLabel> shown = labels((Container) row);
        assertSame(unlocked, shown.get(0).getIcon());            // no icon is set for "hidden"
        assertEquals("pump", shown.get(1).getText());
        assertEquals(3, shown.size());                           // and the info label
    }
}
