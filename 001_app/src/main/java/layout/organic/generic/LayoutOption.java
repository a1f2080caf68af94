/*
 * Ties a force model to a numeric weight that is kept within a closed range [min, max], plus a
 * scale code and an optional function. The four-argument constructor starts the value at min, and
 * the five-argument one passes its value through the same clamp as setValue.
 */
package layout.organic.generic;

/**
 * A value of a layout, within a range, that weighs a force model.
 */
public class LayoutOption {
  public static final int TYPE_DOUBLE = 0;
  public static final int SCALE_LINEAR = 0;
  public static final int SCALE_LOG = 1;
  public static final int SCALE_POWER = 2;

  private final ForceModel model;
  final int type;
  final double min;
  final double max;
  private double value;
  int scale = SCALE_LINEAR;
  /**
   * Null until setFunction is called.
   */
  private MathFunction function;

  public LayoutOption(ForceModel model, int type, double min, double max) {
    this(model, type, min, max, min);
  }

  public LayoutOption(ForceModel model, int type, double min, double max, double value) {
    this.model = model;
    this.type = type;
    this.min = min;
    this.max = max;
    setValue(value);
  }

  public double getValue() {
    return value;
  }

  /**
   * Values outside the range are clamped to it.
   */
  public void setValue(double value) {
    // With min 0 and max 200, a value of 250 becomes 200 and -5 becomes 0; NaN stays NaN, because
    // both Math calls return NaN.
    this.value = Math.max(min, Math.min(max, value));
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  public MathFunction getFunction() {
    return function;
  }

  public void setFunction(MathFunction function) {
    this.function = function;
  }

  public ForceModel getModel() {
    return model;
  }
}
