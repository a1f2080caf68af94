package com.intellij.ide.V.V.V;

/** A licence request's handler with its outcome. */
class m {
  private final com.intellij.ide.V.q<?> handler;
  private final Object outcome;

  m(com.intellij.ide.V.q<?> handler, Object outcome) {
    this.handler = handler;
    this.outcome = outcome;
  }
}
