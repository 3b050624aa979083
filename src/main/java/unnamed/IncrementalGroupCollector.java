package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

public class IncrementalGroupCollector implements ListenerHolder {
    private final Map<String, LinkNode> nodesById = new HashMap<>();
    private final List<LinkNode> nodes;
    private final List<LinkNode> newNodes = new ArrayList<>();
    private boolean exhausted;
    private int cursor;
    private final NodeExpander expander;
    private final List<ChangeListener2> listeners = new CopyOnWriteArrayList<>();
    private LinkNode root;

    public List<LinkNode> getNodes() {
        return nodes;
    }

    public boolean isExhausted() {
        return exhausted;
    }

    @Override
    public @NonNull List<ChangeListener2> getListeners() {
        return listeners;
    }

    public IncrementalGroupCollector(@NonNull NodeExpander expander, LinkNode n) {
        this.expander = expander;
        this.root = n;
        nodes = new ArrayList<>();
        reset();
    }

    public void reset() {
        nodesById.clear();
        nodes.clear();
        newNodes.clear();
        cursor = 0;
        exhausted = false;
    }

    public List<LinkNode> expandByCount(int count) {
        int d = count - nodes.size();
        if (d <= 0) return null;
        return expand(d, null, new AtomicBoolean(false));
    }

    /**
     * Expands the node set breadth-first from the root and returns the nodes added by this call.
     *
     * @param cap        stop once the summed link count of the added nodes exceeds this, or -1 for no limit
     * @param nodeFilter node filter to filter new nodes
     * @param abort      abort switch
     * @return newly added nodes, or null if nothing could be expanded
     */
    public List<LinkNode> expand(int cap, @Nullable Predicate<LinkNode> nodeFilter, @NonNull AtomicBoolean abort) {
        newNodes.clear();
        if (exhausted) return null;
        if (root == null) return null;
        if (nodeFilter != null) {
            if (!nodeFilter.test(root)) return null;
        }
        int mx = expander.getExpectedCount();
        int trackedLinkCount = 0;
        //first invocation
        if (cursor == 0) {
            reset();
            nodes.add(root);
            nodesById.put(root.getId(), root);
            newNodes.add(root);
            trackedLinkCount += root.getLinkCount();
        }

        boolean finished = false;
        while (!finished) {
            if (abort.get()) return null;
            LinkNode current = cursor < nodes.size() ? nodes.get(cursor) : null;
            if (current == null) {
                finished = true;
                exhausted = true;
            } else {
                //expand current
                //get related nodes
                List<LinkNode> related = expander.getRelated(current, nodeFilter, nodesById);
                if (!CollectionUtil.isEmpty(related)) {
                    //add to result list
                    nodes.addAll(related);
                    newNodes.addAll(related);
                    for (LinkNode n : related) {
                        trackedLinkCount += n.getLinkCount();
                    }
                }
            }
            cursor++;
            if (cap != -1 && trackedLinkCount > cap) finished = true;
            notifyListeners(new ProgressEvent(EventType.ON_GOING).withProgress((double) newNodes.size() / Math.max(mx, 1)));
        }
        return newNodes;
    }

    public List<Context> findGroups(int cap, int minLinks) {
        if (CollectionUtil.isEmpty(expandUntil(cap, minLinks, null, new AtomicBoolean(false)))) {
            return null;
        }
        //find shared contexts
        return collectGroups();
    }

    public List<Context> findDefaultGroups(int minLinks) {
        return findGroups(unnamed.Defaults.DEFAULT_CAP, minLinks);
    }

    /**
     * Expands repeatedly from a fresh start until aborted, exhausted, or the summed link count of the added nodes reaches
     * minLinks.
     *
     * @param cap        cap passed to each {@link #expand} call
     * @param minLinks   summed link count at which to stop
     * @param nodeFilter node filter to filter new nodes
     * @param abort      abort switch
     * @return all collected nodes
     */
    public List<LinkNode> expandUntil(final int cap, final int minLinks, @Nullable Predicate<LinkNode> nodeFilter, @NonNull AtomicBoolean abort) {
        reset();
        int trackedLinkCount = 0;
        while (true) {
            if (abort.get()) {
                break;
            }
            expand(cap, nodeFilter, abort);
            if (exhausted) {
                break;
            }

            if (newNodes != null) {
                for (LinkNode n : newNodes) {
                    trackedLinkCount += n.getLinkCount();
                }
            }
            if (trackedLinkCount >= minLinks) {
                break;
            }
        }
        return nodes;
    }

    public List<Context> collectGroups() {
        if (CollectionUtil.isEmpty(nodes)) return null;
        List<Context> res = new ArrayList<>();
        for (LinkNode n : nodes) {
            List<Context> r = n.getContexts();
            if (r != null) res.addAll(r);
        }
        return res;
    }

    public List<Context> collectNewGroups() {
        if (CollectionUtil.isEmpty(newNodes)) return null;
        List<Context> res = new ArrayList<>();
        for (LinkNode n : newNodes) {
            List<Context> r = n.getContexts();
            if (r != null) res.addAll(r);
        }
        return res;
    }
}
