package unnamed;

/**
 * A module the option panel offers as an item: the folder below the modules path and the name of its file.
 */
public class ModuleInfo {

	private final String folder;
	private final String name;

	public ModuleInfo(String folder, String name) {
		this.folder = folder;
		this.name = name;
	}

	public String getFolder() {
		return folder;
	}

	public String getName() {
		return name;
	}
}
