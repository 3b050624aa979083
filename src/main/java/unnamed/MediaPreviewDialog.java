package unnamed;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Bounds;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("unused")
public class MediaPreviewDialog
extends JDialog
implements ListSelectionListener,ChangeListener3,KeyHandler,ModelListener2 {

	private static final boolean DEBUG=false;
    private JList<MediaItem> mediaList;
    private JSplitPane splitPane;
    private JScrollPane listScroll;
    private boolean dropEnabled=false;
    private MediaSource source;
    private String title="";
    private JPanel detailPanel=new JPanel();
    private JToolBar toolBar;
    private JButton openButton;
    private JButton removeButton;
    private JButton refreshButton;
    private DefaultListModel<MediaItem> listModel;
    private JLabel titleLabel;
    BorderPane videoPane;
    private final ImageCanvas imageCanvas;
    final JFXPanel fxPanel;
    private MediaPlayer mediaPlayer;
    
    private final CardLayout cardLayout;
    private final JPanel cardPanel;
    private final MediaView mediaView;
    
    private static final String[] STRINGS=decodeStrings();
    private static final String IMAGE_CARD=STRINGS[39];
    private static final String VIDEO_CARD=STRINGS[35];
    private static final String EMPTY_CARD=STRINGS[82];
    static final FileNameExtensionFilter mediaFilter;
    private final DropTarget dropTarget;
    
    static {
        mediaFilter=new FileNameExtensionFilter(STRINGS[79],STRINGS[46],STRINGS[53],STRINGS[3],STRINGS[78],STRINGS[58],STRINGS[54]);
    }

	// Decodes the packed string table: two blocks of length-prefixed segments, each XOR-masked
	private static String[] decodeStrings(){
		final String[] strings=new String[83];
		int count=0;
		String packed="&\u0003X}?^\u0003\u001c\u0000N\u00070\u0001N{)9\u000b\u0004\u0017\u0014Ou\u000e]\u0012Cw?#[\u0011\u0005Sw:9\u000b\u0004\u0013\u000bDw\u000e]\u0017I`-fE]\u0017Ch-9\u000b\t]\u0014Fs1fYGD\u0015]\u0002R28bE\u0018\u0008\n}&#X\u001e\u0016Ow&9\u000b\u0007\u001c\u0007^{'mX\u0012PI\u00072>jO\u0018\u000b\nb)mN]I\u0007?\u0012]\u0002R28bE\u0018\u0008\nb)qN\u0013\u0010\u00102\t<\u0000N2%fO\u0014\u0005\u0005\u000b\rNw'\u0005\u0014\tKu-\u0005\u0018\tZf1\u0008]\u0017Iw&f\u0011]\u0010]\u0002R28bE\u0018\u0008\na!yNGD\u000bPI\u00072-mO]I\u0007?\t]\u0017^s<vXGD\u0008\u0013\u000b\n\u007f-gB\u001c\u000c]\u0014Fs1fY]\rN(h\u0005\u0010\u0001N{)\u0006\u000f\u0001G}>f\u0017)\u000cO2%fO\u0014\u0005\nb$bR\u0018\u0016\nt)jG\u0018\u0000\u0002QD\u0008]\u0001X`'q\u0011]\r0\u0001N{)#N\u000f\u0016E`r#\u0012PI\u00072%fO\u0014\u0005\nd!f\\]I\u0007?\u0001S\rPI\u00072-n[\t\u001d\n?e.\t]\u0014Fs1jE\u001aD\n]\u0012Ca!aG\u0018^\n\u0019/\u0001G}>f\u000b\t\u000cO2;fG\u0018\u0007^w,#F\u0018\u0000Cs\u0008\u0014\nYw<p\u000bH\u0005\u000b\rNw'\u0006>\u0001Df-q\t]\u0014K`-m_GD\u0004\u0013\u000bDw\u0005\u0014\tKu-\u00053\u000bXf ";
		int packedLength=packed.length();
		int segmentLength=6;
		int position=-1;
		int key=58;
		boolean lastBlock=false;
		while(true){
			position++;
			final char[] chars=packed.substring(position,position+segmentLength).toCharArray();
			int i=0;
			do{
				chars[i]=(char)(chars[i]^(key^mask(i)));
				i++;
			}while(i<chars.length);
			strings[count++]=new String(chars).intern();
			position+=segmentLength;
			if (position<packedLength){
				segmentLength=packed.charAt(position);
				continue;
			}
			if (lastBlock)
				return strings;
			lastBlock=true;
			packed="<j%SZ\u00018y`%SH\u0016j\r1(fS@\u000f+{`k^\u0004O\u0007}f?\u001aF\u000c9\u0012<s\"\u0017L\rjld%\u0016\t\u0011#f`qS\u000e<u'\u0012P\u00078<w.\u0012M\u001bj\u0003lk,\u000f]a/SD\u0007.udk\u0015@\u000e/o\u001dOm$\u0004\t\u0016\"y%8\u0016E\u0007)h`/SD\u0007.udk\u0012N\u0003#r\u0003]a/\u0005q`/\u001aH\r\u007f`'\u001f\tRj-),\u0001F\u0015\u0008\u007f`'\u001f\tRj,\u0003vu,\u0003zi=\t<g$\u0006G\u00069&%\u0012uf$\u001dZM+luf\u001aJ\r$2u%\u0014\u0003o`?\u0003q1=\u0007}f?\u001aF\u000c9\u0013<c3SY\u0003$yik\u0000A\r=uk,I\t\r1(fS_\u000b.yjk^\u0004O\u0004rj%\u0016\u0008Rjk\u001eL\u0006#}\u0011Rjk\u001eL\u0006#}%8\u0016E\u0007)h`/\u0003uak\u0008zd\"\u001fL\u0006p<\t<i$\u0012M\u000b${%\u0008<v?\u001cY\u0012/x\u000bq`/\u001aHB<u`<I\u00031(f\u0007n`-\u0001L\u0011\"\u0011<u'\u0012P\u00078<a\"\u0000Y\r9yak\u0005Q`/\u001aH\u0008GX\u0010\u0014[\r=A\n<s\"\u0000@\u0000&y?k\u0007Uh*\u0014LXj\u0007Jl/\u0016FXj\u0003qu\u007f\u0011Uh*\u0014L\u0011j}k/S_\u000b.yj8\u0011Rjk\u001eL\u0006#}%8\u0016E\u0007)h`/\u0007xl*\u001fF\u0005p\u0005yh;\u0007P";
			packedLength=packed.length();
			segmentLength=14;
			position=-1;
			key=91;
		}
	}

	private static int mask(final int index){
		switch(index%7){
		case 0:
			return 71;
		case 1:
			return 94;
		case 2:
			return 16;
		case 3:
			return 40;
		case 4:
			return 114;
		case 5:
			return 57;
		default:
			return 17;
		}
	}

	public void updateTitle(final String text){
		if (text.equals("")){
			title=Message2.format(STRINGS[73],"");
		}else{
			title=Message2.format(STRINGS[2],"")+text;
		}
		setTitle(title);
	}

	void addFile(final File file){
		final int index=source.addFile(file.toPath(),false,true);
		refreshList();
		mediaList.setSelectedIndex(index);
	}

    public MediaPreviewDialog(Window parent) {

    	super(parent,Dialog.ModalityType.MODELESS);
    	this.dropTarget=new FileDropHandler(MediaPreviewDialog.this);
        super.setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.toUrl(STRINGS[56])));
    	
    	toolBar=new JToolBar(SwingConstants.HORIZONTAL);
    	toolBar.setFloatable(false);
    	
    	openButton=createOpenButton();
    	removeButton=createRemoveButton();
    	refreshButton=createRefreshButton();


    	if (openButton!=null)
    		toolBar.add(openButton);
    	if (removeButton!=null)
    		toolBar.add(removeButton);
    	if (refreshButton!=null)
    		toolBar.add(refreshButton);
    	
        listModel=new DefaultListModel<>();
        mediaList=new JList<>(listModel);
        mediaList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mediaList.setSelectedIndex(0);
        mediaList.addListSelectionListener(this);
        mediaList.setCellRenderer(new ItemCellRenderer());
        listScroll=new JScrollPane(mediaList);
        imageCanvas=new ImageCanvas(null,"","");
        
        detailPanel.setLayout(new MigLayout(STRINGS[34],STRINGS[0],STRINGS[74]));

        
    	splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
    			listScroll,
    			detailPanel);
    	splitPane.setOneTouchExpandable(true);
    	splitPane.setDividerLocation(150);
    	listScroll.setMinimumSize(new Dimension(100,50));
    	imageCanvas.setMinimumSize(new Dimension(100,200));
        titleLabel=new JLabel(STRINGS[63]);
        
        splitPane.setPreferredSize(new Dimension(700,500));
        
        updateTitle("");
        
    	getContentPane().add(STRINGS[40],toolBar);
    	getContentPane().add(splitPane);
    	getContentPane().setDropTarget(dropTarget);
    	pack();
       setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
       addWindowListener(new WindowCloser(this));

       fxPanel=new JFXPanel();
       mediaView=new MediaView(mediaPlayer);
       videoPane=new BorderPane(mediaView);

       
       javafx.application.Platform.runLater(()->{
           Scene scene = new Scene(videoPane);

           mediaView.fitWidthProperty().bind(videoPane.widthProperty()); 
           mediaView.fitHeightProperty().bind(videoPane.heightProperty()); 
           mediaView.setPreserveRatio(true);

           fxPanel.setScene(scene);
           fxPanel.addComponentListener(new ResizeListener3(this));
           
       });
       
		cardLayout=new CardLayout();
		cardPanel=new JPanel(cardLayout);
		cardPanel.add(imageCanvas,IMAGE_CARD);
		cardPanel.add(fxPanel,VIDEO_CARD);
		final JPanel emptyCard=new JPanel(new BorderLayout());
		emptyCard.add(new JLabel(STRINGS[64],SwingConstants.CENTER),STRINGS[36]);
		cardPanel.add(emptyCard,EMPTY_CARD);

		detailPanel.add(titleLabel,STRINGS[52]);
		detailPanel.add(cardPanel, STRINGS[51]);
		cardLayout.show(cardPanel,EMPTY_CARD);

	}

    private JButton createOpenButton() {

        return createButton(new Message2(STRINGS[47]),
        		e->{
        			openChooser(Message2.format(STRINGS[12]),STRINGS[29],STRINGS[50]);
        		}
        );
		
	}


	private JButton createButton(final Message2 tooltip,final ActionListener actionListener){
		final String[] iconNames={STRINGS[1]};
		final List icons=ButtonFactory.listOf(iconNames);
		final JButton button=ButtonFactory.createButton(Message2.blank,icons,STRINGS[59],"",null,tooltip,32);
		button.addActionListener(actionListener);
		return button;
	}

	private JButton createRemoveButton() {
		final String[] iconNames={STRINGS[23]};
		final List icons=ButtonFactory.listOf(iconNames);
		final JButton button=ButtonFactory.createButton(Message2.blank,icons,STRINGS[9],"",null,new Message2(STRINGS[33]),32);
		button.addActionListener(e->removeSelected());
		return button;
	}
	
    private void dumpState(){
    	System.out.println(STRINGS[10]);
    
    	System.out.println(STRINGS[81]);
    	System.out.println(         STRINGS[75]+isVisible());
    	System.out.println(         STRINGS[60]+fxPanel.isShowing());
    	System.out.println(         STRINGS[11]+fxPanel.getParent().getClass().getSimpleName());
    	System.out.println(         STRINGS[17]+fxPanel.getWidth()+""+fxPanel.getHeight());	
    	System.out.println(         STRINGS[8]+fxPanel.getLocationOnScreen());
    	
    	for(Component c:cardPanel.getComponents()){
    		if (c.isVisible()){
    			if (c==fxPanel){
    		    	System.out.println(STRINGS[42]);
    			}
    			else if (c==imageCanvas){
    		    	System.out.println(STRINGS[61]);    				
    			}
    			else{
    				System.out.println(STRINGS[30]);
    			}
    			break;
    		}
    		
    	}
    	
    	Platform.runLater(()->{
    		System.out.println(STRINGS[28]);
    		if (mediaPlayer==null){
    			System.out.println(STRINGS[69]);
    			System.out.println(STRINGS[7]+(mediaView.getMediaPlayer()==null?STRINGS[38]:STRINGS[57]));
    		}
    		else{
            	System.out.println(STRINGS[21]+mediaPlayer.hashCode()+"");
            	System.out.println(STRINGS[19]+mediaPlayer.getStatus());
            	if (mediaPlayer.getError()!=null)
            		System.out.println(STRINGS[26]+mediaPlayer.getError());                	
            	System.out.println(STRINGS[4]+(mediaView.getMediaPlayer()==null?STRINGS[5]:(STRINGS[65]+mediaView.getMediaPlayer().hashCode())));	
    		}
        	System.out.println(         STRINGS[32]+mediaView.isVisible());
        	System.out.println(         STRINGS[37]+(mediaView.getParent()!=null?mediaView.getParent().getClass().getSimpleName():STRINGS[62]));	
        	System.out.println(         STRINGS[16]+mediaView.getScene());
        	Bounds bounds=mediaView.getLayoutBounds();
        	System.out.println(         STRINGS[55]+bounds.getWidth()+""+bounds.getHeight());
        	
        	try{
        		Bounds screenBounds=mediaView.localToScreen(bounds);
        		if (screenBounds!=null){
            		System.out.println(         STRINGS[41]+screenBounds.getMinX()+STRINGS[25]+screenBounds.getMinY());
            		System.out.println(         STRINGS[6]+screenBounds.getWidth()+""+screenBounds.getHeight());
        		}
        		else{
        			System.out.println(STRINGS[18]);
        		}
        	}
        	catch(Exception e){
        		System.out.println(STRINGS[66]+e.getMessage());
        	}
        	System.out.println(         STRINGS[44]+videoPane.getWidth()+""+videoPane.getHeight());	
        	System.out.println(STRINGS[70]);
    	});
    }


	private void removeSelected() {
		if (mediaList==null || mediaList.getSelectedIndex()==-1 || source==null)
			return;
		
		final int index=mediaList.getSelectedIndex();
		source.removeItem(index,true);
		refreshList();
	}

	private JButton createRefreshButton() {
		final String[] iconNames={STRINGS[71]};
		final List icons=ButtonFactory.listOf(iconNames);
		final JButton button=ButtonFactory.createButton(Message2.blank,icons,STRINGS[43],"",null,new Message2(STRINGS[48]),32);
		button.addActionListener(e->{
			if (DEBUG)
				dumpState();
			
			
			final MediaItem item=selectedItem();
			if (item instanceof ImageItem img){
				imageCanvas.setImage(img.image());
			}
		});
		return button;
	}


	private void openChooser(final String title, final String initialDirectory, final String initialFileName) {

    	final ExportFileChooser chooser = new ExportFileChooser();
    	chooser.setCurrentDirectory(new File(initialDirectory));
    	chooser.setDialogTitle(title);
    	chooser.setMultiSelectionEnabled(true);
    	chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    
    	chooser.setAcceptAllFileFilterUsed(false);
    	
		chooser.addChoosableFileFilter(mediaFilter);

    	final int result=chooser.showDialog(MediaPreviewDialog.this, Message2.format(STRINGS[49]));

   		if (result==JFileChooser.APPROVE_OPTION){
   			final List<File> selectedFiles = Arrays.asList(chooser.getSelectedFiles());
   			
   			if (initialFileName.equals(STRINGS[22])){
   				for(int i=0;i<selectedFiles.size();i++){
   					final File file=selectedFiles.get(i);
   					source.addFile(file.toPath(),false,true);
   				}
   				refreshList();
   			}
   		}
   
	}


	private void showItem(final MediaItem item){
		
		Media media=null;
		if (item instanceof final VideoItem videoItem){
			media=videoItem.media();
			titleLabel.setText(STRINGS[77]+videoItem.name());
			titleLabel.setToolTipText(videoItem.location().toString());

			imageCanvas.setImage((BufferedImage) null);
			cardLayout.show(cardPanel,STRINGS[13]);
		}
		else if (item instanceof final ImageItem imageItem){
			//Show image
			titleLabel.setText(STRINGS[76]+imageItem.name());
			titleLabel.setToolTipText(imageItem.location().toString());

			imageCanvas.setImage(imageItem.image());
			cardLayout.show(cardPanel,STRINGS[14]);
		}
		else{
			//Unknown or no item
			imageCanvas.setImage((BufferedImage)null);
			titleLabel.setText(Message2.format(STRINGS[80]));
			cardLayout.show(cardPanel,STRINGS[15]);
		}
		
		playMedia(media,5);
	
	}


	private void playMedia(final Media media,final int retries){
		if (!Platform.isFxApplicationThread()){
			Platform.runLater(()->{
				playMedia(media,retries);
			});
			return;
		}

		final String threadName=Thread.currentThread().getName();
		final String source=media==null?STRINGS[20]:media.getSource();
		log(threadName+STRINGS[67]+source);

		if (mediaPlayer!=null){
			log(threadName+STRINGS[45]+mediaPlayer.hashCode());
			mediaPlayer.stop();
			mediaPlayer.dispose();
			mediaPlayer=null;
		}

		if (media!=null){
			log(threadName+STRINGS[31]+media.getSource());
			final MediaPlayer player=mediaPlayer=new MediaPlayer(media);
			
			mediaPlayer.setOnError(()->{
				if (player==mediaPlayer){
					System.err.println(STRINGS[27]+mediaPlayer.getError());

					if (retries>0){
						playMedia(media,retries-1);
						return;
					}

					System.err.println(STRINGS[24]);
				}
			});
			
			mediaView.setMediaPlayer(mediaPlayer);
			mediaPlayer.play();
			
			log(threadName+STRINGS[72]+mediaPlayer.hashCode());
		}else{
			log(threadName+STRINGS[68]);
			mediaView.setMediaPlayer(null);
		}
		
		
	}

	private void log(final String message){
		if (DEBUG){
			System.out.println(message);
		}

	}

	final void stopPlayer(){
		final MediaPlayer player=mediaPlayer;
		if (player!=null){
			Platform.runLater(()->{
				player.stop();
				player.dispose();
			});
			mediaPlayer=null;
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent evt){
		if (!evt.getValueIsAdjusting()){
			showItem(selectedItem());
		}
	}


	private MediaItem selectedItem(){
		return mediaList.getSelectedValue();
	}

	private void setDropEnabled(final boolean enable){
		if (enable==dropEnabled)
			return;

		dropEnabled=enable;
		if (enable)
			getContentPane().setDropTarget(dropTarget);
		else
			getContentPane().setDropTarget(null);
	}


	private void refreshList() {
		MediaItem selectedItem=selectedItem();

		listModel.removeAllElements();

		if (source==null){
			showItem(null);
			return;
		}

		listModel.addAll(source.items());		
		if (listModel.contains(selectedItem)){
			mediaList.setSelectedValue(selectedItem, true);
			showItem(selectedItem());
			return;
		}else if (!listModel.isEmpty()){
			mediaList.setSelectedIndex(0);
		}
		
		showItem(selectedItem());
	}


	private void clear() {
		source=null;
		refreshList();
		updateTitle("");
	}
	
    public void onBodyDeleted(Body b){
	if (source==b)
	    clear();
    }
    

	@Override
	public boolean handleKey(KeyEvent ev) {
		
	    switch(ev.getKeyCode()){
	    case KeyEvent.VK_DELETE:
	    	if (ev.getID()==KeyEvent.KEY_PRESSED)
	    		removeSelected();
	    	return true;
	    case KeyEvent.VK_RIGHT:
	    case KeyEvent.VK_LEFT:
	    case KeyEvent.VK_UP:
	    case KeyEvent.VK_DOWN:
	    	return true;
	    }
	    
	    return false;

	}


	public void showSource(final MediaSource source) {

		if (!isVisible()){
			setVisible(true);
		}
		
		clear();
		this.source=source;
		refreshList();
		showItem(this.source.currentItem());
		toFront();

	}

	
	@Override
	public void setVisible(boolean show){
		if (show){
			AppContext3.instance().addKeyHandler((KeyHandler)this);
		}else{
			AppContext3.instance().removeKeyHandler((KeyHandler)this);
		}

		super.setVisible(show);
	}

	@Override
	public void onItemEvent(ChangeEvent4 cev){
		switch(cev.getType()){
		case ITEM_REMOVED:
		    clear();
			break;
		default:
			break;
		}
		
	}
	


	@Override
	public void onSelectionEvent(ChangeEvent3 event) {
		switch(event.type())
		{
		case SELECTION_CHANGED:
			MediaSource newSource=null;
			final Set<Body> selBodies=event.bodies();
			if (!CollectionUtil.isEmpty(selBodies) && selBodies.size()==1){
				final Body b=(Body)CollectionUtil.first(selBodies);
				newSource=(b instanceof final MediaSource src)?src:null;
			}

			if (newSource!=null){
				openButton.setEnabled(true);
				removeButton.setEnabled(true);
				
	            	if (isShowing()){
	                    if (source!=newSource){
	                    	showSource(newSource);
	                    }
	            	}
	            }
	            else {
	                if (isVisible()){
	                	openButton.setEnabled(false);
	                	removeButton.setEnabled(false);
	        			updateTitle("");
	                	if (isVisible()){
	                		clear();
	                		dispose();
	                	}
	                }
	            }

			break;
		default:
			break;
		}
	}

}
