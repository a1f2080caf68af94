/*
 * Stores one double. When not inverted, setValue stores 1 minus its argument, so setValue(0.25)
 * reads back 0.75; when inverted, it stores the argument unchanged.
 */
package app.view.paint;

final class ScalarValue implements V.numeric.DoubleValue {
    private final boolean inverted;
    private double value;

    public ScalarValue(boolean inverted) {
        this.inverted = inverted;
        this.value = inverted ? 0.0d : 1.0d;
    }

    public double getValue() {
        return this.value;
    }

    public void setValue(double d) {
        this.value = this.inverted ? d : 1.0d - d;
    }
}
