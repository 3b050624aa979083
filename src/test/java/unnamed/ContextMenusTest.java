package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ContextMenusTest {

    @Test
    void drawnMenuOfAnItemShowsItInThePictures() {
        new AppContext3();
        Body body = new Body();
        List<MenuEntry> items = new ArrayList<>();
        ContextMenus.addDrawnItems(items, body);
        ContextMenus.addDrawnInMapItems(items, body);
        List<String> texts = new ArrayList<>();
        for (MenuEntry item : items) {
            texts.add(item.getText());
        }
        assertEquals(List.of("Draw", "Do not draw", "Show in the pictures", "", "Show in the map", "Hide in the map",
                "Reload the samples", ""), texts);

        items.get(2).getAction().run();
        assertEquals(List.of(body), AppContext4.instance().getSelected());
    }
}
