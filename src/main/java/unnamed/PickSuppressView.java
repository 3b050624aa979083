/*
 * A library browser's options view that opts out of picking: it returns no pick group and refuses
 * a pick from any view.
 */
package unnamed;

import org.jogamp.java3d.BranchGroup;

class PickSuppressView extends Options
{
	final LibraryBrowserDialog source;
	PickSuppressView(LibraryBrowserDialog window, AppContext3 controller, ToolMode auxEditMode, boolean isWindow, String prompt)
	{
		super(controller, auxEditMode, isWindow, prompt);
		source = window;
	}
	@Override
	public BranchGroup
		getPickGroup(BaseView window, BranchGroup group)
	{
		return null;
	}
	@Override
	public boolean
		acceptsPick(BaseView window)
	{
		return false;
	}
}
