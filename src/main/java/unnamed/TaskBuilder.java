package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the chain of a batch run: one task per item, run one after the other, each
 * recalculating the shape of its item. The registered view is refreshed after each
 * item, its geometry rebuilt when the item's options ask for it.
 */
public class TaskBuilder {

    // key of the item options: rebuild the geometry of the view
    private static final String KEY_REBUILD = "rebuild";

    private static ScenePanel3D view;

    /**
     * The view that shows the items of the batch runs.
     */
    public static void register(ScenePanel3D panel) {
        view = panel;
    }

    /**
     * The chain for the items and their options (same order), null when there is no item.
     * Each item gets a line in the log under the project's name.
     */
    public static TaskChain build(List<BaseObject> nodes, List<PropertyMap> options, String projectName,
            PropertyMap settings, KeyedLineLog log) {

        if (CollectionUtil.isEmpty(nodes)) {
            return null;
        }
        List<BackgroundTask> tasks = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            BaseObject node = nodes.get(i);
            boolean rebuild = options.get(i).getBoolean(KEY_REBUILD, false);
            // its progress cell, which the row of the chain's window shows (key progressBar)
            BackgroundTask task = new BackgroundTask(new CellPanel()) {
                @Override
                public Integer doInBackground() {
                    super.doInBackground();
                    node.invalidate();
                    node.markChanged(ChangeType.RECALCULATE_SHAPE, false);
                    if (log != null) {
                        log.addValue(projectName, node.getName());
                    }
                    getProgressModel().setValue(100);
                    return 0;
                }
            };
            task.setName(node.getName());
            // runs on the event thread when the task is done
            task.setOnComplete(() -> {
                if (view != null) {
                    view.refresh(rebuild, false);
                }
            });
            tasks.add(task);
            names.add(node.getName());
        }
        return new TaskChain(tasks, names, 1);
    }
}
