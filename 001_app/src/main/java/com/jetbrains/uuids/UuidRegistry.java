/*
 * Builds an eight-byte key from a long that x2 returns, decrypts length-prefixed blocks from two
 * embedded strings, and parses the text into fourteen public static UUID fields, all inside the
 * static initializer. Each decrypted block goes through decodeUtf8, is interned and is stored in
 * one shared array, and the fields are set only when at least one block was decoded. Any failure
 * is thrown on, so loading the class fails.
 */
package com.jetbrains.uuids;

import com.intellij.ide.V.G.x2;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UuidRegistry {
	static {
		try {
			long k;
			k = x2.a(3190007553290812097L, -1822751791868443109L, null).a(114719899632502L) ^ 0x1a52a488580aL;
			// The four-slot array is created only when none is set, so an array installed earlier
			// through setStringCache is kept.
			if (getStringCache() == null) {
				setStringCache(new String[4]);
			}
			Cipher c;
			c = Cipher.getInstance("\u0044\u0045\u0053/\u0043\u0042\u0043/\u0050\u004B\u0043\u0053\u0035\u0050\u0061\u0064\u0064\u0069\u006E\u0067");
			SecretKeyFactory f;
			f = SecretKeyFactory.getInstance("\u0044\u0045\u0053");
			byte[] r;
			r = new byte[8];
			// the DES key is the eight bytes of k, most significant first
			r[0] = (byte) ((int) (k >>> 56));
			for (int x = 1; x < 8; x++) {
				// Shifting left drops the bytes already taken, and the unsigned shift keeps the
				// next one; for x=1, r[1] holds bits 55 to 48 of k.
				r[x] = (byte) ((int) ((k << (x * 8)) >>> 56));
			}
			// Cipher is initialised once; each doFinal call resets it, so every block is decrypted
			// on its own with the same all-zero IV.
			c.init(Cipher.DECRYPT_MODE, f.generateSecret(new DESKeySpec(r)), new IvParameterSpec(new byte[8]));
			String[] sa;
			sa = new String[14];
			int st;
			st = 0;
			// each block is a length character followed by that many encrypted bytes
			String data1;
			data1 = "";
			int tl;
			tl = data1.length();
			char c1;
			// The first block's length is the code of '(', and each later length is read from the
			// char just after the block before it.
			c1 = '(';
			int p;
			p = -1;
			while (tl > 0) {
				// Starting p at -1 makes the first block begin at index 0; later this step skips
				// the length char.
				p++;
				String s1;
				// ISO-8859-1 turns each char from 0 to 255 into one byte, so the chars come back
				// as the raw encrypted bytes.
				s1 = decodeUtf8(c.doFinal(data1.substring(p, p + c1).getBytes("ISO-8859-1"))).intern();
				sa[st++] = s1;
				if ((p += c1) >= tl) {
					break;
				}
				c1 = data1.charAt(p);
			}
			String data2;
			data2 = "";
			int tl2;
			tl2 = data2.length();
			char c2;
			c2 = '(';
			int p2;
			p2 = -1;
			while (tl2 > 0) {
				p2++;
				String s2;
				s2 = decodeUtf8(c.doFinal(data2.substring(p2, p2 + c2).getBytes("ISO-8859-1"))).intern();
				// st carries on from the first loop, so these results follow the first string's in
				// sa.
				sa[st++] = s2;
				if ((p2 += c2) >= tl2) {
					break;
				}
				c2 = data2.charAt(p2);
			}
			if (st > 0) {
			UuidRegistry.uuid0 = UUID.fromString(sa[0]);
			UuidRegistry.uuid1 = UUID.fromString(sa[1]);
			UuidRegistry.uuid2 = UUID.fromString(sa[2]);
			UuidRegistry.uuid3 = UUID.fromString(sa[3]);
			UuidRegistry.uuid4 = UUID.fromString(sa[4]);
			UuidRegistry.uuid5 = UUID.fromString(sa[5]);
			UuidRegistry.uuid6 = UUID.fromString(sa[6]);
			UuidRegistry.uuid7 = UUID.fromString(sa[7]);
			UuidRegistry.uuid8 = UUID.fromString(sa[8]);
			UuidRegistry.uuid9 = UUID.fromString(sa[9]);
			UuidRegistry.uuid10 = UUID.fromString(sa[10]);
			UuidRegistry.uuid11 = UUID.fromString(sa[11]);
			UuidRegistry.uuid12 = UUID.fromString(sa[12]);
			UuidRegistry.uuid13 = UUID.fromString(sa[13]);
			}
		} catch (Throwable x1) {
			// The generic helper throws the caught throwable unchanged, checked ones included,
			// without wrapping it first.
			throw rethrow(x1);
		}
	}

	public static UUID uuid0;

	public static UUID uuid1;

	public static UUID uuid2;

	public static UUID uuid3;

	public static UUID uuid4;

	public static UUID uuid5;

	public static UUID uuid6;

	public static UUID uuid7;

	public static UUID uuid8;

	public static UUID uuid9;

	public static UUID uuid10;

	public static UUID uuid11;

	public static UUID uuid12;

	public static UUID uuid13;

	private static String[] stringCache;

	public static void setStringCache(String[] param0) {
		stringCache = param0;
	}

	public static String[] getStringCache() {
		return stringCache;
	}

	// bytes below 192 map directly to a char; higher lead bytes start a two- or three-byte sequence
	private static String decodeUtf8(byte[] b) {
		int c;
		c = b.length;
		char[] r;
		r = new char[c];
		int i;
		int p2;
		p2 = 0;
		for (int p = 0; p < c; p++) {
			// Example: bytes 0xC3 0xA9 give i=195, which is below 224, so the char is
			// ((195&0x1f)<<6)|(0xA9&0x3f) = 192+41 = 233.
			if ((i = 0xff & b[p]) < 192) {
				r[p2++] = (char) i;
			} else if (i < 224) {
				r[p2++] = (char) (((i & 0x1f) << 6) | (b[++p] & 0x3f));
			} else if (p < (c - 2)) {
				r[p2++] = (char) (((i & 0x0f) << 12) | ((b[++p] & 0x3f) << 6) | (b[++p] & 0x3f));
			}
		}
		// Multi-byte sequences yield one char each, so only the first p2 slots are used.
		return new String(r, 0, p2);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast to T is erased, so the throwable is thrown as it is, and the RuntimeException
		// return type lets callers write throw rethrow(x).
		throw (T) t;
	}
}
