package gpu;

import app.gpu.ClContext;

import com.jogamp.opencl.CLDevice;

/**
 * The graphics engine the program computes on: the OpenCL device of the program's context.
 */
public class Engine {
    private static final Engine instance = new Engine();

    public static Engine getInstance() {
        return instance;
    }

    private CLDevice device() {
        ClContext context = ClContext.getInstance();
        return context.isAvailable() ? context.getDevice() : null;
    }

    /** Global memory of the device in GB */
    public float getFloatStat() {
        return (float) getPrimaryStat() / 1.0737418E9F;
    }

    /** Global memory of the device in bytes */
    public long getPrimaryStat() {
        CLDevice device = device();
        return device == null ? 0L : device.getGlobalMemSize();
    }

    /** Largest allocation the device allows, in bytes */
    public long getSecondaryStat() {
        CLDevice device = device();
        return device == null ? 0L : device.getMaxMemAllocSize();
    }
}
