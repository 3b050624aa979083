package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javafx.application.Platform;

/**
 * Keeps the video pane of the media preview the size of its panel.
 */
class ResizeListener3 extends ComponentAdapter {
	final MediaPreviewDialog owner;

	ResizeListener3(MediaPreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		int width = owner.fxPanel.getWidth();
		int height = owner.fxPanel.getHeight();
		Platform.runLater(() -> owner.videoPane.setPrefSize(width, height));
	}
}
