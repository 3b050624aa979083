package unnamed;

import annotations.NonNull;

import cadex.Base_UTF16String;
import cadex.ModelData_Assembly;
import cadex.ModelData_Instance;
import cadex.ModelData_Part;
import cadex.ModelData_Transformation;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class ModelFileExporter extends BaseExporter {
    public List<ItemInfo> instances = new ArrayList<>();
    public List<Body> bodies = new ArrayList<>();
    private FileOutputStream instanceStream;
    private FileOutputStream partStream;
    private LoadListener progress;
    private int total;
    private ItemInfo current;
    final static int ASSEMBLY_TYPE, INSTANCE_TYPE, PART_TYPE;
    int instanceCount = 0, partCount = 0;
    long nextId = 1;
    @NonNull
    public Consumer<Body> onPart = CollectionUtil.emptyConsumer();
    @Override
    protected boolean isSolid() {
        return false;
    }

    public ModelFileExporter(String name, boolean flag, boolean otherFlag, AppContext3 appContext3, ExportContext exportContext, File file, File file2, LoadListener progress, int n) {
        super(exportContext, appContext3);
        this.progress = progress;
        this.total = n == 0 ? 1 : n;
        try {
            this.instanceStream = new FileOutputStream(file);
            this.partStream = new FileOutputStream(file2);
        } catch (IOException e) {
            Log.logger.error(e.getMessage());
        }
        pushTransformation();
        beginAssembly(name, appContext3);
    }

    protected void pushTransformation() {
        ModelData_Transformation transformation = new ModelData_Transformation();
        transformStack.push(transformation);
    }

    public ItemInfo getCurrent() {
        return current;
    }

    protected void beginAssembly(String n, AppContext3 ctx) {
        synchronized (getLock()) {
            Date dAdd = new Date();
            current = new ItemInfo(ctx);
            current.setName(n, false);
            current.setTimestamp(dAdd);
            current.setDate(dAdd, false);
            current.setId(nextId++);
            instanceCount++;
            writeInstance(new ThemePair(current));
        }
    }

    protected void writeNode(AppContext3 ctx, String prefix, String suffix, DataOutputStream err) {
        String s = suffix;
        if (getBaseName() != null && !getBaseName().equals("")) {
            s += (!CollectionUtil.isEmpty(s) ? "_" : "") + strings[4] + getBaseName();
        }
        if (isSolid()) {
            s += (!CollectionUtil.isEmpty(s) ? "_" : "") + strings[6];
        }
        s += (!CollectionUtil.isEmpty(s) ? "_" : "") + strings[3];
        final String suf = s;
        writeWith(stream -> EntryParser.parse("", "", 0, prefix, null, "", suf, ctx, stream, getResources()), err);
    }

    protected void writeWith( @NonNull Consumer<DataOutputStream> runnable, DataOutputStream err) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        StreamWriter dataOutputStream = new StreamWriter(buffer);
        runnable.accept(dataOutputStream);
        byte[] tmp = buffer.toByteArray();
        try {
            err.write(tmp, 0, tmp.length);
            err.flush();
            dataOutputStream.close();
            buffer.close();
        } catch (Exception e) {
            String message = e.getMessage();
            Log.logger.error(message);
            Log.logger.error(strings[2]);
            Log.logger.error( Log.stackTrace(e));
        }
    }

    @Override
    protected void writeInstance(ThemePair pair) {
        pending.add(pair);
        writeWith( stream -> {
            DataSink dataSink = new DataSink().setStream(stream).setResources(getResources()).setBaseName(getBaseName()).setFlag(false)
                    .setPath((Path) null).setOptions((Map) null);
            ((ItemInfo) pair.getKey()).writeTo(dataSink);
        }, new DataOutputStream(instanceStream));
    }

    protected void logString(String label, Base_UTF16String value) {
        int i = ModelLoader.getMode();
        Resources2.prepare();
        do {
            if (!value.IsEmpty()) {
                String m = value.toString();
                Log.logger.debug(label + strings[5] + m);
                if (i == 0) {
                    break;
                }
            }
            Log.logger.debug(label + strings[0]);
        } while (false);
    }

    @Override
    protected void addColoredInstance(String instanceName, Color color) {
        ThemePair ancest = currentPair();
        ItemInfo inst;
        synchronized (getLock()) {
            inst = createItem(instanceName, color);
            inst.setId(nextId++);
            instanceCount++;
            if (currentPair().getKey() != null) {
                ((ItemInfo) ancest.getKey()).addChild(inst);
            }
            instances.add(inst);
        }
    }

    @Override
    public void writePart(Body body, int index) {
        super.writePart(body, index);
        body.setId(nextId++);
        partCount++;
        writeWith( stream -> body.write(new DataSink().setStream(stream).setResources(getResources()).setBaseName(getBaseName()).setFlag(false)
                .setPath((Path) null).setOptions((Map) null)), new DataOutputStream(partStream));
        ((ItemInfo) currentPair().getKey()).addChild((ModelNode) body);
        body.finish();
        body.release();
        this.bodies.add(body);
        progress.accept(90.0f * partCount / total, "");
        onPart.accept(body);
    }

    public void closeStreams() {
        SwingUtilities.invokeLater(() -> {
            try {
                this.instanceStream.close();
                partStream.close();
            } catch (IOException e) {
                String message = e.getMessage();
                Log.logger.error(strings[1] + message);
            }
        });
    }
    private static final String[] strings;
    // Decodes the string table from two length-prefixed blobs, then resolves the CAD type ids.
    static {
        String[] strings2 = new String[7];
        int count = 0;
        String blob = "d0D|j.xw\u001d\u001d\u007f\u0019~a`s1dLqi/n;0\u0018z``n*b\tsh3'~\u0018\u001d\u007f\u0019~a`s1dLew)i;0\u0018z``s1t\t\u00053\u007f\u0008wi\u0004<q\u001fw\u0002d0";
        int blobLength = blob.length();
        int pieceLength = 8;
        int pos = -1;
        int key = 65;
        boolean secondBlob = false;
        while (true) {
            pos++;
            String piece = blob.substring(pos, pos + pieceLength);
            char[] chars = piece.toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 81;
                        break;
                    case 2:
                        mask = 45;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 1;
                        break;
                    default:
                        mask = 92;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            strings2[count++] = new String(chars).intern();
            pos += pieceLength;
            if (pos < blobLength) {
                pieceLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "g5J1+";
            blobLength = blob.length();
            pieceLength = 5;
            pos = -1;
            key = 11;
            secondBlob = true;
        }
        strings = strings2;
        ASSEMBLY_TYPE = ModelData_Assembly.GetTypeId();
        INSTANCE_TYPE = ModelData_Instance.GetTypeId();
        PART_TYPE = ModelData_Part.GetTypeId();
    }
}
