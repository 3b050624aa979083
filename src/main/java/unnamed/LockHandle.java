package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A named lock that tells the log when a thread waits for it longer than its timeout.
 */
public class LockHandle {

	private final String name;
	private final long timeout;
	private final ReentrantLock lock;

	private LockHandle(String name, long timeout, boolean fair) {
		this.name = name;
		this.timeout = timeout;
		this.lock = new ReentrantLock(fair);
	}

	/** A lock of that name; waits longer than timeout milliseconds are logged. */
	public static LockHandle create(String name, long timeout, boolean fair) {
		return new LockHandle(name, timeout, fair);
	}

	/** Takes the lock; the guard gives it back when closed. */
	public LockGuard lock() {
		boolean taken = false;
		try {
			taken = lock.tryLock(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (!taken) {
			Log.logger.warn("waiting for lock " + name);
			lock.lock();
		}
		return new LockGuard(lock);
	}
}
