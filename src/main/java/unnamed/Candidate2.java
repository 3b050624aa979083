package unnamed;

import geometry.Point32;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;

/**
 * A fitted profile found at one place of a sweep: its frame (origin and
 * direction), size, offset from the search centre and the samples it rests on.
 */
public class Candidate2 {

    private final Coordinates frame;

    public Vector3 axis;
    public double diameter;
    public double height;
    public double length;
    public double dx;
    public double dy;
    public double weight;
    public List<Context> members;
    public List<Integer> memberIndices;

    public Candidate2(Coordinates frame) {
        this.frame = frame;
    }

    /**
     * Takes its members from the points, by its member indices, and puts its centre at their mean depth along its
     * axis: the window it was found in spans a depth, and the circle's centre is the axis at the middle of its points.
     */
    public void attachPoints(List<Context> points) {
        if (memberIndices != null) {
            members = new ArrayList<>(memberIndices.size());
            double depth = 0;
            for (Integer i : memberIndices) {
                members.add(points.get(i));
                depth += frame.localDepth(points.get(i).getPosition());
            }
            frame.setOrigin(frame.toWorld(0, 0, depth / members.size()));
        }
    }

    public Coordinates getFrame() {
        return frame;
    }

    public Coordinates getPose() {
        return frame;
    }

    public Point32 getPoint() {
        return frame.getPosition();
    }

    public double x() {
        return getPoint().x;
    }

    public double y() {
        return getPoint().y;
    }

    public double z() {
        return getPoint().z;
    }

    public double getX() {
        return x();
    }

    public double getY() {
        return y();
    }

    public double getZ() {
        return z();
    }
}
