/*
 * A named action that cancels the BackgroundTask given at construction; when that task is null,
 * firing it does nothing.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class OptionalCallbackAction extends AbstractAction
{
    final PointCloudImport    owner;
    /**
     * This may be null; the null check in actionPerformed is what makes the task optional.
     */
    private final BackgroundTask task;

    OptionalCallbackAction( PointCloudImport owner_, String defaultName,
                            BackgroundTask task )
    {
        super( defaultName );
        owner = owner_;
        this.task = task;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        if( task != null )
            task.cancel( );
    }
}
