package com.intellij.ide.account;

import com.intellij.ide.session.impl.PathSource;

/** Where the build information of the licensed products comes from: its host and port prefix. */
public abstract class BuildInfoSource {
  public abstract PathSource findHostPortPrefix(int keyHigh, char keyMid, short keyLow);
}
