package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void startParametersAreParsed() {
        PropertyMap parameters = new PropertyMap();
        parameters.put("tokens", "x,y,z");
        parameters.put("settings", "limit=25\nvisible=false\ntitle=Survey");
        parameters.put("label", "open,closed");
        parameters.put("scale", 0.01);

        Config.load(parameters);

        assertArrayEquals(new String[] { "x", "y", "z" }, Config.getTokens());
        assertEquals(25, Config.getLimit());
        assertFalse(Config.isEnabled());
        assertEquals("Survey", Config.getTitle());
        assertEquals("open,closed", Config.getLabel());
        assertEquals(0.01F, Config.scale);
    }

    @Test
    void aLabelAloneIsKept() {
        Config.settings = null;
        PropertyMap parameters = new PropertyMap();
        parameters.put("label", "open,closed");

        Config.load(parameters);

        assertEquals("open,closed", Config.getLabel());
    }
}
