/*
 * Keeps a camera's nodes in step with application events. Adding copies a context event with
 * bounds looked up by its key, removing unregisters a context before dropping it, and the scene
 * method passes a cache context's transform and scale to Camera.applyTransform; each returns
 * quietly on null input.
 */
package unnamed;

import java.util.List;

import org.jogamp.java3d.Transform3D;

public class NodeUtil {
    public static void updateNodeCopy(Camera camera, AppEvent reference) {
        if (camera == null || reference == null) {
            return;
        }

        AppEvent nodeCopy = null;
        if (reference instanceof Context2) {
            Context2 source = (Context2) reference;
            Bounds3 bounds = camera.lookup(source.getKey()).getBounds();
            if (reference instanceof CacheItem) {
                nodeCopy = Context.copyOf((CacheItem) source, bounds, reference.getOwner());
            } else {
                // A context that is not a CacheItem is cast to SourceNode, so any other context
                // type throws ClassCastException here.
                nodeCopy = Context.create(((SourceNode) source).getSource(), bounds, true, reference.getOwner(), true, null);
            }
        } else {
            // Events that are not contexts are added as they are, without copying.
            nodeCopy = reference;
        }

        camera.add(nodeCopy);
    }

    public static void removeNode(Camera camera, AppEvent node) {
        if (camera == null || node == null) {
            return;
        }

        List<?> graphs = camera.getNodes();
        // Nodes the camera does not hold are skipped, so nothing is unregistered for them.
        if (graphs == null || !graphs.contains(node)) {
            return;
        }

        if (node instanceof Context2) {
            camera.getRegistry().unregister((Context2) node);
        }
        camera.remove(node);
    }

    public static void applySceneTransform(EditorWindow editor, CacheSource cache, CacheKey key) {
        if (editor == null || cache == null) {
            return;
        }
        AppContext4 scene = editor.getScene();
        if (editor.getView() == null || scene == null) {
            return;
        }
        AppContext2 cacheContext = cache.getContext();
        Transform3D localTransform = cacheContext.getTransform();
        geometry.Transform2 matrix = new geometry.Transform2();
        localTransform.get(matrix);
        // The scale is a double narrowed to float.
        Camera.applyTransform(matrix, Double.valueOf(cacheContext.getScale()).floatValue(), key);
    }
}
