package com.intellij.ide.V.V.V;

/** A subscription to dialog properties; ends it when called. */
@FunctionalInterface
public interface a {
  void A();
}
