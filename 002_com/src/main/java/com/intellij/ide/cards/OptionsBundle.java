package com.intellij.ide.cards;

/** Texts of the options panel; their keys are hidden strings and no bundle ships, so a text is its key. */
final class OptionsBundle {
  private OptionsBundle() {
  }

  static String message(String key) {
    return key;
  }
}
