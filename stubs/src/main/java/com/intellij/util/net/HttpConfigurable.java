// Stand-in for the IDE host: com.intellij.util.net, plain, called members only.
package com.intellij.util.net;

import javax.swing.JComponent;

/** The proxy settings; this host has no settings dialog to edit them in, so nothing is changed. */
public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
