package unnamed;

import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/**
 * Helpers for the file filters of the file dialogs.
 */
public class FilterUtil {

	/** Sorts the filters by their description (the list may be null). */
	public static void sort(List<ExtensionFilter> filters) {
		if (filters != null) {
			filters.sort(Comparator.comparing(ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
		}
	}
}
