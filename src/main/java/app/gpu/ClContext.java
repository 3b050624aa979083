package app.gpu;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLMemory.Mem;
import com.jogamp.opencl.CLPlatform;
import com.jogamp.opencl.CLProgram;
import com.jogamp.common.nio.Buffers;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jogamp.vecmath.Matrix4d;

import geometry.BufferSource;

import unnamed.Log;

/**
 * The program's OpenCL context: one device (the first one found unless another is selected), its
 * command queue, the program built from the kernel sources added, and the buffers made on it.
 * Kernel sources are resources of the program (src/main/resources/kernels) named by their path.
 */
public class ClContext {

    /** Flags of a buffer the kernels only read, and of one they only write. */
    public static final Mem inputMem = Mem.READ_ONLY;
    public static final Mem outputMem = Mem.WRITE_ONLY;

    private static ClContext instance;

    private List<CLDevice> devices;
    private CLContext context;
    private CLDevice device;
    private CLCommandQueue queue;
    private CLProgram program;
    private final List<String> sources = new ArrayList<>();
    private final Map<String, String> options = new LinkedHashMap<>();
    private final Map<String, ClKernel> kernels = new HashMap<>();
    private final List<ClBuffer<?>> buffers = new ArrayList<>();
    private final List<ClBuffer<?>> disposables = new ArrayList<>();

    public static synchronized ClContext getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    /** A new context on the first device; not available when there is no OpenCL here. */
    public static ClContext create() {
        ClContext created = new ClContext();
        created.initialize();
        return created;
    }

    /** Whether an OpenCL library is found. */
    public static boolean isSupported() {
        try {
            return CLPlatform.isAvailable();
        } catch (Throwable e) {
            return false;
        }
    }

    /** Loops test their bound before the first pass. */
    public static boolean checkFirst() {
        return true;
    }

    /** Fill loops test the space left before the first value. */
    public static boolean putFirst() {
        return false;
    }

    /** globalSize rounded up to a multiple of groupSize. */
    public static int roundUp(int groupSize, int globalSize) {
        int r = globalSize % groupSize;
        return r == 0 ? globalSize : globalSize + groupSize - r;
    }

    /**
     * Makes the OpenCL context and queue if there are none yet, and starts a new program: the sources
     * and options added before are dropped.
     */
    public synchronized void initialize() {
        close();
        if (context != null) {
            return;
        }
        try {
            if (device == null) {
                List<CLDevice> found = getDevices();
                if (found.isEmpty()) {
                    Log.logger.warn("OpenCL: no device found");
                    return;
                }
                device = found.get(0);
            }
            context = CLContext.create(device);
            queue = device.createCommandQueue();
            Log.logger.info("OpenCL device: " + device.getName());
        } catch (Throwable e) {
            Log.logger.warn("OpenCL not available: " + e.getMessage());
            context = null;
            queue = null;
        }
    }

    public boolean isAvailable() {
        return context != null;
    }

    /** All devices of all OpenCL platforms, listed once. */
    public synchronized List<CLDevice> getDevices() {
        if (devices != null) {
            return devices;
        }
        List<CLDevice> found = new ArrayList<>();
        try {
            for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                found.addAll(Arrays.asList(platform.listCLDevices()));
            }
        } catch (Throwable e) {
            Log.logger.warn("OpenCL: " + e.getMessage());
        }
        devices = found;
        return found;
    }

    public CLDevice getDevice() {
        return device;
    }

    public CLDevice getSelectedDevice() {
        return device;
    }

    /** Moves to another device: a new context there, the old one released. */
    public synchronized boolean selectDevice(CLDevice selected) {
        if (selected == null) {
            return false;
        }
        if (device != null && selected == device && context != null) {
            return true;
        }
        release();
        device = selected;
        initialize();
        return isAvailable();
    }

    public CLCommandQueue getQueue() {
        return queue;
    }

    public int getMaxWorkGroupSize() {
        return device.getMaxWorkGroupSize();
    }

    /** count rounded up to the kernel's work group size. */
    public int roundUp(ClKernel kernel, int count) {
        int group = kernel == null || program == null ? getMaxWorkGroupSize() : kernel.getWorkGroupSize();
        return roundUp(group, count);
    }

    /** The number of elements to allocate for count items, in blocks of alignment. */
    public int allocate(int alignment, int count) {
        return roundUp(alignment, count);
    }

    /** Adds a kernel source of the program by its resource path. */
    public void addSource(String name) {
        try (InputStream in = ClContext.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("no such resource");
            }
            sources.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.logger.error("OpenCL source " + name + ": " + e.getMessage());
        }
    }

    /** Adds a kernel source read from a file. */
    public void loadSource(String path) {
        try {
            sources.add(Files.readString(Paths.get(path)));
        } catch (IOException e) {
            Log.logger.error("OpenCL source " + path + ": " + e.getMessage());
        }
    }

    /** A build option; with a value it is written name=value (-DNAME=value). */
    public void addOption(String name, String value) {
        options.put(name, value);
    }

    /**
     * Builds the program from the sources added, with the options; it becomes the context's program.
     * Null (and the build log written to the log) when it does not build.
     */
    public synchronized CLProgram compile(String name) {
        if (context == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String source : sources) {
            text.append(source).append('\n');
        }
        StringBuilder flags = new StringBuilder();
        options.forEach((option, value) -> flags.append(' ').append(value.isEmpty() ? option : option + "=" + value));
        CLProgram built = null;
        try {
            built = context.createProgram(text.toString());
            built.build(flags.toString().trim());
        } catch (Exception e) {
            Log.logger.error("OpenCL program " + name + " does not build: " + e.getMessage()
                    + (built == null ? "" : "\n" + built.getBuildLog()));
            if (built != null) {
                built.release();
            }
            return null;
        }
        program = built;
        return program;
    }

    public CLProgram getProgram() {
        return program;
    }

    /** The program; built from the named source when there is none yet. */
    public synchronized CLProgram getProgram(String source) {
        if (program == null) {
            addSource(source);
            compile(source);
        }
        return program;
    }

    /** A new context on the same device, everything made on the old one released. */
    public synchronized void recreate() {
        release();
        initialize();
    }

    /** Device log output before each render when debugging. */
    public static boolean isVerbose() {
        return Log.logger.isDebugEnabled();
    }

    public void logStatus() {
        Log.logger.debug("OpenCL device " + device.getName() + ", work groups of " + device.getMaxWorkGroupSize() + ", " + getMemoryInfo());
    }

    /** Bytes held by the buffers made on the device, and the largest one the device allows. */
    public synchronized Map<String, Long> getMemoryInfo() {
        long used = 0;
        for (ClBuffer<?> buffer : buffers) {
            used += buffer.getSize();
        }
        Map<String, Long> info = new LinkedHashMap<>();
        info.put("buffers", (long) buffers.size());
        info.put("bytes", used);
        info.put("maxAlloc", device == null ? 0L : device.getMaxMemAllocSize());
        return info;
    }

    /** The kernel of that name in the program; null when the program built has none. */
    public ClKernel getKernel(String name) {
        ClKernel kernel = kernels.get(name);
        if (kernel == null) {
            kernel = new ClKernel(this, name);
            if (program != null) {
                try {
                    kernel.getCLKernel();
                } catch (Exception e) {
                    Log.logger.error("OpenCL kernel " + name + ": " + e.getMessage());
                    return null;
                }
            }
            kernels.put(name, kernel);
        }
        return kernel;
    }

    /** A buffer of count elements of components values of the type, with a host copy of the same size. */
    @SuppressWarnings("unchecked")
    public <T extends Buffer> ClBuffer<T> createBuffer(int count, ClDataType type, int components, Mem... flags) {
        int size = Math.max(1, components) * type.getSize();
        ByteBuffer bytes = Buffers.newDirectByteBuffer(count * size);
        Buffer host;
        switch (type) {
            case CL_INT:
                host = bytes.asIntBuffer();
                break;
            case CL_FLOAT:
                host = bytes.asFloatBuffer();
                break;
            default:
                host = bytes;
                break;
        }
        return (ClBuffer<T>) make((T) host, count, size, flags);
    }

    /** A buffer of count structs of elementSize bytes. */
    public ClBuffer<ByteBuffer> createBuffer(int count, int elementSize, Mem... flags) {
        return make(Buffers.newDirectByteBuffer(count * elementSize), count, elementSize, flags);
    }

    /** A buffer in device memory; its host copy is sent and read back by transfer and read. */
    public <T extends Buffer> ClBuffer<T> createDeviceBuffer(int count, ClDataType type, int components, Mem... flags) {
        return createBuffer(count, type, components, flags);
    }

    /** A buffer the device uses in host memory. */
    public <T extends Buffer> ClBuffer<T> createHostBuffer(int count, ClDataType type, int components, Mem... flags) {
        Mem[] hostFlags = Arrays.copyOf(flags, flags.length + 1);
        hostFlags[flags.length] = Mem.USE_BUFFER;
        return createBuffer(count, type, components, hostFlags);
    }

    private synchronized <T extends Buffer> ClBuffer<T> make(T host, int count, int elementSize, Mem... flags) {
        if (context == null) {
            throw new ClException("OpenCL not available", null);
        }
        try {
            CLBuffer<T> made = context.createBuffer(host, flags);
            ClBuffer<T> buffer = new ClBuffer<>(made, count, elementSize);
            buffers.add(buffer);
            return buffer;
        } catch (Exception e) {
            throw new ClException("cannot create a buffer of " + count + " x " + elementSize + " bytes: " + e.getMessage(), e);
        }
    }

    /** A buffer of one 4x4 matrix the kernels read, as fillBuffer writes it (the matrix, its inverse, its scale: 33 floats). */
    public ClBuffer<FloatBuffer> createMatrixBuffer(BufferSource source) {
        return createBuffer(33, ClDataType.CL_FLOAT, 1, Mem.READ_ONLY);
    }

    /** A buffer of the image's ARGB pixels, one int each, sent to the device. */
    public ClBuffer<IntBuffer> createImageBuffer(BufferedImage image, Mem... flags) {
        ClBuffer<IntBuffer> buffer = createBuffer(image.getWidth() * image.getHeight(), ClDataType.CL_INT, 1, flags);
        buffer.write(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()));
        transfer(buffer, true);
        return buffer;
    }

    /** Reads the buffer of ARGB pixels back into the image. */
    public void writeImage(BufferedImage image, ClBuffer<?> buffer) {
        read(buffer, true);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // a buffer of 4 unsigned chars a pixel maps as bytes: read them as the ints the kernels wrote
        java.nio.Buffer map = buffer.map();
        IntBuffer ints = map instanceof ByteBuffer bytes
                ? bytes.duplicate().rewind().order(bytes.order()).asIntBuffer() : (IntBuffer) map;
        ints.get(pixels).rewind();
        image.setRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
    }

    /** Writes the transform, its inverse and its scale (33 floats) as the kernels read them. */
    public static void fillBuffer(FloatBuffer buffer, Matrix4d transform) {
        Matrix4d inverse = new Matrix4d(transform);
        inverse.invert();
        for (Matrix4d matrix : new Matrix4d[]{transform, inverse}) {
            for (int row = 0; row < 4; row++) {
                for (int column = 0; column < 4; column++) {
                    buffer.put((float) matrix.getElement(row, column));
                }
            }
        }
        buffer.put((float) transform.getScale());
        buffer.rewind();
    }

    /** Sends the host copy to the device; false (and logged) when that fails. */
    public boolean transfer(ClBuffer<?> buffer, boolean blocking) {
        try {
            queue.putWriteBuffer(buffer.getCLBuffer(), blocking);
            return true;
        } catch (Exception e) {
            Log.logger.error("OpenCL write: " + e.getMessage());
            return false;
        }
    }

    /** Reads the device buffer into its host copy; false (and logged) when that fails. */
    public boolean read(ClBuffer<?> buffer, boolean blocking) {
        try {
            queue.putReadBuffer(buffer.getCLBuffer(), blocking);
            return true;
        } catch (Exception e) {
            Log.logger.error("OpenCL read: " + e.getMessage());
            return false;
        }
    }

    public boolean isBufferValid(ClBuffer<?> buffer) {
        return buffer != null && !buffer.isReleased();
    }

    /** Keeps the buffer to be released with the program (close). */
    public synchronized void add(ClBuffer<?> buffer) {
        disposables.add(buffer);
    }

    /** Waits until all commands queued have run. */
    public void finish() {
        queue.finish();
    }

    /** Releases the buffer; returns null for the caller's field. */
    public synchronized <T extends Buffer> ClBuffer<T> release(ClBuffer<T> buffer) {
        if (buffer != null) {
            buffer.release();
            buffers.remove(buffer);
        }
        return null;
    }

    /** Drops the program, its kernels, sources and options and the buffers added; the next job builds its own. */
    public synchronized void close() {
        for (ClBuffer<?> buffer : disposables) {
            release(buffer);
        }
        disposables.clear();
        for (ClKernel kernel : kernels.values()) {
            kernel.release();
        }
        kernels.clear();
        if (program != null && !program.isReleased()) {
            program.release();
        }
        program = null;
        sources.clear();
        options.clear();
    }

    /** Releases everything made on the device and the context itself. */
    public synchronized void release() {
        close();
        for (ClBuffer<?> buffer : buffers) {
            buffer.release();
        }
        buffers.clear();
        if (context != null) {
            context.release();
        }
        context = null;
        queue = null;
    }
}
