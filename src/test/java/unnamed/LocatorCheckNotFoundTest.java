package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LocatorCheckNotFoundTest
{
    @Test
    void locatorCheckFlagsEquipmentTheSourceDoesNotKnow()
    {
        DataRecord2 known = new DataRecord2(Path.of("EQ-1.jpg"), null, false);
        RecordSource source = name -> "EQ-1".equals(name) ? known : null;
        assertTrue(new LocatorCheckNotFound("St3", 1, "EQ-1", source).isHidden());
        assertFalse(new LocatorCheckNotFound("St3", 2, "EQ-9", source).isHidden());
        assertFalse(new LocatorCheckNotFound("St3", 3, "", source, false).isHidden());
    }
}
