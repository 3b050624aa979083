package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import geometry.Point32;
import geometry.Vector3;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TileRendererTest {

	@Test
	void aWallGivesTwoTilesInItsPlaneWithTheirDepthImages(@TempDir Path dir) throws Exception {
		// a wall in the plane z = 0, x and y from -1 to 1 every 0.02, its points in scan (not row) order
		Path cache = dir.resolve("wall.cache");
		int n = 101;
		try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(cache))) {
			out.writeLong(n * n);
			out.writeLong(0);
			out.writeInt(n * n);
			for (int k = 0; k < n * n; k++) {
				int q = (int) (k * 7919L % (n * n));
				out.writeFloat(-1 + 0.02f * (q / n));
				out.writeFloat(-1 + 0.02f * (q % n));
				out.writeFloat(0);
			}
		}
		AppContext6 project = new AppContext6(dir);
		Coordinates frame = new Coordinates();
		frame.setOrigin(new Point32(0, 0, 0));
		frame.setDirection(new Vector3(0.1, 0, 1), false);   // a little off the wall's normal: the fit turns it
		TileRenderer tiles = new TileRenderer(null);
		tiles.setSource(frame, project);
		tiles.setBounds(frame);
		tiles.addChild(new ModelFileContent(project, cache, "wall", "cloud", true));
		tiles.setWidthScale(1);
		tiles.setHeightScale(1);
		tiles.setInsetX(1);
		tiles.setInsetY(1);
		tiles.width = 1;
		tiles.height = 1;
		tiles.directory = dir;
		tiles.baseName = "tile";
		boolean[] both = {true, true};
		// no guide steps: nothing is rendered
		assertNull(tiles.renderVariants(false, 0, null, TileRenderer.MODE_A, 1, 1, true, false, "", 0, 1, false, 0, both, null));

		tiles.steps = 20;
		TileRenderer[] made = tiles.renderVariants(false, 0, null, TileRenderer.MODE_A, 1, 1, true, false, "", 0, 1, false, 0, both, null);

		for (int i = 0; i < 2; i++) {
			assertEquals("tile" + (i + 1) + ".jpg", made[i].outputName);
			for (Point32 corner : made[i].corners) {
				assertEquals(0.5, Math.abs(corner.x), 1e-3);
				assertEquals(0.5, Math.abs(corner.y), 1e-3);
				assertEquals(0, corner.z, 1e-3);
			}
			// every pixel of the tile lies on the wall
			BufferedImage depth = ImageIO.read(dir.resolve("tile" + (i + 1) + "_depth.png").toFile());
			assertEquals(100, depth.getWidth());
			for (int y = 0; y < depth.getHeight(); y += 9)
				for (int x = 0; x < depth.getWidth(); x += 9)
					assertEquals(0, Tracer.depthAt(depth, x, y), 1e-6);
		}
	}
}
