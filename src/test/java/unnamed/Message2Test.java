package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Message2Test {

    @BeforeAll
    static void loadBundles() {
        BundleMessage.init();
    }

    @Test
    void keysAreLookedUpInTheBundleWithoutSpaces() {
        assertEquals("Evaluation", Message2.format("EVAL"));
        assertEquals("Distributor", new Message2("DIST RIB").toString());
        assertEquals("Evaluation", BundleMessage.lookupOrKey("EVAL"));
    }

    @Test
    void missingKeysShowAsWritten() {
        assertEquals("Not in the bundle", Message2.format("Not in the bundle"));
        assertEquals("NO_SUCH_KEY", BundleMessage.lookupOrKey("NO_SUCH_KEY"));
    }

    @Test
    void argumentsFillThePatternAndApostrophesStay() {
        assertEquals("It's 3 of 4", Message2.format("It's {0} of {1}", 3, 4));
        assertEquals("Saved: a.txt b.txt", Message2.format("Saved: {0}", "a.txt", "b.txt"));
    }
}
