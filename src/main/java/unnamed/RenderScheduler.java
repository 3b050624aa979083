package unnamed;

import annotations.NonNull;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public class RenderScheduler implements Handler, Overlay
{
	@NonNull final AppearanceProvider context;

	private final Predicate<Cacheable> filter;

	private static EvictionPolicy evictionPolicy;

	private final static AtomicInteger instanceCounter;

	private int instanceId;

	final ExecutorService executor;

	private final ProgressSink progressSink;

	Future<?> pendingTask = null;

	AtomicLong generation = new AtomicLong(0);

	private boolean busy = false;

	private double progress = 0.0;

	private boolean povActive = false;

	private final Map<Projector, BucketSelector> trackers = new HashMap<>();

	private static final String[] strings;

	// Builds the string table from two encoded segments
	static
	{
		String[] decoded = new String[18];
		int count = 0;
		String data = "}(vu8\u0011>.ff0%\u001e3gk`~5\u001f2&|dc\u0001\u001a\u001a}(g|$\u0005>.ff0%\u001e3gdnq5\u00132gl`d0\u001c\u0013`d03\u00175,os\u007f$\u00182gdnq5\u0013$gn`y=\u00132\u0010\u0015mot4\u0004\u0005$`dt$\u001a35S\u001e}(m\u007f0\u0012?)o!g9\u0017\"gar0\"\u0002?+d!g0\u0018\"\"l\u000f}(m\u007f0\u0012?)o!v#\u0019;g\u000c5mot4\u0004v!z`}4\u001d}(b\u007f=\u001a3$|h~6V\"/m!|>\u00172\"l!y%\u0013;4";
		int dataLength = data.length();
		char chunkLength = (char) 25;
		int key = 5;
		int position = -1;
		boolean secondPart = false;

		while (true)
		{
			position++;

			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;

			do
			{
				int mask;

				switch (index % 7)
				{
					case 0: mask = 66; break;
					case 1: mask = 13; break;
					case 2: mask = 4; break;
					case 3: mask = 21; break;
					case 4: mask = 84; break;
					case 5: mask = 115; break;
					default: mask = 83; break;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			}
			while (index < chars.length);

			decoded[count++] = new String(chars).intern();

			position += chunkLength;

			if (position < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}

			if (secondPart)
			{
				break;
			}

			data = "%VR\u0006\u0005!\u0003\u001aYEI\u0012.\u0004QRXG\u0003%\u0012QXVO\u000b%\u0004QI_O\u000b%@\u0005L^K\n)\u000e\u0016\u001aK\u001eDI\u00154\t\u001fY\u0017R\u000f%@\u001dQVB\u0002$@\u0018JRK\u0014#K\u001eRP\u000e#\u0014\u0018PP\u0006\u0010(\u0001\u0005\u001e^UG.\u000fQRXH\u0000%\u0012QIVH\u0013%\u0004\u001aK\u001eQJ\u00123\u0008\u0018PP\u0006\u0013(\u0005QRXG\u0003%\u0004QZVR\u0006\u000fK\u001e[I\u0006$\t\u001fY\u0017@\u0015/\rQ\u000e\u0003[YB\u00022@\u001eKCJ\u000e.\u0005\u0007\"QBT\u0004%@\u001cK\u001e[I\u0006$\t\u001fY\u0017R\u000f%@\u0002[[C\u00044\u0005\u0015\u001e^R\u0002-\u0013\u0019K\u001e@C\u000e'\u0008\u0018PP\u0006\u0013(\u0005Q]VH\u0003)\u0004\u0010JRU";
			dataLength = data.length();
			chunkLength = (char) 43;
			key = 51;
			position = -1;
			secondPart = true;
		}

		strings = decoded;
		evictionPolicy = EvictionPolicy.REMOVE_FIRST;
		instanceCounter = new AtomicInteger(0);
	}

	public static void setEvictionPolicy(EvictionPolicy policy)
	{
		evictionPolicy = policy;
	}

	public RenderScheduler(@NonNull AppearanceProvider context, @NonNull ProgressSink progressSink)
	{
		instanceId = instanceCounter.incrementAndGet();

		this.executor = Executors.newFixedThreadPool(1, runnable -> new Thread(runnable, strings[4] + instanceId + strings[1]));
		this.context = context;
		this.progressSink = progressSink;
		this.context.register(this);
		Session2.current().register(this);

		this.filter = new CacheFilter(this);
	}

	public synchronized void scheduleRender()
	{
		boolean isActive = context.isActive();

		long currentGen = generation.incrementAndGet();

		Future<?> previous = pendingTask;

		Runnable taskToRun;

		if (!isActive)
		{
			taskToRun = () -> tick(currentGen);
		}
		else
		{
			taskToRun = () -> runJob(currentGen);
		}

		pendingTask = executor.submit(taskToRun);

		if (previous != null)
		{
			previous.cancel(false);
		}
	}

	private int tick(long generation)
	{
		context.refresh();

		return 0;
	}

	private void runJob(long generation)
	{
		long startTime = System.nanoTime();

		try
		{
			SampleFilter sampleFilter = SampleFilter.create(null, context, null, 1.0, ProjectionMode.DEFAULT);

			switch (evictionPolicy)
			{
				case REMOVE_ADAPTIVE: processOutline(generation, startTime, sampleFilter); return;
				default: processFrame(generation, startTime, sampleFilter); return;
			}
		}
		catch (CancellationException | InterruptedException ee)
		{
			if (ee instanceof InterruptedException)
			{
				Thread.currentThread().interrupt();
			}
		}
		catch (Exception ee)
		{
			Log.logger.error(Log.format(ee));
		}
	}

	public void checkJob(Long startTime) throws InterruptedException
	{
		JobState state = getJobState(startTime);

		if (state == JobState.JOB_INTERRUPTED)
		{
			throw new InterruptedException();
		}
		else if (state == JobState.JOB_CANCELLED)
		{
			throw new CancellationException();
		}
	}

	public JobState getJobState(Long startTime)
	{
		if (Thread.interrupted())
		{
			return JobState.JOB_INTERRUPTED;
		}
		else if (generation.get() != startTime)
		{
			return JobState.JOB_CANCELLED;
		}

		return JobState.JOB_ALIVE;
	}

	private void markBusy()
	{
		busy = true;

		progress = 0.0;
	}

	private boolean isBusy()
	{
		return busy;
	}

	private void markIdle()
	{
		busy = false;
		progress = 0.0;
	}

	private void processFrame(long startTime, long duration, SampleFilter sampleFilter) throws InterruptedException
	{
		try (Tracker t = new Tracker(strings[7], 5))
		{
			markBusy();

			progress = 0.0;

			final double STAGE_0_WEIGHT = 0.10;
			final double STAGE_1_WEIGHT = 0.20;
			final double STAGE_2_WEIGHT = 0.70;

			Accumulator count = new Accumulator(0);
			Accumulator loadedSpace = new Accumulator(0);

			Projectors projectors = Projectors.current();

			Scene scene = context.getScene();

			scene.prepare();

			int totalWeight = totalWeight();

			t.update(context.getProject().getTitle() + strings[0]);

			povActive = (totalWeight > CacheContext.limit);

			rebuildTrackers(povActive && context.getProject() != null && context.getProject().getViewMode() == Pick.POV, collectCandidates());

			progress += STAGE_0_WEIGHT;

			t.update(context.getProject().getTitle() + strings[8]);

			Map<Projector, Set<Body>> inBodiesByProjector = new HashMap<>();

			for (Projector projector : projectors.getProjectors())
			{
				ViewCanvasItem canvas = scene.lookup(projector);

				if (canvas == null)
				{
					continue;
				}

				ListFactory stream = projector.getStream();

				if (stream == null)
				{
					continue;
				}

				CacheContext cacheContext = stream.getContext();

				if (cacheContext == null)
				{
					continue;
				}

				BucketSelector selector = trackers.get(projector);

				if (selector == null)
				{
					continue;
				}

				HashSet<Body> inBuckets = new HashSet<>();
				HashSet<Body> outBuckets = new HashSet<>();

				inBodiesByProjector.put(projector, outBuckets);

				canvas.visitBodies(segment ->
				{
					boolean condition = selector.isSelected(segment);

					if (condition)
					{
						inBuckets.add(segment);

						loadedSpace.add((int) segment.getSize());
						count.increment();

						progressSink.update(count.value(), loadedSpace.value());
					}

					return !condition;
				}, false);

				progressSink.update(count.value(), loadedSpace.value());

				selector.forEachItem(segment ->
				{
					if (selector.isSelected(segment) && !inBuckets.contains(segment))
					{
						outBuckets.add(segment);
					}
				});
			}

			progress += STAGE_1_WEIGHT;

			t.update(context.getProject().getTitle() + strings[16]);

			int total = 0;

			for (Set<Body> set : inBodiesByProjector.values())
			{
				total += set.size();
			}

			final int totalCount = total;

			for (Projector projector : projectors.getProjectors())
			{
				ViewCanvasItem canvas = scene.lookup(projector);

				if (canvas == null)
				{
					continue;
				}

				ListFactory stream = projector.getStream();

				if (stream == null)
				{
					continue;
				}

				CacheContext cacheContext = stream.getContext();

				if (cacheContext == null)
				{
					continue;
				}

				BucketSelector selector = trackers.get(projector);

				if (selector == null)
				{
					continue;
				}

				String label = context.getProject().getTitle() + strings[6] + projector.getName();

				Toggle toggle = new Toggle(false);

				Set<Body> inExisting = inBodiesByProjector.get(projector);

				selector.forEachItem(segment ->
				{
					if (toggle.isEnabled())
					{
						return;
					}
					else
					{
						if (!inExisting.contains(segment))
						{
							return;
						}
					}

					JobState state = getJobState(startTime);

					if (state == JobState.JOB_INTERRUPTED || state == JobState.JOB_CANCELLED)
					{
						progressSink.update(count.value(), loadedSpace.value());

						toggle.setEnabled(true);

						return;
					}

					if (!toggle.isEnabled())
					{
						loadedSpace.add(canvas.cost(segment, false));
						count.increment();

						progressSink.update(count.value(), loadedSpace.value());

						progress += (1.0 / (double) totalCount) * STAGE_2_WEIGHT;
					}
				});

				checkJob(startTime);
			}

			t.update(context.getProject().getTitle() + strings[2]);

			flushAll();
		}
		catch (CancellationException e)
		{
			// job was cancelled mid-loop; nothing to do
		}
		catch (Throwable ee)
		{
			Log.report(ee, strings[3]);
		}

		markIdle();
	}

	private void processOutline(long startTime, long duration, SampleFilter sampleFilter) throws InterruptedException
	{
		try (Tracker t = new Tracker(strings[14], 5))
		{
			markBusy();

			progress = 0.0;

			final double STAGE_0_WEIGHT = 0.10;
			final double STAGE_1_WEIGHT = 0.10;
			final double STAGE_2_WEIGHT = 0.10;
			final double STAGE_3_WEIGHT = 0.70;

			Accumulator count = new Accumulator(0);

			Accumulator total = new Accumulator(0);

			Projectors projectors = Projectors.current();

			Scene scene = context.getScene();

			scene.prepare();

			int totalWeight = totalWeight();

			t.update(context.getProject().getTitle() + strings[17]);

			povActive = (totalWeight > CacheContext.limit);

			rebuildTrackers(povActive && context.getProject() != null && context.getProject().getViewMode() == Pick.POV, collectCandidates());

			progress += STAGE_0_WEIGHT;

			t.update(context.getProject().getTitle() + strings[10]);

			Map<Projector, Set<Body>> inBodiesByProjector = new HashMap<>();
			Map<Projector, Map<Body, Segment>> outBodiesByProjector = new HashMap<>();
			Map<Projector, Map<Body, Segment>> unmatchedByProjector = new HashMap<>();

			for (Projector projector : projectors.getProjectors())
			{
				ViewCanvasItem canvas = scene.lookup(projector);

				if (canvas == null)
				{
					continue;
				}

				ListFactory stream = projector.getStream();

				if (stream == null)
				{
					continue;
				}

				CacheContext cacheContext = stream.getContext();

				if (cacheContext == null)
				{
					continue;
				}

				BucketSelector selector = trackers.get(projector);

				if (selector == null)
				{
					continue;
				}

				HashSet<Body> inBuckets = new HashSet<>();
				Map<Body, Segment> migratedBuckets = new HashMap<>();
				outBodiesByProjector.put(projector, migratedBuckets);

				Map<Body, Segment> unmatchedMap = new HashMap<>();
				unmatchedByProjector.put(projector, unmatchedMap);

				canvas.forEach(segment ->
				{
					processOutlineItem(unmatchedMap, selector, inBuckets, migratedBuckets, total, count, segment);
				}, false);

				HashSet<Body> outExisting = new HashSet<>();

				inBodiesByProjector.put(projector, outExisting);

				progressSink.update(count.value(), total.value());

				selector.forEachItem(segment ->
				{
					if (selector.isSelected(segment) && !inBuckets.contains(segment))
					{
						outExisting.add(segment);
					}
				});
			}

			progress += STAGE_1_WEIGHT;

			t.update(context.getProject().getTitle() + strings[11]);

			for (Projector projector : projectors.getProjectors())
			{
				ViewCanvasItem canvas = scene.lookup(projector);

				if (canvas == null)
				{
					continue;
				}

				Map<Body, Segment> unmatchedMap = unmatchedByProjector.get(projector);

				if (CollectionUtil.isEmpty(unmatchedMap))
				{
					continue;
				}

				for (Segment segment : unmatchedMap.values())
				{
					canvas.evict(segment, false);

					total.add((int) -segment.getBody().getSize());
					count.add(-1);

					progressSink.update(count.value(), total.value());
				}

				unmatchedMap.clear();
			}

			progress += STAGE_2_WEIGHT;

			t.update(context.getProject().getTitle() + strings[5]);

			int existingCount = 0;

			for (Set<Body> set : inBodiesByProjector.values())
			{
				existingCount += set.size();
			}

			final int existingTotal = existingCount;

			for (Projector projector : projectors.getProjectors())
			{
				ViewCanvasItem canvas = scene.lookup(projector);

				if (canvas == null)
				{
					continue;
				}

				ListFactory stream = projector.getStream();

				if (stream == null)
				{
					continue;
				}

				CacheContext cacheContext = stream.getContext();

				if (cacheContext == null)
				{
					continue;
				}

				BucketSelector selector = trackers.get(projector);

				if (selector == null)
				{
					continue;
				}

				String label = context.getProject().getTitle() + strings[13] + projector.getName();

				Toggle toggle = new Toggle(false);

				Set<Body> inExisting = inBodiesByProjector.get(projector);

				Map<Body, Segment> migratedBuckets = outBodiesByProjector.get(projector);

				selector.forEachItem(segment ->
				{
					if (toggle.isEnabled())
					{
						return;
					}
					else
					{
						if (!inExisting.contains(segment))
						{
							return;
						}
					}

					JobState state = getJobState(startTime);

					if (state == JobState.JOB_INTERRUPTED || state == JobState.JOB_CANCELLED)
					{
						progressSink.update(count.value(), total.value());

						toggle.setEnabled(true);

						return;
					}

					if (!toggle.isEnabled())
					{
						int dataSize = (int) segment.getSize();

						if (total.value() + dataSize > CacheContext.limit)
						{
							int sum = 0;

							int diff = total.value() + dataSize - CacheContext.limit;

							List<Body> evictionList = new ArrayList<>();

							for (Map.Entry<Body, Segment> entry : migratedBuckets.entrySet())
							{
								Body body = entry.getKey();

								canvas.evict(entry.getValue(), false);

								evictionList.add(body);

								total.add((int) -body.getSize());
								count.add(-1);

								progressSink.update(count.value(), total.value());

								sum += (int) body.getSize();

								if (sum > diff)
								{
									break;
								}
							}
							for (Body body : evictionList)
							{
								migratedBuckets.remove(body);
							}
						}

						total.add(canvas.cost(segment, false));
						count.increment();

						progressSink.update(count.value(), total.value());

						if (existingTotal != 0)
						{
							progress += (1.0 / (double) existingTotal) * STAGE_3_WEIGHT;
						}
					}
				});

				checkJob(startTime);

				canvas.flush();
			}

			t.update(context.getProject().getTitle() + strings[12]);

			flushAll();
		}
		catch (CancellationException e)
		{
			// job was cancelled mid-loop; nothing to do
		}
		catch (Throwable ee)
		{
			Log.report(ee, strings[9]);
		}

		markIdle();
	}

	private void processOutlineItem(Map<Body, Segment> unmatched, BucketSelector selector, Set<Body> inBuckets, Map<Body, Segment> migratedBuckets, Accumulator total, Accumulator count, Segment segment)
	{
		Body body = segment.getBody();

		if (body == null)
		{
			return;
		}

		if (!filter.test(body))
		{
			unmatched.put(body, segment);
		}
		else if (selector.isSelected(body))
		{
			inBuckets.add(body);
		}
		else
		{
			migratedBuckets.put(body, segment);
		}

		total.add((int) body.getSize());
		count.increment();
	}

	private int totalWeight()
	{
		Projectors projectors = Projectors.current();

		Scene scene = context.getScene();

		Accumulator total = new Accumulator();

		for (Projector projector : projectors.getProjectors())
		{
			ViewCanvasItem canvas = scene.lookup(projector);

			if (canvas == null)
			{
				continue;
			}

			ListFactory stream = projector.getStream();

			if (stream == null)
			{
				continue;
			}

			stream.forEach(item ->
			{
				if (filter.test(item))
				{
					total.add((int) item.getSize());
				}
			});
		}

		return total.value();
	}

	@Deprecated
	private List<Body> collectCandidates()
	{
		List<Body> out = new ArrayList<>();

		Body current = Context3.current();

		if (current != null)
		{
			ItemInfo info = current.getMeta();

			if (info != null)
			{
				info.forEachItem(item ->
				{
					if (item.isVisibleIn(context.getProject()))
					{
						out.add(item);
					}
				});

				return out;
			}

			if (current.isVisibleIn(context.getProject()))
			{
				out.add(current);
			}
		}

		return out;
	}

	private void rebuildTrackers(boolean restrictRightEye, List<Body> candidates)
	{
		Projectors projectors = Projectors.current();

		Scene scene = context.getScene();

		trackers.clear();

		for (Projector projector : projectors.getProjectors())
		{
			ViewCanvasItem localCanvasItem = scene.lookup(projector);

			if (localCanvasItem == null)
			{
				continue;
			}

			ListFactory stream = projector.getStream();

			if (stream == null)
			{
				continue;
			}

			CacheContext cacheContext = stream.getContext();

			if (cacheContext == null)
			{
				continue;
			}

			BucketSelector selector = new BucketSelector(cacheContext, context.getProject(), candidates, filter, povActive, CacheContext.limit, restrictRightEye);

			trackers.put(projector, selector);
		}
	}

	private void flushAll()
	{
		Projectors projectors = Projectors.current();

		Scene scene = context.getScene();

		for (Projector projector : projectors.getProjectors())
		{
			ViewCanvasItem localCanvasItem = scene.lookup(projector);

			if (localCanvasItem != null)
			{
				localCanvasItem.flush();
			}
		}
	}

	public String describe(Projector target)
	{
		String out = "";

		Projectors projectors = Projectors.current();

		Scene scene = context.getScene();

		for (Projector projector : projectors.getProjectors())
		{
			if (target != null && projector != target)
			{
				continue;
			}

			ViewCanvasItem localCanvasItem = scene.lookup(projector);

			if (localCanvasItem == null)
			{
				continue;
			}

			ListFactory stream = projector.getStream();

			if (stream == null)
			{
				continue;
			}

			CacheContext cacheContext = stream.getContext();

			if (cacheContext == null)
			{
				continue;
			}

			BucketSelector selector = trackers.get(projector);

			if (selector == null)
				continue;

			String summary = selector.describe();

			out += (strings[15] + projector.getName());

			out += "\n";

			out += summary;

			out += "\n";
		}

		return out;
	}

	@Override public boolean accept(Candidate candidate) { return candidate == Candidate.PRE_RENDER ? false : isBusy(); }

	@Override public boolean paintSpinner(Graphics2D g2, Pick viewMode, BaseView baseView)
	{
		if (!matchesCanvas(baseView))
		{
			return false;
		}

		if (!isBusy())
		{
			return false;
		}

		double angle = progress * 2.0 * Math.PI;
		Point2D center = new Point2D.Double(50, 50);

		Color color = povActive ? Color.CYAN : Color.GREEN;

		double radius = 20.0;

		Painter.drawArc(center, radius, angle, color, baseView.getAppearanceProvider(), g2);

		double dotAngle = VectorMath.toRadians(20.0f);

		if (angle > dotAngle)
		{
			double dx = (center.getX() + 0.7 * radius * Math.cos(angle - dotAngle));
			double dy = (center.getY() + 0.7 * radius * Math.sin(angle - dotAngle));

			int diameter = 2;

			Painter.drawDot(dx, dy, diameter, g2, Color.BLACK, Color.WHITE, true, 1f, true, null);
		}

		return true;
	}

	@Override public boolean matchesCanvas(BaseView baseView)
	{
		return baseView != null && context == baseView.getAppearanceProvider() && context.isActive();
	}
}
