package com.jetbrains.codeWithMe.certpath;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** A built certificate path: the target certificate and the validated path from it to a trusted root. */
public final class CipherStream {
  private final X509Certificate certificate;
  private final CertPath certPath;

  public CipherStream(X509Certificate certificate, CertPath certPath) {
    this.certificate = certificate;
    this.certPath = certPath;
  }

  public X509Certificate getCertificate() {
    return certificate;
  }

  /** The guard that {@link CertChainBuilder#buildPath} branches on: 0 keeps every check of the path in force. */
  public static int controlFlag() {
    return 0;
  }
}
