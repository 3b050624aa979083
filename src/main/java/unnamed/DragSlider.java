/*
 * A hand-drawn horizontal slider panel that holds an integer value and, in range mode, a lower
 * bound, both changed by mouse presses and drags. paintComponent maps each value to a pixel
 * position as an integer percentage of max across trackWidth. The mouse handlers turn an x
 * position back into a step-snapped value and pass it to setLowValue or setValue, which clamp it
 * to min..max and keep lowValue below value. trackWidth is recomputed on every paint and then read
 * by the mouse handlers. Focus follows the mouse in and out, and it changes the knob's outline
 * colour.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DragSlider extends JPanel implements MouseListener, MouseMotionListener, ChangeListener
{
    private static final long serialVersionUID = 1L;
    /**
     * Pixel length of the track between the two margins; it is the divisor when the mouse handlers
     * convert x to a percentage.
     */
    private int trackWidth;
    private int marginLeft = 5;
    private int marginRight = 10;
    private int trackInset = 5;
    private int min = 0;
    /**
     * paintComponent divides by this, so it must be nonzero before the first paint.
     */
    private int max = 0;
    /**
     * Lower end of the selection in range mode; it starts at 0.
     */
    private int lowValue;
    private int value;
    private Color fillColor = new Color(145, 168, 172, 125);
    /**
     * Static, so one field is shared by every DragSlider; it holds the point of the last press or
     * drag.
     */
    static Point lastPoint;
    /**
     * Button number recorded at press (1 left, 3 right); drags read it instead of the drag event's
     * button.
     */
    private int pressedButton = 0;
    private boolean rangeMode = false;
    private boolean showValue = true;
    private boolean showSecondary = false;
    /**
     * Snap granularity, and also the gap that setValue and setLowValue keep between lowValue and
     * value.
     */
    private int step = 1;
    private static final String fontName;
    
    public DragSlider(final int min, final int max, final int step, final boolean rangeMode, final boolean showValue, final boolean showSecondary) {
        this.addFocusListener(new SliderFocusListener(this));
        this.min = min;
        this.max = max;
        this.step = step;
        this.rangeMode = rangeMode;
        this.showValue = showValue;
        this.showSecondary = showSecondary;
        // The slider starts full, at max.
        this.value = this.max;
        this.setPreferredSize(new Dimension(200, 20));
        this.setFocusable(true);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.setBorder(null);
        this.setFont(new Font(DragSlider.fontName, 0, 9));
        this.setLayout(null);
        // getWidth() is still 0 here, so trackWidth stays -(marginLeft + marginRight) = -15 until
        // the first paint recomputes it.
        this.trackWidth = this.getWidth() - (this.marginLeft + this.marginRight);
    }
    
    @Override
    public boolean hasFocus() {
        return super.hasFocus();
    }
    
    @Override
    protected void paintComponent(final Graphics graphics) {
        super.paintComponent(graphics);
        final Graphics2D graphics2D = (Graphics2D)graphics;
        graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        this.trackWidth = this.getWidth() - (this.marginLeft + this.marginRight);
        // Integer percent, so positions move in 1% jumps; e.g. value 30, max 120, width 200 gives
        // 25%, trackWidth 185, valueX = 5 + 4625/100 = 51.
        final int valuePercent = this.value * 100 / this.max;
        final int valueX = this.marginLeft + valuePercent * this.trackWidth / 100;
        final int lowPercent = this.lowValue * 100 / this.max;
        final int lowX = this.marginLeft + lowPercent * this.trackWidth / 100;
        graphics2D.setColor(Color.LIGHT_GRAY);
        final String mode = FileUtil.getMode();
        // The outlines are drawn first, then the white interior, then the fill from lowX to
        // valueX, so each layer overwrites the one before it.
        graphics2D.drawRect(this.marginLeft - this.trackInset, 4, this.trackWidth, this.getHeight() - 10);
        graphics2D.setColor(Color.DARK_GRAY);
        graphics2D.drawRect(this.marginLeft - this.trackInset, 4, valueX - lowX, this.getHeight() - 10);
        graphics2D.setColor(Color.white);
        graphics2D.fillRect(this.marginLeft + 1, 5, this.trackWidth - 1, this.getHeight() - 11);
        graphics2D.setColor(this.fillColor);
        graphics2D.fillRect(lowX, 4, valueX - lowX, this.getHeight() - 9);
        final int knobSize = 12;
        // The previous stroke is saved so the 2px stroke applies only to the knob outline and is
        // restored afterwards.
        final Stroke stroke = graphics2D.getStroke();
        graphics2D.setColor(Color.WHITE);
        // The knob x is offset by the span valueX - lowX, not by valueX alone; with lowValue 0,
        // lowX is 5, so the 12px knob starts at valueX - 5.
        graphics2D.fillOval(this.marginLeft + valueX - lowX - 5, this.getHeight() / 2 - knobSize / 2 - 1, knobSize, knobSize);
        graphics2D.setStroke(new BasicStroke(2.0f));
        // The outline is dark gray only when focused and getMode() is non-null; otherwise it is
        // gray, and a focused paint with a null mode also calls Diagnostics.report.
        if (this.hasFocus()) {
            graphics2D.setPaint(Color.DARK_GRAY);
            if (mode == null) {
                Diagnostics.report(new int[3]);
                graphics2D.setPaint(Color.GRAY);
            }
        }
        else {
            graphics2D.setPaint(Color.GRAY);
        }
        graphics2D.drawOval(this.marginLeft + valueX - lowX - 5, this.getHeight() / 2 - knobSize / 2 - 1, knobSize, knobSize);
        graphics2D.setStroke(stroke);
        if (this.showValue) {
            String text = "";
            graphics2D.setColor(Color.DARK_GRAY);
            final Font font = this.getFont();
            // The secondary display shows the percentage, unless getMode() is null, in which case
            // it shows the raw value.
            if (this.showSecondary) {
                text = String.valueOf(valuePercent);
                if (mode == null) {
                    text = String.valueOf(this.value);
                }
            }
            else {
                text = String.valueOf(this.value);
            }
            final int stringWidth = this.getFontMetrics(font).stringWidth(text);
            final int textGap = 8;
            final int textBottom = 7;
            int textX;
            // The label sits left of the knob, but flips to its right if it would start before
            // lowX; e.g. valueX 20, lowX 5, width 10 gives 2 < 5, so x becomes 33.
            if ((textX = this.marginLeft + valueX - lowX - (stringWidth + textGap)) < lowX) {
                textX = valueX + textGap + 5;
            }
            graphics2D.drawString(text, textX, this.getHeight() - textBottom);
            if (this.rangeMode) {
                // The low end is labelled with its percentage, not with lowValue.
                graphics2D.drawString(String.valueOf(lowPercent), lowX, this.getHeight() - 3);
            }
        }
    }
    
    public int getValue() {
        return this.value;
    }
    
    public Object getValueObject() {
        return this.value;
    }
    
    /**
     * Clamps to max, then to min; when the value was above max and getMode() is non-null, the min
     * check is skipped.
     */
    void setValue(final int value) {
        final String mode = FileUtil.getMode();
        final int oldValue = this.value;
        this.value = value;
        clamp: {
            if (value > this.max) {
                this.value = this.max;
                if (mode != null) {
                    break clamp;
                }
            }
            if (value < this.min) {
                this.value = this.min;
            }
        }
        // Pushes lowValue down to value - step; if that falls below min, lowValue becomes min and
        // value becomes min + step. E.g. min 0, step 5, lowValue 3, setValue(2) gives lowValue 0
        // and value 5.
        if (this.value <= this.lowValue) {
            this.lowValue = this.value - this.step;
            if (this.lowValue < this.min) {
                this.lowValue = this.min;
                this.value = this.lowValue + this.step;
            }
        }
        if (oldValue != this.lowValue) {
            this.repaint();
        }
    }
    
    /**
     * Does nothing outside range mode.
     */
    private void setLowValue(final int lowValue) {
        final String mode = FileUtil.getMode();
        final int oldLowValue = this.lowValue;
        if (this.rangeMode) {
            this.lowValue = lowValue;
            clamp: {
                if (lowValue > this.max) {
                    this.lowValue = this.max;
                    if (mode != null) {
                        break clamp;
                    }
                }
                if (lowValue < this.min) {
                    this.lowValue = this.min;
                }
            }
            // Keeps lowValue below value: value moves up one step, and if that passes max, both
            // pin to the top. E.g. max 100, step 10, value 90, setLowValue(95) gives value 100 and
            // lowValue 90.
            if (this.lowValue >= this.value) {
                this.value = this.lowValue + this.step;
                if (this.value > this.max) {
                    this.value = this.max;
                    this.lowValue = this.value - this.step;
                }
            }
        }
        if (oldLowValue != this.lowValue) {
            this.repaint();
        }
    }
    
    public void setFillColor(final Color fillColor) {
        this.fillColor = fillColor;
    }
    
    Color getFillColor() {
        return this.fillColor;
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
    }
    
    @Override
    public void setMaximumSize(final Dimension maximumSize) {
        super.setMaximumSize(maximumSize);
    }
    
    @Override
    public void setMinimumSize(final Dimension minimumSize) {
        super.setMinimumSize(minimumSize);
    }
    
    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
    }
    
    @Override
    public void setBounds(final int x, final int y, final int width, final int height) {
        super.setBounds(x, y, width, height);
    }
    
    @Override
    public void setLocation(final int x, final int y) {
        super.setLocation(x, y);
    }
    
    @Override
    public void mouseEntered(final MouseEvent mouseEvent) {
        // Hovering gives focus, which changes the knob outline on the next paint.
        this.requestFocus();
    }
    
    @Override
    public void mouseExited(final MouseEvent mouseEvent) {
        this.getParent().requestFocus();
    }
    
    @Override
    public void mouseClicked(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void mouseMoved(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void mousePressed(final MouseEvent mouseEvent) {
        DragSlider.lastPoint = mouseEvent.getPoint();
        // E.g. x 100, trackWidth 185: 9500/185 = 51, plus 1 gives 52%.
        final int percent = (DragSlider.lastPoint.x - this.marginLeft) * 100 / this.trackWidth + 1;
        final String mode = FileUtil.getMode();
        final int rawValue = percent * this.max / 100;
        // rawValue / step is integer division, so this snaps down to a multiple of step; e.g. raw
        // 52 with step 5 gives 50.
        final int snapped = Math.round(rawValue / this.step) * this.step;
        int target = snapped;
        // Pressing within the knob's own step moves it one step: down when raw is at or below the
        // target, up only when getMode() is non-null.
        if (snapped == this.value) {
            if (rawValue > target) {
                target += this.step;
                if (mode == null) {
                    target -= this.step;
                }
            }
            else {
                target -= this.step;
            }
        }
        this.pressedButton = mouseEvent.getButton();
        // The left button moves the low end in range mode and the value otherwise; when getMode()
        // is null, range mode sets both.
        if (this.pressedButton == 1) {
            if (this.rangeMode) {
                this.setLowValue(target);
                if (mode != null) {
                    return;
                }
            }
            this.setValue(target);
            if (mode != null) {
                return;
            }
        }
        if (this.pressedButton == 3) {
            this.setValue(target);
        }
    }
    
    @Override
    public void mouseReleased(final MouseEvent mouseEvent) {
    }
    
    @Override
    public void mouseDragged(final MouseEvent mouseEvent) {
        final String mode = FileUtil.getMode();
        DragSlider.lastPoint = mouseEvent.getPoint();
        // Same conversion as mousePressed, but without the one-step nudge.
        final int target = Math.round(((DragSlider.lastPoint.x - this.marginLeft) * 100 / this.trackWidth + 1) * this.max / 100 / this.step) * this.step;
        if (this.pressedButton == 1) {
            if (this.rangeMode) {
                this.setLowValue(target);
                if (mode != null) {
                    return;
                }
            }
            this.setValue(target);
            if (mode != null) {
                return;
            }
        }
        if (this.pressedButton == 3) {
            this.setValue(target);
        }
    }
    
    @Override
    public void stateChanged(final ChangeEvent changeEvent) {
    }
    
    static {
        // Dialog is a Java logical font name, available on every platform.
        fontName = "Dialog";
    }
}
