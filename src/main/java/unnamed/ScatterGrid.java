package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jogamp.vecmath.Tuple3d;

import model.ShapeRef;

public class ScatterGrid
{
    private HashMap<DataRecord2, Integer> weights;
    private List<ValueTriple<DataRecord2, Integer, Double>> ranked;
    private Map<AbstractIndexStore, Map<Integer, List<Context>>> cells;
    // Per-store, per-feature statistics gathered by fit.
    private Map<AbstractIndexStore, Map<Integer, PropertyMap>> features;
    private Function<? super Context, Context> transform;
    private Coordinates coordinates;
    private Interpolant primaryFit, secondaryFit;
    private List<ShapeRef> entries;
    private double[] values;
    private int valueCount;

    public List<ValueTriple<DataRecord2, Integer, Double>> getRanked()
    {
        return ranked;
    }

    public Interpolant getPrimaryFit()
    {
        return primaryFit;
    }

    public Interpolant getSecondaryFit()
    {
        return secondaryFit;
    }

    public Coordinates getFrame()
    {
        return coordinates;
    }

    public int getValueCount()
    {
        return valueCount;
    }

    /** The shapes the samples were gathered in. */
    public List<ShapeRef> getEntries()
    {
        return entries;
    }

    /** The records the samples were taken by, with the number of samples of each. */
    public Map<DataRecord2, Integer> getLabels()
    {
        return weights;
    }

    public ScatterGrid(List<AbstractIndexStore> indexStores, List<ShapeRef> tools,
                       Function<? super Context, Context> transformer)
    {
        transform = transformer;
        entries = tools;
        populate(indexStores, tools);
    }

    private void populate(List<AbstractIndexStore> indexStores, List<ShapeRef> tools)
    {
        ranked = new ArrayList<>();
        cells = new HashMap<>();
        weights = new HashMap<>();
        features = new HashMap<>();
        coordinates = null;
        if(CollectionUtil.isEmpty(tools) || CollectionUtil.isEmpty(indexStores))
        {
            return;
        }
        Map<AbstractIndexStore, List<Context>> inputSet = Grouper.group(tools, indexStores, null,
                2, false, 0, null, 0, transform, null);
        cells = new HashMap<>();
        for(Map.Entry<AbstractIndexStore, List<Context>> entry : inputSet.entrySet())
        {
            AbstractIndexStore store = entry.getKey();
            Map<Integer, List<Context>> cellMap = cells.get(store);

            if(cellMap == null)
            {
                cellMap = new HashMap<>();
                cells.put(store, cellMap);
            }
            for(Context context : entry.getValue())
            {
                int index = context.getFeatureId();

                List<Context> listAtIndex = cellMap.get(index);

                if(listAtIndex == null)
                {
                    listAtIndex = new ArrayList<>();
                    cellMap.put(index, listAtIndex);
                }
                listAtIndex.add(context);
            }
        }
        buildIndex();
    }

    private void buildIndex()
    {
        Accumulator counter = new Accumulator();
        forEachCell(null, null, (cellEntry, source) -> {
            if(cellEntry.getValue() != null)
            {
                counter.add(cellEntry.getValue().size());
            }
            return true;
        }, null);
        valueCount = counter.get();
        weights = tallyCells(cells);
        ranked = rankWeights(weights);
    }

    public void fit(Coordinates frame, double gridStep, int radius, int resolution, double xDist,
                    double yDist)
    {
        if(valueCount == 0)
        {
            return;
        }
        coordinates = frame;
        int nodeCount = 2 * radius + 1;
        double origin = -0.5 * gridStep * nodeCount;
        values = new double[valueCount];
        int index = 0;
        features = new HashMap<>();
        for(Map.Entry<AbstractIndexStore, Map<Integer, List<Context>>> entry : cells.entrySet())
        {
            AbstractIndexStore store = entry.getKey();
            Map<Integer, List<Context>> cellMap = entry.getValue();

            if(cellMap == null)
            {
                continue;
            }
            for(Map.Entry<Integer, List<Context>> cellEntry : cellMap.entrySet())
            {
                int cellIndex = cellEntry.getKey();
                List<Context> val = cellEntry.getValue();

                if(CollectionUtil.isEmpty(val))
                {
                    continue;
                }
                double[] vals = new double[val.size()];
                int aIndex = 0;
                int n = 0;
                int genSum = 0;

                for(Context sample : val)
                {
                    double x = sample.getX();
                    double y = sample.getY();
                    double z = sample.getZ();
                    double xT = coordinates.toLocalX(x, y, z);
                    double yT = coordinates.toLocalY(x, y, z);
                    double zT = coordinates.toLocalZ(x, y, z);
                    // Only samples inside the x/y window contribute to the sum.
                    if(Math.abs(xT) < xDist && Math.abs(yT) < yDist)
                    {
                        genSum += ImageUtil.intensity(sample.getRgb());
                        n++;
                    }
                    vals[aIndex] = zT;
                    aIndex++;
                    values[index] = zT;
                    index++;
                }
                if(n > 0)
                {
                    genSum /= n;
                }
                Interpolant subFit = new Interpolant(vals, null, nodeCount, gridStep, origin);
                PropertyMap props = new PropertyMap();
                props.put(strings[3], subFit);
                props.put(strings[2], vals);
                props.put(strings[0], genSum);
                Map<Integer, PropertyMap> m = features.get(store);

                if(m == null)
                {
                    m = new HashMap<>();
                    features.put(store, m);
                }
                m.put(cellIndex, props);
            }
        }
        primaryFit = new Interpolant(values, null, nodeCount, gridStep, origin);
        int[] primaryCounts = primaryFit.getCounts();
        String s = "";
        for(int v : primaryCounts)
        {
            s = s + "\n" + String.valueOf(v);
        }
        int halfResolution = resolution / 2;
        secondaryFit = primaryFit.resample(resolution, false, 0.2);
        int[] secondaryCounts = secondaryFit.getCounts();
        String s1 = "";
        for(int v : secondaryCounts)
        {
            s1 = s1 + "\n" + String.valueOf(v);
        }
    }

    public Map<AbstractIndexStore, Map<Integer, Integer>> extractCounts()
    {
        if(features == null)
        {
            return null;
        }
        Map<AbstractIndexStore, Map<Integer, Integer>> counts = new HashMap<>();
        for(Map.Entry<AbstractIndexStore, Map<Integer, PropertyMap>> entry : features.entrySet())
        {
            AbstractIndexStore projector = entry.getKey();
            Map<Integer, PropertyMap> cellMap = entry.getValue();

            if(cellMap == null)
            {
                continue;
            }
            Map<Integer, Integer> storeMap = new HashMap<>();
            counts.put(projector, storeMap);
            for(Map.Entry<Integer, PropertyMap> cellEntry : cellMap.entrySet())
            {
                int cellIndex = cellEntry.getKey();
                PropertyMap props = cellEntry.getValue();

                if(props == null)
                {
                    continue;
                }
                int genSum = props.getInt(strings[6], -1);
                if(genSum == -1)
                {
                    continue;
                }
                storeMap.put(cellIndex, genSum);
            }
        }
        return counts;
    }

    public void rebin(int binIndex, double level)
    {
        cells = filterCells(binIndex, level);
        ranked = new ArrayList<>();
        weights = new HashMap<>();
        features = new HashMap<>();
        coordinates = null;
        buildIndex();
    }

    private Map<AbstractIndexStore, Map<Integer, List<Context>>> filterCells(int bin, double halfHeight)
    {
        Map<AbstractIndexStore, Map<Integer, List<Context>>> working = new HashMap<>();
        double level = primaryFit.getMin() + (bin + 0.5) * primaryFit.getBinWidth();
        for(Map.Entry<AbstractIndexStore, Map<Integer, PropertyMap>> entry : features.entrySet())
        {
            AbstractIndexStore store = entry.getKey();
            Map<Integer, PropertyMap> cellMap = entry.getValue();

            if(cellMap == null)
            {
                continue;
            }
            for(Map.Entry<Integer, PropertyMap> cellEntry : cellMap.entrySet())
            {
                int cellIndex = cellEntry.getKey();
                PropertyMap props = cellEntry.getValue();

                if(props == null)
                {
                    continue;
                }
                Map<Integer, List<Context>> storeMap1 = cells.get(store);
                Map<Integer, List<Context>> storeMap2 = working.get(store);

                if(storeMap2 == null)
                {
                    storeMap2 = new HashMap<>();
                    working.put(store, storeMap2);
                }
                double[] vals = (double[]) props.get(strings[5]);

                for(int index = 0; index < vals.length; index++)
                {
                    if(Math.abs(vals[index] - level) > halfHeight)
                    {
                        continue;
                    }
                    List<Context> listAtIndex = storeMap2.get(cellIndex);

                    if(listAtIndex == null)
                    {
                        listAtIndex = new ArrayList<>();
                        storeMap2.put(cellIndex, listAtIndex);
                    }
                    listAtIndex.add(storeMap1.get(cellIndex).get(index));
                }
            }
        }
        return working;
    }

    public List<Context> select(BiFunction<Context, geometry.Transform, Boolean> filter, DataSource projector)
    {
        if(cells == null)
        {
            return null;
        }
        List<Context> samples = new ArrayList<>();
        for(Map.Entry<AbstractIndexStore, Map<Integer, List<Context>>> entry : cells.entrySet())
        {
            AbstractIndexStore projector1 = entry.getKey();
            Map<Integer, List<Context>> cellMap = entry.getValue();

            if(cellMap == null)
            {
                continue;
            }
            for(Map.Entry<Integer, List<Context>> cellEntry : cellMap.entrySet())
            {
                List<Context> listAtIndex = cellEntry.getValue();

                if(CollectionUtil.isEmpty(listAtIndex))
                {
                    continue;
                }
                DataSource from = projector1.getDefinition();
                geometry.Transform m = AppContext5.transformBetween(from, projector);

                for(Context context : listAtIndex)
                {
                    if(filter != null && !filter.apply(context, m))
                    {
                        continue;
                    }
                    if(projector == from)
                    {
                        samples.add(context);
                        continue;
                    }
                    TransformedSample sample1 = TransformedSample.copyOf(context);

                    sample1.transform(m);
                    samples.add((Context) sample1);
                }
            }
        }
        return samples;
    }

    public void forEachCell(BiFunction<Context, Projector, Boolean> process, Projector resultProjector,
                            BiFunction<Map.Entry<Integer, List<Context>>, DataSource, Boolean> cellBefore,
                            BiFunction<Map.Entry<Integer, List<Context>>, DataSource, Boolean> cellAfter)
    {
        if(cells == null)
        {
            return;
        }
        for(Map.Entry<AbstractIndexStore, Map<Integer, List<Context>>> entry : cells.entrySet())
        {
            AbstractIndexStore projector1 = entry.getKey();
            Map<Integer, List<Context>> cellMap = entry.getValue();

            if(cellMap == null)
            {
                continue;
            }
            for(Map.Entry<Integer, List<Context>> cellEntry : cellMap.entrySet())
            {
                List<Context> listAtIndex = cellEntry.getValue();

                if(CollectionUtil.isEmpty(listAtIndex))
                {
                    continue;
                }
                DataSource from = projector1.getDefinition();

                if(cellBefore != null && !cellBefore.apply(cellEntry, from))
                {
                    continue;
                }
                for(Context context : listAtIndex)
                {
                    if(process != null)
                    {
                        process.apply(context, resultProjector);
                    }
                }
                if(cellAfter != null)
                {
                    cellAfter.apply(cellEntry, from);
                }
            }
        }
    }

    public boolean verify(@NonNull Tracer tracer, double tolerance, boolean force, boolean enforceGuide,
                          CellPanel mConsole)
    {
        if(!CollectionUtil.isEmpty(ranked))
        {
            for(ValueTriple<DataRecord2, Integer, Double> triple : ranked)
            {
                if(CellPanel.isCancelled(mConsole))
                {
                    return false;
                }
                DataRecord2 feature = triple.getFirst();

                if(feature == null)
                {
                    continue;
                }
                for(Map.Entry<AbstractIndexStore, Map<Integer, List<Context>>> entry : cells.entrySet())
                {
                    AbstractIndexStore projector1 = entry.getKey();
                    Map<Integer, List<Context>> cellMap = entry.getValue();

                    if(cellMap == null)
                    {
                        continue;
                    }
                    List<Context> listAtIndex = cellMap.get(feature.getId());

                    if(!CollectionUtil.isEmpty(listAtIndex))
                    {
                        DataSource projector = projector1.getDefinition();

                        if(!tracer.trace(listAtIndex, projector, tolerance, false, enforceGuide, mConsole))
                        {
                            return false;
                        }
                    }
                }
            }
        }
        else
        {
            for(Map.Entry<AbstractIndexStore, Map<Integer, List<Context>>> entry : cells.entrySet())
            {
                AbstractIndexStore store = entry.getKey();
                Map<Integer, List<Context>> cellMap = entry.getValue();

                if(cellMap == null)
                {
                    continue;
                }
                for(Map.Entry<Integer, List<Context>> cellEntry : cellMap.entrySet())
                {
                    int cellIndex = cellEntry.getKey();
                    List<Context> listAtIndex = cellEntry.getValue();

                    if(listAtIndex == null)
                    {
                        continue;
                    }
                    DataSource projector = store.getDefinition();

                    if(!tracer.trace(listAtIndex, projector, tolerance, false, enforceGuide, mConsole))
                    {
                        return false;
                    }
                }
            }
        }
        if(force)
        {
            buildIndex();
        }
        return true;
    }

    public static HashMap<DataRecord2, Integer> tallyFeatures(Collection<PatchSource> storeSet)
    {
        HashMap<DataRecord2, Integer> weights = new HashMap<>();
        for(PatchSource patchSource : storeSet)
        {
            HashMap<AbstractIndexStore, Map<Integer, geometry.Edge>> layers = patchSource.getLayers();
            if(layers == null || layers.isEmpty())
            {
                continue;
            }
            for(Map.Entry<AbstractIndexStore, Map<Integer, geometry.Edge>> layer : layers.entrySet())
            {
                AbstractIndexStore store = layer.getKey();
                Map<Integer, geometry.Edge> termEdge = layer.getValue();

                if(termEdge == null || termEdge.isEmpty())
                {
                    continue;
                }
                DataSource dataSource = store.getDefinitionDeprecated();

                if(dataSource == null || dataSource.getRecords() == null)
                {
                    continue;
                }
                for(Map.Entry<Integer, geometry.Edge> termEntry : termEdge.entrySet())
                {
                    int id = termEntry.getKey();
                    DataRecord2 term = dataSource.getRecords().find(id);

                    if(term == null)
                    {
                        continue;
                    }
                    geometry.Edge edge = termEntry.getValue();
                    Integer occ = weights.get(term);

                    if(occ == null)
                    {
                        occ = 0;
                        weights.put(term, occ);
                    }
                    weights.put(term, occ + edge.y);
                }
            }
        }
        return weights;
    }

    public static HashMap<DataRecord2, Integer> tallyCells(Map<AbstractIndexStore, Map<Integer, List<Context>>> cells)
    {
        HashMap<DataRecord2, Integer> weights = new HashMap<>();
        for(Map.Entry<AbstractIndexStore, Map<Integer, List<Context>>> storeEntry : cells.entrySet())
        {
            Map<Integer, List<Context>> cellMap = storeEntry.getValue();
            if(cellMap == null || cellMap.isEmpty())
            {
                continue;
            }
            DataSource dataSource = storeEntry.getKey().getDefinitionDeprecated();
            if(dataSource == null || dataSource.getRecords() == null)
            {
                continue;
            }
            for(Map.Entry<Integer, List<Context>> cellEntry : cellMap.entrySet())
            {
                int id = cellEntry.getKey();
                DataRecord2 term = dataSource.getRecords().find(id);
                if(term == null)
                {
                    continue;
                }
                List<Context> sub = cellEntry.getValue();
                if(CollectionUtil.isEmpty(sub))
                {
                    continue;
                }
                Integer occ = weights.get(term);

                if(occ == null)
                {
                    occ = 0;
                    weights.put(term, occ);
                }
                int size = sub.size();
                weights.put(term, occ + size);
            }
        }
        return weights;
    }

    public static List<ValueTriple<DataRecord2, Integer, Double>>
    rankWeights(Map<DataRecord2, Integer> weights)
    {
        int total = 0;
        for(Map.Entry<DataRecord2, Integer> entry : weights.entrySet())
        {
            int occ = entry.getValue();
            total += occ;
        }
        List<ValueTriple<DataRecord2, Integer, Double>> featureSet = new ArrayList<>();
        for(Map.Entry<DataRecord2, Integer> entry : weights.entrySet())
        {
            int occ = entry.getValue();
            if(occ < Defaults.MIN_COUNT && occ < Defaults.MIN_SHARE * total)
            {
                continue;
            }
            int pIndex = -1;
            int index = 0;
            for(; index < featureSet.size(); index++)
            {
                ValueTriple<DataRecord2, Integer, Double> triple = featureSet.get(index);
                int otherOcc = triple.getSecond();
                if(otherOcc < occ)
                {
                    pIndex = index;
                    break;
                }
            }
            ValueTriple<DataRecord2, Integer, Double> triple =
                    new ValueTriple<>(entry.getKey(), occ, (double) occ / total);
            if(pIndex == -1)
            {
                featureSet.add(triple);
                continue;
            }
            featureSet.add(pIndex, triple);
        }
        return featureSet;
    }

    public Coordinates computeFrame(Coordinates oldFrame, double vSubWidth, double vSubHeight,
                                    DataSource frameRef, geometry.Point32 center, int guideSize,
                                    double level, boolean centerNormal, boolean forceAverage,
                                    boolean useCentroid)
    {
        return useCentroid ? centroidFrame(frameRef, center, oldFrame, vSubWidth, vSubHeight,
                centerNormal, forceAverage, guideSize, level) : gridFrame(frameRef, center,
                oldFrame, vSubWidth, vSubHeight, centerNormal, forceAverage, guideSize, level);
    }

    private Coordinates gridFrame(DataSource tag, geometry.Point32 center,
                                  Coordinates oldFrame, double vSubWidth, double vSubHeight,
                                  boolean centerNormal, boolean forceAverage, int guideSize,
                                  double level)
    {
        double xFilter = 0.5 * vSubWidth;
        double yFilter = 0.5 * vSubHeight;
        Accumulator visited = new Accumulator(0);
        List<Context> contexts = select((s, d) -> { // filter.
            visited.increment();
            double x = s.getSourceX(), y = s.getSourceY(), z = s.getSourceZ();
            if(d != null)
            {
                x = Vectors.transformX(x, y, z, 1d, d);
                y = Vectors.transformY(x, y, z, 1d, d);
                z = Vectors.transformZ(x, y, z, 1d, d);
            }
            double xT = oldFrame.toLocalX(x, y, z);
            double yT = oldFrame.toLocalY(x, y, z);
            if(Math.abs(xT) < xFilter && Math.abs(yT) < yFilter)
            {
                return true;
            }
            return false;
        }, tag);

        if(visited.get() == 0)
        {
            return null;
        }
        double minLength = Math.min(xFilter, yFilter);
        double cellWidth = minLength / 5d;
        int xOffset = Math.max((int) (xFilter / cellWidth), 1);
        int yOffset = Math.max((int) (yFilter / cellWidth), 1);
        int gridSizeX = 2 * xOffset + 1;
        int gridSizeY = 2 * yOffset + 1;
        double minX = -xOffset * cellWidth;
        double minY = -yOffset * cellWidth;
        double[][] depth = new double[gridSizeX][gridSizeY];

        for(int x = 0; x < gridSizeX; x++)
        {
            for(int y = 0; y < gridSizeY; y++)
            {
                depth[x][y] = Double.NEGATIVE_INFINITY;
            }
        }
        Context[][] grid = new Context[gridSizeX][gridSizeY];

        for(int x = 0; x < gridSizeX; x++)
        {
            for(int y = 0; y < gridSizeY; y++)
            {
                grid[x][y] = null;
            }
        }
        List<Point3> points = new ArrayList<>();
        double closest = Double.NEGATIVE_INFINITY;
        double thresh = 0.02d;
        for(Context sample : contexts)
        {
            double x = sample.getX();
            double y = sample.getY();
            double z = sample.getZ();
            double xT = oldFrame.toLocalX(x, y, z);
            double yT = oldFrame.toLocalY(x, y, z);
            double zT = oldFrame.toLocalZ(x, y, z);
            points.add(new Point3(xT, yT, zT));
            int xIn = (int) ((xT - minX) / cellWidth);
            int yIn = (int) ((yT - minY) / cellWidth);
            if(xIn >= 0 && xIn < gridSizeX && yIn >= 0 && yIn < gridSizeY)
            {
                if(zT > depth[xIn][yIn])
                {
                    depth[xIn][yIn] = zT;
                    grid[xIn][yIn] = sample;
                }
            }
            if(Math.abs(xT) < thresh && Math.abs(yT) < thresh && zT > closest)
            {
                closest = zT;
            }
        }
        List<Context> seeds = new ArrayList<>();
        for(int xi = 0; xi < gridSizeX; xi++)
        {
            for(int yi = 0; yi < gridSizeY; yi++)
            {
                if(grid[xi][yi] != null)
                {
                    seeds.add(grid[xi][yi]);
                }
            }
        }
        geometry.Vector3 fittedNormal = null;
        if(!centerNormal && contexts.size() >= guideSize && seeds.size() >= 3)
        {
            Fit fit = Fit.fitPlane(seeds, 3, true);
            if(fit.normal != null)
            {
                fittedNormal = fit.normal;
            }
        }
        else
        {
            fittedNormal = new geometry.Vector3(oldFrame.getNormal());
        }
        if(fittedNormal == null)
        {
            return null;
        }
        if(VectorMath.dot(fittedNormal, oldFrame.getNormal()) < 0f)
        {
            fittedNormal.negate();
        }
        Coordinates result = new Coordinates();
        result.setOrigin((Tuple3d) VectorMath.intersectLinePlane(oldFrame.toGlobal(0d, 0d, level), fittedNormal,
                center, fittedNormal));
        result.setNormal(fittedNormal, true);
        geometry.Vector3 axisParallel = VectorMath.projectOntoPlane(oldFrame.getAxisX(), fittedNormal, false);
        axisParallel.normalize();
        geometry.Vector3 axisPerpendicular = VectorMath.cross(fittedNormal, axisParallel);
        axisPerpendicular.normalize();
        result.setAxes(axisParallel, axisPerpendicular, false, false);

        if(forceAverage)
        {
            double tSum = 0f;
            int hNum = 0;
            double minAve = 0.005d;
            double[] cT = new double[contexts.size()];
            int index = 0;
            for(Context sample : contexts)
            {
                double x = sample.getX();
                double y = sample.getY();
                double z = sample.getZ();
                result.toLocalX(x, y, z);
                result.toLocalY(x, y, z);
                double zT = result.toLocalZ(x, y, z);
                cT[index] = zT;
                if(Math.abs(zT) < minAve)
                {
                    tSum += zT;
                    hNum++;
                }
                index++;
            }
            if(hNum != 0)
            {
                tSum /= hNum;
                geometry.Point32 centroid0 = result.toGlobal(0d, 0d, tSum);
                geometry.Point32 centroid1 =
                        VectorMath.intersectLinePlane(centroid0, fittedNormal, center, fittedNormal);
                if(Double.isNaN(centroid1.x) || Double.isNaN(centroid1.y) || Double.isNaN(centroid1.z))
                {
                    Log.logger.error(strings[1]);
                    return result;
                }
                result.setOrigin((Tuple3d) centroid1);
            }
            else
            {
                Log.logger.debug(strings[4]);
            }
        }
        return result;
    }

    private Coordinates centroidFrame(DataSource tag, geometry.Point32 center,
                                      Coordinates oldFrame, double vSubWidth, double vSubHeight,
                                      boolean centerNormal, boolean forceAverage, int guideSize,
                                      double level)
    {
        Accumulator visited = new Accumulator(0);
        List<Context> contexts = select((s, d) -> { // filter.
            visited.increment();
            double x = s.getSourceX(), y = s.getSourceY(), z = s.getSourceZ();
            if(d != null)
            {
                x = Vectors.transformX(x, y, z, 1d, d);
                y = Vectors.transformY(x, y, z, 1d, d);
                z = Vectors.transformZ(x, y, z, 1d, d);
            }
            double xT = oldFrame.toLocalX(x, y, z);
            double yT = oldFrame.toLocalY(x, y, z);
            if(Math.abs(xT) < 0.5 * vSubWidth && Math.abs(yT) < 0.5 * vSubHeight)
            {
                return true;
            }
            return false;
        }, tag);

        if(visited.get() == 0)
        {
            return null;
        }
        if(forceAverage)
        {
            List<Context> mSamples;
            if(contexts.size() > guideSize)
            {
                mSamples = contexts;
            }
            else
            {
                mSamples = select(null, tag);
            }
            double zAve = 0f;
            for(Context sample : mSamples)
            {
                double zT = oldFrame.toLocalZ(sample.getX(), sample.getY(), sample.getZ());
                zAve += zT;
            }
            level = zAve / (double) mSamples.size();
        }
        geometry.Point32 center0 = oldFrame.toGlobal(0d, 0d, level);
        geometry.Vector3 fittedNormal = null;
        int n = contexts.size();
        if(!centerNormal && n >= guideSize)
        {
            List<Context> lSamples = new ArrayList<>();
            int fNum = Math.min(2 * guideSize, n);
            for(int index = 0; index < fNum; index++)
            {
                lSamples.add(contexts.get(index));
            }
            double[] normal = new double[3];
            double[] vals = new double[lSamples.size()];
            double[] params = new double[4];
            EllipsoidFitter.meanSquaredResidual(lSamples, null, vals, normal, params);
            fittedNormal = new geometry.Vector3(normal[0], normal[1], normal[2]);
            fittedNormal.normalize();
        }
        else
        {
            fittedNormal = new geometry.Vector3(oldFrame.getNormal());
        }
        if(VectorMath.dot(fittedNormal, oldFrame.getNormal()) < 0f)
        {
            fittedNormal.negate();
        }
        return oldFrame.withOriginAndNormal(VectorMath.intersectLinePlane(center0, fittedNormal, center, fittedNormal),
                fittedNormal);
    }

    private static final String[] strings;

    // Decodes the XOR-masked lookup keys.
    static
    {
        String[] data = new String[7];
        int dataIndex = 0;
        String text = "\u0004\u0007DzSLA\u0019\u0010.9\u0001U?^ZF\u0019\u001bU?RY\u0008\u0019\u0001U?[V\\\u0019\u000cT?[MI\u0000\u000c\u0010vN\u001fF\u0002\u001d\u0010~\u001dQ]\u0000\u000bUm\u0006\u001b\u0008\\jXL\u0003\u000b\u0000D";
        int textLength = text.length();
        char massChar = 0x09;
        int offset = -1;
        int i = 0x4b;
        boolean lastPart = false;
        while(true)
        {
            offset++;

            String body = text.substring(offset, offset + massChar);
            char[] input = body.toCharArray();
            int index = 0;

            do
            {
                int act = index % 7;
                input[index] ^= i ^ (act == 0 ? 0x26 : act == 1 ? 0x22 : act == 2 ? 0x7b : act == 3 ? 0x54 :
                                     act == 4 ? 0x76 : act == 5 ? 0x74 : 0x63);
                index++;
            }
            while(index < input.length);
            data[dataIndex++] = new String(input).intern();
            offset += massChar;
            if(offset < textLength)
            {
                massChar = text.charAt(offset);
                continue;
            }
            if(lastPart)
            {
                break;
            }
            text = "\u00136 \\lbh1<s\u000fcjy/ytGh/h18nJ-{w}8vJ\u007fn\u007f8\u0006+8lZh|\t47tJc|q) ";
            textLength = text.length();
            massChar = 0x24;
            offset = -1;
            i = 0x7b;
            lastPart = true;
        }
        strings = data;
    }
}
