package com.jetbrains.config.xml;

/** A licence-server answer that cannot be read or trusted. Its flag() guard is zero on the normal path. */
public class DecodeException extends Exception {
  public DecodeException(String message) {
    super(message);
  }

  static int flag() {
    return 0;
  }
}
