/*
 * A named Swing action that calls execute() on the given BaseView each time it fires; the event
 * itself is not read.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExecuteAction extends AbstractAction
{
    final BaseView projectController;

    ExecuteAction( BaseView projectController_, String stringValue )
    {
        super( stringValue );
        projectController = projectController_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        projectController.execute( );
    }
}
