package unnamed;

/**
 * A step of the OpenCL rendering pipeline that failed, with the outcome the render reports for it.
 */
public class PipelineException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final Outcome outcome;

    public PipelineException(String message, Outcome outcome) {
        super(message);
        this.outcome = outcome;
    }

    public PipelineException(String message, Outcome outcome, Throwable cause) {
        super(message, cause);
        this.outcome = outcome;
    }

    public Outcome getOutcome() {
        return outcome;
    }
}
