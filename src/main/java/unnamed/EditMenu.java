package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

/** The edit menu of a panel: cut, copy and paste in the text field that has the focus. */
public class EditMenu extends JMenu {

	final JMenuItem cut = new JMenuItem(new DefaultEditorKit.CutAction());
	final JMenuItem copy = new JMenuItem(new DefaultEditorKit.CopyAction());
	final JMenuItem paste = new JMenuItem(new DefaultEditorKit.PasteAction());

	public EditMenu() {
		super(Message2.format("Edit"));
		cut.setText(Message2.format("Cut"));
		copy.setText(Message2.format("Copy"));
		paste.setText(Message2.format("Paste"));
		add(cut);
		add(copy);
		add(paste);
	}
}
