package unnamed;

import geometry.Vector3;

/**
 * The node of the open project that reported positions are given in (its projection). Its axes are the
 * world's; its model is the one of the active project.
 */
public class ProjectNode implements LocalizedSubject {
    private final SubjectContent content = new SubjectContent();

    @Override
    public Vector3 transform(Vector3 direction) {
        return new Vector3(direction.x, direction.y, direction.z);
    }

    @Override
    public ModelLoader2 getModelLoader() {
        AppContext6 active = AppContext5.getInstance().getActive();
        return active != null ? active.getLoader() : null;
    }

    @Override
    public SubjectContent getContent() {
        return content;
    }
}
