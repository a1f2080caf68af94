package com.intellij.ide.account.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ReflectiveRunner implements Runnable {
  ReflectiveRunner() {

  }

  @Override
  public void run() {
    try {
      long key = 60832529214250L;
      Object[] args = com.jetbrains.codeWithMe.model.MethodRegistry.argumentsFor(-1);
      // The method is resolved from a numeric identifier plus key, and invoked statically with the
      // registry-supplied arguments.
      Method method = com.jetbrains.codeWithMe.model.MethodRegistry.resolveMethod(7687048637137903301L, key);
      // Invoke the resolved static method and surface its own failure instead of the reflective wrapper.
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any failure, checked or not, escapes run() unwrapped even though Runnable declares no
      // checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
