/*
 * Stores numeric samples under a header, one row per sample index, and reads back single values,
 * three-axis vectors or whole rows.
 */
package unnamed;

import geometry.Point32;

public class SampleTable {

    final Header header;
    final double[][] data;
    public final int sampleCount;

    public int position;

    public SampleTable(Header header, int sampleCount) {
        this.header = header;
        this.sampleCount = sampleCount;
        // Column-major layout: data[column][sample], all cells starting at 0.0.
        this.data = new double[header.columns.size()][sampleCount];
    }

    public Number getValue(int index, String key) {
        return data[header.columns.indexOf(key)][index];
    }

    public Number getValue(int index, int ord) {
        return data[ord][index];
    }

    /**
     * Writes into the caller's target rather than returning a point; with simple set, the three
     * named columns are copied directly as coordinates.
     */
    public void fillVector(int index, int[] axes, boolean simple, Point32 target) {
        if (!simple) {
            double radius = getValue(index, axes[0]).doubleValue();
            // the two remaining axes give the direction, the first one its length
            Vectors.setFromAngles(
                    getValue(index, axes[1]).doubleValue(),
                    getValue(index, axes[2]).doubleValue(), target);
            // Scaling comes after the direction is written into target, so the radius multiplies
            // it.
            target.scale(radius);
        } else {
            target.set(
                    getValue(index, axes[0]).doubleValue(),
                    getValue(index, axes[1]).doubleValue(),
                    getValue(index, axes[2]).doubleValue());
        }
    }

    public void forEachValue(int index, Visitor visitor) {
        for (int col = 0; col < header.columns.size(); col++)
            visitor.visit(header.columns.get(col), getValue(index, col));
    }
}
