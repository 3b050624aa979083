/*
 * Builds one row for a font list. Given a font name and a non-null getMode(), it shows the font's
 * name and, when settings.fontName is set, that text rendered in the font at settings.fontSize.
 * Characters the font cannot display are dropped from the preview. Otherwise font is null and the
 * row is just a horizontal separator. toString gives the family name, or "" for a separator row.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

class FontPreviewPanel extends JPanel
{
    private static final long serialVersionUID = 1L;
    final Font font;
    final boolean useFallback;
    final FontFamilyComboBox settings;
    
    FontPreviewPanel(final FontFamilyComboBox settings, final String fontName) {
        final String mode = FileUtil.getMode();
        this.settings = settings;
        if (fontName != null && mode != null) {
            this.font = new Font(fontName, 0, settings.fontSize);
            this.useFallback = false;
        }
        else {
            this.font = null;
            this.useFallback = true;
        }
        this.setOpaque(true);
        addSeparator: {
            if (!this.useFallback) {
                // FlowLayout(0) is FlowLayout.LEFT; the zero vertical gap keeps the row tight.
                final FlowLayout layout = new FlowLayout(0);
                layout.setVgap(0);
                this.setLayout(layout);
                this.add(new JLabel(this.font.getName()));
                if (settings.fontName != null) {
                    final StringBuilder label = new StringBuilder();
                    // keep only the characters this font can render
                    for (int i = 0; i < settings.fontName.length(); ++i) {
                        final char ch = settings.fontName.charAt(i);
                        if (this.font.canDisplay(ch)) {
                            label.append(ch);
                        }
                    }
                    final JLabel previewLabel = new JLabel(label.toString());
                    previewLabel.setFont(this.font);
                    this.add(previewLabel);
                    if (mode == null) {
                        break addSeparator;
                    }
                    return;
                }
                // With no preview text, only the name label is shown.
                return;
            }
        }
        this.setLayout(new BorderLayout());
        // JSeparator(0) is SwingConstants.HORIZONTAL, stretched across the centre of the row.
        this.add(new JSeparator(0), "Center");
    }
    
    @Override
    public String toString() {
        return (this.font != null) ? this.font.getFamily() : "";
    }
}
