package unnamed;

import java.nio.file.Path;
import java.util.List;

/** The sources an indexing run reads, the root of the disk they are on and their point count. */
public class SourceSelection {
    final List<Job> sources;
    final Path root;
    final long total;

    public SourceSelection(List<Job> sources, Path root) {
        this.sources = sources;
        this.root = root;
        this.total = sources == null ? 0 : sources.stream().mapToLong(Job::length2).sum();
    }
}
