package com.intellij.ide.account.util;

import com.intellij.openapi.application.Application;

/** Runs once the application is ready. */
@FunctionalInterface
public interface AppCallback {
  void onReady(Application application);
}
