package unnamed;

import geometry.Transform;

/**
 * A page of a scene, placed in it by its own transform.
 */
public interface Page2 {

    Transform getTransform();
}
