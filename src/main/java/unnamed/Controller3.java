package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Controls the background jobs of one executor, so that the user can stop them all at once.
 */
public class Controller3 {

    private final ExecutorService executor;

    public Controller3(ExecutorService executor) {
        this.executor = executor;
    }

    void cancelAll() {
        executor.shutdownNow();
    }
}
