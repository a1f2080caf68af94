// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The tree of disposables: disposing a parent disposes the children registered under it first, latest first. */
public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new ConcurrentHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new WeakHashMap<>());

  private Disposer() {
  }

  public static void register(Disposable parent, Disposable child) {
    children.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static Disposable newDisposable() {
    return () -> {};
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (disposed) {
      return disposed.contains(disposable);
    }
  }

  public static void dispose(Disposable disposable) {
    synchronized (disposed) {
      disposed.add(disposable);
    }
    List<Disposable> registered = children.remove(disposable);
    if (registered != null) {
      for (int i = registered.size() - 1; i >= 0; i--) dispose(registered.get(i));
    }
    disposable.dispose();
  }
}
