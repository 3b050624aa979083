package unnamed;

import java.util.EventListener;

/**
 * Follows the filter of a filter panel.
 */
public interface FilterListener extends EventListener {

    void filterChanged(FilterEvent event);

    void filterCleared(FilterEvent event);
}
