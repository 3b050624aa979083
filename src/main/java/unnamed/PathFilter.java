package unnamed;

import java.nio.file.Path;
import java.util.EventListener;

/**
 * Changes a path typed into a path panel before the panel takes it.
 */
public interface PathFilter extends EventListener {
	Path transform(Path path);
}
