package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class TaskTablePanel
    extends JPanel
    implements PassListener, ChainListener
{
    private static int itemCount = 3;
    private static int minCount = 0;
    private static int maxCount = 3;
    private static int minValue = 1;
    private static int maxValue = 2;
    private static final String title;
    private static final ImageIcon icon = new ImageIcon();
    private AppContext3 context = null;
    private DefaultTableModel tableModel = new DefaultTableModel();
    private ResultTable2 table = new ResultTable2();
    private String[] columnNames = null;
    private String[] columnKeys = null;
    private boolean[] columnFlags = null;
    private TaskChain model = null;
    ArrayList<Integer> buttonColumns = new ArrayList<>();
    PropertyMap buttons = new PropertyMap();
    private PropertyMap extras = new PropertyMap();
    PropertyMap rowButtons = new PropertyMap();
    private static final String[] strings;

    static
    {
        //  Decode the packed string table: two packed strings, each split into
        //  length-prefixed parts that are XOR-ed with a rotating key.
        String[] decoded = new String[23];
        int count = 0;
        String packed = "~\u000bu{\u0003\u0004^\u000bu{\u000c\n\u001dgcP\u0011iC\u001avu\u0014\u0005~\u000bu{P\u0005F\u000bdu\u001c\u0003A\u000f\u007f\u0005y\u001ec`P\u0017\n\tie\u001c\u0006\"D\u0005r0\u0012\u0007\"X\u000fgtP\u0004mXJ\t\n\u000co~\u0019\u0011jO\u000e\u0008X\u000fwe\u0019\u0010gN\u000c\u0006Jqq\u0019\u0016q\n\u000cibP\u001c~\u0002c0\u0004\u0003qAJc~\u0014\u0007f\n\u001dod\u0018BcDJcb\u0002\rp\u0012~\u000bu{P\u0001jK\u0003h0\u0015\u0014gD\u001e<0\u0007D\u0005rx\u0019\u000ce\u0004^\u000bu{\u000e\n\u001dgcP\u0001cD\tc|\u001c\u0007f\u0008\u0006Jb\u007f\u001e\u00078\n\u0004^\u0018su\u000bZ\u0018iw\u0002\u0007qY(gb\u0004~\u000bu{\u0017\n\tie\u001c\u0006\"D\u0005r0\u0012\u0007\"X\u000fgtP\u0004mXJ\u0004\n\u0005`0";
        int packedLength = packed.length();
        char partLength = '\u0005';
        int position = -1;
        int key = 27;
        boolean lastPart = false;
        while ( true )
        {
            position++;
            char[] chars = packed.substring( position, position + partLength ).toCharArray();
            int j = 0;
            do
            {
                int mask;
                switch ( j % 7 )
                {
                    case 0:
                        mask = 49;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 11;
                        break;
                    case 4:
                        mask = 107;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 25;
                        break;
                }
                chars[j] = (char)( chars[j] ^ ( key ^ mask ) );
                j++;
            }
            while ( j < chars.length );
            decoded[count++] = new String( chars ).intern();
            position += partLength;
            if ( position < packedLength )
            {
                partLength = packed.charAt( position );
                continue;
            }
            if ( lastPart )
            {
                break;
            }
            packed = "4'LO<(Yp";
            packedLength = packed.length();
            partLength = '\u0008';
            position = -1;
            key = 37;
            lastPart = true;
        }
        strings = decoded;
        title = strings[0];
    }


    public DefaultTableModel getTableModel()
    {
        return this.tableModel;
    }


    public ResultTable2 getTable()
    {
        return this.table;
    }


    public TaskTablePanel( AppContext3 context, String[] columns, PropertyMap buttons )
    {
        //  Store properties.
        this.context = context;

        //  Prepare table with constant columns
        this.columnNames = new String[columns.length + 1];
        this.columnNames[0] = strings[19];

        //  Prepare column lists.
        this.buttonColumns = new ArrayList<Integer>();
        this.columnKeys = new String[columns.length + 1];
        this.columnKeys[0] = "";
        for ( int i = 1; i < this.columnKeys.length; i++ )
        {
            this.columnKeys[i] = "";
        }
        this.columnFlags = new boolean[columns.length + 1];
        this.columnFlags[0] = false;
        for ( int i = 1; i < this.columnFlags.length; i++ )
        {
            this.columnFlags[i] = false;
        }

        //  Parse column definitions.
        for ( int i = 0; i < columns.length; i++ )
        {
            String[] definitions = columns[i].trim().split( ";" );
            for ( int j = 0; j < definitions.length; j++ )
            {
                String[] definition = definitions[j].trim().split( "=" );
                if ( definition.length == 2 )
                {
                    String key = definition[0].trim();
                    String value = definition[1].trim();
                    if ( key.equals( strings[5] ) )
                    {
                        this.columnKeys[i + 1] = value;
                        if ( this.columnKeys[i + 1].equals( strings[18] ) )
                        {
                            this.buttonColumns.add( i + 1 );
                        }
                    }
                    else if ( key.equals( strings[4] ) )
                    {
                        this.columnNames[i + 1] = value;
                    }
                    else if ( key.equals( strings[9] ) )
                    {
                        if ( value.equalsIgnoreCase( strings[17] ) )
                        {
                            this.columnFlags[i + 1] = true;
                        }
                    }
                }
            }
        }

        //  Add table to panel
        this.table.setColumnNames( this.columnNames );
        this.tableModel = this.table.createModel();
        int[] buttonColumns = new int[1];
        this.table.setModel( this.tableModel );
        this.table.setColumnIndexes( buttonColumns );
        for ( Integer column : this.buttonColumns )
        {
            ButtonCellRenderer bcr = new ButtonCellRenderer( this );
            this.table.getColumnModel().getColumn( column ).setCellRenderer( bcr );
        }

        //  Set column renderers.
        this.buttons = new PropertyMap();
        if ( buttons != null )
        {
            for ( int i = 0; i < buttons.size(); i++ )
            {
                String key = (String)buttons.getKey( i );
                JButton button = (JButton)buttons.getAttribute( key );
                if ( button != null )
                {
                    for ( int j = 0; j < this.columnNames.length - 1; j++ )
                    {
                        if ( this.columnNames[j + 1].equals( key ) )
                        {
                            ButtonCellRenderer tcr = new ButtonCellRenderer( this );
                            this.table.getColumnModel().getColumn( j + 1 ).setCellRenderer( tcr );
                            this.buttons.setAttribute( j + 1, button );

                            break;
                        }
                    }
                }
            }
        }
        this.table.setVisible( true );
        this.add( this.table );
        this.setVisible( true );
    }


    public void populate( TaskChain model )
    {
        this.model = model;
        this.model.addListener( this );
        for ( int i = this.tableModel.getRowCount() - 1; i >= 0; i-- )
        {
            this.tableModel.removeRow( i );
        }
        this.rowButtons = new PropertyMap();
        for ( BackgroundTask o : this.model.getTasks() )
        {
            boolean addToTable = true;
            Object[] data = new Object[this.columnKeys.length];
            data[0] = o;
            for ( int j = 1; j < this.columnKeys.length; j++ )
            {
                CellValueReader valueReader = new CellValueReader( this.columnKeys[j], o );

                try
                {
                    data[j] = valueReader.getValue();
                    if ( this.columnFlags[j] )
                    {
                        try
                        {
                            if ( data[j] == null || data[j].toString().equals( "" ) )
                            {
                                addToTable = false;
                            }
                        }
                        catch ( Exception ex )
                        {
                            throw ex;
                        }
                    }
                }
                catch ( Exception ex )
                {
                    addToTable = false;
                    Log.logger.error(
                        this.columnKeys[j] + strings[20]
                            + o.getName() );
                }
            }

            if ( addToTable )
            {
                this.tableModel.addRow( data );
                for ( Integer column : this.buttonColumns )
                {
                    CellPanel panel = new CellPanel();
                    panel.setOpaque( true );
                    panel.setBorder( BorderFactory.createEmptyBorder( 1, 1, 1, 1 ) );
                    this.rowButtons.setAttribute( o.getName() + "" + column, panel );
                }
            }

            o.addListener( this );
        }
    }


    private void refreshRow( int row )
    {
        BackgroundTask o = (BackgroundTask)this.tableModel.getValueAt( row, 0 );
        for ( int j = 1; j < this.columnKeys.length; j++ )
        {
            CellValueReader valueReader = new CellValueReader( this.columnKeys[j], o );

            try
            {
                this.tableModel.setValueAt( valueReader.getValue(), row, j );
            }
            catch ( Exception ex )
            {
                Log.logger.error(
                    this.columnKeys[j] + strings[7]
                        + o.getName() );
            }
        }
    }


    public static void main( String[] args )
    {
        //  Prepare list of task names and fill it with example items.
        ArrayList<String> taskNames = new ArrayList<String>();
        for ( int i = 1; i <= itemCount; i++ )
        {
            taskNames.add( strings[3] + i );
        }

        //  Generate example items.
        ArrayList<BackgroundTask> tasks = new ArrayList<BackgroundTask>();
        long seed = 553819060L;
        Random random = new Random( seed );
        int maxProgress = 10000;
        int delay = 1000;
        for ( int i = 0; i < taskNames.size(); i++ )
        {
            String taskName = taskNames.get( i );
            String parent = null;
            if ( i < taskNames.size() - 1 )
            {
                parent = taskNames.get(
                    i + Math.max(
                        1, random.nextInt( taskNames.size() - i - 1 ) ) );
            }

            int count = minCount + random.nextInt( maxCount - minCount );
            for ( int j = 0; j < count; j++ )
            {
                int startProgress = random.nextInt( 100 ) + 1;
                delay = 10 * ( random.nextInt( maxValue - minValue ) + minValue );
                DelayedProgressTask o
                    = new DelayedProgressTask(
                        null, startProgress, delay, null, 0 );
                String description
                    = strings[6] + ( j + 1 )
                    + strings[21] + taskName
                    + strings[10];
                if ( parent != null )
                {
                    description
                        += parent
                        + "";
                }
                else
                {
                    description += strings[13];
                }

                o.setDescription( description );
                o.setName( taskName );
                o.setParentName( parent );
                tasks.add( o );
            }
        }

        //  Run configurator window.
        TaskChain model = new TaskChain( tasks, taskNames, 4 );
        EventQueue.invokeLater( new ConfigWindow( model ) );
    }


    @Override
    public void onOpen(
        PassEvent event )
    {
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute( strings[14] );
        if ( task == null )
        {
            return;
        }

        if ( this.buttonColumns.size() == 0 )
        {
            return;
        }

        int rows = this.tableModel.getRowCount();
        int row = -1;
        for ( int i = 0; i < rows; i++ )
        {
            if ( this.tableModel.getValueAt( i, 0 ) == task )
            {
                row = i;
                break;
            }
        }

        if ( row == -1 )
        {
            return;
        }
        for ( Integer column : this.buttonColumns )
        {
            this.tableModel.setValueAt( task.getResult(), row, column );
        }
    }


    @Override
    public void onClose(
        PassEvent event )
    {
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute(
                strings[1] );
        if ( task == null )
        {
            return;
        }

        int rows = this.tableModel.getRowCount();
        int row = -1;
        for ( int i = 0; i < rows; i++ )
        {
            if ( this.tableModel.getValueAt( i, 0 ) == task )
            {
                row = i;
                break;
            }
        }

        if ( row == -1 )
        {
            return;
        }
        this.refreshRow( row );
    }


    @Override
    public void onUpdate(
        PassEvent event )
    {
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute( strings[14] );
        if ( task == null )
        {
            return;
        }

        int rows = this.tableModel.getRowCount();
        int row = -1;
        for ( int i = 0; i < rows; i++ )
        {
            if ( this.tableModel.getValueAt( i, 0 ) == task )
            {
                row = i;
                break;
            }
        }

        if ( row == -1 )
        {
            return;
        }
        this.refreshRow( row );
    }


    @Override
    public void onSkip(
        PassEvent event )
    {
        //  Retrieve task and return if it is not found.
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute( strings[14] );
        if ( task == null )
        {
            return;
        }

        if ( !task.isCancelled() )
        {
            //  Show message.
            Log.logger.debug( task.getName() + strings[2] );
        }
    }


    @Override
    public void onStart(
        PassEvent event )
    {
        //  Retrieve task and return if it is not found.
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute( strings[14] );
        if ( task == null )
        {
            return;
        }

        //  Show message.
        Log.logger.debug( task.getName() + strings[22] );
    }


    @Override
    public void onFinish(
        PassEvent event )
    {
        //  Retrieve task and return if it is not found.
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute( strings[14] );
        if ( task == null )
        {
            return;
        }

        //  Show message.
        Log.logger.debug( task.getName() + strings[8] );
    }


    @Override
    public void onCancel(
        PassEvent event )
    {
        //  Retrieve task and return if it is not found.
        BackgroundTask task
            = (BackgroundTask)event.getSource().getAttribute( strings[14] );
        if ( task == null )
        {
            return;
        }

        //  Show message.
        Log.logger.debug( task.getName() + strings[15] );
    }


    @Override
    public void onEvent(
        ChainEvent event )
    {
        //  Show message and information about exception.
        Log.logger.debug(
            strings[12] + event.getMessage()
                + strings[16]
                + TaskChain.describe( event ) );
        if ( event.isError() )
        {
            Log.logger.debug( strings[11] );
        }
    }
}
