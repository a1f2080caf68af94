package com.intellij.ide.account.session;

/** An attribute query by name. */
public class NamedQuery {
  private final String name;

  public NamedQuery(String name) {
    this.name = name;
  }
}
