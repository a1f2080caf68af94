package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;

/** The PKIX path validator of {@link CertChainBuilder} over BouncyCastle's implementation. */
class PathValidatorProvider extends CertPathValidator {
  PathValidatorProvider(CertChainBuilder owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
