package com.jetbrains.codeWithMe.model;

/** Lookup runtime of the notification helper (see ReflectionHelper). */
public final class ReflectionSupport extends ReflectionHelper {
  private ReflectionSupport() {
  }
}
