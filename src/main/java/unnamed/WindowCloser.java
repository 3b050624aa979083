package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stops the video of the media preview when its window closes.
 */
class WindowCloser extends WindowAdapter {
	final MediaPreviewDialog owner;

	WindowCloser(MediaPreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.stopPlayer();
	}
}
