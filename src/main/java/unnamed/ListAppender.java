package unnamed;

import java.util.List;

/**
 * Adds to lists that hold at most a given number of elements.
 */
public class ListAppender {

    /** Adds the element unless the list holds max elements already; @return whether it was added */
    public static <T> boolean append(List<T> list, T element, int max) {
        if (list.size() >= max)
            return false;
        return list.add(element);
    }
}
