package unnamed;

/**
 * shows the text information frame on its own (TextInfoFrame.main)
 */
class TextInfoFrameLauncher implements Runnable
{
	@Override
	public void run()
	{
		TextInfoFrame frame = new TextInfoFrame();
		frame.setVisible(true);
	}
}
