package unnamed;

import geometry.Body;
import geometry.Coordinate;
import geometry.Cursor2;
import geometry.DoublePoint;
import geometry.GridCell;
import geometry.Interval;
import geometry.Point2d;
import geometry.Point32;
import geometry.Vector3;
import geometry.Vector32;

import annotations.NonNull;
import annotations.Nullable;

import model.ShapeRef;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.util.Pair;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ShapeBuilder {
	public static final boolean ALLOW_EMPTY = false;
	public static final boolean ALLOW_OVERLAP = true;
	public static final boolean SKIP_CHECKS = false;
	public static boolean RADIAL = false;
	public static boolean REUSE_EXISTING = false;
	public static final double CUTOFF_NEAR = 0.08;
	public static final double CUTOFF_FAR = 0.2;
	public static final double SHORT_CUTOFF = 0.08;
	public static final double LONG_CUTOFF = 0.2;
	private static final String[] strings;

	public static String build(Context2 ctx, int index, Map<LeafNode, LeafNode> replacements) {
		List constraints = ctx.constraints;
		Point32 origin = ctx.origin;
		AppContext6 owner = ctx.owner;
		boolean continuous = ctx.continuous;
		int depth = ctx.depth;
		Path outputPath = ctx.outputPath;
		Object options = ctx.options;
		Bundle bounds = ctx.bounds;
		boolean allowFlip = Defaults.ALLOW_FLIP;
		double toleranceA = Defaults.TOLERANCE_A;
		double toleranceB = Defaults.TOLERANCE_B;
		ConstrainedShape shape = new ConstrainedShape(ctx, allowFlip, toleranceA, toleranceB);
		shape.setFrame(origin, owner);
		shape.addChildren(constraints);
		shape.path = outputPath;
		shape.endCurve = null;
		String label = strings[14] + index;
		shape.startCurve = null;
		shape.endCurve = null;
		shape.closedStart = false;
		shape.closedEnd = false;
		boolean storeFlag = true;
		assert options instanceof ShapeOptions : strings[13];
		ShapeOptions shapeOptions = options instanceof ShapeOptions ? (ShapeOptions) options : null;
		if(shapeOptions != null) {
			shape.closedStart = shapeOptions.inward;
			shape.closedEnd = shapeOptions.outward;
			if(shape.closedEnd) {
				shape.closedStart = true;
			}
			if(allowFlip) {
				shape.tolerance.configure(allowFlip, toleranceA, toleranceB);
			}
			if(shapeOptions.plane != null) {
				shape.axis = shapeOptions.plane;
				shape.startSurface = shapeOptions.surfaceA;
			}
			if(shapeOptions.start != null && shapeOptions.end != null) {
				shape.startPoint = shapeOptions.start;
				shape.endPoint = shapeOptions.end;
				shape.endSurface = shapeOptions.surfaceB;
				shape.midSurface = shapeOptions.surfaceC;
			}
		}
		ProgressResult progress = new ProgressResult(ctx);
		progress.setPhase(Phase.DETECT);
		if(ctx.isCancelled()) {
			progress.setState(JobState.DONE_FAIL);
			String message = strings[62];
			Dispatcher2.dispatch(new ValueHolder(progress));
			return shapeOptions.strict ? message : null;
		}
		progress.setState(JobState.ONGOING);
		Dispatcher2.dispatch(new ValueHolder(progress));
		shape.cache.addValueLogged(strings[32], strings[7], true);
		List<Constraint> filter = null;
		Stopwatch stopwatch = new Stopwatch();
		BaseShape item = buildBody(shape, filter, continuous, depth, bounds, replacements, shapeOptions.verbose, storeFlag, shapeOptions.checkBounds, shapeOptions.reversed, shapeOptions.useCache, "\t");
		shape.cache.addValueLogged(strings[32], strings[34] + Log.formatMillis(stopwatch.elapsedMillis()), true);
		ProgressResult result = new ProgressResult(ctx);
		result.setPhase(Phase.DETECT);
		String message;
		if(item == null) {
			result.setState(JobState.DONE_FAIL);
			message = strings[29];
		}
		else {
			shape.cache.addValueLogged(strings[32], strings[55], true);
			Stopwatch solveWatch = new Stopwatch();
			AbstractSolver solver = item.buildSolver(shape.getChildren(), (List) filter, continuous, depth);
			if(solver != null) {
				String solverText = solver.toString();
				item.setProperty(strings[28], (Object) solverText, false);
				shape.cache.addValueLogged(strings[32], strings[58] + solverText, true);
			}
			shape.cache.addValueLogged(strings[32], strings[72] + Log.formatMillis(solveWatch.elapsedMillis()), true);
			if(!CollectionUtil.isNullOrEmpty(ctx.label)) {
				label = ctx.label;
			}
			if(item instanceof Bond) {
				float diameter = ((Bond) item).getDiameter(false);
				Length length = new Length<>(LengthUnit.METRE, diameter);
				label = MessageFormat.format(ctx.label != null ? ctx.label : "", length.to(LengthUnit.INCH).valueAt(1));
			}
			item.setLabel(label, true);
			item.setFlag((byte) 2, true);
			if(item.getContext() != null) {
				item.fireChange(ChangeType.GROUP_MODIFIED, false);
			}
			if(shapeOptions.paired) {
				AppContext4.instance().add(item);
			}
			result.setState(JobState.DONE_SUCCESS);
			double score = item instanceof Measure ? ((Measure) item).getScore() : ((Bond) item).getLength(false);
			int count = item instanceof Measure ? ((Measure) item).getSegmentCount() - 1 : 1;
			result.setRatio(score);
			result.setCount(count);
			result.setBody(item);
			message = strings[43];
		}
		Dispatcher2.dispatch(new ValueHolder(result));
		Log.logger.debug(strings[78] + message);
		return shapeOptions.strict ? message : null;
	}

	public static BaseShape buildBody(@NonNull ConstrainedShape shape, List<Constraint> filter, boolean continuous, int depth, Bundle bounds, Map<LeafNode, LeafNode> replacements, boolean addToStore, boolean storeFlag, boolean styleClosed, boolean styleOpen, boolean styleFlat, @NonNull String indent) {
		Stopwatch stopwatch = new Stopwatch();
		Bundle target = bounds;
		if(target == null) {
			Projector projector = AppContext4.current().getProjector();
			Exporter exporter = projector != null ? projector.getContext() : null;
			target = exporter != null ? exporter.bundle() : null;
		}
		AppContext6 context = target != null ? target.getContext() : null;
		shape.cache.addValueLogged(strings[32], indent + strings[10], true);
		Bond bond = buildBond(shape, filter, continuous, depth, -1.0, false, false, target, replacements, storeFlag, styleClosed, styleOpen, styleFlat, indent + "\t");
		shape.cache.addValueLogged(strings[32], indent + strings[12] + Log.formatMillis(stopwatch.elapsedMillis()), true);
		if(bond == null) {
			return null;
		}
		if(shape.isCancelled()) {
			return null;
		}
		if(addToStore && context != null) {
			bond.register(target.getItem(), target, storeFlag, true, false, true);
		}
		if(shape.closedStart) {
			Stopwatch growWatch = new Stopwatch();
			Path growPath = shape.path != null ? shape.path.resolve(strings[54]) : null;
			for(int end = 0; end < 2; end++) {
				Path endPath = growPath != null ? growPath.resolve(strings[84] + end).resolve(strings[48]) : null;
				growBond(end, bond, filter, shape.getChildren(), shape.tolerance, continuous, depth, addToStore, endPath, shape, indent + "\t");
			}
			bond.setSelectable(true);   // grown: the bond can be selected again, as build hands it to the selection
			shape.cache.addValueLogged(strings[32], indent + strings[59] + Log.formatMillis(growWatch.elapsedMillis()), true);
			String centre = CollectionUtil.join(bond.getCentre(false), " ");
			String radius = CollectionUtil.formatFloat(Float.valueOf(bond.getRadius(false)));
			String length = CollectionUtil.formatFloat(Float.valueOf((float) bond.getLength(false)));
			String summary = strings[3] + centre + strings[68] + radius + strings[46] + length;
			shape.cache.addValueLogged(strings[32], indent + summary, true);
		}

		if(!shape.closedEnd) {
			return bond;
		}
		if(shape.isCancelled()) {
			return null;
		}
		shape.cache.addValueLogged(strings[32], indent + strings[31], true);
		new Stopwatch();
		Measure measure = new Measure(null, bond.getReference());
		List points = new ArrayList<>();
		points.add(bond.getPoint(0, false));
		points.add(bond.getPoint(1, false));
		measure.setPoints(points, 0.5F * bond.getDiameter(false));
		measure.update();
		List removed = new ArrayList<>();
		removed.add(bond);
		if(AppContext3.current() != null) {
			AppContext3.current().perform(ActionType.DELETE_ITEMS, removed);
		}
		if(context != null && bounds != null) {
			measure.register(bounds.getItem(), bounds, storeFlag, true, false, true);
		}

		if(CurveSubdivider.subdivide(shape, measure, (List) filter, continuous, depth, replacements, true, true, true, indent) == -1) {
			List discarded = new ArrayList<>();
			discarded.add(measure);
			if(AppContext3.current() != null) {
				AppContext3.current().perform(ActionType.DELETE_ITEMS, discarded);
			}
			measure = null;
		}

		if(measure != null) {
			measure.setClosed(false);
			measure.markChanged(ChangeType.RECALCULATE_SHAPE, false);
		}

		return measure;
	}

	public static Bond buildBond(@NonNull ConstrainedShape shape, List<Constraint> filter, boolean continuous, int depth, double diameter, boolean growEnds, boolean publish, Bundle bounds, Map<LeafNode, LeafNode> replacements, boolean storeFlag, boolean styleClosed, boolean styleOpen, boolean styleFlat, @NonNull String indent) {
		Bond existing = shape.startCurve;
		Bundle target = bounds;
		if(target == null) {
			if(existing != null && existing.getMeta() != null) {
				target = existing.getMeta().getBundle();
			}
			else {
				Projector projector = AppContext4.current().getProjector();
				if(projector != null) {
					Exporter exporter = projector.getContext();
					target = exporter != null ? exporter.bundle() : null;
				}
			}
		}

		AppContext6 context = target != null ? target.getContext() : null;
		if(existing != null && existing.getReference() != context) {
			String message = indent + strings[63];
			shape.cache.addValueLogged(strings[32], message, true);
			ProgressResult.create(shape.owner, Phase.DETECT, JobState.DONE_FAIL, null, message);
			return null;
		}

		Point32 anchor = shape.resolvePoint(AppContext4.current().getProjector());
		String anchorText = anchor != null ? CollectionUtil.join(anchor, " ") : strings[53];
		shape.cache.addValueLogged(strings[32], indent + strings[5] + anchorText, true);
		Stopwatch stopwatch = new Stopwatch();
		Bond primary = buildPrimary(shape, filter, continuous, depth, context, Defaults.PRIMARY_OFFSET, diameter, REUSE_EXISTING, replacements, indent + "\t");
		shape.cache.addValueLogged(strings[32], indent + strings[47] + Log.formatMillis(stopwatch.elapsedMillis()), true);
		if(primary == null) {
			return null;
		}
		if(shape.isCancelled()) {
			return null;
		}
		Point32 startAnchor = shape.resolveStart(AppContext4.current().getProjector());
		Point32 endAnchor = shape.resolveEnd(AppContext4.current().getProjector());
		if(startAnchor != null && endAnchor != null && !growEnds) {
			// project both anchors onto the bond axis
			Point32 start = new Point32(primary.getPoint(0, false));
			Vector3 direction = primary.getDirection(false);
			Coordinates frame = new Coordinates();
			frame.setOrigin((Tuple3d) start);
			frame.setDirection(direction, false);
			double startDepth = frame.planeDistance(startAnchor.x, startAnchor.y, startAnchor.z);
			double endDepth = frame.planeDistance(endAnchor.x, endAnchor.y, endAnchor.z);
			primary.setEndpoints(frame.pointAt(0.0, 0.0, startDepth), frame.pointAt(0.0, 0.0, endDepth), 0.5 * primary.getDiameter(false));
			primary.refresh();
			primary.rebuild();
		}

		if(shape.isCancelled()) {
			return null;
		}
		if(existing != null) {
			existing.setEndpoints(primary.getPoint(0, false), primary.getPoint(1, false), 0.5 * primary.getDiameter(false));
			existing.refresh();
			existing.rebuild();
			if(publish) {
				existing.markChanged(ChangeType.RECALCULATE_SHAPE, false);
				existing.markChanged(ChangeType.STRUCTURE_MODIFIED, false);
			}
		}
		else {
			if(publish && context != null) {
				primary.register(target.getItem(), target, storeFlag, true, false, true);
			}
		}

		Bond result = existing != null ? existing : primary;
		if(!growEnds) {
			return result;
		}

		Stopwatch growWatch = new Stopwatch();
		Path growPath = shape.path != null ? shape.path.resolve(strings[27]) : null;
		for(int end = 0; end < 2; end++) {
			if(shape.isCancelled()) {
				return null;
			}
			Path endPath = growPath != null ? growPath.resolve(strings[61] + end).resolve(strings[82]) : null;
			growBond(end, result, filter, shape.getChildren(), shape.tolerance, continuous, depth, publish, endPath, shape, indent + "\t");
		}
		shape.cache.addValueLogged(strings[32], indent + strings[4] + Log.formatMillis(growWatch.elapsedMillis()), true);
		return result;
	}

	private static List<Coordinates> sampleSingle(@NonNull Body direction, Point32 origin, double offset, double spread, int rings, boolean addAxes, boolean addSamples) {
		List directions = new ArrayList<>();
		directions.add(direction);
		return sampleAll(directions, origin, offset, spread, rings, addAxes, addSamples);
	}

	private static List<Coordinates> sampleAll(@Nullable List<Body> directions, Point32 origin, double offset, double spread, int rings, boolean addAxes, boolean addSamples) {
		int count = 0;
		for(Body direction : directions) {
			if(direction != null) {
				count++;
			}
		}
		List collected = new ArrayList<>();
		if(count > 0) {
			for(Body direction : directions) {
				if(direction == null) {
					continue;
				}
				Primitives.addDirection(direction, collected, false);
			}
		}

		if(addAxes) {
			Primitives.addDirection(new Body(0.0F, 0.0F, 1.0F), collected, false);
			Primitives.addDirection(new Body(0.0F, 0.0F, -1.0F), collected, false);
			Primitives.addDirection(new Body(-1.0F, 0.0F, 0.0F), collected, false);
			Primitives.addDirection(new Body(1.0F, 0.0F, 0.0F), collected, false);
			Primitives.addDirection(new Body(0.0F, -1.0F, 0.0F), collected, false);
			Primitives.addDirection(new Body(0.0F, 1.0F, 0.0F), collected, false);
		}

		if(addSamples) {
			if(!CollectionUtil.isEmpty(directions)) {
				for(Body direction : directions) {
					if(direction == null) {
						continue;
					}
					Body[] samples = Primitives.samplePoints(rings, direction, spread, true);
					for(Body sample : samples) {
						Primitives.addDirection(sample, collected, true);
					}
				}
			}
			else {
				Body[] samples = Primitives.samplePoints(rings, null, spread, true);
				for(Body sample : samples) {
					Primitives.addDirection(sample, collected, true);
				}
			}
		}

		List frames = new ArrayList<>();
		for(Object each : collected) {
			Body direction = (Body) each;
			Coordinates frame = new Coordinates();
			frame.setAxis(direction, true);
			frame.setOrigin((Tuple3d) VectorMath.offsetPoint(origin, frame.getDirection(), offset));
			frames.add(frame);
		}
		return frames;
	}

	public static boolean growBond(int endIndex, @NonNull Bond bond, List<Constraint> filter, List<AbstractIndexStore> children, ToleranceRange tolerance, boolean continuous, int depth, boolean refresh, Path path, Shape3 task, @NonNull String indent) {
		AppContext6 context = bond.getReference();
		double radius = bond.getRadius(false);
		double limit = Tuning.tenfold(radius);
		Point32 start = new Point32(bond.getPoint(0, false));
		Point32 end = new Point32(bond.getPoint(1, false));
		Vector3 direction = bond.getDirection(false);
		Point32 tip = endIndex == 0 ? start : end;
		Vector3 outward = endIndex == 0 ? new Vector3(-direction.x, -direction.y, -direction.z) : new Vector3(direction);
		Coordinates frame = new Coordinates();
		frame.setOrigin((Tuple3d) tip);
		frame.setDirection(outward, true);
		double advance = 0.0;
		boolean finished = false;
		int step = 0;
		String header = indent + strings[83] + endIndex;
		if(task != null && task.cache != null) {
			task.cache.addValueLogged(strings[44], header, true);
		}
		List points = new ArrayList<>();
		points.add(start);
		points.add(end);
		Stopwatch stopwatch = new Stopwatch();

		// keeps extending while the cut lies at the far end of the search window
		while(!finished) {
			if(task != null && task.owner != null && task.owner.isCancelled()) {
				return false;
			}
			TraceResult trace = traceSegment(frame, radius, context, advance, limit, step, filter, children, continuous, depth, path, task != null ? task.cache : null, indent);
			if(trace == null) {
				break;
			}
			for(Object candidate : trace.candidates) {
				points.add(((Candidate2) candidate).getPoint());
			}
			Coordinates fitted = PlaneFitter.fitPlane(points);
			finished = trace.getLastIndex() != trace.getCount() - 1;
			frame = new Coordinates(trace.getFrame());
			if(fitted != null && trace.candidates != null && trace.candidates.size() > 0) {
				Coordinates adjusted = new Coordinates(fitted);
				double tipDepth = adjusted.localDepth(tip);
				adjusted.setOrigin((Tuple3d) VectorMath.offsetPoint(adjusted.getCenter(), adjusted.getNormal(), tipDepth));
				frame = adjusted;
			}
			advance += trace.getAdvance();
			bond.setPoint(endIndex, VectorMath.offsetPoint(tip, frame.getNormal(), advance));
			bond.refresh();
			if(refresh) {
				bond.rebuild();
				bond.markChanged(ChangeType.RECALCULATE_SHAPE, false);
				bond.setSelectable(false);
			}
			step++;
		}

		long elapsed = stopwatch.elapsedMillis();
		String advanceText = CollectionUtil.format(Double.valueOf(advance), 2);
		String elapsedText = Log.formatMillis(elapsed);
		String summary = indent + strings[6] + endIndex + strings[15] + advanceText + strings[79] + elapsedText;
		if(advance != 0.0) {
			String rate = Log.formatMillis((long) ((float) elapsed / (float) advance));
			summary = summary + strings[9] + rate + strings[41];
		}
		if(task != null && task.cache != null) {
			task.cache.addValueLogged(strings[32], summary, true);
		}
		if(advance != 0.0) {
			return true;
		}
		return false;
	}

	private static TraceResult traceSegment(@NonNull Coordinates start, double radius, AppContext6 context, double advance, double limit, int stepIndex, List<Constraint> filter, List<AbstractIndexStore> children, boolean continuous, int depth, Path path, KeyedLineLog log, @NonNull String indent) {
		double step = Tuning.minStep(radius);
		Coordinates frame = new Coordinates(start);
		int window = (int) (Tuning.doubled(radius) / step);
		if(window < Defaults.MIN_WINDOW_BINS) {
			window = Defaults.MIN_WINDOW_BINS;
		}
		int binCount = (int) (limit / step);
		frame.getCenter();
		List boundary = collectBoundary(frame, context, radius, advance, limit, filter, children, continuous, depth, step, 1);
		if(CollectionUtil.isEmpty(boundary)) {
			return null;
		}

		Coordinates shifted = new Coordinates(frame);
		shifted.setOrigin((Tuple3d) VectorMath.offsetPoint(frame.getCenter(), frame.getNormal(), advance));
		int cut = findCutIndex(shifted, radius, stepIndex, boundary, limit, step, step, window, Defaults.BAND_FACTOR, path, log, indent + "\t");
		if(cut == 0) {
			return null;
		}
		int lastIndex = cut;
		if(lastIndex == -1) {
			lastIndex = binCount - 1;
		}

		double length = lastIndex * step;
		double width = Tuning.highResponse(radius);
		double band = Tuning.tolerance(radius);
		double spacing = (limit - band - band) / 6;
		int sections = (int) ((length - band) / spacing);
		List candidates = new ArrayList<>();
		for(int section = 0; section < sections; section++) {
			double offset = spacing * section;
			List samples = new ArrayList<>();
			List indices = new ArrayList<>();
			for(int index = 0; index < boundary.size(); index++) {
				Point32 position = ((Context) boundary.get(index)).getPosition();
				double pointDepth = shifted.localDepth(position);
				if(pointDepth > offset && pointDepth < offset + band) {
					double x = shifted.localX((Coordinate) position);
					double y = shifted.localY(position);
					samples.add(new DoublePoint(x, y));
					indices.add(Integer.valueOf(index));
				}
			}
			Coordinates sectionFrame = new Coordinates(shifted);
			sectionFrame.setOrigin((Tuple3d) VectorMath.offsetPoint(shifted.getCenter(), shifted.getNormal(), offset));
			double searchTolerance = Defaults.SEARCH_TOLERANCE;
			SearchResult search = SearchResult.search(sectionFrame, width, width, samples, indices, searchTolerance, radius, path, strings[26] + stepIndex + strings[52] + section, false, null,
					Tuning.minStep(radius), Tuning.narrowFactor(radius), Tuning.wideFactor(radius), Defaults.SEARCH_MODE);
			Candidate2 candidate = search != null ? search.candidateAt(0.0, 0.0) : null;
			if(candidate != null) {
				candidates.add(candidate);
			}
		}
		return new TraceResult(frame, advance, length, step, binCount, lastIndex, candidates);
	}

	public static ClusterMap createClusterMap(Coordinates frame, double cellWidth, double cellHeight, List<Context> points, String name, double diameter, double narrowFactor, double wideFactor, Coordinate reference, boolean centred, Path path, double limit, double threshold) {
		if(CollectionUtil.isEmpty(points)) {
			return null;
		}

		double step = Tuning.minStep(diameter);
		ClusterMap clusterMap = new ClusterMap(frame, name, cellWidth, cellHeight, step, limit, points);
		clusterMap.setCentred(centred);
		clusterMap.drawCells(diameter, narrowFactor, wideFactor, path, threshold, reference);
		clusterMap.computeClusters(reference);
		if(path != null) {
			AppPaths.ensureDirectory(path);
			clusterMap.renderCellMap(path.resolve(strings[50]).toString(), 0);
			clusterMap.renderCellMap(path.resolve(strings[65]).toString(), 1);
			clusterMap.renderClusterMaps(path.resolve(strings[76]).toString(), 0);
			clusterMap.renderClusterMaps(path.resolve(strings[42]).toString(), 1);
		}

		return clusterMap;
	}

	public static Bond createBond(Point32 start, Point32 end, AppContext6 context, double diameter) {
		Bond bond = new Bond(null, context);
		bond.setEndpoints(start, end, diameter);
		bond.update();
		return bond;
	}

	public static Bond createSpanBond(Point32 start, Point32 end, double diameter, AppContext6 context, Bundle bounds, @NonNull ConstrainedShape shape, List<Constraint> filter, boolean continuous, int depth, Map<LeafNode, LeafNode> replacements, int attempt, Path path, @NonNull String indent) {
		Vector3 direction = VectorMath.vectorBetween(end, start);
		Coordinates frame = new Coordinates();
		frame.setDirection(VectorMath.vectorBetween(start, end), false);
		frame.setOrigin((Tuple3d) start);
		String name = "";
		shape.cache.addValueLogged(strings[32], indent + strings[74] + attempt + strings[0] + CollectionUtil.join(start, " "), true);
		Bond bond = null;
		if(RADIAL) {
			double halfRange = 5.0;
			double range = 2.0 * halfRange;
			int steps = 5;
			double stepSize = range / steps;
			for(int step = 0; step < steps; step++) {
				bond = CandidateFactory.create(VectorMath.offsetPoint(start, direction, (-halfRange + step * stepSize) * diameter), direction, 0.7853981633974483, diameter, shape.getChildren(), filter, context, bounds, continuous, depth,
						path, name, shape.tolerance, shape.cache, indent);
				if(bond != null) {
					return bond;
				}
			}
			return bond;
		}

		Point32 origin = VectorMath.offsetPoint(start, direction, 1.0 * diameter);
		Body axis = new Body(direction);
		axis.normalize();
		List frames = sampleSingle(axis, origin, 1.5 * diameter, 1.5707963267948966, 1, true, true);
		List candidates = new ArrayList<>();
		for(Object each : frames) {
			Coordinates candidate = (Coordinates) each;
			if(candidate.getDirection().dot(axis) < -Defaults.DIRECTION_TOLERANCE) {
				continue;
			}
			candidates.add(candidate);
		}
		bond = buildFromCandidates(candidates, context, shape, filter, continuous, depth, diameter, start, false, false, name, path, replacements, shape.cache, "\t" + indent);
		return bond;
	}

	private static Bond buildFromCandidates(List<Coordinates> frames, AppContext6 context, @NonNull ConstrainedShape shape, List<Constraint> filter, boolean continuous, int depth, double diameter, @NonNull Point32 anchor, boolean useAnchor, boolean keepDirection, String name, Path path, Map<LeafNode, LeafNode> replacements, KeyedLineLog log, @NonNull String indent) {
		List children = shape.getChildren();
		int minClusters = Defaults.MIN_CLUSTERS;
		double step = Tuning.minStep(diameter);
		double span = Tuning.spacing(diameter, useAnchor);
		double width = Tuning.highResponse(diameter);
		Path folder = path != null ? path.resolve(name + strings[16]) : null;
		if(folder != null) {
			AppPaths.ensureDirectory(folder);
		}
		AppPaths.clearDirectory(folder, false);
		ClusterMap best = null;
		int index = -1;
		for(Coordinates candidate : frames) {
			if(shape.isCancelled()) {
				return null;
			}
			index++;
			Body direction;
			if(keepDirection) {
				direction = candidate.getDirection();
			}
			else {
				double side = VectorMath.dot(VectorMath.vectorBetween(anchor, candidate.getOrigin()), candidate.getDirection());
				direction = new Body(candidate.getDirection());
				if(side < 0.0) {
					direction.negate();
				}
			}

			String directionText = CollectionUtil.join(candidate.getDirection(), "");
			String entryName = strings[30] + index + "" + directionText;
			Path entryPath = folder != null ? folder.resolve(entryName) : null;
			Coordinates box = new Coordinates();
			box.setAxis(direction, true);
			box.setFloatOrigin((Tuple3f) candidate.getOrigin());
			Box2 probe = Box2.create(box, context, width / 2.0, width / 2.0, span / 2.0);
			List probes = new ArrayList<>();
			probes.add(new ShapeRef(probe));
			List hits = Grouper.group(probes, children, filter, context, continuous, depth, null, 0, GeometryNode::new, replacements, step, 1);
			if(shape.isCancelled()) {
				return null;
			}
			if(entryPath != null) {
				CollectionUtil.ensureSubdirectory(entryPath, entryName, true);
			}

			ClusterMap clusters = evaluateClusterMaps(box, hits, diameter, useAnchor ? anchor : null, keepDirection, entryPath, entryName);
			if(clusters == null) {
				continue;
			}
			Pair result = clusters.getResult();
			List found = clusters.getClusters();
			if(result == null || found == null) {
				continue;
			}
			VectorMath.vectorBetween(((Point32[]) result.getKey())[0], ((Point32[]) result.getKey())[1]);
			if(best == null || found.size() > best.getClusters().size()) {
				best = clusters;
			}
			if(best.getClusters().size() >= minClusters) {
				break;
			}
		}

		if(best != null && best.getResult() != null && best.getClusters().size() >= minClusters) {
			int size = best.getClusters().size();
			String message = indent + strings[38] + size + strings[33];
			if(log != null) {
				log.addValueLogged(strings[32], message, true);
			}
			return createBond(((Point32[]) best.getResult().getKey())[0], ((Point32[]) best.getResult().getKey())[1], context,
					diameter > 0.0 ? diameter : ((Double) best.getResult().getValue()).doubleValue());
		}
		return null;
	}

	private static Pair<Coordinates, PrincipalAxes> fitBoundary(@NonNull Point32 centre, AppContext6 context, List<Context> points, double cellSize, Path path) {
		double tolerance = 0.02 * cellSize;
		int sampleCount = Defaults.FIT_SAMPLE_COUNT;
		List neighbours = Expander.expand(centre, context, 100, cellSize, points, 3 * sampleCount);
		if(neighbours == null) {
			Log.logger.error(strings[45]);
			return null;
		}

		Fit fit = Fit.fit(neighbours, sampleCount, true);
		if(fit != null && fit.normal != null) {
			Coordinates frame = new Coordinates();
			frame.setOrigin((Tuple3d) centre);
			frame.setDirection(fit.normal, false);
			double maxX = 0.0;
			double maxY = 0.0;
			List projected = new ArrayList<>();
			for(Context point : points) {
				if(Math.abs(frame.planeDistance(point.getX(), point.getY(), point.getZ())) > tolerance) {
					continue;
				}
				double x = frame.projectX(new Point32(point.getX(), point.getY(), point.getZ()));
				double y = frame.projectY(new Point32(point.getX(), point.getY(), point.getZ()));
				projected.add(new DoublePoint(x, y));
				if(Math.abs(x) > maxX) {
					maxX = Math.abs(x);
				}
				if(Math.abs(y) > maxY) {
					maxY = Math.abs(y);
				}
			}

			double width = 2.0 * maxX;
			double height = 2.0 * maxY;
			Cursor2 corner = new Cursor2(-(float) maxX - 2.0F * (float) cellSize, -(float) maxY - 2.0F * (float) cellSize);
			int columns = (int) Math.ceil(width / cellSize) + 3;
			int rows = (int) Math.ceil(height / cellSize) + 3;
			PointMath grid = new PointMath(corner, columns, rows, cellSize, false);
			grid.setPoints(projected, 1, null, false, true);
			grid.finish();
			GridCell centreCell = grid.cellAt(0.0, 0.0);
			int reach = 1;
			List cells = grid.search(centreCell.x, centreCell.y, reach, reach);
			if(CollectionUtil.isEmpty(cells)) {
				Log.logger.debug(strings[73]);
				return null;
			}

			List selected = new ArrayList<>();
			for(Object cell : cells) {
				List entries = (List) grid.getGroups().get((Integer) cell);
				if(CollectionUtil.isEmpty(entries)) {
					continue;
				}
				for(Object entry : entries) {
					List indices = ((Segment2) entry).getIndices();
					if(CollectionUtil.isEmpty(indices)) {
						continue;
					}
					for(Object pointIndex : indices) {
						selected.add(projected.get(((Integer) pointIndex).intValue()));
					}
				}
			}

			if(CollectionUtil.isEmpty(selected)) {
				Log.logger.debug(strings[64]);
				return null;
			}

			PrincipalAxes axes = new PrincipalAxes(selected);
			if(path != null) {
				int imageWidth = grid.getWidth();
				int imageHeight = grid.getHeight();
				BufferedImage rendered = grid.render(grid.getGroups(), imageWidth, imageHeight, 50);
				BufferedImage image = new BufferedImage(imageWidth, imageHeight, rendered.getType());
				Graphics2D graphics = image.createGraphics();
				graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				graphics.drawImage(rendered, 0, 0, imageWidth, imageHeight, null);
				Point2d minU = axes.getCornerMinU();
				Point2d maxU = axes.getCornerMaxU();
				GridCell minUCell = grid.cellAt(minU.x, minU.y);
				GridCell maxUCell = grid.cellAt(maxU.x, maxU.y);
				Point2d uStart = new Point2d(minUCell.x, imageHeight - 1 - minUCell.y);
				Point2d uEnd = new Point2d(maxUCell.x, imageHeight - 1 - maxUCell.y);
				Point2d minL = axes.getCornerMinL();
				Point2d maxL = axes.getCornerMaxL();
				GridCell minLCell = grid.cellAt(minL.x, minL.y);
				GridCell maxLCell = grid.cellAt(maxL.x, maxL.y);
				Point2d lStart = new Point2d(minLCell.x, imageHeight - 1 - minLCell.y);
				Point2d lEnd = new Point2d(maxLCell.x, imageHeight - 1 - maxLCell.y);
				Painter.drawLine(graphics, uStart, uEnd, Color.GREEN, null, null);
				Painter.drawLine(graphics, lStart, lEnd, Color.RED, null, null);
				graphics.dispose();
				String sizeText = String.format(strings[2], Double.valueOf(cellSize * 1000.0));
				String extension = ImageFormat.JPG.getExtension();
				ImageUtil.save(image, path.resolve(strings[18] + sizeText + extension), ImageFormat.JPG);
			}
			return new Pair<>(frame, axes);
		}
		Log.logger.debug(strings[8]);
		return null;
	}

	private static List<Context> collectBoundary(Coordinates frame, AppContext6 context, double radius, double advance, double limit, List<Constraint> filter, List<AbstractIndexStore> children, boolean continuous, int depth, double step, int mode) {
		double probeDiameter = radius * Defaults.PROBE_DIAMETER_FACTOR;
		Point32 start = VectorMath.offsetPoint(frame.getCenter(), frame.getNormal(), advance);
		Point32 end = VectorMath.offsetPoint(start, frame.getNormal(), limit);
		Bond probe = new Bond(null, context);
		probe.setEndpoints(start, end, probeDiameter);
		probe.update();
		List probes = new ArrayList<>();
		probes.add(new ShapeRef(probe));
		return Grouper.group(probes, children, filter, context, continuous, depth, null, 0, GeometryNode::new, null, step, mode);
	}

	private static int findCutIndex(@NonNull Coordinates frame, double radius, int index, @NonNull List<Context> points, double limit, double binWidth, double step, int window, double bandFactor, Path path, KeyedLineLog log, @NonNull String indent) {
		Stopwatch stopwatch = new Stopwatch();
		double band = bandFactor * radius;
		int binCount = (int) (limit / binWidth);
		Interpolant inside = new Interpolant(binCount, binWidth, 0.0);
		Interpolant near = new Interpolant(binCount, binWidth, 0.0);
		for(Context point : points) {
			Point32 position = point.getPosition();
			double x = frame.localX((Coordinate) position);
			double y = frame.localY(position);
			double pointDepth = frame.localDepth(position);
			double distance = Math.sqrt(x * x + y * y) - radius;
			if(distance < -band) {
				inside.add(pointDepth);
				continue;
			}
			if(distance < band) {
				near.add(pointDepth);
			}
		}

		if(log != null) {
			log.addValueLogged(strings[32], indent + strings[75] + index + strings[35] + Log.formatMillis(stopwatch.elapsedMillis()), true);
		}

		int cut = -1;
		double minNear = window * Tuning.nearDensity(radius, binWidth);
		double maxInside = Tuning.innerLimit(radius, binWidth);
		if(log != null) {
			log.addValueLogged(strings[32], strings[24] + radius + strings[77] + binWidth, true);
			log.addValueLogged(strings[32], strings[69] + minNear + strings[39] + maxInside, true);
			log.addValueLogged(strings[32], strings[81] + window, true);
		}

		int sparse = 0;
		int firstSparse = -1;
		int lastStart = binCount - window;
		Stopwatch scanWatch = new Stopwatch();
		// slides a window over the depth bins until the wall ends or the bond runs into material
		for(int start = 0; start < lastStart; start++) {
			int nearCount = 0;
			int insideCount = 0;
			int lastInside = -1;
			for(int offset = 0; offset < window; offset++) {
				if(start + offset < near.getCounts().length) {
					nearCount += near.getCounts()[start + offset];
				}
				if(start + offset < inside.getCounts().length) {
					int binHits = inside.getCounts()[start + offset];
					insideCount += binHits;
					if(binHits > 0) {
						lastInside = start + offset;
					}
				}
			}
			if(nearCount < minNear) {
				if(firstSparse == -1) {
					firstSparse = start;
				}
				sparse++;
			}
			if(insideCount > maxInside) {
				String message = indent + strings[25] + index + strings[40] + start + strings[70] + insideCount + strings[80] + maxInside + "";
				if(log != null) {
					log.addValueLogged(strings[32], message, true);
				}
				cut = Math.max(lastInside > -1 ? (lastInside + start - 1) / 2 : start - 1, 0);
				break;
			}
			if(sparse == window) {
				String message = indent + strings[25] + index + strings[19] + start + strings[66] + nearCount + strings[20] + minNear + "";
				if(log != null) {
					log.addValueLogged(strings[32], message, true);
				}
				cut = Math.max(firstSparse - 1, 0);
				break;
			}
			if(start == lastStart - 1 && firstSparse != -1) {
				cut = Math.max(firstSparse - 1, 0);
				break;
			}
		}

		if(log != null) {
			log.addValueLogged(strings[32], indent + strings[25] + index + strings[56] + cut + strings[71] + Log.formatMillis(scanWatch.elapsedMillis()), true);
		}

		if(path != null) {
			int height = Math.max(inside.maxCount(), near.maxCount());
			String insideDirection = CollectionUtil.join(frame.getDirection(), "");
			inside.saveImage(binCount, height, path.resolve(strings[51] + index + "" + insideDirection).toString(), List.of(Integer.valueOf(cut)));
			String nearDirection = CollectionUtil.join(frame.getDirection(), "");
			near.saveImage(binCount, height, path.resolve(strings[67] + index + "" + nearDirection).toString(), List.of(Integer.valueOf(cut)));
		}

		return cut;
	}

	private static ClusterMap evaluateClusterMaps(Coordinates frame, List<Context> points, double diameter, Coordinate reference, boolean centred, Path path, String name) {
		if(path != null) {
			CollectionUtil.ensureSubdirectory(path, name, true);
		}

		if(CollectionUtil.isEmpty(points)) {
			return null;
		}

		Point32 centre = new Point32(frame.getCenter());
		Vector3 normal = new Vector3(frame.getNormal());
		Coordinates axisFrame = new Coordinates();
		axisFrame.setOrigin((Tuple3d) centre);
		axisFrame.setDirection(normal, false);
		double width = Tuning.highResponse(diameter);
		double narrow = Tuning.narrowFactor(diameter);
		double wide = Tuning.wideFactor(diameter);
		double[] tolerances;
		if(diameter == -1.0) {
			tolerances = Tuning.defaultWeights();
		}
		else {
			tolerances = new double[1];
			tolerances[0] = Tuning.tolerance(diameter);
		}
		Map results = new HashMap<>();
		Map finished = new HashMap<>();
		for(int i = 0; i < tolerances.length; i++) {
			finished.put(i, new AtomicBoolean(false));
		}

		for(int i = 0; i < tolerances.length; i++) {
			double tolerance = tolerances[i];
			new EvaluationTask(null, path, tolerance, axisFrame, width, points, name, diameter, narrow, wide, reference, centred, finished, i, results).execute();
		}

		// waits until every task has flagged itself as finished
		boolean done = false;
		while(!done) {
			try {
				Thread.sleep(10L);
			}
			catch(InterruptedException e) {
				Log.logger.error(strings[60]);
				Log.logger.error(Log.stackTraceOf(e));
			}
			int pending = 0;
			for(Object flag : finished.values()) {
				if(!((AtomicBoolean) flag).get()) {
					pending++;
				}
			}
			if(pending == 0) {
				done = true;
			}
		}

		ClusterMap best = null;
		for(int i = 0; i < tolerances.length; i++) {
			ClusterMap candidate = (ClusterMap) results.get(i);
			if(candidate == null || candidate.getClusters() == null) {
				continue;
			}
			if(best != null && candidate.getClusters().size() <= best.getClusters().size()) {
				continue;
			}
			best = candidate;
		}

		if(best == null || best.getResult() == null) {
			return null;
		}
		Point32 first = ((Point32[]) best.getResult().getKey())[0];
		Point32 second = ((Point32[]) best.getResult().getKey())[1];
		return (first != null && second != null ? VectorMath.vectorBetween(first, second) : null) != null ? best : null;
	}

	private static List<Coordinates> sampleNormals(Point32 anchor, AppContext6 context, double diameter, Vector3 axis, AppContext6 axisContext, double spread, List<AbstractIndexStore> children, List<Constraint> filter, boolean continuous, int depth, Map<LeafNode, LeafNode> replacements, Path path) {
		List frames = new ArrayList<>();
		List directions = new ArrayList<>();
		if(axis != null) {
			Vector3 normalized = new Vector3(axis);
			AppContext5.getTransform(axisContext, context).transform(normalized);
			normalized.normalize();
			Body direction = new Body(normalized);
			Coordinates frame = new Coordinates();
			frame.setOrigin((Tuple3d) anchor);
			frame.setAxis(direction, true);
			frames.add(frame);
			return frames;
		}

		double cosine = Math.cos(VectorMath.toRadians(2.0F));
		List found = collectDirections(diameter, anchor, context, Grouper.groupAround(anchor, context, Tuning.searchRadius(diameter), null, children, filter, continuous, depth, GeometryNode::new, 2, replacements), cosine, path);
		if(!CollectionUtil.isEmpty(found)) {
			for(Object each : found) {
				Vector3 vector = (Vector3) each;
				Body direction = vector != null ? new Body(vector) : null;
				if(direction == null) {
					continue;
				}
				direction.normalize();
				directions.add(direction);
			}
		}

		frames = sampleAll(directions, anchor, 0.0, spread, 2, true, true);
		return frames;
	}

	public static List<Vector3> collectDirections(double diameter, @NonNull Point32 anchor, AppContext6 context, List<Context> points, double cosine, Path path) {
		if(CollectionUtil.isEmpty(points)) {
			return null;
		}

		double[] sizes = Tuning.stepSizes(diameter);
		List directions = new ArrayList<>();
		for(int i = 0; i < sizes.length; i++) {
			Pair fitted = fitBoundary(anchor, context, points, 2.0 * sizes[i], path);
			Coordinates frame = fitted != null ? (Coordinates) fitted.getKey() : null;
			PrincipalAxes axes = fitted != null ? (PrincipalAxes) fitted.getValue() : null;
			if(frame != null && axes != null) {
				Interval minAxis = axes.getMinAxisU();
				Vector3 direction = frame.localToWorld(minAxis.x, minAxis.y, 0.0);
				boolean duplicate = false;
				for(Object known : directions) {
					if(VectorMath.nearlyEqual(direction, (Vector3) known, cosine, true)) {
						duplicate = true;
						break;
					}
				}
				if(!duplicate) {
					directions.add(direction);
				}
			}
		}
		return directions;
	}

	public static Bond buildPrimary(@NonNull ConstrainedShape shape, List<Constraint> filter, boolean continuous, int depth, AppContext6 context, double offset, double diameter, boolean reuse, Map<LeafNode, LeafNode> replacements, @NonNull String indent) {
		Point32 anchor = shape.resolvePoint(AppContext4.current().getProjector());
		if(anchor == null) {
			String message = indent + strings[37];
			shape.cache.addValueLogged(strings[32], message, true);
			ProgressResult.create(shape.owner, Phase.DETECT, JobState.DONE_FAIL, null, message);
			return null;
		}

		String start = indent + strings[23];
		shape.cache.addValueLogged(strings[32], start, true);
		if(shape.axis != null) {
			String axisText = indent + strings[11] + CollectionUtil.join(shape.axis, " ");
			shape.cache.addValueLogged(strings[32], axisText, true);
		}

		if(shape.startPoint != null) {
			String startText = indent + strings[49] + CollectionUtil.join(shape.startPoint, " ");
			shape.cache.addValueLogged(strings[32], startText, true);
		}

		if(shape.endPoint != null) {
			String endText = indent + strings[36] + CollectionUtil.join(shape.endPoint, " ");
			shape.cache.addValueLogged(strings[32], endText, true);
		}

		List frames = sampleNormals(anchor, context, diameter, shape.axis, shape.startSurface, 0.5235987755982988, shape.getChildren(), filter, continuous, depth, replacements, shape.path);
		String sampled = indent + strings[22];
		shape.cache.addValueLogged(strings[32], sampled, true);
		Bond bond = buildFromCandidates(frames, context, shape, filter, continuous, depth, diameter, anchor, true, true, strings[1], shape.path, replacements, shape.cache, "\t" + indent);
		if(bond == null) {
			String message = indent + strings[21];
			shape.cache.addValueLogged(strings[32], message, true);
			ProgressResult.create(shape.owner, Phase.DETECT, JobState.DONE_FAIL, null, message);
			return null;
		}

		String centre = CollectionUtil.join(bond.getCentre(false), " ");
		String radius = CollectionUtil.formatFloat(Float.valueOf(bond.getRadius(false)));
		String summary = indent + strings[17] + centre + strings[57] + radius;
		shape.cache.addValueLogged(strings[32], summary, true);
		return bond;
	}

	/** Whether the bond stands: it has a length, its diameter lies in the tolerance and samples of the layer lie in it. */
	public static boolean isValid(Bond bond, SelectionHighlight layer, ToleranceRange tolerance, boolean continuous, Map<LeafNode, LeafNode> replacements, int depth, Shape3 task, @NonNull String indent) {
		if(bond.getLength(false) <= 0 || (tolerance != null && !tolerance.contains(bond.getDiameter(false))))
			return false;
		for(Context sample : layer.getSamples()) {
			if(bond.contains(sample.getX(), sample.getY(), sample.getZ()))
				return true;
		}
		return false;
	}

	@Deprecated
	public static boolean applyFromLink(Bond bond, ShapeLink link, ToleranceRange tolerance, boolean refresh, Map<LeafNode, LeafNode> replacements, int depth, Shape3 task, @NonNull String indent) {
		if(link != null && link.getTarget() != null && link.getTarget().getSurface() != null) {
			List surfaces = new ArrayList<>();
			surfaces.add(link.getTarget().getSurface());
			List constraints = link.getConstraints();
			boolean startGrown = growBond(0, bond, constraints, surfaces, tolerance, false, 0, refresh, null, task, indent);
			boolean endGrown = growBond(1, bond, constraints, surfaces, tolerance, false, 0, refresh, null, task, indent);
			if(!startGrown && !endGrown) {
				return false;
			}
			return true;
		}
		return false;
	}

	static {
		// decodes the string table
		String[] decoded = new String[85];
		int count = 0;
		String data = "3E\u00042\u001eDP%E\u0007o\u0017\u001e+\u001eD]\u0006:KG \u0012[\u0008\\\u0000\u00192\rS\u001e?\tX\u0017\u00181\u0011\u0016MqE\u0008^\u000b\u0014.\u0010D\u001e?\u0004Z\u000b\u0013f\u001a\\\u001c\u001b/\u0011RAmE\u0013#\u000bSGk\u000c\u0018(_EP~\u0017\u0003#\u001b\u0012Q\nW$\u0010CJ{\u0004\u0005?_PMk\u0011\u0012\"\u0002?M\r]\u0010\u001e*\u001b_JxE\u0015)\u001bO\u0006^\u001d\u001e5E\u0016\u000e]\n\u0013?_TQv\t\u0003f\u0016X\u0004\u001cp\u0015\u0003/\u0010XW?\u0008\u00025\u000b\u0016FzE$.\u001eFAP\u0015\u0003/\u0010XW\t\\\u001c\u001b/\u0011RAmE\n?\u0002\u0005)\u0008X\u0004}\u001cW\u000b@\u0006\u0016(\u001b_@~\u0011\u00125\u0008\\\u0000\u00192\rS\u001e?\t}\n\u0002(\u001bWVf:\u0010?\u000b\u0012'\r\u0016W|\u0004\u0019f\u0019DKrE\u0014?\u0015\u0018/\u0011BW?\u000b\u0012'\r\u001a\u0004q\u0000\u0012\"\u000c\u0016)Q\nW%\u0006ZMq\u0001\u00124_PKj\u000b\u0013f\u0019DKrE\u0003.\u001a\u0016W~\u0008\u0007*\u001aR\u0004y\u0017\u0016+\u001aE\u000fL\u0004\u001a6\u0013_JxE\u00114\u001e[Al\u0017[\u0000\u0003#\u001cBMq\u0002W \rYI?\u0011\u001f#_W\\v\u0016\u0008M\u0004\u0013/\nE\u001e?\u0007H\u000c\u0019\"\u0010A\u0004\u0005l\u0011\u00126 \u000cx\u0017\u00181 FVv\u0008\u00164\u0006\u0006l\n\u001b0\u001aD\u0014Q\nW%\u0006ZMq\u0001\u00124_RAk\u0000\u00142\u001aR\u0006y\u0017\u0016+\u001ai\u0016\\\n\u00190\u001aDPv\u000b\u0010f\u000bY\u0004o\n\u001b?\u0013_Jz\u0006{\u0000\u0003#\u001cB\u0007?\u0003\u0005'\u0012SW\u0016[\u0000\u0003#\u001cBMp\u000bW \u0016XMl\r\u0012\"__J?\u000c?\u0016\u0014'\u0011XA{E\u001e(_\u000bZ\u000b\u0013f\u000fYMq\u0011Mf\u0019[\u0000\u0003#\u001cBMq\u0002W \rYI?\u0011\u001f#_FKv\u000b\u00035\u0008L\u0004\u001a6\u0013S@?\u000e3E\u001a'\u0007\u0016Mq\u0016\u001e\"\u001a\u000c\u0004\u0012?\u000c\u00195\u0016RA?\u0016\u0014'\u0011\u0016Bm\n\u001af\u0007?\u0015\u00124_[\r\u000e|\t\u00025\u000bSVl:Fh\u000fXC\u0011\\\u001c\u001b/\u0011RAmE\u0013#\u000bSGk\u0000\u0013\u0004x\u0017\u00181$Q\nW(\u001a_Cw\u0007\u00183\rE\u0004y\n\u0002(\u001b\u0016E}\n\u00022_BLzE\u0014#\u0011BVz\n3E\u001b#\u0011QPw_W\u0011O\u0017\u001e+\u001eD]?\u0007\u0002/\u0013B\u0004v\u000bW\u0005k\u0017\u0016%\u001a\rL\u0011\u00164\u000b\u0016Tp\u000c\u00192E\u0016\u000b|\u0000\u001b*\u000ci\u00141\u0015\u0019!\u0007v\u000b\u0004/\u001bS{\t@\u0016\u0012%\u000b_Kq:\u0004q\n\u0019#\u0004x\u0017\u00181\u0007L\n\u001b0\u0016XC\u0008?\u0006\u00022_WP?\n3E\u0005'\u001b_Ql_W\u0008L\n\u001b0\u001aD\u001e?\tX\u0017\u00181\u0011\u0016MqE\u0019V\u000b\u0003#\rDQo\u0011\u0012\"_ALv\t\u0012f\u0008WMk\u000c\u0019!\u0004z\u000b\u0013\u0019\u0013[\u0000\u0003#\u001cBMp\u000bW%\u001eXGz\t\u001b#\u001b#K\r\u0012f\u000bWVx\u0000\u0003f\u001dSHp\u000b\u00105_BK?\u0004\u0019)\u000b^AmE\u0004%\u001aXA\u0011Q\nW%\u001aZHlE\u0004#\u0013SGk\u0000\u0013\u000b|\u0000\u001b*\u000ci\u00151\u0015\u0019!\u0002%E\u0005q\u0000\u00164 \n3E\u0005'\u001b_Ql_W\nR\u000c\u0019f\u0011SEm_W\u0002%E\u0004?\u000c\u0019f\nL\n\u001b0\u001aR\u0004v\u000bW\u0019Q\nW%\u001aZHlE\u0016$\u0010CP?\u0011\u001f#_UAq\u0011\u0005#\u0008^\u0011\u0003#\u0012FP?\u0007H\u000c\u0019\"\u0010A\u0004\u000e|\t\u00025\u000bSVl:Gh\u000fXC\r3E\u0015/\u0011\u0016Sv\u0001\u0003.E\u0016\u0014\\\u001c\u001b/\u0011RAmE\u0013#\u000bSGk\u000c\u0018(E\u0016\u0006?\u0008W/\u0011\u0016\u0018?\u0015\u0018/\u0011BW?\u000c\u00195\u0016RA3E\u00162_[Kl\u0011W\u0008H\u000c\u0019\"\u0010A\u001e?\u0005k\u0017\u0016%\u001a\u000cX\u0017\u00181\u0016XC?\u0000\u0019\"_";
		int dataLength = data.length();
		int partLength = 9;
		int position = -1;
		int seed = 100;
		boolean lastBlock = false;
		while(true) {
			position++;
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch(index % 7) {
					case 0:
						mask = 123;
						break;
					case 1:
						mask = 1;
						break;
					case 2:
						mask = 19;
						break;
					case 3:
						mask = 34;
						break;
					case 4:
						mask = 27;
						break;
					case 5:
						mask = 82;
						break;
					default:
						mask = 64;
						break;
				}
				chars[index] = (char) (chars[index] ^ (seed ^ mask));
				index++;
			} while(index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += partLength;
			if(position < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if(lastBlock) {
				break;
			}
			data = ":KSY";
			dataLength = data.length();
			partLength = 4;
			position = -1;
			seed = 36;
			lastBlock = true;
		}
		strings = decoded;
	}
}
