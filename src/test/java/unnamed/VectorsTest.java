package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.VectorMathTest.assertTuple;

import geometry.Body;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Transform2;
import geometry.Vector3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.Test;

class VectorsTest {

    @Test
    void rotationAboutAnAxisThroughACenter() {
        // a quarter turn about z through (1, 1, 0) takes (2, 1, 0) to (1, 2, 0)
        Transform t = Vectors.createRotation(new Body(0, 0, 1), Math.PI / 2, new Point3f(1, 1, 0));
        Point32 p = new Point32(2, 1, 0);
        t.transform(p);
        assertTuple(1, 2, 0, p);

        assertTuple(0, 1, 0, Vectors.rotate(new Vector3(1, 0, 0), new Vector3(0, 0, 5), Math.PI / 2));
    }

    @Test
    void transformTimesItsInverseIsIdentity() {
        Transform2 t = Vectors.toTransform(new Vector3(0, 1, 0), new Vector3(-1, 0, 0), new Vector3(0, 0, 1), new Point32(5, 6, 7));
        assertTuple(5, 5, 7, Vectors.transformPoint(new Point32(-1, 0, 0), t));

        Transform2 r = Vectors.multiply(new Transform2[] { t, Vectors.invert(t) });
        assertTrue(r.epsilonEquals(new Transform2(), 1e-9), r.toString());
        // applied right to left: first move by +1 in x, then the frame
        Transform2 shift = new Transform2();
        shift.m03 = 1;
        assertTuple(5, 7, 7, Vectors.transformPoint(new Point32(0, 0, 0), Vectors.multiply(new Transform2[] { t, shift })));
    }

    @Test
    void rotationBetweenTwoDirections() {
        Transform r = new Transform();
        r.set(Vectors.rotationBetween(new Vector3(1, 0, 0), new Vector3(0, 2, 0)));
        Vector3 v = new Vector3(3, 0, 0);
        r.transform(v);
        assertTuple(0, 3, 0, v);
    }

    @Test
    void matrixWrittenIsReadBack() throws Exception {
        Transform2 t = Vectors.toTransform(new Vector3(0, 1, 0), new Vector3(-1, 0, 0), new Vector3(0, 0, 1), new Point32(5, 6, 7));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Vectors.write(t, new DataOutputStream(bytes));
        assertEquals(64, bytes.size());
        Transform2 back = Vectors.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), false);
        assertEquals(t, back);

        Transform2 parsed = new Transform2();
        for (String line : Vectors.toText(t).split("\n"))
            Vectors.parseRow(line.split(" "), parsed);
        assertEquals(t, parsed);
    }
}
