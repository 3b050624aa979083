package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Makes the program's buttons: an icon set (normal, rollover or selected, pressed, disabled) loaded
 * from an icon folder, a text, a tooltip and an action. An instance describes one button of a
 * generated panel and makes it with {@link #build()}.
 */
public class ButtonFactory {
    /** icon size of the buttons of a large toolbar */
    public static final int DIMENSION_32 = 32;

    final Message2 label;
    final String text;
    final List<String> items;
    final int count;
    private final State state;
    private final boolean rollover;
    private final Class<? extends AbstractButton> type;
    private String folder = "";
    private String style;
    private Message2 tooltip;
    private Action action;

    public ButtonFactory(Message2 label, Message2 text, List<String> items, Integer count, State state,
                         Boolean rollover, Class<? extends AbstractButton> type) {
        this.label = label;
        this.text = text == null ? null : text.toString();
        this.items = items == null ? new ArrayList<>() : items;
        this.count = count == null ? 0 : count;
        this.state = state;
        this.rollover = rollover != null && rollover;
        this.type = type;
    }

    public ButtonFactory(Message2 label, Message2 text, String icon, Integer count, State state,
                         Boolean rollover, Class<? extends AbstractButton> type) {
        this(label, text, icon == null ? null : listOf(icon), count, state, rollover, type);
    }

    public ButtonFactory(Message2 label, Message2 text, String folder, String icon, Integer count, State state,
                         Boolean rollover, Class<? extends AbstractButton> type, String style, Message2 tooltip,
                         Action action) {
        this(label, text, icon, count, state, rollover, type);
        this.folder = folder;
        this.style = style;
        this.tooltip = tooltip;
        this.action = action;
    }

    public ButtonFactory(Message2 label, Message2 text, String folder, List<String> items, Integer count,
                         State state, Boolean rollover, Class<? extends AbstractButton> type, String style,
                         Message2 tooltip, Action action) {
        this(label, text, items, count, state, rollover, type);
        this.folder = folder;
        this.style = style;
        this.tooltip = tooltip;
        this.action = action;
    }

    public ButtonFactory withStyle(String style) {
        this.style = style;
        return this;
    }

    public ButtonFactory withAction(Action action) {
        this.action = action;
        return this;
    }

    public Action getAction() {
        return action;
    }

    public AbstractButton build() {
        AbstractButton button;
        try {
            button = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            button = new JButton();
        }
        // the label is the caption (a check box's text; a tool bar's panel takes it off its icon button), the text says what it does
        decorate(button, label, items, folder == null ? "" : folder, style, action,
                tooltip != null ? tooltip : CollectionUtil.isEmpty(text) ? label : new BlankMessage(text), count);
        button.setRolloverEnabled(rollover);
        button.setEnabled(state == State.ENABLED);
        button.setVisible(state != State.HIDDEN);
        return button;
    }

    public AbstractButton createButton() {
        return build();
    }

    public AbstractButton createComponent() {
        return build();
    }

    /**
     * The entry that runs this button's action from a menu.
     */
    public MenuEntry toMenuEntry(Action action) {
        ImageIcon icon = items.isEmpty() ? null : IconLoader.load(folder, items.get(0), 16);
        return new MenuEntry2(CollectionUtil.isEmpty(text) ? label : new BlankMessage(text), false, icon,
                new ActionRunnable(action)).setEnabled(state == State.ENABLED);
    }

    public static Action createAction(Runnable runnable) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runnable.run();
            }
        };
    }

    public static JButton createButton(Message2 text, List<String> icons, String folder, String name, Action action,
                                       Message2 tooltip, int size) {
        return decorate(new JButton(), text, icons, folder, name, action, tooltip, size);
    }

    /** A button of the given icon size, with the text as its caption. */
    public static JButton newButton(int size, List<String> icons, String text, String name, Action action,
                                    Message2 tooltip, String folder) {
        return createButton(new Message2(text), icons, folder, name, action, tooltip, size);
    }

    public static JButton createButton(Message2 text, String icon, String rolloverIcon, String pressedIcon,
                                       String disabledIcon, String folder, String name, Action action,
                                       Message2 tooltip, int size) {
        return createButton(text, listOf(icon, rolloverIcon, pressedIcon, disabledIcon), folder, name, action,
                tooltip, size);
    }

    public static JButton createButton(Message2 text, Message2 icon, Action action) {
        return decorate(new JButton(), text, icon == null ? List.of() : listOf(icon.toString()), "", null, action,
                null, 16);
    }

    public static JToggleButton createToggleButton(Message2 text, List<String> icons, String folder, String name,
                                                   Action action, Message2 tooltip, int size) {
        return decorate(new JToggleButton(), text, icons, folder, name, action, tooltip, size);
    }

    public static JToggleButton createToggleButton(Message2 text, String icon, String selectedIcon,
                                                   String pressedIcon, String disabledIcon, String folder,
                                                   String name, Action action, Message2 tooltip, int size) {
        return createToggleButton(text, listOf(icon, selectedIcon, pressedIcon, disabledIcon), folder, name, action,
                tooltip, size);
    }

    public static JToggleButton createToggleButton(Message2 text, List<String> icons, String folder,
                                                   Message2 tooltip, int size, boolean selected) {
        JToggleButton button = decorate(new JToggleButton(), text, icons, folder, null, null, tooltip, size);
        button.setSelected(selected);
        return button;
    }

    public static JRadioButton createRadioButton(Message2 text, List<String> icons, String folder, String name,
                                                 Action action, Message2 tooltip, int size) {
        return decorate(new JRadioButton(), text, icons, folder, name, action, tooltip, size);
    }

    public static JRadioButton createRadioButton(Message2 text, String icon, String selectedIcon, String pressedIcon,
                                                 String disabledIcon, String folder, String name, Action action,
                                                 Message2 tooltip, int size) {
        return createRadioButton(text, listOf(icon, selectedIcon, pressedIcon, disabledIcon), folder, name, action,
                tooltip, size);
    }

    private static <B extends AbstractButton> B decorate(B button, Message2 text, List<String> icons, String folder,
                                                         String name, Action action, Message2 tooltip, int size) {
        if (action != null) {
            button.setAction(action);
        }
        button.setText(text == null ? null : text.toString());
        button.setName(name);
        if (name != null) {
            // the name is the command the listeners of the button read
            button.setActionCommand(name);
        }
        if (tooltip != null && !tooltip.toString().isEmpty()) {
            button.setToolTipText(tooltip.toString());
        }
        if (icons != null) {
            for (int i = 0; i < icons.size() && i < 4; i++) {
                String icon = icons.get(i);
                if (icon == null || icon.isEmpty()) {
                    continue;
                }
                ImageIcon image = IconLoader.load(folder == null ? "" : folder, icon, size);
                switch (i) {
                    case 0 -> button.setIcon(image);
                    case 1 -> {
                        if (button instanceof JToggleButton) {
                            button.setSelectedIcon(image);
                        } else {
                            button.setRolloverIcon(image);
                        }
                    }
                    case 2 -> button.setPressedIcon(image);
                    default -> button.setDisabledIcon(image);
                }
            }
        }
        return button;
    }

    /** The names of an icon set, in the order normal, rollover or selected, pressed, disabled. */
    public static List<String> listOf(String... names) {
        return new ArrayList<>(Arrays.asList(names));
    }

    public static List<String> icons(String... names) {
        return listOf(names);
    }

    public static List<String> iconSet(String... names) {
        return listOf(names);
    }

    public static List<String> loadIcons(String... names) {
        return listOf(names);
    }

    public static List<String> loadImages(String... names) {
        return listOf(names);
    }

    public static List<String> createIcon(String... names) {
        return listOf(names);
    }

    public static List<String> createIconStates(String... names) {
        return listOf(names);
    }

    public static List<String> createMessages(String... names) {
        return listOf(names);
    }

    public static List<String> createOptions(String... names) {
        return listOf(names);
    }

    public static List<String> options(String... names) {
        return listOf(names);
    }

    public static List<String> textList(String... names) {
        return listOf(names);
    }

    public static List<String> toTexts(String... names) {
        return listOf(names);
    }
}
