package com.intellij.ide.V.V.V;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/** The settings of an HTML licence panel; its step runs through hidden lookups, so it completes at once. */
public class AL {
  public CompletionStage<Void> P() {
    return CompletableFuture.completedFuture(null);
  }
}
