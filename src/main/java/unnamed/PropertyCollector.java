/*
 * Visitor that copies each visited integer, double or string property into its own PropertyTable
 * as trimmed key and value text. Every Apply overload goes through put, which also updates the
 * shared counter state.
 */
package unnamed;

import cadex.Base_UTF16String;
import cadex.ModelData_PropertyTable;

import annotations.NonNull;

import java.util.Objects;

class PropertyCollector extends ModelData_PropertyTable.VoidVisitor {

    @NonNull
    private final PropertyTable table;

    private final Counter2 state;

    public PropertyCollector() {
        this(0);
    }

    public PropertyCollector(int initialCount) {
        state = new Counter2(initialCount);
        // The count is raised by one only after this first update, so update sees the starting
        // value.
        state.update();
        state.count += 1;
        table = new PropertyTable();
    }

    public void Apply(Base_UTF16String key, int v) {
        this.<Integer>put (key, v);
    }

    public void Apply(Base_UTF16String key, double v) {
        this.<Double>put (key, v);
    }

    public void Apply(Base_UTF16String key, Base_UTF16String v) {
        this.<String> put( key, v.toString ()  );
    }


    protected <T> void put(Base_UTF16String key, T val) {
        state.update();
        // Objects.toString writes a null value as the text "null", but a null key fails at
        // key.toString().
        getTable().add(key.toString().trim(), Objects.toString(val).trim());
    }

    public PropertyTable getTable() {
        return table;
    }
}
