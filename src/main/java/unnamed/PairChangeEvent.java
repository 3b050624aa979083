/*
 * A change event carrying both the previous and the current Browser as final public fields.
 */
package unnamed;

import javax.swing.event.ChangeEvent;

public class PairChangeEvent extends ChangeEvent
{
	private static final long serialVersionUID = 6335272121504158369L;

	public final Browser current, previous;
	
	public PairChangeEvent(Object source, Browser previous, Browser current)
	{
		super(source);
		this.current = current;
		this.previous = previous;
	}
}
