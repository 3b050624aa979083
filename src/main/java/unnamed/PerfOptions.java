package unnamed;

import java.util.DoubleSummaryStatistics;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PerfOptions implements ColumnFactory {
    JLabel iconLabel;
    private boolean enabled;
    private final ObserverList observers;
    private double histoSpikes;
    private boolean histoPoints;
    private static final String[] labels;

    public PerfOptions() {
        this.iconLabel = new JLabel("");
        this.enabled = false;
        this.histoSpikes = 0.0;
        this.histoPoints = false;
        this.observers = new ObserverList();
    }

    private void scheduleUpdates() {
        this.observers.notifyObservers(PerfKey.PERF, "");
        this.observers.notifyObservers(PerfKey.HISTO, "");
        if (this.enabled) {
            this.refreshIcon();
            Scheduler.schedule(this::scheduleUpdates, 1000000000L, 1000000L);
        }
    }

    private void refreshIcon() {
        this.findView().ifPresent(v -> this.iconLabel.setIcon(new ImageIcon(v.getRenderer().render(150, null, this.histoPoints, 3, this.histoSpikes, 0L, v.getSettings().getValue(), false))));
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            this.scheduleUpdates();
        }
    }

    @Override
    public void addObserver(final Attribute2 key, final Observer observer) {
        this.observers.addObserver(key, observer);
    }

    @Override
    public void removeObserver(final Attribute2 key, final Observer observer) {
        this.observers.removeObserver(key, observer);
    }

    @Override
    public String getTitle() {
        return PerfOptions.labels[12];
    }

    @Override
    public Item2[] getPanelItems() {
        final String sw = Stopwatch.getTag();
        final PerfOptions self = this;
        final PerfOptions owner = self;
        final LayoutBuilder lb = new LayoutBuilder(PerfOptions.labels[23], PerfOptions.labels[6], PerfOptions.labels[0]);
        final Item2[] res = { new EnumItem<>(new Message2(PerfOptions.labels[13]), PerfKey.METHOD, owner, ProjectionMode::values, Enum::name, null), new EnumItem<>(new Message2(PerfOptions.labels[10]), PerfKey.WALK_METHOD, owner, TraversalOrder::values, Enum::name, null), new ActionItem(new Message2(PerfOptions.labels[19]), PerfKey.OLD_SORT, owner), new ActionItem(new Message2(PerfOptions.labels[7]), PerfKey.RANGE_START, owner), new ActionItem(new Message2(PerfOptions.labels[9]), PerfKey.RANGE_END, owner), new PanelItem(new Message2(PerfOptions.labels[17]), 0, lb, new ActionItem(new Message2(PerfOptions.labels[8]), PerfKey.OVERLAP, owner), new ActionItem(new Message2(PerfOptions.labels[16]), PerfKey.INFLATE, owner), new ActionItem(new Message2(PerfOptions.labels[15]), PerfKey.GO_BEHIND, owner), new ActionItem(new Message2(PerfOptions.labels[25]), PerfKey.BY_TAN, owner)), new ActionItem(new Message2(PerfOptions.labels[5]), PerfKey.MAX_POINTS, owner), new PanelItem(new Message2(PerfOptions.labels[18]), 0, lb, new ActionItem(new Message2(PerfOptions.labels[4]), PerfKey.HISTO_POINTS, owner), new ActionItem(new Message2(PerfOptions.labels[22]), PerfKey.HISTO_SPIKES, owner)), new HistoItem(this, new Message2(PerfOptions.labels[3]), PerfKey.HISTO, owner), new PanelItem(new Message2(PerfOptions.labels[11]), 0, lb, new ActionItem(new Message2(PerfOptions.labels[1]), PerfKey.FREEZE_UPDATE, owner), new ActionItem(new Message2(PerfOptions.labels[24]), PerfKey.SHOW_FRUSTUM, owner), new ActionItem(new Message2(PerfOptions.labels[21]), PerfKey.SHOW_BB, owner), new ActionItem(new Message2(PerfOptions.labels[14]), PerfKey.COLORIZE_NODES, owner)), new ActionItem(new Message2(PerfOptions.labels[20]), PerfKey.PERF, owner) };
        if (sw == null) {
            Session2.verify(new int[1]);
        }
        return res;
    }

    @Override
    public Stream<Attribute2> getPropertyKeys() {
        return Stream.of(PerfKey.values());
    }

    @Override
    public Object getProperty(final Attribute2 key) {
        final PerfKey pKey = PerfKey.of(key);
        final Optional<ViewCanvas> view = this.findView();
        if (pKey != null) {
            switch (pKey) {
                case BY_TAN: {
                    return Query.getByTan();
                }
                case COLORIZE_NODES: {
                    return ViewCanvas.isColorizeNodes();
                }
                case GO_BEHIND: {
                    return Query.getGoBehind();
                }
                case FREEZE_UPDATE: {
                    return ViewCanvas.freezeUpdate.get();
                }
                case HISTO_POINTS: {
                    return this.histoPoints;
                }
                case HISTO_SPIKES: {
                    return this.histoSpikes;
                }
                case INFLATE: {
                    return SampleFilter.getInflate();
                }
                case MAX_POINTS: {
                    return view.map(ViewCanvas::getSettings).map(PointLimit::getValue).orElse(10000000L);
                }
                case METHOD: {
                    return view.map(ViewCanvas::getProjectionMode).orElse(ProjectionMode.BOUNDING_BOX_INTERSECTS_FRUSTUM);
                }
                case RANGE_END: {
                    return view.map(ViewCanvas::getRangeEnd).orElse(50);
                }
                case RANGE_START: {
                    return view.map(ViewCanvas::getRangeStart).orElse(0);
                }
                case OLD_SORT: {
                    return view.map(ViewCanvas::isOldSort).orElse(false);
                }
                case OVERLAP: {
                    return Query.getOverlap();
                }
                case PERF: {
                    final double frameAgv = view.map(ViewCanvas::getFrameStats).map(DoubleSummaryStatistics::getAverage).orElse(Double.NaN);
                    final double renderAgv = view.map(ViewCanvas::getRenderStats).map(DoubleSummaryStatistics::getAverage).orElse(Double.NaN);
                    final double flavg = LeafNode.getFrameTimes().getAverage();
                    final double fps = 1000.0 / flavg / 1000000.0;
                    final double rlavg = LeafNode.getRenderTimes().getAverage();
                    final Object[] args = { frameAgv, renderAgv, flavg * 1000000.0, fps, rlavg * 1000000.0, 1000.0 / rlavg / 1000000.0 };
                    return String.format(PerfOptions.labels[2], args);
                }
                case SHOW_BB: {
                    return view.isPresent() && view.get().getSettings().isShowBb();
                }
                case SHOW_FRUSTUM: {
                    return ViewCanvas.isShowFrustum();
                }
                case WALK_METHOD: {
                    return view.map(ViewCanvas::getStrategy).orElse(TraversalOrder.BREADTH_FIRST);
                }
            }
        }
        return ColumnFactory.super.getProperty(key);
    }

    @Override
    public boolean trySetProperty(final Attribute2 key, final Object value, final boolean redoable) {
        final PerfKey pKey = PerfKey.of(key);
        final String sw = Stopwatch.getTag();
        final Optional<ViewCanvas> view = this.findView();
        if (pKey != null) {
            // without a tag each setter also runs the ones below it
            switch (pKey) {
                case GO_BEHIND: {
                    Query.setGoBehind(((Number)value).doubleValue());
                    if (sw != null) {
                        break;
                    }
                }
                case BY_TAN: {
                    Query.setByTan((boolean)value);
                    if (sw != null) {
                        break;
                    }
                }
                case HISTO_SPIKES: {
                    this.histoSpikes = CollectionUtil.clamp(((Number)value).doubleValue(), 0.0, 1.0);
                    this.refreshIcon();
                    if (sw != null) {
                        break;
                    }
                }
                case HISTO_POINTS: {
                    this.histoPoints = (boolean)value;
                    this.refreshIcon();
                    if (sw != null) {
                        break;
                    }
                }
                case OVERLAP: {
                    Query.setOverlap(((Number)value).doubleValue());
                    if (sw != null) {
                        break;
                    }
                }
                case INFLATE: {
                    SampleFilter.setInflate(((Number)value).doubleValue());
                    if (sw != null) {
                        break;
                    }
                }
                case OLD_SORT: {
                    view.ifPresent(viewer -> viewer.setOldSort((boolean)value));
                    if (sw != null) {
                        break;
                    }
                }
                case SHOW_BB: {
                    if (!view.isPresent()) {
                        break;
                    }
                    view.get().getSettings().setShowBb((boolean)value);
                    if (sw != null) {
                        break;
                    }
                }
                case FREEZE_UPDATE: {
                    ViewCanvas.freezeUpdate.set((boolean)value);
                    if (sw != null) {
                        break;
                    }
                }
                case SHOW_FRUSTUM: {
                    ViewCanvas.setShowFrustum((boolean)value);
                    if (sw != null) {
                        break;
                    }
                }
                case COLORIZE_NODES: {
                    ViewCanvas.setColorizeNodes((boolean)value);
                    if (sw != null) {
                        break;
                    }
                }
                case WALK_METHOD: {
                    view.ifPresent(viewer -> viewer.setStrategy((TraversalOrder)value));
                    if (sw != null) {
                        break;
                    }
                }
                case RANGE_START: {
                    final int rangeStart = ((Number)value).intValue();
                    view.ifPresent(v -> v.setRangeStart(rangeStart));
                    if (sw != null) {
                        break;
                    }
                }
                case RANGE_END: {
                    final int rangeEnd = ((Number)value).intValue();
                    view.ifPresent(v -> v.setRangeEnd(rangeEnd));
                    if (sw != null) {
                        break;
                    }
                }
                case MAX_POINTS: {
                    final double millis = ((Number)value).doubleValue() / 1000000.0;
                    if (millis > 1.0) {
                        AppContext3.getActive().ifPresent(ctx -> ctx.setFrameInterval(millis, true));
                        if (sw != null) {
                            break;
                        }
                    }
                    AppContext3.getActive().ifPresent(ctx -> ctx.setFrameInterval(1.0, true));
                    if (sw != null) {
                        break;
                    }
                }
                case METHOD: {
                    if (value instanceof ProjectionMode && view.isPresent()) {
                        view.get().setProjectionMode((ProjectionMode)value, true);
                        if (sw == null) {
                            return false;
                        }
                    }
                    break;
                }
                default: {
                    return false;
                }
            }
        }
        else {
            return false;
        }
        view.ifPresent(ViewCanvas::refresh);
        view.ifPresent(ViewCanvas::updateLayout);
        return true;
    }

    @Override
    public State getStatus(final Attribute2 key, final Object value) {
        return State.ENABLED;
    }

    private Optional<ViewCanvas> findView() {
        return AppContext3.getActive().map(c -> {
            final String sw = Stopwatch.getTag();
            final List<BaseView> l = c.findComponents(Pick.VIEW3D);
            final Iterator<BaseView> iterator = l.iterator();
            // without a tag the first element is taken without checking
            boolean checkNext = sw != null;
            while (true) {
                if (checkNext && !iterator.hasNext()) {
                    return null;
                }
                final BaseView bv = iterator.next();
                final ViewCanvas t = bv.getViewer();
                if (t != null) {
                    return t;
                }
                checkNext = true;
            }
        });
    }

    // decodes the string table
    static {
        final String[] array = new String[26];
        int n = 0;
        String data = "y\u0019\rd6=TKoZW4<PEoVD69\\T*_\u000cu>\u0011\\yV\u00026=_Uo\u0008\u0002av\u0000W*\u0017Qhx]^e\n\u0002av\u0000W*\u0017Qdp\u0014\u001f;\u001c\u0002\"(B\u0018&ZP!6UTxZN+7A\u0011/T\u0013\"x\\B*R\u0007jiW\u0011l\nQm\u0006n!.T]y\u0010j-+E^m\u0008C)xA^c\u0014V7\no% \u0011Ae\u0013L0+\u0008y\u0019\u0003VCe\r\u007f\u000bp%6VT*\tV%*E\u0007m2=C]k\n\tp%6VT*\u001fL \ru%4Z\u0011y\u000eP%,TVs\u0005f!:DV\u000br!*W^x\u0017C*;T";
        int dataLength = data.length();
        int chunkLength = 2;
        int key = 12;
        boolean lastPart = false;
        int index = -1;
        while (true) {
            index++;
            final char[] chars = data.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                final int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 46;
                        break;
                    case 1:
                        mask = 72;
                        break;
                    case 2:
                        mask = 84;
                        break;
                    case 3:
                        mask = 61;
                        break;
                    case 4:
                        mask = 61;
                        break;
                    case 5:
                        mask = 6;
                        break;
                    default:
                        mask = 118;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            array[n++] = new String(chars).intern();
            if ((index += chunkLength) < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }
            if (lastPart) {
                labels = array;
                break;
            }
            data = "\u0014PQ=2\u000fh-MPw:\th,MZ\u000f\u0007MR8\"\u001eu7G\u001e98\u0008y7\t\u0003M\u001e52\u0004u*F\u0007\rLX;6\u0018y\u0005\u0015W[%.\t\u000cKM#8\u000bn%O\u0008\u000bNZw$\u0003n0\u000b\u0002P_:2Lh-O[$\u0013\u0017JQ w\u000es1LZ>9\u000b<&MF2$\u0006\u0017RW<2\u001f\u000f-LM2#\u001f<t\u000e\u001e1>\u0000p<\u000c\u0017JQ w\nn1QJ\":\n\u0006[\u001e#6\u0002{!LJ";
            dataLength = data.length();
            chunkLength = 17;
            key = 106;
            lastPart = true;
            index = -1;
        }
    }
}
