/*
 * Maps val to sqrt(1 - val) and returns 0 for val of 1 or more; for example, 0.75 gives 0.5.
 */
package layout.organic.generic;

class SqrtNegFunction implements MathFunction {
  public double apply(double val) {
    return isOutOfRange(val) ? 0d : Math.sqrt(1 - val);
  }

  public boolean isOutOfRange(double val) {
    return val >= 1d;
  }

  public String getName() {
    return "Sqrt Neg";
  }
}
