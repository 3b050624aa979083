package unnamed;

import geometry.Transform2;

/**
 * A body found by a batch run, kept as a tool with the transform it was found in.
 */
public class ToolEntry extends AbstractTool {

	public ToolEntry(Body body, Transform2 transform) {
		super(body, null);
		setTransform(transform);
	}

	@Override
	public boolean isValid() {
		return getModelOrNull() != null;
	}

	@Override
	public AbstractTool withTarget(Shape2 otherTarget) {
		return new ToolEntry((Body) otherTarget, getTransform());
	}

	@Override
	protected String getLabel(boolean forLayer) {
		return getModelOrNull().getLabel();
	}

	@Override
	protected String getName() {
		return getModelOrNull().getName();
	}

	@Override
	public Object getProperty(String prop) {
		return getModelOrNull().getPropertyMap().get(prop);
	}
}
