package com.intellij.ide.session.impl;

/** A service found under a key. */
public interface KeyedService {
  String getKey(long key);
}
