package app.view.paint;

/**
 * Fills something with entries; tells whether it did.
 */
interface Populator {
  boolean populate();
}
