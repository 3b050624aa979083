package unnamed;

import model.ClipMode;
import geometry.Point32;
import geometry.Vector3;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//处理生成 Mesh，关联到模型元素上
class SurfaceCutTask extends BackgroundTask {


    private final Model document;

    //上下文
    private final AppContext6 project;

    private final ItemInfo geometry;

    private static final String[] strings;

    //解码常量字符串
    static {
        final String[] decoded = new String[5];
        final int count = unpack("6\u000fK\u001c\n$\u0004\u0004\u000fV\u0010\u00038\u001fL\u00048\u001fL\u0007", '\u0006', 7, decoded, 0);
        unpack("_X\u000bGA~_<Y\u0017V\u0008cMnK\u001ePMc", '\u0014', 64, decoded, count);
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
                    mask = 92;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 115;
                    break;
                case 4:
                    mask = 104;
                    break;
                case 5:
                    mask = 80;
                    break;
                default:
                    mask = 120;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    /**
     * 生成网格
     */
    SurfaceCutTask(final CellPanel panel, final Model document, final AppContext6 project,
            final ItemInfo bounds) {
        super(panel);
        this.document = document;
        this.project = project;
        this.geometry = bounds;
    }

    @Override
    public Integer doInBackground() {
        final Session2[] handlers = AbstractSolver.getHandlers();
        super.doInBackground();
        final CellPanel panel = this.getPanel();

        CellPanel.setStatus(panel, Message2.format(SurfaceCutTask.strings[4], new Object[0]), 0.0);

        if (panel != null) {
            panel.setBusy(false);
        }

        this.getProgressModel().setValue(0);

        //新建选择对象
        final SelectionHighlight cms = new SelectionHighlight(this.document, null, true,
            SurfaceCutTask.strings[2]);

        final Path dir = Paths.get(this.project.getDirectory(), SurfaceCutTask.strings[3]);
        AppPaths.ensureExists(dir);

        final List<Body> bonds = new ArrayList<>();

        this.geometry.forEachItem(b -> {
            if (b instanceof Bond || b instanceof Measure) {
                bonds.add(b);
            }
        });

        final double tolerance = 0.002;
        final double length = 0.02;
        final int pointCount = 5;
        final double scale = 1.2;
        final boolean useGui = true;

        if (CollectionUtil.isEmpty(bonds)) {
            this.getProgressModel().setValue(Math.min(0, 100));
            CellPanel.finish(panel);
            return null;
        }

        //添加 mesh 实体
        final Bundle bundle = this.project.getExporter().createBundle(SurfaceCutTask.strings[0],
            this.geometry.getBounds());

        for (final Body b : bonds) {
            Body cell = null;

            if (b instanceof Bond) {
                final double mag = (scale - 1.0) * 0.5 * ((Bond) b).getLength(false);
                cell = ((Bond) b).offset(mag);
            } else if (b instanceof Measure) {
                final double mag = (scale - 1.0) * ((Measure) b).getArcLength(false);
                cell = ((Measure) b).offset(mag);
            }

            if (cell != null) {
                cms.apply(cell, this.project, ClipMode.EXCLUDE);
            }
        }

        int k = -1;
        final int fsize = bonds.size();

        for (final Body b : bonds) {
            this.getProgressModel().setValue((int) (100.0f * ++k / fsize));

            Point32 p0 = null;
            Point32 p2 = null;
            double arclen = 0.0;
            Vector3 axis0 = null;
            Vector3 axis2 = null;

            if (b instanceof Bond) {
                p0 = ((Bond) b).getEndpoint(0, false);
                p2 = ((Bond) b).getEndpoint(1, false);
                arclen = 0.5 * ((Bond) b).getLength(false);

                final Vector3 axis3 = ((Bond) b).getTangent(false);
                axis0 = new Vector3(-axis3.x, -axis3.y, -axis3.z);
                axis2 = axis3;
            } else if (b instanceof Measure) {
                p0 = new Point32(((Measure) b).getPointAt(0, false));
                p2 = new Point32(((Measure) b).getPointAt(((Measure) b).getPointCount() - 1, false));
                arclen = ((Measure) b).getArcLength(false);
                final Point32 offset0 = new Point32(((Measure) b).getPointAt(1, false));
                final Point32 offset2 = new Point32(
                    ((Measure) b).getPointAt(((Measure) b).getPointCount() - 2, false));
                axis0 = VectorMath.subtract(offset0, p0);
                axis2 = VectorMath.subtract(offset2, p2);
            }

            final Map lookup = new HashMap<>();

            for (int j = 0; j < 2; ++j) {
                final Measure mesh = MeshBuilder.createMesh((j == 0) ? p0 : p2,
                    (j == 0) ? axis0 : axis2, arclen, cms, pointCount, dir,
                    b.getName() + SurfaceCutTask.strings[1] + (j + 1), lookup, useGui,
                    bundle.getSettings());

                if (mesh != null && !useGui) {
                    mesh.register(bundle.getSettings(), "", true, true,
                        false, true);
                }
            }

            LeafNode.register(lookup);
        }

        this.getProgressModel().setValue(Math.min(0, 100));
        CellPanel.finish(panel);

        return null;
    }
}
