package unnamed;

/**
 * Settings of the calibration and stitching tools for an installed (not portable) program.
 */
public class CalibrationController {
    private static CalibrationController instance;

    public static synchronized CalibrationController getInstance() {
        if (instance == null) {
            instance = new CalibrationController();
        }
        return instance;
    }

    /** The stitching tool: system property mysurvey.stitchTool, else "stitch" found on the PATH. */
    public String getToolPath() {
        return System.getProperty("mysurvey.stitchTool", "stitch");
    }
}
