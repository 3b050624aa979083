package unnamed;

/**
 * The result of a job run for an owner: which phase it reached and how it ended.
 */
public abstract class Effect {
	protected final Context2 context;

	public Effect(Context2 context) {
		this.context = context;
	}

	public abstract String describe(boolean doFull);
}
