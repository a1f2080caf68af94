package com.intellij.ide.V.V.V;

/** An update notice: its title, whether it is urgent, and its options. */
class U {
  private final String title;
  private final boolean urgent;
  private final s[] options;

  U(String title, boolean urgent, s[] options) {
    this.title = title;
    this.urgent = urgent;
    this.options = options;
  }
}
