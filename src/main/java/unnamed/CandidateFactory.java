package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import model.ShapeRef;

/**
 * Makes a bond from a start point: of the directions within the angle about the given one, the one along which
 * a bond of the diameter holds the most samples.
 */
public class CandidateFactory {

	public static Bond create(Point32 start, Vector3 direction, double angle, double diameter, List<AbstractIndexStore> children,
			List<Constraint> filter, AppContext6 context, Bundle bounds, boolean continuous, int depth, Path path, String name,
			ToleranceRange tolerance, KeyedLineLog log, String indent) {
		Point32 bestEnd = null;
		int bestCount = 0;
		for (Body each : Primitives.samplePoints(2, new Body(direction), angle, true)) {
			Point32 end = VectorMath.offsetPoint(start, new Vector3(each.x, each.y, each.z), 2.0 * diameter);
			Bond probe = ShapeBuilder.createBond(start, end, context, diameter);
			List<ShapeRef> probes = new ArrayList<>();
			probes.add(new ShapeRef(probe));
			int count = Grouper.group(probes, children, filter, context, continuous, depth, null, 0, GeometryNode::new, null, 0.0, 1).size();
			if (count > bestCount) {
				bestCount = count;
				bestEnd = end;
			}
		}
		return bestEnd != null ? ShapeBuilder.createBond(start, bestEnd, context, diameter) : null;
	}
}
