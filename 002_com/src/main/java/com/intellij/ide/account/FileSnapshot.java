package com.intellij.ide.account;

import com.intellij.ide.session.Project2;

/** The licence state of a project view or of a registered session participant. */
public class FileSnapshot {
  private final Object source;
  private final ChannelHandler handler;
  private final boolean registered;
  private final boolean flag;

  public FileSnapshot(long key, Project2 views) {
    this(views, null, key, false, false);
  }

  public FileSnapshot(Object source, ChannelHandler handler, long key, boolean registered, boolean flag) {
    this.source = source;
    this.handler = handler;
    this.registered = registered;
    this.flag = flag;
  }
}
