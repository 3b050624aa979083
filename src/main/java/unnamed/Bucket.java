package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The fillet candidates that meet one bond.
 */
class Bucket {
	final List<FilletCandidate> candidates = new ArrayList<>();
}
