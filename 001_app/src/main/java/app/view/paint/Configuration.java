package app.view.paint;

/**
 * A named edge view configuration: the implementation for each handler slot, or null.
 */
final class Configuration {
  final String name;
  L1 l1Impl;
  PS psImpl;
  P2 p2Impl;
  BP bpImpl;
  Ve veImpl;
  PathCalculator pathCalculator;
  YW ywImpl;
  Az azImpl;
  tv tvImpl;
  BA baImpl;
  BendHandler bendHandler;
  Am amImpl;
  Ar arImpl;
  Pk pkImpl;
  W7 w7Impl;
  tU tuImpl;

  Configuration(String name) {
    this.name = name;
  }
}
