/*
 * Holds an inclusive range that restricts values only while it is enabled.
 */
package unnamed;

public class ToleranceRange
{
	private boolean enabled;
	
	private double min;
	
	private double max;
	
	public ToleranceRange(boolean enabled, double min, double max)
	{
		super();
		
		configure(enabled, min, max);
	}
	
	public void configure(boolean enabled, double min, double max)
	{
		this.enabled = enabled;
		this.max = max;
		this.min = min;
	}
	
	public double getMin()
	{
		// When disabled, the getters report fixed values of 0.02 and 10 instead of the stored
		// bounds, even though contains then accepts every non-NaN value.
		return enabled ? min : .02;
	}
	
	public double getMax()
	{
		return enabled ? max : 10;
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public boolean contains(double h)
	{
		if(Double.isNaN(h))
			return false;
		
		if(!enabled )
			return true;
		
		// Both bounds are inclusive: with min 1 and max 2, the values 1 and 2 pass and 2.5 fails.
		return h > max || h < min ? false : true;
	}

}
