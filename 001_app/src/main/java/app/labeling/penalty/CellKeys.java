package app.labeling.penalty;

/**
 * Keys of the data that a cell holds.
 */
final class CellKeys {
  /**
   * The list of nodes that overlap a cell.
   */
  static final Object NODES = "CellKeys.NODES";

  private CellKeys() {
  }
}
