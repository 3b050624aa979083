package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ProcessRunnerTest {

    private static boolean ask(String typed, Boolean defaultYes, ByteArrayOutputStream shown) throws Exception {
        return ProcessRunner.askYesNo("Continue?", defaultYes, new PrintStream(shown, true),
            new ByteArrayInputStream(typed.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void answersYesNoAndOuiAfterAWrongAnswer() throws Exception {
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        assertTrue(ask("maybe\noui\n", null, shown));
        assertTrue(shown.toString().contains("Invalid answer 'maybe'."));
        assertFalse(ask("n\n", true, new ByteArrayOutputStream()));
        assertTrue(ask("\n", true, new ByteArrayOutputStream()));
        assertFalse(ask("a\nb\nc\n", false, shown));
        assertTrue(shown.toString().contains("Too many invalid answers."));
    }

    @Test
    void runsAnExternalCommandAndCapturesItsOutput() {
        java.io.StringWriter out = new java.io.StringWriter();
        assertTrue(ProcessRunner.runCommandCapturing(out, "echo", "hello") == 0);
        assertTrue(out.toString().startsWith("hello"));
    }
}
