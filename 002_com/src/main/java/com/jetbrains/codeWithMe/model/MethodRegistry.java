package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

/**
 * Lookup runtime of the obfuscated Kotlin and Java code: gives the arguments of a looked-up call and resolves methods by opaque
 * id. No id table ships with the program, so each lookup throws, naming the id.
 */
public final class MethodRegistry {
  private MethodRegistry() {
  }

  /** The arguments of a call to a looked-up static method that takes none. */
  public static Object[] invocationArguments() {
    return new Object[0];
  }

  public static Method lookup(long id, long key) {
    throw ReflectionHelper.unresolved(id);
  }

  public static Object[] argumentsFor(Object... args) {
    return args;
  }

  public static Method resolveMethod(long id, long key) {
    throw ReflectionHelper.unresolved(id);
  }
}
