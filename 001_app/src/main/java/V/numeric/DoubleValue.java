package V.numeric;

/**
 * A value that can be read and set.
 */
public interface DoubleValue {
  double getValue();

  void setValue(double value);
}
