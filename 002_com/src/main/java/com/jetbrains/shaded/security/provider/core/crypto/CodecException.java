package com.jetbrains.shaded.security.provider.core.crypto;

/** Input that a cipher engine cannot process. */
public class CodecException extends RuntimeException {
  public CodecException(String message) {
    super(message);
  }
}
