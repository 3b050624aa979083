/*
 * Second spinner model over 0 to 59 that wraps at both ends.
 */
package unnamed;

import javax.swing.SpinnerNumberModel;

class SecondSpinnerModel extends SpinnerNumberModel {

    final Clock owner;

    public SecondSpinnerModel(Clock owner, int second) {
	super(second, 0, 59, 1);
        this.owner = owner;
    }

    @Override public Object getNextValue() {
	Object nextValue = super.getNextValue();
        // SpinnerNumberModel gives null beyond the maximum, so stepping up from 59 wraps to 0.
        if (nextValue == null) {
            nextValue = super.getMinimum();
        }
        return nextValue;
    }

    @Override public Object getPreviousValue() {
	Object previousValue = super.getPreviousValue();
        // Below the minimum, stepping down from 0 wraps to 59.
        if (previousValue == null) {
            previousValue = super.getMaximum();
        }
        return previousValue;
    }
}
