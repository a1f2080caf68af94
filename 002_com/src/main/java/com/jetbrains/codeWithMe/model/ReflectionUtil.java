package com.jetbrains.codeWithMe.model;

/** Lookup runtime of the licence panels (see ReflectionHelper). */
public final class ReflectionUtil extends ReflectionHelper {
  private ReflectionUtil() {
  }
}
