package input.modifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import unnamed.Kind;
import unnamed.Message2;

class KeyComboTest {

    @Test
    void combinationIsParsedAndWrittenBack() {
        InputModifiers modifiers = InputModifiers.parse("Shift+Ctrl+Button1");
        assertTrue(modifiers.isShift());
        assertTrue(modifiers.isControl());
        assertFalse(modifiers.isAlt());
        assertTrue(modifiers.hasBit(1));
        assertEquals("Ctrl+Shift+Button1", modifiers.getText());

        KeyCombo combo = new KeyCombo(Kind.NONE, new Message2("rotate"), InputModifiers.parse("Button1"), InputModifiers.parse("Ctrl+Button3"));
        assertEquals("NONE:Button1,Ctrl+Button3", combo.buildString());
    }

    @Test
    void loadedCombinationsAreCheckedForDuplicatesAndCompatibility() {
        KeyCombo rotate = new KeyCombo(Kind.NONE, new Message2("rotate"), new InputModifiers(), new InputModifiers());
        assertFalse(rotate.matches(List.of("OTHER", "Button1,Button2")));
        assertTrue(rotate.matches(List.of("NONE", "Button1,Button1")));
        assertFalse(rotate.isUnique());

        KeyCombo pan = new KeyCombo(Kind.NONE, new Message2("pan"), InputModifiers.parse("Button1"), InputModifiers.parse("Shift+Button2"));
        assertTrue(KeyCombo.hasDuplicateParts(rotate, pan));
        assertFalse(pan.isCompatibleWith(rotate));
        assertTrue(pan.isCompatibleWith(new KeyCombo(Kind.NONE, new Message2("pan"), InputModifiers.parse("Button1"), InputModifiers.parse("Shift+Button2"))));
    }
}
