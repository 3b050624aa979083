package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of points in one group of a point grid: the indices of its points.
 */
public class Segment2
{
    private final List<Integer> indices = new ArrayList<>();

    public List<Integer> getIndices()
    {
        return indices;
    }
}
