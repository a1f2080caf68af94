package com.intellij.ide.V.V.V;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** A step that runs asynchronously, with its title and description. */
class v implements j {
  private final Supplier<CompletionStage<Void>> supplier;
  private final String title;
  private final String description;

  v(Supplier<CompletionStage<Void>> supplier, String title, String description) {
    this.supplier = supplier;
    this.title = title;
    this.description = description;
  }
}
