package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import app.gpu.ClDataType;
import app.gpu.ClException;
import app.gpu.ClKernel;
import app.gpu.OperatingSystem2;

import app.image.Vector3d;

import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import geometry.BufferSource;
import geometry.Point2d;
import geometry.Point32;
import geometry.Transform;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Objects;

public class OpenClRenderer extends AbstractClRenderer {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @NonNull
    public RenderResult createEmptyImage(Vector3d dim) {
        if (dim == null)
            dim = Vector3d.defaultDim;
        BufferedImage image = new BufferedImage(dim.getWidth(), dim.getHeight(), BufferedImage.TYPE_INT_ARGB);
        final BufferedImage output = ImageUtil.convert(image, true, image.getType());
        final RenderResult result = new RenderResult(image, output, null, Outcome.SUCCESS);
        return result;
    }

    @NonNull
    public synchronized RenderResult render(Transform rot, Vector3d dim, @NonNull final LoadListener listener) {

        long startTime = System.currentTimeMillis();
        if (rot == null) {
            rot = new Transform();
            rot.setIdentity();
        }
        RenderResult result = createEmptyImage(dim);
        listener.accept(0.0f, Message2.format(messages[20], new Object[0]));

        result = prepare(new Transform3(rot), result);
        Dimension size = result.getSize();
        int elements = size.width * size.height;
        int workSize = getContext().roundUp(kernel, elements);
        if (!result.isSuccess()) {
            return RenderResult.of(result.getOutcome());
        }

        try {
            scratchBuffer = getContext().createBuffer(1, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_WRITE);
            ClKernel kernel = getContext().getKernel(messages[6]);
            kernel.reset();
            kernel.addBuffer(pixelBuffer).addInt(elements);
            kernel.run(0, workSize, 0);
            if (scratchBuffer == null) {
                releaseBuffers();
                return RenderResult.of(Outcome.ABORT);
            }

            Point32 cameraOrigin =
                       new Point32(rot.m03, rot.m13, rot.m23);
            Distance2 mapKernel = new Distance2(cameraOrigin, null,
                       getFieldScale());

            listener.accept(10.0f, Message2.format(messages[2], new Object[0]));
            Point2d aspect = mapKernel.getExtent();
            double scale = Math.atan(getFieldScale());
            long sampled = (long) (aspect.x / scale * aspect.y / scale);

            result = renderStage(new RenderStage(mapKernel, collectSteps(false), -1),
                    listener.derive((percent, message) ->
                            listener.accept(percent == null
                            ? null : (0.7f * percent + 10.0f), message)), sampled, result);
        } catch (Exception e) {
            Log.logger.error(messages[24] + e.getMessage() + "\n" + Log.stackTrace(e));
            result = RenderResult.of(Outcome.OCL_KERNEL_ERROR);
        }

        listener.accept(80.0f, Message2.format(messages[8], new Object[0]));
        if (result.isSuccess()) result = result.withOutcome(processImages(result.getImage(),
                result.getOutputImage(), listener));
        releaseBuffers();
        if (result.isSuccess()) {
            long endTime = System.currentTimeMillis();
            Log.logger.debug(String.format(messages[23], (endTime - startTime) / 1e3f));
            listener.accept(100.0f, Message2.format(messages[13], new Object[0]));
        } else {
            listener.fail(messages[22]);
        }
        return result;
    }

    @Override
    @NonNull
    protected RenderResult prepare(@Nullable Transform3 toFace, @NonNull final RenderResult render) {
        setViewRotation(toFace);
        if (OperatingSystem2.alreadyRunning()) {
            getContext().recreate();
        }
        Log.logger.error(messages[21] + CollectionUtil.toText(getContext().getMemoryInfo()));
        CLProgram rpl = getContext().getProgram(messages[0]);
        if (rpl == null) {
            Log.logger.error(messages[11]);
            return render.withOutcome(Outcome.COMPILE_FAILED);
        }
        kernel = getContext().getKernel(messages[1]);
        if (kernel == null) {
            Log.logger.error(messages[10]);
            return render.withOutcome(Outcome.COMPILE_FAILED);
        }
        if (!getSettings().initialize())
            return render.withOutcome(Outcome.CREATE_BUFFERS);
        if (!getSettings().reserve(getSettings().getCapacity()))
            return render.withOutcome(Outcome.CREATE_BUFFERS);
        BufferedImage image = render.getImage();
        if (image == null) {
            Log.logger.error(messages[7]);
            return render.withOutcome(Outcome.UNPREPARED);
        }
        updateFieldScale(image.getWidth());
        int nPixels = (image.getWidth()) * (image.getHeight());
        if (nPixels <= 0)
        {
            Log.logger.error(messages[9]);
            return render.withOutcome(Outcome.UNPREPARED);
        }

        int maxSize = (int) java.lang.Math.min(getContext().getDevice().getMaxMemAllocSize()/4f,
                2.6786182E08F);
        int pointCount = maxSize/20/workGroupSize;
        int globalSize = getContext().roundUp(kernel, pointCount);
        int numPoints = globalSize * workGroupSize;
        try {
            pointBuffer = getContext().createBuffer(numPoints, 20, new CLMemory.Mem[]{CLMemory.Mem.READ_ONLY});
            pixelBuffer = getContext().createBuffer(nPixels, 28, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
            Log.logger.debug(messages[4] + CollectionUtil.toText(getContext().getMemoryInfo()));
        } catch (Exception e) {
            Log.logger.error(messages[5] + e.getMessage() +
                    messages[16] + nPixels + messages[17] + maxSize +
                    messages[3] + numPoints + messages[18] + globalSize);
            Log.logger.error(Log.stackTrace(e));
            return render.withOutcome(Outcome.CREATE_BUFFERS);
        }
        try {
            inputBuffer = getContext().createMatrixBuffer((BufferSource) null);
            secondaryBuffer = getContext().createMatrixBuffer((BufferSource) null);
        } catch (ClException e) {
            Log.logger.error(messages[19] + e.getMessage() + messages[15]);
            Log.logger.error(Log.stackTrace(e));
            return render.withOutcome(Outcome.CREATE_BUFFERS);
        }
        if (getSettings().isCancelled())
            return render.withOutcome(Outcome.ABORT);
        return render.withOutcome(Outcome.SUCCESS);
    }

    @Override
    @NonNull
    public AppContext6 getDefaultProjection() {
        return context2;
    }

    @NonNull
    private AppContext6 context2;

    private static final String[] messages;

    static {
        // decodes the message table from two encoded blobs
        String[] decoded = new String[25];
        int count = 0;
        String blob = "$=bEr1\u0007`*uEs8\u0006`(\u007fBy)\u0007a;|\u000e?*\u007fAr>\u0000\u0010(\u007fBy)\u0007\u0014\u001d=~Or/\u001d!?0_\u007f8T?7yEc.\ncx`D~3\u0000<b0\u0015\u0000(uET\u0011T--vMr/\u0007o5qOrgT+,9~Ex)T,*uJc8T;0u\u000bg2\u001d!,0Jy9T?1hN{}\u0016:>vNe.No\u000c,4uJe\u0002\u0004& uGd\u0017!70Bz<\u0013*xdD7/\u0011!<uY74\u001a;7\u0015\u001f*\u007fHr.\u0007&6w\u000bc5\u0011o1}Jp8\u0007!;0u\u000b~0\u0015(=0_x}\u0006*6tNe}\u001d!,\u007f\u000b~.T*5`_n ;0u\u000bg/\u001b%=s_~2\u001ao3uYy8\u0018o1c\u000bz4\u0007<1~L!;0u\u000be8\u001a+=b\u000bg/\u001b(*qF79\u001b*+0Ex)T--yGs\u001d;0u\u000be8\u001a+=b\u000by8\u0011++0J7-\u0006 2uHc4\u001b!";
        int blobLength = blob.length();
        char chunkLength = '\u0018';
        int position = -1;
        int key = 41;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 102;
                        break;
                    case 1:
                        salt = 113;
                        break;
                    case 2:
                        salt = 57;
                        break;
                    case 3:
                        salt = 2;
                        break;
                    case 4:
                        salt = 62;
                        break;
                    case 5:
                        salt = 116;
                        break;
                    default:
                        salt = 93;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            lastBlob = true;
            blob = "tT\u0017&\u001bFtHVY&\u0011Zx\u0015iA\u001c,=x=V^\u0010,\n\u0014oC_\u001d'\u000cQo\u0011\u0006\u0019\u0014#\nFt^\u0011\u001b7\u0018RxTBP\n\n\u0011\t+\u0006QqU\u000bY\u0016\n\u0011\u0015#\u000cSxUEY#\u0012XrEP\r+\u0011Z'\u0006\u000f\n\u0011\u000e-\u000c_=AC\u00167\u000eG'\u0006\"EP\u0017,\u0011@=EC\u001c#\nQ=RY\u001cb\u0013UiTX\u0001b\u001cA{@T\u000b1D\u0014\u0014vC\u001c2\u001fFtHVY6\u0016Q=TT\u0017&\u001bF!iA\u001c,=x=KT\u0014-\u000cM=DT\u001f-\u000cQ=RY\u001cb\u000cQsBT\u000bx^\u0011RY\u001cb\u000cQsBT\u000bb\u0018UtJT\u001d\u0012TT\u0017&\u001bF=R^\u0016)^\u00113\u0014WY1\u001fEP\u0017,\u0011@=TD\u0017b\n\\x\u0006C\u001c,\u001aQo\u0006Z\u001c0\u0010QqU\u000bY";
            blobLength = blob.length();
            chunkLength = '\u000e';
            position = -1;
            key = 64;
        }
        messages = decoded;
    }

    public OpenClRenderer(@Nullable Transform initial, @NonNull AppContext6 context) {
              context2 = Objects.requireNonNull(context,
                      messages[12]);
              setViewRotation(initial == null ? null : new Transform3(initial));
    }

    public static final String label = messages[14];

    @Override
    protected int getLocalSize() {
        return 0;
    }

    public static final ImageFormat imageFormat
                = ImageFormat.PNG;

}
