package unnamed;

/**
 * Makes the progress views of jobs that run without a window of their own.
 */
public class ProgressFactory {

    /** A view for the job with the given title: it logs what the job reports. */
    public static LoadListener create(String title) {
        Log.logger.info(title);
        return new LoadListener() { };
    }
}
