package com.intellij.ide.account.session;

/** The id of a licence record. */
public class Identifier {
  private final String id;

  public Identifier(String id) {
    this.id = id;
  }
}
