package com.intellij.ide.V.V;

/** The context of the licence dialogs; it names products through hidden lookups, so a name is empty. */
public class AE {
  public String V(com.intellij.ide.V.f product) {
    return "";
  }
}
