/*
 * Builds one combined view of a plugin's modules and missing mandatory extensions by merging what
 * the backend reports over RPC with what the local frontend helper collects. Each module is
 * labelled COMMON, FE or BE by which side reports it, and each extension is marked by whether it
 * runs under that label. Missing extensions are merged with a stricter rule for COMMON ones. A
 * keyed string table, filled once in the initializer and decoded on demand with caching, supplies
 * the text of the error message.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ExtensionInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModulesInfo
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.WhereItRuns
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  // Per-character keys used when unpacking the encoded string table
  private val chunkKeys = intArrayOf(61, 36, 11, 126, 23, 67, 30)

  // Key offsets selected by the first character of an encoded string
  private val shiftTable = intArrayOf(
    150, 85, 102, 39, 197, 75, 198, 251, 131, 158,
    137, 233, 144, 169, 77, 46, 122, 232, 33, 47,
    190, 117, 221, 90, 196, 21, 115, 24, 73, 110,
    215, 175, 166, 242, 82, 116, 136, 72, 250, 155,
    145, 54, 225, 61, 243, 78, 135, 14, 246, 123,
    16, 65, 1, 223, 51, 228, 12, 53, 120, 127,
    87, 163, 214, 241, 212, 220, 0, 248, 81, 179,
    126, 252, 31, 107, 133, 84, 62, 9, 105, 205,
    79, 138, 146, 172, 125, 160, 30, 157, 147, 93,
    29, 130, 38, 151, 185, 180, 68, 28, 111, 168,
    35, 100, 10, 104, 222, 13, 219, 56, 206, 237,
    37, 199, 177, 112, 4, 171, 23, 178, 213, 244,
    86, 142, 43, 69, 26, 226, 89, 209, 183, 8,
    253, 170, 216, 208, 36, 249, 40, 239, 128, 7,
    32, 192, 236, 153, 167, 99, 217, 101, 20, 121,
    149, 49, 234, 254, 71, 15, 201, 227, 44, 245,
    34, 76, 182, 247, 108, 191, 224, 113, 5, 60,
    50, 194, 204, 88, 98, 189, 52, 152, 17, 67,
    238, 188, 83, 74, 164, 57, 132, 211, 156, 45,
    143, 240, 103, 11, 96, 207, 154, 66, 22, 165,
    186, 118, 19, 195, 181, 184, 148, 80, 64, 3,
    97, 25, 202, 114, 134, 200, 140, 174, 203, 63,
    41, 95, 106, 119, 176, 129, 55, 58, 6, 59,
    27, 235, 162, 124, 48, 139, 92, 187, 42, 229,
    193, 230, 173, 109, 255, 2, 18, 94, 141, 91,
    210, 161, 159, 70, 218, 231,
  )

  /**
   * Filled by the initializer, one chunk per slot, and read by decodeString using the same slot
   * index.
   */
  private val encodedStrings: Array<String?> = arrayOfNulls(3)
  /**
   * Per-slot cache of decoded text, so each slot is decoded at most once.
   */
  private val decodedStrings: Array<String?> = arrayOfNulls(3)

  /**
   * Splits data into chunks: the first is 8 characters, and each later one has the length given by
   * the code of the character right after the previous chunk. Each character is XORed with 27 xor
   * chunkKeys[index % 7].
   */
  init {
    val data = ""
    var count = 0
    var chunkLength = 8
    var offset = -1
    while (data.isNotEmpty()) {
      // Starting offset at -1 makes the first chunk begin at 0, and on later passes the increment
      // steps past the length character.
      offset++
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      for (index in chars.indices) {
        chars[index] = (chars[index].code xor (27 xor chunkKeys[index % 7])).toChar()
      }
      encodedStrings[count++] = String(chars).intern()
      offset += chunkLength
      // Stops once the offset runs past the data, so no length character is read out of range.
      if (offset >= data.length) break
      chunkLength = data[offset].code
    }
  }

  /**
   * Suspends while the backend RPC returns, then collects the frontend side from the given
   * descriptor.
   */
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): ModulesInfo {
    val rpc = RdLanguageSplitRpc.getInstance()
    val backendModulesInfo = rpc.getModulesInfo(backendPluginId)
    val frontendModulesInfo = RdLanguageSplitHelper(ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val moduleInfos: MutableList<ModuleInfo> = mutableListOf()
    // associateBy keeps only the last entry when a name repeats, so duplicate module names
    // collapse to one.
    val frontendModulesInfoByModuleName: Map<String, ModuleInfo> = frontendModulesInfo.modules.associateBy { it.moduleName }
    val backendModulesInfoByModuleName: Map<String, ModuleInfo> = backendModulesInfo.modules.associateBy { it.moduleName }

    // The set union lists each name once, backend names first, so a module reported by both sides
    // yields a single entry.
    val allModuleNames = backendModulesInfoByModuleName.keys + frontendModulesInfoByModuleName.keys
    for (moduleName in allModuleNames) {
      // A module reported by both sides is COMMON. Every name comes from one of the two maps, so
      // the error branch is only hit if neither map has it.
      val type = when {
        moduleName in frontendModulesInfoByModuleName && moduleName in backendModulesInfoByModuleName -> ModuleType.COMMON
        moduleName in frontendModulesInfoByModuleName -> ModuleType.FE
        moduleName in backendModulesInfoByModuleName -> ModuleType.BE
        else -> error(
          decodeString(-224785050 - -(-2325).toChar().code, 224653980 + (-4674).toChar().code, 88274238123321L.toInt()) +
          moduleName +
          decodeString(-224785050 - -(-2326).toChar().code, -224653980 + -(-14466).toChar().code, 88274238123321L.toInt())
        )
      }

      // The backend's entry wins when both sides have the module. The !! holds because the name
      // must be in at least one map.
      val moduleInfo = backendModulesInfoByModuleName[moduleName] ?: frontendModulesInfoByModuleName[moduleName]!!

      val extensionInfos: MutableList<ExtensionInfo> = mutableListOf()
      for (extensionInfo in moduleInfo.extensions) {
        // runsHere checks the merged type against allowedTypes; for example, a module found on
        // both sides is tested as COMMON, not as FE or BE.
        extensionInfos += ExtensionInfo(
          epName = extensionInfo.epName,
          whereItRuns = extensionInfo.whereItRuns,
          runsHere = extensionInfo.whereItRuns.allowedTypes.contains(type),
          severity = extensionInfo.severity,
          implementationList = extensionInfo.implementationList,
        )
      }

      moduleInfos += ModuleInfo(
        moduleName = moduleInfo.moduleName,
        type = type,
        extensions = extensionInfos,
      )
    }

    val extensionInfos: MutableList<ExtensionInfo> = mutableListOf()
    // Missing extensions are keyed by epName, again keeping the last duplicate on each side.
    val frontendExtensionsInfoByName = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val backendExtensionsInfoByName = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }

    val allExtensionNames = backendExtensionsInfoByName.keys + frontendExtensionsInfoByName.keys
    for (extensionName in allExtensionNames) {
      // The backend's record is preferred, as with modules.
      val missingExtension = backendExtensionsInfoByName[extensionName] ?: frontendExtensionsInfoByName[extensionName]!!
      if (missingExtension.whereItRuns == WhereItRuns.COMMON) {
        // A common extension counts as missing only when both processes miss it
        if (extensionName in backendExtensionsInfoByName && extensionName in frontendExtensionsInfoByName) {
          extensionInfos.add(missingExtension)
        }
      }
      else {
        // A non-common extension is reported when either side misses it.
        extensionInfos.add(missingExtension)
      }
    }

    return ModulesInfo(
      modules = moduleInfos,
      missingMandatoryExtensions = extensionInfos,
    )
  }

  /**
   * Maps the three arguments to a slot by XORing them and masking to 16 bits. It returns an empty
   * string, without caching, when that slot has no encoded text.
   */
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    val slot = (id xor key xor 0x2968) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = (encodedStrings[slot] ?: return "").toCharArray()
      // The low byte of the first character picks the offset subtracted from both keys.
      val shift = shiftTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even key comes from the low byte of seed xor key and the odd key from the next byte,
      // each minus the shift and wrapped into 0..255; for example, 10 - 20 = -10 becomes 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and then mixed with the character just
          // decoded, so each output depends on all earlier characters at the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // The decoded text is interned and cached in the slot, so repeat calls return the same
      // instance.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
