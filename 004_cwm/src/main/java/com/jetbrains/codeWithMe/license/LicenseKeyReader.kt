package com.jetbrains.codeWithMe.license

/**
 * Reads a licence key. The key format is not part of this program, so no key can be verified:
 * [verifyHashCode] refuses every key by throwing.
 */
class LicenseKeyReader(private val key: String) {
  fun verifyHashCode(productCode: String): Boolean =
    throw IllegalStateException("The licence key for $productCode can't be verified")
}
