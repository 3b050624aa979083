package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import geometry.DoublePoint;

class LineDetectorTest {

    @Test
    void findsThreeDrawnLinesAndTheirEnds() {
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.setColor(Color.BLACK);
        g.drawLine(20, 50, 180, 50);
        g.drawLine(20, 100, 180, 180);
        g.drawLine(10, 20, 10, 190);
        g.dispose();

        List<List<Integer>> lines = LineDetector.detectLines(image);
        assertEquals(3, lines.size());
        List<String> ends = new ArrayList<>();
        for (List<Integer> line : lines) {
            List<DoublePoint> points = new ArrayList<>();
            for (int p : line) {
                points.add(new DoublePoint(PointMath.column(p, 200), PointMath.row(p, 200)));
            }
            PrincipalAxes axes = new PrincipalAxes(points);
            ends.add(Math.round(axes.getCornerMinU().x) + "," + Math.round(axes.getCornerMinU().y)
                    + "-" + Math.round(axes.getCornerMaxU().x) + "," + Math.round(axes.getCornerMaxU().y));
        }
        ends.sort(null);
        assertEquals(List.of("10,20-10,190", "20,100-180,180", "20,50-180,50"), ends);
    }
}
