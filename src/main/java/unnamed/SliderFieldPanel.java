/*
 * Places a 1-to-100 JSlider drawn by CustomSliderUI beside a separate, unconnected empty text
 * field.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class SliderFieldPanel extends JPanel
{
	private JSlider slider = new JSlider( 1, 100 );
	private JTextField textField;
 
	public SliderFieldPanel()
	{
		slider.setUI( new CustomSliderUI( slider ));
		add( slider );
		textField = new JTextField();
		add( textField );
	}

}
