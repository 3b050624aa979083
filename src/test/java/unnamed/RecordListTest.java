package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class RecordListTest
{
    private static Record2 flag(int from, int to, int weight, int index) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("FLAG");
        out.writeInt(from);
        out.writeInt(to);
        out.writeInt(weight);
        out.writeInt(index);
        return new Record2(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
    }

    @Test
    void unfilteredListRefusesOverlapsAndSurvivesWriteAndRead() throws IOException
    {
        RecordList list = new RecordList(-1);
        assertTrue(list.add(flag(0, 10, 1, 1)));
        assertFalse(list.add(flag(10, 20, 1, 2)));
        assertTrue(list.add(flag(11, 20, 1, 2)));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // 4 bytes count + 2 records of 2 + 4 ("FLAG") + 16 bytes
        assertEquals(4 + 2 * 22, list.write(new DataOutputStream(bytes)));
        RecordList read = new RecordList(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(2, read.countFlags());
        assertEquals("[11..20]", read.getItems().get(1).getRange().toString());
    }

    @Test
    void filteredListKeepsOneFlagPerIndexAtItsValue() throws IOException
    {
        RecordList list = new RecordList(5);
        assertTrue(list.add(flag(0, 10, 3, 1)));
        assertFalse(list.add(flag(4, 6, 2, 1)));
        assertTrue(list.add(flag(4, 6, 2, 2)));
        assertFalse(list.add(flag(6, 9, 2, 3)));
        assertEquals(2, list.countFlags());
        assertEquals(5, list.getTotalWeight());
        assertThrows(IOException.class, () -> list.write(new DataOutputStream(new ByteArrayOutputStream())));
    }
}
