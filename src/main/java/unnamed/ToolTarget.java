package unnamed;

import geometry.Point32;

/**
 * What a tool panel acts on: it learns the listener of the tool and the origin the tool was centred on.
 */
public interface ToolTarget {

    void update(ToolListener listener);

    void update(Point32 origin);
}
