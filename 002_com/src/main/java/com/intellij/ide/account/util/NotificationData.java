package com.intellij.ide.account.util;

import com.intellij.ide.account.session.NotificationDescriptor;
import com.intellij.ide.account.session.NotificationKind;
import java.util.List;

/** A licensing notification read from its XML descriptor: kind, texts, title and actions. */
public class NotificationData extends NotificationDescriptor {
  private final NotificationKind kind;
  private final String secondaryText;
  private final String title;
  private final String primaryText;
  private final List actions;

  public NotificationData(NotificationKind kind, String secondaryText, String title, String primaryText, List actions) {
    this.kind = kind;
    this.secondaryText = secondaryText;
    this.title = title;
    this.primaryText = primaryText;
    this.actions = actions;
  }
}
