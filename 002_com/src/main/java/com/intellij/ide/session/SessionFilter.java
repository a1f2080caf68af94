package com.intellij.ide.session;

/** Decides whether a licence item passes. */
@FunctionalInterface
public interface SessionFilter {
  boolean accepts(Object item);
}
