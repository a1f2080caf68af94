package com.intellij.ide.remote.proxy;

import javax.swing.Icon;

/** A licence status link: its text, icon and target. */
public class ActionLink2 {
  private final String text;
  private final Icon icon;
  private final String target;

  public ActionLink2(String text, Icon icon, String target, long key) {
    this.text = text;
    this.icon = icon;
    this.target = target;
  }
}
