/*
 * Shows a Boolean value as a button: createComponent builds it and hooks onAction, setValue and
 * getValue map the value to and from its selected state, and bind loads the bound value through
 * readValue.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class CheckBoxEditor extends Editor<Boolean> {

	private AbstractButton checkBox;
	public ButtonFactory option;

	protected CheckBoxEditor(Node5 booleanColumn, ButtonFactory option) {
		super(booleanColumn);
		this.option = option;
	}

	@Override
	protected AbstractButton createComponent() {
		int flag = Flags.second();
		// The labelled JCheckBox is kept only when option.items is empty, option.count is not
		// positive and the flag is nonzero; every other path ends with option.createButton().
		create: {
			if (CollectionUtil.isEmpty(option.items)) {
				if (option.count > 0) {
					this.checkBox = option.createButton();
					if (flag != 0) {
						break create;
					}
				}
				this.checkBox = new JCheckBox(option.label != null ? option.label.toString() : "");
				if (flag == 0) {
					this.checkBox = option.createButton();
				}
			} else {
				this.checkBox = option.createButton();
			}
		}
		this.checkBox.addActionListener(this::onAction);
		this.checkBox.setEnabled(this.annotations.getState() == State.ENABLED);
		return this.checkBox;
	}

	@Override
	public AbstractButton getComponent() {
		return (AbstractButton)super.getComponent();
	}

	@Override
	public void setValue(Boolean value) {
		// Null and false both clear the box.
		this.checkBox.setSelected(value != null && value != false);
	}

	@Override
	protected Boolean readValue() {
		Object value = get();
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return null;
	}

	@Override
	@Deprecated
	protected void bind(Pair2 binding) {
		super.bind(binding);
		accept(readValue());
	}

	private void onAction(ActionEvent event) {
		if (event.getSource() == this.checkBox) {
			// While the model is not enabled, a click is undone by clearing the box, but
			// valueChanged still runs, so listeners see false.
			if (this.getModel().getState() != State.ENABLED) {
				this.checkBox.setSelected(false);
			}
			valueChanged();
		}
	}

	@Override
	public Boolean getValue() {
		return this.checkBox.isSelected();
	}

	@Override
	protected String getLabel() {
		if (option == null || CollectionUtil.isEmpty(option.text)) {
			return super.getLabel();
		}
		return option.text.toString();
	}
}
