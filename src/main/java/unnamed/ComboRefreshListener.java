/*
 * On each componentShown event, rebuilds the owner dialog's profile combo box from the open views
 * that are currently showing, keyed by display name.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultComboBoxModel;

	class ComboRefreshListener extends ComponentAdapter {
		final RecorderDialog owner;
		ComboRefreshListener(RecorderDialog viewToRecord) {
			owner = viewToRecord;
		}
		//Update the combo-box when the dialog is shown.
		@Override
		public void componentShown(ComponentEvent e) {

			owner.profileBox.removeItem(owner.profileBox.getModel());
			owner.profilesByName.clear();
			
			for(BaseView k : BaseView.getOpenViews()) {

				//Skip closed or hidden views
				if(!k.isShowing()) {continue;}

				// Views sharing a display name collapse into one entry, since put keeps only the
				// later view.
				owner.profilesByName.put(k.getDisplayName(), k);
			}

			owner.profileBox.setModel(new DefaultComboBoxModel<>(owner.profilesByName.keySet().toArray(new String[0])));
		}
	}
