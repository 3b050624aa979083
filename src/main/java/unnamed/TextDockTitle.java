package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.title.AbstractDockTitle;
import bibliothek.gui.dock.title.DockTitleVersion;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * A colorful dock title showing just some text.
 */
public class TextDockTitle extends AbstractDockTitle {
    private static final long serialVersionUID = 1L;
	public String  getTitleText(){
		return 		super.getText();
	}

	private TitleHighlighter highlighter = null;
    private static final String prefixes[] = decode(new String[] { "NDOF7_\u0005GY^B ", "pzsw\u0005kv\u0004p|dv" }, new int[] { 6, 7 }, new int[] { 122, 68 }, 4);

    /**
     * Unmasks the packed strings. Each packed string is a run of chunks, every chunk
     * after the first preceded by its length; each char is XORed with the part's seed
     * and a rotating mask.
     */
    private static String[] decode(String[] packed, int[] firstLengths, int[] seeds, int count) {
        final int[] mask = { 120, 81, 86, 87, 40, 65, 85 };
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
	
	
    /**
     * Creates a new title
     *
     * @param target the item to which this title is bound
     * @param version the version of this title
     */
    public TextDockTitle( Dockable target, DockTitleVersion version, TitleHighlighter highlighter ) {
        super(target, version);
        this.highlighter = highlighter;
    }

    @Override
    protected void paintBackground(Graphics g, JComponent component) {
    	boolean includeLake = TitleHighlighter.isHighlightOn();
        Color top = getBackground();
        String text = getText();
        if (text == null)
            text = "";
        Color daisies=Colors.AMBER;
		Color beaches = Color.GRAY;		
        
        String redPrefix=BundleMessage.lookupOrKey(prefixes[1]);
        String greenPrefix=BundleMessage.lookupOrKey(prefixes[3]);
        String amberPrefix=BundleMessage.lookupOrKey(prefixes[2]);
        String purplePrefix=BundleMessage.lookupOrKey(prefixes[0]);
        
        // without the highlight flag only the first matching prefix applies
        checks: {
            if (text.startsWith(redPrefix)){
			    daisies=Colors.RED;
			    beaches=Colors.DUSTY_ROSE;
			    if (!includeLake) break checks;
			    Session2.update(new int[2]);
            } 
            if (text.startsWith(greenPrefix)){
			    daisies=Colors.BRIGHT_GREEN;
			    beaches=Colors.SAGE;
			    if (!includeLake) break checks;
            }
		    if (text.startsWith(amberPrefix)){
			    daisies=Colors.AMBER;
			    beaches=Colors.PALE_YELLOW;
			    if (!includeLake) break checks;
		    }
		    if (text.startsWith(purplePrefix)){
			    daisies=Colors.PURPLE;
			    beaches=Colors.LAVENDER;
		    }
        }
		Color background;
        if( isActive() )
            background= daisies;
        else
            background = beaches;
        
        GradientPaint paint = new GradientPaint( 0, 0, top, this.getWidth(), 0, background );
        Graphics2D g2 = (Graphics2D)g;
        g2.setPaint( paint );
        g2.fillRect( 0, 0, this.getWidth(), this.getHeight() );
    }
    
    @Override
    public void setActive(boolean active) {
		super.setActive(active);
		if (this.highlighter != null){
			HighlightListener highlightListener = null;
			for (HighlightSource source :this.highlighter.getSources()){
				if (highlightListener == null)
					highlightListener = new HighlightListener(this);
				source.register(highlightListener);
			}
		}
		repaint();
	}
}
