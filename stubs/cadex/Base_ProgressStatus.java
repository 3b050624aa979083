// Stand-in for CAD Exchanger SDK (cadex), a commercial CAD system that no registry serves and that is not rebuilt.
// The progress of an SDK operation and its observers; the stand-in runs no operation, so it stays at 0.
package cadex;

public class Base_ProgressStatus
{
	public static abstract class Observer
	{
		public abstract void ChangedValue(Base_ProgressStatus progress);

		public abstract void Completed(Base_ProgressStatus progress);
	}

	private float value;

	/** Adds an observer told of the changes; the stand-in runs no operation, so none is told. */
	public void Register(Observer observer)
	{
	}

	public float Value()
	{
		return value;
	}
}
