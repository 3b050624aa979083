package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs background chores again and again, each the given milliseconds after the last run ended.
 */
public class Scheduler {
	private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread thread = new Thread(r, "Scheduler");
		thread.setDaemon(true);
		return thread;
	});

	public static void schedule(Runnable task, long delayMillis) {
		executor.scheduleWithFixedDelay(task, delayMillis, delayMillis, TimeUnit.MILLISECONDS);
	}

	/** Runs the task once, the given nanoseconds from now; the slack is how much later it may run. */
	public static void schedule(Runnable task, long delayNanos, long slackNanos) {
		executor.schedule(task, delayNanos, TimeUnit.NANOSECONDS);
	}
}
