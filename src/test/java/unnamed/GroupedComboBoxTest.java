package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class GroupedComboBoxTest {

    @Test
    void selectsTheLanguageByItsCodeAndFallsBackToEnglish() {
        GroupedComboBox box = new GroupedComboBox();
        assertEquals(3, box.getItemCount());

        box.selectByCode("FR");
        assertEquals("fr", box.getSelectedCode());
        assertEquals("Français", ((String[]) box.getSelectedItem())[0]);

        box.selectByCode("xx");
        assertEquals("en", box.getSelectedCode());
    }
}
