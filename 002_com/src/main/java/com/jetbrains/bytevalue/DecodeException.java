package com.jetbrains.bytevalue;

/** An encoding that cannot be produced or read. */
public class DecodeException extends IllegalStateException {
  DecodeException(String message, long key, Throwable cause) {
    super(message, cause);
  }
}
