package unnamed;

import java.lang.reflect.Method;

/**
 * Reads a named value off an object for the table cells and reports: the result of its
 * getter get&lt;Name&gt;() or is&lt;Name&gt;(), or of a method of that name.
 */
public class CellValueReader {

    private final String name;
    private final Object obj;

    /** A reader of one named value of one object, read when asked. */
    public CellValueReader(String name, Object obj) {
        this.name = name;
        this.obj = obj;
    }

    public Object getValue() {
        return read(name, obj);
    }

    /** @return the value, or null when the object is null or has no such getter */
    public static Object read(String name, Object obj) {
        if (obj == null || name == null || name.isEmpty()) {
            return null;
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String candidate : new String[] {"get" + cap, "is" + cap, name}) {
            try {
                Method m = obj.getClass().getMethod(candidate);
                return m.invoke(obj);
            } catch (NoSuchMethodException e) {
                // try the next form of the name
            } catch (ReflectiveOperationException e) {
                Log.logger.error(Log.describe(e));
                return null;
            }
        }
        return null;
    }

    /** The target's method of this reader's name that takes the map, or null when it has none. */
    public Method bind(Object target, PropertyMap args) {
        if (target == null) {
            return null;
        }
        try {
            return target.getClass().getMethod(name, PropertyMap.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Calls the object's method of this reader's name with the map; null when it has none. */
    public Object read(PropertyMap args) {
        Method m = bind(obj, args);
        if (m == null) {
            return null;
        }
        try {
            return m.invoke(obj, args);
        } catch (ReflectiveOperationException e) {
            Log.logger.error(Log.describe(e));
            return null;
        }
    }

    /** The target's getter of this reader's name, or null when the target is null or has none. */
    public Method lookup(Object target) {
        if (target == null || name == null || name.isEmpty()) {
            return null;
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String candidate : new String[] {"get" + cap, "is" + cap, name}) {
            try {
                return target.getClass().getMethod(candidate);
            } catch (NoSuchMethodException e) {
                // try the next form of the name
            }
        }
        return null;
    }

    /** The target's one-argument method of this reader's name that takes the argument, or null. */
    public Method matches(Object target, Object arg) {
        if (target == null || arg == null) {
            return null;
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0].isInstance(arg)) {
                return m;
            }
        }
        return null;
    }

    /** Calls the object's method of this reader's name with the argument; null when it has none. */
    public Object extract(Object arg) {
        Method m = matches(obj, arg);
        if (m == null) {
            return null;
        }
        try {
            return m.invoke(obj, arg);
        } catch (ReflectiveOperationException e) {
            Log.logger.error(Log.describe(e));
            return null;
        }
    }

    public static Object resolve(String name, Object obj) {
        return read(name, obj);
    }

    public static Object getValue(String name, Object obj) {
        return read(name, obj);
    }
}
