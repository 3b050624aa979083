package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class RectPanelTest {

    @Test
    void panelIsSavedAndLoadedInTextAndBinaryForm() {
        RectPanel panel = new RectPanel();
        panel.parseState(List.of("divisions=3", "autofit=0"), null);
        List<String> lines = panel.describeState();
        assertTrue(lines.containsAll(List.of("divisions=3", "autofit=0")), lines.toString());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        panel.writeState(new DataSink().setStream(new DataOutputStream(bytes)));
        // the record ends with the panel's own fields: 3 divisions (int), no fit (boolean)
        byte[] record = bytes.toByteArray();
        assertEquals(3, record[record.length - 2]);
        assertEquals(0, record[record.length - 1]);
        RectPanel fromBinary = new RectPanel();
        assertTrue(fromBinary.readState(new DataInputStream(new ByteArrayInputStream(record)), null, null));
        assertEquals(lines, fromBinary.describeState());

        // a record cut short before the fit flag is refused
        assertFalse(new RectPanel().readState(new DataInputStream(new ByteArrayInputStream(new byte[8])), null, null));
        // a text without the fit flag fits the image again
        RectPanel plain = new RectPanel();
        plain.parseState(List.of("divisions=2"), null);
        assertTrue(plain.describeState().contains("autofit=1"));
    }
}
