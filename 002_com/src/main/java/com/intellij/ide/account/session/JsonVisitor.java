package com.intellij.ide.account.session;

import org.jetbrains.annotations.Nullable;

/** Receives the values of licence-server JSON while it is read. */
interface JsonVisitor {
  boolean applyInvocation(long token, String name, String value);

  boolean addReference(int keyHigh, char keyMid, String name, short keyLow);

  boolean releaseReference(String name, long token);

  boolean retainIfAllowed(long token, String name);

  boolean clearSlots(@Nullable String name, int keyHigh, char keyMid, short keyLow);
}
