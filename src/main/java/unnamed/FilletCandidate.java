package unnamed;

import geometry.Point32;

/**
 * A fillet that could join two bonds: the feature, which end of each bond it meets, its tangent points on
 * the bonds and the gap between the bonds' near ends.
 */
class FilletCandidate {
	FilletFeature feature;
	Bond bond1;
	Bond bond2;
	String end1;
	String end2;
	int index1;
	int index2;
	Point32 nearPoint1;
	Point32 nearPoint2;
	Point32 tangentPoint1;
	Point32 tangentPoint2;
	Point32 crossPoint;
	double gap;
	double distance1;
	double distance2;
}
