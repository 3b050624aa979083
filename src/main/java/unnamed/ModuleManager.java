package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules known to the running program.
 */
public class ModuleManager {

	private final List<ModuleInfo> modules = new ArrayList<>();

	public List<ModuleInfo> getModules() {
		return modules;
	}
}
