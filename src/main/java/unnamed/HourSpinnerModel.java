/*
 * Hour spinner model over 0 to 23 that wraps at both ends.
 */
package unnamed;

import javax.swing.SpinnerNumberModel;

class HourSpinnerModel extends SpinnerNumberModel {

    final Clock owner;

    public HourSpinnerModel(Clock owner, int hour) {
	super(hour, 0, 23, 1);
        this.owner = owner;
    }

    @Override public Object getNextValue() {
	Object nextValue = super.getNextValue();
        // SpinnerNumberModel gives null beyond the maximum, so stepping up from 23 wraps to 0.
        if (nextValue == null) {
            nextValue = super.getMinimum();
        }
        return nextValue;
    }

    @Override public Object getPreviousValue() {
	Object previousValue = super.getPreviousValue();
        // Below the minimum, stepping down from 0 wraps to 23.
        if (previousValue == null) {
            previousValue = super.getMaximum();
        }
        return previousValue;
    }
}
