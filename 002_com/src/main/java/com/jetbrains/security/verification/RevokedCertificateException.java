package com.jetbrains.security.verification;

/** A chain with a revoked certificate. */
public class RevokedCertificateException extends ChainValidationException {
  public RevokedCertificateException(CertChainValidator validator, String message) {
    super(validator, message);
  }
}
