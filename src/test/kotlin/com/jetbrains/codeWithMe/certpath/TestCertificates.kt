/*
 * Creates RSA key pairs and X.509 v3 certificates for tests with BouncyCastle. A certificate is
 * self-signed when no issuer is given, or signed by another TestCertificate's key, so short chains
 * can be built by nesting issuers.
 */
package com.jetbrains.codeWithMe.certpath

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.x509.X509V3CertificateGenerator
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Security
import java.security.cert.X509Certificate
import java.util.Date
import javax.security.auth.x500.X500Principal

/** A key pair and a certificate for it, signed by [issuer] (self-signed without one), made with BouncyCastle. */
class TestCertificate(name: String, issuer: TestCertificate? = null) {
  /**
   * Each instance makes a fresh 2048-bit pair, so every certificate has its own key.
   */
  val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

  @Suppress("DEPRECATION")
  val certificate: X509Certificate = X509V3CertificateGenerator().run {
    // The serial comes from the nanosecond clock, so certificates made one after another get
    // different serials.
    setSerialNumber(BigInteger.valueOf(System.nanoTime()))
    setSubjectDN(X500Principal("CN=$name"))
    // Without an issuer, the issuer name equals the subject name, matching the self-signature made
    // with the certificate's own key below.
    setIssuerDN(issuer?.certificate?.subjectX500Principal ?: X500Principal("CN=$name"))
    // Valid from one minute in the past to one hour ahead.
    setNotBefore(Date(System.currentTimeMillis() - 60_000))
    setNotAfter(Date(System.currentTimeMillis() + 3_600_000))
    setPublicKey(keys.public)
    setSignatureAlgorithm("SHA256withRSA")
    // Signed with the issuer's private key, or with its own key when there is no issuer.
    generate((issuer?.keys ?: keys).private, BouncyCastleProvider.PROVIDER_NAME, java.security.SecureRandom())
  }

  private companion object {
    /**
     * Runs when the class is first initialized, so the provider is added before any generate call
     * names it.
     */
    init {
      Security.addProvider(BouncyCastleProvider())
    }
  }
}
