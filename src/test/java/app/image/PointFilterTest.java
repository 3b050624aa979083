package app.image;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import unnamed.InputState;

class PointFilterTest {

    private static Set<Context> accepted(InputState filter) {
        Set<Context> set = EnumSet.noneOf(Context.class);
        for (Context p : Context.values()) {
            if (filter.accept(p)) {
                set.add(p);
            }
        }
        return set;
    }

    @Test
    void filtersTakeTheirQualityClasses() {
        assertEquals(EnumSet.of(Context.STANDARD, Context.FOREIGN), accepted(Context.pickableFilterPointQuality));
        assertEquals(EnumSet.allOf(Context.class), accepted(Context.octreeFilterPointQuality));
        assertEquals(EnumSet.of(Context.STANDARD), accepted(new ProcessablePointFilter()));
        assertEquals(EnumSet.of(Context.STANDARD, Context.FOREIGN, Context.PSEUDO), accepted(new StandardForeignPseudoFilter()));
        assertEquals(EnumSet.of(Context.SKIM), accepted(Context.SKIM));
        assertEquals(false, Context.octreeFilterPointQuality.accept(null));
    }

}
