package com.intellij.ide.V.V.V;

/** The model of the licence-server panel; its action is a hidden member, so nothing runs here. */
public class AD {
  public void W() {
  }
}
