/*
 * Defines the modifier state a key-combo part exposes: a setter and getter per modifier, text
 * output, and loading from a string.
 */
package input.modifiers;

import annotations.NonNull;

import java.util.List;

public interface ModifierSource {

    void clear();

    void setShift(boolean b);

    void setControl(boolean b);

    void setMeta(boolean b);

    void setAlt(boolean b);

    void setAltGraph(boolean b);

    boolean isShift();

    boolean isControl();

    boolean isMeta();

    boolean isAlt();

    boolean isAltGraph();

    boolean hasNonStandard();

    @NonNull
    static boolean hasDuplicates(List<ModifierSource> parts) {
        // Compares every pair once with equals; fewer than two parts gives false.
        for (int i = 0; i < parts.size(); i++) {
            for (int j = i + 1; j < parts.size(); j++) {
                if (parts.get(i).equals(parts.get(j))) {
                    return true;
                }
            }
        }
        return false;
    }

    @NonNull
    String getText();

    boolean loadFrom(@NonNull String s);
}
