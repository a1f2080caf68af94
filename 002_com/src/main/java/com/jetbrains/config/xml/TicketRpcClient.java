package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainTicketRequest;
import com.jetbrains.ls.requests.PingRequest;
import com.jetbrains.ls.requests.ProlongTicketRequest;
import com.jetbrains.ls.requests.ReleaseTicketRequest;
import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.PingResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TicketRpcClient extends RpcClientBase {
  public static PingResponse sendPing(String baseUrl, long key, String secKey, Map headers) throws IOException, DecodeException {
    try {
      long secKeyHashKey = key ^ 0x5a6f81b75ebeL;
      long hostNameKey = key ^ 0x53e99cbc5834L;
      int hostNameKeyHigh = (int) (hostNameKey >>> 32);
      int hostNameKeyMiddle = (int) (hostNameKey << 32 >>> 48);
      int hostNameKeyLow = (int) (hostNameKey << 48 >>> 48);
      long productVersionKey = key ^ 0x6bd1c02ec5e8L;
      long buildNumberKey = key ^ 0x57d2143f4435L;
      long sendKey = key ^ 0x478c9490cd91L;
      PingRequest request = new PingRequest();
      Object[] secKeyHashArgs = ReflectionHelper.args(secKey, secKeyHashKey);
      Method secKeyHashMethod = ReflectionHelper.method(-3808762150640591797L, key);
      Object secKeyHash;
      try {
        secKeyHash = secKeyHashMethod.invoke(null, secKeyHashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setSecKeyHashArgs = ReflectionHelper.args(secKeyHash);
      Method setSecKeyHashMethod = ReflectionHelper.method(-3839774817191501291L, key);
      try {
        setSecKeyHashMethod.invoke(request, setSecKeyHashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostNameArgs = ReflectionHelper.args(hostNameKeyHigh, (char) hostNameKeyMiddle, (short) hostNameKeyLow);
      Method hostNameMethod = ReflectionHelper.method(-3839703767765426750L, key);
      Object hostName;
      try {
        hostName = hostNameMethod.invoke(null, hostNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setHostNameArgs = ReflectionHelper.args(hostName);
      Method setHostNameMethod = ReflectionHelper.method(-3839601850809913657L, key);
      try {
        setHostNameMethod.invoke(request, setHostNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productVersionArgs = ReflectionHelper.args(productVersionKey);
      Method productVersionMethod = ReflectionHelper.method(-3841245189780611580L, key);
      Object productVersion;
      try {
        productVersion = productVersionMethod.invoke(null, productVersionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setProductVersionArgs = ReflectionHelper.args(productVersion);
      Method setProductVersionMethod = ReflectionHelper.method(-3841198176757762416L, key);
      try {
        setProductVersionMethod.invoke(request, setProductVersionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setSecKeyArgs = ReflectionHelper.args(secKey);
      Method setSecKeyMethod = ReflectionHelper.method(-3841112771843489770L, key);
      try {
        setSecKeyMethod.invoke(request, setSecKeyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildNumberArgs = ReflectionHelper.args(buildNumberKey);
      Method buildNumberMethod = ReflectionHelper.method(-3996992265665207549L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);
      Object[] timestampArgs = ReflectionHelper.emptyArgs();
      Method timestampMethod = ReflectionHelper.method(-3983146182290213256L, key);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setTimestampArgs = ReflectionHelper.args(timestamp);
      Method setTimestampMethod = ReflectionHelper.method(-3841020447735673156L, key);
      try {
        setTimestampMethod.invoke(request, setTimestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setHeadersArgs = ReflectionHelper.args(headers);
      Method setHeadersMethod = ReflectionHelper.method(-3841536840041077280L, key);
      try {
        setHeadersMethod.invoke(request, setHeadersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.args(baseUrl, sendKey, request);
      Method sendMethod = ReflectionHelper.method(-3841491121665911717L, key);
      Object result;
      try {
        result = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (PingResponse) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  public static ObtainTicketResponse obtainTicket(int keyHigh, String licenseServerUrl, String secKey, char keyMiddle, int keyId, int licenseType, short keyLow, boolean isTrial, Map additionalHeaders) throws IOException, DecodeException {
    try {
      long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long secKeyHashKey = key ^ 0x5e6657ee1104L;
      long productCodeKey = key ^ 0x6fd816778a52L;
      long hostNameKey = key ^ 0x57e04ae5178eL;
      int hostNameKeyHigh = (int) (hostNameKey >>> 32);
      int hostNameKeyMiddle = (int) (hostNameKey << 32 >>> 48);
      int hostNameKeyLow = (int) (hostNameKey << 48 >>> 48);
      long productVersionKey = key ^ 0x281cf3b1237L;
      long buildNumberKey = key ^ 0x53dbc2660b8fL;
      long sendKey = key ^ 0x438542c9822bL;
      Object[] timestampArgs = ReflectionHelper.emptyArgs();
      Method timestampMethod = ReflectionHelper.method(-8718122601278719550L, key);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secKeyHashArgs = ReflectionHelper.args(secKey, secKeyHashKey);
      Method secKeyHashMethod = ReflectionHelper.method(-8890515742953040911L, key);
      String secKeyHash;
      try {
        secKeyHash = (String) secKeyHashMethod.invoke(null, secKeyHashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productCodeArgs = ReflectionHelper.args(productCodeKey);
      Method productCodeMethod = ReflectionHelper.method(-8859948449258565186L, key);
      String productCode;
      try {
        productCode = (String) productCodeMethod.invoke(null, productCodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostNameArgs = ReflectionHelper.args(hostNameKeyHigh, (char) hostNameKeyMiddle, (short) hostNameKeyLow);
      Method hostNameMethod = ReflectionHelper.method(-8859524064477867400L, key);
      String hostName;
      try {
        hostName = (String) hostNameMethod.invoke(null, hostNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productVersionArgs = ReflectionHelper.args(productVersionKey);
      Method productVersionMethod = ReflectionHelper.method(-8701590604065328097L, key);
      String productVersion;
      try {
        productVersion = (String) productVersionMethod.invoke(null, productVersionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ObtainTicketRequest request = new ObtainTicketRequest(timestamp, secKey, keyId, licenseType, isTrial, secKeyHash, productCode, hostName, productVersion);
      Object[] buildNumberArgs = ReflectionHelper.args(buildNumberKey);
      Method buildNumberMethod = ReflectionHelper.method(-8701569382807769927L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);
      Object[] setHeadersArgs = ReflectionHelper.args(additionalHeaders);
      Method setHeadersMethod = ReflectionHelper.method(-8860240105758053798L, key);
      try {
        setHeadersMethod.invoke(request, setHeadersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.args(licenseServerUrl, sendKey, request);
      Method sendMethod = ReflectionHelper.method(-8860185597867713567L, key);
      Object result;
      try {
        result = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ObtainTicketResponse) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  
  public static ProlongTicketResponse prolongTicket(long key, String licenseServerUrl, String ticketId, String secKey, Map additionalHeaders) throws IOException, DecodeException {
    try {
      long secKeyHashKey = key ^ 0x2e6934a67e26L;
      long productCodeKey = key ^ 0x1fd7753fe570L;
      long hostNameKey = key ^ 0x27ef29ad78acL;
      int hostNameKeyHigh = (int) (hostNameKey >>> 32);
      int hostNameKeyMiddle = (int) (hostNameKey << 32 >>> 48);
      int hostNameKeyLow = (int) (hostNameKey << 48 >>> 48);
      long productVersionKey = key ^ 0x728eac737d15L;
      long buildNumberKey = key ^ 0x23d4a12e64adL;
      long sendKey = key ^ 0x338a2181ed09L;
      Object[] timestampArgs = ReflectionHelper.emptyArgs();
      Method timestampMethod = ReflectionHelper.method(-1719968649978947872L, key);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secKeyHashArgs = ReflectionHelper.args(secKey, secKeyHashKey);
      Method secKeyHashMethod = ReflectionHelper.method(-1460016174844838701L, key);
      String secKeyHash;
      try {
        secKeyHash = (String) secKeyHashMethod.invoke(null, secKeyHashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productCodeArgs = ReflectionHelper.args(productCodeKey);
      Method productCodeMethod = ReflectionHelper.method(-1573634387430080868L, key);
      String productCode;
      try {
        productCode = (String) productCodeMethod.invoke(null, productCodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostNameArgs = ReflectionHelper.args(hostNameKeyHigh, (char) hostNameKeyMiddle, (short) hostNameKeyLow);
      Method hostNameMethod = ReflectionHelper.method(-1572084186501743270L, key);
      String hostName;
      try {
        hostName = (String) hostNameMethod.invoke(null, hostNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productVersionArgs = ReflectionHelper.args(productVersionKey);
      Method productVersionMethod = ReflectionHelper.method(-1720430592848864451L, key);
      String productVersion;
      try {
        productVersion = (String) productVersionMethod.invoke(null, productVersionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ProlongTicketRequest request = new ProlongTicketRequest(timestamp, ticketId, secKey, secKeyHash, productCode, hostName, productVersion);
      Object[] buildNumberArgs = ReflectionHelper.args(buildNumberKey);
      Method buildNumberMethod = ReflectionHelper.method(-1720479851936513125L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);
      Object[] setHeadersArgs = ReflectionHelper.args(additionalHeaders);
      Method setHeadersMethod = ReflectionHelper.method(-1573890841370999432L, key);
      try {
        setHeadersMethod.invoke(request, setHeadersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.args(licenseServerUrl, sendKey, request);
      Method sendMethod = ReflectionHelper.method(-1573941913439406909L, key);
      Object result;
      try {
        result = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ProlongTicketResponse) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  
  public static ReleaseTicketResponse releaseTicket(String licenseServerUrl, String ticketId, long key, String secKey, Map additionalHeaders) throws IOException, DecodeException {
    try {
      long secKeyHashKey = key ^ 0x6d99eeb8403L;
      long productCodeKey = key ^ 0x3767df721f55L;
      long hostNameKey = key ^ 0xf5f83e08289L;
      int hostNameKeyHigh = (int) (hostNameKey >>> 32);
      int hostNameKeyMiddle = (int) (hostNameKey << 32 >>> 48);
      int hostNameKeyLow = (int) (hostNameKey << 48 >>> 48);
      long productVersionKey = key ^ 0x5a3e063e8730L;
      long buildNumberKey = key ^ 0xb640b639e88L;
      long sendKey = key ^ 0x1b3a8bcc172cL;
      Object[] timestampArgs = ReflectionHelper.emptyArgs();
      Method timestampMethod = ReflectionHelper.method(1298260520050076869L, key);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secKeyHashArgs = ReflectionHelper.args(secKey, secKeyHashKey);
      Method secKeyHashMethod = ReflectionHelper.method(1268277552716285686L, key);
      String secKeyHash;
      try {
        secKeyHash = (String) secKeyHashMethod.invoke(null, secKeyHashArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productCodeArgs = ReflectionHelper.args(productCodeKey);
      Method productCodeMethod = ReflectionHelper.method(1156434908528116921L, key);
      String productCode;
      try {
        productCode = (String) productCodeMethod.invoke(null, productCodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostNameArgs = ReflectionHelper.args(hostNameKeyHigh, (char) hostNameKeyMiddle, (short) hostNameKeyLow);
      Method hostNameMethod = ReflectionHelper.method(1156296396773525375L, key);
      String hostName;
      try {
        hostName = (String) hostNameMethod.invoke(null, hostNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] productVersionArgs = ReflectionHelper.args(productVersionKey);
      Method productVersionMethod = ReflectionHelper.method(1313614910479573272L, key);
      String productVersion;
      try {
        productVersion = (String) productVersionMethod.invoke(null, productVersionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReleaseTicketRequest request = new ReleaseTicketRequest(timestamp, secKey, ticketId, secKeyHash, productCode, hostName, productVersion);
      Object[] buildNumberArgs = ReflectionHelper.args(buildNumberKey);
      Method buildNumberMethod = ReflectionHelper.method(1313511774986074558L, key);
      String buildNumber;
      try {
        buildNumber = (String) buildNumberMethod.invoke(null, buildNumberArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      request.setBuildNumber(buildNumber);
      Object[] setHeadersArgs = ReflectionHelper.args(additionalHeaders);
      Method setHeadersMethod = ReflectionHelper.method(1156653448777351005L, key);
      try {
        setHeadersMethod.invoke(request, setHeadersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = ReflectionHelper.args(licenseServerUrl, sendKey, request);
      Method sendMethod = ReflectionHelper.method(1156603337707458278L, key);
      Object result;
      try {
        result = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (ReleaseTicketResponse) result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  @NotNull
  public static AbstractFloatingResponse sendRequest(String url, long key, AbstractRequest request) throws DecodeException, IOException {
    try {
      long sendKey = key ^ 0x387f86dbaabcL;
      long verifyKey = key ^ 0x6fea36e42e9cL;
      int verifyKeyHigh = (int) (verifyKey >>> 32);
      int verifyKeyMiddle = (int) (verifyKey << 32 >>> 48);
      int verifyKeyLow = (int) (verifyKey << 48 >>> 48);
      final int licenseTypeKeyHash = DecodeException.flag();
      Object[] sendArgs = ReflectionHelper.args(url, request, sendKey);
      Method sendMethod = ReflectionHelper.method(513904668205845510L, key);
      Object result;
      try {
        result = sendMethod.invoke(null, sendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AbstractFloatingResponse response = (AbstractFloatingResponse) ReflectionHelper.field(420385702255488944L, key).get(result);
      if (licenseTypeKeyHash != 0 || response.getResponseCode() != ResponseCode.OK) {
        return response;
      }
      Object[] tokenArgs = ReflectionHelper.emptyArgs();
      Method tokenMethod = ReflectionHelper.method(513846618274636019L, key);
      String token;
      try {
        token = (String) tokenMethod.invoke(response, tokenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int separator = licenseTypeKeyHash;
      if (key > 0L) {
        if (separator == 0) {
          if (token == null) {
            throw wrapException(new DecodeException(decodeString(-1019724600 - 6150, -1019724600 - 6280, (int) key)));
          }
          Object[] signatureArgs = ReflectionHelper.emptyArgs();
          Method signatureMethod = ReflectionHelper.method(514055438948153407L, key);
          String signature;
          try {
            signature = (String) signatureMethod.invoke(response, signatureArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Verifies the token against its signature
          Object[] verifyArgs = ReflectionHelper.args(token, verifyKeyHigh, signature, (char) verifyKeyMiddle, (short) verifyKeyLow,
              new VerificationOption[]{});
          Method verifyMethod = ReflectionHelper.method(367172380968301134L, key);
          try {
            verifyMethod.invoke(null, verifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        separator = 58;
      }
      long tokenTimestamp = Long.parseLong(token.substring(0, token.indexOf(separator)));
      Object[] timestampArgs = ReflectionHelper.emptyArgs();
      Method timestampMethod = ReflectionHelper.method(371619717560122345L, key);
      long timestamp;
      try {
        timestamp = (Long) timestampMethod.invoke(null, timestampArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int comparison = tokenTimestamp < timestamp ? -1 : tokenTimestamp == timestamp ? 0 : 1;
      if (key >= 0L) {
        if (comparison < 0) {
          throw wrapException(new DecodeException(decodeString(-1019724600 - 6149, -1019724600 - -11837, (int) key)));
        }
        comparison = licenseTypeKeyHash;
      }
      if (comparison == 0) {
        return response;
      }
      throw wrapException(new DecodeException(decodeString(-1019724600 - 6150, -1019724600 - 6280, (int) key)));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  public static String resolveString(String value, long key) {
    try {
      long matchKey = key ^ 0x50da86cc4eaaL;
      long otherKey = key ^ 0x233d595a5966L;
      int flag = DecodeException.flag();
      String expected = decodeString(-702535200 - 29170, -702535200 + -(char) -26376, (int) key);
      if (flag != 0) {
        return expected;
      }
      if (expected.equals(value)) {
        Object[] matchArgs = ReflectionHelper.args(matchKey);
        Method matchMethod = ReflectionHelper.method(-7778307410542576045L, key);
        try {
          return (String) matchMethod.invoke(null, matchArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] otherArgs = ReflectionHelper.args(otherKey);
      Method otherMethod = ReflectionHelper.method(-7621505140902345311L, key);
      try {
        return (String) otherMethod.invoke(null, otherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;
  
  // Unpacks the length-prefixed string table
  static {
    String[] strings = new String[3];
    int decodedIndex = 0;
    String data = "";
    int dataSize = data.length();
    int currentIndex = -1;
    int currentChar = 75;
    while (dataSize > 0) {
      currentIndex += 1;
      char[] chars = data.substring(currentIndex, currentIndex + currentChar).toCharArray();
      int charsLength = chars.length;
      int value = 68;
      int i = 0;
      do {
        char charToSub;
        int symbolCode;
        switch (i % 7) {
          case 0: 
            symbolCode = 83;
            break;
          case 1: 
            symbolCode = 17;
            break;
          case 2: 
            symbolCode = 32;
            break;
          case 3: 
            symbolCode = 42;
            break;
          case 4: 
            symbolCode = 16;
            break;
          case 5: 
            symbolCode = 124;
            break;
          default: 
            symbolCode = 107;
        }
        charToSub = chars[i];
        chars[i] = ((char)(charToSub ^ (value ^ symbolCode)));
        i += 1;
      } while (i < charsLength);
      String string = new String(chars).intern();
      strings[(decodedIndex++)] = string;
      if ((currentIndex += currentChar) >= dataSize) {
        break;
      }
      currentChar = data.charAt(currentIndex);
    }
    encodedStrings = strings;
    decodedStrings = new String[3];
  }
  
  // Decodes and caches the string selected by the arguments
  private static String decodeString(int baseHash1, int baseHash2, int licenseTypeKeyHash) {
    int decodeHash = (baseHash1 ^ licenseTypeKeyHash ^ 0x2067) & 0x0000ffff;
    if (decodeHash >= encodedStrings.length || encodedStrings[decodeHash] == null) return "";
    if (decodedStrings[decodeHash] == null) {
      char[] chars = encodedStrings[decodeHash].toCharArray();
      int baseReg = 0;
      switch (0x000000ff & (chars[0])) {
        case 0: 
          baseReg = 54;
          break;
        case 1: 
          baseReg = 237;
          break;
        case 2: 
          baseReg = 14;
          break;
        case 3: 
          baseReg = 45;
          break;
        case 4: 
          baseReg = 19;
          break;
        case 5: 
          baseReg = 69;
          break;
        case 6: 
          baseReg = 230;
          break;
        case 7: 
          baseReg = 76;
          break;
        case 8: 
          baseReg = 179;
          break;
        case 9: 
          baseReg = 198;
          break;
        case 10: 
          baseReg = 34;
          break;
        case 11: 
          baseReg = 53;
          break;
        case 12: 
          baseReg = 224;
          break;
        case 13: 
          baseReg = 98;
          break;
        case 14: 
          baseReg = 191;
          break;
        case 15: 
          baseReg = 7;
          break;
        case 16: 
          baseReg = 164;
          break;
        case 17: 
          baseReg = 62;
          break;
        case 18: 
          baseReg = 109;
          break;
        case 19: 
          baseReg = 196;
          break;
        case 20: 
          baseReg = 71;
          break;
        case 21: 
          baseReg = 74;
          break;
        case 22: 
          baseReg = 160;
          break;
        case 23: 
          baseReg = 136;
          break;
        case 24: 
          baseReg = 176;
          break;
        case 25: 
          baseReg = 61;
          break;
        case 26: 
          baseReg = 36;
          break;
        case 27: 
          baseReg = 141;
          break;
        case 28: 
          baseReg = 244;
          break;
        case 29: 
          baseReg = 143;
          break;
        case 30: 
          baseReg = 172;
          break;
        case 31: 
          baseReg = 148;
          break;
        case 32: 
          baseReg = 175;
          break;
        case 33: 
          baseReg = 100;
          break;
        case 34: 
          baseReg = 201;
          break;
        case 35: 
          baseReg = 55;
          break;
        case 36: 
          baseReg = 173;
          break;
        case 37: 
          baseReg = 31;
          break;
        case 38: 
          baseReg = 32;
          break;
        case 39: 
          baseReg = 255;
          break;
        case 40: 
          baseReg = 221;
          break;
        case 41: 
          baseReg = 77;
          break;
        case 42: 
          baseReg = 207;
          break;
        case 43: 
          baseReg = 1;
          break;
        case 44: 
          baseReg = 187;
          break;
        case 45: 
          baseReg = 169;
          break;
        case 46: 
          baseReg = 247;
          break;
        case 47: 
          baseReg = 166;
          break;
        case 48: 
          baseReg = 16;
          break;
        case 49: 
          baseReg = 11;
          break;
        case 50: 
          baseReg = 38;
          break;
        case 51: 
          baseReg = 41;
          break;
        case 52: 
          baseReg = 35;
          break;
        case 53: 
          baseReg = 63;
          break;
        case 54: 
          baseReg = 0;
          break;
        case 55: 
          baseReg = 167;
          break;
        case 56: 
          baseReg = 84;
          break;
        case 57: 
          baseReg = 70;
          break;
        case 58: 
          baseReg = 135;
          break;
        case 59: 
          baseReg = 214;
          break;
        case 60: 
          baseReg = 165;
          break;
        case 61: 
          baseReg = 253;
          break;
        case 62: 
          baseReg = 134;
          break;
        case 63: 
          baseReg = 232;
          break;
        case 64: 
          baseReg = 225;
          break;
        case 65: 
          baseReg = 24;
          break;
        case 66: 
          baseReg = 29;
          break;
        case 67: 
          baseReg = 159;
          break;
        case 68: 
          baseReg = 215;
          break;
        case 69: 
          baseReg = 208;
          break;
        case 70: 
          baseReg = 144;
          break;
        case 71: 
          baseReg = 138;
          break;
        case 72: 
          baseReg = 86;
          break;
        case 73: 
          baseReg = 234;
          break;
        case 74: 
          baseReg = 39;
          break;
        case 75: 
          baseReg = 194;
          break;
        case 76: 
          baseReg = 43;
          break;
        case 77: 
          baseReg = 114;
          break;
        case 78: 
          baseReg = 147;
          break;
        case 79: 
          baseReg = 103;
          break;
        case 80: 
          baseReg = 188;
          break;
        case 81: 
          baseReg = 132;
          break;
        case 82: 
          baseReg = 27;
          break;
        case 83: 
          baseReg = 28;
          break;
        case 84: 
          baseReg = 242;
          break;
        case 85: 
          baseReg = 95;
          break;
        case 86: 
          baseReg = 178;
          break;
        case 87: 
          baseReg = 117;
          break;
        case 88: 
          baseReg = 85;
          break;
        case 89: 
          baseReg = 238;
          break;
        case 90: 
          baseReg = 81;
          break;
        case 91: 
          baseReg = 217;
          break;
        case 92: 
          baseReg = 73;
          break;
        case 93: 
          baseReg = 139;
          break;
        case 94: 
          baseReg = 174;
          break;
        case 95: 
          baseReg = 51;
          break;
        case 96: 
          baseReg = 193;
          break;
        case 97: 
          baseReg = 72;
          break;
        case 98: 
          baseReg = 204;
          break;
        case 99: 
          baseReg = 223;
          break;
        case 100: 
          baseReg = 212;
          break;
        case 101: 
          baseReg = 219;
          break;
        case 102: 
          baseReg = 162;
          break;
        case 103: 
          baseReg = 226;
          break;
        case 104: 
          baseReg = 105;
          break;
        case 105: 
          baseReg = 13;
          break;
        case 106: 
          baseReg = 44;
          break;
        case 107: 
          baseReg = 152;
          break;
        case 108: 
          baseReg = 102;
          break;
        case 109: 
          baseReg = 49;
          break;
        case 110: 
          baseReg = 248;
          break;
        case 111: 
          baseReg = 150;
          break;
        case 112: 
          baseReg = 181;
          break;
        case 113: 
          baseReg = 59;
          break;
        case 114: 
          baseReg = 235;
          break;
        case 115: 
          baseReg = 93;
          break;
        case 116: 
          baseReg = 87;
          break;
        case 117: 
          baseReg = 131;
          break;
        case 118: 
          baseReg = 252;
          break;
        case 119: 
          baseReg = 121;
          break;
        case 120: 
          baseReg = 78;
          break;
        case 121: 
          baseReg = 65;
          break;
        case 122: 
          baseReg = 128;
          break;
        case 123: 
          baseReg = 106;
          break;
        case 124: 
          baseReg = 42;
          break;
        case 125: 
          baseReg = 202;
          break;
        case 126: 
          baseReg = 12;
          break;
        case 127: 
          baseReg = 127;
          break;
        case 128: 
          baseReg = 80;
          break;
        case 129: 
          baseReg = 149;
          break;
        case 130: 
          baseReg = 30;
          break;
        case 131: 
          baseReg = 250;
          break;
        case 132: 
          baseReg = 50;
          break;
        case 133: 
          baseReg = 245;
          break;
        case 134: 
          baseReg = 254;
          break;
        case 135: 
          baseReg = 210;
          break;
        case 136: 
          baseReg = 133;
          break;
        case 137: 
          baseReg = 23;
          break;
        case 138: 
          baseReg = 171;
          break;
        case 139: 
          baseReg = 40;
          break;
        case 140: 
          baseReg = 60;
          break;
        case 141: 
          baseReg = 90;
          break;
        case 142: 
          baseReg = 101;
          break;
        case 143: 
          baseReg = 231;
          break;
        case 144: 
          baseReg = 3;
          break;
        case 145: 
          baseReg = 6;
          break;
        case 146: 
          baseReg = 64;
          break;
        case 147: 
          baseReg = 99;
          break;
        case 148: 
          baseReg = 168;
          break;
        case 149: 
          baseReg = 68;
          break;
        case 150: 
          baseReg = 57;
          break;
        case 151: 
          baseReg = 2;
          break;
        case 152: 
          baseReg = 184;
          break;
        case 153: 
          baseReg = 154;
          break;
        case 154: 
          baseReg = 213;
          break;
        case 155: 
          baseReg = 8;
          break;
        case 156: 
          baseReg = 15;
          break;
        case 157: 
          baseReg = 10;
          break;
        case 158: 
          baseReg = 33;
          break;
        case 159: 
          baseReg = 94;
          break;
        case 160: 
          baseReg = 236;
          break;
        case 161: 
          baseReg = 104;
          break;
        case 162: 
          baseReg = 37;
          break;
        case 163: 
          baseReg = 185;
          break;
        case 164: 
          baseReg = 189;
          break;
        case 165: 
          baseReg = 156;
          break;
        case 166: 
          baseReg = 79;
          break;
        case 167: 
          baseReg = 118;
          break;
        case 168: 
          baseReg = 161;
          break;
        case 169: 
          baseReg = 20;
          break;
        case 170: 
          baseReg = 91;
          break;
        case 171: 
          baseReg = 251;
          break;
        case 172: 
          baseReg = 88;
          break;
        case 173: 
          baseReg = 246;
          break;
        case 174: 
          baseReg = 97;
          break;
        case 175: 
          baseReg = 243;
          break;
        case 176: 
          baseReg = 239;
          break;
        case 177: 
          baseReg = 146;
          break;
        case 178: 
          baseReg = 220;
          break;
        case 179: 
          baseReg = 124;
          break;
        case 180: 
          baseReg = 48;
          break;
        case 181: 
          baseReg = 67;
          break;
        case 182: 
          baseReg = 9;
          break;
        case 183: 
          baseReg = 129;
          break;
        case 184: 
          baseReg = 137;
          break;
        case 185: 
          baseReg = 116;
          break;
        case 186: 
          baseReg = 218;
          break;
        case 187: 
          baseReg = 47;
          break;
        case 188: 
          baseReg = 197;
          break;
        case 189: 
          baseReg = 130;
          break;
        case 190: 
          baseReg = 83;
          break;
        case 191: 
          baseReg = 108;
          break;
        case 192: 
          baseReg = 163;
          break;
        case 193: 
          baseReg = 18;
          break;
        case 194: 
          baseReg = 180;
          break;
        case 195: 
          baseReg = 107;
          break;
        case 196: 
          baseReg = 211;
          break;
        case 197: 
          baseReg = 46;
          break;
        case 198: 
          baseReg = 229;
          break;
        case 199: 
          baseReg = 190;
          break;
        case 200: 
          baseReg = 182;
          break;
        case 201: 
          baseReg = 22;
          break;
        case 202: 
          baseReg = 56;
          break;
        case 203: 
          baseReg = 157;
          break;
        case 204: 
          baseReg = 177;
          break;
        case 205: 
          baseReg = 170;
          break;
        case 206: 
          baseReg = 216;
          break;
        case 207: 
          baseReg = 126;
          break;
        case 208: 
          baseReg = 111;
          break;
        case 209: 
          baseReg = 92;
          break;
        case 210: 
          baseReg = 151;
          break;
        case 211: 
          baseReg = 249;
          break;
        case 212: 
          baseReg = 89;
          break;
        case 213: 
          baseReg = 155;
          break;
        case 214: 
          baseReg = 203;
          break;
        case 215: 
          baseReg = 145;
          break;
        case 216: 
          baseReg = 119;
          break;
        case 217: 
          baseReg = 186;
          break;
        case 218: 
          baseReg = 120;
          break;
        case 219: 
          baseReg = 206;
          break;
        case 220: 
          baseReg = 58;
          break;
        case 221: 
          baseReg = 153;
          break;
        case 222: 
          baseReg = 228;
          break;
        case 223: 
          baseReg = 123;
          break;
        case 224: 
          baseReg = 195;
          break;
        case 225: 
          baseReg = 96;
          break;
        case 226: 
          baseReg = 142;
          break;
        case 227: 
          baseReg = 21;
          break;
        case 228: 
          baseReg = 25;
          break;
        case 229: 
          baseReg = 209;
          break;
        case 230: 
          baseReg = 17;
          break;
        case 231: 
          baseReg = 205;
          break;
        case 232: 
          baseReg = 115;
          break;
        case 233: 
          baseReg = 233;
          break;
        case 234: 
          baseReg = 122;
          break;
        case 235: 
          baseReg = 240;
          break;
        case 236: 
          baseReg = 140;
          break;
        case 237: 
          baseReg = 125;
          break;
        case 238: 
          baseReg = 52;
          break;
        case 239: 
          baseReg = 200;
          break;
        case 240: 
          baseReg = 227;
          break;
        case 241: 
          baseReg = 82;
          break;
        case 242: 
          baseReg = 4;
          break;
        case 243: 
          baseReg = 192;
          break;
        case 244: 
          baseReg = 5;
          break;
        case 245: 
          baseReg = 222;
          break;
        case 246: 
          baseReg = 158;
          break;
        case 247: 
          baseReg = 110;
          break;
        case 248: 
          baseReg = 241;
          break;
        case 249: 
          baseReg = 199;
          break;
        case 250: 
          baseReg = 66;
          break;
        case 251: 
          baseReg = 183;
          break;
        case 252: 
          baseReg = 75;
          break;
        case 253: 
          baseReg = 26;
          break;
        case 254: 
          baseReg = 112;
          break;
        default: 
          baseReg = 113;
      }
      int keyValue = baseHash2 ^ licenseTypeKeyHash;
      int baseMod1 = (keyValue & 0x000000ff) - baseReg;
      if (baseMod1 < 0) {
        baseMod1 += 256;
      }
      int baseMod2 = ((keyValue & 0x0000ffff) >>> 8) - baseReg;
      if (baseMod2 < 0) {
        baseMod2 += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ baseMod1);
          baseMod1 = (baseMod1 << 5 | baseMod1 >>> 3);
          baseMod1 ^= chars[i];
          baseMod1 &= 0x000000ff;
        }
        else {
          chars[i] = (char)(chars[i] ^ baseMod2);
          baseMod2 = (baseMod2 << 5 | baseMod2 >>> 3);
          baseMod2 ^= chars[i];
          baseMod2 &= 0x000000ff;
        }
      }
      decodedStrings[decodeHash] = new String(chars).intern();
    }
    return decodedStrings[decodeHash];
  }
  
  private static Exception wrapException(Exception e) {
    return e;
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
