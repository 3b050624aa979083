package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker.StateValue;

import org.junit.jupiter.api.Test;

class TaskTablePanelTest
{
    private static void waitFor( BooleanSupplier condition ) throws Exception
    {
        for ( int i = 0; i < 100 && !condition.getAsBoolean(); i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( condition.getAsBoolean() );
    }

    @Test
    void pausesStartsAndCancelsTheTasksOfTheChainFromTheWindowButtons() throws Exception
    {
        //  Two tasks as TaskTablePanel.main makes them: "Task 1" waits for "Task 2".
        List<String> names = List.of( "Task 1", "Task 2" );
        List<BackgroundTask> tasks = new ArrayList<>();
        for ( String name : names )
        {
            DelayedProgressTask task = new DelayedProgressTask( null, 200, 10, null, 0 );
            task.setName( name );
            task.setParentName( name.equals( "Task 1" ) ? "Task 2" : null );
            tasks.add( task );
        }
        EventQueue.invokeAndWait( new ConfigWindow( new TaskChain( tasks, names, 4 ) ) );
        JFrame frame = null;
        for ( Frame f : Frame.getFrames() )
        {
            frame = "Task chain".equals( f.getTitle() ) ? (JFrame)f : frame;
        }
        JPanel panel = (JPanel)frame.getContentPane().getComponent( 0 );
        JTable table = (JTable)( (JScrollPane)panel.getComponent( 0 ) ).getViewport().getView();
        JPanel bar = (JPanel)panel.getComponent( 1 );
        BackgroundTask first = (BackgroundTask)table.getValueAt( 0, 0 );
        BackgroundTask second = (BackgroundTask)table.getValueAt( 1, 0 );
        assertEquals( "Task 1", table.getValueAt( 0, 1 ) );
        assertEquals( "Cancel", ( (JButton)bar.getComponent( 2 ) ).getText() );

        //  Only the task nothing waits on runs; pause holds both.
        waitFor( () -> second.getProgress() >= 10 );
        assertEquals( StateValue.PENDING, first.getState() );
        EventQueue.invokeAndWait( ( (JButton)bar.getComponent( 0 ) )::doClick );
        assertTrue( first.isStopRequested() && second.isStopRequested() );
        //  The step under way ends, however long a busy machine takes; no other starts while five could have run.
        int held = second.getProgress();
        Thread.sleep( 1000 );
        assertTrue( second.getProgress() <= held + 10, held + " then " + second.getProgress() );

        //  Start sets both going, the waiting one too; cancel ends both before they are through.
        EventQueue.invokeAndWait( ( (JButton)bar.getComponent( 1 ) )::doClick );
        assertFalse( second.isStopRequested() );
        waitFor( () -> first.getProgress() >= 10 );
        EventQueue.invokeAndWait( ( (JButton)bar.getComponent( 2 ) )::doClick );
        waitFor( () -> first.isDone() && second.isDone() );
        EventQueue.invokeAndWait( frame::dispose );
        assertTrue( first.isCancelled() && second.isCancelled() );
        assertTrue( first.getProgress() < 100 && second.getProgress() < 100 );
    }
}
