package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/** Lookup runtime of the startup flow (see ReflectionHelper). */
public final class CallSites {
  private CallSites() {
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Method lookup(long id, long key) {
    return ReflectionHelper.method(id, key);
  }
}
