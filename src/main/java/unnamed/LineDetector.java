package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javafx.util.Pair;

import geometry.DoublePoint;
import geometry.Edge;

public class LineDetector {

	private static final int MIN_POINTS = 5;

	private static final double POINT_TOLERANCE = 3;
	private static final double ANGLE_TOLERANCE = 10;
	private static final int MAX_ITERATIONS = 100;
	private static final double LINE_TOLERANCE = 2;
	private static boolean flag;
	private static final String[] MESSAGES;

	// Builds the message table from two encoded blocks; every entry is preceded by its length character.
	static {
		String[] texts = new String[9];
		int count = 0;
		setFlag(false);

		String encoded = "p4,ea@w|d%~`Y>p\r\u001c--i/Dk9*7\u007f5\u0014\r\u001d!1kfZcp(*bjG\r\u001c--i|\u0014b?1-h5\u0014\u0014\u0002!.cy]j7d/eaQ$ +*b{G\u0004p0,,\u000f\u0014!7il@a4d/eaQwj";
		int segmentLength = '\u000f';
		int pos = -1;
		while (true) {
			pos++;
			texts[count++] = decode(encoded.substring(pos, pos + segmentLength), 30);
			pos += segmentLength;
			if (pos >= encoded.length()) {
				break;
			}
			segmentLength = encoded.charAt(pos);
		}

		encoded = "JD\u0005<\r\rI\u000f";
		segmentLength = '\u0002';
		pos = -1;
		while (true) {
			pos++;
			texts[count++] = decode(encoded.substring(pos, pos + segmentLength), 62);
			pos += segmentLength;
			if (pos >= encoded.length()) {
				break;
			}
			segmentLength = encoded.charAt(pos);
		}
		MESSAGES = texts;
	}

	private static String decode(String segment, int key) {
		char[] chars = segment.toCharArray();
		int index = 0;
		do {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 78;
					break;
				case 1:
					mask = 90;
					break;
				case 2:
					mask = 93;
					break;
				case 3:
					mask = 18;
					break;
				case 4:
					mask = 17;
					break;
				case 5:
					mask = 42;
					break;
				default:
					mask = 26;
					break;
			}
			chars[index] ^= (char) (key ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public static List<List<Integer>> detectLines(BufferedImage image) {
		List<Integer> points = collectDarkPixels(image);

		if (points != null) {
			return findLines(points, image.getWidth());
		}
		return null;
	}

	public static List<List<Integer>> findLines(@NonNull List<Integer> points, int width) {
		List<Integer> remaining = new ArrayList<>(points);

		List<List<Integer>> detectedLines = new ArrayList<>();

		while (!remaining.isEmpty()) {
			List<Integer> newLine = fitBestLine(remaining, width);

			if (newLine.size() < MIN_POINTS) {
				break;
			} else {
				Log.logger.debug(MESSAGES[1] + newLine.size());

				detectedLines.add(new ArrayList<>(newLine));
				Log.logger.debug(MESSAGES[3] + detectedLines.size());

				if(detectedLines.size() == 19){
					Checkpoint.trigger();
				}

				List<Integer> tmp = new ArrayList<>();
				Set<Integer> set = new HashSet<>(newLine);
				for (Integer x : remaining) {
					if (!set.contains(x)) {
						tmp.add(x);
					}
				}
				Log.logger.debug(MESSAGES[4]);
				remaining = tmp;
				try {
					if (CollectionUtil.isEmpty(newLine) || remaining.size() < MIN_POINTS) {
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.logger.debug(MESSAGES[2]);
		return mergeLines(detectedLines, width);
	}

	private static List<Integer> collectDarkPixels(BufferedImage image) {
		List<Integer> points = new ArrayList<>();
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				if ((image.getRGB(x, y) & 0x00FFFFFF) == 0x000000) {
					points.add(PointMath.toIndex(x, y, image.getWidth()));
				}
			}
		}
		return points;
	}

	// Random sampling of point pairs; keeps the line with the most points close to it.
	private static List<Integer> fitBestLine(List<Integer> points, int width) {
		Random rand = new Random(0);

		List<Integer> bestInliers = new ArrayList<>();
		for (int iter = 0; iter < MAX_ITERATIONS; iter++) {
			int p1Index = points.get(rand.nextInt(points.size()));
			int p2Index = points.get(rand.nextInt(points.size()));

			if (p1Index == p2Index) {
				continue;
			}

			double slope = (PointMath.row(p2Index, width) - PointMath.row(p1Index, width)) /
					(PointMath.column(p2Index, width) - PointMath.column(p1Index, width) + 1e-6);
			double intercept = PointMath.row(p1Index, width) -
					slope * PointMath.column(p1Index, width);

			List<Integer> inliers = new ArrayList<>();
			for (Integer p : points) {
				double lineY = slope * PointMath.column(p, width) + intercept;
				if (Math.abs(lineY - PointMath.row(p, width)) / Math.sqrt(1 + slope * slope) < LINE_TOLERANCE) {
					inliers.add(p);
				}
			}

			if (inliers.size() > bestInliers.size()) {
				bestInliers = inliers;
			}
		}

		return bestInliers;
	}

	private static double lineAngle(List<Integer> points, int width) {
		Integer start = points.get(0);
		Integer end = points.get(points.size() - 1);
		int dx = PointMath.column(end, width) - PointMath.column(start, width);
		int dy = PointMath.row(end, width) - PointMath.row(start, width);

		return Math.toDegrees(Math.atan2(dy, dx));
	}

	private static List<List<Integer>> mergeLines(List<List<Integer>> lines, int width) {
		List<List<Integer>> merged = new ArrayList<>();
		boolean[] used = new boolean[lines.size()];

		for (int i = 0; i < lines.size(); i++) {
			if (used[i]) {
				continue;
			}

			List<Integer> mergedLine = new ArrayList<>(lines.get(i));
			double angle1 = lineAngle(lines.get(i), width);

			for (int j = i + 1; j < lines.size(); j++) {
				if (used[j]) {
					continue;
				}

				double angle2 = lineAngle(lines.get(j), width);
				if (Math.abs(angle1 - angle2) < ANGLE_TOLERANCE) {
					if (isCollinear(mergedLine, lines.get(j), width)) {
						mergedLine.addAll(lines.get(j));
						used[j] = true;
					}
				}
			}

			merged.add(mergedLine);
			used[i] = true;
		}

		return merged;
	}

	private static boolean isCollinear(List<Integer> line1, List<Integer> line2, int width) {
		for (int p1 : line1) {
			for (int p2 : line2) {
				if (PointMath.distance(p1, p2, width) < POINT_TOLERANCE) {
					return true;
				}
			}
		}
		return false;
	}

	public static void main(String[] args) {
		int imageWidth = 1000;
		int imageHeight = 1000;

		List<Pair<Edge, Edge>> linesToDraw = new ArrayList<>();
		linesToDraw.add(new Pair<>(new Edge(100, 500), new Edge(900, 500)));
		linesToDraw.add(new Pair<>(new Edge(100, 100), new Edge(900, 900)));
		linesToDraw.add(new Pair<>(new Edge(300, 100), new Edge(700, 900)));
		linesToDraw.add(new Pair<>(new Edge(400, 100), new Edge(600, 900)));
		linesToDraw.add(new Pair<>(new Edge(100, 300), new Edge(900, 700)));
		linesToDraw.add(new Pair<>(new Edge(100, 400), new Edge(900, 600)));

		BufferedImage testImage = renderLines(imageWidth, imageHeight, linesToDraw);
		List<List<Integer>> detectedLines = LineDetector.detectLines(testImage);

		Log.logger.debug(MESSAGES[6]);
		for (int i = 0; i < detectedLines.size(); i++) {
			List<DoublePoint> points = new ArrayList<>();
			for (int p : detectedLines.get(i)) {
				points.add(new geometry.DoublePoint(
						PointMath.column(p, imageWidth),
						PointMath.row(p, imageWidth)));
			}
			PrincipalAxes principalAxes = new PrincipalAxes(points);
			Log.logger.debug(MESSAGES[8] + (i + 1) + MESSAGES[7] + detectedLines.get(i).size() + MESSAGES[0] +
					CollectionUtil.join(principalAxes.getCornerMinU(), " ") + MESSAGES[5] +
					CollectionUtil.join(principalAxes.getCornerMaxU(), " "));
		}
	}

	private static BufferedImage renderLines(int width, int height, @NonNull List<Pair<Edge, Edge>>
			linesToDraw) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);

		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				bufferedImage.setRGB(x, y, 0xFFFFFF);
			}
		}
		Graphics2D graphics = bufferedImage.createGraphics();
		graphics.drawImage(bufferedImage, 0, 0, null);
		graphics.setPaint(Color.BLACK);

		for (Pair<Edge, Edge> pair : linesToDraw) {
			Edge p1 = pair.getKey();
			Edge p2 = pair.getValue();
			graphics.drawLine(p1.x, p1.y, p2.x, p2.y);
		}
		graphics.dispose();

		return bufferedImage;
	}

	public static void setFlag(boolean flag) {
		LineDetector.flag = flag;
	}

	public static boolean getFlag() {
		return LineDetector.flag;
	}

	public static boolean isFlagClear() {
		return !getFlag();
	}

}
