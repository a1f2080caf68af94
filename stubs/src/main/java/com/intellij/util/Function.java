// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

@FunctionalInterface
public interface Function<Param, Result> {
  Result fun(Param param);
}
