package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Patches cut from index stores: for each store, by record id, the first sample of the patch (x) and the
 * number of its samples (y).
 */
public interface PatchSource
{
    HashMap<AbstractIndexStore, Map<Integer, geometry.Edge>> getLayers();
}
