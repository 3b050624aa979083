package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SceneNodeTest {

  /** An entry is found by its file name, in any case and whatever folder it was named with. */
  @Test
  void findsEntryByFileName() {
    Scene2 scene = new Scene2();
    SceneNode scan = new SceneNode(scene);
    scan.setName("Scan01.e57");
    SceneNode detail = new SceneNode(scene);
    detail.setName("photos/Detail.JPG");
    scene.getRoot().addChild(scan);
    scan.addChild(detail);

    assertSame(detail, scene.findEntry("DETAIL.jpg"));
    assertSame(scan, scene.findEntry("other/scan01.E57"));
    assertNull(scene.findEntry("Detail.png"));
    assertEquals("Scan01.e57", detail.getLabel());
  }

  /** Selecting puts a star before the text; deselecting takes it off again. */
  @Test
  void selectionMarksText() {
    SceneNode node = new SceneNode(new Scene2());
    node.setText3("Wall", false);
    node.setSelected(true);
    assertEquals("\u2605 Wall", node.getText());
    node.setSelected(false);
    assertEquals("Wall", node.getText());
  }
}
