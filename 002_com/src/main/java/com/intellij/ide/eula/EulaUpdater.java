package com.intellij.ide.eula;

import com.intellij.common.storage.StoredValue;
import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.account.FileSnapshot;
import com.intellij.ide.account.session.LicensedResponse;
import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.xml.DecodeException;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EulaUpdater {
  private static final Logger logger;
  private static final String decodedKey;
  @NotNull private final String productCode;
  @NotNull private final String userName;
  private final long buildDate;
  private final boolean eap;
  private static final String[] encryptedStrings;
  private static final String[] decryptedCache;

  public EulaUpdater(@NotNull String productCode, @NotNull String userName) {
    long key = 7242495080190L;
    this.productCode = productCode;
    this.userName = userName;
    ApplicationInfoEx appInfo = ApplicationInfoImpl.getShadowInstance();
    buildDate = Long.parseLong(new SimpleDateFormat(decryptString(1180285350 - (char) -14561, -1180285350 - -(char) -6090, (int) key), Locale.US).format(appInfo.getMajorReleaseBuildDate().getTime()));
    eap = appInfo.isEAP();
  }

  @NotNull
  private Version getAcceptedVersion() {

    return EndUserAgreement.getAcceptedVersion(userName);
  }

  public void checkAgreement() {
    long key = 79224854333166L;
    long settingsKey = key ^ 0x25ca751fb808L;
    long snapshotKey = key ^ 0x5853b4741c17L;
    long valueKey = key ^ 0x206ab8efe7bfL;
    int valueKeyHigh = (int) (valueKey >>> 32);
    int valueKeyMid = (int) (valueKey << 32 >>> 48);
    int valueKeyLow = (int) (valueKey << 48 >>> 48);
    long providerKey = key ^ 0x6adccd06a62fL;
    long entryKey = key ^ 0x2c4bfab66cb9L;
    long emailKey = key ^ 0x5caa23771e6fL;
    int emailKeyHigh = (int) (emailKey >>> 32);
    int emailKeyMid = (int) (emailKey << 32 >>> 48);
    int emailKeyLow = (int) (emailKey << 48 >>> 48);
    long tokenKey = key ^ 0x7b5e9e23eb12L;

    Version version = getAcceptedVersion();
    if (version.isUnknown()) {
      return;
    }
    logger.info(decryptString(-112458060 - -31714, 112458060 - (char) -28240, (int) key) + userName
        + decryptString(-112458060 - -31713, -112458060 - -(char) -4126, (int) key));

    try {
      String accessToken = null;
      AccountSettings settings = (AccountSettings) call(-4063515862356365752L, key, null, ReflectionHelper.args(settingsKey));
      FileSnapshot snapshot = (FileSnapshot) call(-4076292373049447727L, key, settings, ReflectionHelper.args(snapshotKey));
      StoredValue value = (StoredValue) call(-4065514984405993960L, key, snapshot,
          ReflectionHelper.args(valueKeyHigh, (char) valueKeyMid, (short) valueKeyLow));
      Object provider = call(-4089417372054597727L, key, null, ReflectionHelper.args(providerKey));
      Object entry = call(-4071732956434007544L, key, provider, ReflectionHelper.args(entryKey));
      String email = (String) call(-4071751886816224709L, key, entry, ReflectionHelper.noArgs());
      if (value instanceof LicensedResponse) {
        LicensedResponse response = (LicensedResponse) value;
        if (email == null) {
          email = (String) call(-4097748124746305658L, key, response,
              ReflectionHelper.args(emailKeyHigh, (char) emailKeyMid, (short) emailKeyLow));
        }

        accessToken = (String) call(-4270572589050398442L, key, response, ReflectionHelper.args(tokenKey));
      }

      try {
        obtainAgreement(version, accessToken, email);
      } catch (Throwable agreementException) {
      }
    } catch (Throwable lookupException) {
    }
  }

  private void obtainAgreement(@NotNull Version version, @Nullable String accessToken, @Nullable String email) throws IOException, DecodeException {
    long key = 929367103080L;
    long requestKey = key ^ 0x19e3ff6ca439L;
    String message = null;
    try {
      try {
        ObtainAgreementResponse response = (ObtainAgreementResponse) call(-7503494634599448457L, key, null,
            ReflectionHelper.args(this.productCode, this.userName, version.toString(), requestKey, accessToken, email, null, this.buildDate, this.eap));
        ResponseCode code = (ResponseCode) call(-7899544297168785998L, key, response, ReflectionHelper.noArgs());
        if (code == ResponseCode.OK) {
          String agreementContent = (String) call(-7899412605179253360L, key, response, ReflectionHelper.noArgs());
          if (agreementContent != null && !agreementContent.isEmpty()) {
            logger.info(decryptString(1654234470 - (char) -13484, -1654234470 - -(char) -9597, (int) key) + this.userName
                + decryptString(1654234470 - (char) -13487, -1654234470 - -(char) -8435, (int) key));
            EndUserAgreement.updateContent(this.userName, agreementContent);
          } else {
            logger.info(decryptString(1654234470 - (char) -13486, 1654234470 - (char) -21613, (int) key) + this.userName
                + decryptString(1654234470 - (char) -13489, -1654234470 - -(char) -2892, (int) key));
          }
        } else {
          message = (String) call(-7899509814075252108L, key, response, ReflectionHelper.noArgs());
        }
      } catch (IOException | DecodeException e) {
        message = e.getMessage();
        throw e;
      }
    } catch (Throwable e) {
      if (message != null) {
        logger.info(decryptString(1654234470 - (char) -13490, 1654103400 + (char) -2501, (int) key) + this.userName
            + decryptString(1654234470 - (char) -13493, -1654234470 - -(char) -23145, (int) key) + message);
      }
      throw e;
    }
    if (message != null) {
      logger.info(decryptString(1654234470 - (char) -13488, 1654234470 - (char) -2222, (int) key) + this.userName
          + decryptString(1654234470 - (char) -13491, 1654234470 - (char) -12754, (int) key) + message);
    }
  }

  // Resolves an encoded method reference and invokes it; the target's own exception is passed through unchanged
  private static Object call(long methodKey, long key, Object target, Object[] args) throws IOException, DecodeException {
    Method method = ReflectionHelper.method(methodKey, key);
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    long key = 42700016164212L;
    String[] table = new String[23];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\b';
    int position = -1;
    int seed = 111;
    boolean lastBlock = false;

    // Every chunk after the first is prefixed by its length and masked with a seven-step pattern
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 63;
            break;
          case 1:
            mask = 124;
            break;
          case 2:
            mask = 42;
            break;
          case 3:
            mask = 23;
            break;
          case 4:
            mask = 90;
            break;
          case 5:
            mask = 52;
            break;
          default:
            mask = 22;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);

      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u000f';
      position = -1;
      seed = 18;
      lastBlock = true;
    }

    encryptedStrings = table;
    decryptedCache = new String[23];

    decodedKey = decryptString(-548677349, -548690908, (int) key);
    logger = Logger.getInstance(decryptString(-548659020 - 18350, 548659020 + 15948, (int) key));
  }

  private static String decryptString(int encStartIndex, int checksum1, int checksum2) {

    // Calculate index of encrypted string to decrypt
    int stringIndex = (encStartIndex ^ checksum2 ^ 17529) & 65535;

    if (stringIndex >= encryptedStrings.length || encryptedStrings[stringIndex] == null) return "";
    if (decryptedCache[stringIndex] == null) {
      char[] encryptedString = encryptedStrings[stringIndex].toCharArray();

      // Calculate initial keys
      int keyA = (int) encryptedString[0] & 255;
      switch (keyA) {
        case 0:
          keyA = 248;
          break;
        case 1:
          keyA = 33;
          break;
        case 2:
          keyA = 111;
          break;
        case 3:
          keyA = 177;
          break;
        case 4:
          keyA = 176;
          break;
        case 5:
          keyA = 161;
          break;
        case 6:
          keyA = 121;
          break;
        case 7:
          keyA = 14;
          break;
        case 8:
          keyA = 139;
          break;
        case 9:
          keyA = 222;
          break;
        case 10:
          keyA = 51;
          break;
        case 11:
          keyA = 18;
          break;
        case 12:
          keyA = 58;
          break;
        case 13:
          keyA = 172;
          break;
        case 14:
          keyA = 75;
          break;
        case 15:
          keyA = 215;
          break;
        case 16:
          keyA = 53;
          break;
        case 17:
          keyA = 46;
          break;
        case 18:
          keyA = 87;
          break;
        case 19:
          keyA = 122;
          break;
        case 20:
          keyA = 167;
          break;
        case 21:
          keyA = 236;
          break;
        case 22:
          keyA = 194;
          break;
        case 23:
          keyA = 80;
          break;
        case 24:
          keyA = 114;
          break;
        case 25:
          keyA = 124;
          break;
        case 26:
          keyA = 64;
          break;
        case 27:
          keyA = 152;
          break;
        case 28:
          keyA = 52;
          break;
        case 29:
          keyA = 50;
          break;
        case 30:
          keyA = 136;
          break;
        case 31:
          keyA = 196;
          break;
        case 32:
          keyA = 105;
          break;
        case 33:
          keyA = 109;
          break;
        case 34:
          keyA = 36;
          break;
        case 35:
          keyA = 175;
          break;
        case 36:
          keyA = 246;
          break;
        case 37:
          keyA = 155;
          break;
        case 38:
          keyA = 21;
          break;
        case 39:
          keyA = 185;
          break;
        case 40:
          keyA = 28;
          break;
        case 41:
          keyA = 49;
          break;
        case 42:
          keyA = 112;
          break;
        case 43:
          keyA = 24;
          break;
        case 44:
          keyA = 94;
          break;
        case 45:
          keyA = 137;
          break;
        case 46:
          keyA = 86;
          break;
        case 47:
          keyA = 165;
          break;
        case 48:
          keyA = 67;
          break;
        case 49:
          keyA = 89;
          break;
        case 50:
          keyA = 241;
          break;
        case 51:
          keyA = 70;
          break;
        case 52:
          keyA = 188;
          break;
        case 53:
          keyA = 157;
          break;
        case 54:
          keyA = 252;
          break;
        case 55:
          keyA = 68;
          break;
        case 56:
          keyA = 43;
          break;
        case 57:
          keyA = 13;
          break;
        case 58:
          keyA = 202;
          break;
        case 59:
          keyA = 38;
          break;
        case 60:
          keyA = 79;
          break;
        case 61:
          keyA = 153;
          break;
        case 62:
          keyA = 34;
          break;
        case 63:
          keyA = 247;
          break;
        case 64:
          keyA = 113;
          break;
        case 65:
          keyA = 123;
          break;
        case 66:
          keyA = 117;
          break;
        case 67:
          keyA = 98;
          break;
        case 68:
          keyA = 54;
          break;
        case 69:
          keyA = 251;
          break;
        case 70:
          keyA = 29;
          break;
        case 71:
          keyA = 47;
          break;
        case 72:
          keyA = 214;
          break;
        case 73:
          keyA = 189;
          break;
        case 74:
          keyA = 232;
          break;
        case 75:
          keyA = 12;
          break;
        case 76:
          keyA = 85;
          break;
        case 77:
          keyA = 234;
          break;
        case 78:
          keyA = 26;
          break;
        case 79:
          keyA = 130;
          break;
        case 80:
          keyA = 227;
          break;
        case 81:
          keyA = 82;
          break;
        case 82:
          keyA = 242;
          break;
        case 83:
          keyA = 88;
          break;
        case 84:
          keyA = 22;
          break;
        case 85:
          keyA = 230;
          break;
        case 86:
          keyA = 198;
          break;
        case 87:
          keyA = 169;
          break;
        case 88:
          keyA = 238;
          break;
        case 89:
          keyA = 108;
          break;
        case 90:
          keyA = 147;
          break;
        case 91:
          keyA = 45;
          break;
        case 92:
          keyA = 184;
          break;
        case 93:
          keyA = 30;
          break;
        case 94:
          keyA = 127;
          break;
        case 95:
          keyA = 40;
          break;
        case 96:
          keyA = 228;
          break;
        case 97:
          keyA = 170;
          break;
        case 98:
          keyA = 151;
          break;
        case 99:
          keyA = 182;
          break;
        case 100:
          keyA = 140;
          break;
        case 101:
          keyA = 59;
          break;
        case 102:
          keyA = 74;
          break;
        case 103:
          keyA = 216;
          break;
        case 104:
          keyA = 10;
          break;
        case 105:
          keyA = 134;
          break;
        case 106:
          keyA = 31;
          break;
        case 107:
          keyA = 100;
          break;
        case 108:
          keyA = 249;
          break;
        case 109:
          keyA = 42;
          break;
        case 110:
          keyA = 125;
          break;
        case 111:
          keyA = 116;
          break;
        case 112:
          keyA = 11;
          break;
        case 113:
          keyA = 160;
          break;
        case 114:
          keyA = 118;
          break;
        case 115:
          keyA = 20;
          break;
        case 116:
          keyA = 254;
          break;
        case 117:
          keyA = 115;
          break;
        case 118:
          keyA = 211;
          break;
        case 119:
          keyA = 110;
          break;
        case 120:
          keyA = 231;
          break;
        case 121:
          keyA = 2;
          break;
        case 122:
          keyA = 16;
          break;
        case 123:
          keyA = 229;
          break;
        case 124:
          keyA = 17;
          break;
        case 125:
          keyA = 77;
          break;
        case 126:
          keyA = 192;
          break;
        case 127:
          keyA = 164;
          break;
        case 128:
          keyA = 173;
          break;
        case 129:
          keyA = 158;
          break;
        case 130:
          keyA = 179;
          break;
        case 131:
          keyA = 96;
          break;
        case 132:
          keyA = 93;
          break;
        case 133:
          keyA = 243;
          break;
        case 134:
          keyA = 210;
          break;
        case 135:
          keyA = 178;
          break;
        case 136:
          keyA = 0;
          break;
        case 137:
          keyA = 15;
          break;
        case 138:
          keyA = 107;
          break;
        case 139:
          keyA = 143;
          break;
        case 140:
          keyA = 187;
          break;
        case 141:
          keyA = 212;
          break;
        case 142:
          keyA = 224;
          break;
        case 143:
          keyA = 39;
          break;
        case 144:
          keyA = 181;
          break;
        case 145:
          keyA = 66;
          break;
        case 146:
          keyA = 168;
          break;
        case 147:
          keyA = 207;
          break;
        case 148:
          keyA = 32;
          break;
        case 149:
          keyA = 3;
          break;
        case 150:
          keyA = 103;
          break;
        case 151:
          keyA = 101;
          break;
        case 152:
          keyA = 76;
          break;
        case 153:
          keyA = 73;
          break;
        case 154:
          keyA = 239;
          break;
        case 155:
          keyA = 150;
          break;
        case 156:
          keyA = 71;
          break;
        case 157:
          keyA = 56;
          break;
        case 158:
          keyA = 72;
          break;
        case 159:
          keyA = 120;
          break;
        case 160:
          keyA = 81;
          break;
        case 161:
          keyA = 5;
          break;
        case 162:
          keyA = 199;
          break;
        case 163:
          keyA = 37;
          break;
        case 164:
          keyA = 197;
          break;
        case 165:
          keyA = 148;
          break;
        case 166:
          keyA = 174;
          break;
        case 167:
          keyA = 144;
          break;
        case 168:
          keyA = 41;
          break;
        case 169:
          keyA = 200;
          break;
        case 170:
          keyA = 223;
          break;
        case 171:
          keyA = 141;
          break;
        case 172:
          keyA = 1;
          break;
        case 173:
          keyA = 253;
          break;
        case 174:
          keyA = 65;
          break;
        case 175:
          keyA = 126;
          break;
        case 176:
          keyA = 62;
          break;
        case 177:
          keyA = 102;
          break;
        case 178:
          keyA = 245;
          break;
        case 179:
          keyA = 4;
          break;
        case 180:
          keyA = 19;
          break;
        case 181:
          keyA = 128;
          break;
        case 182:
          keyA = 255;
          break;
        case 183:
          keyA = 195;
          break;
        case 184:
          keyA = 220;
          break;
        case 185:
          keyA = 217;
          break;
        case 186:
          keyA = 235;
          break;
        case 187:
          keyA = 119;
          break;
        case 188:
          keyA = 57;
          break;
        case 189:
          keyA = 250;
          break;
        case 190:
          keyA = 48;
          break;
        case 191:
          keyA = 171;
          break;
        case 192:
          keyA = 106;
          break;
        case 193:
          keyA = 180;
          break;
        case 194:
          keyA = 55;
          break;
        case 195:
          keyA = 69;
          break;
        case 196:
          keyA = 186;
          break;
        case 197:
          keyA = 209;
          break;
        case 198:
          keyA = 95;
          break;
        case 199:
          keyA = 63;
          break;
        case 200:
          keyA = 213;
          break;
        case 201:
          keyA = 219;
          break;
        case 202:
          keyA = 149;
          break;
        case 203:
          keyA = 201;
          break;
        case 204:
          keyA = 205;
          break;
        case 205:
          keyA = 206;
          break;
        case 206:
          keyA = 159;
          break;
        case 207:
          keyA = 99;
          break;
        case 208:
          keyA = 204;
          break;
        case 209:
          keyA = 190;
          break;
        case 210:
          keyA = 60;
          break;
        case 211:
          keyA = 225;
          break;
        case 212:
          keyA = 129;
          break;
        case 213:
          keyA = 183;
          break;
        case 214:
          keyA = 146;
          break;
        case 215:
          keyA = 203;
          break;
        case 216:
          keyA = 44;
          break;
        case 217:
          keyA = 132;
          break;
        case 218:
          keyA = 142;
          break;
        case 219:
          keyA = 78;
          break;
        case 220:
          keyA = 61;
          break;
        case 221:
          keyA = 226;
          break;
        case 222:
          keyA = 92;
          break;
        case 223:
          keyA = 240;
          break;
        case 224:
          keyA = 166;
          break;
        case 225:
          keyA = 191;
          break;
        case 226:
          keyA = 91;
          break;
        case 227:
          keyA = 193;
          break;
        case 228:
          keyA = 104;
          break;
        case 229:
          keyA = 25;
          break;
        case 230:
          keyA = 97;
          break;
        case 231:
          keyA = 154;
          break;
        case 232:
          keyA = 83;
          break;
        case 233:
          keyA = 233;
          break;
        case 234:
          keyA = 237;
          break;
        case 235:
          keyA = 133;
          break;
        case 236:
          keyA = 23;
          break;
        case 237:
          keyA = 218;
          break;
        case 238:
          keyA = 35;
          break;
        case 239:
          keyA = 84;
          break;
        case 240:
          keyA = 138;
          break;
        case 241:
          keyA = 135;
          break;
        case 242:
          keyA = 27;
          break;
        case 243:
          keyA = 156;
          break;
        case 244:
          keyA = 221;
          break;
        case 245:
          keyA = 8;
          break;
        case 246:
          keyA = 163;
          break;
        case 247:
          keyA = 162;
          break;
        case 248:
          keyA = 6;
          break;
        case 249:
          keyA = 208;
          break;
        case 250:
          keyA = 9;
          break;
        case 251:
          keyA = 90;
          break;
        case 252:
          keyA = 244;
          break;
        case 253:
          keyA = 7;
          break;
        case 254:
          keyA = 145;
          break;
        default:
          keyA = 131;
      }

      int keyB = ((checksum1 ^ checksum2) & 255) - keyA;
      if (keyB < 0)
        keyB += 256;
      int keyC = (((checksum1 ^ checksum2) & 65535) >>> 8) - keyA;
      if (keyC < 0)
        keyC += 256;

      // Decrypt encrypted string
      for (int i = 0; i < encryptedString.length; ++i) {
        if (i % 2 == 0) {
          encryptedString[i] ^= keyB;
          keyB = (keyB >>> 3 | keyB << 5) ^ encryptedString[i];
          keyB &= 255;
        }
        else {
          encryptedString[i] ^= keyC;
          keyC = (keyC >>> 3 | keyC << 5) ^ encryptedString[i];
          keyC &= 255;
        }
      }

      // Cache decrypted string
      decryptedCache[stringIndex] = (new String(encryptedString)).intern();
    }

    return decryptedCache[stringIndex];

  }

}
