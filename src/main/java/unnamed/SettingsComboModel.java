/*
 * A combo model over SavableEntry items that applies an entry to its owner panel whenever a
 * non-null item is selected.
 */
package unnamed;

import java.util.Map;

import javax.swing.DefaultComboBoxModel;

public class SettingsComboModel extends DefaultComboBoxModel<SavableEntry>
{
	private static final long serialVersionUID = 6799329061698469646L;

	final MouseSettingsPanel owner;
	
	public SettingsComboModel(MouseSettingsPanel owner, SavableEntry[] items)
	{
		super(items);
		this.owner = owner;
	}
	
	@Override
	public SavableEntry getSelectedItem() 
	{
		return (SavableEntry) super.getSelectedItem();
	}

	@Override
	public void setSelectedItem(Object anObject) 
	{
		super.setSelectedItem(anObject);
		
		if (anObject != null)
		{
			this.applySelection();
		}
	}
	
	private void applySelection()
	{
		// Reads the selection from the owner's modeCombo, not from this model's own selection.
		SavableEntry entry = (SavableEntry) this.owner.modeCombo.getSelectedItem();
		if (entry == null)
		{
			return;
		}
		// A default entry resets the panel through initialize instead of copying stored values.
		if (entry instanceof DefaultSavableEntry)
		{
			this.owner.initialize();
			return;
		}
		
		Map<PreferenceKey, String> values = entry.getValues();
		// Each stored key and value is pushed to the owner's matching control.
		values.forEach((control,value)->
		{
			this.owner.setControlValue(control, value);
		});
	}
}
