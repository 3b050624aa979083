package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import geometry.Point32;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SegmentClustererTest {

	private static Bond bond(double z0, double z1) {
		Bond b = new Bond(null, null);
		b.set(new Point32(0, 0, z0), new Point32(0, 0, z1), 1.0);
		return b;
	}

	@Test
	void segmentsOnOneAxisSplitAtTheGap() {
		// three bars of radius 0.5 on the z axis: 0..1 and 1.05..2 touch, 3..4 lies past a gap of 1
		SegmentClusterer clusterer = new SegmentClusterer(Arrays.asList(bond(0, 1), bond(1.05, 2), bond(3, 4)));

		List<PropertyMap> clusters = clusterer.getClusters();

		assertEquals(2, clusters.size());
		PropertyMap joined = ((List<?>) clusters.get(0).get("segments")).size() == 2 ? clusters.get(0) : clusters.get(1);
		assertEquals(2, ((List<?>) joined.get("segments")).size());
		assertEquals(0.5, joined.getDouble("radius", 0), 1e-6);
		double z0 = ((Point32) joined.get("start")).z;
		double z1 = ((Point32) joined.get("end")).z;
		assertEquals(2.0, Math.abs(z1 - z0), 1e-6);
		assertEquals(2.0, Math.max(z0, z1), 1e-6);
	}

	@Test
	void aReversedSegmentKeepsItsRadius() {
		// the second bar runs against the axis of the first: it is turned round, its radius stays 0.5
		SegmentClusterer clusterer = new SegmentClusterer(Arrays.asList(bond(0, 1), bond(2, 1.05)));

		List<PropertyMap> clusters = clusterer.getClusters();

		assertEquals(1, clusters.size());
		assertEquals(0.5, clusters.get(0).getDouble("radius", 0), 1e-6);
	}
}
