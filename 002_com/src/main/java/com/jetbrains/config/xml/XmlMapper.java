/*
 * Converts between XML text and Java object graphs through reflection, and pulls single values out
 * of response text. On the reading side, parseXml obtains a DocumentBuilder from a pooled holder,
 * parses the text and hands the root element to a reader shaped like readElement. That reader
 * picks a class for each element from its node name, then either converts the text of a simple
 * type or builds an instance and fills its field mappings from child elements, recursing for
 * nested objects and collections. The writing side, encodeValue to formatValue to appendObject,
 * walks the same mappings in the other direction and builds text in a StringBuilder. Almost every
 * call goes through ReflectionHelper.findMethod with a constant and a key; a long key is often
 * split into an int, a char and a short and rebuilt by the callee. The static initializer fills
 * the text table that decryptString reads, so it must run before any other member is used, which
 * class initialization guarantees.
 */
package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Every member is static, so the class is used without instances; the static initializer at the
 * end assigns every final field before any method body can run.
 */
public class XmlMapper {
  /**
   * Created once in the static initializer from a count of 1, a DocumentBuilderProvider and the
   * derived key; each parse below asks a pooled holder for its builder instead of creating a fresh
   * factory.
   */
  private static final LazyValue<DocumentBuilder> documentBuilders;
  /**
   * Keys are simple class names. Primitive and boxed forms have different simple names, long
   * against Long, so both can sit in the map and a node name selects exactly one of them.
   */
  private static final Map<String, Class<?>> classesByName;
  /**
   * Encoded text table filled by the static initializer and indexed by the slot that decryptString
   * computes; the array is assigned once and its entries are only read afterwards.
   */
  private static final String[] strings;
  /**
   * Cache that runs parallel to strings with the same length of 13, so any slot valid for one
   * array is valid for the other; a null entry means that slot has not been decoded yet.
   */
  private static final String[] decodedStrings;

  /**
   * Returns the decoded text for one table slot, decoding it on first use and serving the cached
   * copy afterwards. The slot is index XOR keyPart XOR a fixed mask, cut to 16 bits, so different
   * index and key pairs can name the same slot. Because the cache is keyed by slot only, the seed
   * and keyPart given on the first call for a slot decide the text that every later call for that
   * slot receives.
   */
  private static String decryptString(final int index, final int seed, final int keyPart) {
    final int slot = (index ^ keyPart ^ 0x56EE) & 0xFFFF;
    // An index outside the table, or a slot with no entry, yields an empty string rather than an
    // exception, so callers never index past the array.
    if (slot >= XmlMapper.strings.length || XmlMapper.strings[slot] == null) return "";
    // Decoding happens at most once per slot; later calls skip straight to the return and ignore
    // their seed.
    if (XmlMapper.decodedStrings[slot] == null) {
      // toCharArray returns a new array, so decoding in place leaves the table entry in strings
      // untouched and the slot can still be decoded from its original text.
      final char[] charArray = XmlMapper.strings[slot].toCharArray();
      // The value used when the low byte of the first character matches no case; the cases below
      // cover 0 to 254, so only 255 keeps it.
      int shift = 228;
      // Only the low 8 bits of the first character select the offset, so characters 0x0141 and
      // 0x0041 pick the same case. That first character is also the first one decoded, because the
      // loop below starts at position 0.
      switch (charArray[0] & 0xFF) {
        case 0: {
          shift = 201;
          break;
        }
        case 1: {
          shift = 127;
          break;
        }
        case 2: {
          shift = 177;
          break;
        }
        case 3: {
          shift = 86;
          break;
        }
        case 4: {
          shift = 227;
          break;
        }
        case 5: {
          shift = 213;
          break;
        }
        case 6: {
          shift = 88;
          break;
        }
        case 7: {
          shift = 142;
          break;
        }
        case 8: {
          shift = 35;
          break;
        }
        case 9: {
          shift = 212;
          break;
        }
        case 10: {
          shift = 96;
          break;
        }
        case 11: {
          shift = 216;
          break;
        }
        case 12: {
          shift = 186;
          break;
        }
        case 13: {
          shift = 57;
          break;
        }
        case 14: {
          shift = 249;
          break;
        }
        case 15: {
          shift = 196;
          break;
        }
        case 16: {
          shift = 165;
          break;
        }
        case 17: {
          shift = 128;
          break;
        }
        case 18: {
          shift = 255;
          break;
        }
        case 19: {
          shift = 190;
          break;
        }
        case 20: {
          shift = 118;
          break;
        }
        case 21: {
          shift = 191;
          break;
        }
        case 22: {
          shift = 170;
          break;
        }
        case 23: {
          shift = 24;
          break;
        }
        case 24: {
          shift = 95;
          break;
        }
        case 25: {
          shift = 239;
          break;
        }
        case 26: {
          shift = 19;
          break;
        }
        case 27: {
          shift = 29;
          break;
        }
        case 28: {
          shift = 78;
          break;
        }
        case 29: {
          shift = 206;
          break;
        }
        case 30: {
          shift = 30;
          break;
        }
        case 31: {
          shift = 59;
          break;
        }
        case 32: {
          shift = 247;
          break;
        }
        case 33: {
          shift = 231;
          break;
        }
        case 34: {
          shift = 99;
          break;
        }
        case 35: {
          shift = 198;
          break;
        }
        case 36: {
          shift = 240;
          break;
        }
        case 37: {
          shift = 23;
          break;
        }
        case 38: {
          shift = 94;
          break;
        }
        case 39: {
          shift = 229;
          break;
        }
        case 40: {
          shift = 156;
          break;
        }
        case 41: {
          shift = 61;
          break;
        }
        case 42: {
          shift = 169;
          break;
        }
        case 43: {
          shift = 153;
          break;
        }
        case 44: {
          shift = 220;
          break;
        }
        case 45: {
          shift = 161;
          break;
        }
        case 46: {
          shift = 143;
          break;
        }
        case 47: {
          shift = 73;
          break;
        }
        case 48: {
          shift = 60;
          break;
        }
        case 49: {
          shift = 135;
          break;
        }
        case 50: {
          shift = 160;
          break;
        }
        case 51: {
          shift = 27;
          break;
        }
        case 52: {
          shift = 253;
          break;
        }
        case 53: {
          shift = 41;
          break;
        }
        case 54: {
          shift = 226;
          break;
        }
        case 55: {
          shift = 102;
          break;
        }
        case 56: {
          shift = 129;
          break;
        }
        case 57: {
          shift = 233;
          break;
        }
        case 58: {
          shift = 21;
          break;
        }
        case 59: {
          shift = 203;
          break;
        }
        case 60: {
          shift = 217;
          break;
        }
        case 61: {
          shift = 144;
          break;
        }
        case 62: {
          shift = 91;
          break;
        }
        case 63: {
          shift = 53;
          break;
        }
        case 64: {
          shift = 176;
          break;
        }
        case 65: {
          shift = 134;
          break;
        }
        case 66: {
          shift = 223;
          break;
        }
        case 67: {
          shift = 219;
          break;
        }
        case 68: {
          shift = 14;
          break;
        }
        case 69: {
          shift = 20;
          break;
        }
        case 70: {
          shift = 151;
          break;
        }
        case 71: {
          shift = 119;
          break;
        }
        case 72: {
          shift = 105;
          break;
        }
        case 73: {
          shift = 173;
          break;
        }
        case 74: {
          shift = 106;
          break;
        }
        case 75: {
          shift = 242;
          break;
        }
        case 76: {
          shift = 215;
          break;
        }
        case 77: {
          shift = 166;
          break;
        }
        case 78: {
          shift = 82;
          break;
        }
        case 79: {
          shift = 43;
          break;
        }
        case 80: {
          shift = 157;
          break;
        }
        case 81: {
          shift = 205;
          break;
        }
        case 82: {
          shift = 210;
          break;
        }
        case 83: {
          shift = 69;
          break;
        }
        case 84: {
          shift = 252;
          break;
        }
        case 85: {
          shift = 237;
          break;
        }
        case 86: {
          shift = 141;
          break;
        }
        case 87: {
          shift = 66;
          break;
        }
        case 88: {
          shift = 179;
          break;
        }
        case 89: {
          shift = 68;
          break;
        }
        case 90: {
          shift = 64;
          break;
        }
        case 91: {
          shift = 109;
          break;
        }
        case 92: {
          shift = 18;
          break;
        }
        case 93: {
          shift = 221;
          break;
        }
        case 94: {
          shift = 77;
          break;
        }
        case 95: {
          shift = 4;
          break;
        }
        case 96: {
          shift = 9;
          break;
        }
        case 97: {
          shift = 189;
          break;
        }
        case 98: {
          shift = 22;
          break;
        }
        case 99: {
          shift = 16;
          break;
        }
        case 100: {
          shift = 159;
          break;
        }
        case 101: {
          shift = 230;
          break;
        }
        case 102: {
          shift = 207;
          break;
        }
        case 103: {
          shift = 1;
          break;
        }
        case 104: {
          shift = 130;
          break;
        }
        case 105: {
          shift = 84;
          break;
        }
        case 106: {
          shift = 243;
          break;
        }
        case 107: {
          shift = 0;
          break;
        }
        case 108: {
          shift = 172;
          break;
        }
        case 109: {
          shift = 131;
          break;
        }
        case 110: {
          shift = 235;
          break;
        }
        case 111: {
          shift = 42;
          break;
        }
        case 112: {
          shift = 171;
          break;
        }
        case 113: {
          shift = 36;
          break;
        }
        case 114: {
          shift = 164;
          break;
        }
        case 115: {
          shift = 70;
          break;
        }
        case 116: {
          shift = 248;
          break;
        }
        case 117: {
          shift = 63;
          break;
        }
        case 118: {
          shift = 234;
          break;
        }
        case 119: {
          shift = 58;
          break;
        }
        case 120: {
          shift = 232;
          break;
        }
        case 121: {
          shift = 44;
          break;
        }
        case 122: {
          shift = 72;
          break;
        }
        case 123: {
          shift = 25;
          break;
        }
        case 124: {
          shift = 112;
          break;
        }
        case 125: {
          shift = 31;
          break;
        }
        case 126: {
          shift = 117;
          break;
        }
        case 127: {
          shift = 154;
          break;
        }
        case 128: {
          shift = 8;
          break;
        }
        case 129: {
          shift = 113;
          break;
        }
        case 130: {
          shift = 75;
          break;
        }
        case 131: {
          shift = 181;
          break;
        }
        case 132: {
          shift = 34;
          break;
        }
        case 133: {
          shift = 116;
          break;
        }
        case 134: {
          shift = 71;
          break;
        }
        case 135: {
          shift = 56;
          break;
        }
        case 136: {
          shift = 107;
          break;
        }
        case 137: {
          shift = 7;
          break;
        }
        case 138: {
          shift = 55;
          break;
        }
        case 139: {
          shift = 48;
          break;
        }
        case 140: {
          shift = 15;
          break;
        }
        case 141: {
          shift = 108;
          break;
        }
        case 142: {
          shift = 51;
          break;
        }
        case 143: {
          shift = 6;
          break;
        }
        case 144: {
          shift = 90;
          break;
        }
        case 145: {
          shift = 5;
          break;
        }
        case 146: {
          shift = 200;
          break;
        }
        case 147: {
          shift = 40;
          break;
        }
        case 148: {
          shift = 125;
          break;
        }
        case 149: {
          shift = 33;
          break;
        }
        case 150: {
          shift = 13;
          break;
        }
        case 151: {
          shift = 46;
          break;
        }
        case 152: {
          shift = 224;
          break;
        }
        case 153: {
          shift = 45;
          break;
        }
        case 154: {
          shift = 197;
          break;
        }
        case 155: {
          shift = 162;
          break;
        }
        case 156: {
          shift = 138;
          break;
        }
        case 157: {
          shift = 122;
          break;
        }
        case 158: {
          shift = 101;
          break;
        }
        case 159: {
          shift = 37;
          break;
        }
        case 160: {
          shift = 114;
          break;
        }
        case 161: {
          shift = 192;
          break;
        }
        case 162: {
          shift = 115;
          break;
        }
        case 163: {
          shift = 148;
          break;
        }
        case 164: {
          shift = 208;
          break;
        }
        case 165: {
          shift = 39;
          break;
        }
        case 166: {
          shift = 241;
          break;
        }
        case 167: {
          shift = 187;
          break;
        }
        case 168: {
          shift = 185;
          break;
        }
        case 169: {
          shift = 54;
          break;
        }
        case 170: {
          shift = 167;
          break;
        }
        case 171: {
          shift = 244;
          break;
        }
        case 172: {
          shift = 222;
          break;
        }
        case 173: {
          shift = 140;
          break;
        }
        case 174: {
          shift = 250;
          break;
        }
        case 175: {
          shift = 236;
          break;
        }
        case 176: {
          shift = 76;
          break;
        }
        case 177: {
          shift = 133;
          break;
        }
        case 178: {
          shift = 28;
          break;
        }
        case 179: {
          shift = 124;
          break;
        }
        case 180: {
          shift = 103;
          break;
        }
        case 181: {
          shift = 251;
          break;
        }
        case 182: {
          shift = 147;
          break;
        }
        case 183: {
          shift = 85;
          break;
        }
        case 184: {
          shift = 183;
          break;
        }
        case 185: {
          shift = 136;
          break;
        }
        case 186: {
          shift = 137;
          break;
        }
        case 187: {
          shift = 26;
          break;
        }
        case 188: {
          shift = 182;
          break;
        }
        case 189: {
          shift = 74;
          break;
        }
        case 190: {
          shift = 93;
          break;
        }
        case 191: {
          shift = 100;
          break;
        }
        case 192: {
          shift = 184;
          break;
        }
        case 193: {
          shift = 110;
          break;
        }
        case 194: {
          shift = 225;
          break;
        }
        case 195: {
          shift = 120;
          break;
        }
        case 196: {
          shift = 79;
          break;
        }
        case 197: {
          shift = 52;
          break;
        }
        case 198: {
          shift = 150;
          break;
        }
        case 199: {
          shift = 83;
          break;
        }
        case 200: {
          shift = 132;
          break;
        }
        case 201: {
          shift = 80;
          break;
        }
        case 202: {
          shift = 163;
          break;
        }
        case 203: {
          shift = 178;
          break;
        }
        case 204: {
          shift = 3;
          break;
        }
        case 205: {
          shift = 38;
          break;
        }
        case 206: {
          shift = 104;
          break;
        }
        case 207: {
          shift = 12;
          break;
        }
        case 208: {
          shift = 194;
          break;
        }
        case 209: {
          shift = 145;
          break;
        }
        case 210: {
          shift = 11;
          break;
        }
        case 211: {
          shift = 50;
          break;
        }
        case 212: {
          shift = 202;
          break;
        }
        case 213: {
          shift = 32;
          break;
        }
        case 214: {
          shift = 65;
          break;
        }
        case 215: {
          shift = 49;
          break;
        }
        case 216: {
          shift = 175;
          break;
        }
        case 217: {
          shift = 121;
          break;
        }
        case 218: {
          shift = 146;
          break;
        }
        case 219: {
          shift = 214;
          break;
        }
        case 220: {
          shift = 218;
          break;
        }
        case 221: {
          shift = 47;
          break;
        }
        case 222: {
          shift = 10;
          break;
        }
        case 223: {
          shift = 254;
          break;
        }
        case 224: {
          shift = 152;
          break;
        }
        case 225: {
          shift = 17;
          break;
        }
        case 226: {
          shift = 98;
          break;
        }
        case 227: {
          shift = 111;
          break;
        }
        case 228: {
          shift = 180;
          break;
        }
        case 229: {
          shift = 246;
          break;
        }
        case 230: {
          shift = 89;
          break;
        }
        case 231: {
          shift = 81;
          break;
        }
        case 232: {
          shift = 158;
          break;
        }
        case 233: {
          shift = 174;
          break;
        }
        case 234: {
          shift = 199;
          break;
        }
        case 235: {
          shift = 195;
          break;
        }
        case 236: {
          shift = 126;
          break;
        }
        case 237: {
          shift = 211;
          break;
        }
        case 238: {
          shift = 2;
          break;
        }
        case 239: {
          shift = 188;
          break;
        }
        case 240: {
          shift = 97;
          break;
        }
        case 241: {
          shift = 92;
          break;
        }
        case 242: {
          shift = 67;
          break;
        }
        case 243: {
          shift = 155;
          break;
        }
        case 244: {
          shift = 204;
          break;
        }
        case 245: {
          shift = 149;
          break;
        }
        case 246: {
          shift = 193;
          break;
        }
        case 247: {
          shift = 62;
          break;
        }
        case 248: {
          shift = 123;
          break;
        }
        case 249: {
          shift = 87;
          break;
        }
        case 250: {
          shift = 238;
          break;
        }
        case 251: {
          shift = 139;
          break;
        }
        case 252: {
          shift = 209;
          break;
        }
        case 253: {
          shift = 245;
          break;
        }
        case 254: {
          shift = 168;
          break;
        }
      }
      // The chosen offset is subtracted from both starting keys below, tying the decoding to the
      // first character of the stored text.
      final int offset = shift;
      // Only the low 16 bits of this mix are used: the low byte seeds the key for even positions
      // and the next byte seeds the key for odd positions.
      final int mixed = seed ^ keyPart;
      int evenKey = (mixed & 0xFF) - offset;
      // Wraps the difference back into 0..255. Example: a low byte of 16 with an offset of 20
      // gives -4, and adding 256 turns it into 252; differences already in range stay as they are.
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Masking with 0xFFFF and shifting right by 8 picks bits 8..15 of mixed; for a mix of 0x3A10
      // that is 0x3A, before the offset is subtracted and the result wrapped the same way.
      int oddKey = ((mixed & 0xFFFF) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions run independent key chains: characters 0, 2, 4 chain through
      // evenKey and characters 1, 3, 5 through oddKey.
      for (int i = 0; i < charArray.length; i++) {
        if (i % 2 == 0) {
          charArray[i] = (char) (charArray[i] ^ evenKey);
          // After each character its key is rotated right by three bits within one byte and XORed
          // with the character just produced, so each later character depends on every earlier one
          // of the same parity. Example: 0x81 rotates to 0x30 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
        } else {
          charArray[i] = (char) (charArray[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
        }
      }
      // Interning makes equal decoded texts share one String instance, and the cached reference is
      // what every later call returns.
      XmlMapper.decodedStrings[slot] = new String(charArray).intern();
    }
    return XmlMapper.decodedStrings[slot];
  }

  /**
   * Hands the XML text, a key derived from key and one decoded table string to a static method
   * located through ReflectionHelper.findMethod, and returns whatever that method returns.
   * Unwrapping InvocationTargetException lets the callee's own exception reach the caller, and
   * sneakyThrow rethrows it unchanged even when it is a checked exception the signature does not
   * declare.
   */
  public static Object invokeStatic(long key, String xml) {
    try {
      Object[] args = ReflectionHelper.args(xml, key ^ 0x4c6254ee1f62L,
          decryptString(-193459320 + -(char) -21059, 193459320 + (char) -29616, (int) key));
      Method method = ReflectionHelper.findMethod(1110282531447883476L, key);
      try {
        // A null receiver is what Method.invoke expects for a static method; the located method
        // must therefore be static.
        return method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Parses XML text into an object. A holder is leased from an object kept in a static field and
   * asked for a DocumentBuilder, the text is parsed, and the holder is released in a finally block
   * whether or not parsing succeeded. The root element then goes, with a split key and
   * packageName, to a static method whose argument list matches readElement. Exceptions from this
   * work leave wrapped in RuntimeException, while Errors pass through unchanged.
   */
  public static Object parseXml(String xml, long key, String packageName) {
    try {
      // Each step gets its own key by XORing key with a fixed constant, so all the derived keys
      // change together whenever the caller's key changes.
      long leaseKey = key ^ 0xb99b79dc483L;
      long builderKey = key ^ 0x4cf30b1a8d73L;
      long releaseKey = key ^ 0x217d56033040L;
      // The release and read keys are split into a high int and two 16-bit parts that the callee
      // rebuilds with shifts. Example: a key of 0x0000000100020003 splits into high 1, middle 2
      // and low 3.
      int releaseHigh = (int) (releaseKey >>> 32);
      // Shifting left by 32 and then right by 48 without sign keeps bits 16..31 of the key; the
      // next line keeps bits 0..15 in the same way.
      int releaseMid = (int) (releaseKey << 32 >>> 48);
      int releaseLow = (int) (releaseKey << 48 >>> 48);
      long readKey = key ^ 0x114cdf77d4eeL;
      int readHigh = (int) (readKey >>> 32);
      int readMid = (int) (readKey << 32 >>> 48);
      int readLow = (int) (readKey << 48 >>> 48);
      try {
        // get with a null target reads a static field; on an instance field Field.get would throw
        // NullPointerException instead.
        Object pool = ReflectionHelper.findField(1155930700221244955L, key).get(null);
        Object[] leaseArgs = ReflectionHelper.args(leaseKey);
        Method leaseMethod = ReflectionHelper.findMethod(1155542581677422890L, key);
        FeatureHolder holder;
        try {
          holder = (FeatureHolder) leaseMethod.invoke(pool, leaseArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Declared outside the try so the parsed document is still in scope after the finally
        // block has released the holder.
        Document document;
        try {
          Object[] builderArgs = ReflectionHelper.args(builderKey);
          Method builderMethod = ReflectionHelper.findMethod(1155519162128507717L, key);
          Object builder;
          try {
            builder = builderMethod.invoke(holder, builderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Reading from a StringReader gives the parser characters rather than bytes, so any
          // encoding declared inside the XML text does not decide how it is decoded. Malformed
          // input makes parse throw SAXException, which the outer catch wraps.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        } finally {
          // The release call receives its key as an int, a char and a short, the same split form
          // that readElement and formatValue rebuild.
          Object[] releaseArgs = ReflectionHelper.args(releaseHigh, (char) releaseMid, (short) releaseLow);
          Method releaseMethod = ReflectionHelper.findMethod(1155719690472210928L, key);
          try {
            releaseMethod.invoke(holder, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The root element's node name decides the class of the returned object; packageName is
        // passed on for names the class map does not contain.
        Object[] readArgs = ReflectionHelper.args(document.getDocumentElement(), readHigh, packageName, (char) readMid,
            (short) readLow);
        Method readMethod = ReflectionHelper.findMethod(1156881115474427665L, key);
        try {
          return readMethod.invoke(null, readArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        // Any Exception, checked or unchecked, including a rethrown target exception, leaves as a
        // RuntimeException carrying the original as its cause.
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      // Only throwables that are not Exceptions, such as Errors, reach this point, and they are
      // rethrown as they are.
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds one value from an element. The node name picks a class; a simple class yields its
   * converted text, anything else a new instance whose field mappings are filled from child
   * elements with matching names. Collections and nested objects recurse into this same method
   * with the key split again. A mapping whose name matches no child leaves its field at the value
   * the constructor gave it.
   */
  private static Object readElement(Element element, int keyHigh, String packageName, char keyMid, short keyLow)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      // Rebuilds the 64-bit key from its parts: keyHigh lands in bits 32..63, keyMid in bits
      // 16..31 and the low 16 bits of keyLow in bits 0..15. The final shift pair drops the short's
      // sign extension, so a keyLow of -1 contributes 0xFFFF rather than all ones.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long simpleTypeKey = key ^ 0x75c15926a10dL;
      long textKey = key ^ 0xd7aa92c00d2L;
      long valueKey = key ^ 0x2a597408de99L;
      long mappingsKey = key ^ 0x3fb3157a3798L;
      long nameKey = key ^ 0xc91776e1a10L;
      long collectionKey = key ^ 0x500bc015ac15L;
      // XOR with zero leaves the key unchanged, so recursive calls for child elements receive the
      // same key this call was built from, split again below.
      long childKey = key ^ 0L;
      int childHigh = (int) (childKey >>> 32);
      int childMid = (int) (childKey << 32 >>> 48);
      int childLow = (int) (childKey << 48 >>> 48);
      long typeKey = key ^ 0x45429199e249L;
      int typeHigh = (int) (typeKey >>> 32);
      int typeMid = (int) (typeKey << 32 >>> 48);
      int typeLow = (int) (typeKey << 48 >>> 48);
      long setterKey = key ^ 0x1969a9c77546L;
      // Several branches below test this value together with the signs of keyLow, keyMid and
      // keyHigh; the paths traced in these comments are the ones taken when it is zero.
      int flag = RuntimeFlags.primary();
      String nodeName = element.getNodeName();
      // The map read from this static field is keyed by node name; a name found in it is used as
      // it is, without the package lookup.
      Map classes = (Map) ReflectionHelper.findField(-4260159668821590634L, key).get(null);
      Class type;
      if (flag == 0 && !classes.containsKey(nodeName)) {
        // Unknown node names are resolved as classes of the given package
        Object[] nameArgs = ReflectionHelper.args(nodeName, packageName);
        Method joinMethod = ReflectionHelper.findMethod(-4260222984829009796L, key);
        String className;
        try {
          className = (String) joinMethod.invoke(null, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Class.forName throws ClassNotFoundException when the joined name names no loadable
        // class, and it initializes the class it loads.
        type = Class.forName(className);
      } else {
        type = (Class) classes.get(nodeName);
      }
      Object current = type;
      create:
      {
        // With a negative keyLow, current turns from the class into the Boolean result of a static
        // predicate called with the class and a derived key, in the argument shape of
        // isSimpleType.
        if (keyLow < 0) {
          if (flag != 0) {
            break create;
          }
          Object[] simpleArgs = ReflectionHelper.args(current, simpleTypeKey);
          Method simpleMethod = ReflectionHelper.findMethod(-4259472018744940128L, key);
          try {
            current = simpleMethod.invoke(null, simpleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // A simple class ends the method here: the element's text content is trimmed and converted
        // to the class, then returned, so no instance is created and child elements are not looked
        // at. getTextContent joins the text of all descendant nodes.
        if ((Boolean) current) {
          Object[] textArgs = ReflectionHelper.args(textKey, element.getTextContent());
          Method trimMethod = ReflectionHelper.findMethod(-4259499481943036389L, key);
          Object text;
          try {
            text = trimMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] parseArgs = ReflectionHelper.args(text, type, valueKey);
          Method parseMethod = ReflectionHelper.findMethod(-4259330412934234080L, key);
          try {
            return parseMethod.invoke(null, parseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Class.newInstance needs an accessible constructor without parameters; an abstract class
        // or an interface makes it throw InstantiationException.
        current = type.newInstance();
      }
      Object instance = current;
      // The mapping list comes from a static method given the class, and its order is the order in
      // which fields are assigned.
      Object[] mappingsArgs = ReflectionHelper.args(mappingsKey, type);
      Method mappingsMethod = ReflectionHelper.findMethod(-4434311355937943930L, key);
      List mappings;
      try {
        mappings = (List) mappingsMethod.invoke(null, mappingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = mappings.iterator();
      nextMapping:
      while (true) {
        int state = iterator.hasNext() ? 1 : 0;
        Object child;
        retry:
        while (state != 0) {
          // Every mapping restarts the child scan from the first child, so the order of elements
          // in the XML does not have to follow the order of mappings.
          FieldMapping mapping = (FieldMapping) iterator.next();
          Object match = null;
          // getFirstChild also returns text nodes; they do not end the scan, because their node
          // name, #text, differs from the mapping names compared below.
          child = element.getFirstChild();
          int stop = flag;
          while (stop == 0) {
            Object candidate = child;
            while (true) {
              found:
              {
                advance:
                {
                  if (candidate == null) {
                    break found;
                  }
                  child = candidate;
                  stop = flag;
                  if (keyMid <= '\0') {
                    break;
                  }
                  if (stop != 0) {
                    break advance;
                  }
                  String childName = ((Node) child).getNodeName();
                  Object[] nameArgs = ReflectionHelper.args(nameKey);
                  Method nameMethod = ReflectionHelper.findMethod(-4434106373095227464L, key);
                  String mappingName;
                  try {
                    mappingName = (String) nameMethod.invoke(mapping, nameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The comparison is exact and case sensitive, and the first child with a
                  // matching name wins; later siblings with the same name are not used for this
                  // mapping.
                  state = childName.equals(mappingName) ? 1 : 0;
                  while (true) {
                    if (flag != 0) {
                      continue retry;
                    }
                    if (keyLow < 0) {
                      if (state != 0) {
                        match = candidate;
                        break found;
                      }
                      // No match here, so the scan moves to the next sibling; a null sibling ends
                      // the scan with match still null.
                      child = ((Node) candidate).getNextSibling();
                      break advance;
                    }
                  }
                }
                candidate = child;
                continue;
              }
              handled:
              {
                missing:
                {
                  assign:
                  {
                    boolean matched;
                    typed:
                    {
                      Object probe = match;
                      // With no matching child the mapping is skipped, and the field keeps
                      // whatever value the constructor set.
                      if (keyLow <= 0) {
                        if (probe == null) {
                          break missing;
                        }
                        // The collection test receives the mapping itself and a derived key, in
                        // the argument shape of isCollectionType.
                        Object[] collectionArgs = ReflectionHelper.args(mapping, collectionKey);
                        Method collectionMethod = ReflectionHelper.findMethod(-4259380970156003529L, key);
                        try {
                          probe = collectionMethod.invoke(null, collectionArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      matched = (Boolean) probe;
                      if (flag != 0) {
                        break typed;
                      }
                      collection:
                      {
                        if (!matched) {
                          break collection;
                        }
                        // A collection field gathers one parsed value per child element of the
                        // matched node, in document order; text nodes between items fail the
                        // instanceof check and are passed over.
                        ArrayList items = new ArrayList<>();
                        Node item = ((Node) match).getFirstChild();
                        while (item != null) {
                          skip:
                          {
                            Node next;
                            step:
                            {
                              if (keyMid < '\0') {
                                break skip;
                              }
                              next = item;
                              if (flag != 0) {
                                break step;
                              }
                              state = next instanceof Element ? 1 : 0;
                              if (flag != 0) {
                                continue retry;
                              }
                              if (keyHigh <= 0) {
                                break handled;
                              }
                              if (state != 0) {
                                // Each item goes through this same reader, so its class comes from
                                // the item element's own node name, not from the field's declared
                                // type, and items of different classes can end up in one list.
                                Object[] itemArgs = ReflectionHelper.args((Element) item, childHigh, packageName,
                                    (char) childMid, (short) childLow);
                                Method itemMethod = ReflectionHelper.findMethod(-4260404756251268097L, key);
                                Object parsed;
                                try {
                                  parsed = itemMethod.invoke(null, itemArgs);
                                } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                                }
                                items.add(parsed);
                              }
                              next = item.getNextSibling();
                            }
                            item = next;
                          }
                          if (flag != 0) {
                            break;
                          }
                        }
                        // The gathered list becomes the value to assign; it is an ArrayList
                        // whatever collection type the field declares.
                        candidate = items;
                        if (keyHigh > 0) {
                          break assign;
                        }
                        return instance;
                      }
                      // For a field that is not a collection, the field's declared type, not the
                      // element's name, decides whether its text is converted as a simple value.
                      Object[] typeArgs = ReflectionHelper.args(typeHigh, (char) typeMid, (short) typeLow);
                      Method typeMethod = ReflectionHelper.findMethod(-4259731483739383837L, key);
                      Object fieldType;
                      try {
                        fieldType = typeMethod.invoke(mapping, typeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] simpleArgs = ReflectionHelper.args(fieldType, simpleTypeKey);
                      Method simpleMethod = ReflectionHelper.findMethod(-4259472018744940128L, key);
                      try {
                        matched = (Boolean) simpleMethod.invoke(null, simpleArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    if (matched) {
                      // A simple field takes the matched element's trimmed text converted to the
                      // field's type; for a field of type long, text 42 becomes a Long of 42
                      // through a method shaped like parseValue.
                      Object[] textArgs = ReflectionHelper.args(textKey, ((Node) match).getTextContent());
                      Method trimMethod = ReflectionHelper.findMethod(-4259499481943036389L, key);
                      String text;
                      try {
                        text = (String) trimMethod.invoke(null, textArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] typeArgs = ReflectionHelper.args(typeHigh, (char) typeMid, (short) typeLow);
                      Method typeMethod = ReflectionHelper.findMethod(-4259731483739383837L, key);
                      Object fieldType;
                      try {
                        fieldType = typeMethod.invoke(mapping, typeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] parseArgs = ReflectionHelper.args(text, fieldType, valueKey);
                      Method parseMethod = ReflectionHelper.findMethod(-4259330412934234080L, key);
                      try {
                        candidate = parseMethod.invoke(null, parseArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } else {
                      Object nested;
                      resolved:
                      {
                        noChild:
                        {
                          if (keyLow > 0) {
                            break assign;
                          }
                          // The nested object's element must be the first child node of the
                          // matched element, since the cast below requires an Element; a text node
                          // in front of it does not satisfy that.
                          nested = ((Node) match).getChildNodes().item(0);
                          if (flag != 0) {
                            break resolved;
                          }
                          if (nested == null) {
                            break noChild;
                          }
                          Object[] nestedArgs = ReflectionHelper.args((Element) ((Node) match).getChildNodes().item(0),
                              childHigh, packageName, (char) childMid, (short) childLow);
                          Method nestedMethod = ReflectionHelper.findMethod(-4260404756251268097L, key);
                          try {
                            nested = nestedMethod.invoke(null, nestedArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          break resolved;
                        }
                        // A matched element with no child node at all is rejected; the message
                        // ends with the node's toString.
                        throw new RuntimeException(decryptString(2146402320 - (char) -5686,
                            2146402320 - (char) -26175, (int) key) + (Node) match);
                      }
                      candidate = nested;
                    }
                  }
                  // The setter object is taken from the mapping through a method keyed by
                  // setterKey and then applied to the instance under construction.
                  Object[] setterArgs = ReflectionHelper.args(setterKey);
                  Method setterMethod = ReflectionHelper.findMethod(-4259771956945337360L, key);
                  Object setter;
                  try {
                    setter = setterMethod.invoke(mapping, setterArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] applyArgs = ReflectionHelper.args(instance, new Object[]{});
                  Method applyMethod = ReflectionHelper.findMethod(-4421347035548134479L, key);
                  try {
                    applyMethod.invoke(setter, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                state = flag;
              }
              if (state != 0) {
                return instance;
              }
              continue nextMapping;
            }
          }
          return child;
        }
        // Reached when the mapping iterator is exhausted; the instance, with every matched field
        // assigned, is the result.
        child = instance;
        return child;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Entry point for turning a value into text: it splits a derived key into an int, a char and a
   * short, adds an options object read from a static field, and calls a static method shaped like
   * formatValue, returning its text unchanged.
   */
  public static String encodeValue(Object value, long key) {
    try {
      long formatKey = key ^ 0x1a5fa5c55bcL;
      Object[] args = ReflectionHelper.args((int) (formatKey >>> 32), value, (char) (int) (formatKey << 32 >>> 48),
          (short) (int) (formatKey << 48 >>> 48),
          ReflectionHelper.findField(2772672614492053439L, key).get(null));
      Method method = ReflectionHelper.findMethod(2772916866968909124L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Rebuilds the 64-bit key from its three parts in the same way as readElement, derives one more
   * key, and passes value and options to a static method shaped like appendObject, returning its
   * text.
   */
  public static String formatValue(int keyHigh, Object value, char keyMid, short keyLow, ValueOptions options) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectionHelper.args(value, key ^ 0x1da1f7fd2a1L, options);
      Method method = ReflectionHelper.findMethod(8341781552603485787L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Writes one object as text: an opening marker built around the last segment of its class name,
   * the body, then a closing marker with the same name. Simple values become formatted, escaped
   * text; other objects get one entry per mapping that options accept, skipping null values and
   * values that are Class objects. Collections and nested objects are written by calling back
   * through the same writer. Any Exception turns into a RuntimeException, while Errors pass
   * through.
   */
  private static String appendObject(Object object, long key, ValueOptions options) {
    try {
      long simpleTypeKey = key ^ 0x49804629c48dL;
      long dateKey = key ^ 0x7374812f5090L;
      int dateHigh = (int) (dateKey >>> 32);
      int dateMid = (int) (dateKey << 32 >>> 48);
      int dateLow = (int) (dateKey << 48 >>> 48);
      long escapeKey = key ^ 0x7e186c955de9L;
      long mappingsKey = key ^ 0x3f20a755218L;
      long getterKey = key ^ 0x746e64696d42L;
      long nameKey = key ^ 0x30d068617f90L;
      long collectionKey = key ^ 0x6c4adf1ac995L;
      long childKey = key ^ 0L;
      long typeKey = key ^ 0x79038e9687c9L;
      int typeHigh = (int) (typeKey >>> 32);
      int typeMid = (int) (typeKey << 32 >>> 48);
      int typeLow = (int) (typeKey << 48 >>> 48);
      int flag = RuntimeFlags.primary();
      try {
        StringBuilder builder = new StringBuilder();
        // object must not be null: getClass would throw NullPointerException before anything is
        // written.
        Class type = object.getClass();
        // Only the last segment of the class name is written, so two classes sharing a simple name
        // in different packages produce the same marker text.
        Object[] segmentArgs = ReflectionHelper.args(type.getName());
        Method segmentMethod = ReflectionHelper.findMethod(-6817734845298759744L, key);
        String typeName;
        try {
          typeName = (String) segmentMethod.invoke(null, segmentArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        done:
        {
          close:
          {
            Object source;
            listed:
            {
              lookup:
              {
                useType:
                {
                  builder.append("").append(typeName).append("");
                  source = object.getClass();
                  if (key <= 0L) {
                    break listed;
                  }
                  if (flag != 0) {
                    break lookup;
                  }
                  // The simple test looks at the runtime class of the object, not at a declared
                  // type, since a top-level object has none.
                  Object[] simpleArgs = ReflectionHelper.args(source, simpleTypeKey);
                  Method simpleMethod = ReflectionHelper.findMethod(-6817486091869582304L, key);
                  boolean simple;
                  try {
                    simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (simple) {
                    // Simple values are formatted and then escaped before being appended. An
                    // Integer 7 is written through toString as 7; only a Date may get the shared
                    // date format.
                    Object[] formatArgs = ReflectionHelper.args(dateHigh, (char) dateMid, (short) dateLow, object);
                    Method formatMethod = ReflectionHelper.findMethod(-6816944523955496237L, key);
                    Object formatted;
                    try {
                      formatted = formatMethod.invoke(null, formatArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] escapeArgs = ReflectionHelper.args(escapeKey, formatted);
                    Method escapeMethod = ReflectionHelper.findMethod(-6816995693200319991L, key);
                    String escaped;
                    try {
                      escaped = (String) escapeMethod.invoke(null, escapeArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    builder.append(escaped);
                    if (key >= 0L) {
                      if (flag != 0) {
                        break useType;
                      }
                      break close;
                    }
                    break done;
                  }
                }
                source = type;
              }
              Object[] mappingsArgs = ReflectionHelper.args(mappingsKey, source);
              Method mappingsMethod = ReflectionHelper.findMethod(-6343859858942858490L, key);
              try {
                source = mappingsMethod.invoke(null, mappingsArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            List mappings = (List) source;
            Iterator iterator = mappings.iterator();
            nextMapping:
            while (true) {
              int state = iterator.hasNext() ? 1 : 0;
              while (state != 0) {
                FieldMapping mapping = (FieldMapping) iterator.next();
                Object value;
                read:
                {
                  fetch:
                  {
                    if (flag != 0) {
                      break done;
                    }
                    // options is the receiver of the acceptance test; a rejected mapping writes
                    // nothing at all, not even an empty entry.
                    value = options;
                    if (flag == 0) {
                      Object[] acceptArgs = ReflectionHelper.args(mapping);
                      Method acceptMethod = ReflectionHelper.findMethod(-6816765690868499303L, key);
                      boolean accepted;
                      try {
                        accepted = (Boolean) acceptMethod.invoke(value, acceptArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (!accepted) {
                        state = flag;
                        if (key > 0L) {
                          if (state != 0) {
                            break fetch;
                          }
                          continue nextMapping;
                        }
                        continue;
                      }
                      break fetch;
                    }
                    break read;
                  }
                  // The getter comes from the mapping and is invoked on the object being written,
                  // with no further arguments, to read the field's current value.
                  Object[] getterArgs = ReflectionHelper.args(getterKey);
                  Method getterMethod = ReflectionHelper.findMethod(-6343685051369198236L, key);
                  Object getter;
                  try {
                    getter = getterMethod.invoke(mapping, getterArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] readArgs = ReflectionHelper.args(object, new Object[0]);
                  Method readMethod = ReflectionHelper.findMethod(-6402988325017078223L, key);
                  try {
                    value = readMethod.invoke(getter, readArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object fieldValue = value;
                entry:
                {
                  Object current = fieldValue;
                  if (key > 0L && flag == 0) {
                    // A null field value produces no entry, so reading the text back leaves that
                    // field at its constructor default.
                    if (current == null) {
                      break entry;
                    }
                    current = fieldValue;
                  }
                  StringBuilder closing;
                  written:
                  {
                    appended:
                    {
                      boolean matched;
                      classified:
                      {
                        int check;
                        checked:
                        {
                          opened:
                          {
                            // A value that is itself a Class object is skipped without an opening
                            // marker.
                            matched = current instanceof Class;
                            check = flag;
                            if (key < 0L) {
                              break checked;
                            }
                            if (check != 0) {
                              break opened;
                            }
                            if (!matched) {
                              // The opening marker with the mapping's name is written before the
                              // kind of value is known, so all three kinds below share it.
                              StringBuilder opening = builder.append("");
                              Object[] nameArgs = ReflectionHelper.args(nameKey);
                              Method nameMethod = ReflectionHelper.findMethod(-6343636743084598728L, key);
                              String fieldName;
                              try {
                                fieldName = (String) nameMethod.invoke(mapping, nameArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              opening.append(fieldName).append("");
                              Object[] collectionArgs = ReflectionHelper.args(mapping, collectionKey);
                              Method collectionMethod = ReflectionHelper.findMethod(-6817429685647603017L, key);
                              try {
                                matched = (Boolean) collectionMethod.invoke(null, collectionArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              break opened;
                            }
                            break entry;
                          }
                          if (key < 0L) {
                            break classified;
                          }
                          check = flag;
                        }
                        single:
                        {
                          if (check != 0) {
                            break classified;
                          }
                          if (!matched) {
                            break single;
                          }
                          items:
                          for (Object item : (Collection) fieldValue) {
                            do {
                              Object[] itemArgs = ReflectionHelper.args(item, childKey, options);
                              Method itemMethod = ReflectionHelper.findMethod(-6817614232710183686L, key);
                              String nested;
                              try {
                                nested = (String) itemMethod.invoke(null, itemArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                              closing = builder.append(nested);
                              if (key <= 0L) {
                                break written;
                              }
                              if (flag != 0) {
                                break appended;
                              }
                              if (flag == 0) {
                                continue items;
                              }
                            } while (key < 0L);
                            break;
                          }
                          if (flag == 0) {
                            break appended;
                          }
                        }
                        // For a value that is not a collection, the mapping's declared field type
                        // decides between simple text and a nested object.
                        Object[] typeArgs = ReflectionHelper.args(typeHigh, (char) typeMid, (short) typeLow);
                        Method typeMethod = ReflectionHelper.findMethod(-6817789537127370141L, key);
                        Object fieldType;
                        try {
                          fieldType = typeMethod.invoke(mapping, typeArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Object[] simpleArgs = ReflectionHelper.args(fieldType, simpleTypeKey);
                        Method simpleMethod = ReflectionHelper.findMethod(-6817486091869582304L, key);
                        try {
                          matched = (Boolean) simpleMethod.invoke(null, simpleArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      }
                      if (matched) {
                        // The date-style formatting receives the field value itself, so a Date
                        // field may use the shared date format while other simple values use
                        // toString.
                        Object[] formatArgs = ReflectionHelper.args(dateHigh, (char) dateMid, (short) dateLow, fieldValue);
                        Method formatMethod = ReflectionHelper.findMethod(-6816944523955496237L, key);
                        Object formatted;
                        try {
                          formatted = formatMethod.invoke(null, formatArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Object[] escapeArgs = ReflectionHelper.args(escapeKey, formatted);
                        Method escapeMethod = ReflectionHelper.findMethod(-6816995693200319991L, key);
                        String escaped;
                        try {
                          escaped = (String) escapeMethod.invoke(null, escapeArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        builder.append(escaped);
                        if (flag == 0) {
                          break appended;
                        }
                      }
                      // A nested object is written recursively with the same key and options,
                      // between this field's opening and closing markers.
                      Object[] nestedArgs = ReflectionHelper.args(fieldValue, childKey, options);
                      Method nestedMethod = ReflectionHelper.findMethod(-6817614232710183686L, key);
                      String nested;
                      try {
                        nested = (String) nestedMethod.invoke(null, nestedArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      builder.append(nested);
                    }
                    // Every kind of field ends with the same closing text followed by the
                    // mapping's name, matching the opening marker written earlier.
                    closing = builder.append(decryptString(1625399070 + 21671, -1625399070 - 5220, (int) key));
                  }
                  Object[] closingArgs = ReflectionHelper.args(nameKey);
                  Method closingMethod = ReflectionHelper.findMethod(-6343636743084598728L, key);
                  String closingName;
                  try {
                    closingName = (String) closingMethod.invoke(mapping, closingArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  closing.append(closingName).append("");
                }
                if (flag != 0) {
                  break;
                }
                continue nextMapping;
              }
              break;
            }
          }
          // The object's closing marker repeats the same type name used in the opening marker.
          builder.append(decryptString(1625399070 + 21670, -1625399070 - 8047, (int) key)).append(typeName).append("");
        }
        return builder.toString();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * True when the mapping's declared field type is Collection or any subtype of it; List, Set or
   * ArrayList give true, while arrays and Map give false because Map does not extend Collection.
   */
  private static boolean isCollectionType(FieldMapping mapping, long key) {
    try {
      long typeKey = key ^ 0x1549518c4e5cL;
      int typeHigh = (int) (typeKey >>> 32);
      int typeMid = (int) (typeKey << 32 >>> 48);
      int typeLow = (int) (typeKey << 48 >>> 48);
      Class collectionType = Collection.class;
      Object[] args = ReflectionHelper.args(typeHigh, (char) typeMid, (short) typeLow);
      Method method = ReflectionHelper.findMethod(7563572111738878966L, key);
      Class fieldType;
      try {
        fieldType = (Class) method.invoke(mapping, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return collectionType.isAssignableFrom(fieldType);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns the text after the last separator; lastIndexOf gives -1 when the separator does not
   * occur, so adding one makes the whole name come back.
   */
  private static String lastSegment(String name) {
    return name.substring(name.lastIndexOf("") + 1);
  }

  /**
   * The argument order is name first, then prefix, but the result places the prefix first and the
   * name after the separator.
   */
  private static String joinWithSeparator(String name, String prefix) {
    name = prefix + "" + name;
    return name;
  }

  /**
   * Enums always count as simple. Otherwise a class is simple when it is among the values of a map
   * held in a static field; containsValue scans every entry and compares with equals, which for
   * Class objects means identity.
   */
  private static boolean isSimpleType(Class clazz, long key) {
    try {
      int flag = RuntimeFlags.primary();
      boolean simple = clazz.isEnum();
      if (flag != 0) {
        return simple;
      }
      if (simple) {
        return true;
      }
      simple = ((Map) ReflectionHelper.findField(7344714151691279515L, key).get(null)).containsValue(clazz);
      return simple;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Formats a value for writing: a Date uses the shared DateFormats format when
   * RuntimeFlags.secondary() returns nonzero, and every other value, or a Date when it returns
   * zero, uses toString. value must not be null.
   */
  private static String formatDate(@NotNull int keyHigh, char keyMid, short keyLow, @NotNull Object value) {
    try {
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      int mode = RuntimeFlags.secondary();
      if (mode != 0 && value instanceof Date) {
        return DateFormats.dateFormat().format(value);
      }
      return value.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Converts trimmed text to the requested type, returning a boxed value. With
   * RuntimeFlags.primary() at zero and a positive key, the checks run in this order: String, any
   * enum, long or Long, int or Integer, short or Short, float or Float, double or Double, byte or
   * Byte, boolean or Boolean, and Date; any other type throws a RuntimeException naming the type
   * and the text. Number parsing failures propagate unchanged.
   */
  public static Object parseValue(String text, Class type, long key) {
    try {
      int flag = RuntimeFlags.primary();
      int matches;
      int check;
      stringCase:
      {
        enumCase:
        {
          matches = String.class.equals(type) ? 1 : 0;
          check = flag;
          if (key < 0L) {
            break stringCase;
          }
          if (check != 0) {
            break enumCase;
          }
          if (matches != 0) {
            // String values come back exactly as given, including empty or whitespace text.
            return text;
          }
          matches = type.isEnum() ? 1 : 0;
        }
        check = flag;
      }
      enumCheck:
      {
        longPrimitive:
        {
          if (key <= 0L) {
            break enumCheck;
          }
          if (check != 0) {
            break longPrimitive;
          }
          if (matches != 0) {
            // Enum.valueOf requires the exact constant name, case included, and throws
            // IllegalArgumentException for any other text.
            return Enum.valueOf(type, text);
          }
          matches = long.class.equals(type) ? 1 : 0;
        }
        check = flag;
      }
      longCase:
      {
        longBoxed:
        {
          if (key < 0L) {
            break longBoxed;
          }
          if (check == 0) {
            if (matches != 0) {
              break longCase;
            }
            matches = Long.class.equals(type) ? 1 : 0;
          }
          check = flag;
        }
        intCheck:
        {
          intPrimitive:
          {
            if (key <= 0L) {
              break intCheck;
            }
            if (check != 0) {
              break intPrimitive;
            }
            if (matches != 0) {
              break longCase;
            }
            matches = int.class.equals(type) ? 1 : 0;
          }
          check = flag;
        }
        intReturn:
        {
          intCase:
          {
            int shortMatches;
            int shortCheck;
            intBoxed:
            {
              shortPrimitive:
              {
                if (check != 0) {
                  break intReturn;
                }
                if (matches != 0) {
                  break intCase;
                }
                shortMatches = Integer.class.equals(type) ? 1 : 0;
                shortCheck = flag;
                if (key < 0L) {
                  break intBoxed;
                }
                if (shortCheck != 0) {
                  break shortPrimitive;
                }
                if (shortMatches != 0) {
                  break intCase;
                }
                shortMatches = short.class.equals(type) ? 1 : 0;
              }
              shortCheck = flag;
            }
            shortReturn:
            {
              shortCase:
              {
                int floatMatches;
                int floatCheck;
                shortBoxed:
                {
                  floatPrimitive:
                  {
                    if (shortCheck != 0) {
                      break shortReturn;
                    }
                    if (shortMatches != 0) {
                      break shortCase;
                    }
                    floatMatches = Short.class.equals(type) ? 1 : 0;
                    floatCheck = flag;
                    if (key <= 0L) {
                      break shortBoxed;
                    }
                    if (floatCheck != 0) {
                      break floatPrimitive;
                    }
                    if (floatMatches != 0) {
                      break shortCase;
                    }
                    floatMatches = float.class.equals(type) ? 1 : 0;
                  }
                  floatCheck = flag;
                }
                floatCase:
                {
                  floatBoxed:
                  {
                    if (key < 0L) {
                      break floatBoxed;
                    }
                    if (floatCheck == 0) {
                      if (floatMatches != 0) {
                        break floatCase;
                      }
                      floatMatches = Float.class.equals(type) ? 1 : 0;
                    }
                    floatCheck = flag;
                  }
                  doubleCheck:
                  {
                    doublePrimitive:
                    {
                      if (key <= 0L) {
                        break doubleCheck;
                      }
                      if (floatCheck != 0) {
                        break doublePrimitive;
                      }
                      if (floatMatches != 0) {
                        break floatCase;
                      }
                      floatMatches = double.class.equals(type) ? 1 : 0;
                    }
                    floatCheck = flag;
                  }
                  doubleCase:
                  {
                    doubleBoxed:
                    {
                      if (key < 0L) {
                        break doubleBoxed;
                      }
                      if (floatCheck == 0) {
                        if (floatMatches != 0) {
                          break doubleCase;
                        }
                        floatMatches = Double.class.equals(type) ? 1 : 0;
                      }
                      floatCheck = flag;
                    }
                    byteCheck:
                    {
                      bytePrimitive:
                      {
                        if (key <= 0L) {
                          break byteCheck;
                        }
                        if (floatCheck != 0) {
                          break bytePrimitive;
                        }
                        if (floatMatches != 0) {
                          break doubleCase;
                        }
                        floatMatches = byte.class.equals(type) ? 1 : 0;
                      }
                      floatCheck = flag;
                    }
                    byteReturn:
                    {
                      byteCase:
                      {
                        boolean booleanMatches;
                        int booleanCheck;
                        byteBoxed:
                        {
                          booleanPrimitive:
                          {
                            if (floatCheck != 0) {
                              break byteReturn;
                            }
                            if (floatMatches != 0) {
                              break byteCase;
                            }
                            booleanMatches = Byte.class.equals(type);
                            booleanCheck = flag;
                            if (key <= 0L) {
                              break byteBoxed;
                            }
                            if (booleanCheck != 0) {
                              break booleanPrimitive;
                            }
                            if (booleanMatches) {
                              break byteCase;
                            }
                            booleanMatches = boolean.class.equals(type);
                          }
                          booleanCheck = flag;
                        }
                        booleanReturn:
                        {
                          booleanCase:
                          {
                            boolean dateMatches;
                            booleanBoxed:
                            {
                              if (booleanCheck != 0) {
                                break booleanReturn;
                              }
                              if (booleanMatches) {
                                break booleanCase;
                              }
                              dateMatches = Boolean.class.equals(type);
                              if (key < 0L || flag != 0) {
                                break booleanBoxed;
                              }
                              if (dateMatches) {
                                break booleanCase;
                              }
                              dateMatches = Date.class.equals(type);
                            }
                            if (dateMatches) {
                              try {
                                // A text the shared date format cannot parse falls through to a
                                // RuntimeException whose message includes the text.
                                return DateFormats.dateFormat().parse(text);
                              } catch (ParseException ignored) {
                              }
                              throw new RuntimeException(decryptString(199619610 + 21696,
                                  199619610 + 23238, (int) key) + text + "");
                            }
                            // Reached for any type outside the list above, such as a custom class;
                            // the message carries the class name and the text.
                            String name = type.getName();
                            throw new RuntimeException(decryptString(199619610 + 21697,
                                199619610 + 10776, (int) key) + name
                                + decryptString(199619610 + 21694, 199619610 + 5980,
                                (int) key) + text);
                          }
                          // Boolean.parseBoolean returns true only for true in any case; text such
                          // as yes or 1 gives false without an error.
                          booleanMatches = Boolean.parseBoolean(text);
                        }
                        return booleanMatches;
                      }
                      // Byte.parseByte accepts only -128..127; text such as 200 throws
                      // NumberFormatException.
                      floatMatches = Byte.parseByte(text);
                    }
                    return (byte) floatMatches;
                  }
                  // Double.parseDouble accepts forms such as 1e3, giving 1000.0.
                  return Double.parseDouble(text);
                }
                return Float.parseFloat(text);
              }
              // Short.parseShort accepts only -32768..32767; 40000 throws NumberFormatException.
              shortMatches = Short.parseShort(text);
            }
            return (short) shortMatches;
          }
          // Integer.parseInt rejects decimals and empty text, so 4.2 throws NumberFormatException,
          // which reaches the caller through sneakyThrow.
          matches = Integer.parseInt(text);
        }
        return matches;
      }
      // Long.parseLong has the same rules as the int case over the wider range; 42 for a long
      // field gives a Long of 42.
      return Long.parseLong(text);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Null text comes back as null without touching the target; any other text goes to an instance
   * method of an object read from a static field, together with a derived key.
   */
  private static String trimValue(long key, String value) {
    try {
      long trimKey = key ^ 0x551f214787ccL;
      if (value == null) {
        return null;
      }
      Object target = ReflectionHelper.findField(-248600041749190084L, key).get(null);
      Object[] args = ReflectionHelper.args(value, trimKey);
      Method method = ReflectionHelper.findMethod(-248492311577779534L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Same shape as trimValue but public and with its own field, method and key constant: null stays
   * null, anything else is delegated.
   */
  public static String normalizeValue(long key, String value) {
    try {
      long normalizeKey = key ^ 0x56e0c62076c4L;
      if (value == null) {
        return null;
      }
      Object target = ReflectionHelper.findField(-4307828594378124665L, key).get(null);
      Object[] args = ReflectionHelper.args(value, normalizeKey);
      Method method = ReflectionHelper.findMethod(-4308195964110525941L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Extracts a string from response text. It first calls a static method shaped like
   * extractBetween with a decoded tag; a non-null result, or any result when
   * RuntimeFlags.secondary() is zero, is returned directly. Otherwise it scans the declared fields
   * of AbstractResponse for one of type String, takes a value from that field, and extracts the
   * text between markers named by that value.
   */
  public static String findStringField(long key, String text) {
    try {
      long extractKey = key ^ 0x64d93ee797d2L;
      int mode = RuntimeFlags.secondary();
      Object[] args = ReflectionHelper.args(text,
          decryptString(-884460360 - -24234, 884460360 - (char) -22627, (int) key), extractKey);
      Method method = ReflectionHelper.findMethod(-4484559755498348693L, key);
      String extracted;
      int state;
      try {
        extracted = (String) method.invoke(null, args);
        state = mode;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (state == 0) {
        return extracted;
      }
      if (extracted != null) {
        return extracted;
      }
      String fieldValue = null;
      // getDeclaredFields includes private fields, excludes inherited ones and returns them in no
      // particular order, so the field found first is not fixed by declaration order.
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int index = 0;
      String result;
      while (true) {
        if (index < length) {
          Field field = declaredFields[index];
          int check;
          skip:
          {
            next:
            {
              check = state;
              if (key >= 0L) {
                if (check == 0) {
                  break;
                }
                check = state;
              }
              if (key <= 0L) {
                break skip;
              }
              if (check == 0) {
                break next;
              }
              stringField:
              {
                String candidate;
                read:
                {
                  Object[] typeArgs = ReflectionHelper.noArgs();
                  Method typeMethod = ReflectionHelper.findMethod(-4161448015956769118L, key);
                  Class fieldType;
                  try {
                    fieldType = (Class) typeMethod.invoke(field, typeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Fields of any type other than String are passed over without reading their
                  // values.
                  if (!String.class.equals(fieldType)) {
                    break stringField;
                  }
                  candidate = fieldValue;
                  if (state == 0 || key < 0L) {
                    break read;
                  }
                  // With a nonzero mode and a positive key, a second String field finds fieldValue
                  // already set and the method returns null, so the scan succeeds only when
                  // exactly one String field yields a value.
                  if (candidate != null) {
                    return null;
                  }
                  Object[] valueArgs = ReflectionHelper.noArgs();
                  Method valueMethod = ReflectionHelper.findMethod(-4484479886326861221L, key);
                  try {
                    candidate = (String) valueMethod.invoke(field, valueArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                fieldValue = candidate;
              }
              index++;
              break next;
            }
            check = state;
          }
          if (check != 0) {
            continue;
          }
        }
        result = fieldValue;
        if (key <= 0L || state == 0) {
          return result;
        }
        // No String field produced a value, so there is no tag to search for and the method
        // returns null.
        if (result == null) {
          break;
        }
        Object[] extractArgs = ReflectionHelper.args(text, fieldValue, extractKey);
        Method extractMethod = ReflectionHelper.findMethod(-4484559755498348693L, key);
        try {
          return (String) extractMethod.invoke(null, extractArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      result = null;
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Finds the first field of AbstractResponse whose type is ResponseCode, takes a value from it,
   * extracts the text between markers named by that value, and converts that text into a
   * ResponseCode through a one-argument static method. With a nonzero RuntimeFlags.secondary() and
   * a positive key, missing text yields null.
   */
  public static ResponseCode findResponseCode(String text, long key) {
    long extractKey = key ^ 0x68b9dca138dL;
    int mode = RuntimeFlags.secondary();
    try {
      Field[] declaredFields = AbstractResponse.class.getDeclaredFields();
      int length = declaredFields.length;
      int index = 0;
      while (index < length) {
        Field field = declaredFields[index];
        int check;
        skip:
        {
          next:
          {
            other:
            {
              check = mode;
              if (key >= 0L) {
                if (check == 0) {
                  return null;
                }
                check = mode;
              }
              if (key <= 0L) {
                break skip;
              }
              if (check == 0) {
                break next;
              }
              Object[] typeArgs = ReflectionHelper.noArgs();
              Method typeMethod = ReflectionHelper.findMethod(4783090266016383741L, key);
              Class fieldType;
              try {
                fieldType = (Class) typeMethod.invoke(field, typeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Fields of other types advance the index and the scan continues with the next
              // declared field.
              if (!ResponseCode.class.equals(fieldType)) {
                break other;
              }
              Object[] valueArgs = ReflectionHelper.noArgs();
              Method valueMethod = ReflectionHelper.findMethod(5016041449334502916L, key);
              Object fieldValue;
              try {
                fieldValue = valueMethod.invoke(field, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] extractArgs = ReflectionHelper.args(text, fieldValue, extractKey);
              Method extractMethod = ReflectionHelper.findMethod(5016102867341122356L, key);
              String extracted;
              try {
                extracted = (String) extractMethod.invoke(null, extractArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object code;
              convert:
              {
                code = extracted;
                if (key <= 0L) {
                  break convert;
                }
                if (mode != 0) {
                  if (code == null) {
                    return null;
                  }
                  code = extracted;
                }
                Object[] convertArgs = ReflectionHelper.args(code);
                Method convertMethod = ReflectionHelper.findMethod(5016229219348981276L, key);
                try {
                  code = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return (ResponseCode) code;
            }
            index++;
          }
          check = mode;
        }
        if (check == 0) {
          return null;
        }
      }
      return null;
    } catch (Throwable t) {
      // Every failure, from reflection through a rejected conversion, becomes a null result rather
      // than an exception, so callers cannot tell a missing code from an error.
      return null;
    }
  }

  /**
   * Creates a namespace-unaware DocumentBuilder that drops comments, sets five features named by
   * decoded table strings, disables XInclude and leaves entity references unexpanded. A factory
   * that rejects any of those features turns the ParserConfigurationException into an
   * IllegalStateException.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    // newDefaultInstance returns the platform's built-in implementation and ignores the system
    // property and service lookup that newInstance performs.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    // Element content whitespace is dropped only when the parser validates against a grammar;
    // without that, whitespace between elements still arrives as text nodes, which readElement
    // skips by name or by the instanceof check.
    factory.setIgnoringElementContentWhitespace(true);
    try {
      // setFeature throws ParserConfigurationException when the implementation does not support
      // the named feature, which ends in the IllegalStateException below.
      factory.setFeature(decryptString(-588504300 + -(char) -28169, 588504300 + 12966, (int) key), true);
      factory.setFeature(decryptString(-588504300 + -(char) -28168, 588504300 + 9758, (int) key), false);
      factory.setFeature(decryptString(-588504300 + -(char) -28171, 588504300 + 24093, (int) key), false);
      factory.setFeature(decryptString(-588504300 + -(char) -28170, 588504300 + (char) -28724, (int) key), true);
      factory.setFeature(decryptString(-588504300 + -(char) -28165, -588504300 + -(char) -31335, (int) key), false);
      factory.setXIncludeAware(false);
      // With expansion off, entity references stay in the tree as EntityReference nodes rather
      // than being replaced by their content.
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException cause) {
      throw new IllegalStateException(cause);
    }
  }

  /**
   * Returns the text between the first opening marker for tag and the first closing marker after
   * it, or null when either is missing. Example: an opening marker of length 6 found at index 10
   * and a closing marker found at 20 give substring(16, 20), four characters.
   */
  private static String extractBetween(String text, String tag, long key) {
    final String openTag = "" + tag + "";
    final int start = text.indexOf(openTag);
    if (start >= 0) {
      // The closing search starts just past the opening marker, so closing text that appears
      // earlier in the string is not counted.
      final int end = text.indexOf(decryptString(-173143470 - -(char) -1438, 173012400 + (char) -16301, (int) key) + tag + "",
          start + openTag.length());
      if (end > start) {
        return text.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  /**
   * Rethrows any throwable without wrapping it. At each call site T is inferred as
   * RuntimeException and the cast is erased, so checked exceptions pass the compiler; the
   * RuntimeException return type only lets callers write throw sneakyThrow(t), and the method
   * never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // The XOR of two constants gives the key handed to LazyValue along with the provider.
    final long key = 0x48eec42f5347L ^ 0x4c8a9e95284cL;
    // Decodes the encrypted string table from two length-prefixed sources
    final String[] decoded = new String[13];
    int count = 0;
    // Two sources are read one after the other; each is a series of chunks where one character
    // gives the length of the next chunk.
    String source = "";
    int sourceLength = "".length();
    char chunkLength = '\u001a';
    // Starting at -1 lets the increment at the top of the loop land on index 0 for the first
    // chunk; later increments step past each length character.
    int position = -1;
    int xorKey = 101;
    boolean lastSource = false;
    while (sourceLength > 0) {
      position++;
      // Takes the chunk of chunkLength characters that starts at position as a fresh array, so
      // decoding does not touch the source string.
      final char[] chars = source.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk, restarting at 0 for
        // every chunk.
        switch (index % 7) {
          case 0: {
            mask = 35;
            break;
          }
          case 1: {
            mask = 39;
            break;
          }
          case 2: {
            mask = 65;
            break;
          }
          case 3: {
            mask = 111;
            break;
          }
          case 4: {
            mask = 14;
            break;
          }
          case 5: {
            mask = 105;
            break;
          }
          default: {
            mask = 104;
            break;
          }
        }
        // Each character is XORed with xorKey combined with the cycling mask, so the two sources
        // differ only through their xorKey and their text.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // After a chunk, position points at the length character of the next one; if that lies
      // inside the source, its value becomes the next chunk length.
      if ((position += chunkLength) < sourceLength) {
        chunkLength = source.charAt(position);
        continue;
      }
      // The flag switches to true once the second source has been set up, so the loop stops after
      // that source instead of switching again.
      if (lastSource) {
        break;
      }
      source = "";
      sourceLength = "".length();
      chunkLength = '4';
      position = -1;
      xorKey = 96;
      lastSource = true;
    }
    strings = decoded;
    // Sized to match decoded, so each slot decryptString computes refers to the same position in
    // both arrays.
    decodedStrings = new String[13];
    documentBuilders = new LazyValue<>(1, new DocumentBuilderProvider(), key);
    // Collectors.toMap throws IllegalStateException on duplicate keys; all sixteen simple names
    // here differ, because primitive and boxed forms such as int and Integer have different simple
    // names.
    classesByName = Stream.of(new Class<?>[] {String.class, Long.TYPE, Long.class, Integer.TYPE, Integer.class, Short.TYPE,
        Short.class, Float.TYPE, Float.class, Double.TYPE, Double.class, Byte.TYPE, Byte.class, Boolean.TYPE,
        Boolean.class, Date.class}).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }
}
