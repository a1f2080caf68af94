/*
 * Immutable holder of two int values, created only through the static factory because the
 * constructor is private.
 */
package com.jetbrains.bytevalue;

/**
 * Represents a pair of integers.
 */
final class IntPair {

  private final int first;
  private final int second;

  static IntPair of(int first, int second) {
    return new IntPair(first, second);
  }

  private IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }
}
