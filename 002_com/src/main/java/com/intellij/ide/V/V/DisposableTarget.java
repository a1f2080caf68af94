package com.intellij.ide.V.V;

import java.util.concurrent.Future;

/** Receives the result of an update that ran in the background. */
public interface DisposableTarget {
  void update(Future result);
}
