package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import input.modifiers.KeyCombo;
import input.modifiers.ModifierSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * The mouse buttons of one kind of view: one row per action, with the buttons and keys that start it
 * (as "Ctrl+Button1"). Stored as the combination's string under the title and the action's kind.
 */
public class MouseButtonSection extends JPanel
{
    private static final long serialVersionUID = 1L;

    @NonNull
    private final List<KeyCombo> buttons;
    @NonNull
    private final String title;
    private final List<JTextField> fields = new ArrayList<>();

    public MouseButtonSection(@NonNull List<KeyCombo> buttons, @NonNull String title, @Nullable Runnable changeListener)
    {
        super(new MigLayout("", "[][grow,fill]", ""));
        this.buttons = buttons;
        this.title = title;
        setBorder(BorderFactory.createTitledBorder(title));
        for (KeyCombo combo : buttons)
        {
            JTextField field = new JTextField(15);
            field.getDocument().addDocumentListener(new DocumentListener()
            {
                public void insertUpdate(DocumentEvent e) { changed(changeListener); }
                public void removeUpdate(DocumentEvent e) { changed(changeListener); }
                public void changedUpdate(DocumentEvent e) { changed(changeListener); }
            });
            add(new JLabel(combo.getDescriptor().toString()));
            add(field, "wrap");
            fields.add(field);
        }
    }

    private static void changed(@Nullable Runnable changeListener)
    {
        if (changeListener != null)
        {
            changeListener.run();
        }
    }

    private String keyOf(KeyCombo combo)
    {
        return title + "." + combo.getKindName();
    }

    private static String textOf(KeyCombo combo)
    {
        List<String> texts = new ArrayList<>();
        for (ModifierSource part : combo.getParts())
        {
            texts.add(part.getText());
        }
        return String.join(",", texts);
    }

    /** The number of actions whose buttons another action of this view has too. */
    public int countChanges()
    {
        int count = 0;
        Set<String> seen = new HashSet<>();
        for (JTextField field : fields)
        {
            String text = field.getText().trim();
            if (!text.isEmpty() && !seen.add(text))
            {
                count++;
            }
        }
        return count;
    }

    /** Shows the stored combination, when it is one of this view's actions. */
    public boolean applyValue(PreferenceKey control, String value)
    {
        List<String> params = Arrays.asList(value.split(":", 2));
        for (int i = 0; i < buttons.size(); i++)
        {
            if (params.size() == 2 && buttons.get(i).matches(params))
            {
                fields.get(i).setText(textOf(buttons.get(i)));
                return true;
            }
        }
        return false;
    }

    public boolean load()
    {
        AppContext2 settings = AppContext2.getInstance();
        for (int i = 0; i < buttons.size(); i++)
        {
            KeyCombo combo = buttons.get(i);
            String stored = settings.getSettingsValue(keyOf(combo), null);
            if (stored != null && !combo.matches(Arrays.asList(stored.split(":", 2))))
            {
                return false;
            }
            fields.get(i).setText(textOf(combo));
        }
        return true;
    }

    public boolean save()
    {
        AppContext2 settings = AppContext2.getInstance();
        for (int i = 0; i < buttons.size(); i++)
        {
            KeyCombo combo = buttons.get(i);
            if (!combo.matches(Arrays.asList(combo.getKindName(), fields.get(i).getText().trim())))
            {
                return false;
            }
            settings.setSettingsValue(keyOf(combo), combo.buildString());
        }
        return true;
    }
}
