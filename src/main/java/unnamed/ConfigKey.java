package unnamed;

/**
 * Stored settings of the program whose value falls back to a folder of its own.
 */
public enum ConfigKey {
	/** The folder new projects are made in. */
	PROJECT_PATH;

	/** @return the value the setting falls back to */
	public String getKey() {
		return AppContext.getInstance().getProjectsDir().toString();
	}
}
