package unnamed;

/**
 * opens the feature table window (TableExportFrame.main without arguments)
 */
class MainLauncher implements Runnable
{
	@Override
	public void run()
	{
		TableExportFrame frame = new TableExportFrame();
		frame.rebuildColumns();
		frame.setVisible(true);
	}
}
