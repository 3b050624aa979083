/*
 * Groups a kind, a descriptor and an ordered list of ModifierSource parts into one key
 * combination. buildString writes the kind name, a separator and the part texts joined by commas.
 * matches takes the kind and the comma list already separated and loads each entry into the
 * existing part at the same index. parseModifiers turns a comma list into fresh InputModifiers.
 * matches, isCompatibleWith and buildString all pair parts by index. A static string array is
 * shared by every instance through setStrings and getStrings.
 */
package input.modifiers;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Objects;

import unnamed.CollectionUtil;
import unnamed.Kind;
import unnamed.Log;
import unnamed.Message2;
import unnamed.Session;

public class KeyCombo
{
    @NonNull
    private final Message2 descriptor;
    @NonNull
    protected List<ModifierSource> parts;
    private Kind kind;

    @NonNull
    public String getKindName() {
        return kind.name();
    }

    @NonNull
    public List<ModifierSource> getParts() {
        return parts;
    }

    @NonNull
    public Message2 getDescriptor() {
        return descriptor;
    }

    @NonNull
    public Message2 getFullDescriptor() {
        return descriptor.full();
    }

    @Deprecated
    public KeyCombo(@NonNull KeyCombo copy)
    {
        this(copy.getKind(), copy.getDescriptor());
        // The copy shares the same part objects, so resetParts or matches on either combo changes
        // both.
        parts.addAll(copy.getParts());
    }

    public KeyCombo(@NonNull Kind kind,
                    @NonNull Message2 descriptor,
                    InputModifiers... inputs)
    {
        // A null kind or descriptor throws NullPointerException at construction.
        this.kind = Objects.requireNonNull(kind, messages[4]);
        this.descriptor = Objects.requireNonNull(descriptor, messages[2]);

        parts = CollectionUtil.toList(inputs);
    }

    public Kind getKind() {
        return kind;
    }

    @Override
    public String toString()
    {
        StringBuilder build = new StringBuilder(String.format(messages[3],
                getDescriptor().toString(),
                getFullDescriptor().toString()));

        if (getStrings() != null) Session.update(new int[2]);

        for (ModifierSource input : getParts())
        {
            // One line per part follows a header built from the descriptor and its full form.
            build.append(input.toString() + "\n");
        }

        build.append("");

        return build.toString();
    }

    @NonNull
    public boolean isUnique()
    {
        List<ModifierSource> list = getParts();
        // An empty combo is never unique.
        if (list.isEmpty()) return false;
        return !ModifierSource.hasDuplicates(list);
    }

    public static boolean hasDuplicateParts(KeyCombo... combos)
    {
        // Parts of all combos are pooled, so two equal parts inside one combo also count.
        List<ModifierSource> sources = new ArrayList<>();

        for (KeyCombo combo : combos)
        {
            sources.addAll(combo.getParts());
        }

        return ModifierSource.hasDuplicates(sources);
    }

    /**
     * Loads the parts of this key combo from the given parameters if the kind matches.
     * @param params The parameters that should be ordered ["Kind", "ButtonData"]
     * @return false if the kind does not match, true otherwise
     */

    public boolean matches(List<String> params)
    {
        String[] strings = getStrings();
        // A kind mismatch returns before params.get(1) is read, so only a matching call needs two
        // entries.
        if (!Objects.equals(getKindName(), params.get(0))) return false;

        String[] buttonParams = params.get(1).split(",");

        for(int i = 0; i < buttonParams.length; i++)
        {
            String button = buttonParams[i];
            if (i >= getParts().size())
            {
                // More entries than parts is logged as an error.
                Log.LOGGER.error(messages[5]);
                if (strings == null) continue;
            }

            ModifierSource part = getParts().get(i);

            // An empty entry parses to no bits, so loadFrom returns false and the error is logged.
            // Loading goes on and the method still returns true.
            if (!part.loadFrom(button))
            {
                Log.LOGGER.error(messages[1]);
            }
        }
        return true;
    }

    public static List<InputModifiers> parseModifiers(String comboParams)
    {
        List<InputModifiers> result = new ArrayList<>();
        // String.split drops trailing empty strings, so a list ending in a comma loses that last
        // empty entry, while an empty input gives one entry and one InputModifiers with no bits.
        String[] split = comboParams.split(",");

        for (String s : split)
        {
            InputModifiers modifiers = InputModifiers.parse(s);
            result.add(modifiers);
        }

        return result;
    }

    /**
     * Builds a string from the kind and the parts of the combo.
     * @return The resulting string.
     */

    public String buildString()
    {
        // Kind name, then messages[0], then the part texts joined by commas.
        StringBuilder builder = new StringBuilder(getKindName() + messages[0]);

        for(int i = 0; i < getParts().size(); i++)
        {
            if (i > 0) builder.append(",");
            builder.append(getParts().get(i).getText());
        }
        String result = builder.toString();
        if (Session.current() != null) setStrings(new String[3]);
        return result;
    }

    /**
     * Checks if this key combo is compatible with another combo
     * @param combo the other combo to check
     * @return true if they're the same, false if otherwise
     */

    public boolean isCompatibleWith(KeyCombo combo)
    {
        // Different part counts are never compatible.
        if (getParts().size() != combo.getParts().size()) return false;

        for (int i = 0; i < getParts().size(); i++)
        {
            ModifierSource input = combo.getPart(i);
            // A null part in the other combo matches anything; otherwise the parts at the same
            // index must be equal.
            if (input != null && !input.equals(getPart(i))) return false;
        }

        return true;
    }

    private ModifierSource getPart(int index)
    {
        // Gives null past the end instead of throwing.
        return index >= getParts().size() ? null : parts.get(index);
    }

    public void resetParts()
    {
        // Clears in place, so a part shared with another combo is cleared there too.
        for (ModifierSource part : getParts())
        {
            part.clear();
        }
    }

    /**
     * Static, so one value is shared by all instances and holds whatever setStrings set last.
     */
    private static String[] cachedStrings;

    public static void setStrings(String[] cached)
    {
        cachedStrings = cached;
    }

    public static String[] getStrings()
    {
        return cachedStrings;
    }

    private static final String[] messages = new String[]{new String(Base64.getDecoder().decode("Og==")), new String(Base64.getDecoder().decode("Q291bGQgbm90IGxvYWQgYSBwYXJ0IG9mIHRoZSBrZXkgY29tYmluYXRpb24=")), new String(Base64.getDecoder().decode("ZGVzY3JpcHRvcg==")), new String(Base64.getDecoder().decode("JXMgKCVzKVxu")), new String(Base64.getDecoder().decode("a2luZA==")), new String(Base64.getDecoder().decode("VGhlIGtleSBjb21iaW5hdGlvbiBoYXMgbW9yZSBwYXJ0cyB0aGFuIGl0IGhvbGRz"))};
}
