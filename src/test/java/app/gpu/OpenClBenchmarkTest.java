package app.gpu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class OpenClBenchmarkTest {

    /** The device marks the same random points inside the sphere as the host computation. */
    @Test
    void deviceAgreesWithHost() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            OpenClBenchmark.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        List<String> marks = printed.toString().lines().filter(line -> line.matches("[01 ]+")).collect(Collectors.toList());
        assertEquals(2, marks.size());
        assertEquals(marks.get(0), marks.get(1));
        assertTrue(marks.get(0).contains("1"));
    }
}
