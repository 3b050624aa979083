package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import geometry.Transform;
import geometry.Vector3;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ImportDialog2
	extends FileChooserDialog2
	implements KeyHandler
{
	private static final boolean SHOW_HINTS = false;
	private static final boolean ENABLE_PREVIEW = true;
	public static final Item userDefinedFormat;

	private static final long serialVersionUID = 1L;

	@Nullable
	public ProgressDialog progressDialog = null;
	@Nullable
	BatchTaskRunner importTask = null;

	private JButton importButton;
	private JButton cancelButton;
	private JTextField pathField;
	private JLabel summaryLabel;

	private JCheckBox keepNamesBox;
	private JCheckBox overwriteBox;
	private JCheckBox preserveBox;
	private @Nullable JCheckBox unitScaleBox;
	private JComboBox<LengthUnit> unitCombo;
	private JComboBox<Item> formatCombo;
	private JCheckBox alwaysOnBox;


	private AppContext2 settings;
	private AppHost controller;

	private JPanel optionsPanel = null;
	private JPanel checkPanel = null;

	private static Layered sharedOptions = null;

	ActionListener escapeListener = event -> this.dispose();

	private Vector3 minBounds;
	private Vector3 maxBounds;

	private List<TaskContext> importedEntries;


	protected @Nullable static File lastDirectory = null;
	protected @Nullable static ExtensionFilter lastFilter = null;

	private static boolean optionsEnabled = true;
	//whether imported models are scaled to the chosen unit; kept for the next import
	private static boolean scaleToUnit = false;

	public static void openImportDialog( Window parent, AppHost controller, AppContext2 settings )
	{
		ImportDialog2 importer = new ImportDialog2( parent, controller, settings );
		importer.resetAndShow( true, true );
	}

	public ImportDialog2( Window window, AppHost controller, AppContext2 settings )
	{
		super( window, controller );

		setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		setResizable( true );

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		setIconImage( toolkit.getImage( ResourceLocator.toUrl( strings4[35] ) ) );
		setTitle( BundleMessage.lookupOrKey( strings4[23] ) );
		this.settings = settings;
		this.controller = controller;

		minBounds = new Vector3( 0.0, 0.0, 0.0 );
		maxBounds = new Vector3( 0.0, 0.0, 0.0 );

		KeyStroke escapeKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		rootPane.registerKeyboardAction( escapeListener, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW );

		getContentPane().setLayout( new MigLayout( strings4[8], strings4[54], strings4[55] ) );

		layoutComponents();

		this.controller.registerWindow( this );
	}

	public void layoutComponents()
	{
		addPathRow();
		addUnitRow();
		addOptionBoxes();
		addButtons();
		pack();
	}

	public void setSourceFiles( List<File> files )
	{
		this.selectedFiles = files;
		layoutComponents();
		refreshState();
		setLocationRelativeTo( this );
		setVisible( true );
	}

	//collects the formats that match any of the selected files
	protected Set<DataFormat> findMatchingFormats()
	{
		Set<DataFormat> formats = new HashSet<>();
		for( File file : getSelectedFiles() )
		{
			for( DataFormat dataFormat : DataFormat.values() )
			{
				if( dataFormat.matches( file ) )
					formats.add( dataFormat );
			}
		}

		return formats;
	}

	private void addPathRow()
	{
		if( summaryLabel != null )
			return;

		JPanel pathRow = new JPanel();
		pathRow.setBorder( null );
		getContentPane().add( pathRow, strings4[67] );

		pathRow.setLayout( new MigLayout( "", strings4[43], strings4[53] ) );

		summaryLabel = new JLabel();
		pathRow.add( summaryLabel, strings4[25] );

		pathField = new JTextField();
		pathField.addKeyListener( new KeyAdapter()
		{
			@Override
			public void keyReleased( KeyEvent event )
			{
				updateImportButton();
			}
		} );
		pathRow.add( pathField, strings4[70] );
		pathField.setEditable( false );

		JButton browseButton = new JButton();
		browseButton.addActionListener( event -> ImportDialog2.this.showAt( ImportDialog2.this, false ) );
		browseButton.setIcon( IconLoader.loadIcon( strings4[57], strings4[29], 16 ) );
		browseButton.setMaximumSize( new Dimension( 30, 30 ) );
		browseButton.setFocusPainted( false );
		pathRow.add( browseButton, strings4[49] );

		pathRow.revalidate();
	}

	private void addUnitRow()
	{
		if( optionsPanel != null )
			return;

		optionsPanel = new JPanel();
		getContentPane().add( optionsPanel, strings4[17] );
		optionsPanel.setLayout( new MigLayout( "", strings4[39], strings4[63] ) );

		JLabel unitLabel = new JLabel( BundleMessage.lookupOrKey( strings4[16] ) );
		optionsPanel.add( unitLabel, strings4[45] );

		unitCombo = new JComboBox<>();
		unitCombo.setModel( new DefaultComboBoxModel<>( LengthUnit.values() ) );
		unitCombo.setSelectedItem( LengthUnit.METRE );
		optionsPanel.add( unitCombo, strings4[10] );

		JLabel formatLabel = new JLabel( Message2.format( strings4[68], new Object[0] ) );
		optionsPanel.add( formatLabel, strings4[26] );
		formatLabel.setToolTipText( Message2.format( strings4[71], new Object[0] ) );

		refreshFormatCombo( null );
		optionsPanel.add( formatCombo, strings4[58] );
		JButton positionButton = new JButton( Message2.format( "Position..." ) );
		positionButton.addActionListener( event -> openImportOptions() );
		optionsPanel.add( positionButton );
	}

	private void refreshFormatCombo( Boolean nodeFilter )
	{
		String flag = Environment.getFlag();

		Item[] extraItems = { userDefinedFormat };
		if( !Boolean.TRUE.equals( nodeFilter ) )
			extraItems = new Item[0];

		if( formatCombo == null )
		{
			formatCombo = (nodeFilter != null) ? createFormatCombo( extraItems ) : new JComboBox<>();

			if( flag != null )
				fillFormatCombo( formatCombo, extraItems );
		} else
			fillFormatCombo( formatCombo, extraItems );

		Item defaultItem = (extraItems.length == 0) ? AppContext4.getInstance().getProjector().getDefaultItem() : extraItems[0];
		formatCombo.setSelectedItem( defaultItem );
	}

	protected boolean isSingleFormat( DataFormat format )
	{
		Set<DataFormat> formats = findMatchingFormats();

		return formats.size() == 1 && formats.contains( format );
	}

	/**
	 * Shows the position dialog and takes over its values unless it was cancelled.
	 */
	private void openImportOptions()
	{
		JFrame parent = AppContext3.getInstance().getFrame();
		AppContext6 model = AppContext4.getCurrent();
		PositionDialog dialog = new PositionDialog( parent, null, model, DialogMode.IMPORT );
		dialog.setOffsetValues( minBounds );
		dialog.setTargetValues( maxBounds );
		dialog.setSourceUnit( (Item) formatCombo.getSelectedItem() );
		dialog.setFirstUnit( (LengthUnit) unitCombo.getSelectedItem() );
		dialog.setVisible( true );

		if( dialog.getStatus() == 2 )
			return;

		//else update the fields in this dialog!
		minBounds = dialog.readOffset();
		maxBounds = dialog.readTarget();
		formatCombo.setSelectedItem( dialog.getSourceUnit() );
		unitCombo.setSelectedItem( dialog.getFirstUnit() );
	}

	public Vector3 getMinBounds()
	{
		return minBounds;
	}

	public Vector3 getMaxBounds()
	{
		return maxBounds;
	}

	public static JComboBox<Item> createDefaultFormatCombo()
	{
		return createFormatCombo( new Item[0] );
	}

	public static JComboBox<Item> createFormatCombo( Item[] filterItems )
	{
		JComboBox<Item> combo = new JComboBox<>();
		fillFormatCombo( combo, filterItems );
		return combo;
	}

	public static Item[] resolveFormats( Item[] filterItems )
	{
		Item[] comboItems = AppContext4.getItems( true );
		if( filterItems == null )
			return comboItems;

		return CollectionUtil.concat( filterItems, comboItems );
	}

	public static void fillFormatCombo( JComboBox<Item> formatCombo, Item[] nodeFilter )
	{
		formatCombo.setRenderer( new ItemListRenderer() );
		formatCombo.setModel( new DefaultComboBoxModel<>( resolveFormats( nodeFilter ) ) );
	}

	private void addOptionBoxes()
	{
		String flag = Environment.getFlag();

		if( checkPanel == null )
		{
			checkPanel = new JPanel();
			if( flag != null )
				checkPanel.removeAll();
		} else
		{
			checkPanel.removeAll();
		}

		getContentPane().add( checkPanel, strings4[74] );
		checkPanel.setLayout( new MigLayout( strings4[75], strings4[69], "" ) );

		keepNamesBox = new JCheckBox( BundleMessage.lookupOrKey( strings4[11] ) );
		checkPanel.add( keepNamesBox );

		alwaysOnBox = new JCheckBox( BundleMessage.lookupOrKey( strings4[22] ) );
		alwaysOnBox.setSelected( true );
		alwaysOnBox.setEnabled( false );
		checkPanel.add( alwaysOnBox );

		overwriteBox = new JCheckBox( BundleMessage.lookupOrKey( strings4[15] ) );
		checkPanel.add( overwriteBox );
		overwriteBox.setSelected( true );
		overwriteBox.setEnabled( optionsEnabled );

		preserveBox = new JCheckBox( BundleMessage.lookupOrKey( strings4[18] ) );
		preserveBox.setSelected( true );
		checkPanel.add( preserveBox );

		unitScaleBox = new JCheckBox( (Icon) null, scaleToUnit );
		unitScaleBox.setText( Message2.format( strings4[65], new Object[0] ) );
		unitScaleBox.setToolTipText( Message2.format( strings4[0], new Object[0] ) );
		checkPanel.add( unitScaleBox );
	}

	private void addButtons()
	{
		if( cancelButton != null )
			return;

		JPanel buttonRow = new JPanel();
		buttonRow.setBorder( null );
		getContentPane().add( buttonRow, strings4[30] );
		buttonRow.setLayout( new MigLayout( "", strings4[27], strings4[51] ) );

		cancelButton = new JButton( BundleMessage.lookupOrKey( strings4[2] ) );
		cancelButton.setIcon( IconLoader.loadIcon( strings4[21], strings4[37], 12 ) );
		buttonRow.add( cancelButton, strings4[7] );
		cancelButton.addActionListener( event -> this.dispose() );
		cancelButton.setActionCommand( strings4[14] );

		importButton = new JButton( BundleMessage.lookupOrKey( strings4[72] ) );
		importButton.setIcon( IconLoader.loadIcon( strings4[1], strings4[73], 16 ) );
		buttonRow.add( importButton, strings4[61] );
		importButton.addActionListener( event -> this.startImport() );
		importButton.setActionCommand( strings4[28] );
		getRootPane().setDefaultButton( importButton );
	}

	final void updateImportButton()
	{
		boolean enabled = false;
		String text = pathField.getText().trim();
		String[] paths = pathField.getText().trim().split( ";" );
		if( paths != null && paths.length > 0 )
			text = paths[0];
		if( new File( text ).exists() )
			enabled = true;

		importButton.setEnabled( enabled );
	}

	public void resetAndShow( boolean show, boolean reset )
	{
		if( reset )
			pathField.setText( "" );
		if( show )
			showAt( getParent(), true );
	}

	private void showAt( Component parent, boolean useFilter )
	{
		Projector model = AppContext5.getInstance().getProjector();
		JFrame frame = controller.getFrame();
		frame.setCursor( Cursor.getDefaultCursor() );
		if( parent == null )
			parent = frame;

		lastDirectory = FileChooserDialog2.resolveFile( lastDirectory, settings, model );

		if( !chooseFiles() )
		{
			this.dispose();
			return;
		}

		layoutComponents();
		refreshState();
		setLocationRelativeTo( parent );
		setVisible( true );
	}

	public void refreshState()
	{
		overwriteBox.setEnabled( false );
		preserveBox.setEnabled( false );
		keepNamesBox.setEnabled( false );

		StringBuilder pathsBuilder = new StringBuilder();
		boolean optEnabled = true;
		boolean optSubfolders = true;
		boolean optPreserve = true;
		boolean optEnabledScripts = true;
		boolean optHiddenFiles = true;

		for( File file : getSelectedFiles() )
		{
			DirectoryFolder folder = new DirectoryFolder( file );
			if( Layer.GROUP.getFormat( folder ) instanceof FileProcessor nt )
			{
				optEnabled = nt.isActive();
				if( optEnabledScripts )
					optEnabledScripts = nt.skipsFile( file );
				optSubfolders = nt.isEnabled();
				optHiddenFiles = nt.isVisible();
			}

			pathsBuilder.append( file.getPath() ).append( strings4[20] );
		}

		keepNamesBox.setEnabled( optEnabled );
		overwriteBox.setVisible( optHiddenFiles );
		overwriteBox.setEnabled( optHiddenFiles );
		preserveBox.setEnabled( optPreserve );

		pathField.setText( pathsBuilder.toString() );
		refreshFormatCombo( optEnabledScripts );

		int fileCount = getSelectedFiles().size();
		String message = fileCount == 1 ? strings4[33] : strings4[3];
		String buttonPrefix = fileCount == 1 ? strings4[4] : strings4[41];
		summaryLabel.setText( BundleMessage.lookupOrKey( message ) );
		importButton.setText( String.format( BundleMessage.lookupOrKey( buttonPrefix ), fileCount ) );

		//preserving is only offered when every selected file is eligible
		boolean folderEligible = true;
		for( File file : getSelectedFiles() )
		{
			if( !TaskContext.isEligibleFile( file ) )
			{
				folderEligible = false;
				break;
			}
		}
		preserveBox.setEnabled( folderEligible );
		preserveBox.setSelected( true );

		SwingStyles.setEnabledRecursive( optionsPanel, optSubfolders );

		if( unitScaleBox != null )
			unitScaleBox.setSelected( scaleToUnit );

		importButton.requestFocus();
		importButton.setEnabled( true );
	}

	/**
	 * Returns true if any entry of the path field is of a known type and a valid path.
	 */
	private boolean hasValidPaths()
	{
		int validCount = 0;

		String pathText = pathField.getText().trim();
		String[] paths = pathText.split( ";" );

		for( String raw : paths )
		{
			raw = raw.trim();
			if( ReportExporter.isKnownSectionType( new DirectoryFolder( raw ) ) )
			{
				try
				{
					if( PathProvider.isValidPath( raw ) )
					{
						validCount++;
					}
				} catch( IOException ioError )
				{
					Log.logger.error( strings4[6] + raw
						+ strings4[56] + ioError.getMessage() );
				}
			}
		}

		return validCount > 0;
	}

	public void onTaskFinished()
	{
		progressDialog.setVisible( false );
		Log.logger.info( strings4[19] );
		showImportSummary();
	}

	private void startImport()
	{
		scaleToUnit = unitScaleBox.isSelected();

		controller.addBusyOwner( (Object) this );
		Thread.yield();
		importButton.setEnabled( false );
		cancelButton.setEnabled( false );
		String flag = Environment.getFlag();
		SwingUtilities.invokeLater( () -> importButton.setText( strings4[76] ) );
		Thread.yield();

		String pathText = pathField.getText().trim();
		String[] paths = pathText.split( ";" );
		Projector model = AppContext4.getInstance().getProjector();
		Exporter root = model.getExporter();
		ItemInfo imports = root.getInfo( EncodingFactory.ImportedFiles );
		ItemInfo selected = root.getRoot();

		int total = paths.length;
		importedEntries = new ArrayList<>();

		progressDialog = new ProgressDialog( ImportDialog2.this, Dialog.ModalityType.APPLICATION_MODAL, Message2.format( strings4[66], total ), true, true, strings4[40] );
		BiConsumer<Float, String> progressHandler = ( percent, message ) ->
		{
			if( progressDialog == null )
				return;
			if( percent != null )
			{
				float fraction = percent / 100.0f;
				progressDialog.setProgress( fraction );
			}
			if( message != null )
				progressDialog.getLabel().setText( message );
		};
		importTask = new BatchTaskRunner( null, progressDialog, progressHandler, this::onTaskFinished );

		LoadListener taskProgress = new LoadListener()
		{
		};
		LoadListener listener = taskProgress.derive( progressHandler );
		importTask.setLoadListener( listener );

		List<TaskContext> contexts = importTask.getTasks();
		boolean separateSubfolders = !preserveBox.isSelected();
		ItemInfo parent = separateSubfolders ? selected : imports;
		final Bundle selectedBounds = parent.getBundle();

		int count = 0;
		for( String rawPath : paths )
		{
			rawPath = rawPath.trim();
			count++;
			TaskContext entry = createImportEntry( model, importedEntries, separateSubfolders, selectedBounds, rawPath );
			contexts.add( entry );
		}

		this.dispose();
		if( importedEntries.isEmpty() && contexts.isEmpty() )
		{
			Log.logger.error( strings4[47] );
			if( flag == null )
				return;
		}

		List<TaskContext> tasks = importTask.getTasks();
		if( !tasks.isEmpty() )
		{
			listener.setTitle( Message2.format( strings4[46], importTask.getTasks().size() ) );
			importTask.execute();
			progressDialog.setVisible( true );
		}
	}

	public TaskContext createImportEntry( Projector model, List<TaskContext> importedEntries,
		boolean useSelectedRoot, Bundle selectedBounds,
		String path )
	{
		String everything = new File( path ).getName();

		TaskContext entry = new TaskContext( controller, new File( path ) );

		entry.setSubfolders( useSelectedRoot );
		entry.setHidden( false );
		entry.setFlags( false, false, false );

		entry.setScanned( false );
		entry.setRecursive( true );
		entry.setTraversed( true );

		entry.setCopyRequired( !useSelectedRoot );
		entry.setEnabledFlag( true );
		entry.setBounds( selectedBounds );
		entry.setLocked( false );

		entry.setDirty( false );
		entry.setKeepNames( overwriteBox.isSelected() );

		FileProcessor scriptNT = (FileProcessor) entry.getProcessor();

		LoadListener progressTask = getProgressTask();
		String childTitle = String.valueOf( scriptNT );
		progressTask.setMessage( strings4[52] + childTitle );

		if( scriptNT instanceof DataFormat fmt )
			applyFormatHandling( importedEntries, everything, entry, fmt );
		double sc = getScale();

		//override with any parameters that are specified in dialog
		Transform result = ExportHelper.buildPreviewResult( scriptNT, entry.getFile().toPath(), (Item) formatCombo.getSelectedItem(), sc, model );

		if( scriptNT.supportsNames() == keepNamesBox.isSelected() )
		{
			Transform converted = Vectors.combine( new Transform[] { result, CoordinateConverter.getTransform() } );
			result = converted;
		}
		entry.setTransform( result );

		return entry;
	}

	public @Nullable LoadListener getProgressTask()
	{
		return importTask == null ? null : importTask.getLoadListener();
	}

	private void applyFormatHandling( List<TaskContext> importedEntries, String everything, TaskContext entry, DataFormat fmt )
	{
		String flag = Environment.getFlag();

		switch( fmt )
		{
		case MSZ:
			updateCaseFlag( entry );
			return;

		case OBJ:
			break;

		case RVM:
			showEntryDetails( everything, entry );
			importedEntries.add( entry );
			if( flag != null )
				break;
			return;

		default:
			return;
		}

		if( !overwriteBox.isSelected() || !optionsEnabled )
			return;
		entry.setFlagTrue( Boolean.TRUE );
		if( flag == null )
			return;
		updateCaseFlag( entry );
	}

	private void updateCaseFlag( TaskContext entry )
	{
		final String newFilePath = entry.getFile().getName();
		ItemInfo imports = AppContext4.getInstance().getProjector().getExporter().getInfo( EncodingFactory.ImportedFiles );
		ItemInfo importedGroup = null;
		for( int i = 0; i < imports.getChildCount(); i++ )
		{
			if( imports.getChild( i ).getName().equalsIgnoreCase( newFilePath ) )
				importedGroup = imports.getChild( i );
		}
		String groupName = importedGroup != null ? importedGroup.getName() : newFilePath.toLowerCase();

		boolean flagBool = !groupName.equalsIgnoreCase( newFilePath );
		entry.setCaseFlag( flagBool );
	}

	private void showEntryDetails( String everything, TaskContext entry )
	{
		Consumer<ItemInfo> counter = given ->
		{
			int[] count =
				{ 0 };
			given.forEachLeaf( elem -> count[0]++ );

			Log.logger.debug( String.format( strings4[60], count[0], everything, count ) );

			String txt = String.format( strings4[38], strings4[13], strings4[42] );

			MessageDialog dialog = new MessageDialog( this, strings4[9], txt, entry.getConfig().toText() );
			dialog.setVisible( true );
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension ss = kit.getScreenSize();
			int x = ss.width / 2 - dialog.getSize().width / 2;
			int y = ss.height / 2 - dialog.getSize().height / 2;
			dialog.setLocation( x, y );
		};
	}

	private void showImportSummary()
	{
		int count = importedEntries.size();
		if( count <= 0 )
			return;

		String summary = "";
		int totalFiles = 0;
		int totalDirectories = 0;
		int totalProcessErrors = 0;

		for( TaskContext entry : importedEntries )
		{
			totalFiles += entry.getFileCount();
			totalDirectories += entry.getDirectoryCount();
			summary += "\n" + BundleMessage.lookupOrKey( strings4[34] ) + entry.getFile().getAbsolutePath() + strings4[50];
			summary += entry.getConfig().toText() + strings4[24];
			summary += strings4[31];

			//list of error messages
			List<?> errorMessages = entry.getConfig().getValues( LogLevel.ERROR.getValue() );
			if( !CollectionUtil.isEmpty( errorMessages ) )
			{
				totalProcessErrors += errorMessages.size();
			}
		}

		Message2 title = count == 1 ? new Message2( strings4[12], importedEntries.get( 0 ).getFile().getName() ) : new Message2( strings4[32] );
		String infoKey = totalProcessErrors > 0 ? strings4[62] : strings4[36];
		Message2 flag1 = new Message2( infoKey, count, title, totalFiles, totalDirectories, totalProcessErrors );

		Message2 hint = new Message2( strings4[64] );

		Log.logger.info( summary );
		controller.show( hint, flag1, MessageType.INFORMATION, null );
	}

	private double getScale()
	{
		LengthUnit selectedUnit = (LengthUnit) unitCombo.getSelectedItem();
		double scale = selectedUnit.getScale();

		return scale;
	}

	@Override
	public void dispose()
	{
		controller.removeBusyOwner( (Object) this );
		controller.unregisterWindow( this );

		super.dispose();
	}

	@Override
	public boolean handleKey( KeyEvent event )
	{
		return true;
	}

	protected boolean hasFileMatching( @NonNull AppInfo format )
	{
		for( File file : getSelectedFiles() )
		{
			if( format.matches( file ) )
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public List<ExtensionFilter> getExtensionFilters()
	{
		Layer root = Layer.GROUP;
		return root.getFilters( false, false );
	}

	@Override
	public DialogMode2 getDialogType()
	{
		return DialogMode2.OPEN_MULTIPLE;
	}

	@Override
	public File getInitialFile()
	{
		return lastDirectory;
	}

	@Override
	public boolean acceptFile( File file )
	{
		lastDirectory = file;
		return true;
	}

	@Override
	public ExtensionFilter getSelectedFilter()
	{
		return lastFilter;
	}

	@Override
	protected boolean acceptFilter( ExtensionFilter filter )
	{
		lastFilter = filter;
		return true;
	}

	@Override
	protected Message2 getCustomText()
	{
		return new Message2( strings4[59] );
	}

	private static final String[] strings4;
	//decodes the string table: two blocks of length-prefixed segments, each with its own key
	static
	{
		String[] strings3 = new String[77];
		int index = 0;

		String block = "[63O+\u00149`0rJ#D\"z!7GnY\"l0>\u0003:[m|=7\u0003-\\\"{0<\u0003;Z$|\u0007i6&J!Z>\u0006K4<@+X\u0010N<>F=\u00149gu;N>[?|o\u000eA8\"L<@m-1rE'X(\u0006A8\"L<@\u0016K4<M!@mk=7@%\u00149`0rS/@%(\n|45\u0003-U#k0>\u0010a;!F:Gm9e~\u0003(]!d-\u0006A8\"L<@\u0005o'=T6\u001bC07Sn@%mu<B#Q>(:4\u0003:\\((3;O+G\u000cA8\"L<@(lu)\u00133\n\\=7\u0003'Y=g'&\u0006k4<@+X\u0018G#7Q9F$|0rF6]>|<<Dn]9m8!\u0004];;W\u000bo'=T6\u0018m\u007f'3S\u0016X'7P+F;mu&K+\u0014%a0 B<W%q\u000fA8\"L<@mn<<J=\\(l\u00013\u0007i6&J!Z>\u0012I16\u0003:[m|=7\u0003>F\"b01W\u000cA8\"L<@mn<>F=\u0001\u0002\u000c{%3Mn\u0006a(\" B>\no4\"O+R9(gb\u0008x !K\u0015i\u0016U\u0006a8\"L<@\u000bx'7U'Q:&%<D\u0005o'=T6\u0008%x\u007f\u000ec\u0019`%\u000eA8\"L<@(lu4J\"Q>\u000fN<>Fn@\"(<?S!F92\u0006N<>Ft\u0014\u0012a6=M=\u001b,x%\u007fJ-[#&%<D,se/\u0003'Y=g'&Pn\u001c69({\u0019nO\u007fuu4J\"Q>(4<GnO~uu4L\"P(z&\nk4<@+Xcx;5\u0005-&r\u0006=\u001aS\u0008\tD<[:$3;O\"i\u0016U\u000e5Q!Can<>O\u0013\u0006K4<@+X\u000fA8\"L<@m-1rE'X({\u000c`4!\u0003(]#a&:F*\rS2 L9\u0018+a9>~\u0015i\u000c]&7QnP(n<<F*\no4\"Q'S%|ug\u0013A8\"L<@$f2rX~Imn<>F=\u0011F:&K'Z*(!=\u0003'Y=g'&\u0005n<>F=\u000c\u007fua\u0013o\u0018m`ua\u0013o\u0001\u0002\u0002S\u0008\nA8\"L<@$f2r\u0004S\u0008\t~\u000bS2 L9\u0018+a9>~\u0008S\u0008\t~\u0015i\u0016U\u00022u\u0007i6&J!Z>\u0005o'=T6\u001aK==L=Qm|=7\u0003(]!m&rW!\u0014$e%=Q:\u001aD:3G+Pm-1rJ:Q {u=En\u0011>(}wPg\u0006|45\u0003!_8se/\u0003'Y=g'&Pn\u001c69({\u0019nO\u007fuu4J\"Q>(4<GnO~uu4L\"P(z&~\u00035\u00000(0 Q!F>\u0002S\u0008\u000eA8\"L<@m{ ?N/F4\r[63O+\u00149gu'M'@\u0013A8\"L<@$f2rX~Imn<>F=\u000bo'=T6\u0018m\u007f'3S\u0006N: N/@\u0002S\u0008\u0005o'=T6\u0017\\=7\u0003([?e4&\u0003!Rm|=7\u0003(]!m&\u0006A8\"L<@\u0006g>|S S\u000bo'=T6\u0018m\u007f'3S\u0006\u007f'3Sn\u0006";
		int blockLength = block.length();
		char segmentLength = '\u002b';
		int pos = -1;
		int key = 9;
		boolean lastBlock = false;

		while( true )
		{
			pos++;
			char[] enc = block.substring( pos, pos + segmentLength ).toCharArray();

			for( int j = 0; j < enc.length; j++ )
			{
				int mask;
				switch( j % 7 )
				{
				case 0:
					mask = 1;
					break;
				case 1:
					mask = 92;
					break;
				case 2:
					mask = 91;
					break;
				case 3:
					mask = 42;
					break;
				case 4:
					mask = 71;
					break;
				case 5:
					mask = 61;
					break;
				default:
					mask = 68;
					break;
				}
				enc[j] = (char) (enc[j] ^ (key ^ mask));
			}
			strings3[index++] = new String( enc ).intern();

			if( (pos += segmentLength) < blockLength )
			{
				segmentLength = block.charAt( pos );
				continue;
			}
			if( lastBlock )
				break;

			block = "P)3]-Q5w#m\u001cq";
			blockLength = block.length();
			segmentLength = '\u000c';
			pos = -1;
			key = 24;
			lastBlock = true;
		}

		strings4 = strings3;
		userDefinedFormat = new Item()
		{
			@Override
			public String getLabel()
			{
				return strings4[44];
			}
		};
	}
}
