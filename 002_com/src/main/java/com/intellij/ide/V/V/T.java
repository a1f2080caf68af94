package com.intellij.ide.V.V;

import com.intellij.openapi.application.Application;

/** Runs with the application once a project is opened. */
@FunctionalInterface
public interface T {
  void run(Application application);
}
