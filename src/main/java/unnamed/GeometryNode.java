/*
 * A point node whose coordinates come from Context, with flags, a state and a payload; size,
 * count, stamp and index always report zero. The copy constructor carries those three values over,
 * and copyApplyA/copyApplyB build on it: copy the node, run its coordinates through
 * CoordinateConverter as floats, then write them back into the copy.
 */
package unnamed;

import geometry.Point32;
import geometry.Point3f;
import state.NodeState;

public class GeometryNode extends Context {
    protected int flags;
    protected NodeState state;
    protected Object payload;
    
    public GeometryNode() {
        this.flags = 0;
        // A fresh node starts with zero flags and UNDEFINED state, and its payload stays null.
        this.state = NodeState.UNDEFINED;
    }

    public GeometryNode(final Point32 v) {
        super(v);
        this.flags = 0;
        this.state = NodeState.UNDEFINED;
    }

    public GeometryNode(final Context point3) {
        super(point3);
        // Copies the source's flags, state and payload, so converted copies keep them.
        this.flags = point3.getFlags();
        this.state = point3.getState();
        this.payload = point3.getPayload();
    }

    @Override
    public float getSize() {
        return 0.0f;
    }

    @Override
    public Point32 toPoint() {
        return new Point32(this.x, this.y, this.z);
    }

    @Override
    public Point3f toFloatPoint() {
        return new Point3f((float)this.x, (float)this.y, (float)this.z);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getFlags() {
        return this.flags;
    }

    @Override
    public NodeState getState() {
        return this.state;
    }

    @Override
    public long[] getStamps() {
        return this.stamps;
    }

    /**
     * Ignores index and returns 0 even though getStamps can return a non-null array.
     */
    @Override
    public long getStamp(final int index) {
        return 0L;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public Context copyApplyB() {
        final Context res = new GeometryNode(this);
        // The copy's coordinates go through float here, so the result holds only float precision.
        // The converted values are set on res, not on this node.
        final Point3f p = res.toFloatPoint();
        CoordinateConverter.applyB(p);
        res.set(p.x, p.y, p.z);
        return res;
    }

    @Override
    public Context copyApplyA() {
        final Context res = new GeometryNode(this);
        final Point3f p = res.toFloatPoint();
        CoordinateConverter.applyA(p);
        res.set(p.x, p.y, p.z);
        return res;
    }
}
