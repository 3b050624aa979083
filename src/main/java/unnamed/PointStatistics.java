package unnamed;

import java.util.List;
import java.util.function.BiPredicate;

/**
 * Statistics of point lists whose items can be read as coordinates.
 */
public class PointStatistics {

	/**
	 * Computes the mean of the points; only points of weight 1 are used, or all
	 * points when the weights are null. The mean stays 0 when no point is used.
	 */
	public static void computeMean(List<?> points, short[] weights, double[] mean) {
		mean[0] = mean[1] = mean[2] = 0;
		BiPredicate<Object, double[]> reader = CollectionUtil.predicateFor(points);
		if (reader == null)
			return;
		double[] p = new double[3];
		int count = 0;
		for (int i = 0; i < points.size(); i++) {
			if (!reader.test(points.get(i), p) || (weights != null && weights[i] != 1))
				continue;
			mean[0] += p[0];
			mean[1] += p[1];
			mean[2] += p[2];
			count++;
		}
		if (count > 0) {
			mean[0] /= count;
			mean[1] /= count;
			mean[2] /= count;
		}
	}
}
