package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.RoundRectangle2D;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider UI that paints a flat track and a thumb showing the formatted slider value.
 */
public class CustomSliderUI extends BasicSliderUI {
    public int trackPadding = 10;
    private BasicStroke dashedStroke = new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0,new float[]{1, 4}, 0);
    private int trackHeight = 10;
    private int thumbLength = trackHeight + 6;
    private Color trackBorderColor = new Color(145, 168, 172, 125);
    private boolean showValueLabel = false;
    private boolean circularThumb = false;
    private JSlider slider;
    private Function<Integer, String> labelFormatter = String::valueOf;
    private Font labelFont = new Font(strings[0], Font.BOLD, trackHeight - 1);

    public CustomSliderUI(JSlider slider) {
        super(slider);
        this.slider = slider;
        this.slider.setOpaque(false);
    }

    public void setLabelFormatter(Function<Integer, String> formatter) {
        String guard = util.path();
        if(formatter!=null) {
            this.labelFormatter = formatter;
            if(guard!=null) return;
        }
        this.labelFormatter = String::valueOf;
    }

    public void setMaximum(int maximum) {
        slider.setMaximum(maximum);
        slider.repaint();
    }

    @Override
    public void paint(Graphics g,JComponent c) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        super.paint(g,c);
        c.setOpaque(false);
    }

    @Override
    public void paintFocus(Graphics g) {
    }

    @Override
    protected void paintHorizontalLabel(Graphics g, int value, Component aLabel) {
        super.paintHorizontalLabel(g, value, aLabel);
    }

    @Override
    public void paintTrack(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        int cy = trackRect.y + (trackRect.height / 2) - (trackHeight / 2);
        int mouseXpos = thumbRect.x;
        Stroke originalStroke = g2.getStroke();
        Rectangle all = new Rectangle(trackRect.x - trackPadding, cy, trackRect.width, trackHeight);
        g2.setPaint(slider.isEnabled() ? Color.white : Color.LIGHT_GRAY);
        g2.fill(all);
        g2.setStroke(new BasicStroke(1f));
        g2.setPaint(trackBorderColor);
        g2.draw(all);
        Rectangle r = new Rectangle(trackRect.x - trackPadding,cy,mouseXpos,trackHeight);
        g2.setPaint(slider.isEnabled() ? trackBorderColor : Color.GRAY);
        g2.fill(r);
        g2.setStroke(new BasicStroke(1f));
        g2.setPaint(slider.isEnabled() ? Color.DARK_GRAY : Color.LIGHT_GRAY);
        g2.draw(r);
        g2.setStroke(originalStroke);
        if(showValueLabel && circularThumb) {
            Font valueLabelFont = new Font(strings[1], Font.PLAIN, trackHeight - 1);
            g2.setFont(valueLabelFont);
            String string = labelFormatter.apply(slider.getValue());
            FontMetrics fontMetrics = g2.getFontMetrics(g2.getFont());
            int nameSize = fontMetrics.stringWidth(string);
            int spacer = 3;
            int drawPos = thumbRect.x - (nameSize + spacer);
            if(drawPos < spacer * 4) drawPos = thumbRect.x + thumbLength + spacer * 3;
            g2.drawString(string,drawPos,cy + trackHeight - 1);
        }
    }

    public void paintTickMark(Graphics2D g2) {
        Stroke originalStroke = g2.getStroke();
        String guard = util.path();
        g2.setStroke(dashedStroke);
        g2.setPaint(Color.BLACK);
        if(slider.getOrientation() == SwingConstants.HORIZONTAL) {
            g2.drawLine(trackRect.x,trackRect.y + trackRect.height / 2,trackRect.x + trackRect.width,trackRect.y + trackRect.height / 2);
            if(guard!=null) {
                g2.setStroke(originalStroke);
                return;
            }
        }
        g2.drawLine(trackRect.x + trackRect.width / 2,trackRect.y,trackRect.x + trackRect.width / 2,trackRect.y + trackRect.height);
        g2.setStroke(originalStroke);
    }

    @Override
    public void paintThumb(Graphics g) {
        String guard = util.path();
        Graphics2D g2 = (Graphics2D) g;
        if(circularThumb) {
            paintCircleThumb(g2);
            if(guard!=null) return;
        }
        paintLabelThumb(g2);
    }

    public void paintCircleThumb(Graphics2D g2) {
        int originOffsetTop = (trackRect.y + (trackRect.height / 2)) - (thumbRect.width / 2);
        int circleRadius = thumbRect.width - 4;
        int originOffsetLeft = thumbRect.x + 1;
        Ellipse2D.Double circle = new Ellipse2D.Double(originOffsetLeft, originOffsetTop + 2, circleRadius, circleRadius);
        g2.setPaint(Color.white);
        g2.fill(circle);
        Stroke originalStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(2f));
        g2.setPaint(Color.DARK_GRAY);
        g2.draw(circle);
        g2.setStroke(originalStroke);
    }

    public void paintLabelThumb(Graphics2D g2) {
        this.thumbLength = trackHeight + 6;
        int cyCircle = (trackRect.y + (trackRect.height / 2)) - (thumbRect.width / 2);
        int drawHeight = thumbRect.width + 3;
        int x = thumbRect.x;
        int drawHeightExt = (trackHeight + 4);
        g2.setFont(labelFont);
        String thumbLabel = labelFormatter.apply(slider.getValue());
        int textWidth = g2.getFontMetrics().stringWidth(thumbLabel);
        int textHeight = g2.getFontMetrics().getHeight();
        int labelMargin = 5;
        if(thumbLabel.length() < 2) labelMargin = 7;
        if(thumbLabel.length() > 2) labelMargin = 4;
        int xText = thumbRect.x + labelMargin;
        RoundRectangle2D.Double r = new RoundRectangle2D.Double(x,thumbRect.y,textWidth + labelMargin * 2,drawHeightExt,8,8);
        g2.setPaint(Color.white);
        g2.fill(r);
        Stroke originalStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(1f));
        g2.setPaint(slider.isEnabled() ? Color.DARK_GRAY : Color.LIGHT_GRAY);
        g2.draw(r);
        g2.setStroke(originalStroke);
        g2.setColor(slider.isEnabled() ? Color.DARK_GRAY : Color.LIGHT_GRAY);
        g2.drawString(thumbLabel,xText,thumbRect.y + textHeight - 2);
    }

    @Override
    protected Dimension getThumbSize() {
        String label = labelFormatter.apply(slider.getValue());
        AffineTransform affinetransform = new AffineTransform();
        FontRenderContext frc = new FontRenderContext(affinetransform, true, true);
        int labelMarginRight = 5;
        if(label.length() < 2) labelMarginRight = 8;
        if(label.length() > 2) labelMarginRight = 5;
        int textWidth = (int) (labelFont.getStringBounds(label, frc).getWidth()) + labelMarginRight * 2;
        int textHeight = (int) (labelFont.getStringBounds(label, frc).getHeight());
        return new Dimension(textWidth, thumbLength + 5);
    }

    @Override
    protected void calculateThumbSize() {
        Dimension size = getThumbSize();
        thumbRect.setSize(size);
    }

    @Override
    protected void calculateThumbLocation() {
        calculateThumbSize();
        super.calculateThumbLocation();
        thumbRect.x = thumbRect.x - 2;
        thumbRect.y = thumbRect.y + 2;
    }

    public void paintTriangleThumb(Graphics2D g2) {
        int align = 2;
        int left = thumbRect.x + align;
        int right = thumbRect.x + thumbRect.width - align;
        int size = thumbRect.width - align * 2;
        int cy = (thumbRect.y + (thumbRect.height / 2)) - (thumbRect.width / 3);
        GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        p.moveTo(left, cy);
        p.lineTo(right, cy);
        p.lineTo((left + right) / 2, cy + size);
        p.closePath();
        g2.setPaint(new Color(81, 83, 186));
        g2.fill(p);
        Stroke originalStroke = g2.getStroke();
        g2.setStroke(new BasicStroke(2f));
        g2.setPaint(new Color(131, 127, 211));
        g2.draw(p);
        g2.setStroke(originalStroke);
    }

    public void setShowValueLabel(boolean showValueLabel) {
        this.showValueLabel = showValueLabel;
    }

    public boolean isShowValueLabel() {
        return showValueLabel;
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        JSlider slider = new JSlider(0, 100);
        slider.setPaintLabels(true);
        CustomSliderUI sliderCustomUI = new CustomSliderUI(slider);
        sliderCustomUI.setLabelFormatter(v -> v + strings[2]);
        slider.setUI(sliderCustomUI);
        frame.add(slider);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
    }
    private static final String[] strings;
    static {
        String[] temp=new String[3];
        int count=0;
        String data="%;{)@\u0014\u0006%;{)@\u0014\u0002Aw";
        int dataLength=data.length();
        char partLength='\u0006';
        int offset=-1;
        while(true) {
            offset++;
            char[] chars=data.substring(offset,offset+partLength).toCharArray();
            int index=0;
            // each character is XOR-ed with the key and a position-dependent mask
            do {
                int mask;
                switch(index%7) {
                    case 0: mask=76; break;
                    case 1: mask=127; break;
                    case 2: mask=55; break;
                    case 3: mask=104; break;
                    case 4: mask=2; break;
                    case 5: mask=94; break;
                    default: mask=54; break;
                }
                chars[index]=(char)(chars[index]^(45^mask));
                index++;
            } while(index<chars.length);
            temp[count++]=new String(chars).intern();
            if((offset+=partLength)>=dataLength) break;
            partLength=data.charAt(offset);
        }
        strings=temp;
    }
}
