/*
 * Produces a machine identifier: getMachineId takes the anonymized machine id for a product code,
 * passes its UTF-8 bytes through two reflectively resolved calls, and prefixes the resulting
 * string with one of two table strings chosen by a reflected boolean check. isVirtualized compares
 * a (name, id) pair of strings against lists and prefixes taken from the string table. pair
 * dispatches on OS.CURRENT to reflected methods, and readFilePair, queryWmiPair and queryIoKitPair
 * each build such a pair from files, a WMI query or an IOKit service. Every literal comes from
 * decode, which lazily decodes the table filled in the static initializer, keyed by the long seed
 * each method receives, and every throwable is rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.account.session;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

// Builds a machine identifier from the anonymized FUS machine id, prefixed according to a hardware vendor check.
final class HardwareIdProvider {
  /**
   * Assigned last in the static initializer, after both string tables exist.
   */
  private static final Logger LOG;
  // encoded string table and the lazily filled table of decoded values
  private static final String[] encoded;
  /**
   * Parallel to encoded: slot i holds the decoded form of encoded[i] once decode has produced it,
   * so each entry is decoded at most once.
   */
  private static final String[] cache;

  static {
    // Room for 27 entries, and count is the next free slot; the same size is used for cache so
    // both share the same indexes.
    String[] table = new String[27];
    int count = 0;
    // Segments are read from packed one after another; segmentLength holds the current segment's
    // length and position points just before it.
    String packed = "";
    int packedLength = ""
        .length();
    // Per-character key is mask XOR a shift chosen by the character's index modulo 7, so the first
    // block uses mask 97 and the second uses 100.
    char segmentLength = '\u0019';
    int position = -1;
    int mask = 97;
    // Set once the second packed string has been loaded, so the loop stops after that one is
    // consumed.
    boolean lastBlock = false;
    // each segment is preceded by its length; the first segment's length is given above
    while (packedLength > 0) {
      position++;
      // position is advanced past the length character first, so the segment starts one character
      // after it.
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int j = 0;
      do {
        int shift = switch (j % 7) { case 0 -> 36; case 1 -> 10; case 2 -> 17; case 3 -> 7; case 4 -> 28; case 5 -> 30; default -> 53; };
        chars[j] = (char) (chars[j] ^ (mask ^ shift));
        j++;
      } while (j < chars.length);
      table[count++] = new String(chars).intern();
      // The character right after a segment is the next segment's length, read into segmentLength
      // before looping.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // The first string is exhausted: switch to the second block with its own first segment
      // length and mask, continuing to append to the same table.
      packed = "";
      packedLength = ""
          .length();
      segmentLength = '\n';
      position = -1;
      mask = 100;
      lastBlock = true;
    }
    encoded = table;
    cache = new String[27];
    LOG = Logger.getInstance(HardwareIdProvider.class);
  }

  /**
   * Throws IllegalArgumentException for an empty productCode when guardToken is null; a null
   * productCode then fails with NullPointerException at isEmpty.
   */
  static String getMachineId(long seed, String productCode) {
    try {
      // Seed for the boolean check below, derived from seed by a fixed XOR so it differs from the
      // seed used for lookups here.
      long virtualizationSeed = seed ^ 0x40aaad12c899L;
      String guard = ProductInfo.guardToken();
      String rawId;
      if (guard != null) {
        rawId = productCode;
      } else if (!productCode.isEmpty()) {
        rawId = MachineIdManager.INSTANCE.getAnonymizedMachineId(productCode);
      } else {
        throw new IllegalArgumentException(decode(2013104130 + (char) -10025, 2013104130 + (char) -26071, (int) seed));
      }

      String id;
      if (guard != null) {
        id = rawId;
      } else if (rawId == null) {
        // A null anonymized id is replaced by a fixed string from the table instead of failing.
        id = decode(2013104130 + (char) -10026, 2013104130 + (char) -23418, (int) seed);
      } else {
        Object[] digestArgs = ReflectiveCalls.args(rawId.getBytes(StandardCharsets.UTF_8));
        // Each reflected call is located by a constant id together with seed; the static method
        // takes the id's UTF-8 bytes and its result receives a no-arg call that yields the id
        // string.
        Method digestMethod = ReflectiveCalls.method(-1331307393038314538L, seed);
        Object rawIdDigest;
        try {
          rawIdDigest = digestMethod.invoke(null, digestArgs);
        } catch (InvocationTargetException e) {
          // Unwrapping InvocationTargetException lets the caller see the exception thrown by the
          // invoked method instead of the reflection wrapper.
          throw e.getTargetException();
        }
        Object[] formatArgs = ReflectiveCalls.noArgs();
        Method formatMethod = ReflectiveCalls.method(-1162545880540217952L, seed);
        try {
          id = (String) formatMethod.invoke(rawIdDigest, formatArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] checkArgs = ReflectiveCalls.args(virtualizationSeed);
      Method checkMethod = ReflectiveCalls.method(-1331146322428441522L, seed);
      boolean isVirtualized;
      try {
        isVirtualized = (Boolean) checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A true check picks the first table string as the prefix, false picks the second, and the
      // id is appended to whichever is chosen.
      return (isVirtualized
              ? decode(2013104130 + (char) -10023, -2013104130 + -(char) -20925, (int) seed)
              : decode(2013104130 + (char) -10024, 2013104130 + (char) -21030, (int) seed)) + id;
    } catch (Throwable thrown) {
      // Any throwable, checked or not, leaves the method unchanged and undeclared.
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isVirtualized(long y) {
    try {
      // The XORed seed is split into its top 32 bits, bits 16 to 31 and the low 16 bits, so pair
      // can rebuild the same long from three narrower arguments.
      long packed = y ^ 0x44c3c0a9ec7fL;
      int rawFirst = (int) (packed >>> 32);
      int rawSecond = (int) (packed << 32 >>> 48);
      int rawThird = (int) (packed << 48 >>> 48);
      String guard = ProductInfo.guardToken();
      Object[] pairArgs = ReflectiveCalls.args(rawFirst, (char) rawSecond, (short) rawThird);
      Method pairMethod = ReflectiveCalls.method(2674754521695998387L, y);
      Pair<String, String> vendor;
      try {
        vendor = (Pair<String, String>) pairMethod.invoke(null, pairArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object first;
      if (guard != null) {
        first = vendor;
      } else {
        if (vendor == null) {
          // Without a pair there is nothing to compare, so the result is false.
          return false;
        }
        first = vendor.first;
      }

      var vendorName = (String) first;
      var vendorId = vendor.second;

      boolean matched;
      // Six table strings form a list, and a reflected method invoked on that list with vendorName
      // reports whether it matched.
      Object[] nameListArgs = ReflectiveCalls.args(decode(-622058220 - -(char) -31952, 622058220 - 23778, (int) y),
          decode(-622058220 - -(char) -31951, -622058220 - -(char) -15953, (int) y),
          decode(-622058220 - -(char) -31950, -622058220 - -26137, (int) y),
          decode(-622058220 - -(char) -31949, 622058220 - (char) -17933, (int) y),
          decode(-622058220 - -(char) -31948, -622058220 - -(char) -27091, (int) y),
          decode(-622058220 - -(char) -31947, 622058220 - (char) -23559, (int) y));
      Method nameListMethod = ReflectiveCalls.method(2674801066357011922L, y);
      Object nameList;
      try {
        nameList = nameListMethod.invoke(null, nameListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectiveCalls.args(vendorName);
      Method nameMatchMethod = ReflectiveCalls.method(2647823570571768040L, y);
      try {
        matched = (Boolean) nameMatchMethod.invoke(nameList, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        return matched;
      }
      // A name match ends the search early; otherwise the id is checked against a second list of
      // four strings.
      if (matched) {
        return true;
      }

      Object[] idListArgs = ReflectiveCalls.args(decode(-622058220 - -(char) -31946, 622058220 - 28195, (int) y),
          decode(-622058220 - -(char) -31945, 622058220 - (char) -26812, (int) y),
          decode(-622058220 - -(char) -31944, 622058220 - (char) -12639, (int) y),
          decode(-622058220 - -(char) -31943, -622058220 - -(char) -26382, (int) y));
      Method idListMethod = ReflectiveCalls.method(2674866184363152096L, y);
      Object idList;
      try {
        idList = idListMethod.invoke(null, idListArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The same method id as the name check is reused, now invoked on the id list.
      Object[] idArgs = ReflectiveCalls.args(vendorId);
      Method idMatchMethod = ReflectiveCalls.method(2647823570571768040L, y);
      try {
        matched = (Boolean) idMatchMethod.invoke(idList, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (guard != null) {
        return matched;
      }
      if (matched) {
        return true;
      }

      // The remaining checks depend on the sign of y: for negative y this prefix test on
      // vendorName is the final result.
      matched = vendorName.startsWith(decode(-622058220 - -(char) -31942, 622058220 - (char) -24322, (int) y));
      // For positive y: a name prefix plus an id prefix returns true, then matched is recomputed
      // from a second name prefix for the checks below.
      if (y > 0L && guard == null) {
        if (matched) {
          matched = vendorId.startsWith(decode(-622058220 - -(char) -31941, 622058220 - 30740, (int) y));
          if (matched) {
            return true;
          }
        }
        matched = vendorName.startsWith(decode(-622058220 - -(char) -31940, -622058220 - -(char) -22585, (int) y));
      }
      // For y of zero or more: a matching name prefix returns true if the id starts with one
      // string or contains another; otherwise matched becomes an id prefix test.
      if (y >= 0L && guard == null) {
        if (matched) {
          matched = vendorId.startsWith(decode(-622058220 - -(char) -31939, -622058220 - -(char) -20329, (int) y));
          if (matched) {
            return true;
          }
          matched = vendorId.contains(decode(-622058220 - -(char) -31938, 622058220 - 26014, (int) y));
          if (matched) {
            return true;
          }
        }
        matched = vendorId.startsWith(decode(-622058220 - -(char) -31937, -622058220 - -(char) -26908, (int) y));
      }
      return matched;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Inverse of the split in isVirtualized. Example: 0x123456789ABC gives rawFirst 0x1234,
   * rawSecond 0x5678, rawThird (short) 0x9ABC; shifting the short left 48 then unsigned right 48
   * drops its sign extension, so y is again 0x123456789ABC.
   */
  private static Pair<String, String> pair(int rawFirst, char rawSecond, short rawThird) {
    try {
      var y = (long) rawFirst << 32 | (long) rawSecond << 48 >>> 32 | (long) rawThird << 48 >>> 48;
      // Each branch gets its own seed derived from y by a distinct XOR.
      var files = y ^ 0x3dd1c48bbbe8L;
      var wmi = y ^ 0x16ef1d51d456L;
      var ioKit = y ^ 0x469fb204e739L;

      try {
        // the int[] is the switch map over OS constants
        switch (((int[]) ReflectiveCalls.field(-3935987917246030877L, y).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] callArgs = ReflectiveCalls.args(files);
            Method target = ReflectiveCalls.method(-3934041564932315901L, y);
            try {
              return (Pair<String, String>) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] callArgs = ReflectiveCalls.args(wmi);
            Method target = ReflectiveCalls.method(-3934175122467598224L, y);
            try {
              return (Pair<String, String>) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] callArgs = ReflectiveCalls.args(ioKit);
            Method target = ReflectiveCalls.method(-3933942622222207449L, y);
            try {
              return (Pair<String, String>) target.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      } catch (Throwable t) {
        ((Logger) ReflectiveCalls.field(-3933981211649095673L, y).get(null)).debug(t);
        return null;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Pair<String, String> queryWmiPair(long y) throws Exception {
    try {
      // Initializes COM on this thread in apartment-threaded mode (value 2) before the WMI query
      // runs.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      String guard = ProductInfo.guardToken();
      WbemcliUtil.WmiResult<WmiProperty> querySet = new WbemcliUtil.WmiQuery<>(decode(-556916430 - -(char) -8559,
          556916430 - (char) -20920, (int) y), WmiProperty.class).execute(2000);
      Object vendor;
      if (guard != null) {
        vendor = querySet;
      } else {
        // An empty result set means no pair, signaled by null.
        if (querySet.getResultCount() <= 0) {
          return null;
        }
        // Both values come from row 0, with the property keys read from reflected static
        // WmiProperty fields.
        vendor = querySet.getValue((WmiProperty) ReflectiveCalls.field(8254606754368222746L, y).get(null), 0);
      }
      var vendorId = querySet.getValue((WmiProperty) ReflectiveCalls.field(8254576530328441105L, y).get(null), 0);
      // A value that is not a String gives null rather than a pair holding a wrong type.
      if (guard == null && !(vendor instanceof String)) {
        return null;
      }
      if (guard == null && !(vendorId instanceof String)) {
        return null;
      }
      return new Pair<>((String) vendor, (String) vendorId);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Pair<String, String> queryIoKitPair(long y) {
    try {
      String guard = ProductInfo.guardToken();
      // The service name and both property names are table strings decoded with y.
      IOKit.IOService ioService = IOKitUtil.getMatchingService(decode(118749420 + (char) -26736,
          118749420 + (char) -23231, (int) y));
      String vendorProperty = guard;
      // Only for positive y is a missing service turned into null and the vendor property name
      // taken from the table.
      if (y > 0L) {
        if (vendorProperty == null && ioService == null) {
          return null;
        }
        vendorProperty = decode(118749420 + (char) -26733, 118749420 + (char) -19128, (int) y);
      }
      var vendor = ioService.getByteArrayProperty(vendorProperty);
      // Native.toString reads the bytes as UTF-8 up to the first zero byte, and a null array stays
      // null.
      var vendorName = guard == null && vendor == null ? null : Native.toString(vendor, StandardCharsets.UTF_8);
      var vendorId = ioService.getByteArrayProperty(decode(118749420 + (char) -26734,
          118749420 + (char) -9943, (int) y));
      var vendorIdString = guard == null && vendorId == null ? null : Native.toString(vendorId, StandardCharsets.UTF_8);
      // The service is released only after both properties have been read.
      ioService.release();
      String present = vendorName;
      // For y of zero or more, a pair is returned only when both strings are present; a missing
      // one yields null.
      if (y >= 0L && guard == null) {
        if (present == null) {
          return null;
        }
        present = vendorIdString;
      }
      return present != null ? new Pair<>(vendorName, vendorIdString) : null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Pair<String, String> readFilePair(long y) throws Exception {
    // Reads two files in a directory named by a table string and trims each; a read failure
    // propagates as an exception instead of returning null.
    var dmiPath = Path.of(decode(-1472047170 + -(char) -19296, -1472047170 - 23228, (int) y));
    var vendor = Files.readString(dmiPath.resolve(decode(-1472047170 + -(char) -19297, 1472047170 + (char) -17036, (int) y))).trim();
    var vendorId = Files.readString(dmiPath.resolve(decode(-1472047170 + -(char) -19294, 1472047170 + 27918, (int) y))).trim();
    return new Pair<>(vendor, vendorId);
  }

  // decodes the table entry selected by offset1 and y, caching the result
  private static String decode(final int offset1, final int offset2, final int y) {
    // Example: the table index is the low 16 bits of offset1 XOR y XOR 0xffff8ef4, and an index
    // past the table or an empty slot yields the empty string.
    var i = (offset1 ^ y ^ 0xffff8ef4) & 0xffff;
    if (i >= encoded.length || encoded[i] == null) return "";
    if (cache[i] == null) {
      var v = encoded[i].toCharArray();
      // The low byte of the entry's first character selects k through a fixed 256-entry mapping.
      var k = switch (v[0] & 255) { case 0 -> 18; case 1 -> 52; case 2 -> 106; case 3 -> 75; case 4 -> 76; case 5 -> 236; case 6 -> 95; case 7 -> 241; case 8 -> 237; case 9 -> 193; case 10 -> 251; case 11 -> 25; case 12 -> 24; case 13 -> 29; case 14 -> 40; case 15 -> 215; case 16 -> 255; case 17 -> 81; case 18 -> 216; case 19 -> 135; case 20 -> 192; case 21 -> 90; case 22 -> 32; case 23 -> 235; case 24 -> 61; case 25 -> 59; case 26 -> 142; case 27 -> 35; case 28 -> 60; case 29 -> 190; case 30 -> 21; case 31 -> 45; case 32 -> 230; case 33 -> 159; case 34 -> 220; case 35 -> 134; case 36 -> 183; case 37 -> 11; case 38 -> 223; case 39 -> 147; case 40 -> 252; case 41 -> 3; case 42 -> 234; case 43 -> 162; case 44 -> 184; case 45 -> 146; case 46 -> 114; case 47 -> 161; case 48 -> 67; case 49 -> 125; case 50 -> 178; case 51 -> 175; case 52 -> 85; case 53 -> 217; case 54 -> 74; case 55 -> 166; case 56 -> 107; case 57 -> 36; case 58 -> 248; case 59 -> 200; case 60 -> 155; case 61 -> 49; case 62 -> 242; case 63 -> 169; case 64 -> 138; case 65 -> 5; case 66 -> 127; case 67 -> 181; case 68 -> 22; case 69 -> 240; case 70 -> 37; case 71 -> 129; case 72 -> 84; case 73 -> 239; case 74 -> 172; case 75 -> 20; case 76 -> 202; case 77 -> 180; case 78 -> 92; case 79 -> 97; case 80 -> 151; case 81 -> 13; case 82 -> 108; case 83 -> 118; case 84 -> 117; case 85 -> 115; case 86 -> 201; case 87 -> 211; case 88 -> 16; case 89 -> 148; case 90 -> 23; case 91 -> 89; case 92 -> 46; case 93 -> 78; case 94 -> 39; case 95 -> 140; case 96 -> 7; case 97 -> 1; case 98 -> 203; case 99 -> 143; case 100 -> 209; case 101 -> 137; case 102 -> 158; case 103 -> 69; case 104 -> 218; case 105 -> 141; case 106 -> 153; case 107 -> 195; case 108 -> 176; case 109 -> 86; case 110 -> 102; case 111 -> 204; case 112 -> 65; case 113 -> 100; case 114 -> 130; case 115 -> 206; case 116 -> 42; case 117 -> 50; case 118 -> 109; case 119 -> 131; case 120 -> 82; case 121 -> 207; case 122 -> 145; case 123 -> 77; case 124 -> 63; case 125 -> 6; case 126 -> 244; case 127 -> 187; case 128 -> 186; case 129 -> 27; case 130 -> 189; case 131 -> 160; case 132 -> 177; case 133 -> 213; case 134 -> 44; case 135 -> 238; case 136 -> 123; case 137 -> 72; case 138 -> 250; case 139 -> 227; case 140 -> 0; case 141 -> 196; case 142 -> 185; case 143 -> 80; case 144 -> 224; case 145 -> 171; case 146 -> 225; case 147 -> 99; case 148 -> 128; case 149 -> 57; case 150 -> 119; case 151 -> 228; case 152 -> 55; case 153 -> 122; case 154 -> 144; case 155 -> 197; case 156 -> 28; case 157 -> 8; case 158 -> 104; case 159 -> 174; case 160 -> 157; case 161 -> 243; case 162 -> 152; case 163 -> 19; case 164 -> 51; case 165 -> 179; case 166 -> 88; case 167 -> 56; case 168 -> 167; case 169 -> 124; case 170 -> 191; case 171 -> 198; case 172 -> 113; case 173 -> 87; case 174 -> 231; case 175 -> 9; case 176 -> 133; case 177 -> 226; case 178 -> 164; case 179 -> 58; case 180 -> 221; case 181 -> 12; case 182 -> 14; case 183 -> 43; case 184 -> 26; case 185 -> 214; case 186 -> 245; case 187 -> 233; case 188 -> 101; case 189 -> 66; case 190 -> 199; case 191 -> 139; case 192 -> 47; case 193 -> 229; case 194 -> 163; case 195 -> 62; case 196 -> 254; case 197 -> 73; case 198 -> 2; case 199 -> 121; case 200 -> 149; case 201 -> 232; case 202 -> 249; case 203 -> 253; case 204 -> 71; case 205 -> 15; case 206 -> 41; case 207 -> 205; case 208 -> 212; case 209 -> 68; case 210 -> 247; case 211 -> 79; case 212 -> 194; case 213 -> 111; case 214 -> 208; case 215 -> 116; case 216 -> 126; case 217 -> 222; case 218 -> 165; case 219 -> 150; case 220 -> 105; case 221 -> 10; case 222 -> 83; case 223 -> 98; case 224 -> 182; case 225 -> 132; case 226 -> 53; case 227 -> 103; case 228 -> 168; case 229 -> 188; case 230 -> 136; case 231 -> 54; case 232 -> 64; case 233 -> 94; case 234 -> 210; case 235 -> 38; case 236 -> 154; case 237 -> 34; case 238 -> 33; case 239 -> 170; case 240 -> 17; case 241 -> 30; case 242 -> 70; case 243 -> 4; case 244 -> 112; case 245 -> 110; case 246 -> 31; case 247 -> 120; case 248 -> 173; case 249 -> 93; case 250 -> 219; case 251 -> 91; case 252 -> 96; case 253 -> 246; case 254 -> 48; default -> 156; };
      var mixed = offset2 ^ y;
      // Starting keys are the low and high bytes of offset2 XOR y, each minus k and wrapped into 0
      // to 255. Example: mixed 0x1234 and k 18 give offS 0x34 - 18 = 34 and offL 0x12 - 18 = 0; a
      // low byte of 5 gives -13, wrapped to 243.
      var offS = (mixed & 0xff) - k;
      if (offS < 0) offS += 256;
      var offL = ((mixed & 0xffff) >>> 8) - k;
      if (offL < 0) offL += 256;
      // Even positions use offS and odd ones offL; after each character the key becomes that
      // character XOR the old key rotated right by 3 bits, kept to 8 bits, so every character
      // depends on the ones before it.
      for (int j = 0; j < v.length; j++) {
        if (j % 2 == 0) {
          v[j] ^= offS;
          int r3 = (offS >>> 3) | (offS << 5);
          offS = (v[j] ^ r3) & 0xff;
        } else {
          v[j] ^= offL;
          int r3 = (offL >>> 3) | (offL << 5);
          offL = (v[j] ^ r3) & 0xff;
        }
      }
      cache[i] = new String(v).intern();
    }
    return cache[i];
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
