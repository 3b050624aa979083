package unnamed;

import geometry.Vector3;

/**
 * A subject placed in the world by its own frame (a scanned project, a station): directions given in
 * the subject are turned into world directions by its frame, and its model data come from its loader.
 */
public interface LocalizedSubject {

    /** @return the world direction of a direction given in this subject's frame */
    Vector3 transform(Vector3 direction);

    ModelLoader2 getModelLoader();

    /** The bodies of the subject. */
    SubjectContent getContent();
}
