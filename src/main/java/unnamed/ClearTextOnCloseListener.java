/*
 * Empties the owning TextPanel's text area whenever its window starts closing, so the text is gone
 * after a close.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClearTextOnCloseListener extends WindowAdapter
{

    final TextPanel owner;

    ClearTextOnCloseListener(TextPanel owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent event)
    {
        owner.textArea.setText("");
    }
}
