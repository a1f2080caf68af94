package com.intellij.ide.cards;

/** Where the options panel asks for subscription tips. */
final class OptionsDefaults {
  static final String SCOPE = "options";
  static final String CONTEXT = "connection";

  private OptionsDefaults() {
  }
}
