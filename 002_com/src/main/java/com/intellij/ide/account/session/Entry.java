package com.intellij.ide.account.session;

import java.util.Date;

/** A licence entry: its key, text, licence key and dates. */
public class Entry extends com.intellij.entries.api.BaseEntry implements com.intellij.rpc.proxy.Target {
  private final int keyHigh;
  private final char keyMid;
  private final short keyLow;
  private final String text;
  private final String licenseKey;
  private final Date firstDate;
  private final Date secondDate;

  public Entry(int keyHigh, char keyMid, short keyLow, String text, String licenseKey, Date firstDate, Date secondDate) {
    this.keyHigh = keyHigh;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
    this.text = text;
    this.licenseKey = licenseKey;
    this.firstDate = firstDate;
    this.secondDate = secondDate;
  }
}
