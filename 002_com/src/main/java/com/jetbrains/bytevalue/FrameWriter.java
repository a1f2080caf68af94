package com.jetbrains.bytevalue;

import java.io.IOException;
import java.io.OutputStream;

/** Writes encoded values to a stream: tag, definite length, contents. */
class FrameWriter {
  private final OutputStream out;

  FrameWriter(OutputStream out) {
    this.out = out;
  }

  void write(boolean withTag, int tag, byte[] contents) throws IOException {
    if (withTag) {
      out.write(tag);
    }
    int length = contents.length;
    if (length < 128) {
      out.write(length);
    } else {
      int size = lengthOfLength(length) - 1;
      out.write(0x80 | size);
      for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
        out.write(length >>> shift);
      }
    }
    out.write(contents);
  }

  /** Bytes that {@link #write} takes for contents of the given length. */
  static int length(boolean withTag, int contentLength) {
    return (withTag ? 1 : 0) + lengthOfLength(contentLength) + contentLength;
  }

  private static int lengthOfLength(int length) {
    int size = 1;
    if (length >= 128) {
      for (int rest = length; rest != 0; rest >>>= 8) {
        size++;
      }
    }
    return size;
  }
}
