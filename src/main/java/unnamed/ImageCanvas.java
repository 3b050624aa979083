package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows an image scaled to fit the panel, centred; without an image, the title and the message.
 * Subclasses draw over the image in {@link #update} and take the mouse.
 */
@SuppressWarnings("serial")
public class ImageCanvas extends JPanel implements MouseListener, MouseMotionListener
{
	private BufferedImage image;
	private final String title;
	private final String message;

	public ImageCanvas(BufferedImage image, String title, String message)
	{
		this.image = image;
		this.title = title;
		this.message = message;
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public void setImage(BufferedImage image)
	{
		this.image = image;
		revalidate();
		repaint();
	}

	public BufferedImage getImage()
	{
		return image;
	}

	/** @return the transform from image pixels to the panel: scaled to fit, centred */
	public AffineTransform getTransform()
	{
		if (image == null || getWidth() == 0 || getHeight() == 0)
			return new AffineTransform();
		double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
		AffineTransform transform = AffineTransform.getTranslateInstance(
				(getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
		transform.scale(scale, scale);
		return transform;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		update(g);
	}

	/** Draws the image, or the title and message when there is none. */
	@Override
	public void update(Graphics g)
	{
		Graphics2D g2 = (Graphics2D) g;
		if (image == null)
		{
			g2.drawString(title, 10, 20);
			g2.drawString(message, 10, 40);
			return;
		}
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.drawImage(image, getTransform(), null);
	}

	@Override
	public void mouseClicked(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
	}
}
