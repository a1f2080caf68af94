package app.view.paint;

/**
 * Token whose text describes that sloppy rect painting is off.
 */
final class SloppyRectMarker {
  /**
   * Every instance returns the same constant text.
   */
  public String toString() 
  {
    return "sloppy rect painting off";
  }
}
