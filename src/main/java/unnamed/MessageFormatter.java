package unnamed;

import java.text.MessageFormat;

/** Puts the parameters of a message into its format ({0}, {1} ... as MessageFormat). */
public interface MessageFormatter {
    MessageFormatter DEFAULT = MessageFormat::format;

    String format(String format, Object[] params);
}
