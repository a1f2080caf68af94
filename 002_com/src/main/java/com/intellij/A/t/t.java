/*
 * Pairs a P payload built from raw bytes with a u endpoint. Reads of both go through x.c lookups
 * keyed by constants or by the caller's long, and methods on the payload are invoked through
 * Methods that x.d returns. equals, hashCode and toString combine the endpoint and payload, and
 * equals and hashCode choose their path by whether F's shared string table is set. Construction
 * can set that table, so it affects every later comparison of P and t.
 */
package com.intellij.A.t;

import com.intellij.ide.V.g;
import com.jetbrains.codeWithMe.model.x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through reflective lookups keyed by constants.
public class t {
  /**
   * Never null, because the constructor always builds it from the given bytes.
   */
  @NotNull private final P V;

  /**
   * Stored exactly as passed, so it can be null.
   */
  private final u A;

  public t(long t, byte[] value, u endpoint) {
    V = new P(value);
    A = endpoint;
    // When t is positive and g.A() returns null, F's table is replaced with a fresh two-element
    // array, which switches P and t to their non-identity equality paths.
    if (t > 0L && g.A() == null) {
      F.A(new String[2]);
    }
  }

  public u A(long t) {
    try { return (u) x.c(-5849377043721052269L, t).get(this); } catch (Throwable t$) { throw rethrow$(t$); }
  }

  public byte[] A_3(long t) {
    try {
      // This splits the key the reverse way from W's packing: mixed = 0x0000000500060007 gives n =
      // 5, ch = 6 and s = 7.
      long mixed = t ^ 0x312f2feb5619L;
      int n = (int) (mixed >>> 32);
      int ch = (int) (mixed << 32 >>> 48);
      int s = (int) (mixed << 48 >>> 48);
      Object payload = x.c(-2553225864058901882L, t).get(this);
      Object[] args = x.a(n, (char) ch, (short) s);
      Method method = x.d(-2553116509074659845L, t);
      try {
        // The reflected method runs on the payload object rather than on this instance, and its
        // result is cast to a byte array.
        return (byte[]) method.invoke(payload, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable t1) {
      throw rethrow$(t1);
    }
  }

  @Override
  public String toString() {
    try {
      long key = 89933581333213L;
      // String.valueOf prints a null endpoint or payload as "null" instead of throwing; the text
      // is the prefix a, then the endpoint, a colon, the payload and a closing brace.
      return a + String.valueOf((u) x.c(4030905676763170481L, key).get(this)) + ":" + String.valueOf((P) x.c(4031666732673073636L, key).get(this)) + "}";
    } catch (Throwable t) { throw rethrow$(t); }
  }

  @Override
  public boolean equals(Object o) {
    try {
      long key = 53894088083050L;
      String[] strings = F.A();
      Object target = this;
      // without a string table in F the object is compared to itself
      if (strings != null) {
        if (target == o) return true;
        if (!(o instanceof t)) return false;
        target = o;
      }
      t that = (t) target;
      // Objects.equals is null-safe, so two null endpoints count as equal.
      boolean equals = Objects.equals((u) x.c(-4375309073419996666L, key).get(this), (u) x.c(-4375309073419996666L, key).get(that));
      if (strings == null) return equals;
      if (!equals) return false;
      // Payloads are compared with P.equals, which itself depends on the same shared table.
      return Objects.equals((P) x.c(-4376307761106913965L, key).get(this), (P) x.c(-4376307761106913965L, key).get(that));
    } catch (Throwable t) { throw rethrow$(t); }
  }

  @Override
  public int hashCode() {
    try {
      long key = 8228354695943L;
      String[] strings = F.A();
      Object payload = x.c(-6473628451864670146L, key).get(this);
      Object[] args = x.d();
      Method method = x.d(-6473518179524373004L, key);
      int payloadHash;
      try {
        payloadHash = (Integer) method.invoke(payload, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // For a payload hash of 3 and an endpoint hash of 5, the result is 29 * 3 + 5 = 92.
      int result = 29 * payloadHash;
      u endpoint = (u) x.c(-6473095520061450389L, key).get(this);
      int endpointHash;
      // When the table is set, a null endpoint adds 0 to the hash.
      if (strings != null && endpoint == null) {
        endpointHash = 0;
      } else {
        if (strings != null) {
          endpoint = (u) x.c(-6473095520061450389L, key).get(this);
        }
        endpointHash = endpoint.hashCode();
      }
      result += endpointHash;
      if (strings == null) {
        g.A("QqudTc");
      }
      return result;
    } catch (Throwable t) { throw rethrow$(t); }
  }

  private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * Prefix used by toString, assigned once in the static block below.
   */
  private static final String a;

  // decodes the string constant with a position-dependent xor key
  static {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int i = 0;
    // strings of at most one character are decoded once before the length check
    boolean check = length != 1;
    while (true) {
      if (!check) {
        int mask;
        // Position i takes the mask from case i % 7, so positions 0 and 7 share a key.
        switch (i % 7) {
          case 0:
            mask = 58;
            break;
          case 1:
            mask = 46;
            break;
          case 2:
            mask = 104;
            break;
          case 3:
            mask = 10;
            break;
          case 4:
            mask = 103;
            break;
          case 5:
            mask = 49;
            break;
          default:
            mask = 81;
            break;
        }
        chars[i] = (char) (chars[i] ^ (92 ^ mask));
        i++;
      }
      if (length <= i) {
        // Interning makes equal decoded strings share one instance.
        a = new String(chars).intern();
        break;
      }
      check = false;
    }
  }
}
