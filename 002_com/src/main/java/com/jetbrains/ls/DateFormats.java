package com.jetbrains.ls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** Date format of the licence-server messages. */
public final class DateFormats {
  private DateFormats() {
  }

  /** A new format on each call: SimpleDateFormat is not thread-safe. */
  public static DateFormat dateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
  }
}
