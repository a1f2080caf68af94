package com.jetbrains.codeWithMe.certpath;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Builds byte sequences from byte-array parts; all string constants are held encoded and decoded
 * lazily through decode.
 */
public class CertChainBuilder {

    /**
     * Assigned once during class initialization and never reassigned afterwards.
     */
    public static final String MARKER;

    // Concatenates the given arrays and appends a trailing decoded marker string.
    private static byte[] joinBytes(Collection<byte[]> arrays) {
        // Only the low 32 bits of this value reach decode, through the int cast at the call site.
        long seed = 38656916394122L;
        try {
            var byteArrayOutputStream = new ByteArrayOutputStream();
            for (byte[] array : arrays) {
                // Parts are written in iteration order, so the caller's collection order fixes the
                // output layout; an empty collection yields just the trailing marker bytes.
                byteArrayOutputStream.write(array);
            }
            // The first argument selects the cache slot and the second supplies the two starting
            // keys, so both depend on the same seed and must change together.
            byteArrayOutputStream.write(decode(-2084275140 - -(char) -15641, -2084275140 - -(char) -14387, (int) seed)
                    .getBytes(StandardCharsets.UTF_8));

            return byteArrayOutputStream.toByteArray();
        }
        catch (IOException e) {
            // ByteArrayOutputStream does not fail on write in practice; the checked exception from
            // write(byte[]) is wrapped so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static Exception asException(Exception e) {
        return e;
    }

    /**
     * The unchecked cast lets a checked Throwable leave the method without being declared; the
     * declared RuntimeException return type lets callers write "throw rethrow$(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Indexed by the low 16 bits of the mixed first key, so every slot decode can select must
     * exist here.
     */
    private static final String[] encodedStrings;

    /**
     * Same length as encodedStrings; a null slot means not yet decoded.
     */
    private static final String[] decodedCache;

    // Decodes the encoded string in the slot selected by the keys, caching the result.
    private static String decode(int arg0, int arg1, int arg2) {
        // Mixes the seed into the first key and keeps 16 bits, so the slot index always lies in 0
        // to 65535.
        int i = (arg0 ^= arg2 ^ 0x2FB8) & 0xFFFF;
        if (decodedCache[i] == null) {
            char[] result = encodedStrings[i].toCharArray();
            // The first character's low byte picks a per-string offset from this table; any value
            // without a case falls to the default.
            int _key = switch (result[0] & 0xFF) {
                case 0 -> 106;
                case 1 -> 48;
                case 2 -> 157;
                case 8 -> 165;
                case 3 -> 53;
                case 4 -> 69;
                case 10 -> 141;
                case 5 -> 216;
                case 6 -> 34;
                case 9 -> 95;
                case 7 -> 137;
                case 11 -> 30;
                case 12 -> 125;
                case 13 -> 161;
                case 14 -> 236;
                case 15 -> 228;
                case 16 -> 172;
                case 18 -> 234;
                case 17 -> 100;
                case 19 -> 189;
                case 20 -> 23;
                case 21 -> 145;
                case 22 -> 62;
                case 23 -> 191;
                case 24 -> 195;
                case 25 -> 211;
                case 27 -> 93;
                case 28 -> 57;
                case 26 -> 31;
                case 29 -> 213;
                case 30 -> 50;
                case 32 -> 59;
                case 31 -> 24;
                case 33 -> 173;
                case 34 -> 107;
                case 35 -> 3;
                case 36 -> 103;
                case 38 -> 178;
                case 37 -> 44;
                case 40 -> 138;
                case 39 -> 84;
                case 41 -> 206;
                case 42 -> 54;
                case 44 -> 237;
                case 43 -> 123;
                case 46 -> 66;
                case 45 -> 82;
                case 48 -> 17;
                case 47 -> 242;
                case 49 -> 243;
                case 50 -> 207;
                case 51 -> 254;
                case 53 -> 60;
                case 54 -> 227;
                case 52 -> 22;
                case 56 -> 80;
                case 55 -> 132;
                case 57 -> 40;
                case 58 -> 7;
                case 60 -> 51;
                case 59 -> 164;
                case 61 -> 204;
                case 63 -> 29;
                case 62 -> 230;
                case 64 -> 241;
                case 66 -> 188;
                case 65 -> 174;
                case 67 -> 249;
                case 68 -> 102;
                case 69 -> 20;
                case 70 -> 238;
                case 71 -> 252;
                case 73 -> 38;
                case 72 -> 148;
                case 75 -> 124;
                case 76 -> 208;
                case 74 -> 187;
                case 77 -> 14;
                case 78 -> 140;
                case 79 -> 176;
                case 80 -> 27;
                case 81 -> 119;
                case 83 -> 251;
                case 82 -> 231;
                case 84 -> 112;
                case 86 -> 154;
                case 85 -> 88;
                case 88 -> 200;
                case 87 -> 169;
                case 89 -> 221;
                case 90 -> 83;
                case 91 -> 122;
                case 92 -> 42;
                case 93 -> 218;
                case 94 -> 209;
                case 95 -> 202;
                case 96 -> 79;
                case 97 -> 68;
                case 98 -> 71;
                case 99 -> 142;
                case 100 -> 246;
                case 101 -> 180;
                case 103 -> 210;
                case 102 -> 116;
                case 105 -> 159;
                case 104 -> 203;
                case 107 -> 108;
                case 106 -> 36;
                case 109 -> 223;
                case 108 -> 47;
                case 110 -> 72;
                case 111 -> 113;
                case 113 -> 162;
                case 112 -> 74;
                case 114 -> 168;
                case 115 -> 149;
                case 116 -> 130;
                case 117 -> 183;
                case 118 -> 101;
                case 119 -> 18;
                case 120 -> 115;
                case 121 -> 35;
                case 122 -> 160;
                case 123 -> 192;
                case 124 -> 201;
                case 125 -> 144;
                case 126 -> 114;
                case 128 -> 13;
                case 127 -> 49;
                case 129 -> 32;
                case 130 -> 135;
                case 131 -> 77;
                case 132 -> 177;
                case 133 -> 131;
                case 134 -> 194;
                case 135 -> 253;
                case 136 -> 81;
                case 137 -> 133;
                case 138 -> 98;
                case 139 -> 128;
                case 140 -> 222;
                case 141 -> 52;
                case 143 -> 184;
                case 142 -> 21;
                case 144 -> 226;
                case 145 -> 118;
                case 147 -> 120;
                case 146 -> 182;
                case 148 -> 33;
                case 149 -> 16;
                case 150 -> 105;
                case 152 -> 235;
                case 151 -> 111;
                case 153 -> 247;
                case 154 -> 171;
                case 156 -> 90;
                case 155 -> 121;
                case 158 -> 225;
                case 157 -> 190;
                case 160 -> 240;
                case 159 -> 92;
                case 162 -> 196;
                case 161 -> 215;
                case 164 -> 134;
                case 163 -> 179;
                case 166 -> 239;
                case 165 -> 229;
                case 168 -> 167;
                case 167 -> 212;
                case 170 -> 25;
                case 169 -> 91;
                case 172 -> 166;
                case 171 -> 205;
                case 174 -> 232;
                case 173 -> 94;
                case 176 -> 170;
                case 175 -> 97;
                case 177 -> 12;
                case 178 -> 150;
                case 179 -> 99;
                case 180 -> 110;
                case 181 -> 19;
                case 183 -> 175;
                case 182 -> 214;
                case 184 -> 129;
                case 186 -> 126;
                case 185 -> 11;
                case 188 -> 219;
                case 187 -> 96;
                case 190 -> 56;
                case 189 -> 41;
                case 192 -> 61;
                case 191 -> 250;
                case 194 -> 43;
                case 193 -> 146;
                case 196 -> 109;
                case 195 -> 39;
                case 198 -> 67;
                case 197 -> 85;
                case 200 -> 199;
                case 199 -> 55;
                case 201 -> 224;
                case 202 -> 45;
                case 203 -> 73;
                case 204 -> 233;
                case 205 -> 6;
                case 206 -> 2;
                case 207 -> 26;
                case 208 -> 136;
                case 209 -> 28;
                case 210 -> 58;
                case 211 -> 248;
                case 212 -> 139;
                case 213 -> 9;
                case 214 -> 156;
                case 215 -> 86;
                case 216 -> 143;
                case 217 -> 78;
                case 218 -> 70;
                case 219 -> 220;
                case 220 -> 46;
                case 221 -> 197;
                case 222 -> 64;
                case 223 -> 181;
                case 224 -> 198;
                case 225 -> 152;
                case 226 -> 5;
                case 227 -> 89;
                case 228 -> 186;
                case 229 -> 127;
                case 230 -> 0;
                case 231 -> 217;
                case 232 -> 4;
                case 233 -> 255;
                case 234 -> 185;
                case 235 -> 193;
                case 236 -> 65;
                case 237 -> 76;
                case 238 -> 8;
                case 239 -> 104;
                case 240 -> 163;
                case 241 -> 155;
                case 242 -> 10;
                case 243 -> 15;
                case 244 -> 158;
                case 245 -> 153;
                case 246 -> 244;
                case 247 -> 1;
                case 248 -> 75;
                case 249 -> 151;
                case 250 -> 37;
                case 251 -> 87;
                case 252 -> 63;
                case 253 -> 147;
                case 254 -> 245;
                default -> 117;
            };
            // The low byte of the mixed second key, less the table offset, gives the key for even
            // positions.
            int _value = (arg1 ^= arg2) & 0xFF;
            int _key1 = _value - _key;
            // Wraps a negative difference back into 0 to 255, for example 10 - 106 = -96 becomes
            // 160.
            if (_key1 < 0) {
                _key1 += 256;
            }
            // Keeps 16 bits before the shift, so the odd-position key comes from bits 8 to 15 of
            // the mixed second key.
            arg1 &= 65535;
            arg1 >>>= 8;
            int _key2 = arg1 - _key;
            if (_key2 < 0) {
                _key2 += 256;
            }
            // Even and odd positions use separate running keys, each rotated right by 3 within a
            // byte and then combined with the character just decoded, so every output character
            // depends on all earlier ones in its lane.
            for (var _i = 0; _i < result.length; _i++) if (_i % 2 == 0) {
                int _index = _i;
                var _value1 = result[_index];
                result[_index] = (char)(_value1 ^ (_key1));
                // The rotation combines shifts on an int and relies on the final mask to drop the
                // bits moved above bit 7.
                _key1 = ((_key1 >>> 3 | _key1 << 5) ^ result[_i]) & 0xFF;
            }
            else {
                int _index = _i;
                var _value1 = result[_index];
                result[_index] = (char)(_value1 ^ (_key2));
                _key2 = ((_key2 >>> 3 | _key2 << 5) ^ result[_i]) & 0xFF;
            }
            // Interning makes repeated decodes of the same text yield one shared String instance.
            decodedCache[i] = new String(result).intern();
        }
        return decodedCache[i];
    }

}
