/*
 * Holds a session owner, a plug-in descriptor and that descriptor's entry together; the key
 * argument is not stored.
 */
package com.intellij.ide.V.W;

/** A plug-in entry of a licence session. */
public class VY {
  private final A_ owner;
  private final com.intellij.ide.V.A.G descriptor;
  private final com.intellij.ide.V.A.B entry;

  public VY(A_ owner, com.intellij.ide.V.A.G descriptor, long key, com.intellij.ide.V.A.B entry) {
    this.owner = owner;
    this.descriptor = descriptor;
    this.entry = entry;
  }
}
