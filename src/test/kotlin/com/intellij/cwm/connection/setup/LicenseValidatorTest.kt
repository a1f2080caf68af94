/*
 * Checks LicenseValidator against LicensingFacade and LicenseSettings values set by the tests.
 * With no confirmation stamp, the product has no license and no valid one. A stamp that is present
 * but signed by a test certificate counts as a license, yet it is not valid. Both facade and
 * settings are global, so tearDown restores them after each test.
 */
package com.intellij.cwm.connection.setup

import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.certpath.TestCertificate
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.security.Signature
import java.util.Base64

class LicenseValidatorTest {
  @AfterEach
  fun tearDown() {
    // Resetting these globals keeps one test's facade and product list out of the next.
    LicensingFacade.INSTANCE = null
    LicenseSettings.productNames = emptyList()
    LicenseSettings.isLicensed = false
  }

  @Test
  fun `without a confirmation stamp the product is not licensed`() {
    LicensingFacade.INSTANCE = LicensingFacade(emptyMap())
    LicenseSettings.productNames = listOf("PC")
    LicenseSettings.isLicensed = true
    assertFalse(LicenseValidator.hasLicense())
    assertFalse(LicenseValidator.isLicenseValid())
  }

  // A stamp signed with a key of our own: its prefix, roots and age limit are hidden, so it is refused.
  @Test
  fun `a stamp that can't be verified is refused`() {
    val signer = TestCertificate("Stamp signer")
    val timeStamp = System.currentTimeMillis()
    // The signed bytes are the timestamp followed by the stamp id, the same values written into
    // the stamp's fields.
    val signature = Signature.getInstance("SHA256withRSA").run {
      initSign(signer.keys.private)
      update("${timeStamp}stamp-1".toByteArray())
      sign()
    }
    val encoder = Base64.getMimeEncoder()
    // The fields are joined by colons. MIME base64 uses no colon, so the encoded signature and
    // certificate cannot split a field.
    val stamp = listOf("stamp-1", timeStamp.toString(), "stamp-1", "SHA256withRSA",
                       encoder.encodeToString(signature), encoder.encodeToString(signer.certificate.encoded)).joinToString(":")
    LicensingFacade.INSTANCE = LicensingFacade(mapOf("PC" to stamp))
    LicenseSettings.productNames = listOf("PC")
    LicenseSettings.isLicensed = true
    // Only the presence of a stamp for the listed product is needed here, while validity also
    // needs the signature to verify.
    assertTrue(LicenseValidator.hasLicense())
    assertFalse(LicenseValidator.isLicenseValid())
  }
}
