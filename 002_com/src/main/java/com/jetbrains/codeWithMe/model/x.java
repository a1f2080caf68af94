package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Lookup runtime under its short name: a() packs arguments, d() packs none; c() and d(id, key) look up a field
 * and a method by opaque id (no table ships with the program: they throw, naming the id).
 */
public final class x {
  private x() {
  }

  public static Object[] a(Object... args) {
    return args;
  }

  public static Object[] d() {
    return new Object[0];
  }

  public static Field c(long id, long key) {
    return ReflectionHelper.field(id, key);
  }

  public static Method d(long id, long key) {
    return ReflectionHelper.method(id, key);
  }
}
