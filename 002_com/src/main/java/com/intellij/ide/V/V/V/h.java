package com.intellij.ide.V.V.V;

/** Holds the value of an observable dialog property. */
class h<T> {
  private final T value;

  h(T value) {
    this.value = value;
  }

  static <T> T A(h<T> holder) {
    return holder.value;
  }
}
