package com.intellij.ide.V.V.V;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** An owner of observable dialog properties: set, get, derive and subscribe to them. */
interface AG {
  com.intellij.ide.V.V.Ai A(long key);

  a A(int keyHigh, char keyMid, short keyLow, A7 property, Consumer listener);

  a A(A7 first, A7 second, int keyHigh, char keyMid, Consumer listener, short keyLow);

  void A(long key, A7 property, Object value);

  Object A(long key, A7 property);

  a A(A7 target, long key, A7 source, Function mapper);

  a A(A7 target, A7 first, A7 second, BiFunction mapper, long key);
}
