package unnamed;

import geometry.Transform;
import geometry.Transform2;

/**
 * A feature of a generated shape (a fillet, a zero-extent box ...): its kind, its name, its rank among
 * the features of its generator and its placement. It builds the body that stands for it.
 */
public abstract class GeometryFeature {

	public String name;
	public int rank;
	private final String kind;
	private final KeyedLineLog log;
	private Transform2 transform = new Transform2();

	public GeometryFeature(String kind, KeyedLineLog log) {
		this.kind = kind;
		this.log = log;
	}

	public String getName() {
		return name != null ? name : kind;
	}

	public String getKind() {
		return kind;
	}

	public KeyedLineLog getLog() {
		return log;
	}

	public Transform2 getTransform() {
		return transform;
	}

	public void setTransform(Transform transform) {
		this.transform = new Transform2(transform);
	}

	/** The body of the feature, or null when the feature has none. */
	public Body createBody(boolean isPreviewOrRebuild, AppContext3 doc, AppContext6 rulers, boolean persistData, boolean isSlave) {
		return createEditor(isPreviewOrRebuild, doc, rulers, persistData, isSlave);
	}

	protected abstract Body createEditor(boolean isPreviewOrRebuild, AppContext3 doc, AppContext6 rulers, boolean persistData, boolean isSlave);
}
