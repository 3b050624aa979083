package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** What an indexing run reads. The text modes read the point files at the settings' output path. */
public enum BuildMode {
    UNDEFINED,
    PTS,
    LOCATORS,
    E57,
    FLAT_INDEX,
    OCTREE_INDEX,
    OCTREE_INDEX_NOTCONCAT,
    MULTI_SOURCE;

    boolean readsText() {
        return this == PTS || this == LOCATORS || this == MULTI_SOURCE;
    }

    /** The sources: the point file at the output path, or the point files of that folder. */
    public List<Job> resolveSources(PointCloudIndexer indexer, Settings2 settings) {
        List<Job> jobs = new ArrayList<>();
        File source = settings.outputPath.toFile();
        File[] files = source.isDirectory() ? source.listFiles() : new File[] {source};
        if (!readsText() || files == null) {
            return jobs;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (TextPointSource.accepts(file, this)) {
                jobs.add(new TextPointSource(file, indexer.indexOf(file.getPath())));
            }
        }
        return jobs;
    }

    /** The box of the sources' points that the settings' filter takes. */
    public BoundingBox buildIndex(List<Job> jobs, Settings2 settings) {
        BoundingBox box = new BoundingBox();
        for (Job job : jobs) {
            for (Iterator<Context> points = job.iterateResults(0); points.hasNext(); ) {
                Context point = points.next();
                if (settings.pointFilter == null || settings.pointFilter.test(point)) {
                    box.include(point.x, point.y, point.z);
                }
            }
        }
        return box;
    }
}
