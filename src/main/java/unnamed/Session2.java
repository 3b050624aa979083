package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A configuration session node of the item tree: named properties that config properties
 * read and write. The program runs without a current session, so the static look-ups
 * answer null and the static int[] calls do nothing.
 */
public class Session2 extends Node2 {

    private final Map<String, Object> properties = new HashMap<>();
    private final Set<String> flaggedProperties = new HashSet<>();
    private boolean readOnly;

    public Session2(ItemTreeSync tree, ItemInfo node) {
        super(tree, node);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value, boolean doTransaction) {
        properties.put(name, value);
    }

    /** Marks a property as holding an object value rather than text. */
    public void setPropertyFlag(String name, boolean on) {
        if (on) {
            flaggedProperties.add(name);
        } else {
            flaggedProperties.remove(name);
        }
    }

    public void register(Object listener) {
    }

    // ---- the current session: none

    public static Session2 current() {
        return null;
    }

    public static Session2 getCurrent() {
        return null;
    }

    public static Session2 currentSession() {
        return null;
    }

    public static Session2 getActive() {
        return null;
    }

    public static Session2 getInstance() {
        return null;
    }

    public static Session2 getSession() {
        return null;
    }

    public static int[] getFlags() {
        return null;
    }

    public static Object getError() {
        return null;
    }

    public static String getSessionId() {
        return null;
    }

    // ---- state calls, without effect outside a session

    public static void update(int[] values) {
    }

    public static void record(int[] values) {
    }

    public static void report(int[] values) {
    }

    public static void reportFailure(int[] values) {
    }

    public static void verify(int[] values) {
    }

    public static void track(int[] values) {
    }

    public static void touch(int[] values) {
    }

    public static void reset(int[] values) {
    }

    public static void clear(int[] values) {
    }

    public static void configure(int[] values) {
    }

    public static void setValues(int[] values) {
    }

    public static void setState(int[] values) {
    }

    public static void setFlags(int[] values) {
    }

    public static void setFlowState(int[] values) {
    }

    public static void setCachedIndexes(int[] values) {
    }
}
