package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import app.gpu.ClContext;
import geometry.Transform2;

class DistanceFieldUtilsTest {

	/**
	 * A camera at the origin looking down -z (90 degrees over 64 pixels) at the region -1..1 x -1..1 x -6..-4:
	 * its rays meet the region's front at 4.024 m four rows up, 4.040 m five columns left; a point 2 m ahead hides it in the middle,
	 * one 3 m ahead and 0.25 m left three columns left of it.
	 * The CPU and the OpenCL device give the same depths.
	 */
	@Test
	void regionDepthsOnTheCpuAndOnOpenCl() {
		BoundingBox region = new BoundingBox();
		region.include(-1, -1, -6);
		region.include(1, 1, -4);
		LeafNode leaf = new LeafNode() {
			{
				points.add(new Context(0f, 0f, -2f, 0));
				points.add(new Context(0.5f, 0f, -5f, 1));
				points.add(new Context(-0.25f, 0f, -3f, 2));
			}
		};
		Transform2 placed = new Transform2();
		placed.setIdentity();

		float[] cpu = DistanceFieldUtils.buildField(new Coordinates(), region, 64, Math.PI / 2, List.of(leaf), placed,
				null, null, 1);
		assertEquals(0f, cpu[32 * 64 + 32]);
		assertEquals(4.024, cpu[28 * 64 + 32], 1e-3);
		assertEquals(4.040, cpu[32 * 64 + 27], 1e-3);
		assertEquals(0f, cpu[32 * 64 + 48]);
		// the point 3 m ahead, 0.25 m left, is seen through the eye: it hides column 29, not 23-25
		assertEquals(0f, cpu[32 * 64 + 29]);
		assertEquals(4.109, cpu[32 * 64 + 24], 1e-3);

		Assumptions.assumeTrue(ClContext.getInstance().isAvailable());
		float[] gpu = DistanceFieldUtils.buildFieldGpu(new Coordinates(), region, 64, Math.PI / 2, List.of(leaf), placed);
		for (int pixel : new int[] { 32 * 64 + 32, 28 * 64 + 32, 32 * 64 + 27, 32 * 64 + 48, 32 * 64 + 29, 32 * 64 + 24 })
			assertEquals(cpu[pixel], gpu[pixel], 1e-4);

		// more points than pixels (4 x 4): the point ahead comes after sixteen behind the eye, and still hides the region
		LeafNode behind = new LeafNode() {
			{
				for (int i = 0; i < 16; i++)
					points.add(new Context(0f, 0f, 1f, i));
				points.add(new Context(0f, 0f, -2f, 16));
			}
		};
		cpu = DistanceFieldUtils.buildField(new Coordinates(), region, 4, Math.PI / 2, List.of(behind), placed, null, null, 1);
		assertArrayEquals(cpu, DistanceFieldUtils.buildFieldGpu(new Coordinates(), region, 4, Math.PI / 2, List.of(behind), placed), 1e-4f);
	}
}
