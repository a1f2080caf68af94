package com.intellij.ide.account.session;

/** A flag attribute query by name. */
public class FlagQuery {
  private final String name;

  public FlagQuery(String name) {
    this.name = name;
  }
}
