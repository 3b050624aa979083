/*
 * Base shape plus a tolerance range built from the constructor's enabled flag and bounds; it adds
 * no other state.
 */
package unnamed;

public class RangedShape extends Shape3
{
	/** Range of accepted values */
	public ToleranceRange tolerance;

	public RangedShape(Context2 owner, boolean enabled, double min, double max)
	{
		super(owner);
		this.tolerance = new ToleranceRange(enabled, min, max);
	}
	
}
