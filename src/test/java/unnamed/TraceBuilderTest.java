package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import geometry.Point32;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TraceBuilderTest {

	@TempDir
	Path dir;

	@Test
	void traceFollowsAPipeAlongItsAxis() throws Exception {
		// a pipe of radius 0.2 round the y axis from y = 0 to 3, as a point cache: rings every 0.01
		StringBuilder xyz = new StringBuilder();
		for (int j = 0; j <= 300; j++)
			for (int k = 0; k < 36; k++) {
				double a = Math.toRadians(10 * k);
				xyz.append((float) (0.2 * Math.cos(a))).append(' ').append(j * 0.01f).append(' ').append((float) (0.2 * Math.sin(a))).append('\n');
			}
		Path cache = MainMenuSupport.cache(dir, "pipe", xyz);
		SelectionHighlight tool = new SelectionHighlight(Model.load(cache), null, true, "pipe");

		Measure trace = (Measure) TraceBuilder.buildTrace(tool, new Point32(0, 1, 0), new ItemInfo(null));

		assertTrue(trace.getPointCount() >= 3);
		double low = Double.MAX_VALUE, high = -Double.MAX_VALUE;
		for (int i = 0; i < trace.getPointCount(); i++) {
			Point32 p = new Point32(trace.getPointAt(i, false));
			// every section centre lies on the pipe's axis
			assertEquals(0, p.x, 1e-3);
			assertEquals(0, p.z, 1e-3);
			low = Math.min(low, p.y);
			high = Math.max(high, p.y);
		}
		assertTrue(low < 0.5 && high > 2.5, low + " .. " + high);
	}
}
