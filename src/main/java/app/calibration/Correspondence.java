package app.calibration;

import org.jogamp.vecmath.Matrix3d;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Quat4d;
import org.jogamp.vecmath.Vector3d;

import geometry.Transform;

/**
 * The result of matching one frame: its pose, how many features matched and how many of them agreed (inliers).
 */
public class Correspondence {
    private final Transform pose;
    private int frameId = -1;
    private int matchCount;
    int inlierCount;

    public Correspondence(Transform pose) {
        this.pose = pose;
    }

    Correspondence(Transform pose, int frameId, int matchCount, int inlierCount) {
        this(pose);
        this.frameId = frameId;
        this.matchCount = matchCount;
        this.inlierCount = inlierCount;
    }

    public Transform getPose() {
        return pose;
    }

    public int getFrameId() {
        return frameId;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    /** At least minMatches inliers, and (unless minRatio is negative) that share of the matches. */
    public boolean hasEnoughMatches(int minMatches, double minRatio) {
        if (pose == null || inlierCount < minMatches) {
            return false;
        }
        return minRatio < 0 || inlierCount >= minRatio * matchCount;
    }

    public boolean isValid(int minMatches, double minRatio) {
        return hasEnoughMatches(minMatches, minRatio);
    }

    public String describe() {
        return "frame " + frameId + ": " + matchCount + " matches, " + inlierCount + " inliers\n" + pose;
    }

    /** Translation and rotation angles (degrees, about x, y, z; scale removed) of the pose. */
    public String toPoseString() {
        Vector3d t = new Vector3d();
        pose.get(t);
        Matrix3d r = new Matrix3d();
        pose.getRotationScale(r);
        r.mul(1.0 / Math.cbrt(r.determinant()));
        double rx = Math.toDegrees(Math.atan2(r.m21, r.m22));
        double ry = Math.toDegrees(Math.asin(-Math.max(-1, Math.min(1, r.m20))));
        double rz = Math.toDegrees(Math.atan2(r.m10, r.m00));
        return String.format("t=(%.4f, %.4f, %.4f) r=(%.3f, %.3f, %.3f)", t.x, t.y, t.z, rx, ry, rz);
    }

    /** The transform halfway between two rigid transforms: mean translation, rotation interpolated. */
    public static Transform mergeTransforms(Transform a, Transform b) {
        Quat4d qa = new Quat4d();
        Quat4d qb = new Quat4d();
        a.get(qa);
        b.get(qb);
        qa.interpolate(qb, 0.5);
        Vector3d ta = new Vector3d();
        Vector3d tb = new Vector3d();
        a.get(ta);
        b.get(tb);
        ta.interpolate(tb, 0.5);
        return new Transform(new Matrix4d(qa, ta, 0.5 * (a.getScale() + b.getScale())));
    }
}
