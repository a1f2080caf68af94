package com.intellij.ide.remote;

/** Texts of the participants' settings; their keys are hidden strings and no bundle ships, so a text is its key. */
public final class ParticipantLabels {
  private ParticipantLabels() {
  }

  public static String label(String key, long salt) {
    return key;
  }

  public static String message(String key, long salt) {
    return key;
  }
}
