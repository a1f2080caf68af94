/*
 * Abstract base for V that supplies defaults for G and t, and a flag method that packs its int,
 * char and short into one long, fetches arguments and a Method through x, and invokes it on this
 * instance.
 */
package com.intellij.A.W;

import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public abstract class W implements V {
  protected W() {}

  @Override
  @Nullable
  public @NlsContexts.Label String G(long t) {
    return null;
  }

  public boolean A(int n, char ch, short s, boolean b) {
    try {
      // the three parts are packed back into one long key
      long key = (long) n << 32 | (long) ch << 48 >>> 32 | (long) s << 48 >>> 48;
      Object[] args = x.a(key ^ 0x2c015cecf23eL);
      Method method = x.d(-7363549721270247800L, key);
      try {
        return (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        // Unwrapping hands the caller the invoked method's own throwable rather than the
        // reflection wrapper.
        throw ex.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow$(t);
    }
  }

  @Override
  public boolean t(long t) {
    return false;
  }

  public static void A(String[] value) {
    W.A = value;
  }

  public static String[] A() {
    return W.A;
  }

  private static String[] A;

  static {
    if (A() != null) {
      A(new String[5]);
    }
  }

  /**
   * The unchecked cast lets checked throwables escape without a throws clause; the return type
   * only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
    throw (T) t;
  }
}
