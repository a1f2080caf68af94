package com.jetbrains.bytevalue;

/** A value with a {@code #}-prefixed hex form of its encoding. */
public interface Encodable {
  String toHexString(long key) throws IllegalAccessException;
}
