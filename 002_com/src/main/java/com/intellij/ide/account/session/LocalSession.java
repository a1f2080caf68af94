/*
 * Holds per-session state for a JSON visitor: string values whose names match entries of a
 * CallContext array are stored in parallel value slots, and several int counters and flags gate
 * when that happens. Every field read or write goes through ReflectionHelper lookups keyed by a
 * long constant plus the caller's token, and names are compared against strings produced by
 * decodeString. When SessionGuard.marker() returns non-null, the methods take a check-only path
 * that reports a result and skips the counter and slot updates of the normal path. Exceptions,
 * including checked ones and those unwrapped from reflective calls, leave unchecked through
 * sneakyThrow.
 */
package com.intellij.ide.account.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.intellij.rpc.transport.ReflectiveFault;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.Nullable;

/**
 * Each JsonVisitor override wraps its whole body in try/catch so that any Throwable, checked or
 * not, is rethrown as is through sneakyThrow instead of being declared.
 */
class LocalSession implements JsonVisitor {

  final CallContext[] properties;
  final CallContext productCode;
  private int count;
  private int depth;
  /**
   * Sized in the constructor to the length of a CallContext array, giving one value slot per
   * entry; applyInvocation fills a slot when its entry matches a name, and clearSlots nulls them
   * all.
   */
  private final Object[] values;
  private boolean initialized;

  /**
   * The token is needed here as well as in later calls, because even the array whose length sizes
   * the value slots is reached through a reflective lookup keyed by that token.
   */
  LocalSession(CallContext[] properties, long token, CallContext productCode) {
    try {
      this.properties = properties;
      this.productCode = productCode;
      // The reflective read happens after the two assignments above, so the looked-up array field
      // is already set when its length is taken.
      this.values = new Object[((CallContext[]) ReflectionHelper.field(-4273562823088909883L, token).get(this)).length];
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The result is either a single element or the whole slot array, chosen by a boolean field and
   * the slot count; with a positive token and no guard, a false flag gives null, a true flag with
   * three slots gives the array, and with one slot gives that element.
   */
  Object getValue(long token) {
    try {
      String guard = SessionGuard.marker();
      int size = ReflectionHelper.field(-2335627769097416020L, token).getBoolean(this) ? 1 : 0;
      // Only this path replaces the 0 or 1 from the flag by the real array length; with a
      // non-positive token or an active guard, a true flag returns element 0 and a false flag
      // returns the array.
      if (token > 0 && guard == null) {
        if (size == 0) return null;
        size = ((Object[]) ReflectionHelper.field(-2335403063836976371L, token).get(this)).length;
      }
      if (size == 1) return ((Object[]) ReflectionHelper
        .field(-2335403063836976371L, token).get(this))[0];
      return (Object[]) ReflectionHelper.field(-2335403063836976371L, token).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  /**
   * Returns true on every normal-path exit; only the guard path can return false. A name equal to
   * the decoded string is first offered to a reflected predicate on a stored target object, and
   * then each CallContext entry is asked whether it matches the name, with the value stored in the
   * slot of any entry that does.
   */
  @Override
  public boolean applyInvocation(long token, String name, String value) {
    try {
      String guard = SessionGuard.marker();
      int state = ReflectionHelper.field(-5086352185961924856L, token).getInt(this);
      // Under the guard the method reports only whether the low bit of the state field is set and
      // changes nothing.
      if (guard != null) {
        return (state & 1) != 0;
      }
      // Values are recorded only while the first state field is exactly 1 and the second is
      // exactly 2; any other combination, or a null name, is silently accepted.
      if (state != 1 || name == null) {
        return true;
      }
      state = ReflectionHelper.field(-5086702608450973475L, token).getInt(this);
      if (state != 2) {
        return true;
      }
      // A true answer from the predicate sets a boolean flag, which later makes clearSlots refuse
      // to clear the slots.
      if (name.equals(decodeString(-694802070 - -(char) -17961, 694802070 - (char) -27738, (int) token))) {
        Object target = ReflectionHelper.field(-5086753821277013705L, token).get(this);
        Object[] arguments = ReflectionHelper.args(value);
        Method matches = ReflectionHelper.method(-4702303562288952053L, token);
        boolean matched;
        try {
          matched = (Boolean) matches.invoke(target, arguments);
        } catch (InvocationTargetException e) {
          // Unwrapping InvocationTargetException makes the predicate's own exception reach the
          // caller rather than the reflection wrapper.
          throw e.getTargetException();
        }
        if (matched) {
          ReflectionHelper.field(-5086504063903763373L, token).setBoolean(this, true);
        }
      }
      // The array is fetched again through reflection on each pass, so the loop bound and the
      // indexed array come from the same lookup.
      for (int x = 0; x < ((CallContext[]) ReflectionHelper.field(-5086398215789269987L, token).get(this)).length; ++x) {
        CallContext[] props = (CallContext[]) ReflectionHelper.field(-5086398215789269987L, token).get(this);
        // With a token of zero or below, the loop nulls each CallContext entry instead of matching
        // against it.
        if (token <= 0L) {
          props[x] = null;
          continue;
        }
        Object[] arguments = ReflectionHelper.args(name);
        Method matches = ReflectionHelper.method(-4702303562288952053L, token);
        boolean matched;
        try {
          matched = (Boolean) matches.invoke(props[x], arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Several entries may match the same name; each matching index receives the same value,
        // and non-matching slots keep what they held.
        if (matched) {
          ((Object[]) ReflectionHelper.field(-5086307656538964494L, token).get(this))[x] = value;
        }
      }
      return true;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The three key parts form the token used for the reflective lookups. On the normal path a
   * matching name increments an int counter and returns true; any other name returns false and
   * changes nothing.
   */
  @Override
  public boolean addReference(int keyHigh, char keyMid, String name, short keyLow) {
    try {
      // Packs the three key parts into the reflective lookup token.
      long token = ((long)keyHigh << 32) | ((long)keyMid << 48) >>> 32 | ((long)keyLow << 48) >>> 48;
      String guard = SessionGuard.marker();
      // The comparison is done before the guard check, so both paths report the same match result.
      boolean matches = decodeString(1320137040 + (char) -8270, 1320268110 - (char) -19839, (int)token).equals(name);
      if (guard != null) {
        return matches;
      }
      if (matches) {
        // The counter is read and written through two separate lookups, so the increment is a
        // plain read-modify-write.
        ReflectionHelper.field(-3806686684065348278L, token).setInt(this, ReflectionHelper.field(-3806686684065348278L, token).getInt(this) + 1);
        return true;
      }
      return false;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Undoes addReference for the matching name by decrementing an int counter; unlike addReference,
   * the normal path returns true whether or not the name matched.
   */
  @Override
  public boolean releaseReference(String name, long token) {
    try {
      String guard = SessionGuard.marker();
      boolean matches = decodeString(1856213340 + (char) -4152, -1856344410 - -(char) -2438, (int)token).equals(name);
      if (guard != null) {
        return matches;
      }
      if (matches) {
        ReflectionHelper.field(-2662026051373804177L, token).setInt(this, ReflectionHelper.field(-2662026051373804177L, token).getInt(this) - 1);
      }
      // A non-matching name still returns true and leaves the counter unchanged.
      return true;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decides whether a retain is allowed from two counters: a nesting level must be at most 1 and a
   * usage count at most 2. With a non-negative token and no guard, the usage count is incremented
   * first; for example, a count of 2 with a null name becomes 3 and the call then returns false.
   */
  @Override
  public boolean retainIfAllowed(long token, String name) {
    try {
      String guard = SessionGuard.marker();
      if (token >= 0L && guard == null) {
        ReflectionHelper.field(6168534760218885166L, token).setInt(this, ReflectionHelper.field(6168534760218885166L, token).getInt(this) + 1);
        // A non-null name gets false right after the increment, so the call is counted but never
        // allowed.
        if (name != null) {
          return false;
        }
      }
      int level = ReflectionHelper.field(6168465710431460347L, token).getInt(this);
      if (guard != null) {
        // The guard path checks only the level and never touches the usage count.
        return level <= 1;
      }
      if (level > 1) {
        return false;
      }
      return ReflectionHelper.field(6168534760218885166L, token).getInt(this) <= 2;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Nulls every value slot when the state fields are 1 and 2 and the flag set by applyInvocation
   * is clear; a set flag returns false and keeps the slots.
   */
  @Override
  public boolean clearSlots(@Nullable String name, int keyHigh, char keyMid, short keyLow) {
    try {
      // For example, keyHigh 1, keyMid 2 and keyLow 3 pack to 0x0000000100020003: keyHigh fills
      // the top 32 bits, keyMid bits 16 to 31, and the low 16 bits of keyLow bits 0 to 15.
      long token = ((long)keyHigh << 32) | ((long)keyMid << 48) >>> 32 | ((long)keyLow << 48) >>> 48;
      String guard = SessionGuard.marker();
      try {
        // A non-null name returns at once, but the finally block below still runs and lowers the
        // second state field.
        if (name != null) {
          return true;
        }
        int state = ReflectionHelper.field(-9099923791209885737L, token).getInt(this);
        if (guard != null) {
          return (state & 1) != 0;
        }
        if (state != 1) {
          return true;
        }
        state = ReflectionHelper.field(-9099715696421492734L, token).getInt(this);
        if (state != 2) {
          return true;
        }
        // This is the flag set in applyInvocation when the decoded name's predicate matched.
        if (ReflectionHelper.field(-9100035814278738804L, token).getBoolean(this)) {
          return false;
        }
        // Only the slot contents are cleared; the array keeps its length, so getValue still
        // returns an array of the same size.
        for (int x = 0; x < ((Object[]) ReflectionHelper.field(-9099813291103943379L, token).get(this)).length; ++x) ((Object[]) ReflectionHelper
          .field(-9099813291103943379L, token).get(this))[x] = null;
        return true;
      } catch (ReflectiveFault reflectiveFault) {
        throw wrapFault(reflectiveFault);
      } finally {
        // Runs on every exit from the inner try, including the guard path, early returns and
        // faults, so the second state field drops by one per call.
        ReflectionHelper.field(-9099715696421492734L, token).setInt(this, ReflectionHelper.field(-9099715696421492734L, token).getInt(this) - 1);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the fault unchanged, so the rethrow in clearSlots keeps the original exception object.
   */
  private static ReflectiveFault wrapFault(ReflectiveFault fault) {
    return fault;
  }

  /**
   * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the method
   * never returns, and its RuntimeException return type only lets callers write throw
   * sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * One encoded chunk per entry, filled by the static initializer.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache of decoded results, one entry per encoded chunk.
   */
  private static final String[] decodedStrings;

  /**
   * The slot is chosen from the first and third arguments; the second argument together with the
   * third seeds the two running keys.
   */
  private static String decodeString(
    int reflectiveHandle, int reserved, int hash) {
    // Masking to 16 bits keeps the slot non-negative, so only the upper bound needs checking.
    int slot = (reflectiveHandle ^ hash ^ 0x5EA4) & 0xFFFF;
    // A slot past the table or without a chunk yields an empty string instead of an exception.
    if (slot >= encodedStrings.length || encodedStrings[slot] == null) return "";
    String cached = decodedStrings[slot];
    if (cached == null) {
      char[] data = encodedStrings[slot].toCharArray();
      int head = data[0];
      int key = 0;
      // The low byte of the chunk's first character selects a base key from a fixed table.
      switch (head & 255) {
        case 0: key = 219; break;
        case 1: key = 67; break;
        case 2: key = 88; break;
        case 3: key = 107; break;
        case 4: key = 136; break;
        case 5: key = 160; break;
        case 6: key = 49; break;
        case 7: key = 35; break;
        case 8: key = 109; break;
        case 9: key = 55; break;
        case 10: key = 121; break;
        case 11: key = 42; break;
        case 12: key = 10; break;
        case 13: key = 50; break;
        case 14: key = 210; break;
        case 15: key = 23; break;
        case 16: key = 171; break;
        case 17: key = 188; break;
        case 18: key = 254; break;
        case 19: key = 217; break;
        case 20: key = 116; break;
        case 21: key = 47; break;
        case 22: key = 193; break;
        case 23: key = 234; break;
        case 24: key = 130; break;
        case 25: key = 187; break;
        case 26: key = 0; break;
        case 27: key = 112; break;
        case 28: key = 137; break;
        case 29: key = 176; break;
        case 30: key = 68; break;
        case 31: key = 161; break;
        case 32: key = 24; break;
        case 33: key = 53; break;
        case 34: key = 225; break;
        case 35: key = 69; break;
        case 36: key = 82; break;
        case 37: key = 65; break;
        case 38: key = 31; break;
        case 39: key = 18; break;
        case 40: key = 164; break;
        case 41: key = 94; break;
        case 42: key = 244; break;
        case 43: key = 148; break;
        case 44: key = 71; break;
        case 45: key = 8; break;
        case 46: key = 153; break;
        case 47: key = 240; break;
        case 48: key = 114; break;
        case 49: key = 84; break;
        case 50: key = 151; break;
        case 51: key = 75; break;
        case 52: key = 138; break;
        case 53: key = 54; break;
        case 54: key = 250; break;
        case 55: key = 29; break;
        case 56: key = 16; break;
        case 57: key = 197; break;
        case 58: key = 43; break;
        case 59: key = 192; break;
        case 60: key = 62; break;
        case 61: key = 154; break;
        case 62: key = 44; break;
        case 63: key = 37; break;
        case 64: key = 117; break;
        case 65: key = 118; break;
        case 66: key = 34; break;
        case 67: key = 200; break;
        case 68: key = 12; break;
        case 69: key = 239; break;
        case 70: key = 198; break;
        case 71: key = 245; break;
        case 72: key = 135; break;
        case 73: key = 100; break;
        case 74: key = 145; break;
        case 75: key = 46; break;
        case 76: key = 235; break;
        case 77: key = 168; break;
        case 78: key = 97; break;
        case 79: key = 230; break;
        case 80: key = 139; break;
        case 81: key = 91; break;
        case 82: key = 45; break;
        case 83: key = 189; break;
        case 84: key = 218; break;
        case 85: key = 32; break;
        case 86: key = 124; break;
        case 87: key = 152; break;
        case 88: key = 131; break;
        case 89: key = 72; break;
        case 90: key = 205; break;
        case 91: key = 232; break;
        case 92: key = 85; break;
        case 93: key = 95; break;
        case 94: key = 220; break;
        case 95: key = 73; break;
        case 96: key = 127; break;
        case 97: key = 58; break;
        case 98: key = 247; break;
        case 99: key = 96; break;
        case 100: key = 215; break;
        case 101: key = 236; break;
        case 102: key = 1; break;
        case 103: key = 214; break;
        case 104: key = 122; break;
        case 105: key = 207; break;
        case 106: key = 206; break;
        case 107: key = 175; break;
        case 108: key = 144; break;
        case 109: key = 155; break;
        case 110: key = 173; break;
        case 111: key = 83; break;
        case 112: key = 248; break;
        case 113: key = 190; break;
        case 114: key = 36; break;
        case 115: key = 227; break;
        case 116: key = 76; break;
        case 117: key = 133; break;
        case 118: key = 229; break;
        case 119: key = 126; break;
        case 120: key = 79; break;
        case 121: key = 108; break;
        case 122: key = 228; break;
        case 123: key = 89; break;
        case 124: key = 30; break;
        case 125: key = 105; break;
        case 126: key = 199; break;
        case 127: key = 238; break;
        case 128: key = 170; break;
        case 129: key = 226; break;
        case 130: key = 80; break;
        case 131: key = 129; break;
        case 132: key = 141; break;
        case 133: key = 208; break;
        case 134: key = 120; break;
        case 135: key = 77; break;
        case 136: key = 185; break;
        case 137: key = 22; break;
        case 138: key = 186; break;
        case 139: key = 178; break;
        case 140: key = 86; break;
        case 141: key = 196; break;
        case 142: key = 81; break;
        case 143: key = 111; break;
        case 144: key = 172; break;
        case 145: key = 174; break;
        case 146: key = 252; break;
        case 147: key = 241; break;
        case 148: key = 140; break;
        case 149: key = 182; break;
        case 150: key = 147; break;
        case 151: key = 39; break;
        case 152: key = 233; break;
        case 153: key = 102; break;
        case 154: key = 223; break;
        case 155: key = 40; break;
        case 156: key = 26; break;
        case 157: key = 224; break;
        case 158: key = 162; break;
        case 159: key = 113; break;
        case 160: key = 93; break;
        case 161: key = 70; break;
        case 162: key = 157; break;
        case 163: key = 20; break;
        case 164: key = 204; break;
        case 165: key = 201; break;
        case 166: key = 52; break;
        case 167: key = 255; break;
        case 168: key = 231; break;
        case 169: key = 119; break;
        case 170: key = 166; break;
        case 171: key = 146; break;
        case 172: key = 243; break;
        case 173: key = 57; break;
        case 174: key = 98; break;
        case 175: key = 132; break;
        case 176: key = 195; break;
        case 177: key = 41; break;
        case 178: key = 38; break;
        case 179: key = 27; break;
        case 180: key = 15; break;
        case 181: key = 203; break;
        case 182: key = 202; break;
        case 183: key = 249; break;
        case 184: key = 125; break;
        case 185: key = 11; break;
        case 186: key = 7; break;
        case 187: key = 142; break;
        case 188: key = 253; break;
        case 189: key = 5; break;
        case 190: key = 48; break;
        case 191: key = 17; break;
        case 192: key = 163; break;
        case 193: key = 158; break;
        case 194: key = 33; break;
        case 195: key = 222; break;
        case 196: key = 211; break;
        case 197: key = 60; break;
        case 198: key = 194; break;
        case 199: key = 6; break;
        case 200: key = 221; break;
        case 201: key = 180; break;
        case 202: key = 183; break;
        case 203: key = 246; break;
        case 204: key = 61; break;
        case 205: key = 103; break;
        case 206: key = 4; break;
        case 207: key = 191; break;
        case 208: key = 149; break;
        case 209: key = 28; break;
        case 210: key = 216; break;
        case 211: key = 251; break;
        case 212: key = 169; break;
        case 213: key = 56; break;
        case 214: key = 2; break;
        case 215: key = 150; break;
        case 216: key = 63; break;
        case 217: key = 134; break;
        case 218: key = 159; break;
        case 219: key = 167; break;
        case 220: key = 25; break;
        case 221: key = 78; break;
        case 222: key = 90; break;
        case 223: key = 21; break;
        case 224: key = 51; break;
        case 225: key = 14; break;
        case 226: key = 74; break;
        case 227: key = 184; break;
        case 228: key = 64; break;
        case 229: key = 92; break;
        case 230: key = 106; break;
        case 231: key = 237; break;
        case 232: key = 59; break;
        case 233: key = 177; break;
        case 234: key = 143; break;
        case 235: key = 209; break;
        case 236: key = 242; break;
        case 237: key = 181; break;
        case 238: key = 179; break;
        case 239: key = 123; break;
        case 240: key = 212; break;
        case 241: key = 66; break;
        case 242: key = 128; break;
        case 243: key = 156; break;
        case 244: key = 104; break;
        case 245: key = 13; break;
        case 246: key = 101; break;
        case 247: key = 115; break;
        case 248: key = 110; break;
        case 249: key = 213; break;
        case 250: key = 3; break;
        case 251: key = 165; break;
        case 252: key = 87; break;
        case 253: key = 19; break;
        case 254: key = 9; break;
        default: key = 99; break;
      }
      int previous = key;
      // The low byte of hash XOR reserved and the byte above it seed the two running keys, each
      // reduced by the base key modulo 256.
      int running = hash ^ reserved;
      int index = running & 255;
      // Adding 256 after a negative difference keeps the key in 0 to 255; for instance 10 minus 30
      // becomes 236.
      index -= previous;
      if (index < 0)
        index += 256;
      running &= 65535;
      running >>>= 8;
      running -= previous;
      if (running < 0)
        running += 256;
      // Even positions are XORed with one key and odd positions with the other, so the two
      // interleaved streams chain independently.
      for (int i = 0; i < data.length; i++) {
        int mode = i % 2;
        int tmp = i;
        char tmpChar = data[tmp];
        if (mode == 0) {
          data[tmp] = (char)(tmpChar ^ index);
          // Each key is rotated right by 3 within 8 bits and then XORed with the character just
          // produced, so every output character depends on all earlier ones in its stream.
          index = ((index >>> 3) | (index << 5)) ^ data[i];
          index &= 255;
        } else {
          data[tmp] = (char)(tmpChar ^ running);
          running = ((running >>> 3) | (running << 5)) ^ data[i];
          running &= 255;
        }
      }
      // The interned result is cached, so later calls for the same slot skip decoding and return
      // the same String instance.
      cached = decodedStrings[slot] = new String(data).intern();
    }
    return cached;
  }

  static {
    // The bundle is read as length-prefixed chunks: the first chunk has a fixed length of 4 and
    // each later chunk's length is the character just before it.
    String bundle = "";
    final String[] parts = new String[3];
    int partIndex = 0;
    int length = bundle.length();
    int offset = -1;
    int key = 4;
    while (length > 0) {
      // Incrementing before the substring skips the length character; on the first pass it moves
      // offset from -1 to 0.
      offset++;
      char[] data = bundle.substring(offset, offset + key).toCharArray();
      int i = 0;
      do {
        int shift = 0;
        switch (i % 7) {
          case 0: shift = 75; break;
          case 1: shift = 3; break;
          case 2: shift = 89; break;
          case 3: shift = 54; break;
          case 4: shift = 26; break;
          case 5: shift = 116; break;
          default: shift = 88; break;
        }
        // Each character is XORed with 45 combined with a shift that cycles with period 7 by
        // position within the chunk.
        data[i] ^= 45 ^ shift;
        i++;
      } while (i < data.length);
      String value = new String(data).intern();
      parts[partIndex++] = value;
      // After advancing past the chunk, any remaining character is taken as the next chunk's
      // length; otherwise the loop ends.
      if (length > (offset += key)) {
        key = bundle.charAt(offset);
      } else {
        break;
      }
    }
    encodedStrings = parts;
    decodedStrings = new String[3];
  }
}
