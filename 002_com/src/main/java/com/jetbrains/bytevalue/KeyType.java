package com.jetbrains.bytevalue;

/** The type of an encoded value: its tag. */
interface KeyType {
  int tag();
}
