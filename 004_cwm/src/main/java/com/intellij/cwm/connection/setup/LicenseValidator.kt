/*
 * Decides whether the IDE holds a usable license for any configured product code, and reads one
 * registry flag. isLicenseValid fetches each product's confirmation stamp from LicensingFacade,
 * picks a check by the stamp's prefix (license key, signed stamp or evaluation expiry) and turns
 * every exception into false. The prefixes, root certificates and maximum stamp age come from
 * reflective calls made through invokeHidden. The registry key name comes from a packed string
 * table that the initializer fills and decodeString decodes on first use, caching the result in
 * decodedStrings.
 */
package com.intellij.cwm.connection.setup

import com.intellij.cwm.connection.setup.common.LicenseContext
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.LicensingFacade
import com.jetbrains.codeWithMe.certpath.CertChainBuilder
import com.jetbrains.codeWithMe.license.LicenseKeyReader
import com.jetbrains.codeWithMe.model.ModelReflection
import java.lang.reflect.InvocationTargetException
import java.nio.charset.StandardCharsets
import java.security.Signature
import java.util.Base64
import java.util.Date
import kotlin.math.abs

internal object LicenseValidator {
  /**
   * Read on every access, so changes in LicenseSettings show up without re-initializing this
   * object.
   */
  val productNames: List<String>
    get() = LicenseSettings.productNames

  fun isRegistryFlagEnabled(): Boolean {
    return Registry.`is`(decodeString(-212165221, 212154071, 212157411))
  }

  fun hasLicense(): Boolean {
    val isLicensed = LicenseSettings.isLicensed
    // True as soon as one product code yields a non-null stamp; an empty product list gives false.
    return productNames.any {
      with(LicenseContext) {
        // The facade is only asked when isLicensed is set; otherwise every product yields null and
        // the result is false.
        if (isLicensed) LicensingFacade.getInstance()?.getConfirmationStamp(it) else null
      } != null
    }
  }

  fun isLicenseValid(): Boolean {
    val isEnabled = LicenseSettings.isEnabled
    return productNames.any { productCode ->
      with(LicenseContext) {
        // The outer runCatching maps any failure to false for this product, so any() just moves on
        // to the next code.
        runCatching {
          if (isEnabled) return@runCatching false
          val stamp = LicensingFacade.getInstance()?.getConfirmationStamp(productCode) ?: return@runCatching false
          when {
            // Prefix order matters: a stamp is matched against the key, signed and evaluation
            // prefixes in turn, and the first match decides.
            stamp.startsWith(keyPrefix()) -> with(LicenseContext) {
              val key = stamp.substring(keyPrefix().length)
              runCatching {
                !LicenseKeyReader(key).verifyHashCode(productCode)
              }.getOrElse { false }
            }
            stamp.startsWith(stampPrefix()) -> with(LicenseContext) {
              val signedStamp = stamp.substring(stampPrefix().length)
              runCatching {
                val parts = signedStamp.split("")
                val decoder = Base64.getMimeDecoder()
                val expectedId = parts[0]
                // The signed stamp is read by position: expected id, timestamp, stamp id,
                // signature algorithm, signature, certificate, then any number of intermediate
                // certificates. A non-numeric timestamp or a missing field throws and ends as
                // false.
                val timeStamp = parts[1].toLong()
                val stampId = parts[2]
                val signatureType = parts[3]
                // MIME decoding ignores line breaks inside the Base64 text.
                val signatureBytes = decoder.decode(parts[4].toByteArray(StandardCharsets.UTF_8))
                val certBytes = decoder.decode(parts[5].toByteArray(StandardCharsets.UTF_8))
                val intermediates = ArrayList<ByteArray>()
                for (n in 6 until parts.size) {
                  intermediates.add(decoder.decode(parts[n].toByteArray(StandardCharsets.UTF_8)))
                }
                val signature = Signature.getInstance(signatureType)
                val certificate = with(LicenseContext) {
                  val roots = listOf(
                    firstRootCertificate().toByteArray(StandardCharsets.UTF_8),
                    secondRootCertificate().toByteArray(StandardCharsets.UTF_8),
                  )
                  // The leaf certificate must chain through the supplied intermediates up to one
                  // of the two roots; if the path fails to build, an exception is thrown and the
                  // result is false.
                  CertChainBuilder(roots).buildPath(certBytes, intermediates, true).certificate
                }
                signature.initVerify(certificate)
                // The signed payload is the timestamp text followed directly by the stamp id, with
                // no separator between them.
                signature.update("$timeStamp$stampId".toByteArray(StandardCharsets.UTF_8))
                // All three conditions must hold. Because abs is applied, a stamp dated too far in
                // the future is rejected just like one that is too old.
                signature.verify(signatureBytes) &&
                expectedId == stampId &&
                abs(System.currentTimeMillis() - timeStamp) < maxStampAge()
              }.getOrElse { false }
            }
            // Evaluation stamps count only on EAP builds; on other builds they fall through to
            // false.
            stamp.startsWith(evalPrefix()) && ApplicationInfoImpl.getShadowInstance().isEAP -> with(LicenseContext) {
              val expiration = stamp.substring(evalPrefix().length)
              runCatching {
                // The suffix is an epoch time in milliseconds, and the stamp stays valid while the
                // current time is before it.
                Date().before(Date(expiration.toLong()))
              }.getOrElse { false }
            }
            else -> false
          }
        }.getOrElse { false }
      }
    }
  }

  // Prefixes, root certificates and the allowed stamp age are stored encrypted
  // and resolved at run time through ModelReflection.
  private const val HIDDEN_KEY = 67502994730945L

  private fun invokeHidden(methodId: Long, vararg args: Any?): Any? {
    // HIDDEN_KEY is passed with every lookup, so all the getters below resolve their methods
    // through the same key.
    val method = ModelReflection.findMethod(methodId, HIDDEN_KEY)
    try {
      return method.invoke(null, *args)
    }
    catch (e: InvocationTargetException) {
      // Rethrowing the underlying cause lets the callers' runCatching blocks see the real
      // exception instead of the reflection wrapper.
      throw e.targetException
    }
  }

  private fun keyPrefix(): String =
    invokeHidden(-5976808377777753713L, HIDDEN_KEY xor 0x1fa9a75078feL) as String

  private fun stampPrefix(): String {
    val packed = HIDDEN_KEY xor 0x3da987f8681L
    return invokeHidden(
      -5976684287856590569L,
      (packed ushr 32).toInt(),
      (packed shl 32 ushr 48).toInt().toChar(),
      (packed shl 48 ushr 48).toInt().toShort(),
    ) as String
  }

  private fun evalPrefix(): String {
    val packed = HIDDEN_KEY xor 0x56176911793dL
    return invokeHidden(
      -5975324292722321039L,
      (packed ushr 32).toInt(),
      (packed shl 32 ushr 48).toInt().toChar(),
      (packed shl 48 ushr 48).toInt().toShort(),
    ) as String
  }

  private fun firstRootCertificate(): String =
    invokeHidden(-5975898436993056728L, HIDDEN_KEY xor 0x7234a460379fL) as String

  private fun secondRootCertificate(): String =
    invokeHidden(-5975825229957227921L, HIDDEN_KEY xor 0x4ba7bc47abeL) as String

  private fun maxStampAge(): Long =
    invokeHidden(-5975385611469773458L, HIDDEN_KEY xor 0x325f0c776e1fL) as Long

  private val lookup = intArrayOf(
    0xAD, 0x81, 0xC5, 0x9B, 0x2D, 0x66, 0x6F, 0x97, 0x01, 0xA9, 0xCB, 0xA5,
    0x11, 0xC4, 0xE8, 0xF9, 0x90, 0x83, 0xA3, 0x41, 0xB3, 0x8A, 0x5F, 0xBE,
    0xC2, 0x10, 0x30, 0xAA, 0x00, 0x1A, 0x82, 0x9D, 0x79, 0x47, 0x80, 0x68,
    0xFD, 0x8F, 0x2B, 0x37, 0x4B, 0x3B, 0x60, 0x8B, 0x7B, 0x43, 0x42, 0xD6,
    0x07, 0x32, 0x9E, 0x26, 0xEB, 0xC9, 0x99, 0x4A, 0xC8, 0x7A, 0x7D, 0x91,
    0x88, 0xB5, 0xB6, 0xCD, 0xD1, 0xEE, 0x38, 0x40, 0xD4, 0x5A, 0xCF, 0x44,
    0xCE, 0xBA, 0xF4, 0x31, 0x69, 0xE1, 0x5D, 0x71, 0x93, 0x14, 0x18, 0x39,
    0x5C, 0xA2, 0xF2, 0x75, 0x20, 0xFC, 0x96, 0xE4, 0xEF, 0xA4, 0x3A, 0x34,
    0x49, 0x55, 0x2E, 0xC1, 0xF1, 0x0F, 0x87, 0xBB, 0xB8, 0xF8, 0x78, 0x6B,
    0x3E, 0x4C, 0xDC, 0x94, 0xB1, 0xBD, 0x77, 0x06, 0xE3, 0xAB, 0x62, 0xD9,
    0x33, 0x53, 0x17, 0xA7, 0xD0, 0x36, 0x4F, 0xBF, 0xF6, 0xC6, 0x2A, 0x61,
    0xEC, 0x4D, 0x0B, 0xBC, 0xD3, 0xF3, 0x28, 0x15, 0xFB, 0x7F, 0xCA, 0xB9,
    0xB0, 0x7E, 0x7C, 0x3D, 0x8D, 0x48, 0x27, 0x45, 0x56, 0x22, 0xD2, 0x84,
    0x05, 0x09, 0xDF, 0x1B, 0x89, 0x72, 0x08, 0xD5, 0x6C, 0x4E, 0x03, 0x1F,
    0xE5, 0xAC, 0xFF, 0x8C, 0x92, 0xAE, 0x3C, 0xB7, 0xED, 0x0D, 0xF7, 0xE7,
    0x2C, 0x0E, 0xF0, 0xE2, 0x6D, 0x9C, 0x9A, 0x8E, 0x57, 0xEA, 0x6E, 0x0A,
    0x13, 0x24, 0x1D, 0x64, 0x46, 0x58, 0x19, 0x2F, 0x74, 0x59, 0x70, 0x9F,
    0x1E, 0xDB, 0x29, 0xA6, 0x02, 0x16, 0x0C, 0x73, 0xCC, 0xB2, 0x6A, 0xE0,
    0xB4, 0x85, 0xC0, 0xD8, 0xDA, 0xFA, 0xA0, 0x5B, 0xA1, 0x52, 0xC7, 0x98,
    0xDE, 0x86, 0x23, 0xE9, 0x35, 0x95, 0xF5, 0x50, 0xA8, 0x1C, 0xC3, 0x25,
    0x21, 0x5E, 0x3F, 0xAF, 0xDD, 0x63, 0x04, 0x65, 0x12, 0x51, 0xFE, 0x67,
    0x76, 0xE6, 0xD7, 0x54,
  )

  /**
   * Cycled by character position. Position 8, for instance, uses the entry at index 1.
   */
  private val unpackMasks = intArrayOf(101, 94, 21, 64, 50, 69, 73)
  private val packedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  /**
   * Both tables hold nine slots. decodedStrings starts empty and is filled lazily by decodeString.
   */
  init {
    val strings = arrayOfNulls<String>(9)
    // The second call starts at the count returned by the first, so its entries are appended after
    // the first blob's entries.
    val count = unpack("", 24, 106, strings, 0)
    unpack("", 11, 49, strings, count)
    packedStrings = strings
    decodedStrings = arrayOfNulls(9)
  }

  // Splits a blob of length-prefixed segments and unmasks each one.
  private fun unpack(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var offset = 0
    // An empty blob adds nothing and returns start unchanged.
    if (blob.isEmpty()) return count
    while (true) {
      val chars = blob.substring(offset, offset + length).toCharArray()
      var n = 0
      do {
        // Each character is XORed with the call's key combined with the mask for its position.
        chars[n] = (chars[n].code xor (key xor unpackMasks[n % 7])).toChar()
        n++
      } while (n < chars.size)
      out[count++] = String(chars).intern()
      offset += length
      if (offset >= blob.length) return count
      // Every segment after the first is preceded by one character that holds its length.
      length = blob[offset].code
      offset++
    }
  }

  // Decodes one entry of the packed string table and caches the result.
  private fun decodeString(indexSeed: Int, keySeed: Int, salt: Int): String {
    // Only the low 16 bits are used as the index, and it must land within the nine table slots.
    val index = (indexSeed xor salt xor 0xffffde78.toInt()) and 0xffff
    // Each index is decoded at most once; later calls return the cached string.
    if (decodedStrings[index] == null) {
      // A missing packed entry returns an empty string and is not cached.
      val cs = (packedStrings[index] ?: return "").toCharArray()
      // The lookup table is indexed by the low byte of the first character, and the resulting
      // shift is subtracted from both starting keys.
      val shift = lookup[cs[0].code and 0xff]
      val mix = keySeed xor salt
      // Adding 256 wraps the key into the range 0..255. For example, a low byte of 10 minus a
      // shift of 30 gives -20, which becomes 236.
      var evenKey = (mix and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mix and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so each output depends on every
      // earlier character of the same parity.
      for (n in cs.indices) {
        if (n % 2 == 0) {
          cs[n] = (cs[n].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cs[n].code) and 0xff
        }
        else {
          cs[n] = (cs[n].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cs[n].code) and 0xff
        }
      }
      decodedStrings[index] = String(cs).intern()
    }
    return decodedStrings[index]!!
  }
}
