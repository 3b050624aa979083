package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextParserTest {

    private static final String[] COLUMNS = {"name=Name; width=120; type=tree", "name=Size; oops; width=60; type=text"};

    @Test
    void columnLinesGiveNamesWidthsAndTypes() {
        assertArrayEquals(new String[] {"Name", "Size"}, TextParser.parseStringArray(COLUMNS));
        PropertyMap widths = TextParser.parseKeyValues(COLUMNS);
        assertEquals(120, widths.get("Name"));
        assertEquals(60, widths.get("Size"));
        PropertyMap types = TextParser.parseObjectMap(COLUMNS);
        assertEquals("tree", types.get("Name"));
        assertEquals("text", types.get("Size"));
    }

    @Test
    void sectionsAndTreesCarryTheirIcons() {
        List<PropertyMap> sections = TextParser.parseSections("flavor=scan; icons=locked:lock.png, hidden:eye.png &\n flavor=group");
        assertEquals(2, sections.size());
        assertEquals("scan", sections.get(0).get("flavor"));
        assertEquals("eye.png", ((PropertyMap) sections.get(0).get("icons")).get("hidden"));
        assertEquals(0, ((PropertyMap) sections.get(1).get("icons")).size());

        PropertyMap tree = TextParser.parseTree("type=scan; renderer=IconCellRenderer; icons=state:dot.png");
        PropertyMap scan = (PropertyMap) tree.get("scan");
        assertEquals("IconCellRenderer", scan.get("renderer"));
        assertEquals("dot.png", ((PropertyMap) scan.get("icons")).get("state"));
    }

    @Test
    void shadesStayInRange() {
        assertEquals(new Color(0, 5, 30), Colors.darken(new Color(10, 25, 50), 20));
        assertEquals(new Color(255, 248, 158), Colors.brighten(Colors.PALE_YELLOW, 20));
    }
}
