package com.jetbrains.config.xml;

import java.util.function.Supplier;

/** A pool of at most {@code capacity} values, each created on demand by the factory. */
final class LazyValue<T> {
  private final int capacity;
  private final Supplier<T> factory;

  LazyValue(int capacity, Supplier<T> factory, long key) {
    this.capacity = capacity;
    this.factory = factory;
  }
}
