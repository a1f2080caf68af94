package com.jetbrains.config.xml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JbaSession {

  private final String name;
  private final String version;
  private final String type;
  private final String value;
  private final List<ConfigItem> entries;
  private static final String[] stringTable;
  private static final String[] decodeCache;

  private JbaSession(String name, String version, String type, String value, List<ConfigItem> entries) {
    this.name = name;
    this.version = version;
    this.type = type;
    this.value = value;
    this.entries = Collections.unmodifiableList(entries);
  }

  private static List parseEntries(long key, NodeList configNodes) {
    int flag = FlowFlag.get();
    List entries = new ArrayList<>();

    int i = 0;
    while (i < configNodes.getLength()) {
      Node node = configNodes.item(i);
      if (flag == 0) {
        break;
      }
      if (key > 0L && !(node instanceof Element)) {
        i++;
        continue;
      }
      Element element = (Element)node;
      if (key > 0L && !decodeString(-1146993570 + -(char) -3833, 1146993570 + (char) -4717, (int)key).equalsIgnoreCase(element.getTagName())) {
        i++;
        continue;
      }
      String enabled = element.getAttribute(decodeString(-1146993570 + -(char) -3832, 1147124640 - (char) -895, (int)key));
      String etag = enabled;
      if (enabled == null) {
        etag = element.getAttribute(decodeString(-1146993570 + -(char) -3831, 1147124640 - (char) -3324, (int)key));
      } else if (key > 0L) {
        // a non-empty value other than "true" skips the element
        if (!enabled.isEmpty() && !Boolean.parseBoolean(enabled)) {
          i++;
          continue;
        }
        etag = element.getAttribute(decodeString(-1146993570 + -(char) -3831, 1147124640 - (char) -3324, (int)key));
      }

      String lastAttribute = element.getAttribute(decodeString(-1146993570 + -(char) -3830, 1147124640 - (char) -10879, (int)key));
      // a non-positive key never advances past the current node
      if (key <= 0L) {
        continue;
      }
      if (etag != null && lastAttribute != null) {
        ConfigItem entry = new ConfigItem(etag, element.getAttribute(decodeString(-1146993570 + -(char) -3829, 1146993570 + (char) -8599, (int)key)), element.getAttribute(decodeString(-1146993570 + -(char) -3828, -1146993570 + -(char) -3387, (int)key)), lastAttribute);
        entries.add(entry);
      }
      i++;
    }

    return entries;
  }

  public static JbaSession parse(long key, NodeList nodes) throws Exception {
    long textKey = key ^ 0x6e13799decd0L;
    long entriesKey = key ^ 0x2010394fb3c0L;

    String name = null;
    int flag = FlowFlag.get();
    String version = null;
    String type = null;
    String value = null;
    List entries = null;

    int i = 0;
    while (i < nodes.getLength()) {
      Node node = nodes.item(i);
      if (flag == 0) {
        break;
      }
      // a non-positive key never advances past the current node
      if (key <= 0L) {
        continue;
      }
      i++;
      if (node instanceof Element) {
        Element element = (Element)node;
        String tagName = element.getTagName();
        if (decodeString(-2098299630 - -25471, 2098299630 - 10995, (int)key).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectionHelper.elementArgs(element, textKey);
          Method method = ReflectionHelper.findMethod(-3343167180458864513L, key);
          try {
            name = (String)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
          }
        } else if (decodeString(-2098299630 - -25470, -2098299630 - -16461, (int)key).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectionHelper.elementArgs(element, textKey);
          Method method = ReflectionHelper.findMethod(-3343167180458864513L, key);
          try {
            version = (String)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
          }
        } else if (decodeString(-2098299630 - -25485, -2098299630 - -32435, (int)key).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectionHelper.elementArgs(element, textKey);
          Method method = ReflectionHelper.findMethod(-3343167180458864513L, key);
          try {
            type = (String)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
          }
        } else if (decodeString(-2098299630 - -25484, 2098299630 - 10428, (int)key).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectionHelper.elementArgs(element, textKey);
          Method method = ReflectionHelper.findMethod(-3343167180458864513L, key);
          try {
            value = (String)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
          }
        } else if (decodeString(-2098299630 - -25483, 2098299630 - 12628, (int)key).equalsIgnoreCase(tagName)) {
          Object[] args = ReflectionHelper.childArgs(entriesKey, element.getChildNodes());
          Method method = ReflectionHelper.findMethod(-3343135869086404747L, key);
          try {
            entries = (List)method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw rethrowUnchecked(e.getTargetException());
          }
        }
      }
    }

    String current = name;
    if (flag != 0) {
      if (key > 0L) {
        if (current == null) {
          throw new Exception(decodeString(-2098299630 - -25482, -2098299630 - -5719, (int)key));
        }

        current = version;
      }

      if (key >= 0L) {
        if (current == null) {
          throw new Exception(decodeString(-2098299630 - -25481, -2098299630 - -13386, (int)key));
        }

        current = type;
      }

      if (key != 0L) {
        if (current == null) {
          throw new Exception(decodeString(-2098299630 - -25480, 2098299630 - 21194, (int)key));
        }

        current = value;
      }
    }

    if (current == null) {
      throw new Exception(decodeString(-2098299630 - -25479, -2098299630 - -8409, (int)key));
    }

    return new JbaSession(name, version, type, value, entries);
  }

  private static String readText(Element e, long key) {
    int flag = FlowFlag.get();
    Node node = e.getFirstChild();
    String text = flag != 0 && node == null ? null : node.getNodeValue();
    if (flag == 0) {
      return text;
    }
    return text != null ? text.trim() : null;
  }

  public String getValue(long key) {
    try {
      return (String)ReflectionHelper.findField(3785616244112275126L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getName(long key) {
    try {
      return (String)ReflectionHelper.findField(378106298680861607L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getVersion(long key) {
    try {
      return (String)ReflectionHelper.findField(-3632485239442866992L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public String getType(long key) {
    try {
      return (String)ReflectionHelper.findField(2144241488622717830L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public List getEntries(int keyHigh, char keyMid, short keyLow) {
    try {
      return (List)ReflectionHelper.findField(-3966159934778995414L, (long)keyHigh << 32 | (long)keyMid << 48 >>> 32 | (long)keyLow << 48 >>> 48).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // decodes the encrypted string table, chunk by chunk
  static {
    String[] obfuscatedStrings = new String[15];
    int obfuscatedStringPointer = 0;
    String obfuscatedStringDecodeBuffer0 = "";
    int obfuscatedStringLength = "".length();
    int obfuscatedStringDecodedCharCount = 8;
    int i = -1;
    if (obfuscatedStringLength == 0) { stringTable = obfuscatedStrings; decodeCache = new String[15]; } else
    decoding:
    while (true) {
      int mask = 57;
      i++;
      String obfuscatedStringChunk = obfuscatedStringDecodeBuffer0.substring(i, i + obfuscatedStringDecodedCharCount);
      int obfuscateStringDecoderType = -1;
      while (true) {
        char[] decodedCharArray = obfuscatedStringChunk.toCharArray();
        int j = 0;
        do {
          int key;
          switch (j % 7) {
            case 0:
              key = 124;
              break;
            case 1:
              key = 116;
              break;
            case 2:
              key = 66;
              break;
            case 3:
              key = 45;
              break;
            case 4:
              key = 39;
              break;
            case 5:
              key = 57;
              break;
            default:
              key = 51;
              break;
          }
          decodedCharArray[j] = (char)(decodedCharArray[j] ^ (mask ^ key));
          j++;
        } while (j < decodedCharArray.length);
        String obfuscatedString = new String(decodedCharArray).intern();
        switch (obfuscateStringDecoderType) {
          case 0:
            obfuscatedStrings[obfuscatedStringPointer++] = obfuscatedString;
            if ((i += obfuscatedStringDecodedCharCount) < obfuscatedStringLength) {
              obfuscatedStringDecodedCharCount = obfuscatedStringDecodeBuffer0.charAt(i);
              break;
            }
            stringTable = obfuscatedStrings;
            decodeCache = new String[15];
            break decoding;
          default:
            obfuscatedStrings[obfuscatedStringPointer++] = obfuscatedString;
            if ((i += obfuscatedStringDecodedCharCount) < obfuscatedStringLength) {
              obfuscatedStringDecodedCharCount = obfuscatedStringDecodeBuffer0.charAt(i);
              continue decoding;
            }
            obfuscatedStringDecodeBuffer0 = "";
            obfuscatedStringLength = "".length();
            obfuscatedStringDecodedCharCount = '%';
            i = -1;
            break;
        }
        mask = 2;
        i++;
        obfuscatedStringChunk = obfuscatedStringDecodeBuffer0.substring(i, i + obfuscatedStringDecodedCharCount);
        obfuscateStringDecoderType = 0;
      }
    }
  }

  // decrypts a string of the table on first use and caches it
  private static String decodeString(int index, int encoding1, int encoding2) {
    int id = (index ^ encoding2 ^ 0x3460) & '\uffff';
    if (id >= stringTable.length || stringTable[id] == null) return "";
    if (decodeCache[id] == null) {
      char[] chars = stringTable[id].toCharArray();
      int key;
      switch (chars[0] & 255) {
        case 0:
          key = 171;
          break;
        case 1:
          key = 2;
          break;
        case 2:
          key = 3;
          break;
        case 3:
          key = 89;
          break;
        case 4:
          key = 249;
          break;
        case 5:
          key = 41;
          break;
        case 6:
          key = 67;
          break;
        case 7:
          key = 237;
          break;
        case 8:
          key = 28;
          break;
        case 9:
          key = 205;
          break;
        case 10:
          key = 231;
          break;
        case 11:
          key = 198;
          break;
        case 12:
          key = 184;
          break;
        case 13:
          key = 167;
          break;
        case 14:
          key = 85;
          break;
        case 15:
          key = 102;
          break;
        case 16:
          key = 117;
          break;
        case 17:
          key = 42;
          break;
        case 18:
          key = 84;
          break;
        case 19:
          key = 228;
          break;
        case 20:
          key = 226;
          break;
        case 21:
          key = 130;
          break;
        case 22:
          key = 153;
          break;
        case 23:
          key = 34;
          break;
        case 24:
          key = 90;
          break;
        case 25:
          key = 5;
          break;
        case 26:
          key = 97;
          break;
        case 27:
          key = 50;
          break;
        case 28:
          key = 120;
          break;
        case 29:
          key = 122;
          break;
        case 30:
          key = 68;
          break;
        case 31:
          key = 94;
          break;
        case 32:
          key = 185;
          break;
        case 33:
          key = 182;
          break;
        case 34:
          key = 165;
          break;
        case 35:
          key = 65;
          break;
        case 36:
          key = 187;
          break;
        case 37:
          key = 15;
          break;
        case 38:
          key = 19;
          break;
        case 39:
          key = 32;
          break;
        case 40:
          key = 69;
          break;
        case 41:
          key = 246;
          break;
        case 42:
          key = 201;
          break;
        case 43:
          key = 24;
          break;
        case 44:
          key = 174;
          break;
        case 45:
          key = 255;
          break;
        case 46:
          key = 204;
          break;
        case 47:
          key = 200;
          break;
        case 48:
          key = 234;
          break;
        case 49:
          key = 74;
          break;
        case 50:
          key = 87;
          break;
        case 51:
          key = 150;
          break;
        case 52:
          key = 38;
          break;
        case 53:
          key = 134;
          break;
        case 54:
          key = 190;
          break;
        case 55:
          key = 197;
          break;
        case 56:
          key = 212;
          break;
        case 57:
          key = 179;
          break;
        case 58:
          key = 118;
          break;
        case 59:
          key = 114;
          break;
        case 60:
          key = 7;
          break;
        case 61:
          key = 196;
          break;
        case 62:
          key = 253;
          break;
        case 63:
          key = 159;
          break;
        case 64:
          key = 213;
          break;
        case 65:
          key = 124;
          break;
        case 66:
          key = 44;
          break;
        case 67:
          key = 206;
          break;
        case 68:
          key = 252;
          break;
        case 69:
          key = 4;
          break;
        case 70:
          key = 224;
          break;
        case 71:
          key = 135;
          break;
        case 72:
          key = 37;
          break;
        case 73:
          key = 129;
          break;
        case 74:
          key = 63;
          break;
        case 75:
          key = 88;
          break;
        case 76:
          key = 9;
          break;
        case 77:
          key = 160;
          break;
        case 78:
          key = 208;
          break;
        case 79:
          key = 236;
          break;
        case 80:
          key = 248;
          break;
        case 81:
          key = 82;
          break;
        case 82:
          key = 112;
          break;
        case 83:
          key = 111;
          break;
        case 84:
          key = 176;
          break;
        case 85:
          key = 100;
          break;
        case 86:
          key = 157;
          break;
        case 87:
          key = 235;
          break;
        case 88:
          key = 45;
          break;
        case 89:
          key = 96;
          break;
        case 90:
          key = 95;
          break;
        case 91:
          key = 152;
          break;
        case 92:
          key = 21;
          break;
        case 93:
          key = 239;
          break;
        case 94:
          key = 230;
          break;
        case 95:
          key = 101;
          break;
        case 96:
          key = 210;
          break;
        case 97:
          key = 49;
          break;
        case 98:
          key = 10;
          break;
        case 99:
          key = 216;
          break;
        case 100:
          key = 217;
          break;
        case 101:
          key = 161;
          break;
        case 102:
          key = 40;
          break;
        case 103:
          key = 48;
          break;
        case 104:
          key = 57;
          break;
        case 105:
          key = 229;
          break;
        case 106:
          key = 20;
          break;
        case 107:
          key = 141;
          break;
        case 108:
          key = 243;
          break;
        case 109:
          key = 177;
          break;
        case 110:
          key = 22;
          break;
        case 111:
          key = 148;
          break;
        case 112:
          key = 47;
          break;
        case 113:
          key = 175;
          break;
        case 114:
          key = 18;
          break;
        case 115:
          key = 225;
          break;
        case 116:
          key = 238;
          break;
        case 117:
          key = 16;
          break;
        case 118:
          key = 251;
          break;
        case 119:
          key = 80;
          break;
        case 120:
          key = 72;
          break;
        case 121:
          key = 162;
          break;
        case 122:
          key = 113;
          break;
        case 123:
          key = 27;
          break;
        case 124:
          key = 86;
          break;
        case 125:
          key = 77;
          break;
        case 126:
          key = 39;
          break;
        case 127:
          key = 126;
          break;
        case 128:
          key = 136;
          break;
        case 129:
          key = 123;
          break;
        case 130:
          key = 192;
          break;
        case 131:
          key = 147;
          break;
        case 132:
          key = 70;
          break;
        case 133:
          key = 140;
          break;
        case 134:
          key = 189;
          break;
        case 135:
          key = 51;
          break;
        case 136:
          key = 66;
          break;
        case 137:
          key = 60;
          break;
        case 138:
          key = 104;
          break;
        case 139:
          key = 133;
          break;
        case 140:
          key = 25;
          break;
        case 141:
          key = 232;
          break;
        case 142:
          key = 56;
          break;
        case 143:
          key = 155;
          break;
        case 144:
          key = 193;
          break;
        case 145:
          key = 30;
          break;
        case 146:
          key = 242;
          break;
        case 147:
          key = 8;
          break;
        case 148:
          key = 52;
          break;
        case 149:
          key = 151;
          break;
        case 150:
          key = 250;
          break;
        case 151:
          key = 220;
          break;
        case 152:
          key = 166;
          break;
        case 153:
          key = 14;
          break;
        case 154:
          key = 202;
          break;
        case 155:
          key = 17;
          break;
        case 156:
          key = 181;
          break;
        case 157:
          key = 223;
          break;
        case 158:
          key = 29;
          break;
        case 159:
          key = 211;
          break;
        case 160:
          key = 116;
          break;
        case 161:
          key = 199;
          break;
        case 162:
          key = 108;
          break;
        case 163:
          key = 105;
          break;
        case 164:
          key = 132;
          break;
        case 165:
          key = 11;
          break;
        case 166:
          key = 61;
          break;
        case 167:
          key = 23;
          break;
        case 168:
          key = 149;
          break;
        case 169:
          key = 138;
          break;
        case 170:
          key = 164;
          break;
        case 171:
          key = 178;
          break;
        case 172:
          key = 73;
          break;
        case 173:
          key = 131;
          break;
        case 174:
          key = 33;
          break;
        case 175:
          key = 191;
          break;
        case 176:
          key = 79;
          break;
        case 177:
          key = 83;
          break;
        case 178:
          key = 163;
          break;
        case 179:
          key = 207;
          break;
        case 180:
          key = 54;
          break;
        case 181:
          key = 170;
          break;
        case 182:
          key = 144;
          break;
        case 183:
          key = 233;
          break;
        case 184:
          key = 221;
          break;
        case 185:
          key = 99;
          break;
        case 186:
          key = 55;
          break;
        case 187:
          key = 186;
          break;
        case 188:
          key = 156;
          break;
        case 189:
          key = 254;
          break;
        case 190:
          key = 93;
          break;
        case 191:
          key = 214;
          break;
        case 192:
          key = 36;
          break;
        case 193:
          key = 173;
          break;
        case 194:
          key = 13;
          break;
        case 195:
          key = 188;
          break;
        case 196:
          key = 240;
          break;
        case 197:
          key = 209;
          break;
        case 198:
          key = 103;
          break;
        case 199:
          key = 194;
          break;
        case 200:
          key = 241;
          break;
        case 201:
          key = 244;
          break;
        case 202:
          key = 107;
          break;
        case 203:
          key = 62;
          break;
        case 204:
          key = 43;
          break;
        case 205:
          key = 247;
          break;
        case 206:
          key = 76;
          break;
        case 207:
          key = 169;
          break;
        case 208:
          key = 222;
          break;
        case 209:
          key = 127;
          break;
        case 210:
          key = 75;
          break;
        case 211:
          key = 158;
          break;
        case 212:
          key = 35;
          break;
        case 213:
          key = 46;
          break;
        case 214:
          key = 78;
          break;
        case 215:
          key = 81;
          break;
        case 216:
          key = 215;
          break;
        case 217:
          key = 142;
          break;
        case 218:
          key = 115;
          break;
        case 219:
          key = 195;
          break;
        case 220:
          key = 12;
          break;
        case 221:
          key = 143;
          break;
        case 222:
          key = 139;
          break;
        case 223:
          key = 106;
          break;
        case 224:
          key = 203;
          break;
        case 225:
          key = 0;
          break;
        case 226:
          key = 59;
          break;
        case 227:
          key = 98;
          break;
        case 228:
          key = 110;
          break;
        case 229:
          key = 245;
          break;
        case 230:
          key = 58;
          break;
        case 231:
          key = 183;
          break;
        case 232:
          key = 218;
          break;
        case 233:
          key = 128;
          break;
        case 234:
          key = 91;
          break;
        case 235:
          key = 119;
          break;
        case 236:
          key = 168;
          break;
        case 237:
          key = 64;
          break;
        case 238:
          key = 92;
          break;
        case 239:
          key = 109;
          break;
        case 240:
          key = 71;
          break;
        case 241:
          key = 145;
          break;
        case 242:
          key = 6;
          break;
        case 243:
          key = 172;
          break;
        case 244:
          key = 180;
          break;
        case 245:
          key = 121;
          break;
        case 246:
          key = 31;
          break;
        case 247:
          key = 1;
          break;
        case 248:
          key = 137;
          break;
        case 249:
          key = 146;
          break;
        case 250:
          key = 125;
          break;
        case 251:
          key = 219;
          break;
        case 252:
          key = 53;
          break;
        case 253:
          key = 227;
          break;
        case 254:
          key = 154;
          break;
        default:
          key = 26;
          break;
      }
      int k = 0;
      int rand2 = encoding1 ^ encoding2;
      int rand1 = (rand2 & 255) - key;
      if (rand1 < 0) {
        rand1 += 256;
      }
      int rand0 = ((rand2 & '\uffff') >>> 8) - key;
      if (rand0 < 0) {
        rand0 += 256;
      }
      while (k < chars.length) {
        if (k % 2 == 0) {
          chars[k] = (char)(chars[k] ^ rand1);
          rand1 = (rand1 >>> 3 | rand1 << 5) ^ chars[k];
          rand1 &= 255;
        } else {
          chars[k] = (char)(chars[k] ^ rand0);
          rand0 = (rand0 >>> 3 | rand0 << 5) ^ chars[k];
          rand0 &= 255;
        }
        ++k;
      }
      decodeCache[id] = (new String(chars)).intern();
    }
    return decodeCache[id];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
