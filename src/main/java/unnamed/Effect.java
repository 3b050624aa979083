package unnamed;

/**
 * The result of a job run for an owner: which phase it reached, how it ended,
 * the item it made and notes on it.
 */
public abstract class Effect {
	protected final Context2 context;

	protected Phase phase = Phase.DETECT;

	protected JobState status = JobState.ONGOING;

	protected double magnitude;

	protected String annotations;

	protected Body body;

	public Effect(Context2 context) {
		this.context = context;
	}

	public Context2 getContext() {
		return context;
	}

	public void setPhase(Phase phase) {
		this.phase = phase;
	}

	public void setStatus(JobState status) {
		this.status = status;
	}

	public void setState(JobState status) {
		setStatus(status);
	}

	public JobState getStatus() {
		return status;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public abstract String describe(boolean doFull);

	/** 1 progress, 3 detection */
	public abstract int getType();
}
