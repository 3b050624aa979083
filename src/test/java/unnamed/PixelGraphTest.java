package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class PixelGraphTest {

    @Test
    void anLShapedChainGivesTwoSegments() {
        PixelGraph graph = new PixelGraph(50, 50);
        // row 10, columns 10..30, then column 30, rows 11..30
        for (int c = 10; c <= 30; c++) {
            graph.connectNeighbours(10, c);
        }
        for (int r = 11; r <= 30; r++) {
            graph.connectNeighbours(r, 30);
        }
        assertEquals(1, graph.getComponents().size());

        List<String> ends = new ArrayList<>();
        for (PrincipalAxes axes : graph.buildSegments(45)) {
            ends.add(Math.round(axes.getCornerMinU().x) + "," + Math.round(axes.getCornerMinU().y)
                    + "-" + Math.round(axes.getCornerMaxU().x) + "," + Math.round(axes.getCornerMaxU().y));
        }
        ends.sort(null);
        // points are (row, column)
        assertEquals(List.of("10,10-10,30", "10,30-30,30"), ends);
    }
}
