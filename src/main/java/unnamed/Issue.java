/*
 * Describes one reported issue by its type, hidden flag, group name, line number and named
 * listeners.
 */
package unnamed;

import java.util.EventListener;
import java.util.Map;

public interface Issue {
    IssueType getType();
    boolean isHidden();
    String getGroup();
    int getLine();
    Map<String, EventListener> getAttributes();
}
