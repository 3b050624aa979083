package unnamed;

import geometry.Coordinate;
import geometry.Point32;
import geometry.Transform;
import geometry.Vector3;

import annotations.NonNull;
import annotations.Nullable;

import app.image.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import org.jogamp.java3d.Node;
import org.jogamp.java3d.utils.picking.PickCanvas;
import org.jogamp.java3d.utils.picking.PickResult;

public class PickHelper {
	public static final boolean ENABLED = true;
	private static boolean ready = true;
	public static final double MAX_RANGE = 10000.0;
	public static final double TOLERANCE = 0.1;
	public static final float STEP = 0.02f;
	public static final double SNAP_DISTANCE = 0.2;

	/**
	 * @return where the ray from the location along the direction (in its frame) meets the location's
	 * picture, from the location, in its frame; null for no direction
	 */
	public static Point32 intersect(PovLocation location, Vector3 direction, InputState state) {
		double length = direction.length();
		if (length == 0.0) {
			return null;
		}
		double scale = PanoramaRenderer.RADIUS / length;
		return new Point32(direction.x * scale, direction.y * scale, direction.z * scale);
	}
	public static final double PICK_RADIUS = 0.1;
	public static final double MIN_RADIUS = 0.005;
	public static double MIN_WEIGHT = 0.02;
	public static final int LEVEL_LIMIT = 2;
	public static final double SLOP = 0.05;
	public static final int MODE_ITEM = 1;
	public static final int MODE_NODE = 2;
	public static final int MODE_OCTREE = 3;
	public static final double DEPTH_SLOP = 0.005;
	public static final int MAX_RESULTS = 10;

	public static double minWeight = 0.01;
	private static final boolean VERBOSE = false;

	private static final LockHandle primaryLock;

	private static final LockHandle secondaryLock;

	// decoded log messages and lock names
	private static final String[] STRINGS;

	static {
		String[] decoded = new String[15];
		int count = 0;
		String data = "\u0001]M%6\u007f\u0010\u0002XA9,/Z\u0012_\u000e\"c0CK\u0014\u0011K\u0014]\"c(\u0013\u0003UWn|6P\u001a\u000e\u000e\u0015\u0001]M%,,]\u0010D^+h\u007fG\u001e\u0014C/\u007f4\u0013\u000cQYO=g\u007f[\u0018@]t,\u000eK\u0014@!,2R\u0002_\u000e&e+@\u000b\u0002XA9,/Z\u0012_\u0014n\u0002]\u0014\u0002]\u0014\u0003QY]";
		int dataLength = data.length();
		int chunkLength = 6;
		int pos = -1;
		int key = 92;
		boolean secondPart = false;
		// each chunk follows its length character and is xor-ed with the key and a repeating seven-value mask
		while (true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 45;
						break;
					case 1:
						mask = 104;
						break;
					case 2:
						mask = 114;
						break;
					case 3:
						mask = 18;
						break;
					case 4:
						mask = 80;
						break;
					case 5:
						mask = 3;
						break;
					default:
						mask = 111;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			data = "\u001fCS;B3D\u0002KB)\tOBY$aaD\u0001\n\u001d\u001fCS;21B\u0006DDpf F\nD\u00106`.@O^X523L\u0016\u0011C\nB1kaE\u0006^\u00104`.]\u001fOT\r\u001fCS;A$N\u0000DT1`8";
			dataLength = data.length();
			chunkLength = 11;
			pos = -1;
			key = 66;
		}
		STRINGS = decoded;
		primaryLock = LockHandle.create(STRINGS[10], 1000, false);
		secondaryLock = LockHandle.create(STRINGS[14], 1000, false);
	}

	public static PickResult[] pickSorted(int mx, int my, PickCanvas canvas) {
		long start = System.currentTimeMillis();
		canvas.setShapeLocation(mx, my);
		PickResult[] picks = null;
		try {
			picks = canvas.pickAllSorted();
		}
		catch (Exception e) {}

		if (BaseView.ENABLED) {
			final int count = picks != null ? picks.length : 0;
			if (count > 0) {
				Log.LOGGER.debug(STRINGS[0] + count + STRINGS[11] + (System.currentTimeMillis() - start) + STRINGS[9]);
			}
		}

		start = System.currentTimeMillis();
		return picks;
	}

	@NonNull
	public static PickResultSet pick(int x, int y, AppearanceProvider p, @Nullable Constraint2 mask, boolean loose,
									 boolean neutral, boolean allowAncestors, double snap, double tolRadius,
									 InputState input, boolean ctrl) {
		final String[] table = PickHit.getTable();

		long start = System.currentTimeMillis();
		@Nullable final PickResultSet prs = new PickResultSet(p);

		if (p == null) {
			return prs;
		}

		final BaseView bv = p.getProject();
		final InteractionState mode = bv != null ? bv.getInteractionState() : null;
		prs.constrained = mode != null ? mode.constraintsEnabled : false;

		geometry.Point32 t = p.getEye(null);
		prs.rayOrigin = t;   // the ray of the pick, from the eye through the point of the view
		prs.rayDirection = p.getViewRay(x, y, null);
		Vector3 dir = new Vector3();
		Vector3 dirTo = new Vector3();
		final geometry.Point32 point0 = new geometry.Point32();
		p.readViewVectors(dirTo, point0, dir, null);
		dir = new Vector3(dirTo);

		final AnimationUtil tracking = p.getTracking();

		if (mask != null) {
			final int rays = mask.rayHits(x, y, p, t, tolRadius);
			final int bounds = mask.boundsHits(x, y, p, t, tolRadius);
			final int shape = mask.shapeHits(x, y, p, t, tolRadius);
			final int tracked = mask.trackedHits(x, y, tracking, p, t, dir, tolRadius);
			prs.maskHits.setShapeHits(shape);
			prs.maskHits.setBoundsHits(bounds);
			prs.maskHits.setRayHits(rays);
			prs.maskHits.setTrackedHits(tracked);
			prs.maskHits.setProvider(p);
			if (BaseView.ENABLED) {
				if (prs.maskHits.hasHits()) {
					Log.LOGGER
							.error("" + x + STRINGS[8] + y + STRINGS[4] + prs.maskHits.toString());
					if (table != null) {
						Log.LOGGER
								.error("" + x + STRINGS[7] + y + STRINGS[5]);
					}
				}
				else {
					Log.LOGGER
							.error("" + x + STRINGS[7] + y + STRINGS[5]);
				}
			}
		}

		PickHit ray = null;
		if (bv != null) {
			final long ts0 = System.currentTimeMillis();
			try (LockGuard ll = primaryLock.lock()) {
				ray = bv.pickAt(x, y, input, ctrl, false, 0, true);
			}
			if (System.currentTimeMillis() - ts0 > 200) {
				Log.LOGGER.error(bv.getTitle() + STRINGS[2] + Log.since(ts0));
			}
		}

		prs.setRayHit(ray);

		geometry.Point32 rayEnd = ray != null ? ray.getRootMap() : null;

		double rayDistance = Double.POSITIVE_INFINITY;

		if (rayEnd != null) {
			rayDistance = VectorMath.distance((Coordinate) t, (Coordinate) rayEnd);
		}

		List<PickHit> accum = prs.getHits();

		if (ray != null && ray.getMode() == PickMode.OCTREE_CONTEXT && ray.tag instanceof PointCloudImport) {
			PickHit clone = new PickHit(ray);
			clone.setPayloadMode(ray.tag, PickMode.ITEM);
			clone.tag = ray.getPayload();
			accum.add(clone);
		}

		geometry.Point32 ptPick = null;
		Object pickHost = null;
		boolean isChild = false;
		boolean consumed = false;
		boolean hasBest = false;
		boolean pointed = false;
		boolean grabbed = false;

		double dx = 0.1;
		double lineDist = Double.POSITIVE_INFINITY;

		List<PickHit> ptc = collect(x, y, p, new PickFilter(bv), tolRadius);
		if (!CollectionUtil.isEmpty(ptc)) {
			accum.addAll(ptc);
		}

		PickHit.sortByDistance(accum, t);

		long loopStart = System.currentTimeMillis();

		double mostRecent = Double.POSITIVE_INFINITY;

		for (PickHit entry : accum) {

			final unnamed.Context path = entry.getRoot();
			if (path == null && (table == null)) {
				continue;
			}
			final Object entity = entry.getPayload();

			if (!neutral && matches(mask, entity) && (table == null)) {
				continue;
			}

			final PickResultSet res = createResult(entity, path, t, mask, neutral, allowAncestors, snap, p);

			if (res != null) {
				res.userData = entry.tag;
				res.provider = p;
			}

			if (res.hasPoint()) {
				if (!prs.hasPoint()) {
					prs.setPoint(res.getPoint());
				}
			}
			if (res.target != null && res.target == mask) {
				if (res.userData != res.target) {
					prs.maskHits.addSource(res.userData);
				}
			}

			final boolean snapping = res.snappable && res.hasPoint() && res.target != null;
			final boolean thisSnaps = !neutral && snapping ? res.target != mask : snapping;
			final boolean pointing = !res.snappable && res.hasPoint() && res.target != null && res.target instanceof Body && !(res.target instanceof PickableLeaf);
			final PickableLeaf attaching = res.target instanceof PickableLeaf ? (PickableLeaf) res.target : null;
			final boolean grabbing = !res.snappable && res.hasPoint() && attaching != null;

			dx = 0.1;
			if (res.target instanceof Body) {
				dx = ((Body) res.target).getSnapRadius(dx);
			}
			double sd = Double.POSITIVE_INFINITY;
			if (res.getPoint() != null) {
				sd = VectorMath.distance((Coordinate) t, (Coordinate) res.getPoint());
				sd = table != null ? Double.POSITIVE_INFINITY : sd;
			}

			final boolean update = prs.constrained || (sd < rayDistance + dx) || (bv != null && bv.getViewMode() == Pick.TOP_VIEW) || (bv != null && bv.getViewMode() == Pick.POV && grabbing) || (res.snappedPoint != null);

			if (!update && table == null) {
				continue;
			}

			if (!consumed && thisSnaps && (!hasBest || sd < 5.0 * Math.max(mostRecent, 1.0)) && (res.resolved || !hasBest)) {
				ptPick = res.getPoint();
				pickHost = res.target;
				if (res.snappedPoint != null) {
					isChild = true;
				}
				prs.setPoint(ptPick);
				prs.pickTarget = pickHost;
				prs.childHit = isChild;
				prs.aligned = res.aligned;
				prs.resolved = res.resolved;
				consumed = res.resolved;
				hasBest = true;
				if (mostRecent == Double.POSITIVE_INFINITY) {
					mostRecent = sd;
				}
				prs.setBestHit(entry);
			}
			if (!pointed && pointing) {
				prs.pointedTarget = res.target;
				prs.pointedPoint = res.getPoint();
				pointed = true;
			}
			if (!grabbed && grabbing) {
				prs.grabbedLeaf = attaching;
				prs.grabbedPoint = res.getPoint();
				prs.grabbedData = res.userData;
				grabbed = true;
			}
		}

		if (System.currentTimeMillis() - loopStart > 100) {
			Log.LOGGER.error(STRINGS[1] + Log.since(loopStart));
		}

		if (ptPick == null) {
			prs.resolved = true;
		}

		if (System.currentTimeMillis() - start > 1000) {
			Log.LOGGER.error(STRINGS[6] + Log.since(start));
		}
		if (!loose) {
			return prs;
		}

		if ((ptPick != null) && (pickHost == mask)) {
			if (BaseView.ENABLED) {
				Log.LOGGER
					.debug(STRINGS[3] + String.valueOf(mask.getLabel()) + STRINGS[13]);
			}
			prs.setRayHit((PickHit) null);
			return prs;
		}

		if (rayEnd == null) {
			return prs;
		}

		final geometry.Point32 hitPoint;
		if (ptPick == null) {
			hitPoint = rayEnd;
			prs.resolved = true;
		}
		else {
			hitPoint = ptPick;
			if (isChild) {
				prs.setRayHit((PickHit) null);
			}
			else {
				final double pickDistance = VectorMath.distance((Coordinate) t, (Coordinate) ptPick);
				if (!prs.constrained && rayDistance < pickDistance - dx && bv != null && bv.getViewMode() != Pick.TOP_VIEW) {
					hitPoint.set(rayEnd);
					prs.pickTarget = null;
					prs.resolved = true;
					prs.setBestHit((PickHit) null);
					if (table != null) { prs.setRayHit((PickHit) null); }
				}
				else {
					prs.setRayHit((PickHit) null);
				}
			}
		}

		prs.setPoint(hitPoint);
		if (BaseView.ENABLED) {
			Log.LOGGER.debug(STRINGS[12]);
		}

		return prs;
	}

	public static boolean matches(Constraint2 pattern, Object candidate) {
		if (Objects.equals(pattern, candidate)) {
			return true;
		}
		if (candidate == null) {
			return false;
		}
		if (pattern instanceof ZoomConfig && candidate.equals(((ZoomConfig) pattern).getTarget())) {
			return true;
		}
		return false;
	}

	public static Body findTarget(PickResultSet prs, AppearanceProvider p) {
		if (prs.grabbedLeaf != null) {
			if (p.getTracking() == null) {
				return prs.grabbedLeaf;
			}

			if (p.getTracking().getSpace() != null) {
				if (!prs.grabbedLeaf.getSpace().getId().equals(p.getTracking().getSpace().getId())) {
					return prs.grabbedLeaf;
				}
			}
		}

		final List<Body> bodies = filterPickable(prs.getConstraints());

		return !CollectionUtil.isEmpty(bodies) && bodies.size() > 0 ? bodies.get(0) : null;
	}


	public static List<Body> filterPickable(List<Constraint2> allowed) {
		final String[] table = PickHit.getTable();

		List<Body> bodies = new ArrayList<>();
		if (allowed != null) {
			Iterator<Constraint2> items = allowed.iterator();
			if (table == null && !items.hasNext()) {
				return bodies;
			}
			do {
				Constraint2 item = items.next();
				if (item instanceof Body) {
					bodies.add((Body) item);
				}
			} while (items.hasNext());
		}
		return bodies;
	}

	private static PickResultSet createResult(Object t, @NonNull unnamed.Context gr, geometry.Point32 origin, Constraint2 mask, boolean allowMask, boolean neutral, double snap,
											  @NonNull AppearanceProvider p) {
		final String[] table = PickHit.getTable();

		final boolean linked = t != null && t == mask;
		boolean snappable = false;
		if (t instanceof PickableLeaf && table == null) {
			snappable = false;
		}
		else if (t instanceof Body) {
			snappable = ((Body) t).isSnappable();
		}
		final PickResultSet res = new PickResultSet(p);
		if (!snappable && !(t instanceof Body)) {
			return res;
		}
		if (!allowMask && linked) {
			return res;
		}
		res.setPoint(gr.getPoint());
		if (snappable && neutral && (t instanceof Body) && t != mask) {
			res.originalPoint = res.getPoint();
			res.snapDistance = snap;
			res.rayOrigin = origin;
			if (((Body) t).adjust(res) && res.snappedPoint != null) {
				res.setPoint(res.snappedPoint);
			}
		}
		res.target = t;
		res.snappable = snappable;
		res.resolved = true;
		return res;
	}

	public static boolean hitsEntity(PickResult pr, Constraint2 link) {
		if (pr == null || link == null) {
			return false;
		}
		if (pr.numIntersections() == 0) {
			return false;
		}
		Node o = pr.getObject();
		if (SceneGraphLookup.getAncestorUserDataOfType(o) == link) {
			return true;
		}
		return false;
	}

	@Nullable
	public static geometry.Point32 toWorld(DataRecord2 dr, Vector3 vErr, InputState io) {
		if (dr == null) {
			return null;
		}
		return dr.project(io, vErr, false);
	}

	public static geometry.Point32 toWorldFrom(DataRecord2 dr, Vector3 vErr, Workspace ws, Context s) {
		Workspace o = dr.getOwner();
		Vector3 vDelta = vErr;
		if (o != ws) {
			Transform fx = AppContext5.instance().getTransform(ws, o);
			if (fx != null) {
				vDelta = new Vector3(vErr);
				fx.transform(vDelta);
			}
		}
		return PickHelper.toWorld(dr, vDelta, s);
	}

	private static List<PickHit> collect(int mx, int my, @NonNull AppearanceProvider p, @Nullable
			Predicate<Cacheable> check, double tol) {
		List<PickHit> results = new ArrayList<>();

		final String[] table = PickHit.getTable();

		final BaseView v = p.getProject();
		final long t0 = System.currentTimeMillis();
		if (ready) {
			final List<PickHit> result = p.getInference(null).collectHits(mx, my, v, check, tol, false);
			if (!CollectionUtil.isEmpty(result)) {
				results.addAll(result);
			}
		}

		long t1 = System.currentTimeMillis();

		long t2 = System.currentTimeMillis();

		PickResult[] picks;
		try (final LockGuard ll = secondaryLock.lock()) {
			final PickCanvas pickPoint = p.getPickCanvas();
			pickPoint.setTolerance((float) tol);
			picks = pickSorted(mx, my, pickPoint);
		}
		long t3 = System.currentTimeMillis();

		if (picks != null) {
			for (PickResult pr : picks) {
				if (pr == null) {
					continue;
				}
				if (pr.numIntersections() == 0 && (table == null)) {
					continue;
				}

				Node o = pr.getObject();
				Constraint2 child = SceneGraphLookup.getAncestorUserDataOfType(o);
				Object ref = SceneGraphLookup.getAncestorUserData(o);
				if (ref == null || (ref instanceof String && ref.equals(LeafNode.SKIP) && (table == null))) {
					continue;
				}

				geometry.Point32 dza = p.getHitPoint(pr);
				if (dza == null && (table == null)) {
					continue;
				}
				PickHit pe = new PickHit(new GeometryNode(dza));
				if (child != null) {
					pe.setPayloadMode(child, PickMode.ITEM);
				}
				pe.tag = ref;
				results.add(pe);
			}
		}

		return results;
	}

}
