package com.intellij.ide.account.util;

/** An action of a licensing notification: its text and value. */
public class ActionEntry {
  private final String text;
  private final String value;

  public ActionEntry(String text, String value) {
    this.text = text;
    this.value = value;
  }
}
