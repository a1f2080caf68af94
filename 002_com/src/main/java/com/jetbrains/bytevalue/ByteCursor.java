package com.jetbrains.bytevalue;

import java.io.IOException;

/** A bit string written as it is held, unused bits included. */
final class ByteCursor extends EncodedBytes {
  ByteCursor(byte[] data, long key, boolean validate) {
    super(key, data, validate);
  }

  @Override
  void writeFrame(FrameWriter writer, boolean flag, long seed) throws IOException {
    writer.write(flag, keyHolder.tag(), bytes);
  }

  @Override
  int encodeFlagged(int seedA, char seedB, short seedC, boolean flag) {
    return FrameWriter.length(flag, bytes.length);
  }
}
