package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jogamp.vecmath.AxisAngle4d;
import org.jogamp.vecmath.Quat4d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import geometry.Point32;

class SceneXmlUpdaterTest {

    @Test
    void writesThePoseIntoTheSceneFile(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("a.scene");
        Files.writeString(file, "SCN1\n<project><scene><node name=\"A\"/></scene></project>");
        geometry.Transform t = new geometry.Transform();
        t.setRotation(new AxisAngle4d(0, 0, 1, Math.PI / 2));
        t.setTranslation(new org.jogamp.vecmath.Vector3d(1, 2, 3));
        assertTrue(new SceneXmlUpdater(file).update(t));

        String text = Files.readString(file, StandardCharsets.UTF_8);
        assertTrue(text.startsWith("SCN1\n<"));
        Element root = XmlUtils.parseString(text.substring(5)).getDocumentElement();
        Element pose = XmlUtils.getFirstChildByTag(root, "pose");
        assertEquals("modified", pose.getAttribute("state"));
        Quat4d q = XmlUtils.readQuat4d(XmlUtils.getFirstChildByTag(pose, "rotation"));
        assertEquals(Math.sqrt(0.5), q.z, 1e-6);
        assertEquals(Math.sqrt(0.5), q.w, 1e-6);
        Point32 p = XmlUtils.readVector3d(XmlUtils.getFirstChildByTag(pose, "translation"));
        assertEquals(3.0, p.z, 1e-9);
    }

    @Test
    void failsWithoutANode(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("b.scene");
        Files.writeString(file, "<project><scene/></project>");
        assertFalse(new SceneXmlUpdater(file).update(new geometry.Transform()));
    }
}
