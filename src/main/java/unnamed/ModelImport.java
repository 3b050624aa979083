package unnamed;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A loaded model taken into the program: its item goes below the destination (or the bundle it was loaded
 * for), then the callback hears of it.
 */
public class ModelImport {
	private final ItemInfo item;
	private final File file;
	private final DataFormat format;
	private final boolean synchronous;
	private final int importMode;
	private final Bundle bundle;
	private final Bundle destination;
	private final Consumer<ItemInfo> callback;
	private final byte[] data;
	private final List<PropertyMap> entries;
	private final PropertyMap resources;
	private Map<Path, Path> linkedFiles;

	public ModelImport(ItemInfo item, File file, DataFormat format, boolean select, boolean synchronous, boolean notify,
			int importMode, boolean undoable, Bundle bundle, Object owner, Bundle destination, Consumer<ItemInfo> callback,
			byte[] data, boolean keepData, List<PropertyMap> entries, PropertyMap resources, Object options) {
		this.item = item;
		this.file = file;
		this.format = format;
		this.synchronous = synchronous;
		this.importMode = importMode;
		this.bundle = bundle;
		this.destination = destination;
		this.callback = callback;
		this.data = data;
		this.entries = entries;
		this.resources = resources;
	}

	public void setLinkedFiles(Map<Path, Path> linkedFiles) {
		this.linkedFiles = linkedFiles;
	}

	public void execute() {
		Bundle target = destination != null ? destination : bundle;
		if (target != null && target.getItem() != null && item.getParent() == null && target.getItem() != item)
			target.getItem().addChild(item);
		Log.logger.info("Imported " + file + " as " + format + " (" + (data == null ? 0 : data.length) + " bytes)");
		if (callback != null)
			callback.accept(item);
	}
}
