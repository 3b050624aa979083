/*
 * Spinner model holding a Length that keeps a current value and a committed one; each step moves
 * by the owner's step size in the current value's unit.
 */
package unnamed;

import javax.swing.SpinnerNumberModel;

class ValueSpinnerModel extends SpinnerNumberModel {

    final SliderComponent owner;
    private Length<Unit> committedValue;
    Length<Unit> currentValue;

    ValueSpinnerModel(SliderComponent owner) {
        super();
        this.owner = owner;
    }

    @Override public Length<Unit> getValue() {
        Length<Unit> value;
        if (currentValue != null) {
            value = currentValue;
        } else {
            // Before any value is set, a zero length in the owner's present unit is reported.
            value = new Length<>(owner.unitSource.getUnit(), 0.0);
        }
        return value;
    }

    @Override public void setValue(Object value) {
        Length<Unit> currency = null;
	if (value instanceof Length<?>) {
	    currency = (Length<Unit>) value;
	}
        // While the owner is updating, only the current value changes, so getCommittedValue keeps
        // the last value set outside an update.
        if (! owner.updating) {
	    committedValue = currency;
	}
        currentValue = currency;
        fireStateChanged();
    }

    public Length<Unit> getCommittedValue() {
        return committedValue;
    }

    @Override public Length<Unit> getNextValue() {
        return stepValue(1);
    }

    @Override public Length<Unit> getPreviousValue() {
        return stepValue(-1);
    }

    final Length<Unit> stepValue(double direction) {
        Length<Unit> value = getValue();
        Unit unit = value.getUnit();
        return new Length<Unit>(unit, value.doubleValue() + owner.getStep() * direction);
    }
}
