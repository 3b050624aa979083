/*
 * Holds a projection, a list of selection highlights and an int, all set once by the
 * package-private constructor and only read afterwards through the getters.
 */
package unnamed;

import java.util.List;

public class RenderStage {

    /**
     * Named values for the int argument; nothing in this class reads or checks them.
     */
    public static final int MODE_ONE = -1;

    public static final int MODE_TWO = -2;

    public static final int MODE_DEFAULT = 0;

    private Projection2 kernel;
    private List<SelectionHighlight> buffers;
    private int             globalSize;

    RenderStage(Projection2 fsPoint, List<SelectionHighlight> list, int i) {
        kernel = fsPoint;
        buffers = list;
        globalSize = i;
    }

    public Projection2 getKernel() {
        return kernel;
    }

    public List<SelectionHighlight> getBuffers() {
        return buffers;
    }

    public int getGlobalSize() {
        return globalSize;
    }
}
