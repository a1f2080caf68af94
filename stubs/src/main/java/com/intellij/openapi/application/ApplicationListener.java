// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application;

/** Told of the application's write actions. */
public interface ApplicationListener {
  default void writeActionStarted(Object action) {
  }
}
