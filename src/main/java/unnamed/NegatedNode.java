/*
 * Shape node that inverts its single child by flipping its containment, box classification and
 * signed distance. Transform, movement and position calls throw UnsupportedOperationException. The
 * element methods report no elements, and setElement ignores its input. Distance queries go
 * through the child's signedDistance, and the bound distance reuses the clamped negated value.
 */
package unnamed;

import annotations.NonNull;

public class NegatedNode implements Shape2 {
    private Shape2 child;

    public Shape2 getChild() {
        return child;
    }

    public NegatedNode(Shape2 child) {
        this.child = child;
    }

    @Override
    public geometry.Transform2 getTransform() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTransform(geometry.Transform2 transform) {
        throw new UnsupportedOperationException();
    }

    @Override
    public geometry.Transform2 buildReducedTransform(unnamed.Transform3 source, PropertyMap properties, boolean subdivideAlways, boolean refine, boolean reduce) {
        throw new UnsupportedOperationException();
    }

    @Override
    public geometry.Transform2 buildTransform(unnamed.Transform3 source, PropertyMap properties, boolean subdivideAlways, boolean refine) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean move(float dx, float dy, float dz, boolean booly) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean contains(double x, double y, double z) {
        // A point is inside this node exactly when the child rejects it.
        return ! child.contains(x, y, z);
    }

    @Override
    public unnamed.Point3d getPosition() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ElementSpec getElement(int index) {
        return null;
    }

    @Override
    public ElementSpec getSourceElement(int index) {
        return null;
    }

    @Override
    public int getElementCount() {
        return 0;
    }

    @Override
    public int getSourceElementCount() {
        return 0;
    }

    @Override
    public boolean hasElements() {
        return false;
    }

    @Override
    public boolean hasElement(int index) {
        return false;
    }

    @Override
    public int getElementLimit() {
        return 0;
    }

    @Override
    public void setElement(int index, @NonNull ElementSpec spec) {
    }

    @Override
    public Classification classify(BoundingBox box) {
        // INCLUDED and EXCLUDED swap; any other child result, such as PARTIALLY, becomes
        // PARTIALLY, because a box straddling the child's surface also straddles its complement.
        Classification c = child.classify(box);
        if (c == Classification.INCLUDED) {
            return Classification.EXCLUDED;
        }
        else if (c == Classification.EXCLUDED) {
            return Classification.INCLUDED;
        }

        return Classification.PARTIALLY;
    }

    @Override
    public double signedDistance(double x, double y, double z) {
        // Flipping the sign swaps inside and outside. A point 2 units inside the child (-2) is 2
        // units outside this node.
        return -child.signedDistance(x, y, z);
    }

    @Override
    public double absDistance(double x, double y, double z) {
        // Clamps the negated child distance to zero or more. A point 3 units outside the child
        // gives -3, then 0. A point 2 units inside the child gives 2.
        return CollectionUtil.clamp(-child.signedDistance(x, y, z), 0.0d, Double.POSITIVE_INFINITY);
    }

    @Override
    public double boundDistance(double x, double y, double z) {
        // The bound is the clamped value from absDistance, so points inside this node report 0.
        return absDistance(x, y, z);
    }

    @Override
    public boolean debugContains(BoundingBox box) {
        // Logs TAG, then delegates to containsBox for the actual answer.
        Log.logger.debug(TAG);
        return containsBox(box);
    }

    /**
     * Built once during class initialization.
     */
    private static final String TAG = decode("w0[n$\u001dN\u0019;Sk5B\nZ:R{1\u0011DJu^`(".toCharArray());

    // The first char is decoded before the length is checked.
    private static String decode(char[] chars) {
        int i = 0;
        do {
            // Each char is XORed with 16 XOR keyAt(i), so the result depends only on the char and
            // its position.
            chars[i] = (char) (chars[i] ^ (16 ^ keyAt(i)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        // The key repeats every 7 positions.
        switch (index % 7) {
            case 0:
                return 41;
            case 1:
                return 69;
            case 2:
                return 44;
            case 3:
                return 31;
            case 4:
                return 64;
            case 5:
                return 104;
            default:
                return 58;
        }
    }
}
