package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point3f;
import geometry.Transform2;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.junit.jupiter.api.Test;

class PlacementTest {

    @Test
    void keyframeIsWrittenAndReadBack() {
        Placement p = new Placement();
        Transform2 t = new Transform2();
        t.setIdentity();
        t.m03 = 2.5;
        t.m13 = -1;
        p.setTransform(t);
        p.setPosition(new Point3f(1, 2, 3));
        p.setDuration(7);
        p.setSnapping(true);
        p.markDone();
        p.lock();

        JsonObjectBuilder b = Json.createObjectBuilder();
        p.writeJson(b);
        JsonObject json = b.build();

        Placement q = new Placement(json);
        assertTrue(q.isDone());
        assertTrue(q.isLocked());
        assertTrue(q.isSnapping());
        assertEquals(7, q.getDuration());
        assertEquals(2.5, q.getTransform().m03, 1e-9);
        assertEquals(-1, q.getTransform().m13, 1e-9);
        assertEquals(1, q.getTransform().m00, 1e-9);
        assertEquals(new Point3f(1, 2, 3), q.getPosition());
    }

    @Test
    void positionNeedsThreeCoordinates() {
        assertThrows(IllegalArgumentException.class,
                () -> Placement.vectorFromJson(Json.createArrayBuilder().add(1).add(2).build()));
    }
}
