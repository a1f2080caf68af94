package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Lookup runtime of the machine id (see ReflectionHelper). */
public final class ReflectiveCalls {
  private ReflectiveCalls() {
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Method method(long id, long key) {
    return ReflectionHelper.method(id, key);
  }

  public static Field field(long id, long key) {
    return ReflectionHelper.field(id, key);
  }
}
