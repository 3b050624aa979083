package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LineCheckTest
{
    @Test
    void lineChecksFlagOnlyLinesWithoutTheirValue()
    {
        Issue[] flagged = {
                new LineCheckMissingEquipment("St1", 3, ""),
                new LineCheckMissingRecord("St1", 4, null),
                new LineCheckMissingSerial("St1", 5, "  "),
                new LineCheckStationName("St1", 6, "")};
        for (Issue issue : flagged)
        {
            assertFalse(issue.isHidden(), issue.getClass().getSimpleName());
            assertEquals("St1", issue.getGroup());
        }
        assertEquals(3, flagged[0].getLine());
        assertEquals(IssueType.LINECHECK_STATE_MISSING, flagged[2].getType());
        assertEquals(IssueType.LINECHECK_STATION_NAME, flagged[3].getType());

        assertTrue(new LineCheckMissingEquipment("St1", 7, "EQ-1").isHidden());
        assertTrue(new LineCheckMissingRecord("St1", 8, "R-7").isHidden());
        assertTrue(new LineCheckMissingSerial("St1", 9, "SN-4").isHidden());
        assertTrue(new LineCheckStationName("St1", 10, "North").isHidden());
    }

    @Test
    void twoEquipmentIsShownOnlyForAPairedLineWithBothSet()
    {
        assertFalse(new LineCheckTwoEquipment("St2", 1, "2", "EQ-1", "EQ-2").isHidden());
        assertTrue(new LineCheckTwoEquipment("St2", 2, "2", "EQ-1", "").isHidden());
        assertTrue(new LineCheckTwoEquipment("St2", 3, "1", "EQ-1", "EQ-2").isHidden());
        assertTrue(new LineCheckTwoEquipment("St2", 4, "", null, null).isHidden());
    }

    @Test
    void equipmentRegistryFlagsASerialSeenBeforeInTheSameGroup()
    {
        EquipmentCheckRegistry registry = new EquipmentCheckRegistry("Station A");
        assertTrue(registry.createCheck(1, "GNSS", "SN1", "").isHidden());
        assertTrue(registry.createCheck(2, "GNSS", "SN2", null).isHidden());
        assertTrue(registry.createCheck(3, "Level", "SN1", "").isHidden());
        Issue duplicate = registry.createCheck(4, "GNSS", "", "SN1");
        assertFalse(duplicate.isHidden());
        assertEquals(4, duplicate.getLine());
        assertEquals("Station A", duplicate.getGroup());
        assertEquals(IssueType.EQUIPMENTCHECK_DUPLICATED, duplicate.getType());
    }
}
