package tools.stitch;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stand-in for the external stitching tool that StitchExporter runs (not available here).
 * Usage: stitch TARGET SOURCE MODE [--columns N] [--rows N] [--scale F] [other options, read and ignored]
 * It puts the frames of the SOURCE folder (by name) side by side, in rows of --columns frames, and writes
 * the result: MODE single_image: the JPEG file TARGET; folder: TARGET/stitched.jpg; stitched_uhd_folder:
 * TARGET/tile_N.jpg, tiles of 3840 pixels width. Exit code 0 on success, 1 on an error.
 * Run through the script "stitch" beside this file (java source launcher).
 */
public class StitchTool {
    public static void main(String[] args) throws IOException {
        if (args.length < 3) {
            System.out.println("usage: stitch TARGET SOURCE MODE [options]");
            System.exit(1);
        }
        File target = new File(args[0]);
        File[] frames = new File(args[1]).listFiles(f -> f.getName().toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (frames == null || frames.length == 0) {
            System.out.println("no frames in " + args[1]);
            System.exit(1);
        }
        Arrays.sort(frames);
        int columns = frames.length;
        double scale = 1;
        for (int i = 3; i + 1 < args.length; i += 2) {
            if (args[i].equals("--columns")) {
                columns = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--scale")) {
                scale = Double.parseDouble(args[i + 1]);
            }
        }
        BufferedImage first = ImageIO.read(frames[0]);
        int w = (int) (first.getWidth() * scale);
        int h = (int) (first.getHeight() * scale);
        int rows = (frames.length + columns - 1) / columns;
        BufferedImage result = new BufferedImage(w * columns, h * rows, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        for (int i = 0; i < frames.length; i++) {
            System.out.println("frame " + (i + 1) + "/" + frames.length + ": " + frames[i].getName());
            g.drawImage(ImageIO.read(frames[i]), (i % columns) * w, (i / columns) * h, w, h, null);
        }
        g.dispose();

        switch (args[2]) {
            case "single_image":
                ImageIO.write(result, "jpg", target);
                break;
            case "folder":
                target.mkdirs();
                ImageIO.write(result, "jpg", new File(target, "stitched.jpg"));
                break;
            case "stitched_uhd_folder":
                target.mkdirs();
                for (int x = 0, n = 0; x < result.getWidth(); x += 3840, n++) {
                    BufferedImage tile = result.getSubimage(x, 0, Math.min(3840, result.getWidth() - x), result.getHeight());
                    ImageIO.write(tile, "jpg", new File(target, "tile_" + n + ".jpg"));
                }
                break;
            default:
                System.out.println("unknown mode " + args[2]);
                System.exit(1);
        }
        System.out.println("stitched " + frames.length + " frames (" + result.getWidth() + "x" + result.getHeight() + ") into " + target);
    }
}
