package app.view.paint;

/**
 * Plays animations in a fixed number of equal steps.
 */
public class Scheduler {
  private final int steps;

  public Scheduler(int steps) {
    this.steps = steps;
  }

  /**
   * Prepares the animation, applies it at each step from 0 to 1, then releases it.
   */
  public void play(PaintBase animation) {
    animation.prepareView();
    for (int i = 0; i <= steps; i++) {
      animation.applyAlpha((double) i / steps);
    }
    animation.release();
  }
}
