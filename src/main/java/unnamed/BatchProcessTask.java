package unnamed;

import model.ClipMode;

import model.ShapeRef;

import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

/**
 * Batch processing
 *
 */
@Deprecated
public class BatchProcessTask extends BackgroundTask {

    private EventDispatcher2 manager;
    private MessageView handle;
    private AppContext6 document;
    private List<Pair<geometry.Point32, AppContext6>> pairs;
    private boolean[] done;
    private boolean[] failed;
    private boolean copyResults;
    private boolean keepX;
    private boolean keepY;
    private boolean resolveAll;

    private boolean useFilter;
    private int level;

    private List<AbstractTool> results;
    private List<AbstractTool> extras;

    public List<AbstractTool> getExtras() {
        return extras;
    }

    public BatchProcessTask(AppContext6 document,
                            List<Pair<geometry.Point32, AppContext6>> pairs,
                            List<AbstractTool> extras,
                            boolean useFilter,
                            int level,
                            boolean copyResults,
                            boolean keepX,
                            boolean keepY,
                            boolean resolveAll,
                            CellPanel panel) {
        super(panel);
        this.document = document;
        if (AppContext3.current() != null) {
            manager = AppContext3.current().getEvents();
        }
        this.pairs = new ArrayList<>();
        this.pairs.addAll(pairs); //copy pair reference list
        this.extras = new ArrayList<>();
        if (extras != null){
            this.extras.addAll(extras);
        }
        done = new boolean[this.pairs.size()];
        failed = new boolean[this.pairs.size()];
        this.results = new ArrayList<>();
        this.useFilter = useFilter;
        this.level = level;
        this.copyResults = copyResults;
        this.keepX = keepX;
        this.keepY = keepY;
        this.resolveAll = resolveAll;
    }

    @Override
    public Integer doInBackground() {

        super.doInBackground();

        setProgress(0);
        handle = manager.createMessage(STRINGS[5], 0);
        if (monitor != null) {
            monitor.open(true, true, true, Message2.format(STRINGS[2]),0);
            ToolCommandAction uiAction = new ToolCommandAction(this, "");
            monitor.addAction(uiAction);
        }

        ItemInfo container = document.getExporter().getCurrent(true);
        Bundle bundle = container.getBundle();
        BaseShape shape = null;
        if (shape != null) {
            Log.logger.error(STRINGS[1]);
            int current = 100;
            progressBar().setValue(Math.min(current, 100));
            publish(Math.min(current, 100));
            if (monitor != null) {
                monitor.setOpen(false);
            }
            return null;
        }
        shape = null;

        int counter = 1;
        int size = pairs.size();
        int index = 0;

        ConstrainedShape construct = new ConstrainedShape(
                null,
                true,
                0d,
                0.5d);
        if (document.getLoader() != null && document.getLoader().getContent() instanceof ModelFileContent content) {
            construct.addChild(content);
        }
        construct.path = Paths.get(document.getFilePath());
        construct.startCurve = null;
        construct.visible = false;
        construct.endCurve = null;
        construct.closedStart = keepX;
        construct.closedEnd = keepY;

        while (true){

            if (isStopped()){
                setReady(true);
                return null;
            }

            setReady(false);

            Pair pair = pairs.get(index);
            construct.setFrame((geometry.Point32) pair.getKey(),
                    (AppContext6) pair.getValue());

            //update shape
            shape = ShapeBuilder.buildBody(construct,
                    (List) extras, useFilter, level, bundle, null,
                    resolveAll, true, true, true, false, "");

            if (shape != null){
                shape.setFlag((byte) 2, true);   // detected, as Model > Detect marks its shape

                /*
                 * Assign solver result to tool.
                 */
                AbstractSolver solver = shape.buildSolver(
                        construct.getChildren(), extras, useFilter, level);
                if (solver != null){
                    shape.setProperty(STRINGS[0],
                            (Object) solver.toString(), false);
                }

                //Rename tool to match current counter
                shape.setName(STRINGS[8] + counter++, true);
                results.add(new ToolEntry(shape, shape.getMatrix()));
                if (copyResults) {
                    Body copy;
                    if (shape instanceof Measure){
                        Measure measure = (Measure) shape;
                        double length = (1d + Defaults.MARGIN)*
                                measure.getRadius(false);
                        Measure enlarged = new Measure(null, document);
                        enlarged.set(
                                measure.getCenter(false),
                                length);
                        copy = enlarged;
                    }
                    else{
                        Bond bond = (Bond) shape;
                        double length = (1d + Defaults.MARGIN)*
                                bond.getLength(false)/2d;
                        Bond enlarged = new Bond(null, document);
                        enlarged.set(
                                bond.getEndpoint(0, false),
                                bond.getEndpoint(1, false),
                                length);
                        copy = enlarged;
                    }
                    if (copy != null) {
                        copy.reset();
                        copy.setProperty(STRINGS[4], shape, false);
                        ((List) extras).add(new ShapeRef(copy, ClipMode.EXCLUDE));

                        //mark remaining pairs covered by this tool as done
                        for (int j = index + 1; j < size; j++) {
                            if (!done[j]) {
                                Pair other = pairs.get(j);
                                geometry.Point32 projected =
                                        Projector.pointToWorld(
                                                (geometry.Point32) other.getKey(),
                                                (AppContext6) other.getValue());
                                if (copy.contains(projected.getX(),
                                        projected.getY(),
                                        projected.getZ())) {
                                    done[j] = true;
                                }
                            }
                        }
                    }
                }
                failed[index] = false;
            }
            else{
                failed[index] = true;
            }

            done[index] = true;

            setReady(true);

            //find next index to process
            boolean taskCompleted = true;
            for (int i1 = index + 1; i1 < size; i1++) {
                if (!done[i1]) {
                    index = i1;
                    taskCompleted = false;
                    break;
                }
            }

            if (taskCompleted) break;

            //update current progress
            int current = (int) (100.0f*index/size);
            if (current%1 == 0){
                if (current != 0){
                    progressBar().setValue(Math.min(current, 100));
                    publish(Math.min(current, 100));
                }
            }

            //update current progress
            progressBar().setValue(Math.min(current, 100));
            Log.logger.debug(STRINGS[3] + index);

            if (index >= size) break;
        }

        setProgress(Math.min(100, 100));
        if (monitor != null) {
            monitor.setOpen(false);
        }
        ActionListener action = event -> {};
        manager.update(handle, STRINGS[7], 100);
        manager.remove(handle);
        manager.showNotice(STRINGS[9], action);
        return null;
    }

    public void cleanup() {
        cancel();
        if (monitor != null) {
            monitor.setOpen(false);
        }
        manager.remove(handle);
        manager.showMessage(STRINGS[6]);
    }

// String constants
    private static final String[] STRINGS;

    // decodes the string table from its two encoded parts
    static {
        String[] decoded = new String[10];
        int count = 0;
        String data = "\u0016\u000fWmiz\u0013+\u000f\u001bhdih\u0000@Ot,xj\n\u0003^h\u007f\u0010'\u0001Oxd(h\u0017\u000fX~\u007f{q\u000b\u0007\u000f5\u0012Txi{k\u0000\u0004\u001bkmajE\u0006\u0016\u000fNiom\u00145\u0012Txi{k\u000c\u000e\\;x`}E\u0002Zoo` 1\u0008^;nil\u0006\u0008\u001bk~g{\u0000\u0013Hrbo8\u0012\u0001H;\u007f|w\u0015\u0010^\u007f\u0015'\u0001Oxd(h\u0017\u000fX~\u007f{q\u000b\u0007\u001b\u007fcf}\u00066\u0008Zki(";
        int dataLength = data.length();
        int chunkLength = 6;
        int position = -1;
        int key = 64;
        boolean secondPart = false;
        while (true) {
            position++;
            String chunk = data.substring(position, position + chunkLength);
            char[] chars = chunk.toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 123;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    case 4:
                        mask = 76;
                        break;
                    case 5:
                        mask = 72;
                        break;
                    default:
                        mask = 88;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "\u0017.x\u001dHOJ .=MXA]&5nTDI\u001e*5=[C@W0.xY";
            dataLength = data.length();
            chunkLength = 32;
            position = -1;
            key = 102;
            secondPart = true;
        }
        STRINGS = decoded;
    }
}
