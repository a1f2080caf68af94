package com.intellij.ide.account.session;

/** A name token checked against a grant. */
public class Token {
  private final String name;

  public Token(String name) {
    this.name = name;
  }
}
