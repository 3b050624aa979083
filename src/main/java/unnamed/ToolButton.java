package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * A button of the capture dialog's tool bar: selecting it takes up its kind of tool.
 */
@SuppressWarnings("serial")
public class ToolButton extends JToggleButton {

	public ToolButton(String text, CaptureDialog dialog, ButtonGroup group, ElementType2 type) {
		super(text);
		setFocusable(false);
		addActionListener(e -> {
			if (isSelected()) {
				dialog.selectTool(type);
			}
		});
	}
}
