/*
 * Wraps a byte array as a value that compares by byte content, and that hashes and prints through
 * its UTF-8 decoding. Each read of the array goes through x.c with a constant key followed by the
 * returned field's get, and any throwable from that path is rethrown unchecked by rethrow$. Which
 * equality path equals takes depends on whether F's shared string table is set.
 */
package com.intellij.A.t;

import com.jetbrains.codeWithMe.model.x;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Fields are read through reflective lookups keyed by constants.
final class P {
  private final byte[] A;

  /**
   * The array is stored as given, so later changes by the caller show through this payload.
   */
  P(byte[] bytes) {
    this.A = bytes;
  }

  /**
   * The key is packed the same way as in W: n = 0, ch = 0, s = 7 gives key 7.
   */
  private byte[] A(int n, char ch, short s) {
    try { return (byte[]) x.c(-8464267504627687781L, (long) n << 32 | (long) ch << 48 >>> 32 | (long) s << 48 >>> 48).get(this); } catch (Throwable t) { throw rethrow$(t); }
  }

  @Override
  public String toString() {
    // Bytes that are not valid UTF-8 decode to replacement characters rather than failing.
    try { return new String((byte[]) x.c(-729092051999022606L, 135093948641487L).get(this), StandardCharsets.UTF_8); } catch (Throwable t) { throw rethrow$(t); }
  }

  @Override
  public boolean equals(Object obj) {
    try {
      long key = 25312528739082L;
      String[] strings = F.A();
      Object target = this;
      // without a string table in F the object is compared to itself
      if (strings != null) {
        if (target == obj) return true;
        target = obj;
      }
      boolean isPayload = target instanceof P;
      if (strings == null) return isPayload;
      if (!isPayload) return false;
      P other = (P) obj;
      // Arrays.equals compares element by element, so distinct arrays with the same bytes count as
      // equal.
      return Arrays.equals((byte[]) x.c(-5898357066135700937L, key).get(this), (byte[]) x.c(-5898357066135700937L, key).get(other));
    } catch (Throwable t) { throw rethrow$(t); }
  }

  @Override
  public int hashCode() {
    // Equal byte arrays decode to equal strings, so payloads equal by content get equal hashes.
    try { return new String((byte[]) x.c(-2467191428815877679L, 2258587801836L).get(this), StandardCharsets.UTF_8).hashCode(); } catch (Throwable t) { throw rethrow$(t); }
  }

  /**
   * Lets checked reflection throwables leave the Object overrides without a throws clause.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
    throw (T) t;
  }
}
