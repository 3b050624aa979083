package unnamed;

import unnamed.Counter;
import geometry.Point32;
import model.ClipMode;
import model.ShapeRef;

import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class ItemGenerationTask extends BackgroundTask {

    private EventDispatcher2 monitor;
    private MessageView monitorHandle;
    private AppContext6 document;
    private List<ValueTriple<Point32, Counter, AppContext6>> placements;
    private boolean[] done;
    private boolean[] skipped;
    private boolean grouped;
    private boolean hidden;
    private boolean flattenResult;
    private boolean addExcludeGroup;
    private boolean preview;
    private int limit;
    private FlaggedShape options;

    /**
     * Rules passed to every build; exclusion shapes are added here.
     */
    private List<AbstractTool> extraRules;

    private static final String[] STRINGS;

    static {

        // Decodes the masked string table, part by part and chunk by chunk.
        String[] decoded = new String[9];
        int count = 0;
        String data = ")\u001e\u001a}9)\u0006)\u001e\u0003y?>\u000f\u0013\u0005\u0013f/{\u0010?\u001f\u0013y=/\u0012>\n=\u0014\u0018n.:\u00033\u001e\u0018\u0014\u001d\u0014\u0018n.:\u00033\u001f\u0011+(3\u0012z\u0018\u0002n1(\n=\u0014\u0018n.:\u00033\u001e\u0018\u0006\u001d\u0003\u0019~,{\u0014\u001d\u0014\u0018n.:\u00033\u001f\u0011+(3\u0012z\u0018\u0002n1(";
        int dataLength = data.length();
        char chunkLength = '\u0006';
        int key = 53;
        boolean lastPart = false;
        int pos = -1;
        while (true) {

            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 68;
                        break;
                    case 2:
                        mask = 67;
                        break;
                    case 3:
                        mask = 62;
                        break;
                    case 4:
                        mask = 105;
                        break;
                    case 5:
                        mask = 110;
                        break;
                    default:
                        mask = 66;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "I_I<&";
            dataLength = data.length();
            chunkLength = '\u0005';
            pos = -1;
            key = 111;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    public List<AbstractTool> getExtraRules() {
        return extraRules;
    }

    /**
     * Creates a new generation task.
     */
    public ItemGenerationTask(AppContext6 document,
                              List<ValueTriple<Point32, Counter, AppContext6>> points,
                              List<AbstractTool> disabledRegions,
                              boolean preview, int limit,
                              boolean addExcludeGroup,
                              boolean enabled, boolean grouped, boolean hidden, boolean flatten,
                              boolean selected,
                              CellPanel panel) {

        super(panel);

        this.document = document;
        this.monitor = AppContext3.current() == null ? null : AppContext3.current().getEvents();

        this.placements = new ArrayList<>();
        this.placements.addAll(points);

        this.extraRules = new ArrayList<>();
        this.extraRules.addAll(disabledRegions);

        this.done = new boolean[this.placements.size()];
        this.skipped = new boolean[this.placements.size()];

        this.addExcludeGroup = addExcludeGroup;
        this.grouped = grouped;
        this.hidden = hidden;
        this.flattenResult = flatten;

        this.options = new FlaggedShape(null, grouped, false, flatten, selected);
        this.options.enabled = enabled;
        if (document.getLoader() != null && document.getLoader().getContent() instanceof ModelFileContent content) {
            this.options.addChild(content);
        }
        this.options.path = Paths.get(document.getStoragePath());
        this.options.selected = selected;
        this.preview = preview;
        this.limit = limit;

    }

    /**
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    public Integer doInBackground() {

        super.doInBackground();
        setProgress(0);
        monitorHandle = monitor.subscribe(new Object[]{STRINGS[7], 0});
        if(super.monitor != null) {

            String message = Message2.format(STRINGS[4]);
            super.monitor.open(true, true, true, message, 0);
            ViewCommandAction action = new ViewCommandAction(this, "");
            super.monitor.addAction(action);
        }

        AppContext3 context = AppContext3.current();
        ItemInfo root = document.getExporter().getRoot();
        ListFactory factory = document.getExporter().bundle().getModel();
        Bundle bundle = factory.getBundle(root.getIdentifier());

        int current = 0;
        int gen = 1;
        int count = this.placements.size();

        int cr = 0;

        for(;;) {

            if (this.isStopped()) {

                setBusy(true);
                return null;
            }

            setBusy(false);
            String groupName = STRINGS[8] + gen;
            ValueTriple<Point32, Counter, AppContext6> pt = this.placements.get(current);
            options.setFrame(pt.getFirst(), pt.getThird());
            options.normal = pt.getSecond();
            TaskResult result = ItemBuilder.build(this.options, 2,
                    this.extraRules, this.preview, this.limit,
                    this.hidden, false, bundle, STRINGS[6] + groupName);

            if(result != null) {

                Placement product = result.placement;

                // Removes the placement left over from the build.
                if (product != null) {

                    List list = new ArrayList<>();
                    list.add(product);
                    AppContext3.current().perform(ActionType.DELETE_ITEMS, list);
                }
            }

            GeometryFeature extrude = result == null ? null : result.feature;
            if (extrude != null) {

                Body item = extrude.createBody(true, null, bundle.getContext(),
                        false, false);

                // Builds the solver for the generation rule of shapes.
                AbstractSolver solver = null;
                if(item instanceof BaseShape) {

                    HashMap solids = new HashMap<>();
                    solver = ((BaseShape) item).buildSolver(options.getChildren(),
                            this.extraRules, this.preview, this.limit);

                    LeafNode.fill(solids);
                }

                // Flattens shape if requested.
                BaseFeature generator = this.flattenResult ?
                        Tracer.trace(extrude, bundle.getContext(), this.options, false) :
                        extrude;

                if (generator != null) {

                    // Creates the final item.
                    if (generator.helper != null) {
                        generator.helper.flush();
                    }
                    item = generator.createBody(true, context, bundle.getContext(), false, true);
                    if (this.flattenResult && item instanceof Placement) {
                        ((Placement) item).setFlattened(true);
                    }

                    // Names and dates the generated item.
                    item.setLabel(groupName, false);
                    item.setCreated(new Date());
                    if(solver != null) {
                        item.setProperty(STRINGS[0], (Object) solver.toString(), false);
                    }

                    // Adds the item to the document.
                    ItemHost host = this.document.getItemTree();
                    host.addItem(item, bundle, new StyleSpec(true, true, false),
                            true, -1, null);

                    // Fires list event on the actual model
                    factory.fire(ChangeType.GROUP_MODIFIED, bundle, false);

                    // Adds an exclusion shape around the result if
                    // requested and a loop is found.
                    List correct = extrude.getItems(false);
                    if (addExcludeGroup && Coordinates.locate(correct, false) != null) {

                        // Creates the exclusion solid and adds the solid
                        // to the tool list.
                        double psi = 2.0 * Defaults.TOLERANCE;
                        ExtrudedShape shape = LineRenderer.create(correct, psi, bundle.getContext());
                        shape.setProperty(STRINGS[1], item, false);
                        ((List) this.extraRules).add(new ShapeRef(shape,
                                ClipMode.EXCLUDE));
                    }

                    // Marks later placements that fall inside this
                    // result as done.
                    Mesh2 clip = new Mesh2(correct, false);
                    Point32 pencil;
                    for (int p = current + 1; p < count; p++) {

                        if (!this.done[p]) {

                            pencil = Projector.pointToWorld(this.placements.get(p).getFirst(),
                                    this.placements.get(p).getThird());
                            if (clip.containsPoint(pencil.getX(), pencil.getY(),
                                    pencil.getZ(), Defaults.TOLERANCE)) {
                                this.done[p] = true;
                            }
                        }
                    }

                    // This placement produced a result.
                    this.skipped[current] = false;
                }

                gen++;
            }

            // Flags this position as skipped if
            // we cannot build the shape.
            else {
                this.skipped[current] = true;
                cr++;
            }

            // Flags this placement as processed.
            this.done[current] = true;
            current = current + 1;

            // Moves to the next placement that is not done yet;
            // stops when none is left.
            setBusy(true);
            boolean step = true;
            for(int p = current; p < count; p++) {

                if(!this.done[p]) {

                    current = p;
                    step = false;
                    break;
                }
            }

            if (step) {
                break;
            }

            int percent = (int) (100.0F * current / count);
            if (percent % 1 == 0 && percent != 0) {
                getProgressModel().setValue(Math.min(percent, 100));
                publish(Math.min(percent, 100));
            }
            getProgressModel().setValue(Math.min(percent, 100));

            if (current >= count) {
                break;
            }
        }

        setProgress(Math.min(100, 100));
        if(super.monitor != null) {
            super.monitor.setVisible(false);
        }

        ActionListener onFinish = event -> {};

        monitor.post(monitorHandle, new Object[]{STRINGS[2], 100});
        monitor.release(monitorHandle);
        monitor.listen(STRINGS[3], onFinish);

        return null;
    }

    @Override
    protected void done() {

        super.done();
        if(super.monitor != null) {
            super.monitor.setVisible(false);
        }
        this.monitor.release(monitorHandle);
        this.monitor.unlisten(STRINGS[5]);
    }
}
