package unnamed;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Adds the media files dropped on the media preview to the source it shows.
 */
@SuppressWarnings("serial")
class FileDropHandler extends DropTarget {
	final MediaPreviewDialog owner;

	FileDropHandler(MediaPreviewDialog owner) {
		this.owner = owner;
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		try {
			event.acceptDrop(DnDConstants.ACTION_COPY);
			List<?> files = (List<?>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
			for (Object file : files) {
				if (MediaSource.FILE_FILTER.accept((File) file)) {
					owner.addFile((File) file);
				}
			}
			event.dropComplete(true);
		} catch (Exception e) {
			Log.logger.error(e.getMessage());
			event.dropComplete(false);
		}
	}
}
