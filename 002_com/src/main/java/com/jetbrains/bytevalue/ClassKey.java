package com.jetbrains.bytevalue;

/** The type of the encoded values of one class, under one tag. */
final class ClassKey implements KeyType {
  private final Class<?> type;
  private final int tag;

  ClassKey(Class<?> type, int tag, long key) {
    this.type = type;
    this.tag = tag;
  }

  @Override
  public int tag() {
    return tag;
  }
}
