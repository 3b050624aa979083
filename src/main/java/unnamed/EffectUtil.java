/*
 * Applies a value to a constraint body and moves a background task's progress forward by deltaX
 * while doing so. An ItemInfo has each enabled, non-excluded item applied in turn, sharing deltaX
 * evenly.
 */
package unnamed;

public class EffectUtil
{
	public static void applyEffect(Constraint2 body, float value, double baseX, double scale,
		BackgroundTask task, float deltaX, boolean snapToGrid)
	{
		String tag = MainWindow.getCurrentTag();
		CellPanel context = task != null ? task.getPanel() : null;
		int baseOffset = task != null ? task.getProgressBase() : 0;

		Accumulator iterationCount = new Accumulator();

		if(body instanceof ItemInfo itemInfo)
		{
			itemInfo.forEachItem(item ->
			{
				if(item.isExcluded() || item.isDisabled())
					return;

				iterationCount.increment();
			});

			int totalItems = iterationCount.get();

			if(totalItems <= 0)
				return;

			// Each counted item advances progress by an equal share: deltaX 10 over 4 items gives
			// 2.5, so progress reads base+2.5, +5, +7.5, +10.
			float deltaPerItem = deltaX / totalItems;

			Accumulator itemCount = new Accumulator();

			itemInfo.forEachItem(item ->
			{
				if(CellPanel.isCancelled(context))
					return;

				if(item.isDisabled() || item.isExcluded())
					return;

				// Items get no task and a zero delta, so progress is reported by this loop.
				item.apply(value, baseX, scale, null, 0.0, snapToGrid);
				itemCount.increment();

				if(task != null)
					task.getProgressModel().setValue(baseOffset + itemCount.get() * deltaPerItem);
			});

			// With no current tag, the body is also applied as a single Body below.
			if(tag != null)
				return;
		}

		if(CellPanel.isCancelled(context))
			return;

		var singleBody = (Body)body;

		if(!singleBody.isDisabled() && !singleBody.isExcluded())
			singleBody.apply(value, baseX, scale, task, deltaX, snapToGrid);

		if(task != null)
			task.getProgressModel().setValue(baseOffset + deltaX);
	}

	public static EffectImpl newEffect(final Constraint2 body, float alpha, double baseX, double scale)
	{
		var appContext = AppContext3.getInstance();
		return new EffectImpl(appContext != null ? appContext.getWindow() : null, body, alpha, baseX, scale);
	}
}
