package com.intellij.ide.account.session;

/** An attribute query by name and key. */
public class KeyedQuery {
  private final String name;
  private final long key;

  public KeyedQuery(String name, long key) {
    this.name = name;
    this.key = key;
  }
}
