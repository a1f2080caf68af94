package com.jetbrains.bytevalue;

/** A value that hands out the encoder that writes it. */
public interface Transportable {
  StreamEncoder withContext(int seedA, char seedB, short seedC);
}
