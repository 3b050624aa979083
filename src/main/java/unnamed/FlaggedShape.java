/*
 * Base shape carrying state flags, all taken from the constructor arguments except enabled.
 */
package unnamed;

public class FlaggedShape extends Shape3
{
	public boolean enabled;
	public boolean reversed;
	public boolean locked, hidden, selected;

	public FlaggedShape(Context2 owner, boolean reversed, boolean locked, boolean hidden, boolean selected)
	{
		super(owner);
		
		// These defaults are overwritten a few lines later by the arguments, so only enabled keeps
		// its value of true.
		enabled = this.reversed = true;
		this.locked = this.hidden = this.selected = false;
		
		this.reversed = reversed;
		this.locked = locked;
		this.hidden = hidden;
		this.selected = selected;
	}

}
