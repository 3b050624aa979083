package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * the product line at the top of the licence windows: product name, and the vendor unless left out
 */
public class HeaderPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	public HeaderPanel()
	{
		this(true);
	}

	public HeaderPanel(boolean showVendor)
	{
		super(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		JLabel title = new JLabel(LicenseManager3.PRODUCT_NAME);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 16f));
		add(title, BorderLayout.WEST);
		if ( showVendor )
		{
			add(new JLabel(LicenseManager3.VENDOR_NAME), BorderLayout.EAST);
		}
	}
}
