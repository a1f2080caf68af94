// Stand-in for the IDE host: com.intellij.openapi.util.text, plain, called members only.
package com.intellij.openapi.util.text;

/** A 64-bit string hash (FNV-1a over the UTF-16 chars). */
public final class StringHash {
  private StringHash() {
  }

  public static long buz(String text) {
    long hash = 0xcbf29ce484222325L;
    for (int i = 0; i < text.length(); i++) {
      hash = (hash ^ text.charAt(i)) * 0x100000001b3L;
    }
    return hash;
  }
}
