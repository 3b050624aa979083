package unnamed;

import javax.swing.SpinnerNumberModel;

class ValueSpinnerModel extends SpinnerNumberModel {

    final SliderComponent owner;
    private Quantity<Unit> committedValue;
    Quantity<Unit> currentValue;

    ValueSpinnerModel(SliderComponent owner) {
        super();
        this.owner = owner;
    }

    @Override public Quantity<Unit> getValue() {
        Quantity<Unit> value;
        if (currentValue != null) {
            value = currentValue;
        } else {
            value = new Quantity<>(owner.unitSource.getUnit(), 0.0);
        }
        return value;
    }

    @Override public void setValue(Object value) {
        Quantity<Unit> currency = null;
	if (value instanceof Quantity<?>) {
	    currency = (Quantity<Unit>) value;
	}
        if (! owner.updating) {
	    committedValue = currency;
	}
        currentValue = currency;
        fireStateChanged();
    }

    public Quantity<Unit> getCommittedValue() {
        return committedValue;
    }

    @Override public Quantity<Unit> getNextValue() {
        return stepValue(1);
    }

    @Override public Quantity<Unit> getPreviousValue() {
        return stepValue(-1);
    }

    final Quantity<Unit> stepValue(double direction) {
        Quantity<Unit> value = getValue();
        Unit unit = value.getUnit();
        return new Quantity<Unit>(unit, value.doubleValue() + owner.getStep() * direction);
    }
}
