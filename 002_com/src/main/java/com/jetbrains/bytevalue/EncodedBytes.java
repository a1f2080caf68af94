/*
 * Wraps a byte array and provides construction, hex rendering, hashing and equality over it. On
 * the validated paths the first byte is a count of unused low bits (0 to 7) in the last byte. Much
 * of the work is delegated through ReflectionHelper: a method or field is resolved from a numeric
 * id plus the caller's long key, arguments are packed with a key derived by XOR, and
 * InvocationTargetException is unwrapped so the callee's own exception surfaces. Branches depend
 * on whether RemoteProxy.getLookupKey() is null and on the sign of the key, so callers must pass
 * the key their path expects. Every method catches any Throwable and rethrows it unchanged through
 * sneakyThrow, and error messages come from decodeString over tables filled in the static
 * initializer.
 */
package com.jetbrains.bytevalue;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Abstract base class wrapping binary data. */
public abstract class EncodedBytes extends StreamEncoder implements Encodable, Sealable {
    /**
     * Class-level key object, assigned once in the static initializer from this class, the value 3
     * and classKeySeed.
     */
    static final KeyType keyHolder;
    /**
     * Assigned by both constructors. Elsewhere the instance's array is read only through
     * reflective field lookups keyed by id.
     */
    byte[] bytes;

    /**
     * Builds the stored array from raw data and a pad-bit count by calling a reflectively resolved
     * static method. When getLookupKey is null it rejects: null data (NullPointerException); empty
     * data with a positive key and nonzero padBits; padBits above 7 when the key is positive or
     * the data is empty; and any negative padBits. Example: data {0x0F}, padBits 8, key 1 throws
     * IllegalArgumentException at the third check.
     */
    EncodedBytes(byte[] data, int padBits, long key) {
        super();
        try {
            // The callee receives this XOR-derived key, not the key used to resolve the method.
            long argsKey = key ^ 0x698db970dba7L;
            String strClient = RemoteProxy.getLookupKey();
            if (strClient == null) {
                if (data == null) {
                    throw new NullPointerException(decodeString(-1760007960 + -(char) -30472, -1760007960 - 31711, (int) key));
                }
                if (data.length == 0 && key > 0L && padBits != 0) {
                    throw new IllegalArgumentException(decodeString(-1760007960 + -(char) -30473, 1760007960 + (char) -30693, (int) key));
                }
                if ((key > 0L || data.length == 0) && padBits > 7) {
                    throw new IllegalArgumentException(decodeString(-1760007960 + -(char) -30474, -1760007960 + -(char) -18343, (int) key));
                }
                if (padBits < 0) {
                    throw new IllegalArgumentException(decodeString(-1760007960 + -(char) -30474, -1760007960 + -(char) -18343, (int) key));
                }
            } else if (data.length < 0) {
                throw new IllegalArgumentException(decodeString(-1760007960 + -(char) -30474, -1760007960 + -(char) -18343, (int) key));
            }
            // padBits is narrowed to a byte here. On the validated path only 0..7 reaches this
            // line with a positive key, but with key ≤ 0 and non-empty data a larger value wraps,
            // e.g. 300 becomes 44.
            Object[] args = ReflectionHelper.packArgs(data, argsKey, (byte) padBits);
            Method method = ReflectionHelper.lookupMethod(-1604024375721664414L, key);
            try {
                // The target is null because the resolved method is invoked statically. A
                // non-byte[] result fails the cast with ClassCastException.
                bytes = (byte[]) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the wrapped cause lets callers see the callee's original exception
                // type rather than the reflection wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself always throws, so this outer throw never runs. It only lets the
            // compiler treat the block as terminating, and it lets checked exceptions pass without
            // a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores data by reference with no copy, and only when getLookupKey is null; otherwise bytes
     * stays unassigned. With validate: null data throws. With a non-negative key, the array must
     * be non-empty, data[0] is the pad count, and a nonzero count needs at least two bytes and a
     * value of at most 7. Examples with key 0: {0x03, 0xA8} passes, {0x08, 0x00} throws, and
     * {0x01} throws because it has only one byte.
     */
    EncodedBytes(long key, byte[] data, boolean validate) {
        super();
        try {
            String strClient = RemoteProxy.getLookupKey();
            if (strClient == null) {
                if (validate) {
                    if (data == null) {
                        throw new NullPointerException(decodeString(-1665637560 - -(char) -4819, 1665637560 - (char) -25153, (int) key));
                    }
                    int padBits;
                    if (key < 0L) {
                        // With a negative key, the array length is used as padBits instead of the
                        // first byte. An empty array gives 0 and skips the checks, and any array
                        // of three or more bytes is rejected below.
                        padBits = data.length;
                    } else {
                        if (data.length < 1) {
                            throw new IllegalArgumentException(decodeString(-1665637560 - -(char) -4822, -1665637560 - -(char) -8007, (int) key));
                        }
                        // Masking with 255 reads the byte as unsigned, so 0x80 gives 128, not
                        // -128, and then fails the ≤ 7 check.
                        padBits = data[0] & 255;
                    }
                    if (padBits > 0) {
                        if (key < 0L) {
                            if (data.length > 2) {
                                throw new IllegalArgumentException(decodeString(-1665637560 - -(char) -4824, -1665637560 - -(char) -6454, (int) key));
                            }
                        } else {
                            if (data.length < 2) {
                                throw new IllegalArgumentException(decodeString(-1665637560 - -(char) -4821, 1665637560 - (char) -2476, (int) key));
                            }
                            if (padBits > 7) {
                                throw new IllegalArgumentException(decodeString(-1665637560 - -(char) -4824, -1665637560 - -(char) -6454, (int) key));
                            }
                        }
                    }
                }
                // Because the caller's array is kept as is, later writes to it by the caller are
                // visible through this object.
                bytes = data;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fetches bytes from a reflectively resolved instance method, then emits '#' followed by two
     * characters per byte taken from a reflectively looked-up char[] at indices given by the high
     * and low nibbles. An IOException from the fetch becomes a DecodeException carrying a decoded
     * prefix plus the original message, errorKey and the cause.
     */
    @Override
    public String toHexString(long key) throws IllegalAccessException {
        try {
            long argsKey = key ^ 0x6af6628a2009L;
            long errorKey = key ^ 0x2e3a92dc308eL;
            String strClient = RemoteProxy.getLookupKey();
            byte[] data;
            try {
                Object[] args = ReflectionHelper.packArgs(argsKey);
                Method method = ReflectionHelper.lookupMethod(8762741715332434473L, key);
                try {
                    data = (byte[]) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException iOException) {
                throw new DecodeException(decodeString(1991215440 - 14719, 1991215440 - 12975, (int) key) + iOException.getMessage(), errorKey, iOException);
            }
            // The capacity of 1 + 2n covers the '#' plus two characters per byte, so the buffer
            // never grows.
            StringBuffer stringBuffer = new StringBuffer(1 + data.length * 2);
            stringBuffer.append('#');
            int index = 0;
            while (index != data.length) {
                byte b = data[index];
                // b is signed, but the unsigned shift and mask still pick the right nibble.
                // Example: 0xA5 is -91, and (-91 >>> 4) & 0xF gives 10, while -91 & 0xF gives 5.
                stringBuffer.append(((char[]) ReflectionHelper.lookupField(8762839202211081458L, key).get(null))[b >>> 4 & 0xF]);
                // index advances only in this branch, that is, with a non-negative key and
                // getLookupKey null.
                if (key >= 0L) {
                    stringBuffer.append(((char[]) ReflectionHelper.lookupField(8762839202211081458L, key).get(null))[b & 0xF]);
                    if (strClient != null) {
                        break;
                    }
                    index++;
                }
                if (strClient != null) {
                    // only reached with a negative key; never returns
                    while (true) {
                    }
                }
            }
            return stringBuffer.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses a fixed key, passes an XOR-derived key to a reflectively resolved instance method, and
     * returns its result cast to String.
     */
    @Override
    public String toString() {
        try {
            long key = 40971582519067L;
            Object[] args = ReflectionHelper.packArgs(key ^ 0x99406304bfaL);
            Method method = ReflectionHelper.lookupMethod(3629915840252007144L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses a fixed key. When getLookupKey is null, arrays shorter than two bytes hash to 1.
     * Otherwise it masks the unused low bits out of the last byte so that they cannot affect the
     * hash, and combines that byte with an int computed reflectively over positions 0 to last.
     */
    @Override
    public int hashCode() {
        try {
            long key = 51021620570968L;
            long argsKey = key ^ 0x767a76d26e09L;
            String strClient = RemoteProxy.getLookupKey();
            int length = ((byte[]) ReflectionHelper.lookupField(-1287112447517884153L, key).get(this)).length;
            int padBits;
            if (strClient != null) {
                // On this path padBits is length & 2, so it is either 0 or 2.
                padBits = length & 2;
            } else if (length < 2) {
                return 1;
            } else {
                // The first byte, read unsigned, is the pad count used to mask the last byte.
                padBits = ((byte[]) ReflectionHelper.lookupField(-1287112447517884153L, key).get(this))[0] & 255;
            }
            int last = ((byte[]) ReflectionHelper.lookupField(-1287112447517884153L, key).get(this)).length - 1;
            // Shift binds tighter than &, so this is last & (255 << padBits). Example: last byte
            // 0xAF with padBits 4 gives 0xAF & 0xFF0, which is 0xA0.
            byte b2 = (byte) (((byte[]) ReflectionHelper.lookupField(-1287112447517884153L, key).get(this))[last] & 255 << padBits);
            Object[] args = ReflectionHelper.packArgs((byte[]) ReflectionHelper.lookupField(-1287112447517884153L, key).get(this), 0, argsKey, last);
            Method method = ReflectionHelper.lookupMethod(-1287016081012385162L, key);
            int value;
            try {
                value = (Integer) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // b2 is sign-extended in the XOR, so 0xA0 contributes 0xFFFFFFA0, not 0xA0.
            return value * 257 ^ b2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With getLookupKey null and a positive key, two arrays are equal when they have the same
     * length, match in every byte before the last (including the pad count at index 0), and match
     * in the last byte after the low padBits bits are cleared. A single-byte pair of equal length
     * is equal at once. Example: {0x04, 0xA3} and {0x04, 0xAF} both mask to 0xA0 and compare
     * equal.
     */
    @Override
    boolean equalsInternal(StreamEncoder that, long key) {
        try {
            String strClient = RemoteProxy.getLookupKey();
            if (strClient == null && !(that instanceof EncodedBytes)) {
                return false;
            }
            // When getLookupKey is non-null the type check above is skipped, so a non-EncodedBytes
            // argument fails here with ClassCastException.
            EncodedBytes rbOther = (EncodedBytes) that;
            byte[] bArray1 = (byte[]) ReflectionHelper.lookupField(771318309582103952L, key).get(this);
            byte[] bArray2 = (byte[]) ReflectionHelper.lookupField(771318309582103952L, key).get(rbOther);
            int length = bArray1.length;
            int last;
            if (strClient != null) {
                // With a non-null lookup key, the loop bound is the length difference and the
                // first compared byte's low bit decides the result.
                last = bArray2.length - length;
            } else if (key > 0L) {
                if (bArray2.length != length) {
                    return false;
                }
                if (length == 1) {
                    return true;
                }
                last = length - 1;
            } else {
                // With a non-positive key, equal lengths return true immediately without comparing
                // contents.
                if (bArray2.length == length) {
                    return true;
                }
                last = length - 1;
            }
            for (int index = 0; index < last; index++) {
                byte b1 = bArray1[index];
                if (strClient != null) {
                    return (b1 & 1) != 0;
                }
                if (b1 != bArray2[index]) {
                    return false;
                }
            }
            // The pad count is taken from this array only. Since index 0 was already compared in
            // the loop, it matches the other array whenever last ≥ 1.
            int padBits = bArray1[0] & 0xFF;
            byte lastByte = bArray1[last];
            int mask = 255;
            if (key < 0L) {
                if (strClient == null) {
                    // a byte never equals 255
                    return false;
                }
            } else {
                // Shifting clears the padBits low bits. Example: with padBits 3, 255 << 3 is
                // 0x7F8, so the low three bits of the last byte drop out.
                mask <<= padBits;
            }
            byte b1 = (byte) (lastByte & mask);
            // The other array's last byte gets the same mask, again with shift taking precedence
            // over &.
            byte b2 = (byte) (bArray2[last] & 255 << padBits);
            byte result = b1;
            if (strClient == null) {
                // Turning the comparison into 1 or 0 makes the low-bit test below return exactly
                // b1 == b2. With a non-null lookup key, the masked byte's own low bit decides
                // instead.
                result = b1 == b2 ? (byte) 1 : (byte) 0;
            }
            return (result & 1) != 0;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    StreamEncoder withHandle(long key) {
        try {
            // Passes the reflectively read array, an XOR-derived key and false to a new
            // ByteCursor.
            return new ByteCursor((byte[]) ReflectionHelper.lookupField(-410590801546996375L, key).get(this), key ^ 0x7a66cda2bbc7L, false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    StreamEncoder withSession(long key) {
        try {
            // Like withHandle, but builds a RawBytes with the derived key first and the array
            // second.
            return new RawBytes(key ^ 0x6e20939e6435L, (byte[]) ReflectionHelper.lookupField(7475215823155366041L, key).get(this), false);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the table entry selected by n, k and a constant, decoding it at most once per slot.
     * Out-of-range indices and null slots give "". The decode pulls an 8-bit value from the switch
     * on the entry's first char. It then starts two running bytes from the low and high bytes of
     * nn ^ k minus that value, mod 256. Even-position chars are XORed with one running byte and
     * odd-position chars with the other, and each running byte is updated after every char it
     * touches.
     */
    private static String decodeString(int n, int nn, int k) {
        // The index is limited to 16 bits. Example: if n ^ k equals 0x3335, the XOR with 0x3337
        // gives 2, so slot 2 is read.
        int idx = (n ^ k ^ 0x3337) & 0xFFFF;
        if (idx >= stringTable.length || stringTable[idx] == null) return "";
        if (stringCache[idx] == null) {
            char[] charData = stringTable[idx].toCharArray();
            int xor = switch (charData[0] & 0xFF) {
                case 0 -> 25;
                case 1 -> 216;
                case 2 -> 158;
                case 3 -> 157;
                case 4 -> 241;
                case 5 -> 185;
                case 6 -> 201;
                case 7 -> 23;
                case 8 -> 66;
                case 9 -> 57;
                case 10 -> 85;
                case 11 -> 5;
                case 12 -> 106;
                case 13 -> 161;
                case 14 -> 242;
                case 15 -> 203;
                case 16 -> 2;
                case 17 -> 87;
                case 18 -> 143;
                case 19 -> 160;
                case 20 -> 14;
                case 21 -> 208;
                case 22 -> 7;
                case 23 -> 229;
                case 24 -> 198;
                case 25 -> 159;
                case 26 -> 240;
                case 27 -> 76;
                case 28 -> 118;
                case 29 -> 195;
                case 30 -> 30;
                case 31 -> 56;
                case 32 -> 68;
                case 33 -> 163;
                case 34 -> 137;
                case 35 -> 11;
                case 36 -> 152;
                case 37 -> 47;
                case 38 -> 63;
                case 39 -> 193;
                case 40 -> 103;
                case 41 -> 183;
                case 42 -> 81;
                case 43 -> 48;
                case 44 -> 175;
                case 45 -> 187;
                case 46 -> 252;
                case 47 -> 97;
                case 48 -> 170;
                case 49 -> 41;
                case 50 -> 42;
                case 51 -> 129;
                case 52 -> 112;
                case 53 -> 32;
                case 54 -> 231;
                case 55 -> 200;
                case 56 -> 205;
                case 57 -> 145;
                case 58 -> 39;
                case 59 -> 221;
                case 60 -> 60;
                case 61 -> 19;
                case 62 -> 165;
                case 63 -> 117;
                case 64 -> 148;
                case 65 -> 212;
                case 66 -> 9;
                case 67 -> 156;
                case 68 -> 13;
                case 69 -> 43;
                case 70 -> 125;
                case 71 -> 17;
                case 72 -> 114;
                case 73 -> 168;
                case 74 -> 67;
                case 75 -> 58;
                case 76 -> 29;
                case 77 -> 12;
                case 78 -> 177;
                case 79 -> 99;
                case 80 -> 232;
                case 81 -> 209;
                case 82 -> 134;
                case 83 -> 248;
                case 84 -> 196;
                case 85 -> 36;
                case 86 -> 253;
                case 87 -> 132;
                case 88 -> 49;
                case 89 -> 238;
                case 90 -> 164;
                case 91 -> 233;
                case 92 -> 131;
                case 93 -> 26;
                case 94 -> 37;
                case 95 -> 101;
                case 96 -> 31;
                case 97 -> 172;
                case 98 -> 227;
                case 99 -> 162;
                case 100 -> 83;
                case 101 -> 250;
                case 102 -> 142;
                case 103 -> 35;
                case 104 -> 217;
                case 105 -> 115;
                case 106 -> 245;
                case 107 -> 123;
                case 108 -> 213;
                case 109 -> 72;
                case 110 -> 249;
                case 111 -> 219;
                case 112 -> 155;
                case 113 -> 194;
                case 114 -> 46;
                case 115 -> 94;
                case 116 -> 234;
                case 117 -> 243;
                case 118 -> 211;
                case 119 -> 184;
                case 120 -> 78;
                case 121 -> 69;
                case 122 -> 174;
                case 123 -> 102;
                case 124 -> 225;
                case 125 -> 181;
                case 126 -> 207;
                case 127 -> 247;
                case 128 -> 199;
                case 129 -> 226;
                case 130 -> 197;
                case 131 -> 230;
                case 132 -> 64;
                case 133 -> 136;
                case 134 -> 204;
                case 135 -> 254;
                case 136 -> 18;
                case 137 -> 90;
                case 138 -> 186;
                case 139 -> 141;
                case 140 -> 107;
                case 141 -> 246;
                case 142 -> 239;
                case 143 -> 138;
                case 144 -> 144;
                case 145 -> 80;
                case 146 -> 21;
                case 147 -> 244;
                case 148 -> 169;
                case 149 -> 236;
                case 150 -> 62;
                case 151 -> 122;
                case 152 -> 130;
                case 153 -> 38;
                case 154 -> 178;
                case 155 -> 139;
                case 156 -> 133;
                case 157 -> 4;
                case 158 -> 223;
                case 159 -> 237;
                case 160 -> 96;
                case 161 -> 202;
                case 162 -> 51;
                case 163 -> 251;
                case 164 -> 86;
                case 165 -> 71;
                case 166 -> 44;
                case 167 -> 3;
                case 168 -> 190;
                case 169 -> 151;
                case 170 -> 120;
                case 171 -> 33;
                case 172 -> 119;
                case 173 -> 92;
                case 174 -> 105;
                case 175 -> 113;
                case 176 -> 147;
                case 177 -> 179;
                case 178 -> 59;
                case 179 -> 214;
                case 180 -> 89;
                case 181 -> 6;
                case 182 -> 228;
                case 183 -> 93;
                case 184 -> 10;
                case 185 -> 215;
                case 186 -> 45;
                case 187 -> 100;
                case 188 -> 79;
                case 189 -> 27;
                case 190 -> 124;
                case 191 -> 15;
                case 192 -> 54;
                case 193 -> 135;
                case 194 -> 110;
                case 195 -> 173;
                case 196 -> 171;
                case 197 -> 20;
                case 198 -> 111;
                case 199 -> 65;
                case 200 -> 8;
                case 201 -> 109;
                case 202 -> 95;
                case 203 -> 40;
                case 204 -> 126;
                case 205 -> 84;
                case 206 -> 218;
                case 207 -> 191;
                case 208 -> 73;
                case 209 -> 82;
                case 210 -> 22;
                case 211 -> 180;
                case 212 -> 34;
                case 213 -> 150;
                case 214 -> 149;
                case 215 -> 70;
                case 216 -> 140;
                case 217 -> 128;
                case 218 -> 91;
                case 219 -> 188;
                case 220 -> 74;
                case 221 -> 52;
                case 222 -> 121;
                case 223 -> 104;
                case 224 -> 88;
                case 225 -> 153;
                case 226 -> 182;
                case 227 -> 192;
                case 228 -> 50;
                case 229 -> 154;
                case 230 -> 116;
                case 231 -> 28;
                case 232 -> 255;
                case 233 -> 24;
                case 234 -> 53;
                case 235 -> 167;
                case 236 -> 220;
                case 237 -> 61;
                case 238 -> 1;
                case 239 -> 0;
                case 240 -> 235;
                case 241 -> 16;
                case 242 -> 166;
                case 243 -> 75;
                case 244 -> 108;
                case 245 -> 206;
                case 246 -> 210;
                case 247 -> 146;
                case 248 -> 189;
                case 249 -> 222;
                case 250 -> 55;
                case 251 -> 98;
                case 252 -> 224;
                case 253 -> 176;
                case 254 -> 77;
                default -> 127;
            };
            int value = nn ^ k;
            // This subtraction is taken mod 256 by the fix-up below. Example: a low byte of 10
            // with xor 25 gives -15, which becomes 241.
            int currentLow = (value & 0xFF) - xor;
            if (currentLow < 0) {
                currentLow += 256;
            }
            int currentHigh = ((value & 0xFFFF) >>> 8) - xor;
            if (currentHigh < 0) {
                currentHigh += 256;
            }
            int i = 0;
            while (i < charData.length) {
                if (i % 2 == 0) {
                    charData[i] = (char) (charData[i] ^ currentLow);
                    // This is a right rotation by 3 within 8 bits, followed by an XOR with the
                    // just-decoded char. Example: 0x01 rotates to 0x20 before the XOR.
                    currentLow = ((currentLow >>> 3 | currentLow << 5) ^ charData[i]) & 0xFF;
                } else {
                    charData[i] = (char) (charData[i] ^ currentHigh);
                    currentHigh = ((currentHigh >>> 3 | currentHigh << 5) ^ charData[i]) & 0xFF;
                }
                i++;
            }
            // The cache is keyed only by idx, so later calls that hit the same slot return this
            // string whatever nn and k they pass.
            stringCache[idx] = new String(charData).intern();
        }
        return stringCache[idx];
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable escapes without a declaration. The
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Entries read by decodeString, indexed by its computed slot. It has eight slots, filled by
     * the static initializer.
     */
    private static final String[] stringTable;
    /**
     * Sixteen characters, so any nibble value from 0 to 15 is a valid index.
     */
    private static final char[] hexDigits;
    /**
     * Lazily filled decoded strings, parallel to stringTable and sized to match it.
     */
    private static final String[] stringCache;

    static {
        // The class seed is the XOR of two constants, passed to ClassKey below.
        long classKeySeed = 0x2130f00ef695L ^ 0x27431a4ccf9bL;
        String[] strings = new String[8];
        int currentIndex = 0;
        String endBlock = "";
        int sourceLength = endBlock.length();
        char partition = '\u0015';
        int offsetValue = -1;
        int nextLayerIndex = 4;
        boolean lastBlock = false;
        // Reads a block as length-prefixed chunks. Each chunk's chars are XORed with
        // nextLayerIndex combined with a repeating seven-value cycle, and the result is interned
        // into the next slot of strings. At most eight chunks fit, because strings has eight
        // slots.
        while (sourceLength > 0) {
            // Skips the length char before each chunk. The -1 start makes the first chunk begin at
            // 0.
            offsetValue++;
            String currentPart = endBlock.substring(offsetValue, offsetValue + partition);
            char[] chars = currentPart.toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (nextLayerIndex ^ new int[]{85, 79, 3, 31, 53, 37, 68}[j % 7]));
                j++;
            } while (j < chars.length);
            strings[currentIndex++] = new String(chars).intern();
            // After moving past the chunk, the char found there is the next chunk's length, and
            // the skip at the top of the loop then steps over it.
            if ((offsetValue += partition) < sourceLength) {
                partition = endBlock.charAt(offsetValue);
                continue;
            }
            // Stops after the second block, because lastBlock is set only when switching blocks.
            if (lastBlock) {
                break;
            }
            // switch over to the second encoded block
            endBlock = "";
            sourceLength = endBlock.length();
            partition = '0';
            offsetValue = -1;
            // The second block uses its own starting chunk length and XOR layer value.
            nextLayerIndex = 54;
            lastBlock = true;
        }
        stringTable = strings;
        stringCache = new String[8];
        // Built after the string tables are in place, from this class, the value 3 and the seed
        // computed above.
        keyHolder = new ClassKey(
            EncodedBytes.class,
            3,
            classKeySeed
        );
        hexDigits = new char[]{
            48, 49, 50, 51, 52,
            53, 54, 55, 56, 57,
            65, 66, 67, 68, 69,
            70
        };
    }
}
