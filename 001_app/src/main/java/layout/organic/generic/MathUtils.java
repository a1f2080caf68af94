package layout.organic.generic;

final class MathUtils {
  private MathUtils() {
  }

  /**
   * base raised to an integer exponent by repeated multiplication; a negative exponent gives the
   * reciprocal.
   */
  static double pow(double base, int exponent) {
    double result = 1;
    for (int i = Math.abs(exponent); i > 0; i--) {
      result *= base;
    }
    return exponent < 0 ? 1 / result : result;
  }
}
