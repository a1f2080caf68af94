package layout.organic.generic;

/**
 * A named function of one value that may be undefined for some inputs.
 */
public interface MathFunction {
  double apply(double val);

  boolean isOutOfRange(double val);

  String getName();
}
