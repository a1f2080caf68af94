package com.jetbrains.common.ref;

/** Holds a value that a task run elsewhere sets. */
public class ValueHolder<T> {
  private T value;

  public ValueHolder(long key, T value) {
    this.value = value;
  }
}
