package app.view.paint;

/**
 * The bounds of a node at the source and at the target of a layout step.
 */
final class BoundsPair {
  final V.geometry.Bounds source;
  final V.geometry.Bounds target;

  BoundsPair(V.geometry.Bounds source, V.geometry.Bounds target) {
    this.source = source;
    this.target = target;
  }
}
