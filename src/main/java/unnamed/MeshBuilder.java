package unnamed;

import model.ClipMode;
import model.ShapeRef;

import geometry.Body;
import geometry.Coordinate;
import geometry.Point32;
import geometry.Point3f;
import geometry.Position;
import geometry.Quat4;
import geometry.Vector3;
import geometry.Vector32;
import geometry.Cursor2;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;

public class MeshBuilder {
    private static final int modeNone = 0;
    private static final int modeOne = 1;
    private static final int modeTwo = 2;
    private static final int defaultLimit = 50;

    private static List<Pair<Point32, Double>> thinPoints(List<Pair<Point32, Double>> points, double angleThreshold) {
        if (!CollectionUtil.isEmpty(points) && points.size() > 3) {
            int count = points.size();
            double angleThresholdCosine = Math.cos(angleThreshold);

            List<Point32> filteredPoints = new ArrayList<>();

            for (int i = 0; i < count; i++)
                filteredPoints.add(points.get(count - 1 - i).getKey());

            List<Vector3> differences = new ArrayList<>();

            for (int i = 0; i < filteredPoints.size() - 1; i++)
                differences.add(VectorMath.direction(filteredPoints.get(i + 1), filteredPoints.get(i)));

            List<Vector3> angleUnnormalizedGradients = new ArrayList<>();
            List<Double> angleChanges = new ArrayList<>();

            for (int i = 0; i < differences.size() - 1; i++) {
                angleUnnormalizedGradients.add(VectorMath.cross(differences.get(i + 1), differences.get(i)));
                angleChanges.add(VectorMath.dot(differences.get(i + 1), differences.get(i)));
            }

            List<Integer> changeCodes = new ArrayList<>();
            Vector3 lastGradient = null;

            for (int i = 0; i < angleUnnormalizedGradients.size(); i++) {
                int changeCode = 0;

                if (Math.abs(angleChanges.get(i)) < angleThresholdCosine) {
                    if (lastGradient == null)
                        changeCode = modeTwo;
                    else if (VectorMath.dot(lastGradient, angleUnnormalizedGradients.get(i)) > 0)
                        changeCode = modeOne;
                    else
                        changeCode = -modeOne;

                    lastGradient = angleUnnormalizedGradients.get(i);
                }

                changeCodes.add(changeCode);
            }

            boolean[] mask = new boolean[count];
            for (int i = 0; i < angleUnnormalizedGradients.size(); i++) {
                int index = count - 1 - i;

                if (changeCodes.get(i) == -modeOne)
                    mask[index] = true;
            }

            List<Pair<Point32, Double>> resultPoints = new ArrayList<>();

            for (int i = 0; i < mask.length; i++)
                if (!mask[i])
                    resultPoints.add(points.get(i));

            return resultPoints;
        } else
            return points;
    }

    private static List<Candidate2> thinStrokes(List<Candidate2> strokes, double angleThreshold) {
        if (!CollectionUtil.isEmpty(strokes) && strokes.size() > 3) {
            int count = strokes.size();
            double angleThresholdCosine = Math.cos(angleThreshold);

            List<Point32> filteredPoints = new ArrayList<>();

            for (int i = 0; i < count; i++)
                filteredPoints.add(strokes.get(count - 1 - i).getPose().getPosition());

            List<Vector3> differences = new ArrayList<>();

            for (int i = 0; i < filteredPoints.size() - 1; i++)
                differences.add(VectorMath.direction(filteredPoints.get(i + 1), filteredPoints.get(i)));

            List<Vector3> angleUnnormalizedGradients = new ArrayList<>();
            List<Double> angleChanges = new ArrayList<>();

            for (int i = 0; i < differences.size() - 1; i++) {
                angleUnnormalizedGradients.add(VectorMath.cross(differences.get(i + 1), differences.get(i)));
                angleChanges.add(VectorMath.dot(differences.get(i + 1), differences.get(i)));
            }

            List<Integer> changeCodes = new ArrayList<>();
            Vector3 lastGradient = null;

            for (int i = 0; i < angleUnnormalizedGradients.size(); i++) {
                int changeCode = 0;

                if (Math.abs(angleChanges.get(i)) < angleThresholdCosine) {
                    if (lastGradient == null)
                        changeCode = modeTwo;
                    else if (VectorMath.dot(lastGradient, angleUnnormalizedGradients.get(i)) > 0)
                        changeCode = modeOne;
                    else
                        changeCode = -modeOne;

                    lastGradient = angleUnnormalizedGradients.get(i);
                }

                changeCodes.add(changeCode);
            }

            boolean[] mask = new boolean[count];
            for (int i = 0; i < angleUnnormalizedGradients.size(); i++) {
                int index = count - 1 - i;

                if (changeCodes.get(i) == -modeOne)
                    mask[index] = true;
            }

            List<Candidate2> resultStrokes = new ArrayList<>();

            for (int i = 0; i < mask.length; i++)
                if (!mask[i])
                    resultStrokes.add(strokes.get(i));

            return resultStrokes;
        } else
            return strokes;
    }

    private static Vector3 averageNormal(List<Candidate2> candidates) {
        if (CollectionUtil.isEmpty(candidates))
            return null;

        if (candidates.size() == 1)
            return candidates.get(0).getPose().getAxisZ();

        if (candidates.size() == 2)
            return VectorMath.direction(candidates.get(0).getPose().getPosition(), candidates.get(1).getPose().getPosition());

        if (candidates.size() == 3) {
            Vector3 v1 = VectorMath.unitDirection((Coordinate) candidates.get(0).getPose().getPosition(), (Coordinate) candidates.get(1).getPose().getPosition());
            Vector3 v2 = VectorMath.unitDirection((Coordinate) candidates.get(1).getPose().getPosition(), (Coordinate) candidates.get(2).getPose().getPosition());
            Vector3 sumVector = new Vector3(v1.x + v2.x, v1.y + v2.y, v1.z + v2.z);
            sumVector.normalize();
            return sumVector;
        }

        int count = candidates.size();
        boolean slowpokeMode = false;
        int averageCount = 4;
        double cornerCutoffAngle = Math.cos(0.17453292519943295);
        double dimension = 0.0;

        for (Candidate2 candidate : candidates)
            dimension += candidate.diameter;

        dimension /= candidates.size();
        dimension*=10;

        double candidateDifferenceSum = 0.0;

        List<Point32> filteredPoints = new ArrayList<>();
        int index = count - 1;

        // Start with the last few candidates, walking backwards
        for (int i = 0; i < averageCount; i++) {
            filteredPoints.add(candidates.get(index).getPose().getPosition());

            if (i > 0)
                candidateDifferenceSum += VectorMath.distance((Coordinate) filteredPoints.get(i - 1), (Coordinate) filteredPoints.get(i));

            index--;
        }

        List<Vector3> differences = new ArrayList<>();

        for (int i = 0; i < filteredPoints.size() - 1; i++)
            differences.add(VectorMath.direction(filteredPoints.get(i + 1), filteredPoints.get(i)));

        List<Vector3> angleUnnormalizedGradients = new ArrayList<>();
        List<Double> angleChanges = new ArrayList<>();

        for (int i = 0; i < differences.size() - 1; i++) {
            angleUnnormalizedGradients.add(VectorMath.cross(differences.get(i + 1), differences.get(i)));
            angleChanges.add(VectorMath.dot(differences.get(i + 1), differences.get(i)));
        }

        List<Integer> changeCodes = new ArrayList<>();
        Vector3 lastGradient = null;

        for (int i = 0; i < angleUnnormalizedGradients.size(); i++) {
            int changeCode = 0;

            if (Math.abs(angleChanges.get(i)) < cornerCutoffAngle) {
                if (lastGradient == null)
                    changeCode = modeTwo;
                else if (VectorMath.dot(lastGradient, angleUnnormalizedGradients.get(i)) > 0)
                    changeCode = modeOne;
                else
                    changeCode = -modeOne;

                lastGradient = angleUnnormalizedGradients.get(i);
            }

            changeCodes.add(changeCode);
        }

        for (int i = 0; i < changeCodes.size(); i++)
            if (changeCodes.get(i) == modeOne)
                return candidates.get(0).getPose().getAxisZ();

        // Keep extending backwards until a corner is found or the covered distance is too long
        while (true) {
            if (slowpokeMode)
                return VectorMath.direction(filteredPoints.get(filteredPoints.size() - 1), filteredPoints.get(0));

            if (--index < 0 || candidateDifferenceSum > dimension)
                return VectorMath.direction(filteredPoints.get(filteredPoints.size() - 1), filteredPoints.get(0));

            filteredPoints.add(candidates.get(index).getPose().getPosition());
            candidateDifferenceSum += VectorMath.distance((Coordinate) filteredPoints.get(filteredPoints.size() - 1),
                    (Coordinate) filteredPoints.get(filteredPoints.size() - 2));
            differences.add(VectorMath.direction(filteredPoints.get(filteredPoints.size() - 1),
                    filteredPoints.get(filteredPoints.size() - 2)));
            angleUnnormalizedGradients.add(VectorMath.cross(differences.get(differences.size() - 1),
                    differences.get(differences.size() - 2)));
            angleChanges.add(VectorMath.dot(differences.get(differences.size() - 1),
                    differences.get(differences.size() - 2)));

            int changeCode = 0;

            if (Math.abs(angleChanges.get(angleUnnormalizedGradients.size() - 1)) < cornerCutoffAngle) {
                Vector3 gradient = angleUnnormalizedGradients.get(angleUnnormalizedGradients.size() - 1);

                if (lastGradient == null)
                    changeCode = modeOne;
                else if (VectorMath.dot(lastGradient, gradient) > 0)
                    changeCode = modeOne;
                else
                    changeCode = -modeOne;

                lastGradient = gradient;
            }

            changeCodes.add(changeCode);

            if (changeCodes.get(changeCodes.size() - 1) == modeOne)
                return VectorMath.direction(filteredPoints.get(filteredPoints.size() - 2), filteredPoints.get(0));
        }
    }


    public static Measure createMesh(Point32 startPoint, Vector3 initialNormal, double profileDiameter, SelectionHighlight k, int sliceCount, Path outputPath, String filename, Map<LeafNode, LeafNode> badEntities, boolean sessionContent, ItemInfo itemInfo) {
        return createMeshInternal(startPoint, initialNormal, profileDiameter, k, sliceCount, outputPath, filename, badEntities, sessionContent, itemInfo, false);
    }

    private static Coordinates computeStartFrame(List<Candidate2> previousCandidates, Point32 startPoint, Vector3 initialNormal, double profileDiameter, int layerStart) {
        Point32 newStartPoint = null;
        Vector3 startNormal = null;

        Candidate2 lastCandidate = CollectionUtil.isEmpty(previousCandidates) ? null : previousCandidates.get(previousCandidates.size() - 1);

        if (lastCandidate != null) {
            startNormal = averageNormal(previousCandidates);
            newStartPoint = lastCandidate.getPoint();
        } else
            startNormal = initialNormal;

        Point32 startOrigin = (newStartPoint == null ? startPoint : VectorMath.offset(newStartPoint, startNormal, profileDiameter));
        newStartPoint = VectorMath.offset(startOrigin, startNormal, layerStart * profileDiameter);

        Coordinates startFrame = new Coordinates();
        startFrame.setOrigin((Tuple3d) newStartPoint);
        startFrame.setDirection(startNormal, false);

        return startFrame;
    }

    public static Measure createMeshInternal(Point32 startPoint, Vector3 initialNormal, double profileDiameter, SelectionHighlight k, int sliceCount, Path outputPath, String filename, Map<LeafNode, LeafNode> badEntities, boolean sessionContent, ItemInfo itemInfo, boolean isPreview) {
        double unitRadius = 0.1;
        double maxOffsetFactor = 3.0;
        double minOffsetFactor = 0.8;
        int desiredAngleExpansions = 8;
        double maxAngle = VectorMath.toRadians(45.0F);
        double maxAngleChange = Math.cos(maxAngle);
        double minAngleChange = VectorMath.toRadians(5.0F);
        double desiredAngleChange = VectorMath.toRadians(5.0F);
        double desiredOffsetChange = (maxOffsetFactor - minOffsetFactor) / desiredAngleExpansions;

        AppContext6 context = k.getContext();
        int layer = 0;
        boolean done = false;
        Vector3 lastNormal = initialNormal;
        Point32 lastPoint = startPoint;
        double stopMultiplier = 6.0;
        double totalOffset = 0.0;
        List<ValueTriple<Point32, Double, Integer>> forwardInput = null;

        List<ValueTriple<Point32, Double, Integer>> input = new ArrayList<>();
        input.add(new ValueTriple<>(lastPoint, profileDiameter, modeNone));

        Measure previewMeasure = null;
        Measure prevMeasure = null;

        // Primary loop
        while (true) {
            if (done) {
                if (previewMeasure != null)
                    k.remove(previewMeasure);

                String weighting;

                if (!CollectionUtil.isEmpty(input)) {
                    int points = input.size();
                    weighting = strings[21] + points;
                } else
                    weighting = "";

                Log.logger.debug(strings[26] + filename + strings[28] + weighting);

                List<Point32> outputCenters = new ArrayList<>();

                double sum = 0;

                for (ValueTriple<Point32, Double, Integer> entry : input) {
                    outputCenters.add(entry.first());
                    sum += entry.second();
                }

                double radius = sum / input.size();

                if (sessionContent && prevMeasure != null)
                    return prevMeasure;

                Measure lastMeasure = new Measure(null, context);
                lastMeasure.setVisible(false);
                lastMeasure.setPoints(outputCenters);
                lastMeasure.setRadius(radius, false);
                lastMeasure.setName(filename, false);
                lastMeasure.update();
                return lastMeasure;
            }

            layer++;
            Log.logger.debug(strings[24] + layer);

            double offsetToNextSlice = maxOffsetFactor * profileDiameter;
            List<Context> sliceStrokes = sliceSurface(lastPoint, lastNormal, k, profileDiameter, offsetToNextSlice, badEntities);

            if (CollectionUtil.isEmpty(sliceStrokes)) {
                lastPoint = VectorMath.offset(lastPoint, lastNormal, offsetToNextSlice);
                input.add(new ValueTriple<>(lastPoint, profileDiameter, modeTwo));
                totalOffset += offsetToNextSlice;
                Log.logger.debug(strings[16] + String.valueOf(lastNormal) + strings[11] + totalOffset + "");
            } else {
                ValueTriple<Vector3, Double, Double> ncVal = null;

                try {
                    List<Vector3> possibleNormals = new ArrayList<>();
                    possibleNormals.add(lastNormal);
                    boolean isolateRegion = false;

                    // Add candidate normals rotated around the recent bend of the path
                    if (input.size() > 3) {
                        ValueTriple<Point32, Double, Integer> k1 = input.get(input.size() - 1);
                        ValueTriple<Point32, Double, Integer> k2 = input.get(input.size() - 2);
                        ValueTriple<Point32, Double, Integer> k3 = input.get(input.size() - 3);

                        Point32 p1 = k1.first();
                        Point32 p2 = k2.first();
                        Point32 p3 = k3.first();

                        Vector3 v1 = VectorMath.direction(p2, p1);
                        Vector3 v2 = VectorMath.direction(p3, p2);

                        Quat4 test1 = Vectors.rotationBetween(v2, v1);

                        if (test1 != null) {
                            double d = test1.w;
                            Vector3 axis = new Vector3(test1.x, test1.y, test1.z);

                            if (Math.abs(d) > minAngleChange) {
                                int range = (int)(Math.abs(2 * d) / desiredAngleChange);
                                if (range > 0)
                                    for (int i = 1; i < range; i++) {
                                        Vector3 test = Vectors.rotate(v1, axis, i * desiredAngleChange);

                                        possibleNormals.add(test);

                                        test = Vectors.rotate(v1, axis, -i * desiredAngleChange);

                                        possibleNormals.add(test);
                                    }
                            }
                        }
                    }

                    for (Vector3 possibleNormal : possibleNormals) {
                        ncVal = searchSliceNormal(lastPoint, possibleNormal, sliceStrokes, profileDiameter, maxOffsetFactor, desiredOffsetChange, desiredAngleExpansions,
                                maxAngleChange, isolateRegion);

                        if (ncVal != null) {
                            lastNormal = ncVal.first();
                            lastPoint = VectorMath.offset(lastPoint, lastNormal, ncVal.third().doubleValue());
                            input.add(new ValueTriple<>(lastPoint, profileDiameter, modeOne));
                            totalOffset = 0.0;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.logger.error(strings[23]);
                    Log.logger.error(Log.stackTrace(e));
                }

                if (ncVal == null) {
                    lastPoint = VectorMath.offset(lastPoint, lastNormal, offsetToNextSlice);
                    input.add(new ValueTriple<>(lastPoint, profileDiameter, modeTwo));
                    totalOffset += offsetToNextSlice;
                    Log.logger.debug(strings[29] + String.valueOf(lastNormal) + strings[18] + totalOffset + "");
                }
            }

            if (totalOffset > stopMultiplier * profileDiameter) {
                Log.logger.debug(strings[5]);

                // Drop the points that were only stepped over
                List<ValueTriple<Point32, Double, Integer>> newInput = new ArrayList<>();
                for (ValueTriple<Point32, Double, Integer> entry : input)
                    if (entry.third() != modeTwo)
                        newInput.add(entry);
                input = newInput;

                if (forwardInput == null && input.size() > 2) {
                    Log.logger.debug(strings[0]);

                    // Remember the forward trace and continue from the start in reverse
                    forwardInput = new ArrayList<>();
                    forwardInput.addAll(input);

                    Point32 endPoint = input.get(input.size() - 1).first();
                    input.remove(input.size() - 1);
                    ValueTriple<Point32, Double, Integer> k2 = input.get(input.size() - 1);
                    ValueTriple<Point32, Double, Integer> k3 = input.get(input.size() - 2);

                    lastNormal = VectorMath.direction(k3.first(), k2.first());

                    lastPoint = VectorMath.intersect(endPoint, lastNormal, (Coordinate) k3.first(), lastNormal);

                    input.add(new ValueTriple<>(lastPoint, profileDiameter, modeTwo));
                    totalOffset = offsetToNextSlice;
                } else {
                    if (forwardInput != null && forwardInput.size() > input.size())
                        input = forwardInput;

                    done = true;
                }
            }

            Log.logger.debug(strings[17] + input.size() + strings[15] + String.valueOf(lastNormal));

            Measure[] measures = buildMeshPair(input, prevMeasure, previewMeasure, filename, k, sessionContent, itemInfo, true, unitRadius, false);

            if (measures != null) {
                prevMeasure = measures[0];
                previewMeasure = measures[1];

                if (measures[0] != null)
                    Log.logger.debug(strings[13] + measures[0].getPointCount() + strings[6]);
            }
        }
    }

    private static List<Context> sliceSurface(Point32 pos, Vector3 normal, SelectionHighlight k, double measureRadius, double offsetToNextSlice, Map<LeafNode, LeafNode> badEntities) {
        List<Context> sliceStrokes = null;

        double unitRadius = 3 * measureRadius;

        if (k != null && pos != null && normal != null) {
            AppContext6 context = k.getContext();

            Coordinates ve = new Coordinates();
            ve.setOrigin((Tuple3d) pos);
            ve.setDirection(normal, false);

            Box2 g = Box2.create(ve, context,
                    -unitRadius / 2.0, -unitRadius / 2.0, 0.0,
                    unitRadius / 2.0, unitRadius / 2.0, offsetToNextSlice, "", 0.0f, false, false, false, false, false);

            List<ShapeRef> references = new ArrayList<>();
            references.add(new ShapeRef(g, context));
            k.apply(g, context, ClipMode.ISOLATE);

            sliceStrokes = Grouper.collect(k, context, 2, null, 0, GeometryNode::new, badEntities);

            k.remove(g);
        }

        return sliceStrokes;
    }

    private static ValueTriple<Vector3, Double, Double> searchSliceNormal(Point32 pos, Vector3 initialNormal, List<Context> sliceStrokes, double profileDiameter, double maxOffsetFactor, double desiredOffsetChange, int desiredAngleExpansions, double maxAngleChange, boolean sessionContent) {
        ValueTriple<Vector3, Double, Double> ncVal = null;

        // Try shrinking slice depths until a fit close enough to the current normal is found
        for (int g = 0; g < desiredAngleExpansions; g++) {
            double tryoffset = (maxOffsetFactor - g * desiredOffsetChange) * profileDiameter;

            ncVal = fitSliceNormal(pos, initialNormal, sliceStrokes, profileDiameter, tryoffset, sessionContent);

            if (ncVal != null) {
                boolean angleOut = !VectorMath.isWithinAngle(ncVal.first(), initialNormal, maxAngleChange, false);

                if (!angleOut)
                    break;
                else {
                    Log.logger.debug(strings[9]);
                    ncVal = null;
                }
            }
        }

        return ncVal;
    }

    private static ValueTriple<Vector3, Double, Double> fitSliceNormal(Point32 pos, Vector3 normal, List<Context> sliceStrokes, double profileDiameter, double maxRadius, boolean isolateRegion) {
        double maxError = 1e-05;

        if (CollectionUtil.isEmpty(sliceStrokes) || pos == null || normal == null)
            return null;

        Vector3[] basis = Coordinates.perpendicularBasis(normal, false);
        Vector3 u = basis[0];
        Vector3 v = basis[1];

        Coordinates ve = new Coordinates();
        ve.setOrigin((Tuple3d) pos);
        ve.setAxes(normal, u, false, false);

        List clickPoints = new ArrayList<>();

        double minDistance = Double.POSITIVE_INFINITY;
        double maxDistance = Double.NEGATIVE_INFINITY;

        for (Context sliceStroke : sliceStrokes) {
            Point32 q = sliceStroke.getPoint();

            double x = ve.toLocalX((Coordinate) q);
            double y = ve.toLocalY(q);
            double z = ve.toLocalZ(q);

            if (x < 0 || x > maxRadius)
                continue;

            if (x < minDistance)
                minDistance = x;

            if (x > maxDistance)
                maxDistance = x;

            clickPoints.add(new Point3(x, y, z));
        }

        if (isolateRegion) {
            Expander expander = new Expander(100, profileDiameter / 10.0, clickPoints, null);
            expander.build();

            Set<Integer> touchedIds = new HashSet<>();
            for (Cursor2 cursor : circleSamples) {
                Node3 node3 = expander.find(0.0, profileDiameter * cursor.x, profileDiameter * cursor.y);
                if (node3 != null) {
                    touchedIds.add(node3.getId());
                }
            }

            for (Integer id : touchedIds) {
                Node3 nodeLayer = expander.getGroup(id);
                if (nodeLayer != null && !CollectionUtil.isEmpty(nodeLayer.getItems())) {
                    clickPoints.addAll(nodeLayer.getItems());
                }
            }
        }

        double[] wa = new double[]{Math.PI / 2.0, 0.0};

        double[] wt = new double[clickPoints.size()];

        AbstractSolver solver = new Solver2(profileDiameter);

        solver.setStart(wa);
        solver.solve(clickPoints, null, wt);
        double[] wtg = solver.getSolution();

        if (wtg == null || solver.getError() > maxError)
            return null;

        Vector3 planeNormal = Solver2.toNormal(wtg);

        if (planeNormal.x < 0)
            planeNormal.negate();

        double currentDistance = Double.NEGATIVE_INFINITY;

        for (Object point : clickPoints) {
            Point32 node = (Point32) point;
            double s = VectorMath.dot(node.x, node.y, node.z, planeNormal.x, planeNormal.y, planeNormal.z);
            if (s > currentDistance)
                currentDistance = s;
        }

        Vector3 bb = ve.localToWorld(planeNormal.x, planeNormal.y, planeNormal.z);

        return new ValueTriple<>(bb, profileDiameter, currentDistance);
    }

    private static Measure[] buildMeshPair(List<ValueTriple<Point32, Double, Integer>> states, Measure permState, Measure sessionState, String filename, SelectionHighlight k, boolean sessionContent, ItemInfo itemInfo, boolean simplify, double unitRadius, boolean fillMeshInterior) {
        if (states == null || states.size() < 2 || k == null)
            return null;

        int simplifyThreshold = 5;
        AppContext6 context = k.getContext();

        ArrayList<Point32> outputCenters = new ArrayList<>();
        double sum = 0;

        for (ValueTriple<Point32, Double, Integer> entry : states) {
            outputCenters.add(entry.first());
            sum += entry.second();
        }

        double radius = sum / states.size();

        if (simplify && states.size() > simplifyThreshold)
            ListUtil.simplify(outputCenters, (float)(unitRadius * radius));

        if (sessionContent && itemInfo != null) {
            boolean overwrite = true;

            if (permState == null) {
                overwrite = false;
                permState = new Measure(null, context);
                permState.setVisible(false);
                permState.setName(filename, false);
            }

            permState.setPoints(outputCenters);
            permState.setRadius(radius, false);

            permState.refresh();
            permState.notifyChange(ChangeType.STRUCTURE_MODIFIED, true);

            if (!overwrite)
                permState.register(itemInfo, null, true, true, false, true);
        }

        if (fillMeshInterior) {
            double radiusToFillTo = 1.2 * radius;

            if (sessionState == null) {
                sessionState = new Measure(null, context);
                sessionState.setVisible(false);
                k.apply(sessionState, context, ClipMode.EXCLUDE);
            }

            sessionState.setPoints(outputCenters);
            sessionState.setRadius(radiusToFillTo, false);
            sessionState.update();
        }

        Measure[] result = new Measure[2];
        result[0] = permState;
        result[1] = sessionState;

        return result;
    }

    @Deprecated
    public static PropertyMap analyzeSurface(Point32 pos, AppContext6 context) {
        double unitProportion = 0.03;
        double minimumDiameter = 0.002;
        int sliceCount = 8;
        double startingDiameter = 0.005;
        double tolerancePercent = 0.8;
        double maxDistance = 1.5;
        double relativeDistance = maxDistance * tolerancePercent;

        if (context == null)
            return null;

        ModelLoader2 windowLookup = context.getLoader();

        if (windowLookup == null)
            return null;

        Model model = windowLookup.getModel();

        if (model == null)
            return null;

        List entryList = new ArrayList<>();

        entryList.add(windowLookup.getContent());

        ItemInfo perms = context.getExporter().getItem(true);
        boolean createMainMeasure = true;
        String path = context.getDirectory() + strings[30];
        Path myPath;

        myPath = Paths.get(path);
        AppPaths.ensureDirectory(myPath);

        ToleranceRange toleranceRange = new ToleranceRange(true, startingDiameter, tolerancePercent);

        Candidate2 k = DirectionSampler.findBest(pos, relativeDistance, minimumDiameter, unitProportion, toleranceRange, context, entryList, null, false, 0,
                null, null, true, null, 2);

        boolean success = false;
        PropertyMap parameters = new PropertyMap();
        String mesg = "";

        if (k != null) {
            Vector3 dir = k.getPose().getAxisZ();
            String samples = CollectionUtil.format(Double.valueOf(k.diameter));

            String depth = CollectionUtil.join(k.getX(), k.getY(), k.getZ(), " ");
            String direction = CollectionUtil.join(dir.x, dir.y, dir.z, " ");

            mesg += strings[3] + samples + strings[1] + depth + strings[2] + direction;
            SelectionHighlight workKeypoint = new SelectionHighlight(model, null, true, strings[10]);
            HashMap<LeafNode, LeafNode> badEntities = new HashMap<>();

            Point32 startPoint = new Point32(k.getX(), k.getY(), k.getZ());

            Vector3 subMeasureStart = k.getPose().getAxisZ();

            Measure subMeasure = createMesh(startPoint, subMeasureStart, k.diameter, workKeypoint, sliceCount, myPath, strings[12], badEntities, createMainMeasure, perms);

            // now trace in the opposite direction
            subMeasureStart.negate();

            Measure testMeasure = createMesh(startPoint, subMeasureStart, k.diameter, workKeypoint, sliceCount, null, null,
                    badEntities, createMainMeasure, perms);

            if (subMeasure != null || testMeasure != null) {
                List states = subMeasure != null ? subMeasure.getPoints(false) : null;
                List states2 = testMeasure != null ? testMeasure.getPoints(false) : null;

                List<Position> point32s = new ArrayList<>();

                if (subMeasure == null)
                    point32s.addAll(states2);
                else if (testMeasure == null)
                    point32s.addAll(states);
                else {
                    // second trace reversed, then the first trace without its first point
                    int i = states2.size() - 1;

                    while (i >= 0) {
                        point32s.add((Position) states2.get(i));

                        i--;
                    }

                    int startI = 1;

                    while (startI < states.size()) {
                        point32s.add((Position) states.get(startI));

                        startI++;
                    }
                }

                double weight = 0.0;
                int incTotal = 0;

                if (subMeasure != null) {
                    weight += subMeasure.getPointCount() * subMeasure.getRadius(false);
                    incTotal += subMeasure.getPointCount();
                }

                if (testMeasure != null) {
                    weight += testMeasure.getPointCount() * testMeasure.getRadius(false);
                    incTotal += testMeasure.getPointCount();
                }

                weight /= incTotal;

                Measure tub = new Measure(null, context);
                tub.setVisible(false);
                tub.setPoints(point32s);
                tub.setAverageRadius(weight);
                tub.setLabel(strings[25], false);
                tub.register(perms, "", true, true, false, true);

                if (createMainMeasure) {
                    List<Measure> children = new ArrayList<>();

                    if (subMeasure != null)
                        children.add(subMeasure);

                    if (testMeasure != null)
                        children.add(testMeasure);

                    // push to listener via property map
                    PropertyMap propertyMap = new PropertyMap();
                    propertyMap.put(strings[20], children);
                    propertyMap.put(strings[22], Boolean.valueOf(true));
                    AppContext3.getInstance().publish(propertyMap);
                }

                parameters.put(strings[4], tub);

                mesg += strings[7];

                success = true;
            } else {
                mesg += strings[8];

                success = false;
            }

            LeafNode.restoreAll(badEntities);
        } else
            mesg += strings[27];

        parameters.put(strings[19], Boolean.valueOf(success));
        parameters.put((Object)strings[14], (Object)mesg);

        return parameters;
    }

    private static final List<Cursor2> circleSamples = CircleGeometry.circlePoints(1.0, 1.0, 360);

    private static final List<Vector3> normals;

    static {
        normals = new ArrayList<>();

        for(Body u : Primitives.create(2).points) {
            Vector3 convert = new Vector3(u);
            convert.normalize();
            normals.add(convert);
        }
    }

    // Strings are stored XOR-encoded as length-prefixed entries in two packed chunks
    private static final String[] strings = decodeStrings();

    private static String[] decodeStrings() {
        String[] decoded = new String[31];
        int count = decodeChunk("x6\u0004-{\r$\u001e-\u0004;y\u001a`Z6\u0018?6_4L8\u00153t\u0018`\\8\u00151m\u001e2Z*\u0008\u0012y\u0012?j\u000b(\u001e\u000c\u0012y\u00123h\u001a#J0\u00194:\u0010m-\u0017(nE`Z0\u00177\u007f\u000b%Ly\u0004J,\u0014?\u001bj+\u00179\u007f\u001b`N8\u0005.:\u000b([y\u0005.u\u000f`Q?\u0010)\u007f\u000b\u0007\u001e)\u00193t\u000b3\r\u001etV.o\u001d%\u001e;\u00033v\u000b\u001a\u001etV4u_4K;\u0013zy\u00105R=V8\u007f_4L8\u0015?~$p6\u00047{\u0013`J,\u00044\u007f\u001b`J6\u0019z|\u001e2\u0012y\u0005.\u007f\u000f0W7\u0011zu\t%L\u0005J+\u00179\u007f\t\u0012y\u0019<|\u000c%Jy\u0005J,\u0014?E\u000en+\u0013,s\u001a7\u001e-\u00038\u007fE`\u0007S<\u0005){\u0018%\u0010\u001e*\u001a3y\u001a3\u0012y\u00185h\u0012!Ry\u0013p6V)v\u0016#[y\u0017.:\u0011/L4\u00176:\u0007j+\u00179\u007f\u001b`\t\u0012y\u0019<|\u000c%Jy\u0007M,\u00159\u007f\u000c3\u0008]1\u001f6~\r%P\u0010\u0012y\u001f4j\n4\u001e)\u00193t\u000b3\u0004y\u0008X+\u00197N\n\"[\u000em5\u001f9s\u0011'\u001e?\u00173v\u001a$\u0006r8\u000f?h_\u0004j,\u0014?\u0008j+\u00179s\u0011'\u001e\u0011\u001etV4u_3J8\u0004.:\u0019/K7\u0012\u0001\u001e\u0011p6V<s\u000b`_-V4u\r-_5V", '%', 18, decoded, 0);
        decodeChunk("nR|G\u0000/", '\u0006', 109, decoded, count);
        return decoded;
    }

    private static int decodeChunk(String packed, char firstLength, int key, String[] decoded, int count) {
        int length = firstLength;
        int pos = 0;

        while (true) {
            char[] chars = packed.substring(pos, pos + length).toCharArray();

            for (int i = 0; i < chars.length; i++)
                chars[i] = (char) (chars[i] ^ (key ^ keyByte(i)));

            decoded[count++] = new String(chars).intern();

            pos += length;

            if (pos >= packed.length())
                return count;

            length = packed.charAt(pos);
            pos++;
        }
    }

    private static int keyByte(int index) {
        switch (index % 7) {
            case 0:
                return 44;
            case 1:
                return 75;
            case 2:
                return 100;
            case 3:
                return 72;
            case 4:
                return 8;
            case 5:
                return 109;
            default:
                return 82;
        }
    }
}
