/*
 * Checks how RawBytes validates bit-string input: the leading byte is the pad count, which must
 * fit the content and leave the pad bits zero.
 */
package com.jetbrains.bytevalue;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EncodedBytesTest {
  @Test
  void bitStringChecksItsPadBits() {
    // A pad count of 3 passes because the low three bits of 0xF8 are zero, and a lone 0 passes
    // too.
    assertDoesNotThrow(() -> new RawBytes(1L, new byte[] {3, (byte) 0xF8}, true));
    assertDoesNotThrow(() -> new RawBytes(1L, new byte[] {0}, true));
    // An empty array, a pad count with no content bytes after it, and a pad count of 8 are all
    // refused.
    assertThrows(IllegalArgumentException.class, () -> new RawBytes(1L, new byte[0], true));
    assertThrows(IllegalArgumentException.class, () -> new RawBytes(1L, new byte[] {1}, true));
    assertThrows(IllegalArgumentException.class, () -> new RawBytes(1L, new byte[] {8, 0}, true));
    assertThrows(NullPointerException.class, () -> new ByteCursor(null, 1L, true));
  }
}
