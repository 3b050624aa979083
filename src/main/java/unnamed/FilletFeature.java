package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilletFeature extends GeometryFeature {

	public double outerRadius;
	public double innerRadius;
	public double angle;

	private static final double TOLERANCE = 1.3;

	private static final String[] strings;

	// decodes the stored strings; each source holds length-prefixed encoded segments
	static {
		String strings_[] = new String[7];
		int len_ = 0;
		String[] sources = { "0K,\"\u0001\u0006\u0005v\u0001\u001c0\u0011\u0003&Q)\u001a\u0000P8<\u0011e\u000c,Km2\u0000,\u000e'\u001f98\u0010e\u0004*S!5\u0001\u0003&Q)", "\u007f\u0004cmN\u0007J\u0019ns_~\r" };
		int[] keys = { 90, 21 };
		int[] keyMask = { 25, 101, 23, 10, 47, 31, 56 };
		for (int part = 0; part < sources.length; part++) {
			String src_ = sources[part];
			int sn = src_.length();
			int key_ = keys[part];
			int wordLength = 5;
			int serial = -1;
			while (true) {
				serial++;
				char[] chars = src_.substring(serial, serial + wordLength).toCharArray();
				int wordIndex = 0;
				do {
					chars[wordIndex] = (char) (chars[wordIndex] ^ (key_ ^ keyMask[wordIndex % 7]));
					wordIndex++;
				} while (wordIndex < chars.length);
				strings_[len_++] = new String(chars).intern();
				serial += wordLength;
				if (serial >= sn)
					break;
				wordLength = src_.charAt(serial);
			}
		}

		strings = strings_;
	}

	public FilletFeature (KeyedLineLog key) {
		super (strings[1], key);
	}

	@Override
	protected Body createEditor(boolean isPreviewOrRebuild, AppContext3 doc, AppContext6 rulers,
			boolean persistData, boolean isSlave_notUsed) {
		FilletBuilder builder = null;
		try {
			builder = new FilletBuilder(doc, rulers);
			builder.setActive(true);

			builder.setInnerRadius(innerRadius);
			builder.setOuterRadius(outerRadius);
			builder.setAngle(angle);
			builder.setTransform(getTransform());

			if (persistData) {
				builder.setPersistent(true);
			}
		} catch (Exception e) {
			Log.logger.error(strings[3]);
			Log.logger.error(Log.stackTraceOf(e));
		}
		return builder;
	}

	public static List<FilletFeature> buildFillets (
															List<Bond> bonds, double outerRadius,
															double innerRadius, double width, double depth,
															boolean inverse, double limitProportion)
															{
		List<FilletFeature> list = new ArrayList<FilletFeature> ();

		int n;
		if (CollectionUtil.isEmpty (bonds))
			return list;

		n = bonds.size ();

		boolean[] visitMatrix = new boolean[n * n];
		for (int i = 0; i < visitMatrix.length; i++)
			visitMatrix[i] = false;

		Bucket[] buckets = new Bucket[n];
		for (int i = 0; i < buckets.length; i++)
			buckets[i] = new Bucket ();

		for (int i = 0; i < n; i++) {
			Bond bond = bonds.get (i);

			FilletCandidate[] bestCandidates = new FilletCandidate[2];
			for (int j = 0; j < n; j++) {
				if (j == i)
					continue;

				FilletCandidate candidate = createFilletBetween (bond, bonds.get (j), outerRadius, innerRadius, width,
						depth);
				if (candidate == null)
					continue;

				candidate.index1 = i;
				candidate.index2 = j;

				int idx = (candidate.end1.equalsIgnoreCase (strings[5])) ? 0 : 1;

				if (bestCandidates[idx] == null)
					bestCandidates[idx] = candidate;
				else {
					if (candidate.gap < bestCandidates[idx].gap)
						bestCandidates[idx] = candidate;
				}
			}

			for (FilletCandidate bestCandidate : bestCandidates) {
				if (bestCandidate != null) {
					int b1 = bestCandidate.index1;
					int b2 = bestCandidate.index2;

					visitMatrix[b1 * bonds.size () + b2] = true;
					visitMatrix[b2 * bonds.size () + b1] = true;

					buckets[b1].candidates.add (bestCandidate);
					buckets[b2].candidates.add (bestCandidate);
				}
			}
		}

		for (int i = 0; i < n; i++) {
			Bond bond = bonds.get (i);
			Bucket bucket = buckets[i];
			if (bucket == null)
				continue;

			List<FilletCandidate> candidates = bucket.candidates;
			if (CollectionUtil.isEmpty (candidates))
				continue;

			int[] bestCandidate = findClosest (candidates, bond, limitProportion);

			FilletCandidate[] newBestCandidates = new FilletCandidate[2];
			for (int bc = 0; bc < bestCandidate.length; bc++)
				newBestCandidates[bc] = (bestCandidate[bc] != -1) ? bucket.candidates.get (bestCandidate[bc]) : null;

			for (int bc = 0; bc < bestCandidate.length; bc++) {
				for (int j = 0; j < candidates.size (); j++) {
					if (j == bestCandidate[0] || j == bestCandidate[1])
						continue;

					FilletCandidate candidate = candidates.get (j);
					Bond b1 = candidate.bond1;
					Bond b2 = candidate.bond2;
					Bond dst = (b1 == bond) ? b2 : b1;
					if (dst == null)
						continue;
					List<FilletCandidate> dstCandidates = buckets[bonds.indexOf (dst)].candidates;
					dstCandidates.remove (candidate);
				}
			}

			candidates.clear ();
			for (FilletCandidate newBestCandidate : newBestCandidates) {
				if (newBestCandidate != null) {
					candidates.add (newBestCandidate);
					if (!list.contains (newBestCandidate.feature))
						list.add (newBestCandidate.feature);
				}
			}
		}

		if (!inverse)
			return list;

		for (int i = 0; i < n; i++) {
			Bucket bucket = buckets[i];
			if ((bucket == null) || (CollectionUtil.isEmpty (bucket.candidates)))
				continue;

			for (Iterator<FilletCandidate> j = bucket.candidates.iterator (); j.hasNext ();) {
				FilletCandidate candidate = j.next ();
				Bond b1 = candidate.bond1;
				geometry.Point32 pt32 = candidate.tangentPoint1;
				b1.setEndPoint ((candidate.end1.equalsIgnoreCase (strings[5])) ? 0 : 1, pt32);
				b1.updateGeometry ();
				b1.setShapeValid (false);
				b1.notifyChange (ChangeType.RECALCULATE_SHAPE, false);

				Bond b2 = candidate.bond2;
				geometry.Point32 pt = candidate.tangentPoint2;
				b2.setEndPoint ((candidate.end2.equalsIgnoreCase (strings[5])) ? 0 : 1, pt);
				b2.updateGeometry ();
				b2.setShapeValid (false);
				b2.notifyChange (ChangeType.RECALCULATE_SHAPE, false);
			}
		}

		return list;
	}

	private static int[] findClosest (
										List<FilletCandidate> candidates, Bond b,
										double limitProportion) {
		int[] closest = new int[2];
		closest[0] = -1;
		closest[1] = -1;

		double[] minDistances = new double[2];
		minDistances[0] = Double.POSITIVE_INFINITY;
		minDistances[1] = Double.POSITIVE_INFINITY;

		for (int i = 0; i < candidates.size (); i++) {
			FilletCandidate candidate = candidates.get (i);
			String end = null;
			Bond b1 = candidate.bond1;
			Bond b2 = candidate.bond2;
			if (b == b1) {
				end = candidate.end1;
			} else if (b == b2) {
				end = candidate.end2;
			}
			if (end == null)
				continue;
			int idx = (end.equalsIgnoreCase (strings[0])) ? 0 : 1;

			if ((candidate.gap < limitProportion) && (candidate.gap < minDistances[idx])) {
				minDistances[idx] = candidate.gap;
				closest[idx] = i;
			}
		}
		return closest;
	}

	public static FilletCandidate createFillet (
												geometry.Point32 nearbyPoint1, geometry.Point32 nearbyPoint2,
												geometry.Point32 crossPoint, double radius,
												double filletProportion) {
		geometry.Vector3 p10 = VectorMath.vectorBetween (crossPoint, nearbyPoint1);
		p10.normalize ();
		geometry.Vector3 p20 = VectorMath.vectorBetween (crossPoint, nearbyPoint2);
		p20.normalize ();

		geometry.Vector3 planeNormal = VectorMath.cross (p10, p20);
		planeNormal.normalize ();

		geometry.Vector3 v2 = VectorMath.cross (planeNormal, p20);
		v2.normalize ();

		geometry.Vector3 v3 = VectorMath.cross (planeNormal, v2);
		v3.normalize ();

		geometry.Vector3 v1 = VectorMath.cross (p10, planeNormal);
		v1.normalize ();

		double I_am_too_lazy_to_comment = 2.6 * radius;

		geometry.Vector3 p01 = new geometry.Vector3 (p20.x - p10.x, p20.y - p10.y, p20.z - p10.z);
		geometry.Vector3 p12 = new geometry.Vector3 (v2.x - v1.x, v2.y - v1.y, v2.z - v1.z);
		double a = VectorMath.dot (p01, p01);
		double b = VectorMath.dot (p12, p01);

		double t = b * I_am_too_lazy_to_comment / a;

		geometry.Point32 pp1 = VectorMath.pointAlong (crossPoint, p10, t);

		geometry.Point32 pp2 = VectorMath.pointAlong (crossPoint, p20, t);

		geometry.Point32 orign = VectorMath.intersectLines (pp1, v1, pp2, v2, false);

		if (orign == null)
			return null;

		double innerRadius = I_am_too_lazy_to_comment - radius;
		if (innerRadius <= 0.0)
			return null;

		double outerRadius = I_am_too_lazy_to_comment + radius;

		double ringWidth = outerRadius - innerRadius;
		double l2 = innerRadius + 0.5 * ringWidth;
		if (ringWidth < filletProportion * l2)
			return null;

		double angle = Math.acos (VectorMath.dot (v1, v2));
		if (VectorMath.dot (VectorMath.cross (v2, v1), planeNormal) < 0.0)
			angle = 6.283185307179586 - angle;

		geometry.Point32 ox = new geometry.Point32 (orign);
		geometry.Transform transform = Vectors.toTransform (ox, new geometry.Vector3 (v2), new geometry.Vector3 (v3),
				new geometry.Vector3 (planeNormal));

		FilletFeature feature = new FilletFeature ((KeyedLineLog) null);
		feature.setTransform (transform);
		feature.angle = angle;
		feature.innerRadius = innerRadius;
		feature.outerRadius = outerRadius;

		FilletCandidate candidate = new FilletCandidate ();
		candidate.feature = feature;
		candidate.nearPoint1 = nearbyPoint1;
		candidate.nearPoint2 = nearbyPoint2;
		candidate.tangentPoint1 = pp1;
		candidate.tangentPoint2 = pp2;
		candidate.crossPoint = crossPoint;

		candidate.gap = VectorMath.distance (candidate.nearPoint1, candidate.nearPoint2);
		return candidate;
	}

	public static FilletCandidate createFilletBetween (
														Bond b1, Bond b2,
														double filletRadius, double scale1,
														double scale2, double filletProportion) {
		geometry.Vector3 dir1 = b1.getDirection (false);
		geometry.Point32 start1 = b1.getEndPoint (0, false);
		geometry.Point32 end1 = b1.getEndPoint (1, false);
		double bondRadius1 = 0.5 * b1.getDiameter (false);
		double bondWidth1 = b1.getWidth (false);

		geometry.Vector3 dir2 = b2.getDirection (false);
		geometry.Point32 start2 = b2.getEndPoint (0, false);
		geometry.Point32 end2 = b2.getEndPoint (1, false);
		double bondRadius2 = 0.5 * b2.getDiameter (false);
		double bondWidth2 = b2.getWidth (false);

		if (!CurveSubdivider.segmentsCross (start1, start2, dir1, dir2, bondRadius1, bondRadius2, bondWidth1,
				bondWidth2, filletRadius, scale1, scale2))
			return null;

		geometry.Point32 crossPoint = VectorMath.intersectLines (start1, dir1, start2, dir2, false);

		double bondRadius = 0.5 * (bondRadius1 + bondRadius2);

		geometry.Point32 nearbyPoint1 = null;

		String bond1VinStr = "";
		double distToCenter_min = Double.POSITIVE_INFINITY;

		double tmp = VectorMath.squaredDistance (start1, crossPoint);
		if (tmp < distToCenter_min) {
			distToCenter_min = tmp;
			nearbyPoint1 = start1;
			bond1VinStr = strings[5];
		}
		tmp = VectorMath.squaredDistance (end1, crossPoint);
		if (tmp < distToCenter_min) {
			distToCenter_min = tmp;
			nearbyPoint1 = end1;
			bond1VinStr = strings[2];
		}
		double distToCenter1 = Math.sqrt (distToCenter_min);

		geometry.Point32 nearbyPoint2 = null;

		String bond2VinStr = "";
		distToCenter_min = Double.POSITIVE_INFINITY;

		tmp = VectorMath.squaredDistance (start2, crossPoint);
		if (tmp < distToCenter_min) {
			distToCenter_min = tmp;
			nearbyPoint2 = start2;
			bond2VinStr = strings[5];
		}
		tmp = VectorMath.squaredDistance (end2, crossPoint);
		if (tmp < distToCenter_min) {
			distToCenter_min = tmp;
			nearbyPoint2 = end2;
			bond2VinStr = strings[4];
		}
		double distToCenter2 = Math.sqrt (distToCenter_min);

		FilletCandidate candidate = createFillet (nearbyPoint1, nearbyPoint2, crossPoint, bondRadius,
				filletProportion);
		if (candidate == null)
			return null;

		candidate.bond1 = b1;
		candidate.end1 = bond1VinStr;

		candidate.bond2 = b2;
		candidate.end2 = bond2VinStr;

		FilletFeature filletFeature = candidate.feature;

		String s1OName = b1.getName ();
		String s2OName = b2.getName ();

		filletFeature.name = strings[6] + s1OName + " / " + s2OName;

		candidate.distance1 = distToCenter1;
		candidate.distance2 = distToCenter2;

		return candidate;
	}
}
