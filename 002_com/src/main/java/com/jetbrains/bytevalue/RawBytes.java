package com.jetbrains.bytevalue;

import java.io.IOException;

/** A bit string in its distinguished form: the unused bits of the last byte are written as zeros. */
final class RawBytes extends EncodedBytes {
  RawBytes(long key, byte[] data, boolean validate) {
    super(key, data, validate);
  }

  @Override
  void writeFrame(FrameWriter writer, boolean flag, long seed) throws IOException {
    byte[] contents = bytes;
    int last = contents.length - 1;
    byte mask = (byte) (0xFF << (contents[0] & 0xFF));
    if (last > 0 && (contents[last] & ~mask) != 0) {
      contents = contents.clone();
      contents[last] &= mask;
    }
    writer.write(flag, keyHolder.tag(), contents);
  }

  @Override
  int encodeFlagged(int seedA, char seedB, short seedC, boolean flag) {
    return FrameWriter.length(flag, bytes.length);
  }
}
