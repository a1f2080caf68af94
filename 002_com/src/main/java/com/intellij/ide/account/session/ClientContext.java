package com.intellij.ide.account.session;

/** A value read from licence-server JSON, with its call context. */
public class ClientContext {
  private final long key;
  private final String value;
  private final CallContext context;

  public ClientContext(long key, String value, CallContext context) {
    this.key = key;
    this.value = value;
    this.context = context;
  }
}
