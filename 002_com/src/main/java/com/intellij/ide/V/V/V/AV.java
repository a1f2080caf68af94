package com.intellij.ide.V.V.V;

/** A licence request that could not be started. */
class AV extends com.intellij.ide.V.S {
  AV(long key, String message) {
    super(message);
  }
}
