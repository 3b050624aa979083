package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import org.apache.logging.log4j.message.Message;

public final class LogMessage implements Message {

    private final Object[] params;
    @NonNull
    private final String format;
    @Nullable
    private final Throwable cause;
    private MessageFormatter formatter;

    /**
     * Creates a message formatted as MessageFormat does.
     *
     * @param format the format string
     * @param params format parameters
     */
    public LogMessage(@NonNull final String format, final Object... params) {
        this(MessageFormatter.DEFAULT, params, format, null);
    }

    /**
     * Creates a new {@code LogMessage} instance.
     *
     * @param mf     the formatter used to parse {@code format}
     * @param params format parameters
     * @param format the format string to be parsed
     */
    LogMessage(final MessageFormatter mf, final Object[] params, @NonNull final String format, @Nullable final Throwable cause) {
        this.formatter = mf;
        this.params = params;
        this.format = format;
        this.cause = cause;
    }

    /**
     * Get the formatted message.
     *
     * @return the formatted message.
     */
    @Override
    public String getFormattedMessage() {
        return formatter.format(format, params);
    }

    /**
     * Get the format string.
     *
     * @return the format string.
     */
    @Override
    public String getFormat() {
        return format;
    }

    /**
     * Returns the parameter array.
     *
     * @return the parameters; a copy of the array is not created
     */
    @Override
    public Object[] getParameters() {
        return params;
    }

    /**
     * Returns the Throwable passed in the constructor.
     *
     * @return the Throwable, null if absent
     */
    @Override
    public Throwable getThrowable() {
        return cause;
    }
}
