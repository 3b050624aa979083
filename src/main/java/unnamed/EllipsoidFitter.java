package unnamed;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import annotations.NonNull;
import annotations.Nullable;

import unnamed.Counter;
import geometry.Matrix3d;
import geometry.Matrix3f;
import unnamed.Point2;
import geometry.Cursor2;
import geometry.DoublePoint;
import geometry.Point32;
import unnamed.Transform3;
import geometry.Vector32;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BiPredicate;

import org.jogamp.vecmath.Tuple3d;

/**
 * Routines for solving square linear systems and for fitting ellipsoids, axes
 * and coordinate systems to sets of points. The 3x3 matrix types can be
 * converted into Jama Matrix objects with
 * {@link EllipsoidFitter#toMatrix(Matrix3d)} or
 * {@link EllipsoidFitter#toMatrixFromFloat(Matrix3f)}.
 */
public class EllipsoidFitter {

	/**
	 * Approximates a solution to a square system of linear equations, and
	 * unlike {@link Matrix#solve(Matrix)} it does not throw a
	 * {@link RuntimeException} when the system is singular. <br/>
	 * <br/>
	 * The absolute epsilon value used by this class is fixed at
	 * {@link Defaults#epsilon}.
	 * 
	 * @param a
	 *            (in) matrix of N rows and N columns, which is overwritten
	 * @param b
	 *            (in) column vector of N elements representing one side of the
	 *            equation <code>A x = b</code>, which is overwritten
	 * @param x
	 *            (in/out) column vector of N elements representing the
	 *            approximation to the solution of <code>A x = b</code> in (out)
	 * @return true if successful, or false if matrix is approximately singular.
	 */
	public static boolean gaussianSolve(double[][] a, double[] b, double[] x) {

		int n = b.length;

		// Apply Gaussian elimination only as long as the pivot is larger than
		// the maximum accuracy
		for (int p = 0; p < n; p++) {

			// Find pivot row and swap
			int max = p;
			for (int i = p + 1; i < n; i++) {
				if (Math.abs(a[i][p]) > Math.abs(a[max][p])) {
					max = i;
				}
			}
			double temp[] = a[p];
			a[p] = a[max];
			a[max] = temp;
			double t = b[p];
			b[p] = b[max];
			b[max] = t;

			// The matrix is singular
			if (Math.abs(a[p][p]) <= Defaults.epsilon)
				return false;

			// Eliminate all but the p-th row
			for (int i = p + 1; i < n; i++) {
				double alpha = a[i][p] / a[p][p];
				b[i] -= alpha * b[p];
				for (int j = p; j < n; j++) {
					a[i][j] -= alpha * a[p][j];
				}
			}
		}

		// Approximate the solution
		for (int i = n - 1; i >= 0; i--) {
			double sumZero = 0.0;
			for (int j = i + 1; j < n; j++) {
				sumZero += a[i][j] * x[j];
			}
			x[i] = (b[i] - sumZero) / a[i][i];
		}

		return true;
	}

	/**
	 * Fits an ellipsoid to a list of points from the eigen decomposition of
	 * the covariance matrix of the points around their mean.
	 * 
	 * @param points
	 *            (in) List of points to fit an ellipsoid to
	 * @param weights
	 *            (in) regression weights corresponding to the list items; only
	 *            items with weight 1 are used, or all items if null
	 * @return a {@link Match} object with the center, the axes, the
	 *         eigenvalues and the bounds of the points
	 */
	public static Match fitEllipsoid(List<?> points, short weights[]) {
		Match result = new Match();
		double[] meanTemp = new double[3];
		PointStatistics.computeMean(points, weights, meanTemp);
		result.center = new Point32(meanTemp[0], meanTemp[1], meanTemp[2]);

		// Decompose the covariance matrix and keep its eigenvalues
		EigenvalueDecomposition decomposition = covarianceMatrix(points, weights, meanTemp).eig();
		Matrix inertiaTensor = decomposition.getD();
		result.eigenvalues = new double[3];
		{
			for (int i = 0; i < 3; i++) {
				result.eigenvalues[i] = inertiaTensor.get(i, i);
			}
		}

		// Find the indices of the smallest and largest eigenvalues.
		double minRadius = Double.POSITIVE_INFINITY, maxRadius = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < 3; i++) {
			if (result.eigenvalues[i] < minRadius) {
				minRadius = result.eigenvalues[i];
				result.minIndex = i;
			}
			if (result.eigenvalues[i] > maxRadius) {
				maxRadius = result.eigenvalues[i];
				result.maxIndex = i;
			}
		}

		// Find the principal direction of the vectors
		Matrix inertiaVectors = decomposition.getV();
		result.axes = new Counter[3];
		{
			for (int j = 0; j < 3; j++) {
				result.axes[j] = new Counter(inertiaVectors.get(0, j),
						inertiaVectors.get(1, j), inertiaVectors.get(2, j));
				result.axes[j].normalize();
			}
		}

		Coordinates coordinates = new Coordinates();
		coordinates.setOrigin((Tuple3d) result.center);
		coordinates.setAxes(result.axes[0], result.axes[1], false, false);

		// Calculate the upper and lower bounds
		result.bounds = new BoundingBox();
		result.bounds.setFromPoints(points, weights);
		return result;
	}

	/**
	 * Calculates the axis belonging to the smallest eigenvalue of the
	 * covariance matrix of the points, and the mean squared distance of the
	 * points from the line through the mean along that axis.
	 * 
	 * @param points
	 *            (in) List of points to fit an axis to
	 * @param weights
	 *            (in) regression weights corresponding to the list items; only
	 *            items with weight 1 are used, or all items if null
	 * @param residuals
	 *            (out, may be null) squared distance of each used point from
	 *            the line, at the index of the point in the list
	 * @param axis
	 *            (out) the 3x1 vector serving as the line axis
	 * @param avg
	 *            (out) the 3x1 vector which forms the mean of all the points
	 *            (the absolute position of the center of mass)
	 * @return the mean squared residual, or positive infinity if no point was
	 *         used
	 */
	public static double meanSquaredResidual(List<?> points, short weights[], double[] residuals, double[] axis, double[] avg) {

		// Find the center of mass
		PointStatistics.computeMean(points, weights, avg);

		// Decompose the covariance matrix and keep its eigenvalues
		EigenvalueDecomposition decomposition = covarianceMatrix(points, weights, avg).eig();
		Matrix inertiaTensor = decomposition.getD();
		double[] c = new double[3];
		for (int i = 0; i < 3; i++) {
			c[i] = inertiaTensor.get(i, i);
		}

		// Find the smallest eigenvalue.
		int minRadius = 0;
		double minTest = c[0];
		if (c[1] < minTest) {
			minRadius = 1;
			minTest = c[1];
		}
		if (c[2] < minTest) {
			minRadius = 2;
			minTest = c[2];
		}

		// Find the principal direction of the vectors
		Matrix inertiaVectors = decomposition.getV();
		for (int j = 0; j < 3; j++) {
			axis[j] = inertiaVectors.get(j, minRadius);
		}

		// Normalized direction of the axis
		Counter axisVector = new Counter(axis[0], axis[1], axis[2]);
		axisVector.normalize();

		// Check for projector/casting issues.
		BiPredicate projector = CollectionUtil.predicateFor(points);
		if (projector == null)
			return Double.POSITIVE_INFINITY;
		double[] point = new double[3];
		Accumulator i = new Accumulator(0);
		Accumulator count = new Accumulator(0);
		DoubleAccumulator meanSquaredResidual = new DoubleAccumulator(0.0d);
		points.forEach((item) -> {
			if (!projector.test(item, point)) {
				// do nothing
			} else if (weights != null && weights[i.get()] != 1) {
				// do nothing
			} else {
				double distance = VectorMath.pointLineDistance(point[0], point[1], point[2],
						avg[0], avg[1], avg[2], axisVector.x, axisVector.y,
						axisVector.z);
				if (residuals != null)
					residuals[i.get()] = distance * distance;
				meanSquaredResidual.set(meanSquaredResidual.get() + distance * distance);
				count.increment();
			}
			i.increment();
		});
		if (count.get() == 0)
			return Double.POSITIVE_INFINITY;
		meanSquaredResidual.set(meanSquaredResidual.get() / count.get());
		return meanSquaredResidual.get();
	}

	/**
	 * Calculates the covariance matrix of a list of points around a center
	 * point 'avg'. It subtracts <point - avg> and adds the product of the
	 * resulting coordinates to a cell in a symmetric 3x3 matrix, which is
	 * finally divided by the number of points used.
	 * 
	 * @param points
	 *            (in) points list to create the matrix from
	 * @param weights
	 *            (in) weights for each of the N points; only points with
	 *            weight 1 are used, or all points if null
	 * @param avg
	 *            (in) pivot coordinates
	 * @return covariance matrix, or null if the list items cannot be read as
	 *         points
	 */
	private static Matrix covarianceMatrix(List<?> points, short weights[], double[] avg) {
		BiPredicate projector = CollectionUtil.predicateFor(points);
		if (projector == null)
			return null;
		final double avgx = avg[0], avgy = avg[1], avgz = avg[2];
		double[][] c = new double[3][3];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				c[i][j] = 0;
			}
		}
		double point[] = new double[3];
		Accumulator i = new Accumulator(0), count = new Accumulator(0);
		points.forEach((item) -> {
			if (!projector.test(item, point)) {
				// do nothing
			} else if (weights != null && weights[i.get()] != 1) {
				// do nothing
			} else {
				double x = point[0], y = point[1], z = point[2];

				// Add the current product to the matrix
				c[0][0] += (x - avgx) * (x - avgx);
				c[0][1] += (x - avgx) * (y - avgy);
				c[0][2] += (x - avgx) * (z - avgz);
				c[1][1] += (y - avgy) * (y - avgy);
				c[1][2] += (y - avgy) * (z - avgz);
				c[2][2] += (z - avgz) * (z - avgz);
				count.increment();
			}
			i.increment();
		});

		c[1][0] = c[0][1];
		c[2][0] = c[0][2];
		c[2][1] = c[1][2];

		// Normalize the elements w.r.t. the total point count
		for (int j = 0; j < 3; j++) {
			for (int k = 0; k < 3; k++) {
				c[j][k] /= count.get();
			}
		}
		Matrix m = new Matrix(c);
		return m;
	}

	/**
	 * Converts a Matrix3d object into a Matrix object, which has more linear
	 * algebra methods than Matrix3d.
	 * 
	 * @param m03d
	 *            (in) Matrix3d object
	 * @return Matrix representation for m03d
	 */
	public static Matrix toMatrix(@NonNull Matrix3d m03d) {
		double[][] array = new double[3][3];
		array[0][0] = m03d.m00;
		array[0][1] = m03d.m01;
		array[0][2] = m03d.m02;
		array[1][0] = m03d.m10;
		array[1][1] = m03d.m11;
		array[1][2] = m03d.m12;
		array[2][0] = m03d.m20;
		array[2][1] = m03d.m21;
		array[2][2] = m03d.m22;
		return new Matrix(array);
	}

	/**
	 * Converts a Matrix3f object into a Matrix object, which has more linear
	 * algebra methods than Matrix3f.
	 * 
	 * @param m03f
	 *            (in) Matrix3f object
	 * @return Matrix representation for m03f
	 */
	public static Matrix toMatrixFromFloat(@NonNull Matrix3f m03f) {
		double[][] array = new double[3][3];
		array[0][0] = m03f.m00;
		array[0][1] = m03f.m01;
		array[0][2] = m03f.m02;
		array[1][0] = m03f.m10;
		array[1][1] = m03f.m11;
		array[1][2] = m03f.m12;
		array[2][0] = m03f.m20;
		array[2][1] = m03f.m21;
		array[2][2] = m03f.m22;
		return new Matrix(array);
	}

	private static void runExperiment(int numberOfGroups, int numberOfHeights,
			double noiseLevel) {
		Log.logger.debug(strings[4]);
		Log.logger.debug(strings[3]);
		Log.logger.debug(strings[0]);
		List points = new ArrayList();
		for (int i = 0; i < numberOfGroups; i++) {
			for (int j = 0; j < numberOfHeights; j++) {
				points.add(new Point32(i, j, (float) (Math.random() - 0.5)
						* (float) noiseLevel));
			}
		}
		short[] weights = new short[points.size()];
		for (int i = 0; i < weights.length; i++)
			weights[i] = 1;
		double[] residuals = new double[points.size()];
		double[] axis = new double[3];
		final double msr = meanSquaredResidual(points, weights, residuals, axis, new double[3]);
		Counter axisVector = new Counter(axis[0], axis[1], axis[2]);
		Log.logger.debug(strings[2] + axisVector);
		Log.logger.debug(strings[6] + msr);
	}

	private static void runRandomTrials() {
		double eps = 1.0E-3;
		Random random = new Random(0L);
		List<Cursor2> base = Geometry2.UNIT_CIRCLE;
		int iterations = 1000000;
		Log.logger.debug(strings[5] + iterations);
		for (int i = 0; i < iterations; i++) {
			List<Point32> points = new ArrayList<Point32>();

			// Pick a random orientation
			double x = (-1 + 2 * random.nextDouble());
			double y = (-1 + 2 * random.nextDouble());
			double z = (-1 + 2 * random.nextDouble());
			Counter randomVector = new Counter(x, y, z);
			randomVector.normalize();

			// Pick semi-random radii distorting the unit circle
			Coordinates orientation = new Coordinates();
			orientation.setDirection((Vector32) randomVector, false);
			Transform3 transform = orientation.getTransform();
			double base_x = random.nextDouble();
			double base_y = random.nextDouble();
			double height = random.nextDouble();
			for (Cursor2 circlePoint : base) {

				// Create the upper half
				Point32 point = new Point32(base_x * circlePoint.getX(), base_x
						* circlePoint.getY(), height / 2);
				transform.transform(point);
				points.add(point);
			}
			for (Cursor2 circlePoint : base) {

				// Create the lower half
				Point32 point = new Point32(base_y * circlePoint.getX(), base_y
						* circlePoint.getY(), -height / 2);
				transform.transform(point);
				points.add(point);
			}

			// Fit
			Match fit = fitEllipsoid(points, null);
			boolean diff = false;

			// Assert that something matches the original controlling axis
			for (int j = 0; j < 3 && diff == false; j++) {
				if (Math.abs(VectorMath.dot((Vector32) fit.axes[j], (Vector32) randomVector)) > 1 - eps) {
					diff = true;
				}
			}
			if (diff == false) {
				Log.logger.error(strings[7] + (i + 1)
						+ strings[1]);
			}
		}
		Log.logger.debug(strings[8]);
	}

	/**
	 * Determines a coordinate system for a list of 3D points from the
	 * principal axes of the ellipsoid fitted to them.
	 * 
	 * @param points
	 *            (in) 3D point list
	 * @return a Coordinates object which describes the orientation of the list
	 */
	public static Coordinates fitPoints(List<?> points) {
		return fitPointsAround(points, null);
	}

	/**
	 * Determines a coordinate system for a list of 3D points. Without a pivot
	 * the principal axes of the fitted ellipsoid are used; with a pivot the
	 * points are projected onto the plane perpendicular to it and a rectangle
	 * is fitted to the projection.
	 * 
	 * @param points
	 *            (in) list of 3D points to analyze
	 * @param pivot
	 *            (in) direction perpendicular to the projection plane, or null
	 * @return a Coordinates object which describes the orientation of the
	 *         list, or null if the list items cannot be read as points
	 */
	public static Coordinates fitPointsAround(List<?> points, @Nullable Vector32 pivot) {
		Coordinates result = new Coordinates();

		// Calculate the principal axes as if no pivot needed to be used.
		if (pivot == null) {
			Match fit = fitEllipsoid(points, null);
			result.setOrigin((Tuple3d) fit.center);
			result.setAxes(fit.axes[0], fit.axes[1], true, true);
			return result;
		}

		// Orthogonally project the points onto the plane normal to the pivot,
		// keeping track of the depth range along the pivot.
		BiPredicate projector = CollectionUtil.predicateFor(points);
		if (projector == null)
			return null;
		Coordinates perpendicularPlane = new Coordinates();
		perpendicularPlane.setDirection(pivot, true);
		List<DoublePoint> slices = new ArrayList<DoublePoint>();
		double min = Double.POSITIVE_INFINITY;
		double max = Double.NEGATIVE_INFINITY;
		{
			double[] d = new double[3];
			for (int i = 0; i < points.size(); i++) {
				if (!projector.test(points.get(i), d)) {
					continue;
				}
				slices.add(new DoublePoint(perpendicularPlane.localX(d),
						perpendicularPlane.localY(d)));
				double depth = perpendicularPlane.localZ(d);
				if (depth < min)
					min = depth;
				if (depth > max)
					max = depth;
			}
		}

		// Calculate a rectangular fit
		ShapeParams rectangle = null;
		if (min != Double.POSITIVE_INFINITY && max != Double.NEGATIVE_INFINITY) {
			rectangle = ImageQuadFinder.fitRectangle(slices, false, 0.0, 0.0, 0.0, true);
		}

		// Fix bad data with a fallback
		if (rectangle == null || CollectionUtil.isDegenerate(rectangle.boundsA) || rectangle.boundsA.length() == 0
				|| CollectionUtil.isDegenerate(rectangle.boundsB) || rectangle.boundsB.length() == 0) {
			return fitPointsAround(points, null);
		}

		// Map the rectangle back out of the plane coordinates. The origin lies
		// halfway along the depth range, the axes follow the rectangle.
		result.setOrigin((Tuple3d) perpendicularPlane
				.toGlobalPoint(rectangle.center.x, rectangle.center.y, (min + max) * .5));
		result.setAxes(perpendicularPlane.toGlobalVector(rectangle.boundsA.x, rectangle.boundsA.y, 0.0),
				perpendicularPlane.toGlobalVector(rectangle.boundsB.x, rectangle.boundsB.y, 0.0), true, true);

		return result;
	}

	public static void setGuard(int[] guard) {
		EllipsoidFitter.guard = guard;
	}

	public static int[] getGuard() {
		return EllipsoidFitter.guard;
	}

	private static int[] guard;

	private static final String[] strings;

	// Decodes the message table: length-prefixed segments, each character
	// XORed with a salt and a key cycling over seven values.
	static {
		String[] decoded = new String[9];
		int count = 0;
		String packed = "2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7b";
		int packedLength = "2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7bq<v2S7b".length();
		setGuard(null);
		char segmentLength = '<';
		int position = -1;
		int salt = 83;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int key;
				switch (index % 7) {
				case 0:
					key = 76;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 73;
					break;
				case 3:
					key = 28;
					break;
				case 4:
					key = 15;
					break;
				case 5:
					key = 66;
					break;
				default:
					key = 8;
					break;
				}
				chars[index] = (char) (chars[index] ^ (salt ^ key));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "\u0014\u0006{#V\u0019C\u0014>\u001a{\u0017\u001a\u0016]\u0010N(\u001f\u0003\u0017\u0014\u0006\u0017\"\u0013J\u0017[\u0017I>\u001f\u0003\u0017\u0014\u0004\u0000{K\u0002\u001c\u0014\u001fB2LJ\n\\\u0011O7[J\u001bQ^T>^\u0018Y\u001cN\u0016k\u0013[P\u001d4|2K\u001e\u0010Z\u0019\u001a:QJ\u0018L\u0017I{K\u0005YU^J7^\u0004\u001c\u0014\u0019H2[J\u0016R^J4V\u0004\rG^M2K\u0002YZ\u0011S(Z\u0012\u007f7S\u0003\tG\u0011S?\u001f\u001e\u000b]\u001fV(\u0005J\u0017w>^\u0004YG\u000fO:M\u000f\u001d\u0014\u000c_(V\u000e\u000cU\u0012\u0000{<n)V\u000b\u0015\u0014\u0018[2S\u000f\u001d\u000e^T4\u001f\u000b\u0001]\r\u001a6^\u001e\u001a\\\u001bI{K\u0002\u001c\u0014\u000c[5[\u0005\u0014\u0014\u001aS)Z\t\r]\u0011T{V\u0004Y@\u000cS:SJ\u0015\u007f7S\u0003\tG\u0011S?\u001f\u001e\u000b]\u001fV(\u001f\u000e\u0016Z\u001b";
			packedLength = "\u0014\u0006{#V\u0019C\u0014>\u001a{\u0017\u001a\u0016]\u0010N(\u001f\u0003\u0017\u0014\u0006\u0017\"\u0013J\u0017[\u0017I>\u001f\u0003\u0017\u0014\u0004\u0000{K\u0002\u001c\u0014\u001fB2LJ\n\\\u0011O7[J\u001bQ^T>^\u0018Y\u001cN\u0016k\u0013[P\u001d4|2K\u001e\u0010Z\u0019\u001a:QJ\u0018L\u0017I{K\u0005YU^J7^\u0004\u001c\u0014\u0019H2[J\u0016R^J4V\u0004\rG^M2K\u0002YZ\u0011S(Z\u0012\u007f7S\u0003\tG\u0011S?\u001f\u001e\u000b]\u001fV(\u0005J\u0017w>^\u0004YG\u000fO:M\u000f\u001d\u0014\u000c_(V\u000e\u000cU\u0012\u0000{<n)V\u000b\u0015\u0014\u0018[2S\u000f\u001d\u000e^T4\u001f\u000b\u0001]\r\u001a6^\u001e\u001a\\\u001bI{K\u0002\u001c\u0014\u000c[5[\u0005\u0014\u0014\u001aS)Z\t\r]\u0011T{V\u0004Y@\u000cS:SJ\u0015\u007f7S\u0003\tG\u0011S?\u001f\u001e\u000b]\u001fV(\u001f\u000e\u0016Z\u001b".length();
			segmentLength = '\u0001';
			position = -1;
			salt = 118;
			lastPart = true;
		}
		strings = decoded;
	}
}
