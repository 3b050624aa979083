package unnamed;

/**
 * Named values shown in a message (name: value): the message key of each name.
 */
public enum MessageParameter {
    FOLDER_INPUT_PATH("Input folder"),
    FOLDER_OUTPUT_PATH("Output folder");

    private final String key;

    MessageParameter(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
