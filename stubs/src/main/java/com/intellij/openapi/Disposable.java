// Stand-in for the IDE host: com.intellij.openapi, plain, called members only.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
