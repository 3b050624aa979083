package unnamed;

import model.ClipMode;
import geometry.Point32;
import geometry.Vector3;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;

/**
 * 根据 Unit Cell 数据构建模型.
 */
class ModelBuildTask extends BackgroundTask {

    private final Model document;

    private final ItemInfo model;

    private final Color[] colors;

    private final double radiusMin;

    private final double radiusMax;

    private final double tolerance;

    private final boolean mesh;

    private final boolean verbose;

    private final String[] names;

    private final double sizeX;

    private final double sizeY;

    private final BoundingBox bounds;

    private final int countA;

    private final int countB;

    private final int countC;

    private final AppContext6 project;

    private final Vector3[] normals;

    private final int[] counts;

    private final double spacing;

    private final Point32[] points;

    private final Vector3[] startVecs;

    private final Vector3[] startVecsB;

    private final Vector3[] scales;

    private final Path outputDir;

    /**
     * 1. 构建模型
     * 2. 构建结构化网格
     */
    ModelBuildTask(final CellPanel panel, final Model document, final double sizeX,
            final double sizeY, final boolean verbose, final BoundingBox bounds, final int countA,
            final int countB, final int countC, final AppContext6 project, final String[] names,
            final ItemInfo model, final Color[] colors, final Vector3[] normals,
            final int[] counts, final Point32[] points, final double spacing,
            final Vector3[] startVecs, final Vector3[] startVecsB,
            final Vector3[] scales, final Path outDir, final double radiusMin,
            final double radiusMax, final double tolerance, final boolean removeOverlap) {
        super(panel);
        this.document = document;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.verbose = verbose;
        this.bounds = bounds;
        this.countA = countA;
        this.countB = countB;
        this.countC = countC;
        this.project = project;
        this.names = names;
        this.model = model;
        this.colors = colors;
        this.normals = normals;
        this.spacing = spacing;
        this.counts = counts;
        this.points = points;
        this.startVecs = startVecs;
        this.startVecsB = startVecsB;
        this.scales = scales;
        this.outputDir = outDir;
        this.radiusMin = radiusMin;
        this.radiusMax = radiusMax;
        this.tolerance = tolerance;
        this.mesh = removeOverlap;
    }

    @Override
    public Integer doInBackground() {
        super.doInBackground();
        final Session2[] handlers = AbstractSolver.getHandlers();
        final CellPanel panel = this.getPanel();

        CellPanel.setStatus(panel, Message2.format(ModelBuildTask.strings[2], new Object[0]), 0.0);

        if (panel != null) {
            panel.setBusy(false);
        }

        this.getProgressModel().setValue(0);

        //显示
        final SelectionHighlight cms = new SelectionHighlight(this.document, null, true,
            ModelBuildTask.strings[6]);

        //构建模型边界
        final ConstrainedShape selector = new ConstrainedShape(null, true, this.sizeX, this.sizeY);

        //记录优化 steps
        final double stepMin = Defaults.stepMin;
        final int pointCount = Defaults.pointCount;
        final double stepMax = Defaults.stepMax;
        final double scale = Defaults.scale;

        if (this.verbose) {
            Defaults.stepMin = 2.0E-3;
            Defaults.pointCount = 5;
            Defaults.stepMax = 0.2;
            Defaults.scale = 1.2;
            Defaults.applyDefaults();
        }

        //收集生成 mesh 数据:cell 和 face，三个分量
        this.bounds.prepare();

        final Point32 p = new Point32();

        Log.logger.debug(ModelBuildTask.strings[8]);

        final Map<Integer, List<Bond>> bondMap = new HashMap<>();
        final Map<Body, Body> typeMap = new HashMap<>();

        //用于计算晶胞生成进度
        int progress = -1;

        //mesh 总数量
        final int totalCount = this.countA + this.countB + this.countC;

        //依次处理三个晶胞
        for (int i = 0; i < 3; ++i) {
            Log.logger.debug(ModelBuildTask.strings[13] + (i + 1));
            //根据 g 模型创建模型对象
            final Exporter dp = this.project.getExporter();
            final String name = this.names[i];
            final Bundle bundle = dp.createBundle(ModelBuildTask.strings[0] + name, this.model.getBounds());
            bundle.getSettings().setColor(this.colors[i]);

            //分配 mesh
            this.project.getExporter().createBundle(ModelBuildTask.strings[7], bundle).getSettings()
                    .setColor(this.colors[i]);
            final Bundle selection = this.project.getExporter().createBundle(ModelBuildTask.strings[1], bundle);
            selection.getSettings().setColor(this.colors[i]);

            //第i个晶胞对应的行
            final List<Bond> row = new ArrayList<>();
            bondMap.put(i, row);

            //计算第 i 个晶胞结果
            final Vector3 normalize = this.normals[i];
            final List<List<Candidate2>> candidates = new ArrayList<>();
            Log.logger.debug(ModelBuildTask.strings[10] + this.counts[i] + ModelBuildTask.strings[3]);

            for (int j = 0; j < this.counts[i]; ++j) {
                this.getProgressModel().setValue((int) (100.0f * ++progress / totalCount));
                Log.logger.debug(ModelBuildTask.strings[4] + (j + 1));
                final Point32 p1 = VectorMath.offsetAlong(this.points[i], normalize,
                    j * this.spacing);
                final Coordinates coordinates = new Coordinates();
                coordinates.setOrigin((Tuple3d) p1);
                coordinates.setAxes(this.startVecs[i], this.startVecsB[i], false, false);

                //计算模型尺寸
                final double w = 0.6 * this.scales[i].x;
                final double h = 0.6 * this.scales[i].y;
                final double d = 0.5 * this.scales[i].z;

                //创建一个Box
                final Box2 box = Box2.create(coordinates, this.project, w, h, d);
                cms.apply(box, this.project, ClipMode.ISOLATE);

                //查找覆盖的网格对象
                final List<Context> gs = Grouper.collect(cms, this.project,
                    2, null, 0, GeometryNode::new, null);
                cms.remove(box);

                if (!CollectionUtil.isEmpty(gs) || handlers == null) {
                    final String id = this.names[i] + (j + 1);
                    //搜索当前 unit cell 覆盖的 mesh 对象
                    final SearchResult result = SearchResult.search(coordinates, 2.0 * w,
                        2.0 * h, this.project, gs, Defaults.spacingUnit, 0.0,
                            this.outputDir, id, true, null, this.radiusMin,
                            this.radiusMax, this.sizeX, this.sizeY,
                            Defaults.margin);

                    if (result != null && !CollectionUtil.isEmpty(result.getShapes())) {
                        candidates.add((List) result.getShapes());
                    }
                }
            }

            //聚类，为了得到晶胞面
            final List<List<Candidate2>> faceSet = ClusterMap.groupClusters(
                    (List) candidates,
                    this.tolerance, this.mesh, false, true);

            if (!CollectionUtil.isEmpty(faceSet)) {
                //构建晶胞面
                Log.logger.debug(ModelBuildTask.strings[9] + this.names[i] + ModelBuildTask.strings[12]
                        + faceSet.size() + ModelBuildTask.strings[5]);
                int k = 0;

                for (final List<Candidate2> facePts : faceSet) {
                    ++k;
                    final Pair facePolygon = ClusterMap.extentOf(facePts);
                    final Point32[] fps = (facePolygon != null) ? (Point32[]) facePolygon.getKey() : null;
                    if (fps == null) continue;
                    double lenSum = 0.0;
                    for (final Candidate2 b : facePts) {
                        lenSum += b.length;
                    }
                    final double avgLen = lenSum / facePts.size();
                    final Bond bond = new Bond(null, this.project);
                    //计算最终的面
                    bond.setName(this.names[i] + k, false);

                    bond.setEndpoints(fps[0], fps[1], avgLen);
                    bond.finish();

                    if (this.verbose && ShapeBuilder.isValid(bond, cms, selector.tolerance, false,
                        null, 2, null, "")) {
                        final List scene = new ArrayList<>();

                        scene.add(cms.getScene().getRoot());
                        final List selectedObjects = cms.getSelectedTools();
                        final AbstractSolver solver = (bond == null) ? null : bond.buildSolver(scene,
                            selectedObjects, false, 0);
                    }
                    //修改样式
                    bond.register(selection.getSettings(), "", true, true, false, true);

                    row.add(bond);

                    //外壳：放大 1.2 倍的 bond
                    final Bond shell = new Bond(null, this.project);
                    shell.setEndpoints(fps[0], fps[1], 1.2 * avgLen);
                    shell.finish();

                    typeMap.put(bond, shell);
                }
            }
        }

        if (this.verbose) {
            Defaults.stepMin = stepMin;
            Defaults.pointCount = pointCount;
            Defaults.stepMax = stepMax;
            Defaults.scale = scale;
            Defaults.applyDefaults();
        }

        Log.logger.debug(ModelBuildTask.strings[11]);
        this.getProgressModel().setValue(Math.min(100, 100));
        CellPanel.finish(panel);

        return null;
    }

    private static final String[] strings;

    //解码常量字符串
    static {
        final String[] decoded = new String[14];
        final int count = unpack("7-!\u0000\u0000\u000b\t)')\u0000\u000f_@5,\u0012\u00187,\t\u0008BG=b1\r\t\u000bD5& \t\u0006z11\u0000\u001cX\u0005\t6 \u0015L\u0006z$$\u0006\tX\u00057-!\u0000\u0000\u00067'6\r\tX\u0012\u00187,\t\u0008BG=b1\r\t\u000bJ?.)\u0016\u0005\u0019')\tL\u000c\u0019')\tLX]?26_L\u000b\u0017-!\u0000\u0000\u000bK/+)\u0011\u0002`b", '\u0006', 3, decoded, 0);
        unpack("?\u0001\u000f/jc`RD", '\t', 37, decoded, count);
        strings = decoded;
    }

    //按长度前缀逐段解码，返回下一个写入位置
    private static int unpack(final String packed, int length, final int key, final String[] out, int count) {
        int pos = 0;
        while (true) {
            out[count++] = decode(packed.substring(pos, pos + length), key);
            pos += length;
            if (pos >= packed.length()) {
                return count;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        int index = 0;
        do {
            final int mask;
            switch (index % 7) {
                case 0:
                    mask = 89;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 70;
                    break;
                case 3:
                    mask = 102;
                    break;
                case 4:
                    mask = 111;
                    break;
                case 5:
                    mask = 40;
                    break;
                default:
                    mask = 42;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
