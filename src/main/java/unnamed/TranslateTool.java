/*
 * Translate tool whose only item is a TranslateItem; it creates no component.
 */
package unnamed;

import java.awt.Component;

public class TranslateTool extends Tool {

	public TranslateTool(Listenable owner) {

		super(DragMode.TRANSLATE, owner);
		
		
		addItem(new TranslateItem(this));
	}
	

	@Override
	protected Component createComponent() {
		return null;
	}





	
}
