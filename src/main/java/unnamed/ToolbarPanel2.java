package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class ToolbarPanel2
{
    ScenePanel3D controller;
    private JToolBar toolBar;
    private JToggleButton firstModeButton = null;
    private JToggleButton secondModeButton = null;
    private JToggleButton horizontalButton = null;
    private JToggleButton verticalButton = null;
    private JToggleButton firstToggleButton = null;
    private JToggleButton secondToggleButton = null;
    private JToggleButton thirdToggleButton = null;
    private JToggleButton fourthToggleButton = null;
    private JToggleButton fifthToggleButton = null;
    private JToggleButton sixthToggleButton = null;
    private JButton firstActionButton = null;
    private JButton secondActionButton = null;
    private JButton thirdActionButton = null;
    private JButton fourthActionButton = null;
    private JButton helpButton = null;
    private JLabel statusLabel = null;
    private CellPanel preferences = new CellPanel();
    private boolean built = false;
    private Clipboard clipboard = null;

    private static int[] marks;

    private static final String[] strings;
    public JToolBar getToolBar() { return toolBar; }
    
    // Decodes the string table: segments of the data strings are XOR-ed with a key and a 7-entry mask
    static
    {
    	String[] s=new String[83]; 
    	int[] marks= new int[5];
    	int index=0;String s2="@x\u0017fnu!v0\u0019i+r\tcy\u000e~:/9}w\u0004\u007fy\u0016t\u000fVh\u0008~<uigx\u001d1'u,~\u0019@x\u0017fnu!v0\u0011e+liz~Xe&digb\u001dt\u0015|f\u001dc8h,d=\u001cx=`+\u007fu\u001c?>o.\u0011`y\u001ctcr,\u007fu\u001be+egc~\u001f\u0013vh\u0008~<udwy\u000bp,m,w>\u0008\u007f)\u0015|f\u001dc8h,d=\u000bt\"d*gu\u001c?>o.\u0013wu\u000cp'mdwy\u000bp,m,w>\u0008\u007f)\u000c|f\u001dc8h,d>\u0008\u007f)\u0013wu\u000cp'md`u\u0014t-u,w>\u0008\u007f)\u000f@x\u0017fnu!v0\u0014p,d%`\u0008`y\u001ct`q't\u000btb\u0011ucn'=`\u0016v\u0012Ey\u001dfng;|}Xe&di`y\u001ct\u0001)\u0006py\nr\"d\u0008tb\u0011u`q't\u0008pi\u0014x e,a\tau\u001be/o.\u007fu\n\u007fq\u001at\"rgc~\u001f\u0006Wy\u0019}!f\u000f[\u007f\nx4n'gq\u001418h,d\r\u007fq\u001at\"rd|~Va f\u0005\u007fq\u001at\"\u0008]u\u000f1'u,~\nwu\u000cp'mgc~\u001f\u0002)0\u0011`q\u000etce `q\u001a}+egc~\u001f\u0006<f\u0011t9r\u0007ae\u0016?>o.\u0005c\u007f\u0011\u007f:\u0007g\u007f\u0008?>o.\u0010g\u007f\u0008<=d%vs\u000ct*/9}w\u0010ae\u0016<*h:rr\u0014t*/9}w\u0019@~\u0019anu!v0\u000ex+vig\u007fXe&dizd\u001d|\u000b}\u007f\n|/m:=`\u0016v\u0008`q\u000et`q't\twy\u0015t r |~\u000fvh\u0008~<ud|f\u001dc`q't\r@x\u0017fnu!v0\u001fc'e\u000bWu\u000cp'miey\u001df\u001bGx\u001d1'u,~0\u0010p=!'|d\u0010x fig\u007fXc;o\r[y\u001ctnu!v0\u0011e+l\u000fEy\u001dfng;|}Xp,n?v\u0013Ey\u001dfng;|}Xe&diub\u0017\u007f:\u0004g}\u0008N\u0007]\u007fXx:d$\u0007g\u007f\u0017},`;\u0012\u007fq\u001at\"rdcb\u001db=d-=`\u0016v\r@x\u0017fnu!v0\u0011e+l\u0012vh\u0008~<udcb\u001db=d-=`\u0016v\u0004P\u007f\u0008h\u0011`x\u0017fce `q\u001a}+egc~\u001f\r@q\u000etnu!v0\u0011e+l\u0018Gx\u001d1'u,~0\u001bp o&g0\u001atnr!|g\u0016\u0013vh\u0008~<udwy\u000bp,m,w>\u0008\u007f)\u0010@x\u0017fnu!v0\u0016~<l(\u007fc\u0006``\u0010t<d\rEu\ne'b(\u007f0\u000ex+v\u0008`~\u0019a`q't\u0008rh\u001db`q't\u0010`q\u000etcq;vc\u000bt*/9}w\u0006~q\nz+s\u0013\u007fq\u001at\"rdwy\u000bp,m,w>\u0008\u007f)\u001c@q\u000etnu!v0\u001by/o.vcX~(!={uXx:d$\u0008\\f\u001dc8h,d\r`q\u000etcn?vbVa f\u000f38\u0016~:!-vd\u001dr:d-:\u0010g\u007f\u0008<*h:rr\u0014t*/9}w\u0011`q\u000etce `q\u001a}+egc~\u001f\u000f[\u007f\nx4n'gq\u001418h,d _\u007f\u0019unu!v0\u000br+o,3\u007f\u001e1:i,3y\u000ct#!(tq\u0011\u007f\u0011`y\u001ctce `q\u001a}+egc~\u001f\nvh\u0008~<ugc~\u001f\u0003Ae\u0016\u0005c|\u0019\u007f+\u0008{y\u001ct`q't\u0013wu\u000cp'mdwy\u000bp,m,w>\u0008\u007f)\u0008`x\u0017f`q't\u000e@x\u0017fnu!v0\u0008x8n=";int length=s2.length(); char char1='\r';setMarks(marks);
    	int key=116;
    	boolean secondPart=false;
    	int i=-1;
		while(true) {
			i++;
			char[] array=s2.substring(i,i+char1).toCharArray();
			int mark=0;
			do {
				char c2;
	         	switch(mark % 7){
	         	case 0:c2=103;break;
	         	case 1:c2=100;break;
	         	case 2:c2= 12;break;
	         	case 3:c2=101;break;
	         	case 4:c2= 58;break;
	         	case 5:c2=117;break;
	         	default:c2= 61;break;
	         	}
	         	array[mark]=(char)(array[mark] ^ (key ^ c2));
	         	mark++;
			} while(mark<array.length);
	        s[index++]=new String(array).intern();
	        if((i+=char1) < length) {
	        	char1=s2.charAt(i);
	        	continue;
	        }
	        if(secondPart) {
	        	break;
	        }
	        s2="bL,H\u0014S";length=s2.length();char1='\u0006';i=-1;key=65;secondPart=true;
		}
		strings=s;
	}
	
	
    
	//General
	public ToolbarPanel2(ScenePanel3D scenePanel)
    {	this.controller = scenePanel;
        this.toolBar = buildToolBar();
    }

    private JToolBar buildToolBar() // used in constructor
    {	JToolBar toolBar1=new JToolBar(JToolBar.HORIZONTAL);
        toolBar1.setFloatable(false);String n4=strings[49];
        // Mode buttons 
        JToolBar toolBar3 = new JToolBar();
        toolBar3.setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),new EmptyBorder(0,1,0,1)));
        String n1=n4+strings[30];
        int n3=26;Message2 m1=Message2.blank;
        JToggleButton button= ButtonFactory.createRadioButton(m1, ButtonFactory.iconSet(strings[10],strings[8], strings[5]), n1,null,null,new Message2(strings[67]),n3);
        button.addActionListener(e -> applyMode(1,1,controller.getStyle()));
        toolBar3.add(button); this.firstModeButton = button; button= ButtonFactory.createRadioButton(m1,ButtonFactory.iconSet(strings[27],strings[11],strings[79]), n1,null,null,new Message2(strings[42]),n3);
        button.addActionListener(e -> applyMode(1,2,controller.getStyle()));
        button.setDisabledIcon(IconLoader.getIcon(n1,strings[9],n3));
        toolBar3.add(button);
        this.secondModeButton = button; button= ButtonFactory.createRadioButton(m1,ButtonFactory.iconSet(strings[33],strings[34],strings[70]), n1, null,null,new Message2(strings[23]),n3);
        button.addActionListener(e -> applyMode(2, controller.getDetailLevel(), 2));
        toolBar3.add(button);
        this.horizontalButton = button; button= ButtonFactory.createRadioButton(m1, ButtonFactory.iconSet(strings[13],strings[6],strings[74]), n1,null,null,new Message2(strings[60]),n3);
        button.addActionListener(e -> applyMode(2, controller.getDetailLevel(), 1));
        toolBar3.add(button); this.verticalButton = button;
        // Toggle buttons
        String n11=strings[62],n10=strings[62],n8=strings[62],n7=strings[62],n9=null;
        button= ButtonFactory.createToggleButton(m1, n11,n10,n8,n7,n4,n9,new ToggleFlagAction(this,""),new Message2(strings[0]),n3);
        toolBar3.add(button);this.firstToggleButton = button;this.firstToggleButton.setSelected(true);
        String n6=strings[18],n5=strings[14],n13=strings[14];
        button= ButtonFactory.createToggleButton(m1,n6,n5,n13, n5,n4,n9,new ToggleHorizontalAction(this,""),new Message2(strings[41]),n3);
        toolBar3.add(button);this.secondToggleButton=button;this.secondToggleButton.setSelected(true);
        String n2=strings[1],n0= strings[1],n14=strings[1];
        button=ButtonFactory.createToggleButton(m1,n2, n0, n14,n14,n4,n9,new TogglePivotAction(this,""),new Message2(strings[81]),n3);
        toolBar3.add(button);this.thirdToggleButton=button; this.thirdToggleButton.setSelected(controller.isPivotVisible());button=ButtonFactory.createToggleButton(m1,
        		strings[21],strings[24],strings[50],strings[65],n4,n9,new ToggleVerticalAction(this,""),new Message2(strings[12]),n3);
        toolBar3.add(button);this.fourthToggleButton=button;this.fourthToggleButton.setSelected(controller.isShowLabels());button=ButtonFactory.createToggleButton(m1,
        		strings[37],strings[37],strings[37],strings[37],n4,n9,new ToggleNormalsAction(this,""),new Message2(strings[58]),n3);
        toolBar3.add(button);this.fifthToggleButton=button; String n12=strings[61];
        button=ButtonFactory.createToggleButton(m1,n12,n12,n12,n12,n4,n9,new ToggleModeAction(this,""),new Message2(strings[36]),n3);
        toolBar3.add(button);this.sixthToggleButton=button;toolBar1.add(toolBar3);toolBar1.addSeparator();
        JToolBar toolBar;
        
        (toolBar= new JToolBar()).setBorder(BorderFactory.createCompoundBorder(new EtchedBorder(),new EmptyBorder(0,1,0,1)));toolBar.addSeparator();
        controller.getTarget();
        JButton actionButton=ButtonFactory.createButton(m1, strings[31],
        		strings[31],strings[31],strings[31], 
        				n4, n9,new RunAction(this,""),new Message2(strings[76]),n3);actionButton.setEnabled(Feature.PLATINE_DETECTION.isEnabled());
        toolBar.add(actionButton);
        toolBar.addSeparator();this.firstActionButton=actionButton;firstActionButton.setDisabledIcon(IconLoader.getIcon(n4,
        		strings[35],n3));actionButton=ButtonFactory.createButton(m1,strings[80],strings[80],strings[80],strings[80],n4, n9,new StopAction(this,""),
        				new Message2(strings[51]),n3); actionButton.setEnabled(Feature.PLATINE_DETECTION.isEnabled());toolBar.add(actionButton);toolBar.addSeparator();
        this.secondActionButton=actionButton;this.secondActionButton.setDisabledIcon(IconLoader.getIcon(n4,strings[54],n3));actionButton=ButtonFactory.
        		createButton(m1,strings[38],
        strings[68],strings[63],strings[71],n4,n9,new PauseAction(this,""),new Message2(strings[55]),n3);actionButton.setEnabled(Feature.
        		PLATINE_DETECTION.isEnabled());toolBar.add(actionButton);
        toolBar.addSeparator();this.thirdActionButton=actionButton;this.thirdActionButton.setDisabledIcon(IconLoader.getIcon(n4,strings[29],n3));
        actionButton=ButtonFactory.createButton(m1,strings[75],strings[40],strings[52],strings[7],n4,n9,new ExportAction(this,""),new Message2(strings[3]),n3);
        actionButton.setEnabled(Feature.PLATINE_DETECTION.isEnabled());toolBar.add(actionButton);toolBar.addSeparator();
        this.fourthActionButton=actionButton;this.fourthActionButton.setDisabledIcon(IconLoader.getIcon(n4,strings[57],n3));toolBar1.add(toolBar);
        actionButton=ButtonFactory.createButton(m1,strings[78],strings[78],strings[78],strings[78],n4,n9,new HelpAction(this,""),new Message2(strings[44]),n3);
        toolBar1.add(Box.createHorizontalGlue());toolBar1.add(actionButton);this.helpButton=actionButton;
        String n15=strings[48];this.statusLabel=new JLabel(n15);
        this.statusLabel.setFont(new Font(strings[22], Font.BOLD,14));this.statusLabel.setBorder(new EmptyBorder(5,20,5,10));
        String n16=strings[53]; addCopyMenu(this.statusLabel, Message2.format(n16, new Object[0]),true);toolBar1.add(this.statusLabel);
        this.built=true;toolBar1.invalidate();return toolBar1;
    }

    private void addCopyMenu(JLabel sLabel2, String n2, boolean b) // used in the buildToolBar method	
    {	JPopupMenu menu=new JPopupMenu();
        attachPopup(sLabel2, menu);
        JMenuItem menuItem=new JMenuItem(n2);
        menuItem.addActionListener(e -> {
            String text = sLabel2.getText();
            if (b){if (text.contains(strings[16])) text = text.substring(text.indexOf(strings[16]) + 1);
            	if (text.contains("(")) text = text.substring(0, text.indexOf("("));} 
            text = text.trim(); // strip off leading + trailing white space (for better pasting)
            StringSelection selection = new StringSelection(text); // transfers a Java string to the clipboard
            this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            this.clipboard.setContents(selection, null); });
        menu.add(menuItem);
    }

    private static void attachPopup(Component c, JPopupMenu popup)
    {PopupMenuInstaller.attachPopupMenu(c, popup);}

    public void refresh()
    {	int[] proceed=getMarks();
    	if (built==false)
    	{	return;
    	}
        BaseObject target = controller.getTarget();this.firstModeButton.setVisible(true);
        this.secondModeButton.setVisible(true);this.horizontalButton.setVisible(true);this.verticalButton.setVisible(true);this.firstToggleButton.setVisible(true);
        this.secondToggleButton.setVisible(true);this.thirdToggleButton.setVisible(true);this.fourthToggleButton.setVisible(true);
        this.fifthToggleButton.setVisible(true);this.sixthToggleButton.setVisible(true);this.firstActionButton.setVisible(true);
        this.secondActionButton.setVisible(true);this.fourthActionButton.setVisible(true);this.thirdActionButton.setVisible(true);this.helpButton.setVisible(true);this.statusLabel.setVisible(true);
        if (target == null) {return;}
        orientationTips:
        {
            if (Math.abs(target.getNormal().y) == 1)
            {	this.horizontalButton.setToolTipText(Message2.format(strings[45], new Object[0]));this.verticalButton.setToolTipText(Message2.format(strings[46], new Object[0]));
                if (proceed!=null)
                {	break orientationTips;}
            }
            this.horizontalButton.setToolTipText(Message2.format(strings[72], new Object[0]));this.verticalButton.setToolTipText(Message2.format(strings[15], new Object[0]));
        }
        modeSelection:
        {
            if (controller.getMode() == 1)
            {	String kind = target.getKind();
                if (kind.equals(strings[32]) || kind.equals(strings[2]) || kind.equals(strings[64]) || kind.equals(strings[25]) || kind.equals(strings[39]))
                {	this.secondModeButton.setEnabled(false);
                if (proceed==null)
                	this.secondModeButton.setEnabled(true);
                }else {	this.secondModeButton.setEnabled(true);
                }this.firstModeButton.setSelected(controller.getDetailLevel() == 1);this.secondModeButton.setSelected(controller.getDetailLevel() != 1);
                this.horizontalButton.setSelected(false);this.verticalButton.setSelected(false);
                if (proceed!=null)
            	{	break modeSelection;}
            }this.firstModeButton.setSelected(false);this.secondModeButton.setSelected(false);
            this.horizontalButton.setSelected(controller.getStyle() == 2);this.verticalButton.setSelected(controller.getStyle() == 1);
        }
        boolean b = target.hasOptions();this.firstToggleButton.setVisible(b);this.secondToggleButton.setVisible(b);
        this.thirdToggleButton.setVisible(b);this.fourthToggleButton.setVisible(b);
        this.fifthToggleButton.setVisible(b);this.sixthToggleButton.setVisible(b);
        this.secondActionButton.setVisible(b);this.fourthActionButton.setVisible(b);
        this.thirdActionButton.setVisible(b);this.helpButton.setVisible(b);
        String text = target.getName();
        String n = target.getName();
        if (n.startsWith(strings[47])) {text = strings[26];}
        this.secondActionButton.setMinimumSize(new Dimension(50, 40));
        actionState:
        {
            if (target.hasFlag((byte) 2) == false)
            {
                this.firstActionButton.setEnabled(false);
                this.firstActionButton.setToolTipText(Message2.format(strings[43], new Object[0]));
                this.secondActionButton.setEnabled(false);
                this.secondActionButton.setToolTipText(Message2.format(strings[56], new Object[0]));
                this.fourthActionButton.setEnabled(false);
                String n2 = target.getTitle();
                String n3 = Message2.format(strings[69], new Object[0]);
                this.statusLabel.setText(text + strings[28] + n2 + n3);
                this.statusLabel.setToolTipText(this.statusLabel.getText());
                this.statusLabel.setFont(new Font(strings[82], Font.ITALIC, 14));
                this.statusLabel.setForeground(Color.GRAY);
                if (proceed!=null)
            	{	break actionState;}
            }this.firstActionButton.setEnabled(true);this.firstActionButton.setToolTipText(Message2.format(strings[73], new Object[0]));
            this.secondActionButton.setEnabled(true);this.secondActionButton.setToolTipText(Message2.format(strings[4], new Object[0]));
            this.fourthActionButton.setEnabled(true);
            String n2 = target.getTitle();this.statusLabel.setText(text + strings[16] + n2);this.statusLabel.setToolTipText(this.statusLabel.getText());
            this.statusLabel.setFont(new Font(strings[82], Font.BOLD, 14));this.statusLabel.setForeground(Color.BLACK);
            this.secondActionButton.setMinimumSize(new Dimension(100, 40));
        }
        this.thirdActionButton.setMinimumSize(new Dimension(50, 40));
        String kind = target.getKind();
        if (target.hasFlag((byte) 2) && target.isActive())
        {	if (kind.equals(strings[77])
                    || kind.equals(strings[19]))
            {	this.thirdActionButton.setEnabled(true);
                this.thirdActionButton.setToolTipText(Message2.format(strings[66], new Object[0]));
                this.thirdActionButton.setMinimumSize(new Dimension(100, 40));
            }
        }
    }

    public void applyMode(int mode, int level, int orientation) // sets mode, detail level and style on the controller, then refreshes the toolbar
    {
    	BaseObject target = controller.getTarget();
    	
        if (target != null && mode == 1)
        {	String kind = target.getKind();
            if (kind.equals(strings[77])
                    || kind.equals(strings[20])
                    || kind.equals(strings[17])
                    || kind.equals(strings[19])
                    || kind.equals(strings[59]))
            {
            	level = 1;
            }
        }
        controller.setMode(mode);
        controller.setDetailLevel(level);
        controller.setStyle(orientation);
        controller.resetView();
        refresh();
    }
    
    
    // Marks array accessor methods
    public static void setMarks(int[] x) {marks = x;}
    public static int[] getMarks() {return marks;}

    
}
