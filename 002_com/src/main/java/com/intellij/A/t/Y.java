/*
 * Open F subtype with an optional message, thrown by G and by V's lookups.
 */
package com.intellij.A.t;

public class Y extends F {
  public Y() {
    super();
  }

  public Y(String message) {
    super(message);
  }
}
