package com.jetbrains.codeWithMe.model;

/** Lookup runtime of the shared project state (see ReflectionHelper). */
public final class ReflectionCache extends ReflectionHelper {
  private ReflectionCache() {
  }
}
