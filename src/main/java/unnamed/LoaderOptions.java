package unnamed;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

/**
 * What a loader is told before it reads: where the items go and how they are read.
 */
public class LoaderOptions {
	public Bundle bundle;
	public ItemInfo parentItem;
	public boolean strict;
	public Color color;
	public StyleSpec style;
	public Path rootPath;
	/** the most entries read */
	public int zipIndex = Integer.MAX_VALUE;
	public boolean useHandler;
	public File contextFile;
	public Map<String, List<ZipItem>> zipEntries;
	public boolean synchronous;
	public boolean threaded;

	public LoaderOptions() {
	}

	public LoaderOptions(LoaderOptions other) {
		bundle = other.bundle;
		parentItem = other.parentItem;
		strict = other.strict;
		color = other.color;
		style = other.style;
		rootPath = other.rootPath;
		zipIndex = other.zipIndex;
		useHandler = other.useHandler;
		contextFile = other.contextFile;
		zipEntries = other.zipEntries;
		synchronous = other.synchronous;
		threaded = other.threaded;
	}
}
