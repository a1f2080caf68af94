package com.jetbrains.codeWithMe.model;

/** Lookup runtime of the session data (see ReflectionHelper). */
public final class ReflectionTable extends ReflectionHelper {
  private ReflectionTable() {
  }
}
