package unnamed;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class Section extends RootItem implements Nameable {
	private String label = "";
	private static final String[] labels = decode(new String[] { "xZTCYW\u0014S\\\u000f\t\rFECFS\u0014S\u0010\u0008\u0017@S]ZV\u0005\u0011\u0005w\\^C\n\u0008\r\u0001S\u0010\u0016\u000fZ\u000f\u0006cAF]\u0010M\u0010UJ\u001ecgBQHWH\u000eb%\u0012\\C", "7|x(\u0004+je6\u0007Dmt|e$`\u0010sl8EAdwnqn(D\u00034ze\u0004+je6\u0004+`e6\u0006Savdc," }, new int[] { 10, 4 }, new int[] { 26, 60 }, 14);

	/**
	 * Unmasks the packed strings. Each packed string is a run of chunks, every chunk
	 * after the first preceded by its length; each char is XORed with the part's seed
	 * and a rotating mask.
	 */
	private static String[] decode(String[] packed, int[] firstLengths, int[] seeds, int count) {
		final int[] mask = { 43, 52, 43, 52, 48, 119, 50 };
		String[] result = new String[count];
		int n = 0;
		for (int part = 0; part < packed.length; part++) {
			String s = packed[part];
			int pos = 0;
			int length = firstLengths[part];
			while (true) {
				char[] chars = s.substring(pos, pos + length).toCharArray();
				for (int k = 0; k < chars.length; k++)
					chars[k] = (char) (chars[k] ^ (seeds[part] ^ mask[k % 7]));
				result[n++] = new String(chars).intern();
				pos += length;
				if (pos >= s.length())
					break;
				length = s.charAt(pos);
				pos++;
			}
		}
		return result;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String name) {
		this.label = name;
	}

	Section() {
		super();
	}

	Section(String label) {
		super();
		this.title = label;
	}

	Section(String[] _subitems, String agentId, ArrayList<String> _entries,
			String dateFrom, String duration, String direction,
			Calendar deliveryDate, Calendar date1, Calendar date2,
			Calendar date3, Calendar date4, Calendar date5, String low,
			String app) {
		super(_subitems, agentId, _entries, dateFrom, duration + "", direction,
				deliveryDate, date1, date2, date3, date4, date5, low, app);
	}

	@Override
	public boolean setOffset(int prevEndOffset) {
		String applicationName = RootItem.currentKey();
		//prepare offsets
		offset = prevEndOffset;
		int offset = this.offset + getLayout().firstOffset;
		
			// with a key set, the first child is taken without a hasNext check
			boolean skipCheck = applicationName != null;
			for (Iterator<RootItem> iter = children.iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
			RootItem item = iter.next();
			item.setOffset(offset);
			offset += getLayout().rowHeight;
			
		}
		return true;
	}
	
	@Override
	public boolean drawHeader(boolean action, geometry.Cursor2 xy, Graphics2D g2d, Calendar today, Timeframe selected, DragState source, int rightMargin) {
		String applicationName = RootItem.currentKey();
		if (state.isVisible() || expanded){
		} else {
			return false;
		}
		//selection state
		boolean intersects = false;
		//drawing parameters
		Color lineCol = new Color(100, 100, 100);
		Stroke str = null;
		BasicStroke thinStroke = new BasicStroke( 0.5f );
		Composite comp = null;
		Composite nocomp = null;
		AffineTransform at = new AffineTransform();
		at.setToIdentity();
		Layout lout = getLayout();
		int sectheight = lout.firstOffset;
		int itemsheight = lout.rowHeight;
		int offset = this.offset;
		int leftBound = lout.startX;
		Color white = new Color(255,255,255);
		if (Painter.drawBox(action, xy, g2d, new geometry.Point2d(0, offset), leftBound, sectheight+itemsheight*children.size() , FillStyle.FILLED, white, lineCol, str, thinStroke, comp, nocomp)) {
			intersects = true;
			source.owner = this;
		}
		if (action) Painter.drawLine(g2d, new geometry.Point2d(0, offset), new geometry.Point2d(rightMargin, offset), lineCol, thinStroke, nocomp);
		//paint label
		String text= this.title + "";
		if (action){
			Font daFont = new Font(Section.labels[13], Font.PLAIN, 16);
			float width = Painter.textHeight(g2d, text, daFont);
			Painter.drawText(g2d, text, new geometry.Point2d(0, offset+sectheight*0.5+width*0.5), daFont, false, new Color(0,0,0), new Color(0,0,0), 2, 0, at);
		}
		boolean skipCheck = applicationName != null;
		for (Iterator<RootItem> iter = children.iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
			RootItem item = iter.next();
			if (item.drawHeader(action, xy, g2d, today, selected, source, rightMargin)) intersects = true;
		}
		return intersects;
	}
	
	@Override
	public boolean drawBody(boolean action, geometry.Cursor2 xy, Graphics2D g2d, Calendar today, Timeframe selected, DragState source, int rightMargin) {
		String applicationName = RootItem.currentKey();
		if (state.isVisible() || expanded){
		} else {
			return false;
		}
		//selection state
		boolean intersects = false;
		//drawing parameters
		Color lineCol = new Color(100, 100, 100);
		BasicStroke str = null;
		BasicStroke thinStroke = new BasicStroke( 0.5f );
		AlphaComposite nocomp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
		Composite comp = null;
		AffineTransform at = new AffineTransform();
		at.setToIdentity();
		Layout lout = getLayout();
		int sectheight = lout.firstOffset;
		int itemsheight = lout.rowHeight;
		int offset = this.offset;
		int leftBound = lout.startX;
		//paint items
		if (action) Painter.drawLine(g2d, new geometry.Point2d(0, offset), new geometry.Point2d(rightMargin, offset), lineCol, thinStroke, comp);
		
		boolean skipCheck = applicationName != null;
		for (Iterator<RootItem> iter = children.iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
			RootItem item = iter.next();
			if (item.drawBody(action, xy, g2d, today, selected, source, rightMargin)) intersects = true;
		
		}
		return intersects;
	}
	
	@Override
	public boolean hasEntryFor(Body valphaId) {
		String applicationName = RootItem.currentKey();
		boolean flag = true;
		boolean skipCheck = applicationName != null;
		for (Iterator<RootItem> iter = children.iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
			Subsection item = (Subsection)iter.next();
			if (!item.hasEntryFor(valphaId)) {
				flag = false;
				break;
			}
		}
		return flag; 
	}
	
	@Override
	public String toText() {
		String applicationName = RootItem.currentKey();
		String text = "";
		text += labels[1] + title + labels[4];
		text += labels[12];
		text += labels[3] + DateUtils.formatDateWithPattern(getStart().getTime(), labels[10]) + labels[7] + DateUtils.formatDateWithPattern(getEnd().getTime(), labels[6]) + labels[8];
		text += labels[5] + this.getAmount() + labels[11];
		if (items != null && items.size() > 0) {
			text += labels[0];
			boolean skipCheck = applicationName != null;
			for (Iterator<String> iter = getSubitems().iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
				String itemName = iter.next();
				text += labels[2] + itemName + labels[11];
			}
		}		
		return text;
	}

	@Override
	public String getTypeName() {
		return labels[9];
	}

	

}
