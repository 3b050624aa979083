package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorDefaultsTest {

    @Test
    void savedSettingsFileIsReadBack(@TempDir Path home) throws Exception {
        AppContext.getInstance().setBaseDirectory(Files.createDirectories(home.resolve("user")));
        AppContext3 renderer = new AppContext3();
        renderer.setFirstLimit(25.0, false);
        renderer.setSecondStep(0.5, false);
        ColorDefaults.saveSettingsFile(renderer);

        renderer.setFirstLimit(10.0, false);
        renderer.setSecondStep(0.1, false);
        new ColorDefaults(renderer).loadSettings(renderer, null);

        assertEquals(25.0, renderer.getPreferences().getDouble("firstLimit", 0.0));
        assertEquals(0.5, renderer.getPreferences().getDouble("secondStep", 0.0));
    }

    @Test
    void stepperKeepsTheSaturationInItsRange() {
        assertEquals(3.0F, ColorDefaults.percentToZoom(50));
        assertEquals(50, ColorDefaults.zoomToPercent(3.0F));
        assertEquals(0.001F, ColorDefaults.percentToMultiplier(-100));
        ColorDefaults.saturation = 1.0F;
        ColorDefaults.adjustSaturation(true);
        assertEquals(1.12F, ColorDefaults.saturation, 1e-6);
        ColorDefaults.saturation = ColorDefaults.MAX_SCALE;
        ColorDefaults.adjustSaturation(true);
        assertEquals(ColorDefaults.MAX_SCALE, ColorDefaults.saturation);
    }
}
