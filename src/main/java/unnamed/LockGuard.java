package unnamed;

import java.util.concurrent.locks.Lock;

/**
 * A lock taken by LockHandle.lock(): closing the guard gives the lock back.
 */
public class LockGuard implements AutoCloseable {

	private final Lock lock;

	LockGuard(Lock lock) {
		this.lock = lock;
	}

	@Override
	public void close() {
		lock.unlock();
	}
}
