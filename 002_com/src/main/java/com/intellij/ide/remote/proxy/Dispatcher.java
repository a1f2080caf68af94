package com.intellij.ide.remote.proxy;

/** Refreshes what it shows. */
public interface Dispatcher {
  void refresh();
}
