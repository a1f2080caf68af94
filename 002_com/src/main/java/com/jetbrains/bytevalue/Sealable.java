package com.jetbrains.bytevalue;

/** A value whose encoding is fixed once it is built. */
public interface Sealable {
}
