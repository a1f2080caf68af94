package com.intellij.ide.account.session;

import com.intellij.ide.account.BuildInfoSource;
import com.intellij.ide.session.Project2;
import com.intellij.ide.session.impl.PathSource;

/** The build information of the shared project view: its default host. */
public class DefaultConnection extends BuildInfoSource {
  private final Project2 views;

  public DefaultConnection(int keyHigh, Project2 views, char keyMid, short keyLow) {
    this.views = views;
  }

  @Override
  public PathSource findHostPortPrefix(int keyHigh, char keyMid, short keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    return new PathSource(key, views.getDefaultHostUrl(key));
  }
}
