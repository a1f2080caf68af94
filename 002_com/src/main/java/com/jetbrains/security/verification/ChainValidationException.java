package com.jetbrains.security.verification;

/** A certificate chain that does not validate. */
public class ChainValidationException extends Exception {
  public ChainValidationException(CertChainValidator validator, String message) {
    super(message);
  }
}
