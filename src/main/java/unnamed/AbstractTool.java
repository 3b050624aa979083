package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import geometry.Transform2;
import unnamed.Transform3;

import java.util.Objects;
import java.util.function.Predicate;

public abstract class AbstractTool {
public Body getModel()
{
	return model;
}
	public void setTransform(Transform2 trans) {
		if (trans == null) {
			transform = null;
			transformInverse = null;
			return;
		}
		transform = new Transform2(trans);
		transformInverse = new Transform3(trans);
		transformInverse.invert();
	}
	public void applyTransform(Transform2 trans)
	{
		setTransform(trans);
		Body body = getModelOrNull();
		if(model != null && model != body)
		{
			if(savedTransform != null && transform != null)
			{
				model.setProperty(CenterKey.MATRIX, new Transform3(savedTransform), false);
			}
		}
	}
	public Transform2 getTransform() {
		return transform;
	}
	public Transform3 getInverseTransform() {
		return transformInverse;
	}
	public void captureTransform() {
		if (model != null)
			savedTransform = model.getMatrix(); 
	}
	public void clearSavedTransform() {
		savedTransform = null;
	}
	public Transform2 getSavedTransform() {
		return savedTransform;
	}
	public void restoreTransform()
	{
		clearSavedTransform();
		setTransform((Transform2) null);
		Body body = getModelOrNull();
		if(model != null && model != body) {
			model.setMatrix(getModelOrNull().getMatrix());
			model.refreshBounds();
		}
	}
public Shape2 getTarget()
{
	return target;
}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEnabled() {
		return enabled;
	}
public abstract boolean isValid();
public abstract AbstractTool withTarget(Shape2 otherTarget);
@Nullable
public Projector getSite() {
	return site;
}
protected AbstractTool(@NonNull Shape2 target, @Nullable Projector site) {
	this.target = Objects.requireNonNull(target, nullMessage);
	Body body = getModelOrNull();
	this.model = body != null ? body.duplicate() : null;
	
	this.site = site;
	this.enabled = true;
	this.dirty = false;
}
protected abstract String getLabel(boolean forLayer);
protected abstract String getName();
public void updateModel(boolean ad, boolean visible) {
	Body body = getModelOrNull();
	if (body == null) return;
	if (ad) {
		body.addLayer(getName(), (Object) getLabel(ad), visible);
	} else {
		body.removeLayer(getName(), visible);
	}
}
public int getCount() {
	return model != null ? model.getElementCount() : 0;
}
@Deprecated
public Body getModelOrNull() {
	return (target instanceof Body) ? (Body)target : null;
}
public boolean hitTest(BoundingBox uv, Projector camera) {
	if (target == null) return false;
	return target.intersects(Shape2.transform(uv,
		AppContext5.coordinateTransform(getSite(), camera)));
}
public boolean hitTestPoint(double u, double v, double w, Projector camera) {
	if (target == null) return false;
	return target.containsPoint(u, v, w,
		AppContext5.coordinateTransform(getSite(), camera));
}
public Predicate<Context> asPredicate()
{
	return target;
}
public abstract Object getProperty(String prop);
public boolean isContinuous() {
	return false;
}
protected boolean copyStateFrom(AbstractTool source) {
	if(target != source.target || site != source.site) {
		return false;
	}
	enabled = source.enabled;
	return true;
}
public Constraint2 getContext() {
	return context;
}
public void setDirty(boolean dirty)
{
	this.dirty = dirty;
}
public boolean isDirty()
{
	return dirty;
}
public void setContext(Constraint2 context)
{
	this.context = context;
}
@NonNull
protected final Shape2 target;
private Constraint2 context;
protected final Body model;
@Nullable
protected final Projector site;
@Nullable
protected Transform2 transform;
@Nullable
protected Transform3 transformInverse;
@Nullable
protected Transform2 savedTransform;
protected boolean enabled;
private boolean dirty;
private static final String nullMessage;

static {
char[] array = "\u0000x]e}u43uLefrf50L*fxf7qV+f`f6u\u0018+|x*".toCharArray();
int key = 41;
int i = 0;
do
{
int mask;
switch (i % 7)
{
case 0:
mask = 125;
break;
case 1:
mask = 57;
break;
case 2:
mask = 17;
break;
case 3:
mask = 108;
break;
case 4:
mask = 32;
break;
case 5:
mask = 61;
break;
default:
mask = 111;
break;
}
array[i] = (char) (array[i] ^ (key ^ mask));
i++;
} while (i < array.length);
nullMessage = new String(array).intern();
}}
