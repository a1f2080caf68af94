package app.view.paint;

/**
 * An animation of a view, played by a scheduler over a duration.
 */
abstract class PaintBase {
  final Scheduler scheduler;
  final long duration;

  PaintBase(Scheduler scheduler, long duration) {
    this.scheduler = scheduler;
    this.duration = duration;
  }

  /**
   * Called before the first step.
   */
  public void prepareView() {
  }

  /**
   * Applies the animation at a fraction from 0 to 1.
   */
  public abstract void applyAlpha(double fraction);

  /**
   * Called after the last step.
   */
  public void release() {
  }

  public void play() {
    scheduler.play(this);
  }
}
