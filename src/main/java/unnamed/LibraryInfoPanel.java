package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * The details of the library shown in the library browser: its name and description (header), category
 * and comments (details) and whether it is active (options). Edits are taken over by the browser's refresh.
 */
public class LibraryInfoPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private final LibraryBrowserDialog owner;
    private final JTextField nameField = new JTextField();
    private final JTextField descriptionField = new JTextField();
    private final JTextField categoryField = new JTextField();
    private final JTextField commentField = new JTextField();
    private final JCheckBox activeBox = new JCheckBox("Active");

    public LibraryInfoPanel(LibraryBrowserDialog owner) {
        super(new MigLayout("insets 5", "[][grow]", "[][][][][]"));
        this.owner = owner;
        add(new JLabel("Name:"), "cell 0 0");
        add(nameField, "cell 1 0,growx");
        add(new JLabel("Description:"), "cell 0 1");
        add(descriptionField, "cell 1 1,growx");
        add(new JLabel("Category:"), "cell 0 2");
        add(categoryField, "cell 1 2,growx");
        add(new JLabel("Comments:"), "cell 0 3");
        add(commentField, "cell 1 3,growx");
        add(activeBox, "cell 1 4");
        nameField.addActionListener(e -> owner.refresh());
        descriptionField.addActionListener(e -> owner.refresh());
        categoryField.addActionListener(e -> owner.refresh());
        commentField.addActionListener(e -> owner.refresh());
        activeBox.addActionListener(e -> owner.refresh());
    }

    /** Shows the root item of the library, or empty fields without one. */
    public void setLibrary(Library library) {
        ItemInfo info = library != null ? library.getInfo() : null;
        nameField.setText(info != null ? info.getName() : "");
        descriptionField.setText(info != null ? info.getDescription() : "");
        categoryField.setText(info != null ? info.getCategory().getCode() : "");
        commentField.setText(info != null ? info.getComment() : "");
        activeBox.setSelected(info != null && info.isActive());
    }

    public PropertyMap getHeaderValues() {
        PropertyMap values = new PropertyMap();
        values.put("NAME", nameField.getText());
        values.put("DESCRIPTION", descriptionField.getText());
        return values;
    }

    public PropertyMap getDetailValues() {
        PropertyMap values = new PropertyMap();
        values.put("CATEGORY", categoryField.getText());
        values.put("COMMENTS", commentField.getText());
        return values;
    }

    public PropertyMap getOptionValues() {
        PropertyMap values = new PropertyMap();
        values.put("ACTIVE", activeBox.isSelected() ? 1 : 0);
        return values;
    }
}
