/*
 * Builds three toolbars of buttons, all sized from the panel's button size, and ties their enabled
 * state to the app context's busy flag through a change listener. Each button is constructed with
 * the list of its bar; the created object is not kept here, and only the list is passed to
 * ToolBarPanel.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;

public class ToolPalettePanel extends BasePanel
{
	private static final long serialVersionUID = 1L;

	private ToolBarPanel firstToolbar;

	private ToolBarPanel secondToolbar;

	private ToolBarPanel thirdToolbar;

	public ToolPalettePanel(AppContext7 appContext, final int height)
	{
		super(appContext, height);

		initComponents();
		// Registered only after initComponents, because updateEnabledState dereferences all three
		// toolbars, which are still null before then.
		getAppContext().getChangeNotifier().addListener(() -> updateEnabledState());
	}

	@Override
	public final boolean initComponents()
	{
		final int size = getButtonSize();

		final int actualSize = size + 8;

		// Each cell is the button size plus 8 px high and 16 px wider than that; for example, size
		// 24 gives a 48x32 cell.
		final Dimension dimension = new Dimension(actualSize + 16, actualSize);

		final ArrayList firstButtons = new ArrayList<>();

		new FirstBarFirstButton(size, firstButtons);

		new FirstBarSecondButton(size, firstButtons);

		new FirstBarThirdButton(size, firstButtons);

		new FirstBarFourthButton(size, firstButtons);

		new FirstBarFifthButton(size, firstButtons);

		// Read before the sixth button is created and used after all bars are built: if no session
		// was active at that point, Session2 gets five zero values.
		final boolean sessionActive = isSessionActive();

		new FirstBarSixthButton(size, firstButtons);

		firstToolbar = new ToolBarPanel(firstButtons, dimension);

		add(firstToolbar);

		final ArrayList secondButtons = new ArrayList<>();

		new SecondBarFirstButton(size, secondButtons);

		new SecondBarSecondButton(size, secondButtons);

		new SecondBarThirdButton(size, secondButtons);

		new SecondBarFourthButton(size, secondButtons);

		secondToolbar = new ToolBarPanel(secondButtons, dimension);

		add(secondToolbar);

		final ArrayList thirdButtons = new ArrayList<>();

		new ThirdBarFirstButton(size, thirdButtons);

		new ThirdBarSecondButton(size, thirdButtons);

		new ThirdBarThirdButton(size, thirdButtons);

		new ThirdBarFourthButton(size, thirdButtons);

		thirdToolbar = new ToolBarPanel(thirdButtons, dimension);

		add(thirdToolbar);

		if (!sessionActive) {
			Session2.setValues(new int[5]);
		}

		return true;
	}

	private void updateEnabledState()
	{
		final boolean isBusy = getAppContext().isBusy();

		firstToolbar.setEnabled(!isBusy);

		secondToolbar.setEnabled(!isBusy);

		thirdToolbar.setEnabled(!isBusy);

		// Becoming busy also locks the shared AppContext4 instance, but the lock is not released
		// here when the context stops being busy.
		if (isBusy)
		{
			AppContext4.getInstance().setLocked(true);
		}
	}
}
