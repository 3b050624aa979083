package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.Test;

class SubsectionTest {

    private static Calendar day(int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.JANUARY, d);
        return c;
    }

    @Test
    void bookingsOfOneBodyInOverlappingRowsClash() {
        Workspace ws = new Workspace("site", "1", null);
        Section crew = new Section("Crew");
        Subsection a = new Subsection(crew, "Survey A");
        Subsection b = new Subsection(crew, "Survey B");
        Subsection c = new Subsection(crew, "Survey C");
        crew.addChild(a);
        crew.addChild(b);
        crew.addChild(c);
        crew.setWorkspace(ws);
        a.setDates(day(1), day(10));
        b.setDates(day(5), day(12));
        c.setDates(day(11), day(15));

        Body truck = new Body();
        Allocation booked = a.createEntry(truck, true);
        assertNotNull(booked);
        assertNull(a.createEntry(truck, true));
        assertSame(booked, b.createEntry(truck, true));
        c.createEntry(truck, true);
        assertTrue(b.hasEntryFor(truck));
        assertTrue(crew.hasEntryFor(truck));

        List<Span> clashes = Span.findAllIntersections(List.of(a, b, c));
        assertEquals(2, clashes.size());
        assertEquals(List.of(a, b), clashes.get(0).getEntries());
        assertEquals(day(5), clashes.get(0).getStartTime());
        assertEquals(day(10), clashes.get(0).getEndTime());
        assertEquals(List.of(b, c), clashes.get(1).getEntries());
        assertEquals(1.0, clashes.get(1).durationDays());
        assertTrue(a.isSelected());

        ws.getTrack().setSegments(clashes);
        assertEquals(2, ws.getTrack().findSegments(b).size());
        assertEquals(1, a.toRecordSet(false).getChildCount());

        a.deleteEntry(truck, true);
        assertFalse(a.hasEntryFor(truck));
        assertFalse(crew.hasEntryFor(truck));
    }
}
