package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;

/** The PKIX path builder of {@link CertChainBuilder} over BouncyCastle's implementation. */
class PathBuilderProvider extends CertPathBuilder {
  PathBuilderProvider(CertChainBuilder owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
    super(spi, provider, algorithm);
  }
}
