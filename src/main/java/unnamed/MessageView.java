package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import org.apache.logging.log4j.message.Message;

/**
 * A view that reports the messages of a running job. Unless a view shows them itself, they go to the
 * program's log. A view that is a card of the message area (MessagePanel, StatusPanel ...) also has a place,
 * a kind, a title and message, its items and details, and a layout for where it is shown.
 */
public interface MessageView {

    default void print(String text) {
        Log.logger.info(text);
    }

    default void error(String text) {
        Log.logger.error(text);
    }

    default void log(Exception e) {
        error(Log.stackTrace(e));
    }
    default void log(Message message) {
        print(message.getFormattedMessage());
    }
    default void log(LogLevel level, String text) {
        if (level == LogLevel.ERROR) {
            error(text);
        } else {
            print(text);
        }
    }
    /** A message at a level named as in the log configuration: debug messages go only to the log. */
    default void log(String level, Message message) {
        String text = message.getFormattedMessage();
        if (LogLevel.DEBUG.name().equalsIgnoreCase(level)) {
            Log.logger.debug(text);
        } else {
            log(LogLevel.ERROR.name().equalsIgnoreCase(level) ? LogLevel.ERROR : LogLevel.INFO, text);
        }
    }

    default void setComment(String text) {
        print(text);
    }

    /** The job is over: nothing more is reported. */
    default void finish() {
    }

    /** The card's place in the message area; -1 while it has none. */
    default void setIndex(int index) {
    }

    default int getIndex() {
        return -1;
    }

    default ItemKind getType() {
        return ItemKind.MESSAGE;
    }

    default String getTitle() {
        return "";
    }

    default void setTitle(String text) {
        print(text);
    }

    default void setMessage(String text) {
        print(text);
    }

    /** The card laid out for where it is shown. */
    default JPanel configure(ItemState state) {
        return null;
    }

    /** Lays the card out again after a change. */
    default void refresh() {
    }

    /** Tells the message area that the card has changed. */
    default void notifyListener() {
    }

    default AbstractButton getButton() {
        return null;
    }

    default List<String> getItems() {
        return new ArrayList<>();
    }

    default void addItem(String item) {
    }

    default void addItems(String[] items) {
        for (String item : items) {
            addItem(item);
        }
    }

    default void removeItem(String item) {
    }

    default void removeItems(String[] items) {
        for (String item : items) {
            removeItem(item);
        }
    }

    /** A detail of the message, shown on demand. */
    default void addInfo(String key, String value) {
        print(key + ": " + value);
    }

    /** The details of the message, null if it has none. */
    default KeyedLineLog getInfo() {
        return null;
    }

    /** The card is closed by its user. */
    default void dismiss() {
    }

    /** Back to the state before the job. */
    default void reset() {
    }
}
