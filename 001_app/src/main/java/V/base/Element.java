package V.base;

/**
 * Base of the elements that a layout graph holds.
 */
public class Element {
  /**
   * Global switch that the layout settings toggle only in their debug mode.
   */
  public static boolean enabled;
}
