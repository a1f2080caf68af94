package app.view.paint;

/**
 * Work put off until later; tells whether it was done.
 */
interface DeferredTask {
  boolean execute();
}
