// Stand-in for the IDE host: com.intellij.compiler.options, plain, called members only.
package com.intellij.compiler.options;

import com.intellij.openapi.util.Key;

public final class CompileStepBeforeRun {
  public static final Key<Object> ID = Key.create("Make");
}
