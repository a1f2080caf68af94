package com.jetbrains.codeWithMe.certpath;

import java.security.Provider;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;

/** A certificate store of {@link CertChainBuilder} over a BouncyCastle store implementation. */
class CollectionCertStoreProvider extends CertStore {
  CollectionCertStoreProvider(CertChainBuilder owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters parameters) {
    super(spi, provider, type, parameters);
  }
}
