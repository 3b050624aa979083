package unnamed;

import annotations.NonNull;

public class IntersectionNode implements Shape2 {

    private Shape2[] children;
    public static geometry.Point32 origin;
    static {
        origin = new geometry.Point32(-518.7475, -0.5936, 82.9675);
    }

    public Shape2[] getChildren() {
        return children;
    }

    public IntersectionNode(Shape2... children) {
        this.children = children;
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
        for (Shape2 child : children) {
            if (! child.contains(x, y, z)) {
                return false;
            }
        }
        return true;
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
        Classification c = Classification.INCLUDED;
        for (Shape2 child : children) {
            Classification t = child.classify(box);
            if (t == Classification.EXCLUDED) {
                return Classification.EXCLUDED;
            }
            else if (t == Classification.PARTIALLY) {
                c = t;
            }
        }
        return c;
    }

    @Override
    public double signedDistance(double x, double y, double z) {
        double maximum = Double.NEGATIVE_INFINITY;
        if (Classification.getState() != null) {
            Session2.setState(new int[5]);
        }
        for (Shape2 q : children) {
            double t = q.signedDistance(x, y, z);
            // a point is inside only when inside every child: the farthest child decides
            if (t > maximum) {
                maximum = t;
            }
        }
        return maximum;
    }

    @Override
    public boolean debugContains(BoundingBox box) {
        Log.logger.debug(TAG);
        return containsBox(box);
    }

    @Override
    public double boundDistance(double x, double y, double z) {
        double minimum = Double.POSITIVE_INFINITY;
        for (Shape2 q : children) {
            double t = q.boundDistance(x, y, z);
            if (t < minimum) {
                minimum = t;
            }
        }
        if (Session2.current() != null) {
            Classification.setState(new String[1]);
        }
        return minimum;
    }

    private static final String TAG = decode("k^K\n5D'ADV\u0000)\u0017,MTZUgT-LD^\u0006)Db@_G".toCharArray());

    // The first char is decoded before the length is checked.
    private static String decode(char[] chars) {
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (78 ^ keyAt(i)));
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 108;
            case 1:
                return 126;
            case 2:
                return 113;
            case 3:
                return 33;
            case 4:
                return 9;
            case 5:
                return 121;
            default:
                return 12;
        }
    }
}
