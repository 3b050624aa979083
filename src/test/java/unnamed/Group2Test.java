package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.junit.jupiter.api.Test;

class Group2Test
{
    @Test
    void groupWritesAndReadsBackItsOptions()
    {
        Date date = new GregorianCalendar(2026, 0, 15, 9, 30, 0).getTime();
        Group2 group = new Group2("Presets", date, List.of(
                new Option(Kind.NONE, ContentType.TYPE_MS, "Measured"),
                new Option(Kind.NONE, ContentType.TYPE_MS, "Second")));
        JsonObjectBuilder builder = Json.createObjectBuilder();
        assertTrue(group.writeJson(builder));
        JsonObject json = builder.build();
        assertEquals("2026-01-15 09:30:00", json.getString("date"));

        Group2 read = new Group2();
        assertTrue(read.readJson(json));
        assertEquals("Presets", read.getTitle());
        assertEquals(date, read.getDate());
        assertEquals(2, read.getItems().size());
        Option second = read.getItems().get(1);
        assertEquals(ContentType.TYPE_MS, second.getContent());
        assertEquals("Second", second.getLabel());
        assertEquals(Kind.NONE, second.getKind());
    }

    @Test
    void optionOfAnUnknownTypeIsRefused()
    {
        JsonObject json = Json.createObjectBuilder().add("kind", "NONE").add("name", "x").add("type", "other").build();
        assertFalse(new Option().readJson(json));
    }
}
