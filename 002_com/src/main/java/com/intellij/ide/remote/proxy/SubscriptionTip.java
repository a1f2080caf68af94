package com.intellij.ide.remote.proxy;

/** A subscription tip that a user may turn on: its id and text. */
public class SubscriptionTip {
  private final String id;
  private final String comment;

  public SubscriptionTip(String id, String comment) {
    this.id = id;
    this.comment = comment;
  }

  public String getId() {
    return id;
  }

  public String getComment() {
    return comment;
  }
}
