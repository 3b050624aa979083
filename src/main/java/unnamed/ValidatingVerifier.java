/*
 * Verifier that has the owning dialog recompute its validity on each check and never stops focus
 * from leaving the field.
 */
package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

// 验证器：校验时刷新所属对话框的有效性状态，始终通过。
class ValidatingVerifier extends InputVerifier {

	final ImageImportDialog owner;

	ValidatingVerifier(ImageImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(JComponent comp) {
		owner.updateValidity();
		return true;
	}

}
