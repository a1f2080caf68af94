package com.intellij.timestamp.source;

import java.util.Date;

/**
 * A source of dated, keyed records. Members taking (int, char, short) take the three parts of one
 * split lookup key.
 */
public abstract class TimestampSource {

  public abstract Date findDate(int keyHigh, char keyMid, short keyLow);

  public abstract String getKey(long timestamp);

  public abstract String getLabel(int keyHigh, char keyMid, short keyLow);

  public abstract boolean isStale(long timestamp);

  public abstract boolean isReadOnly(int keyHigh, char keyMid, short keyLow);

  public abstract boolean isEmpty(long timestamp);

  public abstract boolean isValid(long timestamp);

  public abstract boolean isDirty(long timestamp);

  public abstract boolean isHidden(int keyHigh, char keyMid, short keyLow);

  public abstract int getCount(int keyHigh, char keyMid, short keyLow);

  public abstract Date getDate(long timestamp);
}
