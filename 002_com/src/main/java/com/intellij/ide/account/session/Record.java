package com.intellij.ide.account.session;

/** A licence record as the session data creates it. */
public class Record implements com.intellij.rpc.proxy.Target {
  private final String name;
  private final long ctrl;
  private final String span;
  private final String url;
  private final int type;
  private final String supplier;
  private final String customer;
  private final String instanceId;
  private final long key;

  public Record(String name, long ctrl, String span, String url, int type, String supplier, String customer, String instanceId, long key) {
    this.name = name;
    this.ctrl = ctrl;
    this.span = span;
    this.url = url;
    this.type = type;
    this.supplier = supplier;
    this.customer = customer;
    this.instanceId = instanceId;
    this.key = key;
  }
}
