package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConfigPropertyTest
{
    @Test
    void settingWrittenIntoASessionReadsBack()
    {
        Session2 session = new Session2(null, null);
        ConfigProperty units = new ConfigProperty("units");
        assertTrue(units.write(session, "mm", false));
        assertEquals("mm", units.read(session));
        assertEquals("mm", ConfigProperty.getStringProperty(session, "units"));
        assertEquals("", new ConfigProperty("scale").read(session));
    }

    @Test
    void unknownReadModeIsRefused()
    {
        ConfigProperty units = new ConfigProperty("units");
        assertFalse(units.setReadMode("SOMETIMES"));
        assertEquals(ReadMode.HIDE, units.getReadMode());
        assertTrue(units.setReadMode("SHOW"));
        assertEquals(ReadMode.SHOW, units.getReadMode());
    }
}
