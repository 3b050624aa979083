package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.function.BiPredicate;

import org.jogamp.vecmath.Point3f;
import org.junit.jupiter.api.Test;

class CollectionUtilTest {

    @Test
    void sizesAndNumbersAsText() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US);
        CollectionUtil.reset();
        try {
            assertEquals("512 B", CollectionUtil.formatSize(512));
            assertEquals("1.5 KB", CollectionUtil.formatSize(1536));
            assertEquals("3.0 MB", CollectionUtil.formatSize(3L * 1024 * 1024));
            assertEquals("2.5", CollectionUtil.format(2.5f));
            assertEquals("0.333", CollectionUtil.format(1.0 / 3));
            assertEquals("2.50", CollectionUtil.format(2.5, 2));
        } finally {
            Locale.setDefault(before);
            CollectionUtil.reset();
        }
    }

    @Test
    void namesAreCleanedForFiles() {
        assertEquals("a_b_c", CollectionUtil.clean(" a/b:c "));
        assertEquals("", CollectionUtil.clean(null));
    }

    @Test
    void coordinatesAreReadFromTheKindOfTheFirstPoint() {
        List<Object> points = List.of(new Point3f(1, 2, 3), new Point3f(4, 5, 6));
        BiPredicate<Object, double[]> reader = CollectionUtil.getCoordinateReader(points);
        double[] p = new double[3];
        assertTrue(reader.test(points.get(1), p));
        assertArrayEquals(new double[] {4, 5, 6}, p);
        assertFalse(reader.test("no point", p));
        assertNull(CollectionUtil.getCoordinateReader(List.of("a", "b")));
    }
}
