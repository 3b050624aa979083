package app.gpu;

import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLProgram;

/**
 * A kernel of the context's program, found by name when it is first used (the program may be
 * built after the kernel is asked for). Arguments are added in order, or set by index.
 */
public class ClKernel {

    private final ClContext context;
    private final String name;
    private CLKernel kernel;

    ClKernel(ClContext context, String name) {
        this.context = context;
        this.name = name;
    }

    CLKernel getCLKernel() {
        if (kernel == null) {
            CLProgram program = context.getProgram();
            if (program == null) {
                throw new ClException(name + ": no program built", null);
            }
            kernel = program.createCLKernel(name);
        }
        return kernel;
    }

    /** Starts the argument list again at index 0. */
    public ClKernel reset() {
        getCLKernel().rewind();
        return this;
    }

    public ClKernel addInt(int value) {
        getCLKernel().putArg(value);
        return this;
    }

    public ClKernel addBuffer(ClBuffer<?> buffer) {
        getCLKernel().putArg(buffer.getCLBuffer());
        return this;
    }

    public ClKernel addFloat(float value) {
        getCLKernel().putArg(value);
        return this;
    }

    /** A local (work group) array of count ints. */
    public ClKernel addLocal(int count) {
        getCLKernel().putNullArg(count * 4);
        return this;
    }

    public ClKernel setArg(int index, int value) {
        getCLKernel().setArg(index, value);
        return this;
    }

    public ClKernel setArg(int index, float value) {
        getCLKernel().setArg(index, value);
        return this;
    }

    public ClKernel setArg(int index, ClBuffer<?> buffer) {
        getCLKernel().setArg(index, buffer.getCLBuffer());
        return this;
    }

    /** Runs the kernel over global items from offset, in groups of local (0: the device chooses). */
    public void run(int offset, int global, int local) {
        context.getQueue().put1DRangeKernel(getCLKernel(), offset, global, local);
    }

    /** The largest work group this kernel runs in on the context's device. */
    public int getWorkGroupSize() {
        return (int) getCLKernel().getWorkGroupSize(context.getDevice());
    }

    void release() {
        if (kernel != null && !kernel.isReleased()) {
            kernel.release();
        }
        kernel = null;
    }
}
