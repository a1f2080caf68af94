package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Lookup runtime of the session data (see ReflectionHelper). */
public final class ReflectionTable {
  private ReflectionTable() {
  }

  public static Object[] args(Object... args) {
    return args;
  }

  public static Method method(long id, long key) {
    return ReflectionHelper.method(id, key);
  }

  public static Field field(long id, long key) {
    return ReflectionHelper.field(id, key);
  }
}
