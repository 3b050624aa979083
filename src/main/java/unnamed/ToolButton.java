package unnamed;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * A button of the capture dialog's tool bar: selecting it drops the tools left unfinished and takes up its
 * kind of tool.
 */
@SuppressWarnings("serial")
public class ToolButton extends JToggleButton {

	public ToolButton(String text, CaptureDialog dialog, ButtonGroup group, ElementType2 type) {
		super(text);
		setFocusable(false);
		addActionListener(e -> {
			if (isSelected()) {
				// a tool of another kind left unfinished is dropped first
				dialog.removeFinished();
				dialog.selectTool(type);
			}
		});
	}
}
