package app.gpu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.opencl.CLMemory.Mem;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.ImageUtil;

class GpuBenchmarkTest {

    /** The render trial on the OpenCL device: the near sphere fills the view, the transparent rows of the material give no surface. */
    @Test
    void renderTrialWritesTheSurfaceImages(@TempDir Path dir) throws Exception {
        // started from another folder than the project's: the program reads its shipped image
        Process run = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + dir, "-cp", System.getProperty("java.class.path"), GpuBenchmark.class.getName())
                .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, run.waitFor());
        for (int level = 1; level <= 2; level++) {
            Path file = dir.resolve(".mysurvey/benchmark-level" + level + ".png");
            BufferedImage image = ImageUtil.read(file);
            assertEquals(256, image.getWidth());
            assertEquals(Color.GREEN.getRGB(), image.getRGB(128, 100));
            assertEquals(Color.GRAY.getRGB(), image.getRGB(128, 250));
        }
    }

    /** One ray along +z from the origin: 4 to the front of a sphere at z=5 with radius 1; -1.5 out of one around the camera. */
    @Test
    void distanceKernelMatchesRayAndSphereByHand() {
        assertEquals(4.0f, traceOnePixel(0f, 0f, 5f, 1f), 1e-5f);
        assertEquals(-1.5f, traceOnePixel(0f, 0f, 0.5f, 1f), 1e-5f);
        assertEquals(0.0f, traceOnePixel(3f, 0f, 5f, 1f), 0f);
    }

    private static float traceOnePixel(float x, float y, float z, float radius) {
        ClContext context = ClContext.create();
        assertTrue(context.isAvailable());
        for (String source : new String[]{"ray", "sphere", "scene", "pixel", "render"}) {
            context.addSource("kernels/benchmark/" + source + ".cl");
        }
        assertTrue(context.compile("render") != null);
        ClKernel kernel = context.getKernel("trace_distance");
        ClBuffer<FloatBuffer> surface = context.createBuffer(1, ClDataType.CL_FLOAT, 1, Mem.WRITE_ONLY);
        ClBuffer<ByteBuffer> material = context.createBuffer(1, ClDataType.CL_UCHAR, 4, Mem.READ_ONLY);
        ClBuffer<ByteBuffer> scene = context.createHostBuffer(7, ClDataType.CL_UCHAR, 4, Mem.READ_ONLY);
        ClBuffer<ByteBuffer> rays = context.createBuffer(1, 28, Mem.READ_WRITE);
        ClBuffer<FloatBuffer> matrix = context.createBuffer(16, ClDataType.CL_FLOAT, 1, Mem.READ_ONLY);
        material.write(new int[]{0xFF000000});
        scene.getBuffer().putInt(1).putInt(3408).putInt(4).putFloat(x).putFloat(y).putFloat(z).putFloat(radius).rewind();
        matrix.write(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
        kernel.reset().addBuffer(surface).addBuffer(material).addBuffer(scene).addBuffer(rays).addBuffer(matrix).addInt(1).addInt(1);
        context.transfer(material, true);
        context.transfer(scene, true);
        context.transfer(matrix, true);
        kernel.run(0, 1, 0);
        context.read(surface, true);
        float value = surface.getBuffer().get(0);
        context.release();
        return value;
    }
}
