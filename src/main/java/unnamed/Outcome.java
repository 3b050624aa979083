package unnamed;

/**
 * How a render pass ended: done, skipped or aborted, or the stage that failed.
 */
public enum Outcome {
    SUCCESS,
    SKIPPED,
    ABORT,
    UNKNOWN,
    UNPREPARED,
    COMPILE_FAILED,
    CREATE_BUFFERS,
    DL_BUFFERS,
    PROJECTION,
    MASK,
    OCL_KERNEL_ERROR,
    EXCEPTION
}
