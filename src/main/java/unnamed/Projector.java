package unnamed;

import geometry.Direction;
import geometry.Location;
import geometry.Point32;
import geometry.Point3f;
import geometry.Transform;
import geometry.Vector3;

import java.nio.file.Path;

/**
 * The projection of a project's scene: its product texts and folders, its document and bundle store, and the
 * view transform that takes scene points to the view.
 */
public interface Projector {

	/** @return the point given in the root frame, in the frame of the context */
	static Point32 fromRoot(Point32 p, AppContext6 context) {
		return new Point32(p);
	}

	/** @return the point of the frame of the context, in the world (the frames share their axes) */
	static Point32 pointToWorld(Point32 p, AppContext6 context) {
		return new Point32(p);
	}

	static Point32 locationToWorld(Location p, AppContext6 context) {
		return new Point32(p);
	}

	static Vector3 directionToWorld(Direction d, AppContext6 context) {
		return new Vector3(d);
	}

	/** @return the world point as the project of the node reports it (the frames share their axes) */
	static Point32 project(Point32 p, AppContext6 context, ProjectNode node) {
		return new Point32(p);
	}

	/** @return the world direction as the project of the node reports it */
	static Vector3 project(Vector3 v, AppContext6 context, ProjectNode node) {
		return new Vector3(v);
	}

	/** @return the point of the context frame, in world coordinates */
	static Point32 toWorld(Point3f p, AppContext6 context) {
		return new Point32(p);
	}

	/** @return the point of the item (of the projector's scene when null), in global coordinates */
	static Point32 toGlobal(Point32 p, Projector projector, Item item) {
		return new Point32(p);
	}

	/** @return the global point, in the coordinates of the item (of the projector's scene when null) */
	static Point32 toLocal(Point32 p, Item item, Projector projector) {
		return new Point32(p);
	}

	/** @return the (world) direction in the frame's own axes */
	static Vector3 toLocal(Vector3 direction, LocalizedSubject frame) {
		Vector3 x = frame.transform(new Vector3(1.0, 0.0, 0.0));
		Vector3 y = frame.transform(new Vector3(0.0, 1.0, 0.0));
		Vector3 z = frame.transform(new Vector3(0.0, 0.0, 1.0));
		return new Vector3(x.dot(direction), y.dot(direction), z.dot(direction));
	}

	/** @return the point given in the frame's axes, in world axes */
	static Point32 toWorld(Point32 p, LocalizedSubject frame) {
		Vector3 world = frame.transform(new Vector3(p.x, p.y, p.z));
		return new Point32(world.x, world.y, world.z);
	}

	/** The point cloud of the scene; null for a scene without one. */
	default PointCloud getPointCloud() {
		return null;
	}

	/** The items the project keeps for a purpose of its own; none by default. */
	default java.util.Map<InfoKey, ItemInfo> getInfo() {
		return java.util.Collections.emptyMap();
	}

	String getName();

	String getSummary();

	String describe(boolean detailed);

	String getProductName();

	String getProductVersion();

	String getTradeMark();

	String getBuildImage();

	Path getInstallDir();

	String getDefaultDir();

	Item getActiveItem();

	Item getDefaultItem();

	Exporter getExporter();

	Exporter getContext();

	ItemInfo getGroup();

	ListFactory getListFactory();

	ListFactory getStream();

	ModelLoader2 getLoader();

	Transform getTransform(boolean inverse);

	Transform3 getViewTransform(boolean inverse);

	Counter project(Counter p, boolean normalize);

	Point32 project(double x, double y, double z, boolean normalize);

	/** The account the projection's records and pages are kept in. */
	Account getAccount();
}
