package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The issues the data checks of one report found, by type. */
public class Inspector {
    private final Map<IssueType, List<Issue>> issues = new EnumMap<>(IssueType.class);

    public void add(Issue issue) {
        issues.computeIfAbsent(issue.getType(), type -> new ArrayList<>()).add(issue);
    }

    public List<Issue> getIssues(IssueType type) {
        return issues.getOrDefault(type, new ArrayList<>());
    }
}
