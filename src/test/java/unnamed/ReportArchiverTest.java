package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ReportArchiverTest {

    @Test
    void headerLinesAreReplacedByItem() {
        String header = ReportArchiver.formatHeaderLine("Name: a\nUser: b\n", "User", "c");
        assertEquals("Name: a\nUser: c\n", header);
        assertEquals("Name: a\nUser: c\nHost: h\n", ReportArchiver.formatHeaderLine(header, "Host", "h"));
        assertEquals("12:30", ReportArchiver.findValue("Date: 12:30\n", "Date"));
    }
}
