package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * loads the program's icons from the class path (/icons/FOLDER/NAME); an icon that is not there
 * is a blank one of the asked size
 */
public class IconLoader
{
	public static BufferedImage load(String path)
	{
		try (InputStream in = IconLoader.class.getResourceAsStream(path.startsWith("/") ? path : "/icons/" + path))
		{
			if ( in != null )
			{
				BufferedImage image = ImageIO.read(in);
				if ( image != null )
				{
					return image;
				}
			}
		}
		catch (IOException e)
		{
			Log.logger.debug(Log.describe(e));
		}
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}

	public static BufferedImage loadImage(String path)
	{
		return load(path);
	}

	public static ImageIcon load(String folder, String name, int size)
	{
		return new ImageIcon(load(folder + "/" + name).getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}

	public static ImageIcon loadIcon(String folder, String name, int size)
	{
		return load(folder, name, size);
	}

	public static ImageIcon loadIcon(String path, int size)
	{
		return new ImageIcon(load(path).getScaledInstance(size, size, Image.SCALE_SMOOTH));
	}

	public static ImageIcon getIcon(String folder, String name, int size)
	{
		return load(folder, name, size);
	}

	public static ImageIcon getSmartIcon(String folder, String name, int size)
	{
		return load(folder, name, size);
	}

	public static ImageIcon create(String folder, String name, int size)
	{
		return load(folder, name, size);
	}

	/** a copy of the icon for one state of it: the key names the state */
	public static ImageIcon compose(ImageIcon icon, String key)
	{
		BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		icon.paintIcon(null, image.getGraphics(), 0, 0);
		return new ImageIcon(image, key);
	}
}
