/*
 * Plain public-field record pairing a Bond with start and end points and an owning solver.
 */
package unnamed;

import geometry.Point32;

public class Connection2
{
    public Bond segment;
    public Point32 start,end;

    public AbstractSolver parent;
}
