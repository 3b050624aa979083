/*
 * When the window is closing, writes the Document3's data to its file through a Saver, but only if
 * the document is marked modified and has a file. It then disposes the document in every case.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SaveOnCloseListener extends WindowAdapter
{

    final Document3 owner;

    SaveOnCloseListener(Document3 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        if (owner.modified && owner.file != null)
        {
            new Saver(owner.context, owner.file).save(owner.file, owner
                    .getData());
        }
        owner.dispose();
    }
}
