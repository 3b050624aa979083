package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import geometry.Point32;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class FilletFeatureTest {

	private static Bond bond(Point32 a, Point32 b) {
		Bond bond = new Bond(null, null);
		bond.set(a, b, 0.1);
		return bond;
	}

	@Test
	void cornerOfTwoBarsGetsAQuarterFillet() {
		// bars of radius 0.05 along x and y, ending 0.2 short of their crossing at the origin
		Bond b1 = bond(new Point32(-2, 0, 0), new Point32(-0.2, 0, 0));
		Bond b2 = bond(new Point32(0, 0.2, 0), new Point32(0, 2, 0));

		List<FilletFeature> fillets = FilletFeature.buildFillets(Arrays.asList(b1, b2), 0.5, 0.01, 10, 0.5, true, 1.0);

		assertFalse(fillets.isEmpty());
		FilletFeature f = fillets.get(0);
		// tangent distance 2.6 r = 0.13 from the crossing: ring from 0.08 to 0.18 round (-0.13, 0.13), a quarter turn
		assertEquals(0.08, f.innerRadius, 1e-6);
		assertEquals(0.18, f.outerRadius, 1e-6);
		assertEquals(Math.PI / 2, f.angle, 1e-6);
		assertEquals(-0.13, f.getTransform().m03, 1e-6);
		assertEquals(0.13, f.getTransform().m13, 1e-6);
		// the bars are cut back to the tangent points
		assertEquals(-0.13, b1.getEndpoint(1, false).x, 1e-6);
		assertEquals(0.13, b2.getEndpoint(0, false).y, 1e-6);
	}
}
