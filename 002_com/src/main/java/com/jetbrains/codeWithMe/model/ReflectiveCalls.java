package com.jetbrains.codeWithMe.model;

/** Lookup runtime of the machine id (see ReflectionHelper). */
public final class ReflectiveCalls extends ReflectionHelper {
  private ReflectiveCalls() {
  }
}
