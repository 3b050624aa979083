package unnamed;

/**
 * The state of a background job: running or finished (with its outcome), and whether a
 * running job may go on.
 */
public enum JobState {
	ONGOING,
	DONE_SUCCESS,
	DONE_FAIL,
	JOB_ALIVE,
	JOB_INTERRUPTED,
	JOB_CANCELLED
}
