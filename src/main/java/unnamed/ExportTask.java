package unnamed;

import model.ClipMode;

import model.ShapeRef;

import app.image.Context;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

class ExportTask extends BackgroundTask {

    final PointCloudImport model;
    private final AppContext6 project;
    private final Path outputPath;
    private final ExportOptions options;
    private final LoadListener reporter;

    // String constants
    private static final String[] STRINGS;

    // decodes the string table from its two encoded parts
    static {
        String[] decoded = new String[6];
        int count = 0;
        String data = "n\"K\\#g:T>K@%ktI#\u0018E(ktT%\u000e\u000c/b=Pm\u0018D-~1\u001bm\u0005C8f=N*K[-}tW?\u0002X8k:\u00009\u0004\u000c7>)\u000e\u001ce5\u001bC>z=N*KX$ktC!\u0002\\<k0\u0000=\u0004E\"z'\u001ec!\u0002\\<k0\u0000=\u0004E\"z'\u0000:\u0019E8z1Nm\u001fClud]c0t%\u000e\u000c<a=N9KO a!Dm\u0003M?.:Om\u0007C-j1Dm\u0008C\"z1N9KX#.1X=\u0004^8 \tN8\u0006|#g:T>";
        int dataLength = data.length();
        int chunkLength = 64;
        int position = -1;
        int key = 38;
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
                        mask = 6;
                        break;
                    case 1:
                        mask = 107;
                        break;
                    case 2:
                        mask = 77;
                        break;
                    case 3:
                        mask = 10;
                        break;
                    case 4:
                        mask = 106;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 114;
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
            data = "~\u001e\"~\u0014[\u0006{38h";
            dataLength = data.length();
            chunkLength = 11;
            position = -1;
            key = 26;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    ExportTask(PointCloudImport model,
               CellPanel panel,
               AppContext6 project,
               Path outputPath,
               ExportOptions options,
               LoadListener reporter) {

        super(panel);

        this.model = model;
        this.project = project;
        this.outputPath = outputPath;
        this.options = options;
        this.reporter = reporter;
    }

    /** An export in the format of the file chosen, with the options the user sets in the export's dialog. */
    ExportTask(PointCloudImport model,
               CellPanel panel,
               AppContext6 project,
               Path outputPath,
               FileFormat format,
               LoadListener reporter) {

        this(model, panel, project, outputPath, askOptions(panel, format), reporter);
    }

    private static ExportOptions askOptions(CellPanel panel, FileFormat format) {
        ExportDialog dialog = new ExportDialog(null == panel ? null : SwingUtilities.getWindowAncestor(panel));
        dialog.setVisible(true);
        ExportOptions options = dialog.getSettings();
        options.format = format;
        return options;
    }

    @Override
    public Integer doInBackground() {

        boolean voxelSizeDefined = RuntimeFlags.isEnabled();
        super.doInBackground();

        publish(0);

        if (monitor != null) {
            monitor.open(true, true, true,
                    Message2.format(STRINGS[1]),0);
            RefreshAction3 uiAction = new RefreshAction3(this, "");
            monitor.addAction(uiAction);
        }

        AbstractIndexStore header;
        ModelLoader2 frame = project.getLoader();
        if (frame != null){
            header = frame.getContent();
        }
        else header = null;

        if (header == null || !(header instanceof ModelFileContent)){
            Log.logger.error(STRINGS[3]);
            return null;
        }

        List<ShapeRef> filters = new ArrayList<>();
        filters.add(new ShapeRef(model.getSelection(), ClipMode.ISOLATE));
        AppContext3 ctrl = model.getContext();
        PropertyMap progress = ((ModelFileContent) header).export(filters, false, 0, outputPath,
                this, project, ctrl != null ? ctrl.getPointQuality() : Context.pickableFilterPointQuality,
                options);

        model.helper = null;
        model.numPoints = 0l;
        if (progress != null){
            model.numPoints = (int) progress.get(STRINGS[4]);
            model.helper = (BoundingBox) progress.get(STRINGS[5]);
        }

        if (model.numPoints == 0l) {
            reporter.report(Message2.format(STRINGS[0],
                    AppPaths.abbreviate(outputPath, 40)));
            if (voxelSizeDefined){
                reporter.report(Message2.format(STRINGS[2],
                        AppPaths.abbreviate(outputPath, 40)));
            }
        }
        else {
            reporter.report(Message2.format(STRINGS[2],
                    AppPaths.abbreviate(outputPath, 40)));
        }

        //clean up progress monitor
        int min = 100;
        progressBar().setValue(Math.min(min, 100));
        publish(Math.min(min, 100));
        reporter.setProgress((float) min);
        if (monitor != null) {
            monitor.setOpen(false);
        }

        return null;
    }
}
