package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import model.AppSettings;

class RunSettingsAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	final ImportPanel owner;
	RunSettingsAction(final ImportPanel owner, final String text) {
		super(text);
		this.owner = owner;
	}
	@Override
	public void actionPerformed(final ActionEvent e) {
		final var as = AppSettings.getInstance();
		PatchSettingsDialog.open(this.owner.getImportView().getFrame(), as.getProject().getId(), as.getPatchSettings());
	}
}
