/*
 * When fired, it walks the task list of the given TaskChain and cancels each entry; every element
 * is cast to BackgroundTask, so the list may hold only that type.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;

class ForEachLayerActionT extends AbstractAction
{
    final ConfigWindow owner;
    /**
     * The chain's task list is fetched again on every action, not once at construction.
     */
    private final TaskChain                   layers;

    ForEachLayerActionT( ConfigWindow owner_, String stringValue, TaskChain sourceNode_ )
    {
        super( stringValue );
        owner = owner_;
        layers = sourceNode_;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        Session2[ ] table = BackgroundTask.getSessions( );
        Iterator iterator = layers.getTasks( ).iterator( );
        boolean checkNext = table != null;
        while( !checkNext || iterator.hasNext( ) )
        {
            ( ( BackgroundTask )iterator.next( ) ).cancel( );
            checkNext = true;
        }
    }
}
