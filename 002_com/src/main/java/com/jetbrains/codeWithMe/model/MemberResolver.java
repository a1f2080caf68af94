package com.jetbrains.codeWithMe.model;

/** Lookup runtime of the account core (see ReflectionHelper). */
public final class MemberResolver extends ReflectionHelper {
  private MemberResolver() {
  }
}
