/*
 * Paints the tooltip as a filled, outlined rounded rectangle inset from its bounds, with the tip
 * text drawn in bold white inside it. The preferred size is enlarged so the inset and corners do
 * not crowd the text. The font family used for the text comes from a static initializer that XORs
 * each character of a literal with a mask chosen by its position.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class RoundedToolTip extends JToolTip
{

	private static final String fontFamily;

	public RoundedToolTip()
	{
		// Left non-opaque so the default painting does not fill the area outside the rounded
		// corners.
		this.setOpaque(false);
	}

	@Override
	public void paintComponent(final Graphics graphics)
	{
		final Container parent = this.getParent();

		if (parent != null
			&& parent instanceof JComponent)
		{
			final JComponent component = (JComponent)parent;

			// An opaque parent would paint a rectangular background behind the corners, so it is
			// switched to transparent the first time this tooltip paints.
			if (component.isOpaque()) {
				component.setOpaque(false);
			}
		}

		// The rectangle is inset 4 px on each side, and the extra 1 px keeps the 2 px stroke
		// inside the bounds; the arc diameter of 15 gives a 7.5 px corner radius. For example, a
		// 100x40 tooltip yields a 91x31 rectangle at (4,4).
		final RoundRectangle2D.Float rect = new RoundRectangle2D.Float(

			4.0F, 4.0F,

			this.getWidth() - 1 - 8,

			this.getHeight() - 1 - 8,

			7.5F * 2.0F,

			7.5F * 2.0F);

		final Graphics2D g2d = (Graphics2D)graphics;

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		g2d.setColor(new Color(102, 162, 214));

		g2d.fill(rect);

		g2d.setColor(new Color(0, 0, 0));

		g2d.setStroke(new BasicStroke(2.0F));

		g2d.draw(rect);

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);

		final String text =
			this.getComponent().getToolTipText();

		if (text != null)
		{
			final int ascent =
				g2d.getFontMetrics().getAscent();

			g2d.setColor(new Color(255, 255, 255));

			g2d.setFont(new Font(fontFamily, Font.BOLD, 12));

			// A baseline of (height + ascent) / 2 centres the text vertically; for example, height
			// 40 and ascent 12 give a baseline of 26.
			g2d.drawString(text, 13, (this.getHeight() + ascent) / 2);
		}
	}

	@Override
	public Dimension getPreferredSize()
	{
		final Dimension dimension =
			super.getPreferredSize();

		// Adds 25 px on each side horizontally and 10 px vertically, so a 60x20 size becomes
		// 110x40.
		return new Dimension((int)dimension.getWidth() + 2 * 25, (int)dimension.getHeight() + 2 * 10);
	}



	static
	{
		final char[] chars = "1eE6[*".toCharArray();

		int index = 0;

		do
		{
			int mask;

			switch (index % 7)
			{
				case 0:
				{
					mask = 85;

					break;
				}

				case 1:
				{
					mask = 44;

					break;
				}

				case 2:
				{
					mask = 4;

					break;
				}

				case 3:
				{
					mask = 122;

					break;
				}

				case 4:
				{
					mask = 20;

					break;
				}

				case 5:
				{
					mask = 109;

					break;
				}

				default:
				{
					mask = 31;

					break;
				}
			}

			// The mask is picked from seven values by index mod 7 and then XORed with 32 before it
			// is applied.
			chars[index] = (char)(chars[index] ^ (32 ^ mask));

			++index;
		}
		while (index < chars.length);

		fontFamily = new String(chars).intern();
	}

}
