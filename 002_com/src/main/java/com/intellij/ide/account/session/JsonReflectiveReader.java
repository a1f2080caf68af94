package com.intellij.ide.account.session;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.ApiStatus;

/**
 * Reads JSON into a visitor through handlers that are resolved reflectively from keys.
 */
@ApiStatus.Internal
// @formatter:off
public final class JsonReflectiveReader {
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public static Object invokeEncoded(long key, byte[] data, CallContext context) throws Throwable {
    long innerKey = key ^ 0x5e37bc13598dL;
    Object[] args = ReflectionHelper.packArgs((int) (innerKey >>> 32), data, (char) (int) (innerKey << 32 >>> 48), (short) (int) (innerKey << 48 >>> 48), context, null);
    Method method = ReflectionHelper.resolveMethod(3197678837893555284L, key);
    try {
      return (Object) method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  public static Object readEncodedString(int keyHigh, byte[] data, char keyMiddle, short keyLow, CallContext context, String value) throws Throwable {
    // the key is split into 32, 16 and 16 bit parts by the callers
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Object[] args = ReflectionHelper.packArgs(key ^ 0x1b1f10cbb1b4L, data, new ClientContext(key ^ 0x168877ddde46L, value, context));
    Method method = ReflectionHelper.resolveMethod(8231816134744308550L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    ClientContext ctx = (ClientContext) result;
    return (String) ReflectionHelper.resolveField(8231744049874737639L, key).get(ctx);
  }

  public static Object invokeChained(byte[] data, CallContext context, long key, CallContext... contexts) throws Throwable {
    long sessionKey = key ^ 0x14c147766258L;
    long createKey = key ^ 0x1faf9fa56564L;
    long resultKey = key ^ 0x1b2e0fbb797fL;
    Object[] args = ReflectionHelper.packArgs(createKey, data, new LocalSession(contexts, sessionKey, context));
    Method method = ReflectionHelper.resolveMethod(-6418388571846234218L, key);
    Object result;
    try {
      result = method.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
    LocalSession session = (LocalSession) result;
    Object[] resultArgs = ReflectionHelper.packArgs(resultKey);
    Method resultMethod = ReflectionHelper.resolveMethod(-6418252047551997946L, key);
    try {
      return (Object) resultMethod.invoke(session, resultArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static JsonVisitor parseInto(long key, byte[] data, JsonVisitor visitor) throws Throwable {
    long readKey = key ^ 0x7a43695da5a6L;
    String guard = ProductInfo.controlToken();
    try {
      JsonParser jp = new JsonFactory().createParser(data);
      if (guard == null) {
        try {
          if (jp.nextToken() != null) {
            Object[] args = ReflectionHelper.packArgs(readKey, null, jp, visitor);
            Method method = ReflectionHelper.resolveMethod(-4356788317136521279L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable e) {
          if (key > 0L && jp != null) {
            try {
              jp.close();
            } catch (Throwable closeError) {
              e.addSuppressed(closeError);
            }
          }
          throw e;
        }
        if (jp == null)
          return visitor;
      }
      jp.close();
    } catch (ParseStopException e) {
      // reading was stopped by the visitor; keep what has been collected
    }
    return visitor;
  }

  private static void readObject(long key, String txt, JsonParser jp, JsonVisitor visitor) throws IOException {
    try {
      long startKey = key ^ 0x24ea0a0133b1L;
      long entriesKey = key ^ 0x6fe85b0a3dadL;
      int entriesKeyHigh = (int) (entriesKey >>> 32);
      int entriesKeyMiddle = (int) (entriesKey << 32 >>> 48);
      int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
      long endKey = key ^ 0x7d8dc0bfe79dL;
      int endKeyHigh = (int) (endKey >>> 32);
      int endKeyMiddle = (int) (endKey << 32 >>> 48);
      int endKeyLow = (int) (endKey << 48 >>> 48);
      long reportKey = key ^ 0x34277eddbc49L;
      String guard = ProductInfo.controlToken();
      JsonToken token = jp.currentToken();
      if (guard == null && token == JsonToken.START_OBJECT) {
        Object[] startArgs = ReflectionHelper.packArgs(startKey, txt);
        Method startMethod = ReflectionHelper.resolveMethod(7363099295015589102L, key);
        boolean entered;
        try {
          entered = (Boolean) startMethod.invoke(visitor, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (entered) {
          jp.nextToken();
          Object[] entriesArgs = ReflectionHelper.packArgs(entriesKeyHigh, (char) entriesKeyMiddle, jp, visitor, (short) entriesKeyLow);
          Method entriesMethod = ReflectionHelper.resolveMethod(7362567815324355446L, key);
          try {
            entriesMethod.invoke(null, entriesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          jp.skipChildren();
        }
        token = jp.currentToken();
        if (key > 0L) {
          if (token == JsonToken.END_OBJECT) {
            Object[] endArgs = ReflectionHelper.packArgs(txt, endKeyHigh, (char) endKeyMiddle, (short) endKeyLow);
            Method endMethod = ReflectionHelper.resolveMethod(7362613278679919573L, key);
            boolean accepted;
            try {
              accepted = (Boolean) endMethod.invoke(visitor, endArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (accepted) {
              jp.nextToken();
              return;
            }
            throw new ParseStopException();
          }
          Object[] reportArgs = ReflectionHelper.packArgs(reportKey, token);
          Method reportMethod = ReflectionHelper.resolveMethod(7362689294214291671L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      }
      Object[] reportArgs = ReflectionHelper.packArgs(reportKey, token);
      Method reportMethod = ReflectionHelper.resolveMethod(7362689294214291671L, key);
      try {
        reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void readObjectEntries(int keyHigh, char keyMiddle, JsonParser jp, JsonVisitor visitor, short keyLow) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long fieldKey = key ^ 0x37208a259ff7L;
      long reportKey = key ^ 0x5bcf25d781e4L;
      String guard = ProductInfo.controlToken();
      do {
        JsonToken token = jp.currentToken();
        if (token == JsonToken.FIELD_NAME) {
          String fieldName = jp.currentName();
          jp.nextToken();
          Object[] fieldArgs = ReflectionHelper.packArgs(fieldName, jp, fieldKey, visitor);
          Method fieldMethod = ReflectionHelper.resolveMethod(6593427289871853575L, key);
          try {
            fieldMethod.invoke(null, fieldArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (keyMiddle > '\0' && guard != null)
            return;
          if (keyHigh < 0 || guard == null)
            continue;
        }
        if (keyHigh >= 0 && guard == null) {
          if (token == JsonToken.END_OBJECT)
            return;
          if (keyHigh <= 0)
            continue;
          if (token == JsonToken.END_ARRAY)
            return;
        } else if (token == JsonToken.END_OBJECT && guard == null) {
          return;
        }
        Object[] reportArgs = ReflectionHelper.packArgs(reportKey, token);
        Method reportMethod = ReflectionHelper.resolveMethod(6593526106148363642L, key);
        try {
          reportMethod.invoke(null, reportArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (guard == null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void readScalarValue(String txt, JsonParser jp, long key, JsonVisitor visitor) throws IOException {
    try {
      long scalarKey = key ^ 0x1361dd6a7d18L;
      long objectKey = key ^ 0x58c8d12fa25aL;
      long arrayKey = key ^ 0x21486772c957L;
      int arrayKeyHigh = (int) (arrayKey >>> 32);
      int arrayKeyMiddle = (int) (arrayKey << 32 >>> 48);
      int arrayKeyLow = (int) (arrayKey << 48 >>> 48);
      String guard = ProductInfo.controlToken();
      JsonToken token = jp.currentToken();
      if (guard == null && token.isScalarValue()) {
        Object[] scalarArgs = ReflectionHelper.packArgs(scalarKey, txt, jp.getText());
        Method scalarMethod = ReflectionHelper.resolveMethod(-4290728570074727499L, key);
        boolean accepted;
        try {
          accepted = (Boolean) scalarMethod.invoke(visitor, scalarArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (accepted) {
          jp.nextToken();
          return;
        }
        throw new ParseStopException();
      }
      JsonToken expected = JsonToken.START_OBJECT;
      if (key >= 0L && guard == null) {
        if (token == JsonToken.START_OBJECT) {
          Object[] objectArgs = ReflectionHelper.packArgs(objectKey, txt, jp, visitor);
          Method objectMethod = ReflectionHelper.resolveMethod(-4290322338732085187L, key);
          try {
            objectMethod.invoke(null, objectArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        expected = JsonToken.START_ARRAY;
      }
      if (token == expected) {
        Object[] arrayArgs = ReflectionHelper.packArgs(arrayKeyHigh, txt, jp, (char) arrayKeyMiddle, (short) arrayKeyLow, visitor);
        Method arrayMethod = ReflectionHelper.resolveMethod(-4290782980002846061L, key);
        try {
          arrayMethod.invoke(null, arrayArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (guard == null)
          return;
      }
      String tokenName = token.name();
      Object[] errorArgs = ReflectionHelper.packArgs(decodeString(201061380 + (char) -16116, -201061380 + -(char) -8097, (int) key) + tokenName);
      Method errorMethod = ReflectionHelper.resolveMethod(-4290572187801878278L, key);
      try {
        errorMethod.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void readArray(int keyHigh, String txt, JsonParser jp, char keyMiddle, short keyLow, JsonVisitor visitor) throws IOException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long startKey = key ^ 0x792a223ec60dL;
      int startKeyHigh = (int) (startKey >>> 32);
      int startKeyMiddle = (int) (startKey << 32 >>> 48);
      int startKeyLow = (int) (startKey << 48 >>> 48);
      long elementKey = key ^ 0x21486772c957L;
      long endKey = key ^ 0x2e2022ad628L;
      long reportKey = key ^ 0x4da7c880d744L;
      String guard = ProductInfo.controlToken();
      JsonToken token = jp.currentToken();
      if (guard == null && token == JsonToken.START_ARRAY) {
        Object[] startArgs = ReflectionHelper.packArgs(startKeyHigh, (char) startKeyMiddle, txt, (short) startKeyLow);
        Method startMethod = ReflectionHelper.resolveMethod(946169805596385614L, key);
        boolean entered;
        try {
          entered = (Boolean) startMethod.invoke(visitor, startArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (entered) {
          jp.nextToken();
          while (jp.currentToken() != JsonToken.END_ARRAY) {
            Object[] elementArgs = ReflectionHelper.packArgs(null, jp, elementKey, visitor);
            Method elementMethod = ReflectionHelper.resolveMethod(945924452581572263L, key);
            try {
              elementMethod.invoke(null, elementArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } else {
          jp.skipChildren();
        }
        token = jp.currentToken();
        if (keyHigh > 0) {
          if (token == JsonToken.END_ARRAY) {
            Object[] endArgs = ReflectionHelper.packArgs(txt, endKey);
            Method endMethod = ReflectionHelper.resolveMethod(946102480103717228L, key);
            boolean accepted;
            try {
              accepted = (Boolean) endMethod.invoke(visitor, endArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (accepted) {
              jp.nextToken();
              return;
            }
            throw new ParseStopException();
          }
          Object[] reportArgs = ReflectionHelper.packArgs(reportKey, token);
          Method reportMethod = ReflectionHelper.resolveMethod(946036743141559258L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      }
      Object[] reportArgs = ReflectionHelper.packArgs(reportKey, token);
      Method reportMethod = ReflectionHelper.resolveMethod(946036743141559258L, key);
      try {
        reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void reportUnexpectedToken(long key, JsonToken token) throws IOException {
    try {
      String tokenName = token.name();
      Object[] args = ReflectionHelper.packArgs(decodeString(-1542562830 - -20240, 1542562830 - 15916, (int) key) + tokenName);
      Method method = ReflectionHelper.resolveMethod(-2708985834768163095L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void throwParseError(String error) throws IOException {
    throw new ParseFailure(error);
  }

  private static String decodeString(int indexPart, int seedPart, int key) {
    int index = (indexPart ^ key ^ 0x75ed) & 0xffff;
    if (index >= encodedStrings.length || encodedStrings[index] == null) return "";
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 142;
          break;
        case 1:
          shift = 150;
          break;
        case 2:
          shift = 52;
          break;
        case 3:
          shift = 62;
          break;
        case 4:
          shift = 144;
          break;
        case 5:
          shift = 183;
          break;
        case 6:
          shift = 14;
          break;
        case 7:
          shift = 203;
          break;
        case 8:
          shift = 5;
          break;
        case 9:
          shift = 118;
          break;
        case 10:
          shift = 3;
          break;
        case 11:
          shift = 145;
          break;
        case 12:
          shift = 124;
          break;
        case 13:
          shift = 117;
          break;
        case 14:
          shift = 91;
          break;
        case 15:
          shift = 182;
          break;
        case 16:
          shift = 33;
          break;
        case 17:
          shift = 95;
          break;
        case 18:
          shift = 225;
          break;
        case 19:
          shift = 208;
          break;
        case 20:
          shift = 234;
          break;
        case 21:
          shift = 166;
          break;
        case 22:
          shift = 130;
          break;
        case 23:
          shift = 138;
          break;
        case 24:
          shift = 191;
          break;
        case 25:
          shift = 107;
          break;
        case 26:
          shift = 174;
          break;
        case 27:
          shift = 59;
          break;
        case 28:
          shift = 101;
          break;
        case 29:
          shift = 205;
          break;
        case 30:
          shift = 104;
          break;
        case 31:
          shift = 89;
          break;
        case 32:
          shift = 42;
          break;
        case 33:
          shift = 168;
          break;
        case 34:
          shift = 29;
          break;
        case 35:
          shift = 158;
          break;
        case 36:
          shift = 122;
          break;
        case 37:
          shift = 119;
          break;
        case 38:
          shift = 13;
          break;
        case 39:
          shift = 70;
          break;
        case 40:
          shift = 68;
          break;
        case 41:
          shift = 108;
          break;
        case 42:
          shift = 76;
          break;
        case 43:
          shift = 217;
          break;
        case 44:
          shift = 249;
          break;
        case 45:
          shift = 22;
          break;
        case 46:
          shift = 146;
          break;
        case 47:
          shift = 181;
          break;
        case 48:
          shift = 215;
          break;
        case 49:
          shift = 44;
          break;
        case 50:
          shift = 164;
          break;
        case 51:
          shift = 151;
          break;
        case 52:
          shift = 110;
          break;
        case 53:
          shift = 77;
          break;
        case 54:
          shift = 165;
          break;
        case 55:
          shift = 12;
          break;
        case 56:
          shift = 85;
          break;
        case 57:
          shift = 9;
          break;
        case 58:
          shift = 189;
          break;
        case 59:
          shift = 238;
          break;
        case 60:
          shift = 98;
          break;
        case 61:
          shift = 32;
          break;
        case 62:
          shift = 210;
          break;
        case 63:
          shift = 139;
          break;
        case 64:
          shift = 177;
          break;
        case 65:
          shift = 172;
          break;
        case 66:
          shift = 47;
          break;
        case 67:
          shift = 81;
          break;
        case 68:
          shift = 24;
          break;
        case 69:
          shift = 160;
          break;
        case 70:
          shift = 1;
          break;
        case 71:
          shift = 27;
          break;
        case 72:
          shift = 54;
          break;
        case 73:
          shift = 106;
          break;
        case 74:
          shift = 15;
          break;
        case 75:
          shift = 251;
          break;
        case 76:
          shift = 180;
          break;
        case 77:
          shift = 240;
          break;
        case 78:
          shift = 21;
          break;
        case 79:
          shift = 74;
          break;
        case 80:
          shift = 202;
          break;
        case 81:
          shift = 254;
          break;
        case 82:
          shift = 232;
          break;
        case 83:
          shift = 133;
          break;
        case 84:
          shift = 140;
          break;
        case 85:
          shift = 243;
          break;
        case 86:
          shift = 8;
          break;
        case 87:
          shift = 105;
          break;
        case 88:
          shift = 115;
          break;
        case 89:
          shift = 31;
          break;
        case 90:
          shift = 219;
          break;
        case 91:
          shift = 247;
          break;
        case 92:
          shift = 58;
          break;
        case 93:
          shift = 88;
          break;
        case 94:
          shift = 167;
          break;
        case 95:
          shift = 198;
          break;
        case 96:
          shift = 163;
          break;
        case 97:
          shift = 220;
          break;
        case 98:
          shift = 246;
          break;
        case 99:
          shift = 111;
          break;
        case 100:
          shift = 154;
          break;
        case 101:
          shift = 56;
          break;
        case 102:
          shift = 11;
          break;
        case 103:
          shift = 40;
          break;
        case 104:
          shift = 50;
          break;
        case 105:
          shift = 129;
          break;
        case 106:
          shift = 132;
          break;
        case 107:
          shift = 157;
          break;
        case 108:
          shift = 80;
          break;
        case 109:
          shift = 156;
          break;
        case 110:
          shift = 69;
          break;
        case 111:
          shift = 211;
          break;
        case 112:
          shift = 224;
          break;
        case 113:
          shift = 75;
          break;
        case 114:
          shift = 34;
          break;
        case 115:
          shift = 28;
          break;
        case 116:
          shift = 55;
          break;
        case 117:
          shift = 161;
          break;
        case 118:
          shift = 159;
          break;
        case 119:
          shift = 128;
          break;
        case 120:
          shift = 200;
          break;
        case 121:
          shift = 23;
          break;
        case 122:
          shift = 239;
          break;
        case 123:
          shift = 207;
          break;
        case 124:
          shift = 141;
          break;
        case 125:
          shift = 120;
          break;
        case 126:
          shift = 153;
          break;
        case 127:
          shift = 97;
          break;
        case 128:
          shift = 127;
          break;
        case 129:
          shift = 114;
          break;
        case 130:
          shift = 244;
          break;
        case 131:
          shift = 7;
          break;
        case 132:
          shift = 109;
          break;
        case 133:
          shift = 236;
          break;
        case 134:
          shift = 67;
          break;
        case 135:
          shift = 92;
          break;
        case 136:
          shift = 126;
          break;
        case 137:
          shift = 193;
          break;
        case 138:
          shift = 60;
          break;
        case 139:
          shift = 233;
          break;
        case 140:
          shift = 230;
          break;
        case 141:
          shift = 121;
          break;
        case 142:
          shift = 125;
          break;
        case 143:
          shift = 252;
          break;
        case 144:
          shift = 65;
          break;
        case 145:
          shift = 173;
          break;
        case 146:
          shift = 25;
          break;
        case 147:
          shift = 178;
          break;
        case 148:
          shift = 83;
          break;
        case 149:
          shift = 103;
          break;
        case 150:
          shift = 149;
          break;
        case 151:
          shift = 53;
          break;
        case 152:
          shift = 235;
          break;
        case 153:
          shift = 221;
          break;
        case 154:
          shift = 176;
          break;
        case 155:
          shift = 250;
          break;
        case 156:
          shift = 171;
          break;
        case 157:
          shift = 123;
          break;
        case 158:
          shift = 152;
          break;
        case 159:
          shift = 185;
          break;
        case 160:
          shift = 170;
          break;
        case 161:
          shift = 162;
          break;
        case 162:
          shift = 188;
          break;
        case 163:
          shift = 18;
          break;
        case 164:
          shift = 93;
          break;
        case 165:
          shift = 72;
          break;
        case 166:
          shift = 45;
          break;
        case 167:
          shift = 66;
          break;
        case 168:
          shift = 255;
          break;
        case 169:
          shift = 116;
          break;
        case 170:
          shift = 94;
          break;
        case 171:
          shift = 201;
          break;
        case 172:
          shift = 223;
          break;
        case 173:
          shift = 113;
          break;
        case 174:
          shift = 194;
          break;
        case 175:
          shift = 222;
          break;
        case 176:
          shift = 39;
          break;
        case 177:
          shift = 20;
          break;
        case 178:
          shift = 10;
          break;
        case 179:
          shift = 204;
          break;
        case 180:
          shift = 87;
          break;
        case 181:
          shift = 248;
          break;
        case 182:
          shift = 84;
          break;
        case 183:
          shift = 17;
          break;
        case 184:
          shift = 179;
          break;
        case 185:
          shift = 228;
          break;
        case 186:
          shift = 37;
          break;
        case 187:
          shift = 197;
          break;
        case 188:
          shift = 237;
          break;
        case 189:
          shift = 100;
          break;
        case 190:
          shift = 48;
          break;
        case 191:
          shift = 36;
          break;
        case 192:
          shift = 49;
          break;
        case 193:
          shift = 199;
          break;
        case 194:
          shift = 212;
          break;
        case 195:
          shift = 0;
          break;
        case 196:
          shift = 86;
          break;
        case 197:
          shift = 143;
          break;
        case 198:
          shift = 82;
          break;
        case 199:
          shift = 231;
          break;
        case 200:
          shift = 102;
          break;
        case 201:
          shift = 148;
          break;
        case 202:
          shift = 227;
          break;
        case 203:
          shift = 147;
          break;
        case 204:
          shift = 218;
          break;
        case 205:
          shift = 241;
          break;
        case 206:
          shift = 195;
          break;
        case 207:
          shift = 175;
          break;
        case 208:
          shift = 71;
          break;
        case 209:
          shift = 190;
          break;
        case 210:
          shift = 214;
          break;
        case 211:
          shift = 135;
          break;
        case 212:
          shift = 57;
          break;
        case 213:
          shift = 213;
          break;
        case 214:
          shift = 26;
          break;
        case 215:
          shift = 43;
          break;
        case 216:
          shift = 187;
          break;
        case 217:
          shift = 96;
          break;
        case 218:
          shift = 99;
          break;
        case 219:
          shift = 64;
          break;
        case 220:
          shift = 184;
          break;
        case 221:
          shift = 155;
          break;
        case 222:
          shift = 90;
          break;
        case 223:
          shift = 137;
          break;
        case 224:
          shift = 245;
          break;
        case 225:
          shift = 186;
          break;
        case 226:
          shift = 38;
          break;
        case 227:
          shift = 253;
          break;
        case 228:
          shift = 134;
          break;
        case 229:
          shift = 196;
          break;
        case 230:
          shift = 30;
          break;
        case 231:
          shift = 16;
          break;
        case 232:
          shift = 41;
          break;
        case 233:
          shift = 4;
          break;
        case 234:
          shift = 19;
          break;
        case 235:
          shift = 79;
          break;
        case 236:
          shift = 226;
          break;
        case 237:
          shift = 216;
          break;
        case 238:
          shift = 51;
          break;
        case 239:
          shift = 209;
          break;
        case 240:
          shift = 131;
          break;
        case 241:
          shift = 112;
          break;
        case 242:
          shift = 169;
          break;
        case 243:
          shift = 35;
          break;
        case 244:
          shift = 192;
          break;
        case 245:
          shift = 6;
          break;
        case 246:
          shift = 46;
          break;
        case 247:
          shift = 61;
          break;
        case 248:
          shift = 78;
          break;
        case 249:
          shift = 73;
          break;
        case 250:
          shift = 229;
          break;
        case 251:
          shift = 206;
          break;
        case 252:
          shift = 136;
          break;
        case 253:
          shift = 2;
          break;
        case 254:
          shift = 242;
          break;
        default:
          shift = 63;
          break;
      }
      int seed = seedPart ^ key;
      int evenKey = (seed & 0xff) - shift;
      if (evenKey < 0)
        evenKey += 256;
      int oddKey = ((seed & 0xffff) >>> 8) - shift;
      if (oddKey < 0)
        oddKey += 256;
      // even and odd positions use separate rolling keys fed by the decoded characters
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    String[] strings = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '\u0011';
    int offset = -1;
    while (packedLength > 0) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      // each character is masked with 62 and a key that repeats every seven characters
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 12;
            break;
          case 1:
            mask = 126;
            break;
          case 2:
            mask = 9;
            break;
          case 3:
            mask = 79;
            break;
          case 4:
            mask = 12;
            break;
          case 5:
            mask = 121;
            break;
          default:
            mask = 81;
            break;
        }
        chars[index] = (char) (chars[index] ^ (62 ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      break;
    }
    encodedStrings = strings;
    decodedStrings = new String[2];
  }
}
