package unnamed;

/**
 * The flow switch read by panels and dialogs: 0, the normal course.
 */
public class FlowState {

    public static int value() {
        return 0;
    }

    public static void update(int[] values) {
    }
}
