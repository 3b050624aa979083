package unnamed;

/**
 * What the position dialog is opened for: moving a part freely, or the placement of an import or an export.
 */
public enum DialogMode {
    FREE,
    IMPORT,
    EXPORT;

    private static boolean evaluation = true;
    private static boolean evaluationActive = false;

    public static boolean isEvaluation() {
        return evaluation;
    }

    public static void setEvaluation(boolean value) {
        evaluation = value;
    }

    public static boolean isEvaluationActive() {
        return evaluationActive;
    }
}
