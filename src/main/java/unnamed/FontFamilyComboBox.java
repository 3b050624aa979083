package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class FontFamilyComboBox
   extends JComboBox<Object>
   implements ItemListener
{

	private static final long serialVersionUID = 1L;
	/*
	  字体族组合框：
	  列出系统中可用的字体，
	  并在列表顶部保留最近使用的字体
	*/
	public FontFamilyComboBox()
	{
		String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		Arrays.sort( names );

		fontFamilies = Arrays.asList( names );
		recentFonts = new LinkedList<>();

		fontSize = new JLabel().getFont().getSize();

		rebuildItems(null);
		setEditable(true);
		setEditor(new AutoCompleteEditor(this));
		setRenderer(new SelectionCellRenderer(this));
		addItemListener(this);
	}


//检查一个字体名称是否在系统中可用

	private boolean isAvailable(String name) {

		if ( FontLookup.find(name) == null ) return false;
		else return true;

	}

	public int getFontSize() { return fontSize; }

	public void setFontSize(int size) {
		this.fontSize = size;
		rebuildItems( getSelectedFontName() );
	}

	public String getFontName() { return fontName; }

	public void setFontName(String name) {
		fontName = (name==null || name.length() <= 0) ? null : name;
		rebuildItems( getSelectedFontName() );
	}

	public int getMaxRecent() { return maxRecent; }

	public void setMaxRecent(int recent) {

		boolean rebuild = false;
		maxRecent = recent;

		while ( true )
			if ( recentFonts.size() <= recent ) {
				if (rebuild) rebuildItems( getSelectedFontName() );
				break;
			} else {
				recentFonts.removeLast();
				rebuild = true;
			}

	}

	@Override
	public void itemStateChanged(ItemEvent e) { // 回调：更新最近字体列表
		String name = getSelectedFontName();
		if ( (name!=null) && (maxRecent>0) )
			if ( (recentFonts.size()<=0) || !recentFonts.getFirst().equals(name) ) {
				recentFonts.remove(name);
				recentFonts.addFirst(name);
				if ( recentFonts.size() > maxRecent ) recentFonts.removeLast();
				rebuildItems(name);
			}
	}

	private void rebuildItems(String name) //重新构建字体列表  
	{
		removeAllItems();
		availableItems.clear();
		recentItems.clear();

		if ( recentFonts.size()>0 ) {
			for ( String recent : recentFonts ) {

				FontPreviewPanel item = new FontPreviewPanel(this,recent);
				addItem(item);

				recentItems.put(recent,item);

			}
			addItem( new FontPreviewPanel(this,null) );
		}


		for ( String available : fontFamilies ) {
			if ( isAvailable(available) ) {

				FontPreviewPanel item = new FontPreviewPanel(this,available);
				addItem(item);

				availableItems.put(available,item);

			}
		}

		if (name!=null) selectFontName(name);
	}

	public String getSelectedFontName() {

		if ( getSelectedItem()!=null ) {
			return ( (FontPreviewPanel) getSelectedItem() ).font.getFontName();
		} else {
			return null;
		}

	}

	@Override public Dimension getPreferredSize() {
		return new Dimension( super.getPreferredSize().width, new JComboBox().getPreferredSize().height );
	}

	public void selectFontName(String familyName) {

		if (!updating) {

			updating = true;

			FontPreviewPanel item = recentItems.get(familyName);
			if ( item==null ) item = availableItems.get(familyName);

			if ( item!=null && item.equals(getSelectedItem()) ) {
				updating = false;
				return;
			}

			if (item!=null) setSelectedItem(item);

		}

		updating = false;

	}

	// 解码内置的默认字体名称
	private static String decode(String text) {
		int[] mask = {61, 62, 100, 88, 96, 69, 26};
		char[] chars = text.toCharArray();
		int j = 0;
		do {
			chars[j] = (char) (chars[j] ^ (72 ^ mask[j % 7]));
			j++;
		} while (j < chars.length);
		return new String(chars).intern();
	}

	List<String> fontFamilies;

	int fontSize;
	String fontName = defaultName;
	private int maxRecent = 5;

	private LinkedList<String> recentFonts;

	private HashMap<String,FontPreviewPanel>
		availableItems = new HashMap<>(),
		recentItems = new HashMap<>();

	private boolean updating;

	private static final String defaultName = decode("4\u0017nrqt\u0008\u000f");

}
