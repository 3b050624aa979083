package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LauncherTest {

    @Test
    void theVersionOptionPrintsVersionAndBuildDateAndEnds() {
        PrintStream before = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        ExitCode code;
        try {
            code = new Launcher().run(new CliApplication(), new String[] {"-VERSION"});
        } finally {
            System.setOut(before);
        }
        assertEquals(ExitCode.SUCCESS, code);
        assertTrue(out.toString().contains("MySurvey version " + BuildInfo.getVersionString()
            + ", build date " + BuildInfo.getBuildDate()), out.toString());
    }
}
