package com.jetbrains.ls.responses;

/** Licence keys in the form the licence server sends them. */
public class EncodedAsset {
  private final String keys;

  public EncodedAsset(String keys) {
    this.keys = keys;
  }
}
