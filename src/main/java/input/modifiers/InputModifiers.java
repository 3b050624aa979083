/*
 * Holds AWT extended modifier bits in one int: keyboard modifiers such as Shift, Ctrl, Meta, Alt
 * and Alt Graph, plus mouse button masks. The setters and is-methods read and write that int
 * through the InputEvent mask constants. hasBit and the contains methods take a button number and
 * turn it into its mask first. parse builds an instance from a token string, loadFrom copies a
 * parsed value into this one, and getText renders the bits through AWT. Equality and hash code
 * depend only on the int.
 */
package input.modifiers;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CollectionUtil;

public class InputModifiers implements ModifierSource
{
    /**
     * Filled from the labels table by the last static block.
     */
    public static final String
            SHIFT_NAME,
            ALT_NAME,
            ALT_GRAPH_NAME,
            CTRL_NAME,
            META_NAME;

    protected int modifiers;

    /**
     * Covers only buttons 1 to 3, so bits for higher buttons count as non-standard and survive
     * clearButtons.
     */
    public static final int BUTTON_MASK;

    public InputModifiers()
    {
        clear();
    }

    public InputModifiers(int modifiers)
    {
        this();

        this.modifiers = modifiers;
    }

    public InputModifiers(@NonNull InputModifiers copy)
    {
        this();
        modifiers = copy.modifiers;
    }

    @NonNull
    @Override
    public String toString()
    {
        String modiText = getText();

        // labels[6] is the prefix placed before the AWT text.
        String result = labels[6] + modiText;
        return result;
    }

    @NonNull
    @Override
    public String getText()
    {
        return InputEvent.getModifiersExText(modifiers);
    }

    @Override
    public boolean loadFrom(String modifiers)
    {
        // Parses into a temporary object and takes its bits, replacing every bit held before,
        // buttons included.
        InputModifiers loaded = InputModifiers.parse(modifiers);
        this.modifiers = loaded.modifiers;

        // False when the string yields no bits, for example an empty string.
        return hasAnyModifier();
    }

    /**
     * Takes button numbers, not masks: a null array gives false, an empty array falls back to
     * hasButtons, and null elements are skipped. Example: containsAny(1, 3) with only
     * BUTTON3_DOWN_MASK set gives true.
     */
    public boolean containsAny(@Nullable Integer... buttons) {
        if (buttons == null) return false;

        if (buttons.length == 0) {
            return hasButtons();
        }

        for (Integer button : buttons) {
            if (button != null && hasBit(button)) return true;
        }

        return false;
    }

    public boolean hasButtons() {
        return (modifiers & BUTTON_MASK) != 0;
    }

    @Override
    public boolean hasNonStandard() {
        // True for any bit outside buttons 1 to 3, so Shift alone counts.
        return (modifiers & ~BUTTON_MASK) != 0;
    }

    public void clearButtons() {
        modifiers &= ~BUTTON_MASK;
    }

    public boolean hasAnyModifier()
    {
        return modifiers > 0;
    }

    /**
     * An empty array gives true, a null array false, and a null element false.
     */
    public boolean containsAll(@Nullable Integer... buttons)
    {
        if (buttons == null) return false;

        for (Integer button : buttons)
        {
            if (button == null || !hasBit(button))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Final because the constructor calls it, so no subclass override can run before the subclass
     * is set up.
     */
    @Override
    public final void clear()
    {
        modifiers = 0;
    }

    public void setButton(int button, boolean b, boolean clear)
    {
        // Button 0 only clears buttons 1 to 3. With clear set, the new button replaces those bits;
        // otherwise it adds to them, so button 2 with button 1 already set leaves both set.
        if (clear || button == 0) {
            clearButtons();

            if (button == 0) return;
        }

        // Numbers outside AWT's button range make getMaskForButton throw IllegalArgumentException.
        setBit(InputEvent.getMaskForButton(button), b);
    }

    @Override
    public void setShift(boolean b)
    {
        setBit(InputEvent.SHIFT_DOWN_MASK, b);
    }

    @Override
    public void setControl(boolean b)
    {
        setBit(InputEvent.CTRL_DOWN_MASK, b);
    }

    @Override
    public void setMeta(boolean b)
    {
        setBit(InputEvent.META_DOWN_MASK, b);
    }

    @Override
    public void setAlt(boolean b)
    {
        setBit(InputEvent.ALT_DOWN_MASK, b);
    }

    @Override
    public void setAltGraph(boolean b)
    {
        setBit(InputEvent.ALT_GRAPH_DOWN_MASK, b);
    }

    /**
     * Takes a raw mask, unlike hasBit, which takes a button number.
     */
    public void setBit(int bit, boolean val) {
        modifiers = CollectionUtil.setFlag(modifiers, bit, val);
    }

    public boolean hasBit(int bit)
    {
        return (InputEvent.getMaskForButton(bit) & modifiers) != 0;
    }

    @Override
    public boolean isShift()
    {
        return (modifiers & InputEvent.SHIFT_DOWN_MASK) != 0;
    }

    @Override
    public boolean isControl()
    {
        return (modifiers & InputEvent.CTRL_DOWN_MASK) != 0;
    }

    @Override
    public boolean isMeta()
    {
        return (modifiers & InputEvent.META_DOWN_MASK) != 0;
    }

    @Override
    public boolean isAlt()
    {
        return (modifiers & InputEvent.ALT_DOWN_MASK) != 0;
    }

    @Override
    public boolean isAltGraph()
    {
        return (modifiers & InputEvent.ALT_GRAPH_DOWN_MASK) != 0;
    }

    protected static final int combineMasks()
    {
        int[] masks = { InputEvent.BUTTON1_DOWN_MASK, InputEvent.BUTTON2_DOWN_MASK, InputEvent.BUTTON3_DOWN_MASK };
        int mask = 0;
        for(int i = 0; i < masks.length; i++)
        {
            mask |= masks[i];
        }
        return mask;
    }

    static
    {
        // Runs before the labels table is built, which works because combineMasks does not read
        // it.
        BUTTON_MASK = combineMasks();
    }

    /**
     * Lowest button number from 1 to 20 whose mask is set, or 0 when none is; keyboard bits are
     * ignored.
     */
    public int firstSetBit()
    {
        for(int i = 1; i < 21; i++)
        {
            if (hasBit(i)) return i;
        }
        return 0;
    }

    @Override
    public int hashCode()
    {
        return modifiers;
    }

    @Override
    public boolean equals(Object o)
    {
        // instanceof lets a subclass instance equal a plain one with the same bits.
        if (o instanceof InputModifiers)
        {
            InputModifiers other = (InputModifiers)o;
            return modifiers == other.modifiers;
        }
        return false;
    }

    @NonNull
    public static InputModifiers parse(String inputString)
    {
        String[] strings = KeyCombo.getStrings();
        InputModifiers result = new InputModifiers();

        if (CollectionUtil.isEmpty(inputString))
        {
            return result;
        }
        // Splits on the regex in labels[7]. The list is copied into an ArrayList because the list
        // from Arrays.asList cannot remove elements.
        List<String> list = new ArrayList<>(Arrays.asList(inputString.split(labels[7])));

        // List.remove drops only the first matching token and reports whether it found one. A
        // repeated token therefore stays in the list and reaches the button loop.
        result.setMeta(list.remove(labels[8]));
        result.setControl(list.remove(labels[10]));
        result.setShift(list.remove(labels[9]));
        result.setAlt(list.remove(labels[11]));

        // Remaining tokens are read as buttons: the labels[4] match, stripped of labels[5], must
        // parse as an int, or parseInt throws NumberFormatException.
        final Pattern pat = Pattern.compile(labels[4]);
        for(String str : list)
        {
            Matcher matcher = pat.matcher(str);
            if(!matcher.find() && strings == null) continue;
            String newMatch = matcher.group(0).replaceAll(labels[5], "");
            // clear is false, so several button tokens add up instead of replacing each other.
            result.setButton(Integer.parseInt(newMatch), true, false);
        }

        return result;
    }

    private static final String[] labels = new String[]{new String(Base64.getDecoder().decode("QWx0")), new String(Base64.getDecoder().decode("U2hpZnQ=")), new String(Base64.getDecoder().decode("Q3RybA==")), new String(Base64.getDecoder().decode("TWV0YQ==")), new String(Base64.getDecoder().decode("QnV0dG9uXGQr")), new String(Base64.getDecoder().decode("QnV0dG9u")), new String(Base64.getDecoder().decode("SW5wdXRNb2RpZmllcnM6IA==")), new String(Base64.getDecoder().decode("XCs=")), new String(Base64.getDecoder().decode("TWV0YQ==")), new String(Base64.getDecoder().decode("U2hpZnQ=")), new String(Base64.getDecoder().decode("Q3RybA==")), new String(Base64.getDecoder().decode("QWx0")), new String(Base64.getDecoder().decode("QWx0IEdyYXBo"))};

    /**
     * Must follow the labels initializer, since static initializers run in textual order and
     * labels would still be null above it.
     */
    static
    {
        ALT_NAME = labels[0];
        ALT_GRAPH_NAME = labels[12];
        META_NAME = labels[3];
        SHIFT_NAME = labels[1];
        CTRL_NAME = labels[2];
    }
}
