/*
 * Chooses how a backend tool window is extracted for a client session by trying sources in a fixed
 * order: a registry override string, a view-model extractor, a registered extension point, the
 * tool window's factory type, and then built-in per-id defaults that differ between controller and
 * non-controller application sessions. The ids, registry keys and bundle keys it compares against
 * are kept encoded in a table filled once at object initialization. decryptString decodes entries
 * from that table on first use and caches them in a second table. A final pass turns unsupported
 * modes into DISABLE for controller sessions.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider
{
	//Per-position xor keys used when unpacking the packed string table
	private val SEGMENT_KEYS = intArrayOf(34, 112, 96, 45, 99, 76, 115)

	//Substitution table selecting the initial xor keys of an encoded string
	private val SUBSTITUTION = intArrayOf(
		70, 192, 160, 53, 221, 155, 60, 66, 176, 6,
		24, 196, 201, 164, 230, 251, 47, 146, 62, 82,
		95, 26, 92, 115, 8, 10, 29, 195, 232, 39,
		5, 17, 199, 103, 99, 127, 122, 161, 207, 11,
		213, 234, 83, 43, 102, 211, 13, 249, 254, 48,
		126, 222, 52, 30, 118, 20, 233, 22, 124, 253,
		119, 188, 138, 107, 46, 41, 134, 185, 55, 51,
		218, 202, 137, 179, 89, 236, 101, 1, 128, 88,
		224, 239, 150, 81, 174, 0, 194, 217, 132, 93,
		193, 85, 37, 148, 121, 216, 166, 139, 156, 84,
		106, 227, 180, 177, 69, 208, 74, 152, 28, 4,
		241, 35, 140, 145, 75, 76, 91, 133, 44, 65,
		80, 151, 12, 184, 49, 170, 104, 136, 96, 235,
		71, 125, 33, 219, 18, 131, 181, 245, 220, 112,
		182, 98, 50, 178, 157, 225, 212, 149, 229, 63,
		226, 203, 7, 163, 242, 171, 255, 197, 173, 73,
		21, 16, 135, 200, 111, 215, 23, 231, 204, 210,
		243, 110, 223, 31, 175, 214, 113, 144, 129, 190,
		172, 165, 117, 147, 68, 40, 90, 168, 3, 100,
		86, 158, 141, 159, 97, 58, 54, 15, 78, 108,
		9, 94, 64, 186, 209, 105, 79, 130, 206, 14,
		109, 25, 240, 191, 167, 87, 38, 67, 169, 120,
		77, 246, 142, 198, 61, 250, 205, 154, 114, 56,
		57, 153, 2, 27, 162, 42, 143, 248, 252, 45,
		59, 187, 244, 36, 34, 247, 237, 19, 123, 32,
		183, 228, 72, 189, 238, 116
	)

	// Declared after SEGMENT_KEYS because unpackStrings reads it while this initializer runs. The
	// second call starts writing at the index the first call returned, so the two chunks fill
	// consecutive slots.
	private val encodedStrings: Array<String?> = arrayOfNulls<String>(25).also { table ->
		val count = unpackStrings("", 7, 86, table, 0)
		unpackStrings("", 49, 100, table, count)
	}

	// Cache parallel to encodedStrings and indexed by the same slot; a null entry means the slot
	// is not decoded yet.
	private val decodedStrings = arrayOfNulls<String>(25)

	fun getBackendToolWindowMode(id : String?, session : ClientProjectSession): ToolWindowExtractorMode
	{
		// The first source that yields a mode wins, so a registry override beats every extractor,
		// extension point or factory.
		val mode = if (id == null) {
			//All tool windows with id null are not considered for extraction
			ToolWindowExtractorMode.DISABLE
		} else {
			//Tool windows that have overrides passed from the registry
			val forcedMode = getForcedMode(id)
			if (forcedMode != null) {
				forcedMode
			} else {
				val extractor = findViewModelExtractor(id, session)
				if (extractor != null) {
					extractor.mode
				} else {
					//Standard tool window API
					val ep = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
					if (ep != null) {
						ep.mode
					} else {
						// A factory of type ViewModelToolWindowFactory gets PER_CLIENT; any other
						// factory, or none, falls back to the built-in per-id defaults.
						when(findToolWindowFactory(id)) {
							is ViewModelToolWindowFactory -> ToolWindowExtractorMode.PER_CLIENT
							else -> getDefaultMode(id, session)
						}
					}
				}
			}
		}


		// This check runs after every source, including registry overrides, so a controller never
		// receives a mode that reports itself unsupported; non-controller sessions keep such a
		// mode.
		return if (session.isController && mode.isUnsupported) {
			//Unsupported modes are disabled for the controller
			ToolWindowExtractorMode.DISABLE
		}else{
			mode
		}
	}

	private fun getDefaultMode(id : String, session: ClientProjectSession) : ToolWindowExtractorMode{
		// toInt keeps only the low 32 bits of the literal, and the same key is passed to every
		// decryptString call in this method.
		val key = 100487818040364L.toInt()
		// Ids matched here get the same mode no matter which session asks.
		return when(id){
			decryptString(1531815090 - 30574, 1531815090 - 40588, key) -> ToolWindowExtractorMode.MIRROR
			decryptString(1531815090 - 30571, -1531815090 + 36913, key) -> ToolWindowExtractorMode.MIRROR
			decryptString(1531815090 - 30572, 1531815090 - 10407, key) -> ToolWindowExtractorMode.MIRROR
			decryptString(1531815090 - 30577, -1531815090 + 39755, key) -> ToolWindowExtractorMode.MIRROR
			decryptString(1531815090 - 30578, 1531815090 - 26959, key) -> ToolWindowExtractorMode.FALLBACK
			decryptString(1531815090 - 30575, 1531815090 - 22404, key) -> ToolWindowExtractorMode.DISABLE
			else -> {
				val appSession = session.appSession
				// Unmatched ids default to PROJECTOR_STEALING for a controller application session
				// and to UNSUPPORTED otherwise.
				if (appSession.isController) {
					when {
						id == decryptString(1531815090 - 30576, 1531815090 - 32486, key) -> {
							if (Registry.`is`(decryptString(1531815090 - 30565, 1531815090 - 38650, key))) {
								ToolWindowExtractorMode.PROJECTOR_INSTANCING
							} else {
								ToolWindowExtractorMode.PER_CLIENT
							}
						}
						// The registry check is part of the branch condition, so a matching id
						// whose flag is set does not stop here and continues to the later
						// branches.
						id == decryptString(1531815090 - 30566, -1531815090 + 25768, key) &&
							!Registry.`is`(decryptString(1531815090 - 30563, -1531815090 + 25761, key)) -> ToolWindowExtractorMode.MIRROR
						// Takes FALLBACK only when the Lux debugger is not in use for this
						// application session.
						id == decryptString(1531815090 - 30564, -1531815090 + 32167, key) &&
							!BackendDebuggerHost.useLuxDebugger(appSession) -> ToolWindowExtractorMode.FALLBACK
						id == decryptString(1531815090 - 30569, -1531815090 + 15273, key) -> {
							if (Registry.`is`(decryptString(1531815090 - 30570, -1531815090 + 13520, key))) {
								ToolWindowExtractorMode.PROJECTOR_INSTANCING
							} else {
								ToolWindowExtractorMode.FALLBACK
							}
						}
						else -> ToolWindowExtractorMode.PROJECTOR_STEALING
					}
				} else {
					when {
						id == decryptString(1531815090 - 30567, 1531815090 - 25140, key) &&
							Registry.`is`(decryptString(1531815090 - 30568, 1531815090 - 24516, key)) -> ToolWindowExtractorMode.MIRROR
						id == decryptString(1531815090 - 30557, -1531815090 + 21902, key) -> ToolWindowExtractorMode.MIRROR
						id == decryptString(1531815090 - 30558, -1531815090 + 24840, key) -> ToolWindowExtractorMode.PER_CLIENT
						id == decryptString(1531815090 - 30555, 1531815090 - 11073, key) -> ToolWindowExtractorMode.PER_CLIENT
						else -> ToolWindowExtractorMode.UNSUPPORTED
					}
				}
			}
		}
	}

	// Returns true only for an exact, case-sensitive match with one of two decoded ids.
	fun isSafeToolWindow(id : String) : Boolean{
		val key = 83939781062839L.toInt()
		return id == decryptString(1059832020 - 63237, -1059700950 - 58973, key) ||
			id == decryptString(1059832020 - 63242, -1059832020 + 65474, key)
	}

	private fun getForcedMode(id : String): ToolWindowExtractorMode? {
		val key = 124168417750335L.toInt()
		// The registry value is a semicolon-separated list of id=MODE pairs, and an empty value
		// means there are no overrides.
		val registry = Registry.stringValue(decryptString(-913164690 - 57899, -913164690 - 56322, key))
		if(registry.isEmpty())
			return null
		for(keyEntry in registry.split(';')) {
			// limit = 2 keeps any further '=' inside the value, so 'a=b=c' yields id 'a' and value
			// 'b=c', which valueOf then rejects.
			val keyValueSplit = keyEntry.split('=', limit = 2)
			//Entries without a value are skipped
			if(keyValueSplit.size != 2)
				continue
			val toolWindowId = keyValueSplit[0].trim()
			val mode = keyValueSplit[1].trim()
			// Entries are scanned in order, and the first entry whose id matches and whose mode
			// name is a valid enum constant is returned.
			if(id == toolWindowId) {
				try {
					// valueOf is case-sensitive: after trimming, ' MIRROR ' works but 'mirror'
					// throws.
					return ToolWindowExtractorMode.valueOf( mode )
				}
				catch(e : IllegalArgumentException) {
					// An invalid mode is only logged, so a later entry for the same id can still
					// supply the mode.
					Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
				}
			}
		}
		return null
	}

	fun getSupportedToolWindowsList() : String {
		val key = 126420333217394L.toInt()
		// The bundle key depends only on the running IDE platform, not on the session.
		val isCLionOrObjC = PlatformUtils.isCLion() || PlatformUtils.isAppCode()
		return if(isCLionOrObjC){
			SplitBackendBundle.message(decryptString(2029094670 + 47102, 2029094670 + 32704, key))
		}else{
			SplitBackendBundle.message(decryptString(2029094670 + 47093, 2029094670 + 50937, key))
		}
	}

	//Splits a packed chunk into length-prefixed segments and stores each unmasked segment in the table
	private fun unpackStrings(packed: String, firstLength: Int, chunkKey: Int, table: Array<String?>, start: Int): Int {
		// An empty chunk adds nothing and returns the start index unchanged.
		if (packed.isEmpty()) return start
		var count = start
		var segmentLength = firstLength
		// Starting at -1 lets the increment at the top of the loop land on 0 for the first segment
		// and skip the length character before each later segment.
		var offset = -1
		while (true) {
			offset++
			val chars = packed.substring(offset, offset + segmentLength).toCharArray()
			var position = 0
			do {
				// Each character is xored with chunkKey mixed with a per-position key, cycling
				// through the seven SEGMENT_KEYS.
				chars[position] = (chars[position].code xor (chunkKey xor SEGMENT_KEYS[position % 7])).toChar()
				position++
			} while (position < chars.size)
			table[count++] = String(chars).intern()
			offset += segmentLength
			if (offset >= packed.length)
				return count
			// The character right after a segment holds the next segment's length as its code. For
			// example, with firstLength 3, characters 0 to 2 form the first segment, character 3
			// gives length L, and characters 4 to 3+L form the next segment.
			segmentLength = packed[offset].code
		}
	}

	//Decodes the table entry selected by the arguments once and caches the result
	private fun decryptString(index: Int, seed: Int, key: Int): String {
		// Only the low 16 bits select the slot, and the arguments must produce a value below 25 or
		// the array accesses throw.
		val slot = (index xor key xor 0xfffff969.toInt()) and 0xffff
		if (decodedStrings[slot] == null) {
			// A slot with no encoded entry returns an empty string and leaves the cache empty, so
			// the slot is tried again on the next call.
			val chars = (encodedStrings[slot] ?: return "").toCharArray()
			// The low byte of the first encoded character selects the amount subtracted from both
			// starting keys.
			val shift = SUBSTITUTION[chars[0].code and 0xff]
			val mixed = seed xor key
			// Even positions start from the low byte of seed xor key and odd positions from the
			// next byte. The subtraction wraps modulo 256: for example, 10 minus 30 gives -20,
			// which is corrected to 236.
			var evenKey = (mixed and 0xff) - shift
			if (evenKey < 0) {
				evenKey += 256
			}
			var oddKey = ((mixed and 0xffff) ushr 8) - shift
			if (oddKey < 0) {
				oddKey += 256
			}
			for (position in chars.indices) {
				if (position % 2 == 0) {
					chars[position] = (chars[position].code xor evenKey).toChar()
					// The key is rotated right by three bits within a byte and mixed with the
					// decoded character. Each character's key therefore depends on all earlier
					// characters of the same parity, so decoding must run front to back.
					evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
				} else {
					chars[position] = (chars[position].code xor oddKey).toChar()
					oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
				}
			}
			// Interning lets the returned string be shared with equal constants elsewhere.
			decodedStrings[slot] = String(chars).intern()
		}
		return decodedStrings[slot]!!
	}
}
