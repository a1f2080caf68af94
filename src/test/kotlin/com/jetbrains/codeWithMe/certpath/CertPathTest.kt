package com.jetbrains.codeWithMe.certpath

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.security.Signature
import java.util.Base64

class CertPathTest {
  // buildPath gets its certificate factory through a hidden call target: the job stops at that first lookup.
  @Test
  fun `building a path stops at the first hidden call target and says so in a ChainBuildException`() {
    val root = TestCertificate("Root")
    val leaf = TestCertificate("Leaf", root)
    val builder = CertChainBuilder(listOf(root.certificate.encoded))
    val error = assertThrows<ChainBuildException> { builder.buildPath(leaf.certificate.encoded, emptyList(), true) }
    assertTrue(error.cause is IllegalStateException)
    assertTrue(error.message!!.endsWith("No call target for id 2406832928624277860"), error.message)
  }

  // The blob reader builds its codecs through hidden call targets while the class loads: the job stops there.
  @Test
  fun `reading a signed blob stops at the hidden codec lookup while the class loads`() {
    val signer = TestCertificate("Signer")
    val data = """{"id":"blob"}""".toByteArray()
    val signature = Signature.getInstance("SHA256withRSA").run {
      initSign(signer.keys.private)
      update(data)
      sign()
    }
    val encoder = Base64.getEncoder()
    val blob = listOf("blob".toByteArray(), data, signature, signer.certificate.encoded).joinToString("-") { encoder.encodeToString(it) }
    val error = assertThrows<ExceptionInInitializerError> { EncodedMessage(blob) }
    assertTrue(error.cause is IllegalStateException)
    assertEquals("No call target for id -8704610569706169115", error.cause!!.message)
  }
}
